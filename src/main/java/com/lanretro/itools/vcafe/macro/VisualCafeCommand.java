/*
 * Gives macro scripts a set of static, void entry points in the com.lanretro package, every one of
 * which makes a single call to the same-named static method of BaseVisualCafeCommand and passes
 * its parameters through in the declared order, with no checks, conversions or defaults. The class
 * has no fields and keeps no state, so calls need no setup and impose no order on one another; any
 * sequencing rules belong to the base class. Every effect of a call comes from the base method,
 * and any unchecked exception it throws reaches the caller unchanged. Most wrappers take no
 * arguments. The rest copy the base signatures exactly, so editing a parameter list here without
 * matching the target breaks compilation, or, where the types happen to line up, silently sends
 * values to the wrong slots.
 */
package com.lanretro.itools.vcafe.macro;

import symantec.itools.vcafe.macro.BaseVisualCafeCommand;

/**
 * Utility class -- contains static IDE macro methods, each of which
 * delegates to the matching method of BaseVisualCafeCommand.
 */
public class VisualCafeCommand
{
    /**
     * No argument is passed, so the base call gets no input from the macro. Because the method
     * declares no throws clause, the base method cannot pass a checked exception through it, while
     * unchecked ones propagate untouched.
     */
    public static void addLocale() {
	BaseVisualCafeCommand.addLocale();
    }

    /**
     * The bookmark slot is fixed by the method name, not passed in. There are ten clear wrappers,
     * numbered 1 through 10, and a macro that picks a slot at run time must branch to the right
     * wrapper itself.
     */
    public static void bookmarkClear1() {
	BaseVisualCafeCommand.bookmarkClear1();
    }

    /**
     * The list is in alphabetical order, so slot 10 appears between slots 1 and 2. When adding or
     * auditing wrappers, check all of 1 through 10 rather than looking for the last entry.
     */
    public static void bookmarkClear10() {
	BaseVisualCafeCommand.bookmarkClear10();
    }

    public static void bookmarkClear2() {
	BaseVisualCafeCommand.bookmarkClear2();
    }

    public static void bookmarkClear3() {
	BaseVisualCafeCommand.bookmarkClear3();
    }

    public static void bookmarkClear4() {
	BaseVisualCafeCommand.bookmarkClear4();
    }

    public static void bookmarkClear5() {
	BaseVisualCafeCommand.bookmarkClear5();
    }

    public static void bookmarkClear6() {
	BaseVisualCafeCommand.bookmarkClear6();
    }

    public static void bookmarkClear7() {
	BaseVisualCafeCommand.bookmarkClear7();
    }

    public static void bookmarkClear8() {
	BaseVisualCafeCommand.bookmarkClear8();
    }

    public static void bookmarkClear9() {
	BaseVisualCafeCommand.bookmarkClear9();
    }

    /**
     * The drop wrappers match the clear wrappers one for one, slots 1 to 10, and each calls the
     * base method carrying the same slot number in its name. A slot 11 wrapper would compile only
     * if the base class had a matching method.
     */
    public static void bookmarkDrop1() {
	BaseVisualCafeCommand.bookmarkDrop1();
    }

    public static void bookmarkDrop10() {
	BaseVisualCafeCommand.bookmarkDrop10();
    }

    public static void bookmarkDrop2() {
	BaseVisualCafeCommand.bookmarkDrop2();
    }

    public static void bookmarkDrop3() {
	BaseVisualCafeCommand.bookmarkDrop3();
    }

    public static void bookmarkDrop4() {
	BaseVisualCafeCommand.bookmarkDrop4();
    }

    public static void bookmarkDrop5() {
	BaseVisualCafeCommand.bookmarkDrop5();
    }

    public static void bookmarkDrop6() {
	BaseVisualCafeCommand.bookmarkDrop6();
    }

    public static void bookmarkDrop7() {
	BaseVisualCafeCommand.bookmarkDrop7();
    }

    public static void bookmarkDrop8() {
	BaseVisualCafeCommand.bookmarkDrop8();
    }

    public static void bookmarkDrop9() {
	BaseVisualCafeCommand.bookmarkDrop9();
    }

    /**
     * This starts the third family of ten bookmark wrappers. Since none of them takes an argument,
     * the usable slots are exactly those declared here.
     */
    public static void bookmarkGoto1() {
	BaseVisualCafeCommand.bookmarkGoto1();
    }

    public static void bookmarkGoto10() {
	BaseVisualCafeCommand.bookmarkGoto10();
    }

    public static void bookmarkGoto2() {
	BaseVisualCafeCommand.bookmarkGoto2();
    }

    public static void bookmarkGoto3() {
	BaseVisualCafeCommand.bookmarkGoto3();
    }

    public static void bookmarkGoto4() {
	BaseVisualCafeCommand.bookmarkGoto4();
    }

    public static void bookmarkGoto5() {
	BaseVisualCafeCommand.bookmarkGoto5();
    }

    public static void bookmarkGoto6() {
	BaseVisualCafeCommand.bookmarkGoto6();
    }

    public static void bookmarkGoto7() {
	BaseVisualCafeCommand.bookmarkGoto7();
    }

