/*
 * Maps named IDE actions onto calls to MacroCommander, forwarding a fixed integer command ID
 * together with an Object argument array or null. The class keeps no fields and needs no setup or
 * call order; its methods are static and independent of one another. Parameterless wrappers pass
 * null as the argument array. Parameterized wrappers box int and long values into Integer and
 * Long, copy strings with new String, and store them in the array in parameter order. Two methods
 * instead pass a command name or a single key character straight to other MacroCommander methods.
 */
package symantec.itools.vcafe.macro;

public class BaseVisualCafeCommand {

  /**
   * Sends ID 575 with a null argument array, not an empty one, so whatever handles this ID
   * receives no array object at all. The other parameterless wrappers below follow the same
   * pattern and differ only in the ID.
   */
  public static void addLocale() {
      MacroCommander.executeCommand(575, null);
      return;
    }
	/**
	 * bookmarkClear1 through bookmarkClear10 send the consecutive IDs 2134 to 2143; for example,
	 * bookmarkClear7 sends 2134 + 6 = 2140. Methods are ordered by name, so bookmarkClear10
	 * appears second in the file even though its ID ends the run.
	 */
	public static void bookmarkClear1() {
      MacroCommander.executeCommand(2134, null);
      return;
    }
	public static void bookmarkClear10() {
      MacroCommander.executeCommand(2143, null);
      return;
    }
	public static void bookmarkClear2() {
      MacroCommander.executeCommand(2135, null);
      return;
    }
	public static void bookmarkClear3() {
      MacroCommander.executeCommand(2136, null);
      return;
    }
	public static void bookmarkClear4() {
      MacroCommander.executeCommand(2137, null);
      return;
    }
	public static void bookmarkClear5() {
      MacroCommander.executeCommand(2138, null);
      return;
    }
	public static void bookmarkClear6() {
      MacroCommander.executeCommand(2139, null);
      return;
    }
	public static void bookmarkClear7() {
      MacroCommander.executeCommand(2140, null);
      return;
    }
	public static void bookmarkClear8() {
      MacroCommander.executeCommand(2141, null);
      return;
    }
	public static void bookmarkClear9() {
      MacroCommander.executeCommand(2142, null);
      return;
    }
	/**
	 * bookmarkDrop1 through bookmarkDrop10 send 2028 to 2037; for example, bookmarkDrop4 sends
	 * 2028 + 3 = 2031. IDs 2038 to 2044, between this run and the goto run, are sent by
	 * textDupLine, textEndOfLine, textEndOfBuffer, textEnter, textFindAgain, textFindSelection and
	 * textAlignComment, so widening either run would reuse one of those IDs.
	 */
	public static void bookmarkDrop1() {
      MacroCommander.executeCommand(2028, null);
      return;
    }
	public static void bookmarkDrop10() {
      MacroCommander.executeCommand(2037, null);
      return;
    }
	public static void bookmarkDrop2() {
      MacroCommander.executeCommand(2029, null);
      return;
    }
	public static void bookmarkDrop3() {
      MacroCommander.executeCommand(2030, null);
      return;
    }
	public static void bookmarkDrop4() {
      MacroCommander.executeCommand(2031, null);
      return;
    }
	public static void bookmarkDrop5() {
      MacroCommander.executeCommand(2032, null);
      return;
    }
	public static void bookmarkDrop6() {
      MacroCommander.executeCommand(2033, null);
      return;
    }
	public static void bookmarkDrop7() {
      MacroCommander.executeCommand(2034, null);
      return;
    }
	public static void bookmarkDrop8() {
      MacroCommander.executeCommand(2035, null);
      return;
    }
	public static void bookmarkDrop9() {
      MacroCommander.executeCommand(2036, null);
      return;
    }
	/**
	 * bookmarkGoto1 through bookmarkGoto10 send 2045 to 2054; for example, bookmarkGoto10 sends
	 * 2045 + 9 = 2054. ID 2055, just past the run, belongs to textIndentBlock.
	 */
	public static void bookmarkGoto1() {
      MacroCommander.executeCommand(2045, null);
      return;
    }
	public static void bookmarkGoto10() {
      MacroCommander.executeCommand(2054, null);
      return;
    }
	public static void bookmarkGoto2() {
      MacroCommander.executeCommand(2046, null);
      return;
    }
	public static void bookmarkGoto3() {
      MacroCommander.executeCommand(2047, null);
      return;
    }
	public static void bookmarkGoto4() {
      MacroCommander.executeCommand(2048, null);
      return;
    }
	public static void bookmarkGoto5() {
      MacroCommander.executeCommand(2049, null);
      return;
    }
	public static void bookmarkGoto6() {
      MacroCommander.executeCommand(2050, null);
      return;
    }
	public static void bookmarkGoto7() {
      MacroCommander.executeCommand(2051, null);
      return;
    }
	public static void bookmarkGoto8() {
      MacroCommander.executeCommand(2052, null);
      return;
    }
	public static void bookmarkGoto9() {
      MacroCommander.executeCommand(2053, null);
      return;
    }
	/**
	 * Builds a three-slot array in which slot k holds value(k+1) boxed as an Integer, then sends
	 * ID 130. The receiver gets positions and not names. All three parameters are int, so callers
	 * that swap two arguments still compile while sending a different command.
	 */
	public static void bufferCloseAllFiles(int value1, int value2, int value3) {
      Object [] args = new Object[3];
      args[0] = new Integer(value1);
      args[1] = new Integer(value2);
      args[2] = new Integer(value3);
      MacroCommander.executeCommand(130,args);
      }

