/*
 * Adds an edit-Javadoc item to two contextual menus and opens the Javadoc plugin frame for the
 * chosen source file. init installs one item per menu id in popups, and all items share one action
 * listener and one menu listener. menuOpening records the selection and which menu opened, then
 * enables or disables the items. The action resolves a SourceFile from that recorded state and
 * stores it in a static field, which the frame reads through getCurrentFileSelection. It then
 * shows the frame on the main UI thread.
 */
package symantec.itools.vcafe.javadoc;

import javax.swing.SwingUtilities;
import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualMenu;
import com.lanretro.itools.vcafe.openapi.VisualMenuItem;
import com.lanretro.itools.vcafe.openapi.event.VisualMenuEvent;
import com.lanretro.itools.vcafe.openapi.event.VisualMenuListener;
import com.lanretro.itools.vcafe.openapi.pluginapi.Plugin;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.vcafe.visual.PVisualCafe;

public class JavadocEditorPlugin implements Plugin
{
	// contextual menu ids; 9 is the source file window
	private int[] popups = {8, 
				9};
	private final static int HELP_ID = 262159;
	private final static String BUNDLE_CLASS = "symantec.itools.vcafe.javadoc.JavaDocEditorBundle";
	private ResourceBundle javaDocEditorBundle;
	private String contextualMenuName;
	private String contextualMenuHelpText;
	/**
	 * Written by menuOpening and read by the action, so the action depends on a menu having opened
	 * first.
	 */
	private String currentSelection;
	private Vector menuItems = new Vector();
	/**
	 * Static so code outside this instance can fetch it; it is cleared by resetFileSelection and
	 * at the start of each action.
	 */
	private static SourceFile currentFileSelection;
	private int currentPopup;
	private VisualCafe visualCafe;

	public void destroy() 
	{
	}

	public static SourceFile getCurrentFileSelection()
	{
		return currentFileSelection;
	}

	public void getPluginInfo()
	{
	}

	/**
	 * Prefers the frontmost window when it is a source file, otherwise falls back to the first
	 * open source file, and returns null when none are open.
	 */
	private SourceFile getTopMostSourceFile()
	{
		SourceFile sf = null;
		Object o = visualCafe.getFrontmostWindow();
		if ( o instanceof SourceFile) { //may be a source file at the top
			sf = (SourceFile)o;
		}
		if (sf == null) {
			//there is no topmost source file
			SourceFile a[] = visualCafe.getSourceFiles();
			if (a!=null && a.length >=1 ) // at least one source file
				sf = a[0];
		}

		return sf;

	}

	private void handleContextualMenuAction(String menuItemName, int popupNumber)
	{
		currentFileSelection = null;

		// Menu 9 works from window state, so the file is found from the windows; other menus carry
		// a selected name, which is looked up.
		if (popupNumber ==  9) 
			currentFileSelection = getTopMostSourceFile();
		else
			currentFileSelection = visualCafe.getSourceFile(menuItemName);

		Runnable runner = new Runnable() {
			public void run() {
				((PVisualCafe)visualCafe).showPluginFrame("symantec/itools/vcafe/javadoc/JavaDocPlugIn");
			}
		};

		// The field is assigned before this call, so the frame can read it once shown; this blocks
		// until the runnable has finished on the main UI thread.
		visualCafe.runInMainUIThreadAndWait(runner);

	}


	public void init()
	{
		visualCafe = VisualCafe.getVisualCafe();
		javaDocEditorBundle = ResourceBundle.getBundle(BUNDLE_CLASS);
		contextualMenuName = javaDocEditorBundle.getString("Edit__Javadoc_Comments");
		contextualMenuHelpText = "";

		installContextualMenus(
			new ActionListener() { 
				public void actionPerformed(ActionEvent a) {
			        	// Deferred with invokeLater, so the handler runs after the menu event
			        	// completes, using the selection and popup recorded when the menu opened.
			        	SwingUtilities.invokeLater(new Runnable(){
					 	public void run(){
							handleContextualMenuAction(currentSelection,currentPopup);
						}
					});
				}
			},

			new VisualMenuListener(){


					public void menuOpening(VisualMenuEvent vme) {

						Vector v = vme.getSelection();
						if ( v!=null && v.size()>=1 )
							currentSelection = (String)v.elementAt(0);
						else
							currentSelection = null;

						//figure out which popup
						Menu menu = vme.getMenu();
						if (menu!=null) {
							// Menus are matched by identity; if none matches, currentPopup keeps
							// its value from the previous opening.
							for(int i=0; i<popups.length; i++) {
								if ( visualCafe.getContextualMenu(popups[i]) == menu ) {
									currentPopup = popups[i];
									break;
								}
							}
						}
						boolean windowOrProject =( currentPopup == 9);

						boolean enabled = true;

						int selectionSize = (v == null) ? 0 : v.size();
						// Menu 9 needs an empty selection, while other menus need exactly one
						// non-empty name; for example, one selected name enables the item on menu
						// 8 but disables it on menu 9.
						if ( (!windowOrProject && (selectionSize!=1||"".equals(currentSelection)) )|| 
							(windowOrProject && selectionSize!=0 ) ) {
							enabled = false;
						}

						// Every installed item gets the same state, including the one in the menu
						// that did not open.
						Enumeration e = menuItems.elements();
						while(e.hasMoreElements()) {
							MenuItem i = (MenuItem)e.nextElement();
							i.setEnabled(enabled);
						}

					}
				});

	}


	private void createContextualMenuItem(int popupNumber, ActionListener actionListener, VisualMenuListener vml )
	{
		VisualMenuItem vmi = new VisualMenuItem(contextualMenuName);
		menuItems.addElement(vmi);
		vmi.setHelpId(HELP_ID);
		vmi.setMessageText(contextualMenuHelpText);
		vmi.addActionListener(actionListener);
		// The same menu listener is attached to each menu, so menuOpening runs whichever of them
		// opens.
		VisualMenu vm = visualCafe.getContextualMenu(popupNumber);
		vm.add(vmi);
		vm.addVisualMenuListener(vml);

	}

	private void installContextualMenus(ActionListener actionListener, VisualMenuListener vml)
	{
		for(int i = 0; i < popups.length; i++)
			createContextualMenuItem(popups[i], actionListener, vml);

	}

	public static void resetFileSelection()
	{
		currentFileSelection = null;
	}

	public void restore(InputStream inputStream, boolean saved)
	{
	}

	public void save(OutputStream saveStream, boolean thisPlugInSaved)
	{
	}

}