    public static void bookmarkGoto8() {
	BaseVisualCafeCommand.bookmarkGoto8();
    }

    public static void bookmarkGoto9() {
	BaseVisualCafeCommand.bookmarkGoto9();
    }

    /**
     * Three int options go to the base method in the same positions. Because the types are
     * identical, swapping two of them at a call site still compiles, so keep the order of the base
     * signature.
     */
    public static void bufferCloseAllFiles(int option1, int option2, int option3) {
	BaseVisualCafeCommand.bufferCloseAllFiles(option1, option2, option3);
    }

    /**
     * Panes are addressed like bookmarks, by a number fixed in the name. Nine wrappers cover panes
     * 1 through 9.
     */
    public static void bufferGotoPane1() {
	BaseVisualCafeCommand.bufferGotoPane1();
    }

    public static void bufferGotoPane2() {
	BaseVisualCafeCommand.bufferGotoPane2();
    }

    public static void bufferGotoPane3() {
	BaseVisualCafeCommand.bufferGotoPane3();
    }

    public static void bufferGotoPane4() {
	BaseVisualCafeCommand.bufferGotoPane4();
    }

    public static void bufferGotoPane5() {
	BaseVisualCafeCommand.bufferGotoPane5();
    }

    public static void bufferGotoPane6() {
	BaseVisualCafeCommand.bufferGotoPane6();
    }

    public static void bufferGotoPane7() {
	BaseVisualCafeCommand.bufferGotoPane7();
    }

    public static void bufferGotoPane8() {
	BaseVisualCafeCommand.bufferGotoPane8();
    }

    /**
     * Pane 9 is the highest pane wrapper, so a larger pane number has no entry point in this
     * class.
     */
    public static void bufferGotoPane9() {
	BaseVisualCafeCommand.bufferGotoPane9();
    }

    /**
     * Unlike the pane wrappers, this one picks the buffer with the runtime index argument, which
     * comes first and is followed by two int options. No bounds check is made, so an out-of-range
     * or negative index reaches the base method as given.
     */
    public static void bufferIndexClose(int index, int option1, int option2) {
	BaseVisualCafeCommand.bufferIndexClose(index, option1, option2);
    }

    /**
     * Uses the same index-first layout as bufferIndexClose but with a single option, so index 2
     * with option 1 is forwarded as (2, 1).
     */
    public static void bufferIndexSave(int index, int option) {
	BaseVisualCafeCommand.bufferIndexSave(index, option);
    }

    /**
     * Shares the three-int signature of bufferCloseAllFiles, but the two call different base
     * methods. Copying a call from one to the other changes which base method runs, not just the
     * options.
     */
    public static void bufferSaveAllFiles(int option1, int option2, int option3) {
	BaseVisualCafeCommand.bufferSaveAllFiles(option1, option2, option3);
    }

    /**
     * The index is the only argument and is forwarded untouched, negative values included.
     */
    public static void bufferSwitchToIndex(int index) {
	BaseVisualCafeCommand.bufferSwitchToIndex(index);
    }

    /**
     * Four Strings are forwarded in order, and null values are passed on as null rather than
     * replaced or rejected here.
     */
    public static void classEditClass(String text1, String text2, String text3, String text4) {
	BaseVisualCafeCommand.classEditClass(text1, text2, text3, text4);
    }

    public static void classGoto() {
	BaseVisualCafeCommand.classGoto();
    }

    /**
     * Takes three Strings, one fewer than classEditClass; the two are separate base calls and
     * their parameter lists are not interchangeable.
     */
    public static void classInsert(String text1, String text2, String text3) {
	BaseVisualCafeCommand.classInsert(text1, text2, text3);
    }

    public static void classOptions() {
	BaseVisualCafeCommand.classOptions();
    }

    public static void classRemoveInheritance() {
	BaseVisualCafeCommand.classRemoveInheritance();
    }

    public static void classesDeleteMember() {
	BaseVisualCafeCommand.classesDeleteMember();
    }

    /**
     * Has exactly the signature of classEditClass, four Strings, but targets classesEditClass in
     * the base. Because the types match, calling the wrong one of the pair compiles cleanly, so
     * the method name is the only guard.
     */
    public static void classesEditClass(String text1, String text2, String text3, String text4) {
	BaseVisualCafeCommand.classesEditClass(text1, text2, text3, text4);
    }

    public static void classesGotoSource() {
	BaseVisualCafeCommand.classesGotoSource();
    }

    /**
     * The text comes first, then three int options, the same shape as memberAttributes further
     * down; the pair call different base methods.
     */
    public static void classesMemberAttributes(String text, int option1, int option2, int option3) {
	BaseVisualCafeCommand.classesMemberAttributes(text, option1, option2, option3);
    }

    public static void classesOptions() {
	BaseVisualCafeCommand.classesOptions();
    }

    public static void collapseAll() {
	BaseVisualCafeCommand.collapseAll();
    }

    public static void dbAddStoredProcedure() {
	BaseVisualCafeCommand.dbAddStoredProcedure();
    }