	/**
	 * bufferGotoPane1 through bufferGotoPane9 send 2111 to 2119; for example, bufferGotoPane5
	 * sends 2115. The neighbouring IDs 2104, 2105 and 2120 belong to textNextPane, textPrevPane
	 * and textTab.
	 */
	public static void bufferGotoPane1() {
      MacroCommander.executeCommand(2111, null);
      return;
    }
	public static void bufferGotoPane2() {
      MacroCommander.executeCommand(2112, null);
      return;
    }
	public static void bufferGotoPane3() {
      MacroCommander.executeCommand(2113, null);
      return;
    }
	public static void bufferGotoPane4() {
      MacroCommander.executeCommand(2114, null);
      return;
    }
	public static void bufferGotoPane5() {
      MacroCommander.executeCommand(2115, null);
      return;
    }
	public static void bufferGotoPane6() {
      MacroCommander.executeCommand(2116, null);
      return;
    }
	public static void bufferGotoPane7() {
      MacroCommander.executeCommand(2117, null);
      return;
    }
	public static void bufferGotoPane8() {
      MacroCommander.executeCommand(2118, null);
      return;
    }
	public static void bufferGotoPane9() {
      MacroCommander.executeCommand(2119, null);
      return;
    }
	/**
	 * Packs three ints exactly as bufferCloseAllFiles does, but sends 133. The buffer IDs 128 to
	 * 133 are spread across bufferSaveAllFiles (128), bufferSwitchToIndex (129),
	 * bufferCloseAllFiles (130), searchGotoBuffer (131), bufferIndexSave (132) and this method.
	 */
	public static void bufferIndexClose(int value1, int value2, int value3) {
      Object [] args = new Object[3];
      args[0] = new Integer(value1);
      args[1] = new Integer(value2);
      args[2] = new Integer(value3);
      MacroCommander.executeCommand(133,args);
      }

	/**
	 * The array length matches the argument count, here two, and unused slots get no padding. Both
	 * ints are boxed at indexes 0 and 1 before ID 132 is sent.
	 */
	public static void bufferIndexSave(int value1, int value2) {
      Object [] args = new Object[2];
      args[0] = new Integer(value1);
      args[1] = new Integer(value2);
      MacroCommander.executeCommand(132,args);
      }

	/**
	 * Packs arguments with the same shape as bufferCloseAllFiles and bufferIndexClose (three ints
	 * at indexes 0 to 2), so the ID 128 is the only thing that tells these three wrappers apart.
	 */
	public static void bufferSaveAllFiles(int value1, int value2, int value3) {
      Object [] args = new Object[3];
      args[0] = new Integer(value1);
      args[1] = new Integer(value2);
      args[2] = new Integer(value3);
      MacroCommander.executeCommand(128,args);
      }

	/**
	 * No range check is made here, so any int, including a negative or out-of-range index, is
	 * forwarded unchanged as the single Integer in slot 0 under ID 129.
	 */
	public static void bufferSwitchToIndex(int index) {
      Object [] args = new Object[1];
      args[0] = new Integer(index);
      MacroCommander.executeCommand(129,args);
      }

	/**
	 * new String(value) throws NullPointerException when given null, so a null in any of the four
	 * parameters stops the method before executeCommand runs and the command is not sent.
	 * classesEditClass has the identical signature and packing but sends 29 instead of 7.
	 */
	public static void classEditClass(String value1, String value2, String value3, String value4) {
      Object [] args = new Object[4];
      args[0] = new String(value1);
      args[1] = new String(value2);
      args[2] = new String(value3);
      args[3] = new String(value4);
      MacroCommander.executeCommand(7,args);
      }

	public static void classGoto() {
      MacroCommander.executeCommand(4, null);
      return;
    }
	/**
	 * The copies hold the same characters as the inputs, so nothing is trimmed or validated here;
	 * an empty string is passed along as empty. A null in any of the three parameters throws
	 * before ID 2 is sent.
	 */
	public static void classInsert(String value1, String value2, String value3) {
      Object [] args = new Object[3];
      args[0] = new String(value1);
      args[1] = new String(value2);
      args[2] = new String(value3);
      MacroCommander.executeCommand(2,args);
      }

	public static void classOptions() {
      MacroCommander.executeCommand(8, null);
      return;
    }
	public static void classRemoveInheritance() {
      MacroCommander.executeCommand(6, null);
      return;
    }
	public static void classesDeleteMember() {
      MacroCommander.executeCommand(31, null);
      return;
    }
	/**
	 * Packs four strings identically to classEditClass, differing only in the ID (29 against 7).
	 * Merging the two would change which command one set of callers triggers.
	 */
	public static void classesEditClass(String value1, String value2, String value3, String value4) {
      Object [] args = new Object[4];
      args[0] = new String(value1);
      args[1] = new String(value2);
      args[2] = new String(value3);
      args[3] = new String(value4);
      MacroCommander.executeCommand(29,args);
      }

	public static void classesGotoSource() {
      MacroCommander.executeCommand(32, null);
      return;
    }
	/**
	 * Slot 0 is a copied String and slots 1 to 3 are boxed Integers, sent under ID 30.
	 * memberAttributes packs the same types in the same order but sends 11. Because the types are
	 * mixed, the String has to stay at index 0 for the slot types to keep their positions.
	 */
	public static void classesMemberAttributes(String value1, int value2, int value3, int value4) {
      Object [] args = new Object[4];
      args[0] = new String(value1);
      args[1] = new Integer(value2);
      args[2] = new Integer(value3);
      args[3] = new Integer(value4);
      MacroCommander.executeCommand(30,args);
      }

