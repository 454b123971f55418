/*
 * Swing panel that lets the user pick a language, a country and, when the locale list is
 * unfiltered, a variant, and registers the result with the target project. userInitCode gets the
 * project's localization manager and locale codes, fills the language combo, then fills the
 * country combo for the chosen language. Item events rebuild these lists when the filter checkbox
 * or the language changes. Add (or Enter) builds a slash-separated locale path, has the manager
 * find or create its file, records it in the project, refreshes the editors and hides the parent
 * frame, so setParentFrame must be called before any button is used.
 */
package symantec.itools.vcafe.localization;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.vcafe.swing.RootPanePanel;
import symantec.itools.vcafe.visual.PVisualProject;

public class LocaleSelector extends RootPanePanel
{
	// Fields
	boolean					fComponentsAdjusted	= false;
    JPanel					eastSpacerPanel;
    JPanel					westSpacerPanel;
    JPanel					contentPanel;
    JCheckBox				filterLocalesCheckbox;
    JLabel					localeLabel;
    JComboBox				localeComboBox;
    JLabel					countryLabel;
    JComboBox				countryComboBox;
    JLabel					variantLabel;
    JTextField				variantTextField;
    JPanel					buttonPanel;
    JButton					addButton;
    JButton					closeButton;
    JButton					helpButton;
    /**
     * Language and country strings read from the combos on the last Add; null until Add has run.
     */
    String                  selectedLocale;
    String                  selectedCountry;
    String                  selectedLocaleRepresentation = "";
    String                  selectedCountryRepresentation = "";
    /**
     * Variant used by the last Add; forced to empty whenever the filter checkbox is selected.
     */
    String                  variant = "";
    boolean                 addButtonSelected = false;
    /**
     * Source of the language and country lists; userInitCode replaces it with the manager's locale
     * codes.
     */
    LocaleCodesContainer    localeContainer;
    /**
     * Mirrors the filter checkbox, which starts checked, so the first lists built are the filtered
     * ones.
     */
    boolean                 filterLocales = true;
    LocalizationManager     lManager;
    /**
     * Frame hosting this panel; Add, Cancel and the Enter and Escape keys all hide it, so it must
     * be set before any of them is used.
     */
    Frame                   parentFrame;
    /**
     * Help topic id passed to invokeHelp and also reported by the plug-in's getWinHelpId.
     */
    protected static final int HELP_ID = 262152;
    
    /**
     * Loaded when the object is built, before the constructor body; a missing bundle makes
     * getBundle throw MissingResourceException, and every label and button text below depends on
     * it.
     */
    private ResourceBundle resBundle = ResourceBundle.getBundle("symantec.itools.vcafe.localization.LocalizationWizardBundle");