    public static void dbAddTableWizard() {
	BaseVisualCafeCommand.dbAddTableWizard();
    }

    /**
     * The upper-case suffix matches the base method's name exactly. Java names are case-sensitive,
     * so changing the case on either side breaks the forwarding call.
     */
    public static void dbNAVIGATOR() {
	BaseVisualCafeCommand.dbNAVIGATOR();
    }

    public static void debugClearAllBreakpoints() {
	BaseVisualCafeCommand.debugClearAllBreakpoints();
    }

    public static void debugContinueToCursor() {
	BaseVisualCafeCommand.debugContinueToCursor();
    }

    public static void debugContinueToEnd() {
	BaseVisualCafeCommand.debugContinueToEnd();
    }

    public static void debugDisableBreakpoint() {
	BaseVisualCafeCommand.debugDisableBreakpoint();
    }

    public static void debugEvaluateExpression() {
	BaseVisualCafeCommand.debugEvaluateExpression();
    }

    public static void debugPause() {
	BaseVisualCafeCommand.debugPause();
    }

    public static void debugRestart() {
	BaseVisualCafeCommand.debugRestart();
    }

    public static void debugRestartMethod() {
	BaseVisualCafeCommand.debugRestartMethod();
    }

    public static void debugSetConditionalBreakpoint() {
	BaseVisualCafeCommand.debugSetConditionalBreakpoint();
    }

    public static void debugStepInto() {
	BaseVisualCafeCommand.debugStepInto();
    }

    public static void debugStepOut() {
	BaseVisualCafeCommand.debugStepOut();
    }

    public static void debugStepOver() {
	BaseVisualCafeCommand.debugStepOver();
    }

    public static void debugStop() {
	BaseVisualCafeCommand.debugStop();
    }

    public static void debugToggleBreakpoint() {
	BaseVisualCafeCommand.debugToggleBreakpoint();
    }

    public static void debugUpdateNow() {
	BaseVisualCafeCommand.debugUpdateNow();
    }

    public static void defaultLocale() {
	BaseVisualCafeCommand.defaultLocale();
    }

    /**
     * editCopy and textCopy further down have the same empty signature but forward to distinct
     * base methods; this layer does not treat them as aliases.
     */
    public static void editCopy() {
	BaseVisualCafeCommand.editCopy();
    }

    public static void editCut() {
	BaseVisualCafeCommand.editCut();
    }

    public static void editDelete() {
	BaseVisualCafeCommand.editDelete();
    }

    public static void editPaste() {
	BaseVisualCafeCommand.editPaste();
    }

    public static void editResourceBundle() {
	BaseVisualCafeCommand.editResourceBundle();
    }

    public static void editSelectAll() {
	BaseVisualCafeCommand.editSelectAll();
    }

    /**
     * There are three undo wrappers, editUndo, projectUndo and textUndo, and each forwards to its
     * own base method; none is routed to another here.
     */
    public static void editUndo() {
	BaseVisualCafeCommand.editUndo();
    }

    /**
     * The command string is forwarded verbatim, with no parsing, trimming or null check, so a null
     * or empty command reaches the base method exactly as the macro supplied it.
     */
    public static void executeCommand(String command) {
	BaseVisualCafeCommand.executeCommand(command);
    }

    public static void expandAll() {
	BaseVisualCafeCommand.expandAll();
    }

    public static void fileAddComponentToLibrary() {
	BaseVisualCafeCommand.fileAddComponentToLibrary();
    }

    public static void fileClose() {
	BaseVisualCafeCommand.fileClose();
    }

    public static void fileCloseProject() {
	BaseVisualCafeCommand.fileCloseProject();
    }

    public static void fileEnvironmentOptions() {
	BaseVisualCafeCommand.fileEnvironmentOptions();
    }

    /**
     * fileExit and windowExit further down are both no-argument wrappers with different base
     * targets, and neither calls the other.
     */
    public static void fileExit() {
       BaseVisualCafeCommand.fileExit();
    }

    public static void fileNew() {
	BaseVisualCafeCommand.fileNew();
    }

    public static void fileNewProject() {
       BaseVisualCafeCommand.fileNewProject();
    }

    public static void fileOpen() {
	 BaseVisualCafeCommand.fileOpen();
    }

    public static void fileOpenProject() {
       BaseVisualCafeCommand.fileOpenProject();
    }

    /**
     * Recent files are again fixed slots: there are four wrappers, 1 through 4, and none of them
     * takes a slot number as an argument.
     */
    public static void fileOpenRecent1() {
	BaseVisualCafeCommand.fileOpenRecent1();
    }

    public static void fileOpenRecent2() {
	BaseVisualCafeCommand.fileOpenRecent2();
    }

    public static void fileOpenRecent3() {
	BaseVisualCafeCommand.fileOpenRecent3();
    }

    public static void fileOpenRecent4() {
	BaseVisualCafeCommand.fileOpenRecent4();
    }

    public static void filePageSetup() {
	BaseVisualCafeCommand.filePageSetup();
    }

    public static void filePrint() {
	BaseVisualCafeCommand.filePrint();
    }