	public static void classesOptions() {
      MacroCommander.executeCommand(33, null);
      return;
    }
	/**
	 * Sends 19, while expandAll, placed later by name order, sends 18; the two are not adjacent in
	 * the file even though their IDs are.
	 */
	public static void collapseAll() {
      MacroCommander.executeCommand(19, null);
      return;
    }
	/**
	 * The database wrappers use IDs from two separate places, 569 and 570 for dbNAVIGATOR and
	 * dbAddTableWizard, and 605 for dbAddStoredProcedure.
	 */
	public static void dbAddStoredProcedure() {
      MacroCommander.executeCommand(605, null);
      return;
    }
	public static void dbAddTableWizard() {
      MacroCommander.executeCommand(570, null);
      return;
    }
	public static void dbNAVIGATOR() {
      MacroCommander.executeCommand(569, null);
      return;
    }
	/**
	 * The debug wrappers share no single ID range. For example, debugToggleBreakpoint sends 2127,
	 * debugStepInto sends 512 and debugEvaluateExpression sends 148, so an ID cannot be inferred
	 * from a method's prefix and has to be read from its own call.
	 */
	public static void debugClearAllBreakpoints() {
      MacroCommander.executeCommand(2155, null);
      return;
    }
	public static void debugContinueToCursor() {
      MacroCommander.executeCommand(2128, null);
      return;
    }
	public static void debugContinueToEnd() {
      MacroCommander.executeCommand(596, null);
      return;
    }
	public static void debugDisableBreakpoint() {
      MacroCommander.executeCommand(2131, null);
      return;
    }
	/**
	 * This ID, 148, differs from the 2156 sent by textEvaluateExpression, so the two similarly
	 * named wrappers cannot be swapped for each other.
	 */
	public static void debugEvaluateExpression() {
      MacroCommander.executeCommand(148, null);
      return;
    }
	public static void debugPause() {
      MacroCommander.executeCommand(560, null);
      return;
    }
	public static void debugRestart() {
      MacroCommander.executeCommand(563, null);
      return;
    }
	public static void debugRestartMethod() {
      MacroCommander.executeCommand(594, null);
      return;
    }
	public static void debugSetConditionalBreakpoint() {
      MacroCommander.executeCommand(2130, null);
      return;
    }
	public static void debugStepInto() {
      MacroCommander.executeCommand(512, null);
      return;
    }
	public static void debugStepOut() {
      MacroCommander.executeCommand(567, null);
      return;
    }
	public static void debugStepOver() {
      MacroCommander.executeCommand(559, null);
      return;
    }
	public static void debugStop() {
      MacroCommander.executeCommand(572, null);
      return;
    }
	public static void debugToggleBreakpoint() {
      MacroCommander.executeCommand(2127, null);
      return;
    }
	public static void debugUpdateNow() {
      MacroCommander.executeCommand(595, null);
      return;
    }
	/**
	 * The locale-related IDs are adjacent: localizationWizard 573, defaultLocale 574, addLocale
	 * 575 and editResourceBundle 576.
	 */
	public static void defaultLocale() {
      MacroCommander.executeCommand(574, null);
      return;
    }
	/**
	 * The edit wrappers occupy 544 to 550 (editUndo 544, editCut 546, editCopy 547, editPaste 548,
	 * editDelete 549, editSelectAll 550). The similarly named text wrappers send other IDs, such
	 * as textCopy 2012, textCut 2019 and textPaste 2060.
	 */
	public static void editCopy() {
      MacroCommander.executeCommand(547, null);
      return;
    }
	public static void editCut() {
      MacroCommander.executeCommand(546, null);
      return;
    }
	public static void editDelete() {
      MacroCommander.executeCommand(549, null);
      return;
    }
	public static void editPaste() {
      MacroCommander.executeCommand(548, null);
      return;
    }
	public static void editResourceBundle() {
      MacroCommander.executeCommand(576, null);
      return;
    }
	public static void editSelectAll() {
      MacroCommander.executeCommand(550, null);
      return;
    }
	public static void editUndo() {
      MacroCommander.executeCommand(544, null);
      return;
    }
   /**
    * This overload identifies the command by name rather than by number. The string is passed
    * through without the new String copy that the other wrappers make, so a null here is handed to
    * MacroCommander as is.
    */
   public static void executeCommand(String commandName) {
	MacroCommander.executeCommand(commandName);
   }
   /**
    * The method takes a single char, so forwarding a sequence of keystrokes needs one call per
    * character, made in the order the keys should arrive.
    */
   public static void sendKeys(char keys) {
	MacroCommander.sendKeys(keys);
  }

	/**
	 * Sends 18, one below collapseAll's 19.
	 */
	public static void expandAll() {
      MacroCommander.executeCommand(18, null);
      return;
    }
	public static void fileAddComponentToLibrary() {
      MacroCommander.executeCommand(604, null);
      return;
    }
	/**
	 * IDs 501 to 510 cover fileNewProject, fileNew, fileOpen, fileClose, fileSave, fileSaveAs,
	 * fileEnvironmentOptions, filePrintSetup, filePrint and fileExit in that order.
	 * fileOpenProject (578), fileCloseProject (579), fileSaveAll (580) and filePageSetup (136) lie
	 * outside that run.
	 */
	public static void fileClose() {
      MacroCommander.executeCommand(504, null);
      return;
    }
	public static void fileCloseProject() {
      MacroCommander.executeCommand(579, null);
      return;
    }
	public static void fileEnvironmentOptions() {
      MacroCommander.executeCommand(507, null);
      return;
    }
	public static void fileExit() {
      MacroCommander.executeCommand(510, null);
      return;
    }
	public static void fileNew() {
      MacroCommander.executeCommand(502, null);
      return;
    }
	public static void fileNewProject() {
      MacroCommander.executeCommand(501, null);
      return;
    }
	public static void fileOpen() {
      MacroCommander.executeCommand(503, null);
      return;
    }
	public static void fileOpenProject() {
      MacroCommander.executeCommand(578, null);
      return;
    }
	/**
	 * fileOpenRecent1 through fileOpenRecent4 send 2106 to 2109; for example, fileOpenRecent3
	 * sends 2106 + 2 = 2108.
	 */
	public static void fileOpenRecent1() {
      MacroCommander.executeCommand(2106, null);
      return;
    }
	public static void fileOpenRecent2() {
      MacroCommander.executeCommand(2107, null);
      return;
    }
	public static void fileOpenRecent3() {
      MacroCommander.executeCommand(2108, null);
      return;
    }
	public static void fileOpenRecent4() {
      MacroCommander.executeCommand(2109, null);
      return;
    }
	public static void filePageSetup() {
      MacroCommander.executeCommand(136, null);
      return;
    }
	public static void filePrint() {
      MacroCommander.executeCommand(509, null);
      return;
    }
	public static void filePrintSetup() {
      MacroCommander.executeCommand(508, null);
      return;
    }
	/**
	 * Sends 505, while textSave sends 1231; similarly fileSaveAs sends 506 and textSaveAs sends
	 * 1232.
	 */
	public static void fileSave() {
      MacroCommander.executeCommand(505, null);
      return;
    }
	public static void fileSaveAll() {
      MacroCommander.executeCommand(580, null);
      return;
    }
	public static void fileSaveAs() {
      MacroCommander.executeCommand(506, null);
      return;
    }
	/**
	 * The find-in-files wrappers use 2601 to 2604: ChangeFind 2601, GotoSource 2602,
	 * AddSelectedToProject 2603 and AddAllToProject 2604. The hierarchy wrappers nearby use 2501
	 * and 2502.
	 */
	public static void findInFilesAddAllToProject() {
      MacroCommander.executeCommand(2604, null);
      return;
    }
	public static void findInFilesAddSelectedToProject() {
      MacroCommander.executeCommand(2603, null);
      return;
    }
	public static void findInFilesChangeFind() {
      MacroCommander.executeCommand(2601, null);
      return;
    }
	public static void findInFilesGotoSource() {
      MacroCommander.executeCommand(2602, null);
      return;
    }
	/**
	 * helpAbout sends 543, while the other help wrappers run from 600 (helpHelpTopics) to 603
	 * (helpMacroReference).
	 */
	public static void helpAbout() {
      MacroCommander.executeCommand(543, null);
      return;
    }
	public static void helpHelpTopics() {
      MacroCommander.executeCommand(600, null);
      return;
    }
	public static void helpJavaAPIReference() {
      MacroCommander.executeCommand(601, null);
      return;
    }
	public static void helpJavaLanguage() {
      MacroCommander.executeCommand(602, null);
      return;
    }
	public static void helpMacroReference() {
      MacroCommander.executeCommand(603, null);
      return;
    }
	public static void hierarchyPrint() {
      MacroCommander.executeCommand(2501, null);
      return;
    }
	public static void hierarchyViewImports() {
      MacroCommander.executeCommand(2502, null);
      return;
    }
	public static void insertApplet() {
      MacroCommander.executeCommand(520, null);
      return;
    }
	/**
	 * Ten slots mix types: index 0 is an Integer, 1 to 3 are Strings, 4 to 6 are Integers and 7 to
	 * 9 are Strings, all sent under ID 34. A null in any of the six String parameters throws
	 * before sending. Because parameters of the same type are grouped, swapping two neighbours
	 * compiles silently.
	 */
	public static void insertClass(int value1, String value2, String value3, String value4, int value5, int value6, int value7, String value8, String value9, String value10) {
      Object [] args = new Object[10];
      args[0] = new Integer(value1);
      args[1] = new String(value2);
      args[2] = new String(value3);
      args[3] = new String(value4);
      args[4] = new Integer(value5);
      args[5] = new Integer(value6);
      args[6] = new Integer(value7);
      args[7] = new String(value8);
      args[8] = new String(value9);
      args[9] = new String(value10);
      MacroCommander.executeCommand(34,args);
      }

