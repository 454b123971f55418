/*
 * A desktop AWT window that lists the entries of a jar or zip file in a multi-column table and
 * shows their manifest sections in a text area below it. Opening a file builds a
 * CompressedFileList, parses the archive's manifest into a ManifestList, and formats one
 * semicolon-separated row per entry for the MultiList. Viewing entries then looks each selected
 * row up in the manifest table by its path/name key. The inner listeners SymAction, SymWindow and
 * SymMouse route events back into handler methods by comparing the event source with the component
 * fields. nojarMenuState and openjarMenuState switch menus and buttons between the closed and open
 * states, and two ViewState objects drive the toggle buttons for the text panel and the list
 * panel.
 */
package symantec.itools.vcafe.jarviewer;

import com.lanretro.itools.awt.GridBagConstraintsD;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.awt.BorderPanel;
import symantec.itools.awt.ButtonBase;
import symantec.itools.awt.LabelButton;
import symantec.itools.awt.MultiList;
import symantec.itools.awt.StatusBar;
import symantec.itools.awt.util.ToolBarPanel;

public class JarViewer extends Frame {
    /**
     * Texts placed in the Bean, Design and Depend columns when the manifest entry for a file sets
     * the matching flag; otherwise those columns stay empty.
     */
    private static String BEAN = "Bean";
    private static String DESIGN = "Design";
    private static String DEPENDS = " X";
    private static String BLANK_STATUS = "";

    private static int BOTH = 1;
    private static int BOTTOM_ONLY = 2;
    private static int TOP_ONLY = 3;
    private Font fButtonFont;
    /**
     * Padding prefixes for the size and packed columns: LEADING_SPACE_4 to _8 hold one to five
     * spaces and _0 to _3 are empty, so an n-digit value gets 6 - n spaces and values up to six
     * digits are right-aligned; for example 123 gets LEADING_SPACE_6, three spaces, giving a
     * six-character field.
     */
    private static String LEADING_SPACE_0 = "";
    private static String LEADING_SPACE_1 = "";
    private static String LEADING_SPACE_2 = "";
    private static String LEADING_SPACE_3 = "";
    private static String LEADING_SPACE_4 = " ";
    private static String LEADING_SPACE_5 = "  ";
    private static String LEADING_SPACE_6 = "   ";
    private static String LEADING_SPACE_7 = "    ";
    private static String LEADING_SPACE_8 = "     ";
    /**
     * Padding prefixes for the ratio column, giving a three-character field before the percent
     * sign, e.g. 7 becomes two spaces plus 7.
     */
    private static String LEADING_SPACE_PER_0 = "";
    private static String LEADING_SPACE_PER_1 = " ";
    private static String LEADING_SPACE_PER_2 = "  ";
    /**
     * Single space put before times whose hour prints with one digit, so the time column lines up.
     */
    private static String LEADING_SPACE_TIME_0 = " ";
    /**
     * Groups of entries built by miSortByType, one Vector per file extension; null until the first
     * sort after a file is opened.
     */
    private Vector vSortedList;
    /**
     * Rows last shown by displayList; while it is non-null, miSortByType reuses vSortedList
     * instead of regrouping.
     */
    private String[] saList;
    private CompressedFileList fFileList;
    /**
     * Archive currently open, or null once closed; miOpen_Action sets it before the list is loaded
     * from it.
     */
    public File fCompressedFile;
    /**
     * Manifest data of the open archive, keyed by entry path; RefreshMultiList and the view
     * actions read it, so it has to be set whenever fFileList is.
     */
    private ManifestList m_manifest_list;
    /**
     * Toggle state for the text panel (manifest); m_view_state_zip below is the one for the list
     * panel. Each toggle handler refuses to move one while the other is at state 0.
     */
    private ViewState m_view_state_man;
    private ViewState m_view_state_zip;
    private boolean m_has_packages;
    private boolean m_have_manifest;
    /**
     * True while miOpen_Action fills the list; the mouse-exit handlers then restore the 'Preparing
     * List...' status instead of blanking it.
     */
    private boolean bPreparingList;
    /**
     * Set once addNotify has added the frame insets, so reconnecting the peer does not shift the
     * components again.
     */
    boolean fComponentsAdjusted;
    FileDialog openFileDialog1;
    ToolBarPanel toolBarPanel1;
    LabelButton btn_open;
    LabelButton btn_view;
    LabelButton btn_clear_display;
    LabelButton btn_toggle_man;
    LabelButton btn_toggle_zip;
    Panel pan_mlist;
    MultiList ml_ziplist;
    Panel pan_textarea;
    TextArea ta_display;
    Panel pan_status;
    StatusBar sb_status;
    MenuBar mainMenuBar;
    Menu menuFile;
    MenuItem miOpen;
    MenuItem miClose;
    MenuItem miExit;
    Menu menuAction;
    MenuItem mi_view_selected_entries;
    MenuItem mi_view_all_entries;
    MenuItem mi_clear_display;
    MenuItem mi_deselect_all;
    MenuItem mi_sort_by_type;
    Cursor cWaitCursor;
    Cursor cTextCursor;
    Cursor cDefaultCursor;
    /**
     * Assigned by the static initializer below, which runs before any constructor, so every
     * getString call in this class can rely on it.
     */
    public static ResourceBundle resourceBundle;