    public static void filePrintSetup() {
	BaseVisualCafeCommand.filePrintSetup();
    }

    public static void fileSave() {
	BaseVisualCafeCommand.fileSave();
    }

    public static void fileSaveAll() {
	BaseVisualCafeCommand.fileSaveAll();
    }

    public static void fileSaveAs() {
	BaseVisualCafeCommand.fileSaveAs();
    }

    public static void findInFilesAddAllToProject() {
	BaseVisualCafeCommand.findInFilesAddAllToProject();
    }

    public static void findInFilesAddSelectedToProject() {
	BaseVisualCafeCommand.findInFilesAddSelectedToProject();
    }

    public static void findInFilesChangeFind() {
	BaseVisualCafeCommand.findInFilesChangeFind();
    }

    public static void findInFilesGotoSource() {
	BaseVisualCafeCommand.findInFilesGotoSource();
    }

    public static void helpAbout() {
	 BaseVisualCafeCommand.helpAbout();
    }

    public static void helpHelpTopics() {
	BaseVisualCafeCommand.helpHelpTopics();
    }

    public static void helpJavaAPIReference() {
	BaseVisualCafeCommand.helpJavaAPIReference();
    }

    public static void helpJavaLanguage() {
	BaseVisualCafeCommand.helpJavaLanguage();
    }

    public static void helpMacroReference() {
	 BaseVisualCafeCommand.helpMacroReference();
    }

    public static void hierarchyPrint() {
	BaseVisualCafeCommand.hierarchyPrint();
    }

    public static void hierarchyViewImports() {
	BaseVisualCafeCommand.hierarchyViewImports();
    }

    public static void insertApplet() {
	BaseVisualCafeCommand.insertApplet();
    }

    /**
     * Ten arguments of mixed type are forwarded by position: an int, three Strings, three ints,
     * then three Strings. A call such as insertClass(0, a, b, c, 1, 2, 3, d, e, f) reaches the
     * base with the same ten values in the same places. Swapping two Strings or two ints still
     * compiles but moves the values into different slots.
     */
    public static void insertClass(int option1, String text1, String text2, String text3, int option2, int option3, int option4, String text4, String text5, String text6) {
	BaseVisualCafeCommand.insertClass(option1, text1, text2, text3, option2, option3, option4, text4, text5, text6);
    }

    public static void insertComponent() {
	BaseVisualCafeCommand.insertComponent();
    }

    public static void insertFilesIntoProject() {
	BaseVisualCafeCommand.insertFilesIntoProject();
    }

    public static void insertForm() {
	BaseVisualCafeCommand.insertForm();
    }

    public static void insertGroup() {
	BaseVisualCafeCommand.insertGroup();
    }

    /**
     * Takes two Strings and then three ints, the same shape as memberInsert. The names differ only
     * in word order, and each targets its own base method.
     */
    public static void insertMember(String text1, String text2, int option1, int option2, int option3) {
	BaseVisualCafeCommand.insertMember(text1, text2, option1, option2, option3);
    }

    public static void insertServant() {
	BaseVisualCafeCommand.insertServant();
    }

    public static void liveUpdate() {
	BaseVisualCafeCommand.liveUpdate();
    }

    public static void localizationWizard() {
	BaseVisualCafeCommand.localizationWizard();
    }

    public static void macroPlay() {
	 BaseVisualCafeCommand.macroPlay();
    }

    public static void macroRecordToggle() {
	 BaseVisualCafeCommand.macroRecordToggle();
    }

    public static void macroScriptMaker() {
	 BaseVisualCafeCommand.macroScriptMaker();
    }

    /**
     * Has the same shape as classesMemberAttributes, a String followed by three ints, yet calls a
     * different base method.
     */
    public static void memberAttributes(String text, int option1, int option2, int option3) {
	BaseVisualCafeCommand.memberAttributes(text, option1, option2, option3);
    }

    public static void memberDelete() {
	BaseVisualCafeCommand.memberDelete();
    }

    public static void memberGoto() {
	BaseVisualCafeCommand.memberGoto();
    }

    /**
     * Has the same signature as insertMember, so a call written for one compiles against the
     * other; check the name when copying calls.
     */
    public static void memberInsert(String text1, String text2, int option1, int option2, int option3) {
	BaseVisualCafeCommand.memberInsert(text1, text2, option1, option2, option3);
    }

    public static void memberOptions() {
	BaseVisualCafeCommand.memberOptions();
    }

    public static void messagesClearAll() {
	BaseVisualCafeCommand.messagesClearAll();
    }

    public static void messagesCopyAll() {
	BaseVisualCafeCommand.messagesCopyAll();
    }

    public static void messagesCurrentError() {
	BaseVisualCafeCommand.messagesCurrentError();
    }

    public static void messagesFirstError() {
	BaseVisualCafeCommand.messagesFirstError();
    }

    public static void messagesNextError() {
	BaseVisualCafeCommand.messagesNextError();
    }

    public static void messagesPreviousError() {
	  BaseVisualCafeCommand.messagesPreviousError();
    }

    public static void objectAddInteraction() {
	BaseVisualCafeCommand.objectAddInteraction();
    }