	public static void insertComponent() {
      MacroCommander.executeCommand(521, null);
      return;
    }
	public static void insertFilesIntoProject() {
      MacroCommander.executeCommand(591, null);
      return;
    }
	public static void insertForm() {
      MacroCommander.executeCommand(519, null);
      return;
    }
	public static void insertGroup() {
      MacroCommander.executeCommand(525, null);
      return;
    }
	/**
	 * Two copied Strings are followed by three boxed Integers and sent under ID 35. memberInsert
	 * has the identical parameter list and packing but sends 10.
	 */
	public static void insertMember(String value1, String value2, int value3, int value4, int value5) {
      Object [] args = new Object[5];
      args[0] = new String(value1);
      args[1] = new String(value2);
      args[2] = new Integer(value3);
      args[3] = new Integer(value4);
      args[4] = new Integer(value5);
      MacroCommander.executeCommand(35,args);
      }

	public static void insertServant() {
      MacroCommander.executeCommand(584, null);
      return;
    }
	public static void liveUpdate() {
      MacroCommander.executeCommand(568, null);
      return;
    }
	public static void localizationWizard() {
      MacroCommander.executeCommand(573, null);
      return;
    }
	/**
	 * The macro wrappers use 107 (macroRecordToggle), 109 (macroPlay) and 110 (macroScriptMaker).
	 */
	public static void macroPlay() {
      MacroCommander.executeCommand(109, null);
      return;
    }
	public static void macroRecordToggle() {
      MacroCommander.executeCommand(107, null);
      return;
    }
	public static void macroScriptMaker() {
      MacroCommander.executeCommand(110, null);
      return;
    }
	/**
	 * Packs the same layout as classesMemberAttributes (String, then three Integers) and sends 11;
	 * a null value1 throws before sending.
	 */
	public static void memberAttributes(String value1, int value2, int value3, int value4) {
      Object [] args = new Object[4];
      args[0] = new String(value1);
      args[1] = new Integer(value2);
      args[2] = new Integer(value3);
      args[3] = new Integer(value4);
      MacroCommander.executeCommand(11,args);
      }

	public static void memberDelete() {
      MacroCommander.executeCommand(12, null);
      return;
    }
	public static void memberGoto() {
      MacroCommander.executeCommand(9, null);
      return;
    }
	/**
	 * Packs the same layout as insertMember (two Strings, then three Integers) but sends 10.
	 */
	public static void memberInsert(String value1, String value2, int value3, int value4, int value5) {
      Object [] args = new Object[5];
      args[0] = new String(value1);
      args[1] = new String(value2);
      args[2] = new Integer(value3);
      args[3] = new Integer(value4);
      args[4] = new Integer(value5);
      MacroCommander.executeCommand(10,args);
      }