	public LocaleSelector()
	{
	    super();
		getContentPane().setLayout(new BorderLayout(0, 0));
		// Goes through the overridden setVisible, which also moves the panel to (50, 50).
		setVisible(false);
        setSize(320,230);

		eastSpacerPanel = new JPanel();
		eastSpacerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		eastSpacerPanel.setBounds(336, 0, 10, 242);
		getContentPane().add("East", eastSpacerPanel);

		westSpacerPanel = new JPanel();
		westSpacerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		westSpacerPanel.setBounds(0, 0, 10, 242);
		getContentPane().add("West", westSpacerPanel);

		contentPanel = new JPanel();
		// Seven rows, one for each control added below: checkbox, language label and combo,
		// country label and combo, variant label and field.
		contentPanel.setLayout(new GridLayout(7, 1, 0, 5));
		contentPanel.setBounds(10, 0, 326, 242);
		getContentPane().add("Center", contentPanel);

		filterLocalesCheckbox = new JCheckBox();
		// Starts checked to agree with filterLocales being true.
		filterLocalesCheckbox.setSelected(true);
		filterLocalesCheckbox.setText(resBundle.getString("Locale_option"));
		filterLocalesCheckbox.setActionCommand("Show only JDK Supported Locales");
		filterLocalesCheckbox.setBounds(0, 0, 326, 30);
		contentPanel.add(filterLocalesCheckbox);

		localeLabel = new JLabel();
		localeLabel.setText(resBundle.getString("Choose_Language"));
		localeLabel.setBounds(0, 35, 326, 30);
		contentPanel.add(localeLabel);

		localeComboBox = new JComboBox();
		localeComboBox.setBounds(0, 70, 326, 30);
		contentPanel.add(localeComboBox);

		countryLabel = new JLabel();
		countryLabel.setText(resBundle.getString("Choose_Country"));
		countryLabel.setBounds(0, 105, 326, 30);
		contentPanel.add(countryLabel);

		countryComboBox = new JComboBox();
		countryComboBox.setBounds(0, 140, 326, 30);
		contentPanel.add(countryComboBox);

		variantLabel = new JLabel();
		variantLabel.setText(resBundle.getString("Variant"));
		variantLabel.setBounds(0, 175, 326, 30);
		contentPanel.add(variantLabel);

		variantTextField = new JTextField();
		variantTextField.setBounds(0, 210, 326, 30);
		contentPanel.add(variantTextField);
		
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		buttonPanel.setBounds(0, 242, 346, 27);
		getContentPane().add("South", buttonPanel);

		addButton = new JButton();
		addButton.setText(resBundle.getString("Add"));
		addButton.setBounds(105, 5, 29, 27);
		addButton.setMnemonic((int)'A');
		buttonPanel.add(addButton);

		closeButton = new JButton();
		closeButton.setText(resBundle.getString("Cancel"));
		closeButton.setBounds(105, 5, 29, 27);
		closeButton.setMnemonic((int)'C');
		buttonPanel.add(closeButton);

		helpButton = new JButton();
		helpButton.setText(resBundle.getString("Help"));
		helpButton.setBounds(199, 5, 41, 27);
		helpButton.setMnemonic((int)'H');
		buttonPanel.add(helpButton);

		//{{REGISTER_LISTENERS
		SymWindow aSymWindow = new SymWindow(this);
		// One listener of each kind serves every source; its handler tells them apart by comparing
		// the event source.
		SymAction lSymAction = new SymAction();
		addButton.addActionListener(lSymAction);
		closeButton.addActionListener(lSymAction);
		helpButton.addActionListener(lSymAction);
		SymItem lSymItem = new SymItem();
		filterLocalesCheckbox.addItemListener(lSymItem);
		localeComboBox.addItemListener(lSymItem);
		// Enter and Escape on any of these controls act as Add and Cancel.
		SymKey aSymKey = new SymKey(this);
		localeComboBox.addKeyListener(aSymKey);
		countryComboBox.addKeyListener(aSymKey);
		filterLocalesCheckbox.addKeyListener(aSymKey);
		variantTextField.addKeyListener(aSymKey);
		addButton.addKeyListener(aSymKey);
		closeButton.addKeyListener(aSymKey);
		helpButton.addKeyListener(aSymKey);
		//}}
		userInitCode();		
	}

	public LocaleSelector(String title)
	{
		this();
	}

	public LocaleSelector(LocaleCodesContainer _localeContainer)
   {
      // The no-argument constructor already builds the whole UI and runs userInitCode before the
      // container is stored.
      this();
      localeContainer = _localeContainer;
      userInitCode();
   }