    public static void objectAddToLibrary() {
	BaseVisualCafeCommand.objectAddToLibrary();
    }

    public static void objectEditObject() {
	BaseVisualCafeCommand.objectEditObject();
    }

    public static void objectEditSource() {
	BaseVisualCafeCommand.objectEditSource();
    }

    public static void objectGotoDefinition() {
	BaseVisualCafeCommand.objectGotoDefinition();
    }

    public static void projectAdd() {
	BaseVisualCafeCommand.projectAdd();
    }

    public static void projectAddItem() {
	BaseVisualCafeCommand.projectAddItem();
    }

    public static void projectAutoJar() {
	BaseVisualCafeCommand.projectAutoJar();
    }

    public static void projectBuild() {
	BaseVisualCafeCommand.projectBuild();
    }

    public static void projectCompile() {
	BaseVisualCafeCommand.projectCompile();
    }

    public static void projectCreateProjectTemplate() {
	BaseVisualCafeCommand.projectCreateProjectTemplate();
    }

    public static void projectDebug() {
	BaseVisualCafeCommand.projectDebug();
    }

    public static void projectExecute() {
	BaseVisualCafeCommand.projectExecute();
    }

    public static void projectJar() {
	BaseVisualCafeCommand.projectJar();
    }

    public static void projectMigrate() {
	BaseVisualCafeCommand.projectMigrate();
    }

    public static void projectMinimizeAll() {
	BaseVisualCafeCommand.projectMinimizeAll();
    }

    public static void projectOptions() {
	BaseVisualCafeCommand.projectOptions();
    }

    public static void projectParseAll() {
	BaseVisualCafeCommand.projectParseAll();
    }

    public static void projectRebuildAll() {
	BaseVisualCafeCommand.projectRebuildAll();
    }

    /**
     * Forwards to projectUndo in the base, separate from editUndo and textUndo, with no argument
     * to say what is undone.
     */
    public static void projectUndo() {
	BaseVisualCafeCommand.projectUndo();
    }

    public static void projectUpdateAll() {
	BaseVisualCafeCommand.projectUpdateAll();
    }

    public static void projectUpdateLocalBean() {
	BaseVisualCafeCommand.projectUpdateLocalBean();
    }

    public static void removeClass() {
	BaseVisualCafeCommand.removeClass();
    }

    public static void searchBookmarks() {
	BaseVisualCafeCommand.searchBookmarks();
    }

    public static void searchCompareFiles() {
	BaseVisualCafeCommand.searchCompareFiles();
    }

    /**
     * The search text comes first and five int options follow. textFind takes the same six
     * parameters but reaches a different base method.
     */
    public static void searchFind(String findText, int option1, int option2, int option3, int option4, int option5) {
	BaseVisualCafeCommand.searchFind(findText, option1, option2, option3, option4, option5);
    }

    public static void searchFindAgain() {
	BaseVisualCafeCommand.searchFindAgain();
    }

    /**
     * Twenty-three parameters are forwarded in order: findText, option1 to option4, text1 and
     * text2, option5 to option15, the long number in position 19, then option16 to option19. An
     * int given for number widens to long without complaint, whereas a long placed in any int slot
     * fails to compile.
     */
    public static void searchFindInFiles(String findText, int option1, int option2, int option3, int option4, String text1, String text2, int option5, int option6, int option7, int option8, int option9, int option10, int option11, int option12, int option13, int option14, int option15, long number, int option16, int option17, int option18, int option19) {
	BaseVisualCafeCommand.searchFindInFiles(findText, option1, option2, option3, option4, text1, text2, option5, option6, option7, option8, option9, option10, option11, option12, option13, option14, option15, number, option16, option17, option18, option19);
    }

    public static void searchGotoBuffer() {
	BaseVisualCafeCommand.searchGotoBuffer();
    }

    public static void searchGotoDefinition() {
	BaseVisualCafeCommand.searchGotoDefinition();
    }

    /**
     * The function name is forwarded as given, with no null or empty check.
     */
    public static void searchGotoFunction(String functionName) {
	 BaseVisualCafeCommand.searchGotoFunction(functionName);
    }

    /**
     * The line number is a long, so an int argument such as 42 widens to 42L on the way in. No
     * range check is made here.
     */
    public static void searchGotoLine(long lineNumber) {
	 BaseVisualCafeCommand.searchGotoLine(lineNumber);
    }

    /**
     * The replacement text is the fifth argument, after findText and three int options, not the
     * second. For example, searchReplace("a", 1, 0, 0, "b", 0, 1, 0) passes "a" as findText and
     * "b" as replaceText.
     */
    public static void searchReplace(String findText, int option1, int option2, int option3, String replaceText, int option4, int option5, int option6) {
	BaseVisualCafeCommand.searchReplace(findText, option1, option2, option3, replaceText, option4, option5, option6);
    }

    /**
     * Takes one char per call, so with this wrapper a multi-character sequence needs one call per
     * key. An int value must be cast to char before it can be passed.
     */
    public static void sendKeys(char key) {
	BaseVisualCafeCommand.sendKeys(key);
    }