	public static void memberOptions() {
      MacroCommander.executeCommand(13, null);
      return;
    }
	/**
	 * The messages wrappers use 123 and 124 for copy and clear, and 142 to 145 for NextError,
	 * PreviousError, CurrentError and FirstError, in that order.
	 */
	public static void messagesClearAll() {
      MacroCommander.executeCommand(124, null);
      return;
    }
	public static void messagesCopyAll() {
      MacroCommander.executeCommand(123, null);
      return;
    }
	public static void messagesCurrentError() {
      MacroCommander.executeCommand(144, null);
      return;
    }
	public static void messagesFirstError() {
      MacroCommander.executeCommand(145, null);
      return;
    }
	public static void messagesNextError() {
      MacroCommander.executeCommand(142, null);
      return;
    }
	public static void messagesPreviousError() {
      MacroCommander.executeCommand(143, null);
      return;
    }
	/**
	 * The object wrappers send 527, 528, 530 and 531, plus 566 for objectGotoDefinition.
	 */
	public static void objectAddInteraction() {
      MacroCommander.executeCommand(530, null);
      return;
    }
	public static void objectAddToLibrary() {
      MacroCommander.executeCommand(531, null);
      return;
    }
	public static void objectEditObject() {
      MacroCommander.executeCommand(527, null);
      return;
    }
	public static void objectEditSource() {
      MacroCommander.executeCommand(528, null);
      return;
    }
	public static void objectGotoDefinition() {
      MacroCommander.executeCommand(566, null);
      return;
    }
	/**
	 * The project wrappers are scattered across 202, 209, 210, 511, 513 to 516, 557, 558, 565 and
	 * 585 to 590; for example, projectAdd sends 590 and projectUpdateAll sends 202.
	 */
	public static void projectAdd() {
      MacroCommander.executeCommand(590, null);
      return;
    }
	public static void projectAddItem() {
      MacroCommander.executeCommand(513, null);
      return;
    }
	public static void projectAutoJar() {
      MacroCommander.executeCommand(587, null);
      return;
    }
	public static void projectBuild() {
      MacroCommander.executeCommand(514, null);
      return;
    }
	public static void projectCompile() {
      MacroCommander.executeCommand(558, null);
      return;
    }
	public static void projectCreateProjectTemplate() {
      MacroCommander.executeCommand(515, null);
      return;
    }
	public static void projectDebug() {
      MacroCommander.executeCommand(511, null);
      return;
    }
	public static void projectExecute() {
      MacroCommander.executeCommand(557, null);
      return;
    }
	public static void projectJar() {
      MacroCommander.executeCommand(586, null);
      return;
    }
	public static void projectMigrate() {
      MacroCommander.executeCommand(589, null);
      return;
    }
	public static void projectMinimizeAll() {
      MacroCommander.executeCommand(565, null);
      return;
    }
	public static void projectOptions() {
      MacroCommander.executeCommand(516, null);
      return;
    }
	public static void projectParseAll() {
      MacroCommander.executeCommand(210, null);
      return;
    }
	public static void projectRebuildAll() {
      MacroCommander.executeCommand(585, null);
      return;
    }
	public static void projectUndo() {
      MacroCommander.executeCommand(209, null);
      return;
    }
	public static void projectUpdateAll() {
      MacroCommander.executeCommand(202, null);
      return;
    }
	public static void projectUpdateLocalBean() {
      MacroCommander.executeCommand(588, null);
      return;
    }
	/**
	 * Sends 20, which sits among the low class and member IDs 2 to 35 rather than with the project
	 * IDs.
	 */
	public static void removeClass() {
      MacroCommander.executeCommand(20, null);
      return;
    }
	public static void searchBookmarks() {
      MacroCommander.executeCommand(137, null);
      return;
    }
	public static void searchCompareFiles() {
      MacroCommander.executeCommand(135, null);
      return;
    }
	/**
	 * A copied String at index 0 is followed by five boxed Integers at 1 to 5 and sent under ID
	 * 551. textFind has the identical signature and packing but sends 1234.
	 */
	public static void searchFind(String value1, int value2, int value3, int value4, int value5, int value6) {
      Object [] args = new Object[6];
      args[0] = new String(value1);
      args[1] = new Integer(value2);
      args[2] = new Integer(value3);
      args[3] = new Integer(value4);
      args[4] = new Integer(value5);
      args[5] = new Integer(value6);
      MacroCommander.executeCommand(551,args);
      }

	public static void searchFindAgain() {
      MacroCommander.executeCommand(552, null);
      return;
    }
	/**
	 * Slot k holds value(k+1): index 0 is a String, 1 to 4 are Integers, 5 and 6 are Strings, 7 to
	 * 17 are Integers, 18 is a Long, and 19 to 22 are Integers, all sent under ID 112. Passing an
	 * int for value19 widens it at compile time, so it still arrives as a Long. A null in value1,
	 * value6 or value7 throws before sending.
	 */
	public static void searchFindInFiles(String value1, int value2, int value3, int value4, int value5, String value6, String value7, int value8, int value9, int value10, int value11, int value12, int value13, int value14, int value15, int value16, int value17, int value18, long value19, int value20, int value21, int value22, int value23) {
      Object [] args = new Object[23];
      args[0] = new String(value1);
      args[1] = new Integer(value2);
      args[2] = new Integer(value3);
      args[3] = new Integer(value4);
      args[4] = new Integer(value5);
      args[5] = new String(value6);
      args[6] = new String(value7);
      args[7] = new Integer(value8);
      args[8] = new Integer(value9);
      args[9] = new Integer(value10);
      args[10] = new Integer(value11);
      args[11] = new Integer(value12);
      args[12] = new Integer(value13);
      args[13] = new Integer(value14);
      args[14] = new Integer(value15);
      args[15] = new Integer(value16);
      args[16] = new Integer(value17);
      args[17] = new Integer(value18);
      args[18] = new Long(value19);
      args[19] = new Integer(value20);
      args[20] = new Integer(value21);
      args[21] = new Integer(value22);
      args[22] = new Integer(value23);
      MacroCommander.executeCommand(112,args);
      }

	public static void searchGotoBuffer() {
      MacroCommander.executeCommand(131, null);
      return;
    }
	public static void searchGotoDefinition() {
      MacroCommander.executeCommand(16, null);
      return;
    }
	/**
	 * The single copied String goes in slot 0 under ID 1236; a null functionName throws
	 * NullPointerException and nothing is sent.
	 */
	public static void searchGotoFunction(String functionName) {
      Object [] args = new Object[1];
      args[0] = new String(functionName);
      MacroCommander.executeCommand(1236,args);
      }

	/**
	 * The value is boxed as a Long, not an Integer, with no range check, so zero or a negative
	 * line is forwarded unchanged under ID 1235. An int argument widens to long and still arrives
	 * as a Long.
	 */
	public static void searchGotoLine(long line) {
      Object [] args = new Object[1];
      args[0] = new Long(line);
      MacroCommander.executeCommand(1235,args);
      }