    /**
     * Reads the current selections, builds the locale path and registers it; any exception is
     * printed and swallowed, and SymAction still refreshes the editors and hides the frame
     * afterwards.
     */
    void addButton_actionPerformed(java.awt.event.ActionEvent event)
	{
		try
		{
		  selectedLocale = (String)localeComboBox.getSelectedItem();
		  selectedCountry = (String)countryComboBox.getSelectedItem();

		  // The variant field is only shown when the locales are not filtered
		  if(!filterLocalesCheckbox.isSelected())
		  {
			variant = variantTextField.getText();
		  }
		  else
		  {
			variant = "";
		  }
		  // Build "language/country/variant", leaving out the parts set to "None" or empty
		  String localePath = "";
		  // Built from the end backwards: en, US, WIN gives /WIN, then /US/WIN, then en/US/WIN;
		  // en, None, empty gives en; None, None, empty gives an empty path. The None checks are
		  // literal string compares against the list entries.
		  if (!variant.equals("")) localePath = "/" + variant;		  
		  if (!selectedCountry.equals("None")) localePath = "/" + selectedCountry + localePath;
		  if (!selectedLocale.equals("None")) localePath = selectedLocale + localePath;
		  // The container turns the path into the form the manager uses to find or create the
		  // locale file.
		  String localeRepresentation = localeContainer.getLocaleRepresentation(localePath);
		  lManager.findOrCreateLocaleFile(localeRepresentation, true);		  

		  ((PVisualProject)VisualCafe.getVisualCafe().getTargetProject()).addSupportedLocale(localePath);
		}
		catch (Exception e)
		{
		  System.out.println("Exception: "+e);
		  e.printStackTrace();
		}

	}