    public static void textAlignComment() {
	BaseVisualCafeCommand.textAlignComment();
    }

    public static void textBackspace() {
	BaseVisualCafeCommand.textBackspace();
    }

    public static void textBacktab() {
	BaseVisualCafeCommand.textBacktab();
    }

    public static void textBalanceDelimiters() {
	BaseVisualCafeCommand.textBalanceDelimiters();
    }

    public static void textBeginningOfBuffer() {
	BaseVisualCafeCommand.textBeginningOfBuffer();
    }

    public static void textBeginningOfLine() {
	BaseVisualCafeCommand.textBeginningOfLine();
    }

    public static void textBottomOfWindow() {
	BaseVisualCafeCommand.textBottomOfWindow();
    }

    /**
     * Fifteen int options are forwarded in declared order. Since all of them are ints, any
     * reordering still compiles, and only matching each position against the base signature keeps
     * a value in its intended slot.
     */
    public static void textBufferOptions(int option1, int option2, int option3, int option4, int option5, int option6, int option7, int option8, int option9, int option10, int option11, int option12, int option13, int option14, int option15) {
	BaseVisualCafeCommand.textBufferOptions(option1, option2, option3, option4, option5, option6, option7, option8, option9, option10, option11, option12, option13, option14, option15);
    }

    public static void textChangeCase() {
	BaseVisualCafeCommand.textChangeCase();
    }

    public static void textClearSelect() {
	BaseVisualCafeCommand.textClearSelect();
    }

    public static void textCodeHelper() {
	BaseVisualCafeCommand.textCodeHelper();
    }

    /**
     * The counterpart of editCopy with the same empty signature, but it forwards to the separate
     * textCopy base method.
     */
    public static void textCopy() {
	BaseVisualCafeCommand.textCopy();
    }

    public static void textCopyBlock() {
	BaseVisualCafeCommand.textCopyBlock();
    }

    public static void textCopyLine() {
	BaseVisualCafeCommand.textCopyLine();
    }

    public static void textCursorDown() {
	BaseVisualCafeCommand.textCursorDown();
    }

    public static void textCursorLeft() {
	BaseVisualCafeCommand.textCursorLeft();
    }

    public static void textCursorRight() {
	BaseVisualCafeCommand.textCursorRight();
    }

    public static void textCursorUp() {
	BaseVisualCafeCommand.textCursorUp();
    }

    public static void textCut() {
	BaseVisualCafeCommand.textCut();
    }

    public static void textCutBlock() {
	BaseVisualCafeCommand.textCutBlock();
    }

    public static void textCutLine() {
	BaseVisualCafeCommand.textCutLine();
    }

    public static void textDelete() {
	BaseVisualCafeCommand.textDelete();
    }

    public static void textDeleteBlock() {
	BaseVisualCafeCommand.textDeleteBlock();
    }

    public static void textDeleteLine() {
	BaseVisualCafeCommand.textDeleteLine();
    }

    public static void textDeleteToEol() {
	BaseVisualCafeCommand.textDeleteToEol();
    }

    public static void textDeleteWordLeft() {
	BaseVisualCafeCommand.textDeleteWordLeft();
    }

    public static void textDeleteWordRight() {
	BaseVisualCafeCommand.textDeleteWordRight();
    }

    public static void textDupLine() {
	BaseVisualCafeCommand.textDupLine();
    }

    public static void textEndOfBuffer() {
	BaseVisualCafeCommand.textEndOfBuffer();
    }

    public static void textEndOfLine() {
	BaseVisualCafeCommand.textEndOfLine();
    }

    public static void textEnter() {
	BaseVisualCafeCommand.textEnter();
    }

    public static void textEvaluateExpression() {
	BaseVisualCafeCommand.textEvaluateExpression();
    }

    /**
     * Has the same six-parameter shape as searchFind, the text followed by five ints, but a
     * separate base target.
     */
    public static void textFind(String findText, int option1, int option2, int option3, int option4, int option5) {
	BaseVisualCafeCommand.textFind(findText, option1, option2, option3, option4, option5);
    }

    public static void textFindAgain() {
	BaseVisualCafeCommand.textFindAgain();
    }

    public static void textFindAgainReverse() {
	BaseVisualCafeCommand.textFindAgainReverse();
    }

    public static void textFindNext() {
	BaseVisualCafeCommand.textFindNext();
    }

    public static void textFindPrev() {
	BaseVisualCafeCommand.textFindPrev();
    }

    public static void textFindSelection() {
	BaseVisualCafeCommand.textFindSelection();
    }

    public static void textFindSelectionAgain() {
	BaseVisualCafeCommand.textFindSelectionAgain();
    }

    public static void textFindSelectionAgainReverse() {
	BaseVisualCafeCommand.textFindSelectionAgainReverse();
    }

    public static void textFindSelectionPrev() {
	BaseVisualCafeCommand.textFindSelectionPrev();
    }

    public static void textGotoVariables() {
	BaseVisualCafeCommand.textGotoVariables();
    }

    public static void textIndentBlock() {
	BaseVisualCafeCommand.textIndentBlock();
    }