	/**
	 * The layout is a String, three Integers, a String and three Integers, so the two Strings sit
	 * at indexes 0 and 4, sent under ID 553. textReplace packs identically but sends 1237.
	 */
	public static void searchReplace(String value1, int value2, int value3, int value4, String value5, int value6, int value7, int value8) {
      Object [] args = new Object[8];
      args[0] = new String(value1);
      args[1] = new Integer(value2);
      args[2] = new Integer(value3);
      args[3] = new Integer(value4);
      args[4] = new String(value5);
      args[5] = new Integer(value6);
      args[6] = new Integer(value7);
      args[7] = new Integer(value8);
      MacroCommander.executeCommand(553,args);
      }

	/**
	 * Most text wrappers fall between 2004 and 2163, but some lie outside that range. These
	 * include textCodeHelper (17), textRevert, textSave and textSaveAs (1230 to 1232),
	 * textBufferOptions (1233), textFind (1234), textReplace (1237), textWriteBlock (1240),
	 * textInsertFile (1241), textQueryValue (1248) and textLoadFile (1251).
	 */
	public static void textAlignComment() {
      MacroCommander.executeCommand(2044, null);
      return;
    }
	public static void textBackspace() {
      MacroCommander.executeCommand(2007, null);
      return;
    }
	public static void textBacktab() {
      MacroCommander.executeCommand(2121, null);
      return;
    }
	public static void textBalanceDelimiters() {
      MacroCommander.executeCommand(2158, null);
      return;
    }
	public static void textBeginningOfBuffer() {
      MacroCommander.executeCommand(2008, null);
      return;
    }
	public static void textBeginningOfLine() {
      MacroCommander.executeCommand(2009, null);
      return;
    }
	public static void textBottomOfWindow() {
      MacroCommander.executeCommand(2010, null);
      return;
    }
	/**
	 * Fifteen ints are boxed so that slot k holds value(k+1), for example value15 going to index
	 * 14, and sent under ID 1233. Every parameter is int, so a reordered call compiles without
	 * warning.
	 */
	public static void textBufferOptions(int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8, int value9, int value10, int value11, int value12, int value13, int value14, int value15) {
      Object [] args = new Object[15];
      args[0] = new Integer(value1);
      args[1] = new Integer(value2);
      args[2] = new Integer(value3);
      args[3] = new Integer(value4);
      args[4] = new Integer(value5);
      args[5] = new Integer(value6);
      args[6] = new Integer(value7);
      args[7] = new Integer(value8);
      args[8] = new Integer(value9);
      args[9] = new Integer(value10);
      args[10] = new Integer(value11);
      args[11] = new Integer(value12);
      args[12] = new Integer(value13);
      args[13] = new Integer(value14);
      args[14] = new Integer(value15);
      MacroCommander.executeCommand(1233,args);
      }

	public static void textChangeCase() {
      MacroCommander.executeCommand(2011, null);
      return;
    }
	public static void textClearSelect() {
      MacroCommander.executeCommand(2100, null);
      return;
    }
	public static void textCodeHelper() {
      MacroCommander.executeCommand(17, null);
      return;
    }
	public static void textCopy() {
      MacroCommander.executeCommand(2012, null);
      return;
    }
	public static void textCopyBlock() {
      MacroCommander.executeCommand(2013, null);
      return;
    }
	public static void textCopyLine() {
      MacroCommander.executeCommand(2014, null);
      return;
    }
	public static void textCursorDown() {
      MacroCommander.executeCommand(2015, null);
      return;
    }
	public static void textCursorLeft() {
      MacroCommander.executeCommand(2016, null);
      return;
    }
	public static void textCursorRight() {
      MacroCommander.executeCommand(2017, null);
      return;
    }
	public static void textCursorUp() {
      MacroCommander.executeCommand(2018, null);
      return;
    }
	public static void textCut() {
      MacroCommander.executeCommand(2019, null);
      return;
    }
	public static void textCutBlock() {
      MacroCommander.executeCommand(2020, null);
      return;
    }
	public static void textCutLine() {
      MacroCommander.executeCommand(2021, null);
      return;
    }
	public static void textDelete() {
      MacroCommander.executeCommand(2022, null);
      return;
    }
	public static void textDeleteBlock() {
      MacroCommander.executeCommand(2023, null);
      return;
    }
	public static void textDeleteLine() {
      MacroCommander.executeCommand(2024, null);
      return;
    }
	public static void textDeleteToEol() {
      MacroCommander.executeCommand(2025, null);
      return;
    }
	public static void textDeleteWordLeft() {
      MacroCommander.executeCommand(2026, null);
      return;
    }
	public static void textDeleteWordRight() {
      MacroCommander.executeCommand(2027, null);
      return;
    }
	public static void textDupLine() {
      MacroCommander.executeCommand(2038, null);
      return;
    }
	public static void textEndOfBuffer() {
      MacroCommander.executeCommand(2040, null);
      return;
    }
	public static void textEndOfLine() {
      MacroCommander.executeCommand(2039, null);
      return;
    }
	public static void textEnter() {
      MacroCommander.executeCommand(2041, null);
      return;
    }
	/**
	 * Sends 2156, which is distinct from debugEvaluateExpression's 148.
	 */
	public static void textEvaluateExpression() {
      MacroCommander.executeCommand(2156, null);
      return;
    }
	/**
	 * Packs a String and five Integers exactly as searchFind does, differing only in the ID (1234
	 * against 551).
	 */
	public static void textFind(String value1, int value2, int value3, int value4, int value5, int value6) {
      Object [] args = new Object[6];
      args[0] = new String(value1);
      args[1] = new Integer(value2);
      args[2] = new Integer(value3);
      args[3] = new Integer(value4);
      args[4] = new Integer(value5);
      args[5] = new Integer(value6);
      MacroCommander.executeCommand(1234,args);
      }