	/**
	 * Grows the panel by its insets and shifts every child by the top-left inset; the size is read
	 * before super.addNotify so the original content size is the base. With a 320x230 panel and
	 * insets of 4 on every side, the result is 328x238 and each child moves by (4, 4).
	 */
	public void addNotify()
	{
		Dimension size = getSize();
		super.addNotify();

		// Later addNotify calls, such as after being removed and added again, must not grow and
		// shift a second time.
		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

    /**
     * Toggling the filter rebuilds the language list, then rebuilds the countries for whatever
     * language is now selected, and shows the variant row only when unfiltered.
     */
    void filterLocalesCheckbox_itemStateChanged(java.awt.event.ItemEvent event)
	{
		if(event.getStateChange() == ItemEvent.SELECTED)
        {
          filterLocales = true;
        }
        else
        {
          filterLocales = false;
        }

		
		setLocales(filterLocales);
        setCountries(filterLocales, (String)localeComboBox.getSelectedItem());
		if(filterLocales)
        {
		  variantLabel.setVisible(false);
		  variantTextField.setVisible(false);
        }
		else
        {
		  variantLabel.setVisible(true);
		  variantTextField.setVisible(true);
        }

	}

    public boolean getAddButtonSelected()
	{
		 return addButtonSelected;
	}
	
	public String getCountryRepresentation()
	{
	  return selectedCountryRepresentation;
	}

	public String getLanguageRepresentation()
	{
	  return selectedLocaleRepresentation;
	}

	/**
	 * Centers on screen by halving the free space: for a 1024x768 screen and a 320x230 preferred
	 * size, x = (1024-320)>>1 = 352 and y = (768-230)>>1 = 269.
	 */
	public Point getPreferredLocation()
	{
		Point p = new Point();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = getPreferredSize();
		p.x = (screenSize.width - size.width) >> 1;
		p.y = (screenSize.height - size.height) >> 1;
		return p;
	}

    public String getSelectedCountry()
	{
		 return selectedCountry;
	}

	public String getSelectedLocale()
	{
		 return selectedLocale;
	}

   public String getVariant()
	{
		 return variant;
	}

    /**
     * Refreshes the country list for the new language; when the language is None, the country
     * combo goes back to its first entry and it and the variant row are disabled.
     */
    void localeComboBox_itemStateChanged(java.awt.event.ItemEvent event)
	{
		if (localeComboBox.getSelectedItem() == null) {
		    // Replacing the model can fire an ItemEvent while nothing is selected
		    return;
		}
		setCountries(filterLocales, (String)localeComboBox.getSelectedItem());
		if( ((String)localeComboBox.getSelectedItem()).equals("None") )
		{
		  countryComboBox.setSelectedIndex(0);
		  countryComboBox.setEnabled(false);
		  variantLabel.setEnabled(false);
		  variantTextField.setEnabled(false);
		}
		else
		{
 		  countryComboBox.setEnabled(true);
		  variantLabel.setEnabled(true);
		  variantTextField.setEnabled(true);
		}

	}

	/**
	 * Replaces the whole model rather than editing it, then selects the first entry; the container
	 * must return at least one country, since setSelectedIndex(0) on an empty combo throws
	 * IllegalArgumentException.
	 */
	void setCountries(boolean isFiltered, String language)
	{
	  Vector modelEntries = localeContainer.getCountries(isFiltered, language);
      countryComboBox.setModel(new DefaultComboBoxModel(this, modelEntries));	  
      countryComboBox.setSelectedIndex(0);
	}

	/**
	 * Same pattern for languages; selecting index 0 on the new model can fire an item event on
	 * localeComboBox, which rebuilds the countries through SymItem.
	 */
	void setLocales(boolean isFiltered)
	{
	  Vector modelEntries = localeContainer.getLanguages(isFiltered);
      localeComboBox.setModel(new DefaultComboBoxModel(this,modelEntries));
      localeComboBox.setSelectedIndex(0);
	}

	/**
	 * Also listens for Enter and Escape on the frame itself; each call adds one more listener.
	 */
	public void setParentFrame(Frame inputParent)	{
		parentFrame = inputParent;
		SymKey lSymKey = new SymKey(this);
		parentFrame.addKeyListener(lSymKey);
	}

	/**
	 * Every show or hide first moves the panel to (50, 50), including the hidden call in the
	 * constructor.
	 */
	public void setVisible(boolean b)		
	{
	   setLocation(50, 50);
	   super.setVisible(b);
	}

	/**
	 * Needs the combos to exist already: it fetches the target project's localization manager,
	 * takes its locale codes, fills languages and then countries for the selected language, and
	 * hides the variant row to match the checked filter.
	 */
	void userInitCode()
	{
      PVisualProject projBase = (PVisualProject)VisualCafe.getVisualCafe().getTargetProject();
	  lManager = projBase.getLocalizationManager();
      localeContainer = lManager.getLocaleCodes();
      setLocales(filterLocales);
      setCountries(filterLocales, (String)localeComboBox.getSelectedItem());
	  variantLabel.setVisible(false);
	  variantTextField.setVisible(false);
	}

	/**
	 * Hides the parent frame when a window-closing event comes from this panel.
	 */
	static class SymWindow extends WindowAdapter {
	    private LocaleSelector localeSelector;
	    SymWindow(LocaleSelector a_localeSelector) {
		localeSelector = a_localeSelector;
	    }
	    public void windowClosing(WindowEvent event) {
	    Object object = event.getSource();
	    if (object == localeSelector)
		localeSelector.parentFrame.setVisible(false);	    
	    }
	}

	/**
	 * Add performs the registration, refreshes the manager's editors and hides the frame; Cancel
	 * only hides it; Help opens the help topic and leaves the dialog open.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == addButton)
			{
			  addButton_actionPerformed(event);
			  lManager.updateLocalizationEditors();
			  parentFrame.setVisible(false);
			}
			else if (object == closeButton)
			{
			  parentFrame.setVisible(false);
			}
			else if (object == helpButton)
			{
			  VisualCafe.getVisualCafe().invokeHelp(HELP_ID);
			}
		}
	}

	/**
	 * Routes item events to the checkbox or language handler; the country combo has no item
	 * listener, since Add reads it directly.
	 */
	class SymItem implements ItemListener
	{
		public void itemStateChanged(ItemEvent event)
		{
			Object object = event.getSource();
			if (object == filterLocalesCheckbox)
				filterLocalesCheckbox_itemStateChanged(event);
			else if (object == localeComboBox)
				localeComboBox_itemStateChanged(event);
		}
	}

	/**
	 * doClick sends the button's action event through SymAction, so keys and mouse clicks share
	 * one path.
	 */
	static class SymKey extends KeyAdapter {
	    private LocaleSelector localeSelector;
	    SymKey(LocaleSelector a_localeSelector) {
		localeSelector = a_localeSelector;
		}
	    public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
		    localeSelector.addButton.doClick();
		else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
		    localeSelector.closeButton.doClick();
	    }
	}