    public static void textInsertFile() {
	BaseVisualCafeCommand.textInsertFile();
    }

    public static void textInsertTab() {
	BaseVisualCafeCommand.textInsertTab();
    }

    /**
     * The file name is forwarded unchanged; this wrapper does no path resolution, existence check
     * or null check.
     */
    public static void textLoadFile(String fileName) {
	BaseVisualCafeCommand.textLoadFile(fileName);
    }

    public static void textLowercase() {
	BaseVisualCafeCommand.textLowercase();
    }

    public static void textMatchDelimiter() {
	BaseVisualCafeCommand.textMatchDelimiter();
    }

    public static void textNextPane() {
	BaseVisualCafeCommand.textNextPane();
    }

    public static void textPageDown() {
	BaseVisualCafeCommand.textPageDown();
    }

    public static void textPageUp() {
	BaseVisualCafeCommand.textPageUp();
    }

    public static void textPaste() {
	BaseVisualCafeCommand.textPaste();
    }

    public static void textPrevPane() {
	BaseVisualCafeCommand.textPrevPane();
    }

    public static void textPrint() {
	BaseVisualCafeCommand.textPrint();
    }

    public static void textQueryValue() {
	BaseVisualCafeCommand.textQueryValue();
    }

    /**
     * Matches searchReplace argument for argument, with replaceText again in fifth place; only the
     * method name tells the two apart.
     */
    public static void textReplace(String findText, int option1, int option2, int option3, String replaceText, int option4, int option5, int option6) {
	BaseVisualCafeCommand.textReplace(findText, option1, option2, option3, replaceText, option4, option5, option6);
    }

    public static void textRevert() {
	BaseVisualCafeCommand.textRevert();
    }

    public static void textSave() {
	BaseVisualCafeCommand.textSave();
    }

    public static void textSaveAs() {
	BaseVisualCafeCommand.textSaveAs();
    }

    public static void textSelectAll() {
	BaseVisualCafeCommand.textSelectAll();
    }

    public static void textSelectCharLeft() {
	BaseVisualCafeCommand.textSelectCharLeft();
    }

    public static void textSelectCharRight() {
	BaseVisualCafeCommand.textSelectCharRight();
    }

    public static void textSelectLine() {
	BaseVisualCafeCommand.textSelectLine();
    }

    public static void textSelectLineDown() {
	BaseVisualCafeCommand.textSelectLineDown();
    }

    public static void textSelectLineUp() {
	BaseVisualCafeCommand.textSelectLineUp();
    }

    public static void textSelectMatchingDelimiter() {
	BaseVisualCafeCommand.textSelectMatchingDelimiter();
    }

    public static void textSelectPageDown() {
	BaseVisualCafeCommand.textSelectPageDown();
    }

    public static void textSelectPageUp() {
	BaseVisualCafeCommand.textSelectPageUp();
    }

    public static void textSelectToBol() {
	BaseVisualCafeCommand.textSelectToBol();
    }

    public static void textSelectToEnd() {
	BaseVisualCafeCommand.textSelectToEnd();
    }

    public static void textSelectToEol() {
	BaseVisualCafeCommand.textSelectToEol();
    }

    public static void textSelectToTop() {
	BaseVisualCafeCommand.textSelectToTop();
    }

    public static void textSelectWord() {
	BaseVisualCafeCommand.textSelectWord();
    }

    public static void textSelectWordLeft() {
	BaseVisualCafeCommand.textSelectWordLeft();
    }

    public static void textSelectWordRight() {
	BaseVisualCafeCommand.textSelectWordRight();
    }

    public static void textShowTabs() {
	BaseVisualCafeCommand.textShowTabs();
    }

    public static void textSpacesToTabs() {
	BaseVisualCafeCommand.textSpacesToTabs();
    }

    public static void textSplitLine() {
	BaseVisualCafeCommand.textSplitLine();
    }

    public static void textStamp() {
	BaseVisualCafeCommand.textStamp();
    }

    public static void textSwapMark() {
	BaseVisualCafeCommand.textSwapMark();
    }

    public static void textTab() {
	BaseVisualCafeCommand.textTab();
    }

    public static void textTabLeft() {
	BaseVisualCafeCommand.textTabLeft();
    }

    public static void textTabsToSpaces() {
	BaseVisualCafeCommand.textTabsToSpaces();
    }

    public static void textToBottom() {
	BaseVisualCafeCommand.textToBottom();
    }

    public static void textToCenter() {
	BaseVisualCafeCommand.textToCenter();
    }

    public static void textToTop() {
	BaseVisualCafeCommand.textToTop();
    }

    /**
     * No argument carries a wanted on or off value, so this wrapper cannot request a particular
     * mode; the same holds for the other text toggle wrappers below.
     */
    public static void textToggleColumnSelect() {
	BaseVisualCafeCommand.textToggleColumnSelect();
    }

    public static void textToggleExclusiveSelect() {
	BaseVisualCafeCommand.textToggleExclusiveSelect();
    }

    public static void textToggleInsert() {
	BaseVisualCafeCommand.textToggleInsert();
    }