	/**
	 * The find-again family is spread out: textFindAgain 2042, textFindSelection 2043,
	 * textFindNext 2132, textFindPrev 2133, textFindSelectionPrev 2160, textFindAgainReverse 2161,
	 * textFindSelectionAgain 2162 and textFindSelectionAgainReverse 2163.
	 */
	public static void textFindAgain() {
      MacroCommander.executeCommand(2042, null);
      return;
    }
	public static void textFindAgainReverse() {
      MacroCommander.executeCommand(2161, null);
      return;
    }
	public static void textFindNext() {
      MacroCommander.executeCommand(2132, null);
      return;
    }
	public static void textFindPrev() {
      MacroCommander.executeCommand(2133, null);
      return;
    }
	public static void textFindSelection() {
      MacroCommander.executeCommand(2043, null);
      return;
    }
	public static void textFindSelectionAgain() {
      MacroCommander.executeCommand(2162, null);
      return;
    }
	public static void textFindSelectionAgainReverse() {
      MacroCommander.executeCommand(2163, null);
      return;
    }
	public static void textFindSelectionPrev() {
      MacroCommander.executeCommand(2160, null);
      return;
    }
	public static void textGotoVariables() {
      MacroCommander.executeCommand(2152, null);
      return;
    }
	public static void textIndentBlock() {
      MacroCommander.executeCommand(2055, null);
      return;
    }
	public static void textInsertFile() {
      MacroCommander.executeCommand(1241, null);
      return;
    }
	public static void textInsertTab() {
      MacroCommander.executeCommand(2079, null);
      return;
    }
	/**
	 * The file name is copied into slot 0 with no path checks and sent under ID 1251; a null
	 * fileName throws before sending.
	 */
	public static void textLoadFile(String fileName) {
      Object [] args = new Object[1];
      args[0] = new String(fileName);
      MacroCommander.executeCommand(1251,args);
      }

	public static void textLowercase() {
      MacroCommander.executeCommand(2056, null);
      return;
    }
	public static void textMatchDelimiter() {
      MacroCommander.executeCommand(2057, null);
      return;
    }
	public static void textNextPane() {
      MacroCommander.executeCommand(2104, null);
      return;
    }
	public static void textPageDown() {
      MacroCommander.executeCommand(2059, null);
      return;
    }
	public static void textPageUp() {
      MacroCommander.executeCommand(2058, null);
      return;
    }
	public static void textPaste() {
      MacroCommander.executeCommand(2060, null);
      return;
    }
	public static void textPrevPane() {
      MacroCommander.executeCommand(2105, null);
      return;
    }
	public static void textPrint() {
      MacroCommander.executeCommand(2004, null);
      return;
    }
	public static void textQueryValue() {
      MacroCommander.executeCommand(1248, null);
      return;
    }
	/**
	 * Uses the same String, three Integers, String, three Integers layout as searchReplace, but
	 * sends 1237.
	 */
	public static void textReplace(String value1, int value2, int value3, int value4, String value5, int value6, int value7, int value8) {
      Object [] args = new Object[8];
      args[0] = new String(value1);
      args[1] = new Integer(value2);
      args[2] = new Integer(value3);
      args[3] = new Integer(value4);
      args[4] = new String(value5);
      args[5] = new Integer(value6);
      args[6] = new Integer(value7);
      args[7] = new Integer(value8);
      MacroCommander.executeCommand(1237,args);
      }