	/** A combo box model that contains a list of objects
	 */
	static class DefaultComboBoxModel extends AbstractListModel implements ComboBoxModel 
	{
	    private LocaleSelector localeSelector;
		Vector objects;
		/**
		 * Not checked against objects, so a value outside the list can be selected.
		 */
		Object selectedObject;
		
		/** Create an empty <code>ComboBoxModel</code>
		 */
		public DefaultComboBoxModel(LocaleSelector a_localeSelector)
		{
		localeSelector = a_localeSelector;
		objects = new Vector();
		}
		
		/** Create a <code>ComboBoxModel</code> with a list of objects
		  * specified by the <code>Vector</code> parameter
		  */
		public DefaultComboBoxModel(LocaleSelector a_localeSelector, Vector v) {
		localeSelector = a_localeSelector;
		objects = new Vector();
			 int c,i;
			 // Copies element by element into a fresh Vector, so the caller's Vector is not shared
			 // with the model.
			 for(i=0,c = v.size();i<c;i++)
		    	objects.addElement(v.elementAt(i));
		}
		
		/** Create a <code>ComboBoxModel</code> with a list of objects
		  * specified by the array parameter 
		  */
		public DefaultComboBoxModel(LocaleSelector a_localeSelector, Object items[]) {
		localeSelector = a_localeSelector;
		objects = new Vector();
			 int i,c;
			 for(i=0,c = items.length;i<c;i++)
		    	objects.addElement(items[i]);
		}
		
		/** Add an object to this <code>ComboBoxModel</code> */
		void addObject(Object anObject) 
		{
			objects.addElement(anObject);
			fireIntervalAdded(this, objects.size()-1,objects.size()-1);		
		}
		
		/** Get an element at a specifed index */
		public Object getElementAt(int index)
		{
			// Out-of-range indexes yield null instead of an exception.
			if(index >= 0 && index < objects.size()) {
				return objects.elementAt(index);
			} else {
				return null;
			}
		}
		
		/** Return the index of an object in the list */
		public int getIndexOf(Object anObject) 
		{
			return objects.indexOf(anObject);
		}
		
		/** Return the selected item in the <code>ComboBoxModel</code> */
		public Object getSelectedItem() 
		{
			return selectedObject;
		}
		
		/** Return the size of the <code>ComboBoxModel</code> */
		public int getSize() 
		{
			return objects.size();
		}
		
		/** Insert an object at the specified index */
		void insertObjectAt(Object anObject, int index) 
		{
			objects.insertElementAt(anObject,index);
			fireIntervalAdded(this, index,index);
		}
		
		/** Remove all objects from the <code>ComboBoxModel</code> */
		void removeAllObjects() 
		{
			// The last index is taken before clearing, because the removed range is reported after
			// the elements are gone.
			int size = objects.size()-1;
			objects.removeAllElements();
			fireIntervalRemoved(this,0,size);
		}
		
		/** Remove an object from the <code>ComboBoxModel</code> */	
		void removeObject(Object anObject) 
		{
			int i;
			if ( (i = objects.indexOf(anObject)) != -1) 
			{
				removeObjectAt(i);	
			}
		}
		
		/** Remove an object in the <code>ComboBoxModel</code>
		  * at the provided index
		  */
		void removeObjectAt(int position) 
		{
			objects.removeElementAt(position);
			fireIntervalRemoved(this,position,position);
		}
		
		/** Set the selected item. 
		  * Notifies the list data listeners that the contents changed.<br>
		  * NOTE: the selected item probably is the value returned by 
		  * {@link JComboBox#getSelectedItem}
		  */ 
		public void setSelectedItem(Object anObject) 
		{
			selectedObject = anObject;
			// The -1 range marks a selection change rather than a list edit; JComboBox reacts by
			// firing its item events, which reach SymItem.
			fireContentsChanged(this,-1,-1);
		}
	}

}