    /**
     * Builds the whole window: toolbar buttons, the entry table, the read-only text area and the
     * status bar, then the menus and listeners. The last steps register the two toggle states,
     * start in the no-archive menu state, show the frame and open the file dialog at once, so a
     * new viewer immediately asks for an archive.
     */
    public JarViewer() {
        fComponentsAdjusted = false;
        fCompressedFile = null;
        saList = null;
        bPreparingList = false;
        openFileDialog1 = new FileDialog(this);
        toolBarPanel1 = new ToolBarPanel();
        btn_open = new LabelButton();
        btn_view = new LabelButton();
        btn_clear_display = new LabelButton();
        btn_toggle_man = new LabelButton();
        btn_toggle_zip = new LabelButton();
        pan_mlist = new Panel();
        ml_ziplist = new MultiList();
        pan_textarea = new Panel();
        ta_display = new TextArea();
        pan_status = new Panel();
        sb_status = new StatusBar();
        mainMenuBar = new MenuBar();
        menuFile = new Menu();
        miOpen = new MenuItem();
        miClose = new MenuItem();
        miExit = new MenuItem();
        menuAction = new Menu();
        mi_view_selected_entries = new MenuItem();
        mi_view_all_entries = new MenuItem();
        mi_clear_display = new MenuItem();
        mi_deselect_all = new MenuItem();
        mi_sort_by_type = new MenuItem();
        // Wait and text cursors used by waitCursor and activeCursor.
        cWaitCursor = new Cursor(3);
        cTextCursor = new Cursor(2);
        fButtonFont = new Font("SansSerif", 1, 10);
        // Panel and heading backgrounds use the system control color; list and text backgrounds
        // use the system window color.
        Color color = new Color(SystemColor.control.getRGB());
        Color color1 = new Color(SystemColor.window.getRGB());
        setLayout(new GridBagLayout());
        setVisible(false);
        setSize(452, 409);
        openFileDialog1.setMode(0);
        openFileDialog1.setTitle("Open");
        ((BorderPanel)toolBarPanel1).setBounds(0, 0, 452, 29);
        ((BorderPanel)toolBarPanel1).setBackground(color);
        add(toolBarPanel1, new GridBagConstraintsD(0, 0, 10, 2, 5D, 5D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
        try {
            // Resource keys are the English labels themselves, padding spaces included; getString
            // throws MissingResourceException for an unknown key, so each key used here has to
            // exist in the bundle.
            btn_open.setText(resourceBundle.getString(" Open Jar "));
        }
        catch(PropertyVetoException propertyvetoexception) { }
        ((Component) (btn_open)).setBounds(0, 0, 49, 20);
        ((Component) (btn_open)).setFont(fButtonFont);
        ((Container)toolBarPanel1).add(btn_open);
        try {
            btn_view.setText(resourceBundle.getString(" View "));
        }
        catch(PropertyVetoException propertyvetoexception1) { }
        ((Component) (btn_view)).setBounds(49, 0, 29, 20);
        ((Component) (btn_view)).setFont(fButtonFont);
        ((Container)toolBarPanel1).add(btn_view);
        try {
            btn_clear_display.setText(resourceBundle.getString(" Clear Display "));
        }
        catch(PropertyVetoException propertyvetoexception2) { }
        ((Component) (btn_clear_display)).setBounds(78, 0, 67, 20);
        ((Component) (btn_clear_display)).setFont(fButtonFont);
        ((Container)toolBarPanel1).add(btn_clear_display);
        try {
            btn_toggle_man.setText(resourceBundle.getString(" Hide Manifest Display "));
        }
        catch(PropertyVetoException propertyvetoexception3) { }
        ((Component) (btn_toggle_man)).setBounds(145, 0, 106, 20);
        ((Component) (btn_toggle_man)).setFont(fButtonFont);
        ((Container)toolBarPanel1).add(btn_toggle_man);
        try {
            btn_toggle_zip.setText(resourceBundle.getString(" Hide Zip Display "));
        }
        catch(PropertyVetoException propertyvetoexception4) { }
        ((Component) (btn_toggle_zip)).setBounds(251, 0, 82, 20);
        ((Component) (btn_toggle_zip)).setFont(fButtonFont);
        ((Container)toolBarPanel1).add(btn_toggle_zip);
        pan_mlist.setLayout(new GridLayout(1, 1, 0, 0));
        pan_mlist.setBounds(0, 28, 452, 160);
        pan_mlist.setBackground(color1);
        add(pan_mlist, new GridBagConstraintsD(0, 3, 10, 10, 500D, 500D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
        try {
            ml_ziplist.setHeadingFont(new Font("SansSerif", 1, 12));
        }
        catch(PropertyVetoException propertyvetoexception5) { }
        try {
            ml_ziplist.setMultipleMode(true);
            ml_ziplist.setCellBg(color1);
        }
        catch(PropertyVetoException propertyvetoexception6) { }
        try {
            // Eleven column widths, one for each heading set below, the last for the blank extra
            // heading.
            String as[] = new String[11];
            as[0] = "210";
            as[1] = "245";
            as[2] = "39";
            as[3] = "49";
            as[4] = "52";
            as[5] = "63";
            as[6] = "63";
            as[7] = "50";
            as[8] = "38";
            as[9] = "53";
            as[10] = "1";
            ml_ziplist.setColumnSizes(as);
        }
        catch(PropertyVetoException propertyvetoexception7) { }
        try {
            ml_ziplist.setCellFont(new Font("DialogInput", 0, 12));
            ml_ziplist.setHeadingBg(color);
        }
        catch(PropertyVetoException propertyvetoexception8) { }
        try {
            // Headings follow the same order as the fields joined by RefreshMultiList: name,
            // package path, bean, design, depends, date, time, size, ratio and packed, then an
            // empty eleventh heading.
            String as1[] = new String[11];
            as1[0] = resourceBundle.getString("Name");
            as1[1] = resourceBundle.getString("Package");
            as1[2] = resourceBundle.getString("Bean");
            as1[3] = resourceBundle.getString("Design");
            as1[4] = resourceBundle.getString("Depend");
            as1[5] = resourceBundle.getString("Date");
            as1[6] = resourceBundle.getString("Time");
            as1[7] = resourceBundle.getString("Size");
            as1[8] = resourceBundle.getString("Ratio");
            as1[9] = resourceBundle.getString("Packed");
            as1[10] = "";
            ml_ziplist.setHeadings(as1);
        }
        catch(PropertyVetoException propertyvetoexception9) { }
        ((Component) (ml_ziplist)).setBounds(0, 0, 452, 160);
        ((Component) (ml_ziplist)).setBackground(color1);
        pan_mlist.add(ml_ziplist);
        pan_textarea.setLayout(new GridBagLayout());
        pan_textarea.setBounds(0, 188, 452, 180);
        pan_textarea.setBackground(color1);
        add(pan_textarea, new GridBagConstraintsD(0, 13, 10, 3, 150D, 150D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
        ta_display.setBounds(0, 0, 452, 180);
        pan_textarea.add(ta_display, new GridBagConstraintsD(0, 0, 10, 10, 100D, 100D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
        pan_status.setLayout(new GridLayout(1, 1, 0, 0));
        pan_status.setBounds(0, 368, 452, 40);
        add(pan_status, new GridBagConstraintsD(0, 17, 1, 1, 1.0D, 1.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
        try {
            ((BorderPanel)sb_status).setBevelStyle(0);
        }
        catch(PropertyVetoException propertyvetoexception10) { }
        ((BorderPanel)sb_status).setBounds(0, 0, 452, 40);
        ((Component) (sb_status)).setForeground(Color.black);
        ((BorderPanel)sb_status).setBackground(color);
        pan_status.add(sb_status);
        setTitle("Jar Viewer -");
        menuFile.setLabel(resourceBundle.getString("File"));
        menuFile.add(miOpen);
        miOpen.setLabel(resourceBundle.getString("Open..."));
        miOpen.setShortcut(new MenuShortcut(79, false));
        menuFile.add(miClose);
        miClose.setLabel(resourceBundle.getString("Close"));
        menuFile.addSeparator();
        menuFile.add(miExit);
        miExit.setLabel(resourceBundle.getString("Exit"));
        miExit.setShortcut(new MenuShortcut(69, false));
        mainMenuBar.add(menuFile);
        menuAction.setLabel(resourceBundle.getString("Action"));
        menuAction.add(mi_view_selected_entries);
        mi_view_selected_entries.setLabel(resourceBundle.getString("View Selected Entries"));
        mi_view_selected_entries.setShortcut(new MenuShortcut(86, false));
        menuAction.add(mi_view_all_entries);
        mi_view_all_entries.setLabel(resourceBundle.getString("View All Entries"));
        mi_view_all_entries.setShortcut(new MenuShortcut(65, false));
        menuAction.add(mi_clear_display);
        mi_clear_display.setLabel(resourceBundle.getString("Clear Display"));
        mi_clear_display.setShortcut(new MenuShortcut(82, false));
        menuAction.add(mi_deselect_all);
        mi_deselect_all.setLabel(resourceBundle.getString("Deselect All"));
        mi_deselect_all.setShortcut(new MenuShortcut(68, false));
        menuAction.add(mi_sort_by_type);
        mi_sort_by_type.setLabel(resourceBundle.getString("Sort by File Type"));
        mi_sort_by_type.setShortcut(new MenuShortcut(84, false));
        mainMenuBar.add(menuAction);
        setMenuBar(mainMenuBar);
        // One SymAction instance serves every menu item, button and the table; it dispatches on
        // the event source.
        addWindowListener(new SymWindow(this));
        SymAction symaction = new SymAction();
        miOpen.addActionListener(symaction);
        miExit.addActionListener(symaction);
        mi_view_selected_entries.addActionListener(symaction);
        ml_ziplist.addActionListener(symaction);
        mi_view_all_entries.addActionListener(symaction);
        mi_clear_display.addActionListener(symaction);
        mi_deselect_all.addActionListener(symaction);
        mi_sort_by_type.addActionListener(symaction);
        ((ButtonBase) (btn_open)).addActionListener(symaction);
        ((ButtonBase) (btn_view)).addActionListener(symaction);
        ((ButtonBase) (btn_clear_display)).addActionListener(symaction);
        ((ButtonBase) (btn_toggle_man)).addActionListener(symaction);
        ((ButtonBase) (btn_toggle_zip)).addActionListener(symaction);
        miClose.addActionListener(symaction);
        // Mouse enter and exit on the five toolbar buttons show and clear hint text in the status
        // bar.
        SymMouse symmouse = new SymMouse(this);
        ((Component) (btn_open)).addMouseListener(symmouse);
        ((Component) (btn_view)).addMouseListener(symmouse);
        ((Component) (btn_clear_display)).addMouseListener(symmouse);
        ((Component) (btn_toggle_man)).addMouseListener(symmouse);
        ((Component) (btn_toggle_zip)).addMouseListener(symmouse);
        // Multiple selection is set a second time here; the text area is made read-only, so the
        // display changes only through the append, insert and replace calls in this class.
        try {
            ml_ziplist.setMultipleMode(true);
            ta_display.setEditable(false);
        }
        catch(PropertyVetoException propertyvetoexception11) {
            System.out.println(propertyvetoexception11);
        }
        // Each ViewState gets two registered states for one toggle button, pairing a button label
        // with the panel it controls; both start at state 1.
        m_view_state_man = new ViewState(this);
        m_view_state_zip = new ViewState(this);
        m_view_state_man.registerState(btn_toggle_man, resourceBundle.getString(" Show Manifest Display "), pan_textarea, null, 5);
        m_view_state_man.registerState(btn_toggle_man, resourceBundle.getString(" Hide Manifest Display "), pan_textarea, null, 4);
        m_view_state_zip.registerState(btn_toggle_zip, resourceBundle.getString(" Show Zip Display "), pan_mlist, null, 5);
        m_view_state_zip.registerState(btn_toggle_zip, resourceBundle.getString(" Hide Zip Display "), pan_mlist, null, 4);
        m_view_state_man.setState(1);
        m_view_state_zip.setState(1);
        cDefaultCursor = Cursor.getDefaultCursor();
        vSortedList = null;
        // Start with the archive-dependent menu items and buttons disabled until a file loads.
        nojarMenuState();
        show();
        // A synthetic action event opens the file dialog right after the frame appears.
        miOpen_Action(new ActionEvent(this, 1001, "Open Dialog"));
    }

    /**
     * Same as the no-argument constructor, but replaces the title afterwards; the file dialog has
     * already run by then.
     */
    public JarViewer(String s) {
        this();
        setTitle(s);
    }

    /**
     * Hides and disposes the frame, then ends the whole JVM, so closing a viewer window stops the
     * program.
     */
    void Frame1_WindowClosing(WindowEvent windowevent) {
        setVisible(false);
        dispose();
        System.exit(0);
    }

    /**
     * Creates the entry list for fCompressedFile and reads its entries. On failure fFileList is
     * reset to null, so later actions see no open archive. Returns whether the load succeeded.
     */
    public boolean LoadFileInformation() {
        fFileList = new CompressedFileList(fCompressedFile, this);
        if(!fFileList.LoadFileInfo()) {
            fFileList = null;
            return false;
        }
        return true;
    }

    /**
     * Formats one display row per entry and hands them to the table. Each row joins ten fields
     * with ';'. The row is also stored in the entry's fDisplay, which displayList reuses when
     * showing the sorted order. With no file list the table is just cleared. m_manifest_list has
     * to be set before this runs.
     */
    void RefreshMultiList() {
        if(fFileList == null) {
            ml_ziplist.clear();
            ml_ziplist.redraw();
            return;
        }
        String as[] = new String[fFileList.GetNumberOfFiles()];
        DateFormat dateformat = DateFormat.getDateInstance(3);
        DateFormat dateformat1 = DateFormat.getTimeInstance(3);
        StringBuffer stringbuffer = new StringBuffer();
        CompressedFileInfo compressedfileinfo = null;
        Enumeration enumeration = fFileList.getList().elements();
        int i = 0;
        ManifestEntry manifestentry = new ManifestEntry();
        Hashtable hashtable = m_manifest_list.getList();
        while(enumeration.hasMoreElements())  {
            compressedfileinfo = (CompressedFileInfo)enumeration.nextElement();
            String s2;
            // Manifest lookup key: the bare name for top-level entries, otherwise path + '/' +
            // name, e.g. path com/x and name A.class give com/x/A.class; miView_Selected_Entries
            // builds the same key.
            if(compressedfileinfo.fPath.equals(""))
                s2 = compressedfileinfo.fName;
            else
                s2 = compressedfileinfo.fPath + "/" + compressedfileinfo.fName;
            manifestentry = (ManifestEntry)hashtable.get(s2);
            // Entries absent from the manifest get a fresh ManifestEntry in place of null, so the
            // flag checks below need no null test.
            if(manifestentry == null)
                manifestentry = new ManifestEntry();
            stringbuffer.setLength(0);
            stringbuffer.append(compressedfileinfo.fName);
            stringbuffer.append(';');
            stringbuffer.append(compressedfileinfo.fPath);
            stringbuffer.append(';');
            if(manifestentry.m_isBean)
                stringbuffer.append(BEAN);
            stringbuffer.append(';');
            if(manifestentry.m_isDesign)
                stringbuffer.append(DESIGN);
            stringbuffer.append(';');
            if(manifestentry.m_isDepends)
                stringbuffer.append(DEPENDS);
            stringbuffer.append(';');
            stringbuffer.append(dateformat.format(compressedfileinfo.fDate));
            stringbuffer.append(';');
            Calendar calendar;
            int j;
            (calendar = Calendar.getInstance()).setTime(compressedfileinfo.fDate);
            // Hour of day (Calendar field 11). A space is added for hours 1-9 and 13-21, the hours
            // that show one digit on a 12-hour clock; e.g. 14:30 gets the space and reads ' 2:30
            // PM', while 10:30 and 12:30 stay as they are. Hour 0 is not padded because it shows
            // as 12.
            if((j = calendar.get(11)) > 0 && j < 10 || j > 12 && j < 22)
                stringbuffer.append(LEADING_SPACE_TIME_0 + dateformat1.format(compressedfileinfo.fDate));
            else
                stringbuffer.append(dateformat1.format(compressedfileinfo.fDate));
            stringbuffer.append(';');
            long l1;
            String s4;
            // Right-aligns the uncompressed size: e.g. 4200 has four digits, falls in the <= 9999
            // branch and gets two spaces, for six characters in all.
            if((l1 = compressedfileinfo.fSize) <= 9L)
                s4 = LEADING_SPACE_8;
            else
            if(l1 <= 99L)
                s4 = LEADING_SPACE_7;
            else
            if(l1 <= 999L)
                s4 = LEADING_SPACE_6;
            else
            if(l1 <= 9999L)
                s4 = LEADING_SPACE_5;
            else
            if(l1 <= 99999L)
                s4 = LEADING_SPACE_4;
            else
            if(l1 <= 999999L)
                s4 = LEADING_SPACE_3;
            else
            if(l1 <= 9999999L)
                s4 = LEADING_SPACE_2;
            else
            if(l1 <= 99999999L)
                s4 = LEADING_SPACE_1;
            else
                s4 = LEADING_SPACE_0;
            stringbuffer.append(s4 + Long.toString(l1));
            stringbuffer.append(';');
            String s3;
            // Ratio padding: up to 9 gets two spaces, 10 to 99 gets one, and anything above gets
            // none; the last two branches give the same result.
            if((j = compressedfileinfo.fRatio) <= 9)
                s3 = LEADING_SPACE_PER_2;
            else
            if(j <= 99)
                s3 = LEADING_SPACE_PER_1;
            else
            if(j <= 100)
                s3 = LEADING_SPACE_PER_0;
            else
                s3 = LEADING_SPACE_PER_0;
            stringbuffer.append(s3 + j);
            stringbuffer.append("%;");
            long l2;
            String s5;
            // Packed size uses the same padding ladder as the size column.
            if((l2 = compressedfileinfo.fPacked) <= 9L)
                s5 = LEADING_SPACE_8;
            else
            if(l2 <= 99L)
                s5 = LEADING_SPACE_7;
            else
            if(l2 <= 999L)
                s5 = LEADING_SPACE_6;
            else
            if(l2 <= 9999L)
                s5 = LEADING_SPACE_5;
            else
            if(l2 <= 99999L)
                s5 = LEADING_SPACE_4;
            else
            if(l2 <= 999999L)
                s5 = LEADING_SPACE_3;
            else
            if(l2 <= 9999999L)
                s5 = LEADING_SPACE_2;
            else
            if(l2 <= 99999999L)
                s5 = LEADING_SPACE_1;
            else
                s5 = LEADING_SPACE_0;
            stringbuffer.append(s5 + Long.toString(l2));
            // The row is kept on the entry for displayList.
            compressedfileinfo.fDisplay = stringbuffer.toString();
            as[i++] = compressedfileinfo.fDisplay;
        }
        try {
            ml_ziplist.setListItems(as);
            return;
        }
        catch(PropertyVetoException propertyvetoexception) {
            System.out.println(propertyvetoexception);
        }
    }

    /**
     * Restores the normal cursor on the frame and the text cursor in the text area after a
     * waitCursor call.
     */
    private void activeCursor() {
        setCursor(cDefaultCursor);
        ta_display.setCursor(cTextCursor);
    }

    /**
     * Once the native peer exists, the insets are known. The size read before super.addNotify is
     * grown by the insets, and each child is moved right and down by the left and top insets, so
     * the designed layout sits inside the border. fComponentsAdjusted keeps this from happening
     * twice.
     */
    public void addNotify() {
        Dimension dimension = getSize();
        super.addNotify();
        if(fComponentsAdjusted)
            return;
        Insets insets = getInsets();
        setSize(insets.left + insets.right + dimension.width, insets.top + insets.bottom + dimension.height);
        Component acomponent[] = getComponents();
        for(int i = 0; i < acomponent.length; i++)  {
            Point point = acomponent[i].getLocation();
            point.translate(insets.left, insets.top);
            acomponent[i].setLocation(point);
        }

        fComponentsAdjusted = true;
    }

    void btnClearDisplay_actionPerformed(ActionEvent actionevent) {
        clearDisplay();
    }

    void btnClearDisplay_mouseEntered(MouseEvent mouseevent) {
        showStatus(resourceBundle.getString("Clear the text area for the manifest entries."));
    }

    /**
     * All mouse-exit handlers restore the same status: the busy message while a list is being
     * prepared, blank otherwise.
     */
    void btnClearDisplay_mouseExited(MouseEvent mouseevent) {
        if(bPreparingList)
            showStatus(resourceBundle.getString("Preparing List..."));
        else
            showStatus(BLANK_STATUS);
    }

    void btnOpen_actionPerformed(ActionEvent actionevent) {
        // Passes null as the event; miOpen_Action never reads its argument.
        miOpen_Action(null);
    }

    void btnOpen_mouseEntered(MouseEvent mouseevent) {
        showStatus(resourceBundle.getString("Open a jar or zip file."));
    }

    void btnOpen_mouseExited(MouseEvent mouseevent) {
        if(bPreparingList)
            showStatus(resourceBundle.getString("Preparing List..."));
        else
            showStatus(BLANK_STATUS);
    }

    /**
     * Advances the manifest-panel toggle unless the list toggle is at state 0. Afterwards both
     * buttons are enabled, except that when the list toggle is at 1 and this one is at 0, the list
     * button is disabled, so the list toggle cannot be moved while this one is at 0.
     */
    void btnToggleMan_actionPerformed(ActionEvent actionevent) {
        if(m_view_state_zip.getCurrentState() == 0)
            return;
        m_view_state_man.goToNextState();
        int i = m_view_state_man.getCurrentState();
        int j = m_view_state_zip.getCurrentState();
        ((ButtonBase) (btn_toggle_man)).setEnabled(true);
        ((ButtonBase) (btn_toggle_zip)).setEnabled(true);
        if(j == 1 && i == 0) {
            ((ButtonBase) (btn_toggle_man)).setEnabled(true);
            ((ButtonBase) (btn_toggle_zip)).setEnabled(false);
        }
    }

    void btnToggleMan_mouseEntered(MouseEvent mouseevent) {
        showStatus(resourceBundle.getString("Show/Hide the Manifest information display."));
    }

    void btnToggleMan_mouseExited(MouseEvent mouseevent) {
        if(bPreparingList)
            showStatus(resourceBundle.getString("Preparing List..."));
        else
            showStatus(BLANK_STATUS);
    }

    /**
     * Mirror of btnToggleMan_actionPerformed with the roles of the two toggles swapped.
     */
    void btnToggleZip_actionPerformed(ActionEvent actionevent) {
        if(m_view_state_man.getCurrentState() == 0)
            return;
        m_view_state_zip.goToNextState();
        ((ButtonBase) (btn_toggle_man)).setEnabled(true);
        ((ButtonBase) (btn_toggle_zip)).setEnabled(true);
        int i = m_view_state_man.getCurrentState();
        int j = m_view_state_zip.getCurrentState();
        if(i == 1 && j == 0) {
            ((ButtonBase) (btn_toggle_man)).setEnabled(false);
            ((ButtonBase) (btn_toggle_zip)).setEnabled(true);
        }
    }

    void btnToggleZip_mouseEntered(MouseEvent mouseevent) {
        showStatus(resourceBundle.getString("Show/Hide the Zip information display."));
    }

    void btnToggleZip_mouseExited(MouseEvent mouseevent) {
        if(bPreparingList)
            showStatus(resourceBundle.getString("Preparing List..."));
        else
            showStatus(BLANK_STATUS);
    }

    void btnView_actionPerformed(ActionEvent actionevent) {
        miView_Selected_Entries(null);
    }

    void btnView_mouseEntered(MouseEvent mouseevent) {
        showStatus(resourceBundle.getString("View the selected entries' manifest information."));
    }

    void btnView_mouseExited(MouseEvent mouseevent) {
        if(bPreparingList)
            showStatus(resourceBundle.getString("Preparing List..."));
        else
            showStatus(BLANK_STATUS);
    }

    /**
     * Empties the text area by selecting everything and replacing the range from 0 to the
     * selection end with an empty string.
     */
    void clearDisplay() {
        ta_display.selectAll();
        ta_display.replaceRange("", 0, ta_display.getSelectionEnd());
    }

    /**
     * Flattens the extension groups into saList in group order, keeping the order insertIntoList
     * gave within each group, then shows the result. It relies on each entry's fDisplay, which
     * RefreshMultiList set when the file was opened.
     */
    private void displayList() {
        saList = new String[fFileList.GetNumberOfFiles()];
        int j = 0;
        for(int i = 0; i < vSortedList.size(); i++)  {
            Vector vector = (Vector)vSortedList.elementAt(i);
            int k = vector.size();
            if(k > 0) {
                for(int l = 0; l < k; l++)  {
                    CompressedFileInfo compressedfileinfo = (CompressedFileInfo)vector.elementAt(l);
                    saList[j] = compressedfileinfo.fDisplay;
                    j++;
                }

            }
        }

        try {
            ml_ziplist.setListItems(saList);
            ((Component) (ml_ziplist)).repaint();
            return;
        }
        catch(PropertyVetoException propertyvetoexception) {
            System.out.println(propertyvetoexception);
        }
    }

    /**
     * Inserts an entry into a group kept in ascending fName order, before the first entry with a
     * greater name, so equal names stay in arrival order. The middle element picks where the scan
     * starts: a smaller name scans from 0, otherwise from the middle. E.g. inserting d into [a, c,
     * e]: the middle is c, d is not smaller, so the scan starts at index 1 and d goes in at index
     * 2. With no greater name the entry is appended. String.compareTo orders by character code, so
     * uppercase names sort before lowercase ones.
     */
    private void insertIntoList(CompressedFileInfo compressedfileinfo, Vector vector) {
        CompressedFileInfo compressedfileinfo1 = null;
        boolean flag = false;
        Vector vector1 = vector;
        int i = vector1.size();
        if(i > 0) {
            int l;
            int k = l = i / 2;
            CompressedFileInfo compressedfileinfo2 = (CompressedFileInfo)vector1.elementAt(k);
            int j;
            if(compressedfileinfo.fName.compareTo(compressedfileinfo2.fName) < 0)
                j = 0;
            else
                j = k;
            for(; j < i && !flag; j++)  {
                compressedfileinfo2 = (CompressedFileInfo)vector1.elementAt(j);
                if(compressedfileinfo.fName.compareTo(compressedfileinfo2.fName) < 0) {
                    vector1.insertElementAt(compressedfileinfo, j);
                    flag = true;
                }
            }

            if(!flag)
                vector1.addElement(compressedfileinfo);
        } else
        if(vector1 != null)
            vector1.addElement(compressedfileinfo);
    }

    /**
     * Builds a viewer, which already shows itself and opens the file dialog in its constructor,
     * then calls show again.
     */
    public static void main(String args[]) {
        new JarViewer().show();
    }

    void miClearDisplay_Action(ActionEvent actionevent) {
        clearDisplay();
    }

    /**
     * Drops every piece of state tied to the archive and returns to the no-archive menu state; the
     * title is reset to the bare prefix.
     */
    void miClose_Action(ActionEvent actionevent) {
        clearDisplay();
        ml_ziplist.clear();
        setTitle(resourceBundle.getString("Jar Viewer - "));
        m_manifest_list = null;
        fCompressedFile = null;
        fFileList = null;
        vSortedList = null;
        saList = null;
        nojarMenuState();
    }

    void miDeselectAll_Action(ActionEvent actionevent) {
        ml_ziplist.deselectAll();
    }

    void miExit_Action(ActionEvent actionevent) {
        // Routes through the window-closing path with a synthetic WINDOW_CLOSING (201) event, so
        // Exit also ends the JVM.
        Frame1_WindowClosing(new WindowEvent(this, 201));
    }

    /**
     * Asks for an archive and loads it. A cancelled dialog leaves everything unchanged, and a
     * missing file only updates the status. Otherwise all per-archive state is dropped, the
     * entries are loaded, the manifest is parsed, the table rows are built and the manifest header
     * goes to the text area. The argument is never read, which is why some callers pass null.
     */
    void miOpen_Action(ActionEvent actionevent) {
        // FileDialog.show blocks until the user picks a file or cancels; getFile returns null on
        // cancel.
        openFileDialog1.setFile("*.jar;*.zip");
        openFileDialog1.setTitle(resourceBundle.getString("Jar Viewer - Select a jar"));
        openFileDialog1.show();
        String s = openFileDialog1.getFile();
        if(s == null)
            return;
        String s1 = openFileDialog1.getDirectory() + s;
        fCompressedFile = null;
        fCompressedFile = new File(openFileDialog1.getDirectory(), openFileDialog1.getFile());
        if(!fCompressedFile.exists())  {
            showStatus(resourceBundle.getString("File does not exist: ") + s);
            return;
        }
        // Old archive state is cleared before loading, so a failed load leaves no stale list
        // behind; on failure the menus go back to the no-archive state.
        waitCursor();
        showStatus(resourceBundle.getString("Loading ") + s1 + " ...");
        setTitle(resourceBundle.getString("Jar Viewer - ") + s1);
        m_manifest_list = null;
        fFileList = null;
        vSortedList = null;
        saList = null;
        if(!LoadFileInformation())  {
            showStatus(resourceBundle.getString("Could not load ") + s);
            ml_ziplist.clear();
            nojarMenuState();
            activeCursor();
            return;
        }
        clearDisplay();
        ml_ziplist.clear();
        m_manifest_list = null;
        // The manifest list is built over the same entry table and then filled from the archive's
        // manifest; the result tells whether a manifest was found.
        m_manifest_list = new ManifestList(fFileList.getList());
        showStatus(resourceBundle.getString("Parsing Manifest File..."));
        m_have_manifest = m_manifest_list.parseManifestInZipFile(fCompressedFile);
        // bPreparingList covers RefreshMultiList and the rest of this method, so button mouse-exit
        // events in that span keep the busy status.
        bPreparingList = true;
        showStatus(resourceBundle.getString("Preparing List..."));
        RefreshMultiList();
        showStatus(resourceBundle.getString("Loading Complete"));
        // Header text from the manifest is shown first; putToDisplay(String) skips it when it is
        // empty.
        String s2 = m_manifest_list.getHeader();
        putToDisplay(s2);
        if(!m_have_manifest)
            putToDisplay(resourceBundle.getString("No Manifest File in this jar.") + "\n");
        activeCursor();
        openjarMenuState();
        bPreparingList = false;
    }

    /**
     * Groups the entries by file extension and shows them group by group, sorted by name inside
     * each group. The groups are built only when saList is null, that is on the first sort since
     * the archive was opened; later sorts reuse them.
     */
    void miSortByType(ActionEvent actionevent) {
        if(fFileList == null) {
            showStatus(resourceBundle.getString("No jar is currently open."));
            return;
        }
        waitCursor();
        showStatus(resourceBundle.getString("Sorting list by file type..."));
        if(saList == null) {
            vSortedList = new Vector();
            Vector vector = new Vector();
            Enumeration enumeration = fFileList.getList().elements();
            // Four seed groups at fixed indexes: 0 for .class, 1 for .gif, 2 for .java and 3 for
            // names without a dot. Each other extension gets a new group appended in the order it
            // is first seen.
            vector.addElement(".class");
            vSortedList.addElement(new Vector());
            vector.addElement(".gif");
            vSortedList.addElement(new Vector());
            vector.addElement(".java");
            vSortedList.addElement(new Vector());
            vector.addElement("");
            vSortedList.addElement(new Vector());
            CompressedFileInfo compressedfileinfo = null;
            while(enumeration.hasMoreElements())  {
                compressedfileinfo = (CompressedFileInfo)enumeration.nextElement();
                int i;
                // The extension includes the dot and is taken from the last dot, so a.b.gif goes
                // to .gif. Matching is exact and case-sensitive, so .CLASS gets its own group.
                if((i = compressedfileinfo.fName.lastIndexOf('.')) == -1)  {
                    insertIntoList(compressedfileinfo, (Vector)vSortedList.elementAt(3));
                } else  {
                    String s = compressedfileinfo.fName.substring(i, compressedfileinfo.fName.length());
                    boolean flag = false;
                    for(int j = 0; j < vector.size() && !flag; j++)  {
                        if(s.equals((String)vector.elementAt(j))) {
                            insertIntoList(compressedfileinfo, (Vector)vSortedList.elementAt(j));
                            flag = true;
                        }
                    }

                    if(!flag)  {
                        Vector vector1 = new Vector();
                        vector.addElement(s);
                        vSortedList.addElement(vector1);
                        insertIntoList(compressedfileinfo, vector1);
                    }
                }
            }
        }
        displayList();
        openjarMenuState();
        activeCursor();
        showStatus(resourceBundle.getString("Finished Sorting"));
    }

    /**
     * Selects every row, shows all their manifest sections, then inserts the manifest header at
     * the top and moves the caret there.
     */
    void miViewAllEntries_Action(ActionEvent actionevent) {
        if(fFileList == null) {
            showStatus("No jar is currently open.");
            return;
        }
        nojarMenuState();
        clearDisplay();
        showStatus(resourceBundle.getString("Viewing All Entries"));
        ml_ziplist.selectAll();
        miView_Selected_Entries(actionevent);
        ta_display.insert(m_manifest_list.getHeader(), 0);
        ta_display.setCaretPosition(0);
        openjarMenuState();
    }

    /**
     * Looks up the manifest section of each selected row by its path/name key and shows the
     * sections found, followed by a list of rows that have none. Rows with an empty name and the
     * manifest file itself are skipped. Menus are disabled while this runs and re-enabled at the
     * end.
     */
    void miView_Selected_Entries(ActionEvent actionevent) {
        String as[] = null;
        String s = null;
        String s1 = null;
        boolean flag = false;
        boolean flag1 = false;
        boolean flag2 = false;
        if(fFileList == null)
            return;
        Vector vector = new Vector();
        Vector vector1 = new Vector();
        nojarMenuState();
        showStatus(resourceBundle.getString("Viewing Selected Entries"));
        int ai[] = ml_ziplist.getSelectedRows();
        if(ai == null) {
            System.out.println("rows is null");
            return;
        }
        Hashtable hashtable = m_manifest_list.getList();
        for(int i = 0; i < ai.length; i++)  {
            String s2 = "";
            boolean flag3 = false;
            boolean flag5 = false;
            // Columns 0 and 1 hold the name and the path, the first two fields of the rows built
            // by RefreshMultiList.
            s1 = ml_ziplist.getCellText(ai[i], 0);
            s = ml_ziplist.getCellText(ai[i], 1);
            // Same key rule as RefreshMultiList; an empty name with a non-empty path marks the row
            // to be skipped.
            if(s.equals(""))
                s2 = s1;
            else
            if(s1.equals(""))
                flag5 = true;
            else
                s2 = s + "/" + s1;
            if(s2.equals("META-INF/MANIFEST.MF"))
                flag5 = true;
            if(flag5)
                continue;
            ManifestEntry manifestentry;
            if((manifestentry = (ManifestEntry)hashtable.get(s2)) != null)
                vector.addElement(manifestentry);
            else
                vector1.addElement(s2);
        }

        if(vector.size() > 0)
            putToDisplay(vector, true);
        int j;
        if((j = vector1.size()) > 0)  {
            String as1[] = new String[j];
            for(int k = 0; k < j; k++)
                as1[k] = (String)vector1.elementAt(k);

            putToDisplay(as1);
        }
        openjarMenuState();
    }

    /**
     * Action events from the table show the selected entries, just like the View button.
     */
    void mlZiplist_actionPerformed(ActionEvent actionevent) {
        miView_Selected_Entries(actionevent);
    }

    /**
     * Disables everything that needs an open archive; Open and Exit stay enabled.
     */
    private void nojarMenuState() {
        mi_view_selected_entries.setEnabled(false);
        mi_view_all_entries.setEnabled(false);
        mi_clear_display.setEnabled(false);
        mi_deselect_all.setEnabled(false);
        mi_sort_by_type.setEnabled(false);
        miClose.setEnabled(false);
        ((ButtonBase) (btn_toggle_man)).setEnabled(false);
        ((ButtonBase) (btn_toggle_zip)).setEnabled(false);
        ((ButtonBase) (btn_view)).setEnabled(false);
        ((ButtonBase) (btn_clear_display)).setEnabled(false);
    }

    /**
     * Enables the archive actions. The toggle buttons follow the current pair of ViewState values:
     * when one toggle is at 0 and the other at 1, the button of the one at 1 is disabled, matching
     * the toggle handlers.
     */
    private void openjarMenuState() {
        mi_view_selected_entries.setEnabled(true);
        mi_view_all_entries.setEnabled(true);
        mi_clear_display.setEnabled(true);
        mi_deselect_all.setEnabled(true);
        mi_sort_by_type.setEnabled(true);
        miClose.setEnabled(true);
        if(m_view_state_man.getCurrentState() == 0 && m_view_state_zip.getCurrentState() == 1) {
            ((ButtonBase) (btn_toggle_man)).setEnabled(true);
            ((ButtonBase) (btn_toggle_zip)).setEnabled(false);
        } else
        if(m_view_state_man.getCurrentState() == 1 && m_view_state_zip.getCurrentState() == 0) {
            ((ButtonBase) (btn_toggle_man)).setEnabled(false);
            ((ButtonBase) (btn_toggle_zip)).setEnabled(true);
        } else {
            ((ButtonBase) (btn_toggle_man)).setEnabled(true);
            ((ButtonBase) (btn_toggle_zip)).setEnabled(true);
        }
        ((ButtonBase) (btn_view)).setEnabled(true);
        ((ButtonBase) (btn_clear_display)).setEnabled(true);
    }

    /**
     * Appends one line; an empty string adds nothing.
     */
    void putToDisplay(String s) {
        if(s.equals(""))
            return;
        ta_display.append(s + "\n");
    }

    /**
     * Writes the m_block lines of each entry, a blank line after each entry, then a separator
     * line. Nothing is written when the flag is false or the vector is empty.
     */
    void putToDisplay(Vector vector, boolean flag) {
        ManifestEntry manifestentry = null;
        StringBuffer stringbuffer = new StringBuffer();
        int i;
        if((i = vector.size()) == 0)
            return;
        for(int j = 0; j < i; j++)  {
            manifestentry = (ManifestEntry)vector.elementAt(j);
            for(int k = 0; k < manifestentry.m_block.length; k++)
                stringbuffer.append(manifestentry.m_block[k] + "\n");

            stringbuffer.append("\n");
        }

        if(flag)  {
            ta_display.append(stringbuffer.toString());
            ta_display.append("---------------------------------\n");
        }
    }

    /**
     * Lists entries that have no manifest section, one 'No Manifest Entry:' line each, followed by
     * a blank line.
     */
    void putToDisplay(String as[]) {
        StringBuffer stringbuffer = new StringBuffer();
        for(int i = 0; i < as.length; i++)
            stringbuffer.append("No Manifest Entry: " + as[i] + "\n");

        ta_display.append(stringbuffer.toString() + "\n");
    }

    /**
     * Showing places the frame at (50, 50), shows it, grows it by one pixel each way and shows it
     * again; the size change makes the frame lay out again with its peer in place. Each show adds
     * another pixel, so a frame shown twice is two pixels wider and taller than before.
     */
    public void setVisible(boolean flag) {
        if(flag)  {
            setLocation(50, 50);
            super.setVisible(flag);
            Dimension dimension;
            (dimension = getSize()).width++;
            dimension.height++;
            setSize(dimension);
            super.setVisible(flag);
        } else  {
            super.setVisible(flag);
        }
    }

    /**
     * All status bar updates go through here; a vetoed change is printed to standard output
     * instead of being shown.
     */
    void showStatus(String s) {
        try {
            sb_status.setStatusText(s);
        }
        catch(PropertyVetoException propertyvetoexception) {
            System.out.println(resourceBundle.getString("Status Bar could not be set: ") + propertyvetoexception);
        }
    }

    /**
     * Wait cursor for the frame and the text area; activeCursor undoes it.
     */
    private void waitCursor() {
        setCursor(Cursor.getPredefinedCursor(3));
        ta_display.setCursor(cWaitCursor);
    }

    static {
        // Falls back to a directly constructed JarViewerResource when the bundle lookup fails for
        // any reason.
        try {
            resourceBundle = ResourceBundle.getBundle("symantec.itools.vcafe.jarviewer.JarViewerResource");
        }
        catch(Exception exception) {
            resourceBundle = new JarViewerResource();
        }
    }

    /**
     * Single action listener for the menus, toolbar buttons and table. It compares the event
     * source by identity with each component field and calls the matching handler; sources not
     * listed are ignored.
     */
    class SymAction implements ActionListener {

        public void actionPerformed(ActionEvent actionevent) {
            Object obj = actionevent.getSource();
            if(obj == miOpen)
                miOpen_Action(actionevent);
            else
            if(obj == miExit)
                miExit_Action(actionevent);
            else
            if(obj == mi_view_selected_entries)
                miView_Selected_Entries(actionevent);
            else
            if(obj == ml_ziplist)
                mlZiplist_actionPerformed(actionevent);
            else
            if(obj == mi_view_all_entries)
                miViewAllEntries_Action(actionevent);
            else
            if(obj == mi_clear_display)
                miClearDisplay_Action(actionevent);
            else
            if(obj == mi_deselect_all)
                miDeselectAll_Action(actionevent);
            else
            if(obj == btn_open)
                btnOpen_actionPerformed(actionevent);
            else
            if(obj == mi_sort_by_type)
                miSortByType(actionevent);
            else
            if(obj == btn_view)
                btnView_actionPerformed(actionevent);
            else
            if(obj == btn_clear_display)
                btnClearDisplay_actionPerformed(actionevent);
            else
            if(obj == btn_toggle_man)
                btnToggleMan_actionPerformed(actionevent);
            else
            if(obj == btn_toggle_zip)
                btnToggleZip_actionPerformed(actionevent);
            else
            if(obj == miClose)
                miClose_Action(actionevent);
        }

        SymAction() {
        }
    }

    /**
     * Forwards a closing event only when it comes from the viewer this listener was built for.
     */
    static class SymWindow extends WindowAdapter {

        public void windowClosing(WindowEvent windowevent) {
            if(windowevent.getSource() == viewer)
                viewer.Frame1_WindowClosing(windowevent);
        }

        SymWindow(JarViewer jarviewer) {
            super();
            viewer = jarviewer;
        }

        private JarViewer viewer;
    }

    /**
     * Shows the hint for each toolbar button in the status bar on mouse enter and restores the
     * normal status on exit.
     */
    static class SymMouse extends MouseAdapter {

        public void mouseEntered(MouseEvent mouseevent) {
            Object obj = mouseevent.getSource();
            if(obj == viewer.btn_open)
                viewer.btnOpen_mouseEntered(mouseevent);
            else
            if(obj == viewer.btn_view)
                viewer.btnView_mouseEntered(mouseevent);
            else
            if(obj == viewer.btn_clear_display)
                viewer.btnClearDisplay_mouseEntered(mouseevent);
            else
            if(obj == viewer.btn_toggle_man)
                viewer.btnToggleMan_mouseEntered(mouseevent);
            else
            if(obj == viewer.btn_toggle_zip)
                viewer.btnToggleZip_mouseEntered(mouseevent);
        }

        public void mouseExited(MouseEvent mouseevent) {
            Object obj = mouseevent.getSource();
            if(obj == viewer.btn_open)
                viewer.btnOpen_mouseExited(mouseevent);
            else
            if(obj == viewer.btn_view)
                viewer.btnView_mouseExited(mouseevent);
            else
            if(obj == viewer.btn_clear_display)
                viewer.btnClearDisplay_mouseExited(mouseevent);
            else
            if(obj == viewer.btn_toggle_man)
                viewer.btnToggleMan_mouseExited(mouseevent);
            else
            if(obj == viewer.btn_toggle_zip)
                viewer.btnToggleZip_mouseExited(mouseevent);
        }

        private JarViewer viewer;

        SymMouse(JarViewer jarviewer) {
            super();
            viewer = jarviewer;
        }
    }


}