	/**
	 * textRevert, textSave and textSaveAs send the consecutive IDs 1230, 1231 and 1232, directly
	 * below textBufferOptions' 1233.
	 */
	public static void textRevert() {
      MacroCommander.executeCommand(1230, null);
      return;
    }
	public static void textSave() {
      MacroCommander.executeCommand(1231, null);
      return;
    }
	public static void textSaveAs() {
      MacroCommander.executeCommand(1232, null);
      return;
    }
	/**
	 * The selection wrappers span 2061 to 2075, but name order and ID order differ. For example,
	 * textSelectLineUp sends 2065 and textSelectLineDown sends 2066, and textSelectToTop sends
	 * 2069 before textSelectToBol's 2070.
	 */
	public static void textSelectAll() {
      MacroCommander.executeCommand(2061, null);
      return;
    }
	public static void textSelectCharLeft() {
      MacroCommander.executeCommand(2062, null);
      return;
    }
	public static void textSelectCharRight() {
      MacroCommander.executeCommand(2063, null);
      return;
    }
	public static void textSelectLine() {
      MacroCommander.executeCommand(2064, null);
      return;
    }
	public static void textSelectLineDown() {
      MacroCommander.executeCommand(2066, null);
      return;
    }
	public static void textSelectLineUp() {
      MacroCommander.executeCommand(2065, null);
      return;
    }
	public static void textSelectMatchingDelimiter() {
      MacroCommander.executeCommand(2157, null);
      return;
    }
	public static void textSelectPageDown() {
      MacroCommander.executeCommand(2067, null);
      return;
    }
	public static void textSelectPageUp() {
      MacroCommander.executeCommand(2068, null);
      return;
    }
	public static void textSelectToBol() {
      MacroCommander.executeCommand(2070, null);
      return;
    }
	public static void textSelectToEnd() {
      MacroCommander.executeCommand(2071, null);
      return;
    }
	public static void textSelectToEol() {
      MacroCommander.executeCommand(2072, null);
      return;
    }
	public static void textSelectToTop() {
      MacroCommander.executeCommand(2069, null);
      return;
    }
	public static void textSelectWord() {
      MacroCommander.executeCommand(2073, null);
      return;
    }
	public static void textSelectWordLeft() {
      MacroCommander.executeCommand(2074, null);
      return;
    }
	public static void textSelectWordRight() {
      MacroCommander.executeCommand(2075, null);
      return;
    }
	public static void textShowTabs() {
      MacroCommander.executeCommand(2076, null);
      return;
    }
	public static void textSpacesToTabs() {
      MacroCommander.executeCommand(2102, null);
      return;
    }
	public static void textSplitLine() {
      MacroCommander.executeCommand(2077, null);
      return;
    }
	public static void textStamp() {
      MacroCommander.executeCommand(2005, null);
      return;
    }
	public static void textSwapMark() {
      MacroCommander.executeCommand(2126, null);
      return;
    }
	public static void textTab() {
      MacroCommander.executeCommand(2120, null);
      return;
    }
	public static void textTabLeft() {
      MacroCommander.executeCommand(2078, null);
      return;
    }
	public static void textTabsToSpaces() {
      MacroCommander.executeCommand(2101, null);
      return;
    }
	public static void textToBottom() {
      MacroCommander.executeCommand(2080, null);
      return;
    }
	public static void textToCenter() {
      MacroCommander.executeCommand(2081, null);
      return;
    }
	public static void textToTop() {
      MacroCommander.executeCommand(2082, null);
      return;
    }
	/**
	 * The selection-mode toggles use 2095 (mark), 2097 (line), 2098 (column) and 2099 (exclusive).
	 * textToggleInsert and textToggleWordwrap use 2083 and 2084.
	 */
	public static void textToggleColumnSelect() {
      MacroCommander.executeCommand(2098, null);
      return;
    }
	public static void textToggleExclusiveSelect() {
      MacroCommander.executeCommand(2099, null);
      return;
    }
	public static void textToggleInsert() {
      MacroCommander.executeCommand(2083, null);
      return;
    }
	public static void textToggleLineSelect() {
      MacroCommander.executeCommand(2097, null);
      return;
    }
	public static void textToggleMarkSelect() {
      MacroCommander.executeCommand(2095, null);
      return;
    }
	public static void textToggleWordwrap() {
      MacroCommander.executeCommand(2084, null);
      return;
    }
	public static void textTopOfWindow() {
      MacroCommander.executeCommand(2085, null);
      return;
    }
	public static void textUndo() {
      MacroCommander.executeCommand(2086, null);
      return;
    }
	public static void textUnindentBlock() {
      MacroCommander.executeCommand(2087, null);
      return;
    }
	public static void textUnmarkBlock() {
      MacroCommander.executeCommand(2088, null);
      return;
    }
	public static void textUppercase() {
      MacroCommander.executeCommand(2089, null);
      return;
    }
	public static void textViewEvents() {
      MacroCommander.executeCommand(2144, null);
      return;
    }
	public static void textWindowDown() {
      MacroCommander.executeCommand(2090, null);
      return;
    }
	public static void textWindowUp() {
      MacroCommander.executeCommand(2091, null);
      return;
    }
	public static void textWordLeft() {
      MacroCommander.executeCommand(2092, null);
      return;
    }
	public static void textWordRight() {
      MacroCommander.executeCommand(2093, null);
      return;
    }
	public static void textWrapPara() {
      MacroCommander.executeCommand(2094, null);
      return;
    }
	public static void textWriteBlock() {
      MacroCommander.executeCommand(1240, null);
      return;
    }
	public static void textZoomPane() {
      MacroCommander.executeCommand(2103, null);
      return;
    }
	/**
	 * toggleBackup sends 138 and toggleRad sends 577, so the toggle prefix does not imply a shared
	 * ID range.
	 */
	public static void toggleBackup() {
      MacroCommander.executeCommand(138, null);
      return;
    }
	public static void toggleRad() {
      MacroCommander.executeCommand(577, null);
      return;
    }
	public static void toolsJarViewer() {
      MacroCommander.executeCommand(592, null);
      return;
    }
	public static void viewStatusBar() {
      MacroCommander.executeCommand(581, null);
      return;
    }
	public static void viewWorkbook() {
      MacroCommander.executeCommand(582, null);
      return;
    }
	/**
	 * Most window views sit in 532 to 542, from windowNew at 532 to windowComponentLibrary at 542.
	 * Others lie elsewhere, such as windowClose 147, windowExit 149, windowNext 564,
	 * windowCodeScratchpad 571, windowPrevious 583 and windowCascade 593.
	 */
	public static void windowBreakpoints() {
      MacroCommander.executeCommand(537, null);
      return;
    }
	public static void windowCallStack() {
      MacroCommander.executeCommand(541, null);
      return;
    }
	public static void windowCascade() {
      MacroCommander.executeCommand(593, null);
      return;
    }
	public static void windowClassBrowser() {
      MacroCommander.executeCommand(533, null);
      return;
    }
	public static void windowClose() {
      MacroCommander.executeCommand(147, null);
      return;
    }
	public static void windowCodeScratchpad() {
      MacroCommander.executeCommand(571, null);
      return;
    }
	public static void windowComponentLibrary() {
      MacroCommander.executeCommand(542, null);
      return;
    }
	public static void windowDockingView() {
      MacroCommander.executeCommand(599, null);
      return;
    }
	public static void windowExit() {
      MacroCommander.executeCommand(149, null);
      return;
    }
	public static void windowHierarchyEditor() {
      MacroCommander.executeCommand(534, null);
      return;
    }
	public static void windowMessages() {
      MacroCommander.executeCommand(538, null);
      return;
    }
	public static void windowNew() {
      MacroCommander.executeCommand(532, null);
      return;
    }
	public static void windowNext() {
      MacroCommander.executeCommand(564, null);
      return;
    }
	public static void windowPrevious() {
      MacroCommander.executeCommand(583, null);
      return;
    }
	public static void windowPropertyList() {
      MacroCommander.executeCommand(535, null);
      return;
    }
	public static void windowThreads() {
      MacroCommander.executeCommand(539, null);
      return;
    }
	public static void windowTileHorizontally() {
      MacroCommander.executeCommand(597, null);
      return;
    }
	public static void windowTileVertically() {
      MacroCommander.executeCommand(598, null);
      return;
    }
	public static void windowVariables() {
      MacroCommander.executeCommand(540, null);
      return;
    }
	public static void windowWatch() {
      MacroCommander.executeCommand(536, null);
      return;
    }
	/**
	 * The workspace wrappers send 554 (new), 555 (rename) and 556 (delete), directly after
	 * searchFind 551, searchFindAgain 552 and searchReplace 553.
	 */
	public static void workspaceDelete() {
      MacroCommander.executeCommand(556, null);
      return;
    }
	public static void workspaceNew() {
      MacroCommander.executeCommand(554, null);
      return;
    }
	public static void workspaceRename() {
      MacroCommander.executeCommand(555, null);
      return;
    }
}