    public static void textToggleLineSelect() {
	BaseVisualCafeCommand.textToggleLineSelect();
    }

    public static void textToggleMarkSelect() {
	BaseVisualCafeCommand.textToggleMarkSelect();
    }

    public static void textToggleWordwrap() {
	BaseVisualCafeCommand.textToggleWordwrap();
    }

    public static void textTopOfWindow() {
	BaseVisualCafeCommand.textTopOfWindow();
    }

    /**
     * The text-level undo, forwarded to its own base method and kept separate from editUndo and
     * projectUndo.
     */
    public static void textUndo() {
	BaseVisualCafeCommand.textUndo();
    }

    public static void textUnindentBlock() {
	BaseVisualCafeCommand.textUnindentBlock();
    }

    public static void textUnmarkBlock() {
	 BaseVisualCafeCommand.textUnmarkBlock();
    }

    public static void textUppercase() {
	BaseVisualCafeCommand.textUppercase();
    }

    public static void textViewEvents() {
	BaseVisualCafeCommand.textViewEvents();
    }

    public static void textWindowDown() {
	BaseVisualCafeCommand.textWindowDown();
    }

    public static void textWindowUp() {
	BaseVisualCafeCommand.textWindowUp();
    }

    public static void textWordLeft() {
	BaseVisualCafeCommand.textWordLeft();
    }

    public static void textWordRight() {
	BaseVisualCafeCommand.textWordRight();
    }

    public static void textWrapPara() {
	BaseVisualCafeCommand.textWrapPara();
    }

    public static void textWriteBlock() {
	BaseVisualCafeCommand.textWriteBlock();
    }

    public static void textZoomPane() {
	BaseVisualCafeCommand.textZoomPane();
    }

    /**
     * Like the text toggle wrappers, this takes no argument, so a caller cannot ask for a specific
     * setting through it.
     */
    public static void toggleBackup() {
	BaseVisualCafeCommand.toggleBackup();
    }


    public static void toggleRad() {
	BaseVisualCafeCommand.toggleRad();
    }


    public static void toolsJarViewer() {
	BaseVisualCafeCommand.toolsJarViewer();
    }

    public static void viewStatusBar() {
	BaseVisualCafeCommand.viewStatusBar();
    }

   public static void viewWorkbook() {
	BaseVisualCafeCommand.viewWorkbook();
    }

    /**
     * The window wrappers from here to windowWatch are all parameterless and void, so a macro gets
     * no reference back from any of these calls.
     */
    public static void windowBreakpoints() {
	BaseVisualCafeCommand.windowBreakpoints();
    }

    public static void windowCallStack() {
	BaseVisualCafeCommand.windowCallStack();
    }

    public static void windowCascade() {
	BaseVisualCafeCommand.windowCascade();
    }

    public static void windowClassBrowser() {
	BaseVisualCafeCommand.windowClassBrowser();
    }

    public static void windowClose() {
	BaseVisualCafeCommand.windowClose();
    }

    public static void windowCodeScratchpad() {
	BaseVisualCafeCommand.windowCodeScratchpad();
    }

    public static void windowComponentLibrary() {
	BaseVisualCafeCommand.windowComponentLibrary();
    }

    public static void windowDockingView() {
	BaseVisualCafeCommand.windowDockingView();
    }

    /**
     * Separate from fileExit. Both are no-argument calls to differently named base methods, so the
     * choice between them rests entirely on the name.
     */
    public static void windowExit() {
       BaseVisualCafeCommand.windowExit();
    }

    public static void windowHierarchyEditor() {
	BaseVisualCafeCommand.windowHierarchyEditor();
    }

    public static void windowMessages() {
	BaseVisualCafeCommand.windowMessages();
    }

    public static void windowNew() {
	BaseVisualCafeCommand.windowNew();
    }

    public static void windowNext() {
	BaseVisualCafeCommand.windowNext();
    }

    public static void windowPrevious() {
	BaseVisualCafeCommand.windowPrevious();
    }

    public static void windowPropertyList() {
	BaseVisualCafeCommand.windowPropertyList();
    }

    public static void windowThreads() {
	BaseVisualCafeCommand.windowThreads();
    }

    public static void windowTileHorizontally() {
	 BaseVisualCafeCommand.windowTileHorizontally();
    }

    public static void windowTileVertically() {
	 BaseVisualCafeCommand.windowTileVertically();
    }

    public static void windowVariables() {
	BaseVisualCafeCommand.windowVariables();
    }

    public static void windowWatch() {
	BaseVisualCafeCommand.windowWatch();
    }

    /**
     * No workspace name is passed, so this wrapper cannot say which workspace is meant; that
     * choice is left to the base method.
     */
    public static void workspaceDelete() {
	BaseVisualCafeCommand.workspaceDelete();
    }

    public static void workspaceNew() {
	 BaseVisualCafeCommand.workspaceNew();
    }

    /**
     * Neither the old nor the new name is a parameter here, and the same is true for workspaceNew
     * above, so a macro cannot supply names through these wrappers.
     */
    public static void workspaceRename() {
	BaseVisualCafeCommand.workspaceRename();
    }

}
