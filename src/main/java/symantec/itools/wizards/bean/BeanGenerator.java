/*
 * Runs a modal multi-page wizard in the host IDE that gathers a bean's name, package, kind, base
 * class, methods to override, properties and icons, then writes a bean source file and a BeanInfo
 * source file into a project. The constructor builds the page panels on wizard1 and wires the
 * listeners. BeanWizardController routes pages with setNextPage, checks input on Next and
 * generates on Finish. sBaseClassName, set by the type and weight choices or typed in, feeds
 * loadLists, which fills both MultiLists by reflection. generateBeanSourceFiles turns those lists
 * into shared imports, fields, descriptors and method text that the two file generators then read,
 * so it must run first.
 */
package symantec.itools.wizards.bean;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.pluginapi.PluginDialog;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import symantec.itools.awt.ImagePanel;
import symantec.itools.awt.MultiList;
import symantec.itools.awt.SimpleWizardController;
import symantec.itools.awt.Wizard;
import symantec.itools.awt.WizardInterface;

/**
 * The dialog owns all wizard state as package-visible fields, so the inner controller and listener
 * classes read and change controls directly rather than through accessors; closeWizard disposes
 * it.
 */
public class BeanGenerator
    extends PluginDialog
{
    final static boolean bDebug = false;
    
    /**
     * bCreateProject decides whether Finish makes a new empty project or writes into the IDE's
     * target project, and it also picks the last intro line. Every page is a null-layout Panel
     * with absolute bounds, added to wizard1 in the order intro, name/package, type, weight,
     * custom base, methods, properties, icons, summary; the controller's setNextPage calls later
     * skip pages within that order.
     */
    public BeanGenerator( boolean bCreateProject )
    {
        super( myResource.getString( "bean_Title" ), true );
        
        this.bCreateProject = bCreateProject;

        setResizable( false );

        setLayout( new GridLayout( 1, 1, 0, 0 ) );
        
        Insets insets = getInsets();
        // The content area is 453 by 321 pixels plus the frame insets; addNotify adjusts the size
        // and child positions again once the native peer exists.
        setSize( insets.left + insets.right + 453, insets.top + insets.bottom + 321 );
        
        setBackground( crBackground );
        setForeground( crForeground );
        
        VisualCafe vcafe = VisualCafe.getVisualCafe();
        Rectangle screenBounds = null;
        
        // Read after setSize, so the centering below uses the dialog's new size rather than a
        // default one.
        Rectangle formBounds = getBounds();
        
        // With MDI the IDE main frame is the reference rectangle, otherwise the full screen at
        // origin 0,0. Centering example: a 1024 by 768 screen and a 453 by 321 dialog give x = 512
        // - 226 = 286 and y = 384 - 160 = 224, each integer half rounding down.
        if (VisualCafe.getVisualCafe().isMDIEnabled())
            screenBounds = vcafe.getMainFrameBounds();
        else
        {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension dim = toolkit.getScreenSize();
            screenBounds = new Rectangle( dim );
        }
        
        // Center the dialog on the main frame or on the screen.
        setLocation( screenBounds.x + (screenBounds.width / 2 - formBounds.width / 2), 
                     screenBounds.y + (screenBounds.height / 2 - formBounds.height / 2) );

        wizard1 = new Wizard();
        wizard1.setBounds(insets.left,insets.top,483,320);
        wizard1.setBackground(crBackground);
        wizard1.setIgnoreDesignTime(true);

        add(wizard1);
        
        // getSkipPage is 0 or 1, written by the skip checkbox, so the wizard opens on the intro
        // page or on the name page, the second panel added. The flag is static, so the choice
        // carries over to later wizards in the same JVM.
        wizard1.setFirstPageIndex(getSkipPage());
        
        pnlIntro = new java.awt.Panel();
        pnlIntro.setLayout(null);
        pnlIntro.setVisible(false);
        pnlIntro.setBounds(0,0,483,260);
        setupPanelLAF(pnlIntro);

        wizard1.add(pnlIntro);
        
        ImagePanel imageIntro = new ImagePanel();
        imageIntro.setBounds(7,7,110,270);

        // A vetoed image URL is only printed; the page still appears, just without its picture.
        try
        {
            imageIntro.setImageURL( BeanGenerator.class.getResource( "coverbean.gif" ) );
        }
        catch (PropertyVetoException pve)
        {
            System.out.println(pve);
        }
        pnlIntro.add(imageIntro);

        transparentLabel3 = new JLabel();
        transparentLabel3.setText(myResource.getString("bean_Label3"));
        transparentLabel3.setBounds(130,15,386,16);
        pnlIntro.add(transparentLabel3);

        transparentLabel4 = new JLabel();
        transparentLabel4.setText(myResource.getString("bean_Label4"));
        transparentLabel4.setBounds(130,30,269,16);
        pnlIntro.add(transparentLabel4);

        transparentLabel5 = new JLabel();
        transparentLabel5.setText(myResource.getString("bean_Label5"));
        transparentLabel5.setBounds(150,60,200,16);
        pnlIntro.add(transparentLabel5);

        transparentLabel6 = new JLabel();
        transparentLabel6.setText(myResource.getString("bean_Label6"));
        transparentLabel6.setBounds(150,90,317,16);
        pnlIntro.add(transparentLabel6);

        transparentLabel7 = new JLabel();
        transparentLabel7.setText(myResource.getString("bean_Label7"));
        transparentLabel7.setBounds(150,120,200,16);
        pnlIntro.add(transparentLabel7);

        transparentLabel8 = new JLabel();
        transparentLabel8.setText(myResource.getString("bean_Label8"));
        transparentLabel8.setBounds(130,150,387,16);
        pnlIntro.add(transparentLabel8);

        transparentLabel9 = new JLabel();

        // The closing intro line differs when the wizard will create a new project instead of
        // adding files to the current target project.
        if (bCreateProject)
          transparentLabel9.setText(myResource.getString("bean_Label91"));
        else
          transparentLabel9.setText(myResource.getString("bean_Label92"));

        transparentLabel9.setBounds(130,165,380,16);
        pnlIntro.add(transparentLabel9);


        cbSkipPage = new JCheckBox();
        cbSkipPage.setText(myResource.getString("bean_SkipPage"));
        // The checkbox starts in the stored skip state; SymItem writes each toggle back through
        // setSkipPage, which matters for wizards opened afterwards because this one already chose
        // its first page above.
        cbSkipPage.setSelected(getSkipPage() == 1);
        cbSkipPage.setBounds(130,210,380,16);
        pnlIntro.add(cbSkipPage);

        

        pnlNamePackage = new java.awt.Panel();
        pnlNamePackage.setLayout(null);
        pnlNamePackage.setVisible(false);
        pnlNamePackage.setBounds(0,0,483,260);
        setupPanelLAF(pnlNamePackage);
        wizard1.add(pnlNamePackage);

        ImagePanel imageSliver1 = new ImagePanel();
        imageSliver1.setBounds(7,7,41,270);

        try
        {
            imageSliver1.setImageURL( BeanGenerator.class.getResource( "sliverbean.gif" ) );
        }
        catch (PropertyVetoException pve)
        {
            System.out.println(pve);
        }
        pnlNamePackage.add(imageSliver1);

        GeneralText = new JLabel();
        GeneralText.setText(myResource.getString("bean_GeneralText"));
        GeneralText.setBounds(56,7,207,16);
        pnlNamePackage.add(GeneralText);

        transparentLabel11 = new JLabel();
        transparentLabel11.setText(myResource.getString("bean_BeanName"));
        transparentLabel11.setBounds(56,37,83,16);
        pnlNamePackage.add(transparentLabel11);

        // The bean name doubles as class name, file name stem and BeanInfo class prefix. SymCaret
        // enables Next whenever it holds text and pageShown disables Next while it is empty, so
        // Next stays off for an empty name.
        tfBeanName = new JTextField();

        
        tfBeanName.setBounds(56,54,380,24);
        pnlNamePackage.add(tfBeanName);

        transparentLabel2 = new JLabel();
        transparentLabel2.setText(myResource.getString("bean_OptionallyType"));
        transparentLabel2.setBounds(56,93,364,16);
        pnlNamePackage.add(transparentLabel2);

        transparentLabel12 = new JLabel();
        transparentLabel12.setText(myResource.getString("bean_PackageName"));
        transparentLabel12.setBounds(56,123,106,16);
        pnlNamePackage.add(transparentLabel12);

        // Optional. An empty package skips all package checks on Next, puts no package statement
        // in either generated file and writes both files straight into the project directory.
        tfPackageName = new JTextField();
         

        tfPackageName.setBounds(56,140,380,24);
        pnlNamePackage.add(tfPackageName);

        pnlType = new java.awt.Panel();
        pnlType.setLayout(null);
        pnlType.setVisible(false);
        pnlType.setBounds(0,0,483,279);
        setupPanelLAF(pnlType);

        wizard1.add(pnlType);
        
        ImagePanel imageSliver2 = new ImagePanel();
        imageSliver2.setBounds(7,7,41,270);

        try
        {
            imageSliver2.setImageURL( BeanGenerator.class.getResource( "sliverbean.gif" ) );
        }
        catch (PropertyVetoException pve)
        {
            System.out.println(pve);
        }
        pnlType.add(imageSliver2);

        transparentLabel17 = new JLabel();
        transparentLabel17.setText(myResource.getString("bean_Label17"));
        transparentLabel17.setBounds(56,7,309,16);
        pnlType.add(transparentLabel17);

        // Six radio buttons share Group1, so one bean kind is chosen at a time, singular by
        // default. Each change runs updateTypePanelInformation through SymItem, which picks the
        // next page and the base class.
        rbSingular = new JRadioButton(myResource.getString("bean_rbSingular"), true );
        rbSingular.setBounds(56,30,353,16);

         
        pnlType.add(rbSingular);

        transparentLabel15 = new JLabel();
        transparentLabel15.setText(myResource.getString("bean_Label15"));
        transparentLabel15.setBounds(76,45,359,16);
        pnlType.add(transparentLabel15);

        rbComposite = new JRadioButton(myResource.getString("bean_rbComposite"), false );
        rbComposite.setBounds(56,75,359,16);

         
        pnlType.add(rbComposite);

        transparentLabel18 = new JLabel();
        transparentLabel18.setText(myResource.getString("bean_Label18"));
        transparentLabel18.setBounds(76,90,393,16);
        pnlType.add(transparentLabel18);

        rbContainer = new JRadioButton(myResource.getString("bean_rbContainer"), false );
        rbContainer.setBounds(56,120,400,16);

         
        pnlType.add(rbContainer);

        transparentLabel20 = new JLabel();
        transparentLabel20.setText(myResource.getString("bean_Label20"));
        transparentLabel20.setBounds(76,135,393,16);
        pnlType.add(transparentLabel20);

        rbNonVisual = new JRadioButton(myResource.getString("bean_rbNonVisual"), false );
        rbNonVisual.setBounds(56,165,400,16);
         
        pnlType.add(rbNonVisual);

        rbCustom = new JRadioButton(myResource.getString("bean_rbCustom"), false );
        rbCustom.setBounds(56,195,400,15);

         
        pnlType.add(rbCustom);

        // The label's resource key depends on whether the IDE uses the older Swing package names.
        rbJFC = new JRadioButton(myResource.getString( VisualCafe.getVisualCafe().isUseSwing103PackageNames() ?
                                                       "bean_rbJFC" : "bean_rbJFC11"  ), false);
        rbJFC.setBounds(56,225,400,15);
        pnlType.add(rbJFC);

        Group1 = new ButtonGroup();

         
        Group1.add(rbSingular);
        Group1.add(rbComposite);
        Group1.add(rbContainer);
        Group1.add(rbNonVisual);
        Group1.add(rbCustom);
        Group1.add(rbJFC);

        pnlWeight = new java.awt.Panel();
        pnlWeight.setLayout(null);
        pnlWeight.setVisible(false);
        pnlWeight.setBounds(0,0,483,279);
        setupPanelLAF(pnlWeight);

        wizard1.add(pnlWeight);
        
        ImagePanel imageSliver3 = new ImagePanel();
        imageSliver3.setBounds(7,7,41,270);

        try
        {
            imageSliver3.setImageURL( BeanGenerator.class.getResource( "sliverbean.gif" ) );
        }
        catch (PropertyVetoException pve)
        {
            System.out.println(pve);
        }
        pnlWeight.add(imageSliver3);

        transparentLabel25 = new JLabel();
        transparentLabel25.setText(myResource.getString("bean_Label25"));
        transparentLabel25.setBounds(56,7,221,16);
        pnlWeight.add(transparentLabel25);

        Group2 = new ButtonGroup();

        rbLightweight = new JRadioButton(myResource.getString("bean_rbLightweight"), true );
        rbLightweight.setBounds(56,45,150,16);
         
        pnlWeight.add(rbLightweight);

        transparentLabel28 = new JLabel();
        transparentLabel28.setText(myResource.getString("bean_Label28"));
        transparentLabel28.setBounds(76,60,378,16);
        pnlWeight.add(transparentLabel28);

        transparentLabel29 = new JLabel();
        transparentLabel29.setText(myResource.getString("bean_Label29"));
        transparentLabel29.setBounds(76,75,191,16);
        pnlWeight.add(transparentLabel29);

        // Placeholder text; updateTypePanelInformation replaces this and tlHeavyweightType with
        // the two candidate base classes for the chosen kind before the weight page is reached.
        tlLightweightType = new JLabel();
        tlLightweightType.setText(myResource.getString("bean_tlLightweightType"));
        tlLightweightType.setBounds(76,90,300,16);
        pnlWeight.add(tlLightweightType);

        rbHeavyweight = new JRadioButton(myResource.getString("bean_rbHeavyweight"), false );
        rbHeavyweight.setBounds(56,120,150,14);
         
        pnlWeight.add(rbHeavyweight);

        transparentLabel30 = new JLabel();
        transparentLabel30.setText(myResource.getString("bean_Label30"));
        transparentLabel30.setBounds(76,135,376,16);
        pnlWeight.add(transparentLabel30);

        transparentLabel31 = new JLabel();
        transparentLabel31.setText(myResource.getString("bean_Label31"));
        transparentLabel31.setBounds(76,150,378,16);
        pnlWeight.add(transparentLabel31);

        tlHeavyweightType = new JLabel();
        tlHeavyweightType.setText(myResource.getString("bean_tlHeavywightType"));
        tlHeavyweightType.setBounds(76,165,154,16);
        pnlWeight.add(tlHeavyweightType);

        Group2 = new ButtonGroup();

         
        // Group2 makes the weight choice exclusive; setBeanBaseClass combines it with rbSingular
        // to get Component, Canvas, Container or Panel.
        Group2.add(rbLightweight);
        Group2.add(rbHeavyweight);

        pnlCustomBase = new java.awt.Panel();
        pnlCustomBase.setLayout(null);
        pnlCustomBase.setVisible(false);
        pnlCustomBase.setBounds(0,0,483,279);
        setupPanelLAF(pnlCustomBase);

        wizard1.add(pnlCustomBase);
        
        ImagePanel imageSliver4 = new ImagePanel();
        imageSliver4.setBounds(7,7,41,270);

        try
        {
            imageSliver4.setImageURL( BeanGenerator.class.getResource( "sliverbean.gif" ) );
        }
        catch (PropertyVetoException pve)
        {
            System.out.println(pve);
        }
        pnlCustomBase.add(imageSliver4);

        transparentLabel33 = new JLabel();
        transparentLabel33.setText(myResource.getString("bean_Label33"));
        transparentLabel33.setBounds(56,7,383,16);
        pnlCustomBase.add(transparentLabel33);

        transparentLabel34 = new JLabel();
        transparentLabel34.setText(myResource.getString("bean_Label34"));
        transparentLabel34.setBounds(56,22,306,16);
        pnlCustomBase.add(transparentLabel34);

        transparentLabel35 = new JLabel();
        transparentLabel35.setText(myResource.getString("bean_Label35"));
        transparentLabel35.setBounds(56,37,124,16);
        pnlCustomBase.add(transparentLabel35);

        // Expected to hold a class name, dots allowed, that Class.forName can load from the
        // wizard's own class path; when loading fails, loadLists leaves the method and property
        // lists empty.
        tfBaseClassName = new JTextField();

         
        tfBaseClassName.setBounds(  56, 54, 380, 24 ); 
        pnlCustomBase.add(tfBaseClassName);

        pnlMethods = new java.awt.Panel();
        pnlMethods.setLayout(null);
        pnlMethods.setVisible(false);
        pnlMethods.setBounds(0,0,483,279);
        pnlMethods.setFont(new Font("Dialog", Font.BOLD, 12));
        setupPanelLAF(pnlMethods);

        wizard1.add(pnlMethods);
        
        ImagePanel imageSliver6 = new ImagePanel();
        imageSliver6.setBounds(7,7,41,270);

        try
        {
            imageSliver6.setImageURL( BeanGenerator.class.getResource( "sliverbean.gif" ) );
        }
        catch (PropertyVetoException pve)
        {
            System.out.println(pve);
        }
        pnlMethods.add(imageSliver6);

        transparentLabel37 = new JLabel();
        transparentLabel37.setText(myResource.getString("bean_Label37"));
        transparentLabel37.setBounds(56,7,412,16);
        pnlMethods.add(transparentLabel37);

        tlClassName = new JLabel();
        tlClassName.setText(myResource.getString("bean_tlClassName"));
        tlClassName.setBounds(56,22,433,16);
        pnlMethods.add(tlClassName);

        // Two columns: column 0 holds ">" for a method the user marked to override and is empty
        // otherwise, toggled by mlOverrideMethods_actionPerformed; column 1 holds the signature
        // text built by loadLists, which generateOverrideMethod parses later.
        mlOverrideMethods = new MultiList();
        mlOverrideMethods.setLayout(null);
        try
        {
          mlOverrideMethods.setHeadingFont(new Font("Dialog", Font.PLAIN, 12));
            String strAlignments[] = new String[2];
              strAlignments[0] = new String("Center");
              strAlignments[1] = new String("Left");
          mlOverrideMethods.setColumnAlignments(strAlignments);
          String strSizes[] = new String[2];
              strSizes[0] = new String("25");
              strSizes[1] = new String("450");
          mlOverrideMethods.setColumnSizes(strSizes);
          mlOverrideMethods.setCellFont(new Font("Dialog", Font.PLAIN, 12));
          String strHeadings[] = new String[2];
              strHeadings[0] = new String(">");
              strHeadings[1] = new String("Method");
          mlOverrideMethods.setHeadings(strHeadings);
        }
        catch (PropertyVetoException pve) {}
        mlOverrideMethods.setBounds(56,45,380,232);
        pnlMethods.add(mlOverrideMethods);

        pnlProperties = new java.awt.Panel();
        pnlProperties.setLayout(null);
        pnlProperties.setVisible(false);
        pnlProperties.setBounds(0,0,483,279);
        setupPanelLAF(pnlProperties);
        wizard1.add(pnlProperties);
        
        ImagePanel imageSliver8 = new ImagePanel();
        imageSliver8.setBounds(7,7,41,270);

        try
        {
            imageSliver8.setImageURL( BeanGenerator.class.getResource( "sliverbean.gif" ) );
        }
        catch (PropertyVetoException pve)
        {
            System.out.println(pve);
        }
        pnlProperties.add(imageSliver8);

        transparentLabel42 = new JLabel();
        transparentLabel42.setText(myResource.getString("bean_Label42"));
        transparentLabel42.setBounds(56,7,440,16);
        pnlProperties.add(transparentLabel42);

        transparentLabel43 = new JLabel();
        transparentLabel43.setText(myResource.getString("bean_Label43"));
        transparentLabel43.setBounds(56,22,440,16);
        pnlProperties.add(transparentLabel43);

        tlBaseClassLine = new JLabel();
        tlBaseClassLine.setText(myResource.getString("bean_tlBaseClassLine"));
        tlBaseClassLine.setBounds(56,37,444,16);
        pnlProperties.add(tlBaseClassLine);

        // Seven columns in this fixed order: name, type, bound, constrained, stored, read, write,
        // with "X" marking a set flag. generateBeanSourceFiles, setReviewContents and
        // mlProperties_actionPerformed read cells by these indexes, so the three arrays below must
        // keep this order and NUMBER_PROPERTY_ATTRIBUTES entries.
        mlProperties = new MultiList();
        mlProperties.setLayout(null);
        try
        {
          mlProperties.setHeadingFont(new Font("Dialog", Font.PLAIN, 11));
              String strAlignments[] = new String[NUMBER_PROPERTY_ATTRIBUTES];
                  strAlignments[0] = new String("Left");
                  strAlignments[1] = new String("Left");
                  strAlignments[2] = new String("Center");
                  strAlignments[3] = new String("Center");
                  strAlignments[4] = new String("Center");
                  strAlignments[5] = new String("Center");
                  strAlignments[6] = new String("Center");
          mlProperties.setColumnAlignments(strAlignments);

          String strSizes[] = new String[NUMBER_PROPERTY_ATTRIBUTES];
                  strSizes[0] = new String("98");
                  strSizes[1] = new String("100");
                  strSizes[2] = new String("38");
                  strSizes[3] = new String("38");
                  strSizes[4] = new String("35");
                  strSizes[5] = new String("35");
                  strSizes[6] = new String("35");
          mlProperties.setColumnSizes(strSizes);
          mlProperties.setCellFont(new Font("Dialog", Font.PLAIN, 11));

          String strHeadings[] = new String[NUMBER_PROPERTY_ATTRIBUTES];
                strHeadings[0] = new String(myResource.getString("bean_HeadingsName"));
                strHeadings[1] = new String(myResource.getString("bean_HeadingsType"));
                strHeadings[2] = new String(myResource.getString("bean_HeadingsBound"));
                strHeadings[3] = new String(myResource.getString("bean_HeadingsConst"));
                strHeadings[4] = new String(myResource.getString("bean_HeadingsStore"));
                strHeadings[5] = new String(myResource.getString("bean_HeadingsRead"));
                strHeadings[6] = new String(myResource.getString("bean_HeadingsWrite"));
          mlProperties.setHeadings(strHeadings);
        }
        catch (PropertyVetoException pve) {}

        mlProperties.setBounds(56,54,380,190);
        pnlProperties.add(mlProperties);

        // Opens the add-property dialog, passing the current row count as the new row's index;
        // rows added this way, unlike the "(s) " rows from introspection, become generated code.
        bAddProperty = new Button();
        bAddProperty.setLabel(myResource.getString("bean_Add Property"));
        bAddProperty.setBounds(286,251,150,25);
        pnlProperties.add(bAddProperty);

        pnlIcons = new java.awt.Panel();
        pnlIcons.setLayout(null);
        pnlIcons.setVisible(false);
        pnlIcons.setBounds(0,0,483,279);
        setupPanelLAF(pnlIcons);
        wizard1.add(pnlIcons);
        
        ImagePanel imageSliver9 = new ImagePanel();
        imageSliver9.setBounds(7,7,41,270);

        try
        {
            imageSliver9.setImageURL( BeanGenerator.class.getResource( "sliverbean.gif" ) );
        }
        catch (PropertyVetoException pve)
        {
            System.out.println(pve);
        }
        pnlIcons.add(imageSliver9);

        transparentLabel49 = new JLabel();
        transparentLabel49.setText(myResource.getString("bean_Label49"));
        transparentLabel49.setBounds(56,7,415,16);
        pnlIcons.add(transparentLabel49);

        transparentLabel50 = new JLabel();
        transparentLabel50.setText(myResource.getString("bean_Label50"));
        transparentLabel50.setBounds(56,22,426,16);
        pnlIcons.add(transparentLabel50);

        transparentLabel51 = new JLabel();
        transparentLabel51.setText(myResource.getString("bean_Label51"));
        transparentLabel51.setBounds(56,37,404,16);
        pnlIcons.add(transparentLabel51);

        transparentLabel52 = new JLabel();
        transparentLabel52.setText("16x16");
        transparentLabel52.setBounds(56,66,40,16);
        pnlIcons.add(transparentLabel52);

        transparentLabel53 = new JLabel();
        transparentLabel53.setText("32x32");
        transparentLabel53.setBounds(56,145,40,16);
        pnlIcons.add(transparentLabel53);

        // Read-only: text arrives only through the Browse and Reset buttons, which keeps it in
        // step with sIconFileNames and sIconFileDirectories. A non-empty field later makes
        // generateBeanInfoSourceFile emit a loadImage line for that icon kind.
        tf16Color = new TextField();
        tf16Color.setEditable(false);
        tf16Color.setBounds(102,87,200,22);
        pnlIcons.add(tf16Color);

        tf16BW = new TextField();
        tf16BW.setEditable(false);
        tf16BW.setBounds(102,114,200,22);
        pnlIcons.add(tf16BW);

        tf32Color = new TextField();
        tf32Color.setEditable(false);
        tf32Color.setBounds(102,168,200,22);
        pnlIcons.add(tf32Color);

        tf32BW = new TextField();
        tf32BW.setEditable(false);
        tf32BW.setBounds(102,195,200,22);
        pnlIcons.add(tf32BW);

        transparentLabel54 = new JLabel();
        transparentLabel54.setText(myResource.getString("bean_Color"));
        transparentLabel54.setBounds(59,88,38,16);
        pnlIcons.add(transparentLabel54);

        transparentLabel55 = new JLabel();
        transparentLabel55.setText(myResource.getString("bean_Mono"));
        transparentLabel55.setBounds(59,115,40,16);
        pnlIcons.add(transparentLabel55);

        b16C = new Button();
        b16C.setLabel(myResource.getString("bean_Browse"));
        b16C.setBounds(308,85,66,24);
        pnlIcons.add(b16C);

        b16CReset = new Button();
        b16CReset.setLabel(myResource.getString("bean_Reset"));
        b16CReset.setBounds(380,85,68,24);
        pnlIcons.add(b16CReset);

        b16BW = new Button();
        b16BW.setLabel(myResource.getString("bean_Browse"));
        b16BW.setBounds(308,111,66,24);
        pnlIcons.add(b16BW);

        b16BWReset = new Button();
        b16BWReset.setLabel(myResource.getString("bean_Reset"));
        b16BWReset.setBounds(380,111,68,24);
        pnlIcons.add(b16BWReset);

        transparentLabel56 = new JLabel();
        transparentLabel56.setText(myResource.getString("bean_Color"));
        transparentLabel56.setBounds(59,170,38,16);
        pnlIcons.add(transparentLabel56);

        transparentLabel57 = new JLabel();
        transparentLabel57.setText(myResource.getString("bean_Mono"));
        transparentLabel57.setBounds(59,197,40,16);
        pnlIcons.add(transparentLabel57);

        b32C = new Button();
        b32C.setLabel(myResource.getString("bean_Browse"));
        b32C.setBounds(308,166,66,24);
        pnlIcons.add(b32C);

        b32CReset = new Button();
        b32CReset.setLabel(myResource.getString("bean_Reset"));
        b32CReset.setBounds(380,166,68,24);
        pnlIcons.add(b32CReset);

        b32BW = new Button();
        b32BW.setLabel(myResource.getString("bean_Browse"));
        b32BW.setBounds(308,193,66,24);
        pnlIcons.add(b32BW);

        b32BWReset = new Button();
        b32BWReset.setLabel(myResource.getString("bean_Reset"));
        b32BWReset.setBounds(380,193,68,24);
        pnlIcons.add(b32BWReset);

        pnlReview = new java.awt.Panel();
        pnlReview.setLayout(null);
        pnlReview.setBounds(0,0,476,278);
        setupPanelLAF(pnlReview);
        wizard1.add(pnlReview);
        
        ImagePanel imageSliver10 = new ImagePanel();
        imageSliver10.setBounds(7,7,41,270);

        try
        {
            imageSliver10.setImageURL( BeanGenerator.class.getResource( "sliverbean.gif" ) );
        }
        catch (PropertyVetoException pve)
        {
            System.out.println(pve);
        }
        pnlReview.add(imageSliver10);

        // Read-only summary text, rebuilt by setReviewContents each time preparePage readies this
        // last page.
        taReview = new TextArea();
        taReview.setEditable(false);
        taReview.setBounds(56,7,380,270);
        pnlReview.add(taReview);
        try
        {
            mlProperties.setAllowResizingOfColumns(true);
            mlOverrideMethods.setAllowResizingOfColumns(true);
        }
        catch (PropertyVetoException pve){}

        // The defaults are set again after grouping and before any item listener is attached, so
        // no SymItem handling runs for them.
        rbSingular.setSelected(true);
        rbLightweight.setSelected(true);

        SymComponent componentListener = new SymComponent(this);
        tfBeanName.addComponentListener(componentListener);
        // One SymAction instance serves both lists and all nine buttons; it dispatches on the
        // event source.
        SymAction symAction = new SymAction();
        mlOverrideMethods.addActionListener(symAction);
        mlProperties.addActionListener(symAction);
        b16C.addActionListener(symAction);
        b16BW.addActionListener(symAction);
        b32C.addActionListener(symAction);
        b32BW.addActionListener(symAction);
        b16CReset.addActionListener(symAction);
        b16BWReset.addActionListener(symAction);
        b32CReset.addActionListener(symAction);
        b32BWReset.addActionListener(symAction);
        bAddProperty.addActionListener(symAction);
        SymCaret symCaret = new SymCaret();

        // Caret updates follow edits as well as caret moves, so the Next button tracks whether the
        // field is empty as the user types.
        tfBeanName.addCaretListener(symCaret);

        tfBaseClassName.addCaretListener(symCaret);

        addWindowListener( new SymWindow(this) );
        // One SymItem serves the eight radio buttons and the skip checkbox; it tells them apart by
        // source.
        SymItem symItem = new SymItem();
        rbLightweight.addItemListener(symItem);
        rbHeavyweight.addItemListener(symItem);
        cbSkipPage.addItemListener(symItem);
        rbJFC.addItemListener(symItem);
        rbCustom.addItemListener(symItem);
        rbNonVisual.addItemListener(symItem);
        rbContainer.addItemListener(symItem);
        rbComposite.addItemListener(symItem);
        rbSingular.addItemListener(symItem);
        // Registered on the dialog, the wizard and nearly every input so F1 and Escape work
        // wherever focus is; Enter is consumed as well.
        SymKey symKey = new SymKey( this );

        this.addKeyListener(symKey);
        wizard1.addKeyListener(symKey);
        rbLightweight.addKeyListener(symKey);
        rbHeavyweight.addKeyListener(symKey);
        cbSkipPage.addKeyListener(symKey);
        rbJFC.addKeyListener(symKey);
        rbCustom.addKeyListener(symKey);
        rbNonVisual.addKeyListener(symKey);
        rbContainer.addKeyListener(symKey);
        rbComposite.addKeyListener(symKey);
        rbSingular.addKeyListener(symKey);
        mlOverrideMethods.addKeyListener(symKey);
        mlProperties.addKeyListener(symKey);
        b16C.addKeyListener(symKey);
        b16BW.addKeyListener(symKey);
        b32C.addKeyListener(symKey);
        b32BW.addKeyListener(symKey);
        b16CReset.addKeyListener(symKey);
        b16BWReset.addKeyListener(symKey);
        b32CReset.addKeyListener(symKey);
        b32BWReset.addKeyListener(symKey);
        bAddProperty.addKeyListener(symKey);
        tfBeanName.addKeyListener(symKey);
        tfPackageName.addKeyListener(symKey);
        tfBaseClassName.addKeyListener(symKey);

        // Installed after the panels and listeners exist; from here on, page moves, Cancel, Help
        // and Finish go through BeanWizardController.
        wizard1.setWizardController( new BeanWizardController(this, wizard1 ) );

        
    }
    
/**
 * Creates each directory named in strPackageDir under strPath, one level at a time and parent
 * first, because File.mkdir makes only a single level. A segment counts only when a separator
 * follows it, so the relative path must end with File.separator, as CreatePackageDirectoryName
 * returns it.
 */
void CreatePackageDirectory( String strPath, String strPackageDir )
    {
        int nPreviousEndIndex = 0;
        int nCurrentEndIndex = 0;
        
        // Example with separator '/': strPath "/proj/" and strPackageDir "a/b/" create /proj/a and
        // then /proj/a/b; each pass moves strPath one level deeper and starts the next search just
        // past the separator found.
        while( (nCurrentEndIndex = strPackageDir.indexOf( File.separator, nPreviousEndIndex ) ) != -1 )
        {
            // Extract a directory and create it.
            
            String strDir = strPath + strPackageDir.substring( nPreviousEndIndex, nCurrentEndIndex );
            File javaPackageDir = new File( strDir );
            
            // The mkdir result is ignored, so a directory that already exists is left as it is and
            // the loop carries on.
            javaPackageDir.mkdir();
            
            nPreviousEndIndex = nCurrentEndIndex + 1;
            strPath = strDir + File.separator;
            
        }
    }
    
    /**
     * Converts the dotted package text into a relative directory path with a trailing separator;
     * empty package text gives "", which leaves files in the project directory itself.
     */
    String CreatePackageDirectoryName( boolean bSlashes )
    {
        String strResult = "";
        
        if (tfPackageName.getText().length() > 0 )
        {
            String strSeperator = File.separator;
            
            // With bSlashes true, each dot becomes the platform separator followed by a backslash;
            // doFinish passes false.
            if (bSlashes)
                strSeperator += "\\";
                
            char buffer[] = new char[ tfPackageName.getText().length() ];
            
            tfPackageName.getText().getChars( 0, tfPackageName.getText().length(), buffer, 0 );
            
            for (int i=0; i < buffer.length; i++)
            {
                if ( buffer[i] == '.' )
                {
                    strResult += strSeperator;
                }
                else
                    strResult+= buffer[i];
            }
            
            // Example with separator '/': "com.x" gives "com/x/". The trailing separator is what
            // lets CreatePackageDirectory create the last segment and lets callers append a file
            // name directly.
            if (strResult.length() > 0)
                strResult += strSeperator;
        }
        
        return strResult;
    }
    
    /**
     * Strips at most one trailing ';', then one '*', then one '.', in that order, so "a.b.*;"
     * becomes "a.b" while "a.b;;" keeps one ';'. Next calls it only after the package text has
     * passed isValidJavaPackage.
     */
    String FixPackageName( String strPackageName )
    {
        if( strPackageName.endsWith (";") )
            strPackageName = strPackageName.substring(0, strPackageName.length( ) - 1 );

        if( strPackageName.endsWith ("*") )
            strPackageName = strPackageName.substring(0, strPackageName.length( ) - 1 );

        if( strPackageName.endsWith (".") )
            strPackageName = strPackageName.substring(0, strPackageName.length( ) - 1 );
            
        return( strPackageName );
    }
    
/**
 * Runs when the native peer is created, when getInsets reports the frame's real borders. The size
 * recorded before super.addNotify is grown by the insets, and every child is shifted right and
 * down by them, so content laid out from 0,0 sits inside the border.
 */
public void addNotify()
    {
        // Record the size of the window prior to calling parents addNotify.
        Dimension nSize = getSize();
        
        super.addNotify();
        
        // fComponentsAdjusted limits the shift to one time; addNotify runs again whenever the peer
        // is recreated, and a second shift would move the children by twice the insets.
        if (fComponentsAdjusted)
            return;
            
        // Adjust components according to the insets
        Insets insets = getInsets();
        setSize(insets.left + insets.right + nSize.width, insets.top + insets.bottom + nSize.height);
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
 * Shows a modal Yes/No error dialog titled strTitle; only an explicit Yes returns true. doFinish
 * uses it to ask before overwriting an existing generated file.
 */
boolean askContinueErrorMessage( String str, String strTitle )
    {
        JOptionPane dlg = new JOptionPane(str, JOptionPane.ERROR_MESSAGE, JOptionPane.YES_NO_OPTION );

        dlg.setForeground(crForeground);
        dlg.setBackground(crBackground);
        dlg.setFont(ftText);
        Dialog dialog = dlg.createDialog(null, strTitle);
        dialog.setResizable(false);
        dialog.show();
        Object sel = dlg.getValue();

        // getValue holds an Integer option after a button press; closing the dialog leaves some
        // other value, which counts as No here.
        if (sel instanceof Integer)
        {
            if (((Integer)sel).intValue() != JOptionPane.YES_OPTION )
                return false;

            return true;
        }
        else
            return false;
    }

    /**
     * Colours and font used by the error dialogs and by setupComponentLAF; panels take only the
     * background, through setupPanelLAF.
     */
    Color crForeground =  SystemColor.controlText;
    Color crBackground =  SystemColor.control;
    Font ftText = new Font( "Dialog", Font.PLAIN, 11);

    /**
     * Loaded once when the class initialises; every visible string comes from it, and getString
     * throws MissingResourceException for an absent key.
     */
    static ResourceBundle myResource = ResourceBundle.getBundle("symantec.itools.wizards.bean.BeanGeneratorResourceBundle");

    /**
     * Read by isApplet when doFinish picks the type of a new project; generateBeanSourceFile sets
     * it through setApplet when the base class chain includes an applet class, so it is meaningful
     * only after generation.
     */
    boolean bApplet = false;
    
//{{DECLARE_CONTROLS
    Wizard wizard1;
    JCheckBox cbSkipPage;
    JLabel GeneralText;
    JLabel tlLightweightType;
    JLabel tlHeavyweightType;
    JLabel tlClassName;
    JLabel tlBaseClassLine;
    JLabel transparentLabel2;
    JLabel transparentLabel3;
    JLabel transparentLabel4;
    JLabel transparentLabel5;
    JLabel transparentLabel6;
    JLabel transparentLabel7;
    JLabel transparentLabel8;
    JLabel transparentLabel9;
    JLabel transparentLabel11;
    JLabel transparentLabel12;
    JLabel transparentLabel15;
    JLabel transparentLabel17;
    JLabel transparentLabel18;
    JLabel transparentLabel20;
    JLabel transparentLabel22;
    JLabel transparentLabel25;
    JLabel transparentLabel28;
    JLabel transparentLabel29;
    JLabel transparentLabel30;
    JLabel transparentLabel31;
    JLabel transparentLabel33;
    JLabel transparentLabel34;
    JLabel transparentLabel35;
    JLabel transparentLabel37;
    JLabel transparentLabel42;
    JLabel transparentLabel43;
    JLabel transparentLabel45;
    JLabel transparentLabel49;
    JLabel transparentLabel50;
    JLabel transparentLabel51;
    JLabel transparentLabel52;
    JLabel transparentLabel53;
    JLabel transparentLabel54;
    JLabel transparentLabel55;
    JLabel transparentLabel56;
    JLabel transparentLabel57;
    java.awt.Panel pnlIntro;
    java.awt.Panel pnlNamePackage;
    java.awt.Panel pnlType;
    java.awt.Panel pnlWeight;
    java.awt.Panel pnlCustomBase;
    java.awt.Panel pnlMethods;
    java.awt.Panel pnlIcons;
    java.awt.Panel pnlReview;
    java.awt.Panel pnlProperties;
    JTextField tfBeanName;
    JTextField tfPackageName;
    ButtonGroup Group1;
    JRadioButton rbSingular;
    JRadioButton rbComposite;
    JRadioButton rbContainer;
    JRadioButton rbNonVisual;
    JRadioButton rbCustom;
    JRadioButton rbJFC;
    ButtonGroup Group2;
    JRadioButton rbLightweight;
    JRadioButton rbHeavyweight;
    Button bAddProperty;
    Button b16C;
    Button b16BW;
    Button b32C;
    Button b32BW;
    Button b16CReset;
    Button b16BWReset;
    Button b32CReset;
    Button b32BWReset;
    JTextField tfBaseClassName;
    TextField tf16Color;
    TextField tf16BW;
    TextField tf32Color;
    TextField tf32BW;
    TextArea taReview;
    MultiList mlOverrideMethods;
    MultiList mlProperties;
//}}

    static final int NUMBER_PROPERTY_ATTRIBUTES = 7;
    /**
     * Static, so the skip-intro choice is shared by every wizard in the JVM; 1 makes the name page
     * the first page.
     */
    static byte ySkipPage = 0;
    /**
     * Guards the inset shift in addNotify so it happens once per dialog.
     */
    boolean fComponentsAdjusted = false;
    /**
     * Set by loadLists when the base class has both setLayout and getLayout methods;
     * generateBeanSourceFiles then adds a hidden Layout descriptor to the BeanInfo.
     */
    boolean bHideLayoutProperty = false;
    /**
     * Java statements, one string each, for the generated getPropertyDescriptors body; rebuilt on
     * every Finish by generateBeanSourceFiles.
     */
    Vector vPropertyDescriptors;
    boolean bCreateProject = false;
    /**
     * Base class of the generated bean; starts as java.lang.Object and is replaced by the type,
     * weight or custom-base pages.
     */
    String sBaseClassName = "java.lang.Object";
    /**
     * Base class whose methods and properties are currently loaded; preparePage compares it with
     * sBaseClassName and reloads the lists only after a change. The empty start value forces the
     * first load.
     */
    String sPreviousBaseClassName = "";
    /**
     * Type names offered by the property dialogs: primitives and java.lang.String first, then the
     * sorted class names collected while the lists were loaded.
     */
    Vector vTypes = new Vector();
    /**
     * Collects the non-primitive class names seen in method signatures and property types during
     * loadLists; key and value are the same name, which removes duplicates.
     */
    Hashtable htTypes = new Hashtable();

    /**
     * Help topic IDs: one for the whole wizard and one per page. pageShown stores the shown page's
     * ID in nCurrentHelp, and doHelp adds a fixed offset before handing it to the IDE.
     */
    static final int IDJH_BEAN_WIZARD = 33;
    static final int IDJH_BEAN_WIZARD_INTRO = 34;
    static final int IDJH_BEAN_WIZARD_NAME = 35;
    static final int IDJH_BEAN_WIZARD_TYPE = 36;
    static final int IDJH_BEAN_WIZARD_CUSTOM = 37;
    static final int IDJH_BEAN_WIZARD_WEIGHT = 38;
    static final int IDJH_BEAN_WIZARD_OVERRIDE = 39;
    static final int IDJH_BEAN_WIZARD_PROPERTY = 40;
    static final int IDJH_BEAN_WIZARD_ICONS = 41;
    static final int IDJH_BEAN_WIZARD_REVIEW = 42;

    /**
     * Starts at the wizard-wide topic until pageShown sets a page-specific one.
     */
    int nCurrentHelp = IDJH_BEAN_WIZARD;

    /**
     * Connects wizard navigation to the dialog: preparePage and pageShown react to the page being
     * entered, validatePage decides whether a move is allowed and redirects Next, and doFinish
     * writes the files.
     */
    class BeanWizardController extends SimpleWizardController
    {
        private BeanGenerator owner;

        public BeanWizardController( BeanGenerator _owner, WizardInterface _wizard ) 
            {
                super(_wizard);
                owner = _owner;
                setIgnoreDesignTime( true );
            }

        /**
         * Cancel only disposes the dialog; nothing generated is kept or written.
         */
        public void doCancel()
            {
                owner.closeWizard();
            }

        /**
         * Generates both sources in memory, gets a project, copies the chosen icons into the
         * project directory, creates package directories, writes the bean and BeanInfo files and
         * adds them to the project. Declining an overwrite returns and leaves the wizard open; an
         * IOException reports which file failed and still falls through to the editor lookup and
         * closing.
         */
        public void doFinish()
            {
                // Generation comes before the project step because the base class walk inside it
                // sets bApplet, which isApplet reads below.
                if( owner.generateBeanSourceFiles() == true )
                {
                    String sErrorMessage = null;
                    VisualProject project = null;
                    VisualCafe visualcafe = VisualCafe.getVisualCafe();

                    // A new project gets its type from whether the base class is an applet; an
                    // existing target project is used as it is.
                    if( owner.bCreateProject == true )
                    {
                        project = visualcafe.createEmptyProject();

                        // Without a project there is nowhere to write, so Finish stops after the
                        // message and the wizard stays open.
                        if (project == null)
                        {
                            sErrorMessage = myResource.getString("bean_UnableCreate");
                            owner.showErrorMessage(sErrorMessage, myResource.getString("bean_CriticalError"));
                            return;
                        }

                        // 2 is the applet project type, 3 the application project type.
                        if( owner.isApplet() == true )
                        project.setProjectType( 2 );
                        else
                        project.setProjectType( 3 );
                    }
                    else
                    {
                        project = visualcafe.getTargetProject();

                        if (project == null)
                        {
                            sErrorMessage = myResource.getString("bean_UnableFindTarget");
                            owner.showErrorMessage(sErrorMessage, myResource.getString("bean_CriticalError"));
                            return;
                        }
                    }
                    // we created a new project, or found out target project.
                    // We will modify it.

                    // check to see if we created a file
                    int nGoodCreate = 0;        // 0-bad create, 1 - first create ok, 2-good create
                    String strLocalPath = "";
                    String strPackagePath = "";

                    try
                    {

                        // Extract out of the projectname a directory name which
                        // we can use to determine the current project directory.
                        strLocalPath = project.getFile().getParent();
                        // strLocalPath is the directory holding the project file, with a trailing
                        // separator so names can be appended; icons go straight into it, and the
                        // sources into the package subdirectories below it.
                        strLocalPath += File.separator ;
                        strPackagePath = "";

                        RandomAccessFile rFile = null;

                        // Four icon slots, indexed as sIconFileNames. Each chosen file is read
                        // whole into memory, written under its own file name into the project
                        // directory and added to the project; a failed copy shows an error and the
                        // loop goes on with the next slot.
                        for (int i = 0; i < 4; i++)
                        {
                            // Slots never browsed hold null, and reset or cancelled ones hold "";
                            // both are skipped.
                            if( (owner.sIconFileDirectories[i] == null) || (owner.sIconFileDirectories[i] == ""))
                                continue;

                            File existingIcon = new File(owner.sIconFileDirectories[i]  + owner.sIconFileNames[i]);

                            // A file that no longer exists at its chosen path is skipped without a
                            // message.
                            if( existingIcon.exists() )
                            {
                                try
                                {
                                    rFile = new RandomAccessFile( existingIcon , "r" );

                                    // The file length is cast to int, so the whole file has to fit
                                    // into one byte array.
                                    byte [] sFileData = new byte[ (int)existingIcon.length() ];

                                    rFile.readFully( sFileData );

                                    rFile.close();

                                    // The bean info already refers to the icon file names,
                                    // so the files are written without asking the user.
                                    File iconFile = new File(  strLocalPath + owner.sIconFileNames[i] );

                                    rFile = new RandomAccessFile( iconFile , "rw" );

                                    rFile.write( sFileData );
                                    project.addFile(iconFile );
                                    rFile.close();
                                }
                                catch( IOException e )
                                {
                                    sErrorMessage = myResource.getString("bean_UnableCopyIcon") + strLocalPath + owner.sBeanInfoSourceFileName;
                                    owner.showErrorMessage(sErrorMessage, myResource.getString("bean_CriticalError"));
                                }
                            }
                        }

                        strPackagePath = owner.CreatePackageDirectoryName( false);         // package to directories
                        owner.CreatePackageDirectory( strLocalPath, strPackagePath );         // create the directories

                        // The bean source goes into the package directory: project directory, then
                        // package path, then the bean name with ".java".
                        File beanSourceFile = new File(strLocalPath + strPackagePath + owner.sBeanSourceFileName);

                        if( beanSourceFile.exists() )
                        {
                            // Ask if the file may be overwritten!
                            if( owner.askContinueErrorMessage( myResource.getString("bean_Overwrite") + owner.sBeanSourceFileName, myResource.getString("bean_OverwriteTitle")) == false )
                                return;

                            // Deleting first matters: RandomAccessFile in "rw" mode does not
                            // truncate, so shorter new text would leave the old file's tail
                            // behind.
                            beanSourceFile.delete();
                        }

                        rFile = new RandomAccessFile( beanSourceFile , "rw" );

                        // writeBytes keeps only the low eight bits of each char, so the generated
                        // text is stored one byte per character.
                        rFile.writeBytes( owner.sBeanSourceFile );

                        rFile.close();
                        project.addFile(beanSourceFile);

                        nGoodCreate = 1;        // succeeded in bean source file

                        File beanInfoSourceFile = new File(strLocalPath + strPackagePath + owner.sBeanInfoSourceFileName);

                        if( beanInfoSourceFile.exists() )
                        {
                            // Ask if the file may be overwritten!
                            if( owner.askContinueErrorMessage( myResource.getString("bean_Overwrite") + owner.sBeanInfoSourceFileName, myResource.getString("bean_OverwriteTitle") ) == false )
                                return;

                            beanInfoSourceFile.delete();
                        }

                        rFile = new RandomAccessFile( beanInfoSourceFile , "rw" );
                        rFile.writeBytes( owner.sBeanInfoSourceFile );
                        rFile.close();

                        project.addFile(beanInfoSourceFile);

                        nGoodCreate = 2;        // finished both creates
                    }
                    catch ( IOException e )
                    {
                        // nGoodCreate tells which write failed: 1 means the bean file is done and
                        // the BeanInfo step threw, 0 means the failure came before or during the
                        // bean file.
                        if (nGoodCreate == 1)
                        {
                            sErrorMessage = myResource.getString("bean_UnableCreateBeanInfo") + strLocalPath + strPackagePath + owner.sBeanInfoSourceFileName;
                            owner.showErrorMessage(sErrorMessage, myResource.getString("bean_CriticalError"));
                        }
                        else
                        {
                            sErrorMessage = myResource.getString("bean_UnableCreateBeanSource") + strLocalPath + strPackagePath + owner.sBeanSourceFileName;
                            owner.showErrorMessage(sErrorMessage, myResource.getString("bean_CriticalError"));
                        }
                    }

                    // The project is marked modified only when both files were written.
                    if (nGoodCreate == 2)
                    {
                        project.setModified( );
                    }

                    // Open the new bean in its editor.
                    VisualObject[] aObjectItems = project.getObjectLibrary().getObjects();

                    // Looks through the project's object library and opens the editor for each
                    // object whose name equals the bean name text; if none matches, no editor
                    // opens.
                    for( int j = 0; j < aObjectItems.length; j++ )
                    {
                        if( aObjectItems[ j ].getName().equals( owner.tfBeanName.getText( ) ) == true )
                        {
                            aObjectItems[ j ].invokeEditor( );
                        }
                    }

                    // Reached after success and after a reported write failure; the early returns
                    // above are the paths that keep the wizard open.
                    owner.closeWizard();
                }
            }
        
        /**
         * Passes the current page's help ID plus a fixed offset of 262144 to the IDE's help; the
         * help direction in validatePage also ends here.
         */
        public void doHelp()
            {
                VisualCafe.getVisualCafe().invokeHelp( owner.nCurrentHelp + 262144 );
            }

        /**
         * Runs once a page is visible: sets the dialog title and help ID for that page and, on
         * pages with a text field, moves focus into it. The intro page focuses the Next button
         * instead.
         */
        public void pageShown( java.awt.Component c )
            {
                Panel p = (Panel)c;
                
                if( p == owner.pnlIntro )
                {
                    owner.wizard1.getNextButton().requestFocus();
                    owner.setTitle(myResource.getString("bean_IntroductionTitle"));
                    owner.setHelpID( IDJH_BEAN_WIZARD_INTRO );
                }
                else
                {
                    if( p == owner.pnlNamePackage )
                    {
                      setPreviousEnabled( true );
                      owner.setTitle(myResource.getString("bean_SetNamePackage"));
                      owner.setHelpID( IDJH_BEAN_WIZARD_NAME );
                      // Checked on entry because SymCaret reacts only to caret changes; an
                      // untouched empty field sends none, so Next would otherwise keep whatever
                      // state the previous page left.
                      if (owner.tfBeanName.getText() != null && owner.tfBeanName.getText().equals("") )
                      {
                          owner.wizard1.setNextEnabled(false);
                      }
                      owner.tfBeanName.requestFocus();
                    }
                    else
                    {
                        if( p == owner.pnlType)
                        {
                          owner.setTitle(myResource.getString("bean_ChooseBeanType"));
                          owner.setHelpID( IDJH_BEAN_WIZARD_TYPE );
                        }
                        else
                        {
                            if( p == owner.pnlWeight)
                            {
                                owner.setTitle(myResource.getString("bean_ChooseBeanWeight"));
                                owner.setHelpID( IDJH_BEAN_WIZARD_WEIGHT );
                            }
                            else
                            {
                                if( p == owner.pnlCustomBase)
                                {
                                      owner.setTitle(myResource.getString("bean_SetBaseClass"));
                                      owner.setHelpID( IDJH_BEAN_WIZARD_CUSTOM );
                                      if (owner.tfBaseClassName.getText() != null && owner.tfBaseClassName.getText().equals("") )
                                      {
                                          owner.wizard1.setNextEnabled( false );
                                      }
                                      owner.tfBaseClassName.requestFocus();
                                }
                                else
                                {
                                    if( p == owner.pnlMethods)
                                    {
                                        owner.setTitle(myResource.getString("bean_OverrideMethods"));
                                        owner.setHelpID( IDJH_BEAN_WIZARD_OVERRIDE );
                                    }
                                    else
                                    {
                                        if( p == owner.pnlProperties)
                                        {
                                            // Rows may have changed since the page was last drawn,
                                            // as loadLists rebuilds them and the property dialogs
                                            // edit them, so the list is repainted on entry.
                                            owner.mlProperties.repaint();

                                            owner.setTitle(myResource.getString("bean_CreateProperties"));
                                            owner.setHelpID( IDJH_BEAN_WIZARD_PROPERTY );
                                        }
                                        else
                                        {
                                            if( p == owner.pnlIcons)
                                            {
                                                owner.setTitle(myResource.getString("bean_SetIcons"));
                                                owner.setHelpID( IDJH_BEAN_WIZARD_ICONS );
                                            }
                                            else
                                            {
                                                if( p == owner.pnlReview )
                                                {
                                                    owner.setTitle(myResource.getString("bean_ReviewChoices"));
                                                    owner.setHelpID( IDJH_BEAN_WIZARD_REVIEW );
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } // end pageshow

        /**
         * Runs before a page is shown, after the superclass's own setup. Finish is turned on by
         * default and off again for the intro, name, type and custom-base pages; entering the
         * methods page reloads the lists when the base class changed, and entering the last page
         * rebuilds the summary.
         */
        public void preparePage( java.awt.Component c, int direction )
            {
                super.preparePage( c, direction );
                
                // always want these buttons enabled.
                owner.wizard1.setCancelEnabled( true );
                owner.wizard1.setHelpEnabled( true );

                // With a null page only the Cancel and Help settings above apply.
                if ( c != null)
                {
                    owner.wizard1.setFinishEnabled(true);

                    Panel p = (Panel)c;

                    if ( p== owner.pnlMethods )
                    {
                        // Reloading clears both lists, which discards any properties the user
                        // added and any methods marked; comparing with the last loaded class keeps
                        // them when the user only steps back and forth. Example: a change from
                        // java.lang.Object to java.awt.Component reloads, a second visit with
                        // Component does not.
                        if (owner.sBaseClassName.equals( owner.sPreviousBaseClassName ) == false )
                        {

                            owner.sPreviousBaseClassName = owner.sBaseClassName;
                            owner.loadLists(owner.sBaseClassName);
                            try
                            {
                                // Column 1's heading names the class the listed methods come from.
                                owner.mlOverrideMethods.setHeading(owner.sBaseClassName + myResource.getString ("bean_OverrideHeadingMethods"), 1);
                            }
                            catch( PropertyVetoException pve ) {}
                        }
                    }
                    else
                    {
                        if ( p == owner.pnlReview )
                        {
                            owner.setReviewContents();
                        }
                        else
                        {
                            // On these four pages Finish is switched back off; the weight,
                            // methods, properties, icons and summary pages keep it on.
                            if ( p == owner.pnlIntro || p == owner.pnlNamePackage ||
                                 p == owner.pnlType || p == owner.pnlCustomBase )
                            {
                                owner.wizard1.setFinishEnabled(false);
                            }
                        }
                    }

                }
            }

        /**
         * Returns whether the requested move may happen. Cancel and Help perform their action and
         * allow it, Previous and Finish are allowed while their buttons are enabled, and an
         * unknown direction is refused. Next is where input is checked and the following page is
         * chosen.
         */
        public boolean validatePage( Component from, Component to, int direction )
            {
                switch( direction )
                {
                case ( 3 ):    // cancel
                    {
                        doCancel();
                        return( true );
                    }

                case ( 4 ):    // help
                    {
                        doHelp();
                        return( true );
                    }

                case ( 0 ):    // previous
                    {
                        return( isPreviousEnabled() );
                    }
                case ( 2 ):    // finish
                    {
                        return( isFinishEnabled() );
                    }
                case ( 1 ):    // next
                    {
                        // Leaving the name page: the bean name must be a valid identifier and must
                        // not match the package's last segment; a non-empty package must also pass
                        // the identifier and segment checks, after which a trailing ';', '*' or
                        // '.' is trimmed. Each failure shows its own message from the validators
                        // and keeps the page.
                        if( (Panel)from == owner.pnlNamePackage )
                        {

                          if( owner.isValidJavaName( "Bean Names", owner.tfBeanName, owner.pnlNamePackage ) == true )
                          {
                            if( !owner.tfPackageName.getText().equals(""))
                            {
                              if( owner.isValidJavaName( "Package Names", owner.tfPackageName, owner.pnlNamePackage ) == true )
                              {
                                if( owner.isValidJavaPackage( "Package Names", owner.tfPackageName, owner.pnlNamePackage) == true )
                                {
                                  // The field is replaced by its trimmed form, so generation and
                                  // the summary both use that text.
                                  owner.tfPackageName.setText(owner.FixPackageName(owner.tfPackageName.getText( )));
                                  return( true );
                                }
                                else
                                  return( false );
                              }
                              else
                              {
                                return( false );
                              }
                            }
                            else
                            {
                              return( true );
                            }
                          }
                          else
                            return( false );

                        }
                        else
                        {
                            // Routing from the type page: non-visual and JFC beans jump to the
                            // methods page, custom goes to the base-class page, and singular,
                            // composite and container go to the weight page, with the base class
                            // set on the way.
                            if ( (Panel)from == owner.pnlType)
                            {
                              // updateTypePanelInformation may only be called if Next is pressed.
                              owner.updateTypePanelInformation();
                            }
                            else
                            {
                                if ( (Panel)from == owner.pnlCustomBase)
                                {
                                  // The custom base passes through isValidJavaName with dots read
                                  // as underscores, so a qualified name such as java.awt.Button is
                                  // accepted. On success the methods page follows and the typed
                                  // text becomes sBaseClassName.
                                  if( owner.isValidJavaName( "The base class name", owner.tfBaseClassName, owner.pnlCustomBase ) == true )
                                  {
                                    owner.wizard1.setNextPage(owner.pnlMethods);
                                    owner.sBaseClassName = owner.tfBaseClassName.getText( );

                                    return( true );
                                  }
                                  return( false );
                                }
                                else
                                {
                                    // The weight page sits before the custom-base page in page
                                    // order, so Next is pointed past that page to methods; the
                                    // base class is recomputed from the type and weight buttons.
                                    if ( (Panel)from == owner.pnlWeight)
                                    {
                                      owner.wizard1.setNextPage(owner.pnlMethods);
                                      owner.setBeanBaseClass();
                                    }
                                    else
                                    {
                                      // The properties page tells which class its "(s)" rows come
                                      // from; the label is set here so it names the base class
                                      // that was just loaded.
                                      if ( (Panel)from == owner.pnlMethods)
                                      {
                                        owner.tlBaseClassLine.setText(myResource.getString("bean_PropertyBelong") + owner.sBaseClassName + myResource.getString ("bean_MayNotEdited"));
                                      }
                                    }
                                }
                            }
                             // For every page without its own check, Next is allowed exactly while
                             // the Next button is enabled.
                             return( isNextEnabled() );
                        }
                    }
                }
                return( false );
            }
    }
    /**
     * Forwards the bean name field's hidden event to tfBeanName_ComponentHidden.
     */
    class SymComponent extends ComponentAdapter
    {
        private BeanGenerator owner;

        SymComponent( BeanGenerator _owner )
        {
            owner = _owner;
            }

        public void componentHidden(ComponentEvent event)
        {
            Object object = event.getSource();
            if (object == owner.tfBeanName)
      owner.tfBeanName_ComponentHidden(event);
        }
    }
    

    /**
     * A non-static inner class, so it reads the dialog's fields directly; it enables Next while
     * the bean name or base-class field, whichever sent the event, holds text.
     */
    class SymCaret implements CaretListener
    {
        public void caretUpdate(CaretEvent event)
        {
            Object object = event.getSource();
            if (object == tfBeanName)
                tfBeanName_TextValueChanged(event);
            else if (object == tfBaseClassName)
                tfBaseClassName_TextValueChanged(event);
        }
    }
    /**
     * A static nested class, so it reaches the dialog only through the owner passed in.
     */
    static class SymKey extends KeyAdapter
    {
        private BeanGenerator owner;
        SymKey(BeanGenerator _owner)
        {
            owner = _owner;
        }

        /**
         * F1 asks wizard1 for help and Escape asks it to cancel; handled keys are consumed, and
         * Enter is consumed with no other action.
         */
        public void keyPressed(KeyEvent event)
        {
            if( event.getKeyCode() == KeyEvent.VK_F1)
            {
                owner.wizard1.doHelp();
                event.consume();
            }
            else if(event.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
                owner.wizard1.doCancel();
                event.consume();
            }
            else if(event.getKeyCode() == KeyEvent.VK_ENTER)
            {
                event.consume();
            }
        }
    }


/**
 * Routes action events from the two lists and the nine buttons by comparing the event source with
 * each control field.
 */
class SymAction implements ActionListener
{
    public void actionPerformed(ActionEvent event)
    {
        Object object = event.getSource();
        if (object == mlOverrideMethods)
            mlOverrideMethods_actionPerformed(event);
        else if (object == mlProperties)
            mlProperties_actionPerformed(event);
        else if (object == bAddProperty)
            btnAddProperty_actionPerformed(event);
        else if (object == b16C)
            b16C_Action(event);
        else if (object == b16BW)
            b16BW_Action(event);
        else if (object == b32C)
            b32C_Action(event);
        else if (object == b32BW)
            b32BW_Action(event);
        else if (object == b16CReset)
            b16CReset_Action(event);
        else if (object == b16BWReset)
            b16BWReset_Action(event);
        else if (object == b32CReset)
            b32CReset_Action(event);
        else if (object == b32BWReset)
            b32BWReset_Action(event);
    }
}

/**
 * Closing the window disposes the dialog directly, the same as Cancel; nothing is generated.
 */
class SymWindow extends WindowAdapter
{
    private BeanGenerator owner;
    SymWindow( BeanGenerator _owner )
    {
        owner = _owner;
    }

    public void windowClosing(WindowEvent e)
    {
        // The close button of the window was clicked.
        owner.closeWizard();
    }
}

void setupComponentLAF( Component c )
{
    c.setForeground( crForeground);
    c.setBackground( crBackground );
    c.setFont( ftText);
}
void setupPanelLAF( Component c )
{
    c.setBackground( crBackground );
}

/**
 * The skip checkbox stores its state, the weight buttons recompute the base class, and any type
 * button reroutes the wizard and may set a new base class and new weight-page labels.
 */
class SymItem implements ItemListener
{
    public void itemStateChanged(ItemEvent event)
    {
        Object object = event.getSource();
        if( object == cbSkipPage )
        {  
            // Stored as byte 1 or 0, matching the first-page index the constructor uses.
            setSkipPage( (byte)( cbSkipPage.isSelected() == true ? 1 : 0 ) );
        }
        else if (object == rbHeavyweight || object == rbLightweight )
            setBeanBaseClass();
            else
            updateTypePanelInformation();
    }
}
// This function sets the bean base class depending on which buttons
// are selected in the Component Type and Component Weight panes.
void setBeanBaseClass()
{
    // Mapping: singular with lightweight gives java.awt.Component and singular with heavyweight
    // java.awt.Canvas; every other kind gives java.awt.Container or java.awt.Panel by the same
    // weight choice.
    if (rbSingular.isSelected())
    {
        if( rbLightweight.isSelected() )
            sBaseClassName="java.awt.Component";
        else
            sBaseClassName="java.awt.Canvas";
    }
    else
    {
        if( rbLightweight.isSelected() )
            sBaseClassName="java.awt.Container";
        else
            sBaseClassName="java.awt.Panel";
    }
}

// Chooses the next page and the base class from the selected bean type.
void updateTypePanelInformation()
{
    // Non-visual beans extend java.lang.Object and may finish at once; custom waits for a typed
    // class, so Finish stays off; JFC beans extend javax.swing.JComponent. Singular, composite and
    // container go to the weight page, taking the base class from the current weight choice, with
    // labels naming both candidates.
    if (rbNonVisual.isSelected())
    {
        sBaseClassName="java.lang.Object";
        wizard1.setFinishEnabled(true);
        wizard1.setNextPage(pnlMethods);
    }
    else if (rbCustom.isSelected())
    {
        // sBaseClassName keeps its old value until Next on the custom-base page copies the typed
        // name into it.
        wizard1.setFinishEnabled(false);
        wizard1.setNextPage(pnlCustomBase);
    }
    else if( rbJFC.isSelected() )
    {
        sBaseClassName = VisualCafe.getVisualCafe().isUseSwing103PackageNames() ? "javax.swing.JComponent" : "javax.swing.JComponent";
        wizard1.setFinishEnabled(true);
        wizard1.setNextPage(pnlMethods);
    }
    else
    {
        wizard1.setNextPage(pnlWeight);
        wizard1.setFinishEnabled(false);

        setBeanBaseClass();

        // Show the possible base classes on the Bean Weight panel.
        if (rbSingular.isSelected())
        {
            tlLightweightType.setText(myResource.getString("bean_Extendsjava.awt.Component"));
            tlHeavyweightType.setText(myResource.getString("bean_Extendsjava.awt.Canvas"));
        }
        else
        {
            tlLightweightType.setText(myResource.getString("bean_Extendsjava.awt.Container"));
            tlHeavyweightType.setText(myResource.getString("bean_Extendsjava.awt.Panel"));
        }
    }
}

/**
 * Disposing releases the dialog's native resources; the static skip-page flag keeps its value for
 * later wizards.
 */
void closeWizard()
{
    dispose();
}

/**
 * Next is enabled only while the bean name holds at least one character; whether the name is valid
 * is checked later by validatePage.
 */
void tfBeanName_TextValueChanged(CaretEvent event)
{
  if (tfBeanName.getText().length() > 0)
      wizard1.setNextEnabled(true);
  else
      wizard1.setNextEnabled(false);
}

/**
 * The same rule, applied to the custom base-class field.
 */
void tfBaseClassName_TextValueChanged(CaretEvent event)
{
    if (tfBaseClassName.getText().length() > 0)
        wizard1.setNextEnabled(true);
    else
        wizard1.setNextEnabled(false);
}

void tfBeanName_ComponentHidden(ComponentEvent event)
{
}

/**
 * Returns null when every character may appear in a Java identifier, otherwise a short description
 * of the first bad one for use inside an error sentence: the resource text for a space, or a
 * quoted character in the form "a '-'.". An empty string passes.
 */
String isValidJavaIdentifier( String strString )
{

    final int nlen = strString.length( );

    for( int i = 0; i < nlen; i++ )
        if( !Character.isJavaIdentifierPart(strString.charAt( i )) )
        {
            if( strString.charAt( i ) == ' ' )
            {
                return( myResource.getString("bean_ASpace") );
            }
            else
            {
                String strInvalidCharacter = "a '";
                strInvalidCharacter += (strString.charAt( i ) + "'.");
                return( strInvalidCharacter );
            }
        }

    return( null );
}

// Checks that the first character may start a Java identifier.
String isValidJavaIdentifierStart( String strString )
{
    // Only the first character is tested, so the caller must pass a non-empty string, since
    // charAt(0) throws on "". The result is that character followed by "'.", or null when it may
    // start an identifier.
    if( !Character.isJavaIdentifierStart( strString.charAt( 0 )) )
    {
        String strInvalidCharacter = "";
        strInvalidCharacter = ((strString.charAt( 0 )) + "'.");
        return( strInvalidCharacter );
    }
    return( null );
}

/**
 * Checks tf's text in order: first character, remaining characters with dots read as underscores,
 * at least one character, then that the bean name differs from the last package segment. The first
 * failure shows an error titled strStr, refocuses tf, repaints and returns false.
 */
boolean isValidJavaName( String strStr, JTextField tf, Panel pnl )
{
    String strBadString = "";

    if( (strBadString = isValidJavaIdentifierStart( tf.getText( ) )) != null )
    {
        showErrorMessage( strStr + myResource.getString ("bean_BeginWith") + strBadString, strStr );
        pnl.repaint();
        tf.requestFocus( );
        wizard1.repaint();
        return( false );
    }

    // Replacing '.' with '_' lets qualified names like a.b.C pass while any other non-identifier
    // character, including a space, is reported.
    if( (strBadString = isValidJavaIdentifier( tf.getText( ).replace( '.', '_' ) )) != null )
    {
        showErrorMessage( strStr + myResource.getString ("bean_MayNotContain") + strBadString, strStr );
        pnl.repaint();
        tf.requestFocus( );
        wizard1.repaint();
        return( false );
    }

    if( tf.getText( ).length( ) < 1 )
    {
        showErrorMessage( strStr + myResource.getString ("bean_MustOneCharacter"), strStr );
        pnl.repaint();
        tf.requestFocus( );
        wizard1.repaint();
        return( false );
    }

    if( tfPackageName.getText().toLowerCase( ).endsWith(tfPackageName.getText().toLowerCase() ) )
    {
        String str = "";

        try
        {
            // lastIndexOf returns -1 when there is no dot, so the substring then starts at 0 and
            // takes the whole text.
            str = tfPackageName.getText( ).substring( tfPackageName.getText( ).lastIndexOf( '.' ) + 1 );
        }
        catch( IndexOutOfBoundsException ioobe )
        {
            str = tfPackageName.getText( );
        }

        // Example: package "a.b.widget" with bean name "Widget" is refused because the last
        // segment and the name match when case is ignored. The test reads tfBeanName, whichever
        // field tf is.
        if( tfBeanName.getText().toLowerCase( ).equals(str.toLowerCase( ) ) )
        {
            showErrorMessage( strStr + myResource.getString ("bean_MayNotSame"), strStr );
            pnl.repaint();
            tf.requestFocus( );
            wizard1.repaint();
            return( false );
        }
    }

    return( true );
}

/**
 * A package with a leading or trailing dot is refused without a message. Otherwise each
 * dot-separated segment must hold only identifier characters; the first bad segment shows an error
 * and refocuses tf. Only tfPackageName is read.
 */
boolean isValidJavaPackage( String strStr, JTextField tf, Panel pnl )
{
    if( tfPackageName.getText( ).startsWith( ".") || tfPackageName.getText( ).endsWith( ".") )
    {
        return( false );
    }

    String strBadString = "";
    StringTokenizer tokParser = new StringTokenizer( tfPackageName.getText(), "." , false );

    while( tokParser.hasMoreTokens( ) )
    {
        if( (strBadString = isValidJavaIdentifier( tokParser.nextToken( ) )) != null )
        {
            showErrorMessage( strStr + myResource.getString ("bean_MayNotContain") + strBadString, strStr );
            pnl.repaint();
            tf.requestFocus( );
            wizard1.repaint();
            return( false );
        }
    }
    return( true );
}

/**
 * Modal error box with the shared colours and font; show blocks until the user closes it.
 */
void showErrorMessage( String strText, String strTitle )
{

    JOptionPane dlg = new JOptionPane( strText, JOptionPane.ERROR_MESSAGE );

    dlg.setForeground(crForeground);
    dlg.setBackground(crBackground);
    dlg.setFont(ftText);

    Dialog dialog =  dlg.createDialog( null, strTitle);

    dialog.setResizable( false );
    dialog.show( );
}

/**
 * Matching is by prefix or by a dotted suffix, so array forms like "int[]" and qualified forms
 * count too. String is grouped with the primitives, so it gets no import line and is wrapped as
 * "String" by getPrimitiveClassWrapper.
 */
boolean isPrimitiveType( String strString )
{
    if( strString.startsWith( "boolean")   || strString.endsWith (".boolean") ||
        strString.startsWith( "byte" )     || strString.endsWith (".byte") ||
        strString.startsWith( "short" )    || strString.endsWith (".short") ||
        strString.startsWith( "int" )      || strString.endsWith (".int") ||
        strString.startsWith( "long" )     || strString.endsWith (".long") ||
        strString.startsWith( "char" )     || strString.endsWith (".char") ||
        strString.startsWith( "float" )    || strString.endsWith (".float") ||
        strString.startsWith( "void" )     || strString.endsWith (".void") ||
        strString.startsWith( "String"   ) || strString.endsWith (".String") ||
        strString.startsWith( "double"   ) || strString.endsWith (".double") )
        return( true );
        else
        return( false );
}

/**
 * Maps a primitive name, by the same prefix or suffix tests, to its wrapper class name, for
 * example "int" to "Integer" and "boolean[]" to "Boolean"; String names become "String" and
 * anything else comes back unchanged. generateWriteMethod uses it to box old and new values for
 * change events.
 */
String getPrimitiveClassWrapper( String strString )
{
    if( strString.startsWith( "boolean") || strString.endsWith (".boolean") )
        strString = "Boolean";
    else
    if( strString.startsWith( "byte" ) || strString.endsWith (".byte") )
        strString = "Byte";
    else
    if( strString.startsWith( "short" ) || strString.endsWith (".short") )
        strString = "Short";
    else
    if( strString.startsWith( "int" ) || strString.endsWith (".int") )
        strString = "Integer";
    else
    if( strString.startsWith( "long" ) || strString.endsWith (".long") )
        strString = "Long";
    else
    if( strString.startsWith( "char" ) || strString.endsWith (".char") )
        strString = "Character";
    else
    if( strString.startsWith( "float" ) || strString.endsWith (".float") )
        strString = "Float";
    else
    if( strString.startsWith( "double" ) || strString.endsWith (".double") )
        strString = "Double";
    else
    if( strString.startsWith( "String" ) || strString.endsWith (".String") )
        strString = "String";

        return( strString );
}

/**
 * Loads the class by name and walks its superclass chain: true once java.awt.Component appears,
 * false at the top of the chain or when the class cannot be loaded.
 */
boolean  isDerivedFromComponent( String strClassName )
{
    try
    {
        Class classPrevious = null;
        Class classCurrent = null;
        Class classComponent = null;

        classCurrent = Class.forName( strClassName );

        if (classCurrent != null)
            classComponent = Class.forName("java.awt.Component");


        while (classCurrent != null)
        {
            if( classCurrent == classComponent )
                    return true;

            classPrevious = classCurrent;
            classCurrent = classPrevious.getSuperclass( );

        }
        return  false;
    }

    catch( ClassNotFoundException ce)
    {
        return false;
    }
}

public static void setSkipPage( byte newPage )
{
    ySkipPage = newPage;
}

public static byte getSkipPage()
{
         return ySkipPage;
}

/**
 * Only records the ID; doHelp reads it when help is requested.
 */
void setHelpID( int nHelp )
{
    nCurrentHelp = nHelp;
}

        /**
         * Called by generateBeanSourceFile when the base class walk meets an applet class;
         * doFinish later reads the flag through isApplet.
         */
        void setApplet( boolean bApplet )
        {
          this.bApplet = true;
        }

        boolean isApplet()
        {
          return( bApplet == true );
        }

      /**
       * Builds source-style type text from a Class: for arrays it follows the component types to
       * the innermost one and appends one "[]" per level, so int[][] gives "int[][]" and a Point
       * array gives "java.awt.Point[]". As a side effect it records the innermost non-primitive
       * name in htTypes for the type list.
       */
      String decodeVMArrayType(Class type )
      // This decoding function is complex since java.lang.Class gives us java's VM array types (eg., [I ).
      {
        String strVMArrayType = "";
        String strType;
        String strArrayDesignator = "";

        Class classComponent;

        if (type.getComponentType( ) != null )
        {
          strArrayDesignator = "[]";

          classComponent = type.getComponentType( ) ;

          while (classComponent.getComponentType( ) != null)
          {
            classComponent = classComponent.getComponentType( ) ;
            strArrayDesignator += "[]";
          }

          strType = classComponent.getName( );
          strVMArrayType = strType + strArrayDesignator;
        }
        else
        {
          strType = type.getName();
          strVMArrayType = strType;
        }

                // also add to the Types vector
        if( !isPrimitiveType( strType ) )
          htTypes.put(strType,strType);

        return( strVMArrayType );
      }

    /**
     * Rebuilds both lists for the class named strString: every overridable public method as a
     * signature row, and every introspected property as a read-only "(s)" row. A loading failure
     * leaves both lists empty, an introspection failure only the properties list. vTypes is
     * rebuilt afterwards in every case.
     */
    void loadLists( String strString )
    {
        Hashtable htOverrideMethods = new Hashtable();

        // htTypes is cleared so the type list reflects only this class, and the lists are cleared
        // because rows are written by index from 0.
        htTypes.clear();
        mlProperties.clear( );
        mlOverrideMethods.clear( );

        try
        {
            Class c = Class.forName(strString);
      // Exception caught by outer try
        Method[] mMethods = c.getMethods( );

        int nlen = mMethods.length;

        for( int i = 0; i < nlen; i++ )
        {
            // getMethods lists public methods, inherited ones included; static and final ones
            // cannot be overridden, so they are skipped.
            int nModifiers = mMethods[ i ].getModifiers( );
            // the written ones can be overriden in code
            if( Modifier.isStatic(nModifiers) ||
                  Modifier.isFinal(nModifiers) ||
                  Modifier.isPrivate(nModifiers) )
                continue;           // only public or protected please!

            // Row text format: a space, the name, the parameter types in parentheses separated by
            // commas, five spaces, the access word and the return type, for example "
            // setSize(int,int)     public void". generateOverrideMethod relies on exactly these
            // five spaces and the comma separators.
            String  strFullMethodName = "";

            // In this specification, a method is represented by its resulttype, name and (non-receiver) parameter
            // types, not by its receiver type (the class or interface in which the method is (re)declared).
            // ie.   void getCursor() not public void Window.getCursor().


            strFullMethodName += " " + mMethods[ i ].getName() + "(";

            Class[] aParameterTypes = mMethods[ i ].getParameterTypes( );

            if( (aParameterTypes != null ) && (aParameterTypes.length > 0) )
            {
                int j= 0;
                strFullMethodName +=  decodeVMArrayType(aParameterTypes[ j ]);

                for ( j = 1; j< aParameterTypes.length; j++)

                    strFullMethodName += "," + decodeVMArrayType(aParameterTypes[ j ]); // word space ok
            }

            strFullMethodName += ")     ";

            if( Modifier.isProtected( nModifiers ) )
                strFullMethodName += "protected ";
            else
                strFullMethodName += "public ";

            String strType;
            strType = decodeVMArrayType(mMethods[ i ].getReturnType( ));

            // Add the return value to the full methodname.
            strFullMethodName += strType;

            // Keyed by the full text, so one signature declared in several classes of the
            // hierarchy appears only once.
            htOverrideMethods.put( strFullMethodName, strFullMethodName );

        }

        // sort the table and put into Overriden Methods list

        Vector vMethodProperties = sortElements(htOverrideMethods);

        // The sorted text begins with a space and the method name, so rows appear in method-name
        // order, uppercase letters before lowercase as compareTo orders characters.
        nlen = vMethodProperties.size();

        boolean bHasSetLayout = false;
        boolean bHasGetLayout = false;

        for( int i = 0; i < nlen; i++ )
        {
            // Column 0 starts empty, meaning the method is not marked for overriding.
            mlOverrideMethods.addTextCell( i, 0, "" );
            mlOverrideMethods.addTextCell( i, 1, (String) vMethodProperties.elementAt( i ) );
            // These are substring tests, so any method whose name contains setLayout or getLayout
            // counts.
            if( ((String) vMethodProperties.elementAt( i )).indexOf("setLayout") != -1 )
              bHasSetLayout = true;
            if( ((String) vMethodProperties.elementAt( i )).indexOf("getLayout") != -1 )
              bHasGetLayout = true;
        }

        // Both must appear for the hidden Layout descriptor; only one of them leaves the flag
        // false, even if it was true for the previous base class.
        if( bHasSetLayout == true && bHasGetLayout == true )
             bHideLayoutProperty = true;
        else
             bHideLayoutProperty = false;


        // Introspection yields the class's own and inherited properties, or those its BeanInfo
        // declares; each becomes a "(s)" row that generation and the summary skip and the edit
        // handler refuses.
        BeanInfo beanInfo = Introspector.getBeanInfo(c);

        PropertyDescriptor[] descriptors = beanInfo.getPropertyDescriptors( );

        nlen = descriptors.length;

        for( int i = 0; i < nlen; i++ )
        {

            // Cells follow the heading order; the store column, index 4, is never filled for these
            // rows.
            if( descriptors[ i ].getName() != null )
                mlProperties.addTextCell( i, 0, "(s) " + descriptors[ i ].getName() );

            if( descriptors[ i ].getPropertyType() != null && descriptors[ i ].getPropertyType().getName() != null )
              mlProperties.addTextCell( i, 1, decodeVMArrayType(descriptors[ i ].getPropertyType()) );

            if( descriptors[ i ].isBound( ) )
                mlProperties.addTextCell( i, 2, "X" );

            if( descriptors[ i ].isConstrained( ) )
                mlProperties.addTextCell( i, 3, "X" );

            if( descriptors[ i ].getReadMethod() != null )
                mlProperties.addTextCell( i, 5, "X" );

            if( descriptors[ i ].getWriteMethod() != null )
                mlProperties.addTextCell( i, 6, "X" );
        }
    }
    catch( ClassNotFoundException CNFE )
    {
    }
    catch( IntrospectionException ie )
    {
    }
    // Must be LAST.  Populate the vector with types
    vTypes = sortElements( htTypes );
    // Primitive names and String are each inserted at index 0 in reverse order, so the finished
    // vector starts boolean, char, double, float, int, long, short, java.lang.String, followed by
    // the sorted class names from htTypes.
    vTypes.insertElementAt("java.lang.String", 0);
        vTypes.insertElementAt("short", 0);
        vTypes.insertElementAt("long", 0);
        vTypes.insertElementAt("int", 0);
        vTypes.insertElementAt("float", 0);
        vTypes.insertElementAt("double", 0);
    vTypes.insertElementAt("char", 0);
        vTypes.insertElementAt("boolean", 0);
    }

    /**
     * Copies the table's values into a Vector and sorts them ascending with String.compareTo by
     * exchanging position i with any later smaller element, which is quadratic in the count.
     * Example: "b", "A", "a" come out as "A", "a", "b". The values must be Strings or the cast
     * throws ClassCastException.
     */
    Vector sortElements( Hashtable ht )
    {
        // Returns the elements of the table sorted in increasing order.

        Vector vStringList = new Vector();

        Enumeration ke = ht.elements();

        while( ke.hasMoreElements( ) )
            vStringList.addElement( (String) ke.nextElement( ) );

        int inc = 0, lim = 0;
        final int nUpLim = vStringList.size();

        for (int i=0; i < nUpLim; i++)
        {
          inc = 0;

          for (int j=i+1; j< nUpLim; j++)
          {
            if ( ((String)vStringList.elementAt(j)).compareTo( ((String)vStringList.elementAt(i) ) ) < 0)
            {
              String cTemp = (String)vStringList.elementAt(j);
              vStringList.setElementAt((String)vStringList.elementAt(i),j);
              vStringList.setElementAt(cTemp,i);
              inc = 1;
            }
          }
        }
        return( vStringList );
    }

    /**
     * Turns the two lists into generation state: imports and fields in htImports and htVariables,
     * accessor and override text in vGeneratedMethods, descriptor statements in
     * vPropertyDescriptors and the array initializer in sPropertyDescriptorReturnValues. Only rows
     * the user added become code. It then sets the file names and builds both file texts from that
     * state.
     */
    boolean generateBeanSourceFiles(  )
    {

        // Everything is created afresh, so a second Finish after a declined overwrite does not
        // repeat imports, methods or descriptors.
        htImports = new Hashtable();
        htVariables = new Hashtable ();
        vGeneratedMethods = new Vector ();
        vPropertyDescriptors = new Vector ();
        sPropertyDescriptorReturnValues = "";

        int nNumRows = mlProperties.getNumberOfRows();
        boolean bBound = false;
        boolean bConstrained = false;
        boolean bRead = false;
        boolean bWrite = false;
        boolean bStored = false;

        for (int i = 0; i< nNumRows; i++)
        {
            String strPropertyName = "";
            String strType = "";

            // imports must have something to be placed in the bean file
            // primitive types are never imported.
            htImports.put("java.awt.*", "java.awt.*");

            // Property names come from column 0; java.awt.* was recorded for import above for
            // every row, skipped rows included, so any non-empty list imports it.
            strPropertyName = mlProperties.getCellText(i, 0);

            // Skips rows whose name starts with "(s)", the introspected ones, or with " (Add
            // Property)", so only properties the user defined generate code.
            if( strPropertyName.startsWith(" (Add Property)") || strPropertyName.startsWith("(s)") )
                continue;

            // Introspector.decapitalize lowers only the first letter, and leaves the name alone
            // when its first two letters are capitals: "Count" becomes "count", "URL" stays "URL".
            strPropertyName = Introspector.decapitalize(strPropertyName);

            // store name, so methods can be generated for this class.
            // modify the property descriptor
            if(sPropertyDescriptorReturnValues.equals( "" ))
                sPropertyDescriptorReturnValues = sPropertyDescriptorReturnValues + "\r\n\t\t\t\t" + strPropertyName + "";
            else
                sPropertyDescriptorReturnValues = sPropertyDescriptorReturnValues + "\r\n\t\t\t\t" + "," + strPropertyName + "";

            // By now the name has joined the initializer for the generated rv array, the first one
            // bare and later ones led by a comma, each on its own indented line. A type ending in
            // "[]" makes the property indexed below.
            strType = mlProperties.getCellText(i, 1);

            // bound
            if( mlProperties.getCellText(i,2).equals("X") )
                bBound = true;
            else
                bBound = false;

            // constrained
            if( mlProperties.getCellText(i,3).equals("X") )
                bConstrained = true;
            else
                bConstrained = false;

            if( mlProperties.getCellText(i,4).equals("X") )
                bStored = true;
            else
                bStored = false;

            if( mlProperties.getCellText(i,5).equals("X") )
                bRead = true;
            else
                bRead = false;


            if( mlProperties.getCellText(i,6).equals("X") )
                bWrite = true;
            else
                bWrite = false;

            // Accessor names capitalise the first letter of the decapitalised name: "count" gives
            // getCount and setCount, or isCount for a boolean type; generateReadMethod and
            // generateWriteMethod derive the same names, which keeps descriptors and methods in
            // step.
            String strReadMethodName = "";
            String strWriteMethodName = "";

            // Write the statements for the getXXX and setXXX methods.
            String strCapFirstLetterOfName =  strPropertyName.substring( 0, 1 ).toUpperCase()  + strPropertyName.substring( 1, strPropertyName.length( ) );

            // Need to treat "boolean" types special.
            if( strType.startsWith("java.lang.boolean") ||
                strType.startsWith("boolean") )
                strReadMethodName = "is" + strCapFirstLetterOfName;
            else
                strReadMethodName = "get" + strCapFirstLetterOfName;

            strWriteMethodName = "set" + strCapFirstLetterOfName;

            // Array types get IndexedPropertyDescriptor statements that reuse the same getter and
            // setter names for the indexed accessors, matching the paired methods that
            // generateReadMethods and generateWriteMethods emit.
            if ( strType.endsWith("[]") )
            {
              if ( (bRead == true) && (bWrite == true) )
                vPropertyDescriptors.addElement("IndexedPropertyDescriptor " + strPropertyName + " = new IndexedPropertyDescriptor(\"" + strPropertyName + "\",beanClass, \"" +   strReadMethodName + "\",\"" + strWriteMethodName + "\",\"" + strReadMethodName + "\",\"" + strWriteMethodName + "\");");

              if ( (bRead == false) && (bWrite == true) )
                vPropertyDescriptors.addElement("IndexedPropertyDescriptor " + strPropertyName + " = new IndexedPropertyDescriptor(\"" + strPropertyName + "\",beanClass, null, \"" + strWriteMethodName + "\", null, \"" + strWriteMethodName + "\");");

              if ( (bRead == true) && (bWrite == false) )
                vPropertyDescriptors.addElement("IndexedPropertyDescriptor " + strPropertyName + " = new IndexedPropertyDescriptor(\"" + strPropertyName + "\",beanClass, \"" +   strReadMethodName + "\", null, \"" + strReadMethodName + "\", null);");
            }
            else
            {
              if ( (bRead == true) && (bWrite == true) )
                vPropertyDescriptors.addElement("PropertyDescriptor " + strPropertyName + " = new PropertyDescriptor(\"" + strPropertyName + "\",beanClass, \"" +   strReadMethodName + "\",\"" + strWriteMethodName + "\");");

              if ( (bRead == false) && (bWrite == true) )
                vPropertyDescriptors.addElement("PropertyDescriptor " + strPropertyName + " = new PropertyDescriptor(\"" + strPropertyName + "\",beanClass, null, \"" + strWriteMethodName + "\");");

              if ( (bRead == true) && (bWrite == false) )
                vPropertyDescriptors.addElement("PropertyDescriptor " + strPropertyName + " = new PropertyDescriptor(\"" + strPropertyName + "\",beanClass, \"" +   strReadMethodName + "\", null);");
            }

            // Stored properties get a protected field of the property type, declared later by
            // generateBeanSourceFile; unstored ones get commented-out sample code in their
            // accessors instead.
            if ( bStored )
            {
                htVariables.put ( strPropertyName, "protected " + strType );
            }

            // If we cannot read or write this property, no imports are needed.
            if ( (bRead == true ) || (bWrite == true ) )
            {
              // Imports: arrays import their element type and other class types import themselves,
              // keyed by the full type text so duplicates collapse; primitives and String get
              // none. Example: "java.awt.Point[]" yields import java.awt.Point.
              if( !isPrimitiveType( strType ) )
              {
                if( strType.endsWith("[]") )
                  htImports.put(strType,strType.substring(0,strType.length()-2));
                else
                  htImports.put(strType,strType);
              }
            }
            // A constrained property adds the shared veto field and a setConstrained(true)
            // descriptor line and, for class types, the PropertyVetoException import;
            // generateWriteMethod also records that import when it writes the throws clause.
            if(bConstrained == true)
            {
                if( !isPrimitiveType( strType ) )
                htImports.put("java.beans.PropertyVetoException","java.beans.PropertyVetoException");
                htVariables.put ( "veto", "private symantec.itools.beans.VetoableChangeSupport veto = null" );
                vPropertyDescriptors.addElement( strPropertyName + ".setConstrained(true);");
            }
            // Bound properties share one changes field, and its presence makes
            // generateBeanSourceFile emit the add and remove listener methods.
            if( bBound == true )
            {
                htVariables.put ( "changes", "private symantec.itools.beans.PropertyChangeSupport changes = null" );
                vPropertyDescriptors.addElement( strPropertyName + ".setBound(true);");
            }

            // modify the element array

                if ( bWrite )
            {
                  // Setter text is queued before getter text, so each property's setter comes
                  // first in the bean file.
                  vGeneratedMethods.addElement( generateWriteMethods(strPropertyName, strType, bBound, bConstrained, bStored) );
                }

            if ( bRead )
            {
                    if( bWrite == false )
                    {
                        vGeneratedMethods.addElement( generateReadMethods( strPropertyName, strType, bStored ) );
                    }
                else
                    {
                        vGeneratedMethods.addElement( generateReadMethods( strPropertyName, strType, bStored ) );
                    }

                    bRead = false;
            }
        }

        // When the base class has setLayout and getLayout, a Layout descriptor marked hidden is
        // appended and "Layout" joins the initializer, keeping the two in step.
        if( bHideLayoutProperty == true)
        {
          vPropertyDescriptors.addElement("PropertyDescriptor Layout = new PropertyDescriptor(\"Layout\",beanClass, \"getLayout\",\"setLayout\");" + "\r\n\t\t\t" + "Layout.setHidden(true);");
          if(sPropertyDescriptorReturnValues.equals( "" ))
          sPropertyDescriptorReturnValues = sPropertyDescriptorReturnValues + "\r\n\t\t\t\t" + "Layout";
          else
          sPropertyDescriptorReturnValues = sPropertyDescriptorReturnValues + "\r\n\t\t\t\t" + "," + "Layout";
        }

        // Override stubs follow all property accessors, in list order, for the rows marked ">" in
        // column 0.
        nNumRows = mlOverrideMethods.getNumberOfRows();

        for (int i = 0;  i < nNumRows; i++)
        {
            String strMethodName = "";
            strMethodName = mlOverrideMethods.getCellText(i,0);

            if ( strMethodName.equals(">") )
            {
                strMethodName = mlOverrideMethods.getCellText(i,1);
                vGeneratedMethods.addElement( generateOverrideMethod( strMethodName ) );
            }
        }

        // File names derive from the bean name alone; the package decides the directory in
        // doFinish.
        sBeanSourceFileName = tfBeanName.getText( ) + ".java";
        sBeanInfoSourceFileName = tfBeanName.getText( ) + "BeanInfo.java";
        // Both texts read the state built above, and generateBeanSourceFile walks the base class,
        // setting bApplet, before doFinish asks isApplet.
        sBeanSourceFile = generateBeanSourceFile( );

          sBeanInfoSourceFile = generateBeanInfoSourceFile( );
          return true;
    }

    /**
     * Results of the last generation, read by doFinish for writing the files and for its error
     * messages.
     */
    String sBeanSourceFileName = "";
    String sBeanInfoSourceFileName = "";
    String sBeanSourceFile = "";
    String sBeanInfoSourceFile = "";

    /**
     * Generation state, recreated on each generateBeanSourceFiles call: htImports maps a key to
     * the import text, htVariables maps a field name to its modifiers and type, and
     * vGeneratedMethods holds method source in output order.
     */
    Hashtable htImports;
    Hashtable htVariables;
    Vector vGeneratedMethods;

    String  generateOverrideMethod( String strOverrideMethod  )
    {
        String strOverrideSource = "";

        nNextArgument =  97;        // Start with lower case a.

        final String strSpaceLineSpaceTab = "\r\n\r\n\t";

        // Determine result or return value, separate out.
        String strResult = strOverrideMethod.substring(strOverrideMethod.indexOf(")") + 6,strOverrideMethod.length() );

        strOverrideMethod = strResult + strOverrideMethod.substring( 0, strOverrideMethod.indexOf(")") + 1  );

        // Determine whether the method has parameters.
        // "()" means no parameters; several parameters are separated
        // by commas, so that we will not have to look up the types
        // from the property lists again.

        int i = strOverrideMethod.indexOf("(");     // first occurrence.
        int j = strOverrideMethod.indexOf(")");     // first closing parenthesis.

        // i directly before j means the text is "()", with no parameters.
        if( i != (j-1) )
        {
            // There are parameters.
            // The first part is the result and method name.
            strOverrideSource = strSpaceLineSpaceTab+ strOverrideMethod.substring(0, i );

            String strArguments = "";
            strArguments = strOverrideMethod.substring(i, j );

            StringTokenizer tokArguments = new StringTokenizer(strArguments, "," );

            if ( tokArguments.countTokens() > 0 )
            {
                String strToken = "";

                do
                {
                    strToken = tokArguments.nextToken();
                    strOverrideSource += strToken + " " + new Character((char)(nNextArgument++));

                    if( tokArguments.hasMoreTokens() )
                        strOverrideSource += ", ";
                }
                while ( tokArguments.hasMoreTokens() );

                strOverrideSource += ")";
            }
        }
        else
            strOverrideSource = strSpaceLineSpaceTab + strOverrideMethod;

        strOverrideSource += "\r\n\t{\r\n\t\t// todo. Add overriding code here.\r\n\t}";

        return strOverrideSource;
    }

    /**
     * Holds the character code of the next parameter letter while one stub is built; only
     * generateOverrideMethod uses it.
     */
    int nNextArgument;  // To build names for the methods parameters.

    String generateReadMethod( String strProperty, String strType, boolean bStored, boolean bIndexed )
    {
        // Write the statements for the getXXX methods.

        String strResult = "";

        String strCapFirstLetterOfName =  strProperty.substring( 0, 1 ).toUpperCase()  + strProperty.substring( 1, strProperty.length( ) );

        final String strSpaceLineSpaceTab = "\r\n\r\n\t";
        final String strSpaceLineTabTab = "\r\n\t\t";   // Method bodies...

        strResult = strSpaceLineSpaceTab + "public ";
        boolean bArray = false;

        if (strType.endsWith("[]") )
            bArray = true;

        String strFuncName = "";

        if( strType.startsWith("java.lang.boolean") ||
            strType.startsWith("boolean") )
            strFuncName = "is" + strCapFirstLetterOfName;
        else
            strFuncName = "get" + strCapFirstLetterOfName;

        if ( bArray )
        {
            String strElementType = strType.substring(0, strType.length() - 2);

            if ( bIndexed )
                strResult += strElementType + " " + strFuncName + "(int nIndex)";
            else
                strResult += strType + " " + strFuncName + "()";
        }
        else
        {
            strResult += strType + " " +  strFuncName + "()";
        }

        // Open the method body.
        strResult += "\r\n\t{" + strSpaceLineTabTab;

        if ( bStored == false )
            strResult += "// todo.  Add code to set the property. Similar to: " + strSpaceLineTabTab + "// ";

        if ( bArray )
        {
            if ( bIndexed )
                strResult += "return this." + strProperty + "[nIndex];";
            else
                strResult += "return this." + strProperty + ";";
        }
        else
            strResult += "return this." + strProperty + ";";

        strResult += "\r\n\t}";
        return strResult;
    }

    /**
     * The plain getter comes first; array types also get the indexed one after it.
     */
    String generateReadMethods( String strProperty, String strType, boolean bStored )
    {
        String strResult = generateReadMethod( strProperty, strType, bStored, false );

        // Place an indexed method for read accessor after the array method
        if ( strType.endsWith("[]") )
            strResult += generateReadMethod( strProperty, strType, bStored, true );

        return strResult;
    }

    String generateWriteMethod( String strProperty, String strType, boolean bBound, boolean bConstrained, boolean bStored, boolean bIndexed )
    {
        // Write the statements for the setXXX method.
        String strResult = "";

        String strCapFirstLetterOfName =  strProperty.substring( 0, 1 ).toUpperCase()  + strProperty.substring( 1, strProperty.length( ) );

        final String strSpaceLineSpaceTab = "\r\n\r\n\t";

        strResult = strSpaceLineSpaceTab + "public void set";

        boolean bArray = false;

        if (strType.endsWith("[]") )
            bArray = true;

        // Is there an array in the property type,
        // what is the element type of the array.

        String strElementType = strType.substring(0, strType.length() - 2);

        // The indexed form takes the element position first, for example setData(int nIndex, int
        // data) for an "int[]" property.
        if ( bIndexed )
            strResult += strCapFirstLetterOfName + "(int nIndex, " + strElementType + " " + strProperty + ")";
        else
            strResult += strCapFirstLetterOfName + "(" + strType + " " + strProperty + ")";

        // Event code below is written only for non-array types, so neither array setter fires
        // events, and only the whole-value setter declares the veto exception.
        if ( (!bIndexed) && (bConstrained) )
        {
          strResult +=  "\r\n\t\tthrows PropertyVetoException";
          htImports.put("java.beans.PropertyVetoException","java.beans.PropertyVetoException");
        }

        strResult += "\r\n\t{";

        boolean bPrimitiveType = isPrimitiveType(strType);

        // From here strType holds the wrapper name for primitives and String, so the oldValue and
        // newValue declarations use types such as Integer.
        if( bPrimitiveType )
            strType = getPrimitiveClassWrapper(strType);    // need wrappers to fire bound/constrained events
                                // on scalar types.

        boolean bTrueForSimpleStatement = false;

        // Decides the extra tab put before each emitted statement; true for primitive types and
        // for bound or constrained properties.
        if( bPrimitiveType || bBound || bConstrained )
            bTrueForSimpleStatement = true;

        // Do the scriptlets for event firing.

        String strNeedsExemptionComment = "";

        // Unstored setters have no backing field, so every sample statement gets this comment
        // prefix.
        if ( bStored == false )
            strNeedsExemptionComment = "// ";

        String strScriptlet = "";

        // A String type is compared with equals, any other type with !=.
        if ( ( ( bBound ) || (bConstrained) ) && ( bArray == false ) )
        {
            strResult += "\r\n\t";

            if ( bStored == false )
                strResult += (bTrueForSimpleStatement ? "\t" : "") + "// todo.  Add code to fire a vetoable change event. Similar to:\r\n\t";

            // Strings are compared with equals(), other types by value or reference.
            if ( strType.endsWith("String") || strType.startsWith("java.lang.String") )
                strScriptlet = (bTrueForSimpleStatement ? "\t" : "") + strNeedsExemptionComment + "if (!(this." + strProperty + ".equals(" + strProperty + ")))\r\n\t\t";
            else
                strScriptlet = (bTrueForSimpleStatement ? "\t" : "") + strNeedsExemptionComment + "if (this." + strProperty + " != " + strProperty + ")\r\n\t\t";

            strResult += strScriptlet + strNeedsExemptionComment + "{\r\n\t\t";

            // Primitives are boxed with new Wrapper(value) so they can be passed as objects to the
            // fire methods; class types use the field itself as oldValue and the parameter as the
            // new value.
            if ( bPrimitiveType )
                strScriptlet = strNeedsExemptionComment + (bTrueForSimpleStatement ? "\t" : "") + strType + " oldValue = " + "new " + strType + "(this." + strProperty + ");";
            else
                strScriptlet = strNeedsExemptionComment + (bTrueForSimpleStatement ? "\t" : "") + strType + " oldValue = this." + strProperty + ";";

            strResult += strScriptlet + "\r\n\t\t";

            if ( bPrimitiveType )
            {   // newValue
                strScriptlet = strNeedsExemptionComment + (bTrueForSimpleStatement ? "\t" : "") + strType + " newValue = new " + strType + "(" + strProperty + ");";
                strResult += strScriptlet;
            }
        }

        if ( ( bConstrained ) && ( bArray == false ) )
        {
            strResult += "\r\n\t\t";

            if ( bPrimitiveType )
                strResult += strNeedsExemptionComment + (bTrueForSimpleStatement ? "\t" : "") + "veto.fireVetoableChange(\"" + strProperty + "\" ,oldValue, newValue);";
            else
                strResult += strNeedsExemptionComment + (bTrueForSimpleStatement ? "\t" : "") + "veto.fireVetoableChange(\"" + strProperty + "\" ,oldValue, " + strProperty + ");";
        }


        strResult += "\r\n\t\t";

        if ( bStored == false )
            strResult += "// todo.  Add code to set the property. Similar to: \r\n\t\t";

        // The indexed setter assigns one element, every other setter the whole field.
        if ( bIndexed )
            strScriptlet = strNeedsExemptionComment + (bTrueForSimpleStatement ? "\t" : "") + "this." + strProperty + "[nIndex] = " + strProperty + ";";
        else
            strScriptlet = strNeedsExemptionComment + (bTrueForSimpleStatement ? "\t" : "") + "this." + strProperty + " = " + strProperty + ";";

        strResult += strScriptlet;

        if ( ( bBound ) && ( bArray == false ) )
        {
            strResult += "\r\n\t\t";

            if ( bPrimitiveType )
                strScriptlet = strNeedsExemptionComment + (bTrueForSimpleStatement ? "\t" : "") + "changes.firePropertyChange(\"" + strProperty + "\" ,oldValue, newValue);";
            else
                strScriptlet = strNeedsExemptionComment + (bTrueForSimpleStatement ? "\t" : "") + "changes.firePropertyChange(\"" + strProperty + "\" ,oldValue, " + strProperty + ");";

            strResult += strScriptlet;
        }

        // end autogen code
        if( ( bBound || bConstrained ) && ( bArray == false ) )
            strResult += "\r\n\t\t" + strNeedsExemptionComment+"}";

        strResult += "\r\n\t}";

        return strResult;
    }

    /**
     * The plain setter comes first, then, for array types, the indexed setter.
     */
    String generateWriteMethods( String strProperty, String strType, boolean bBound, boolean bConstrained, boolean bStored )
    {
        String strResult = generateWriteMethod( strProperty, strType, bBound, bConstrained, bStored, false );

        // Place an indexed method for write accessor after the array method
        if ( strType.endsWith("[]") )
            strResult += generateWriteMethod( strProperty, strType, bBound, bConstrained, bStored, true );

        return strResult;
    }

    // Looks for an overridable method called setLayout().
    boolean checkForLayoutMethod( String strClassName )
    {
        try
        {
              // True when any public method named setLayout is neither static nor final; an
              // unloadable class gives false. generateBeanSourceFile uses it to decide whether the
              // constructor calls setLayout(null).
              Class c = Class.forName(strClassName);
            Method[] methods = c.getMethods( );

            int nlen = methods.length;

            for( int i = 0; i < nlen; i++ )
            {
                int ncur = methods[ i ].getModifiers( );

                if( Modifier.isStatic(ncur) ||
                    Modifier.isFinal(ncur) ||
                    Modifier.isPrivate(ncur) )
                continue;

                String strName = methods[ i ].getName();

                if(  strName.equals("setLayout") )
                    return true;
            }
        }
        catch ( ClassNotFoundException cnfe )
        {
        }

        return false;
    }

    /**
     * The Browse handlers each fill one text field from getIconFilename, passing the slot index
     * that sIconFileNames uses.
     */
    void b16C_Action(ActionEvent event)
    {
        tf16Color.setText(getIconFilename(0));
    }

    void b16BW_Action(ActionEvent event)
    {
        tf16BW.setText(getIconFilename(1));
    }

    void b32C_Action(ActionEvent event)
    {
        tf32Color.setText(getIconFilename(2));
    }

    void b32BW_Action(ActionEvent event)
    {
        tf32BW.setText(getIconFilename(3));
    }

    /**
     * The Reset handlers clear both the visible text and the stored name and directory for their
     * slot, so Finish copies no file and the BeanInfo loads no image for it.
     */
    void b16CReset_Action(ActionEvent event)
    {
        tf16Color.setText( "" );
        resetIconFileName( 0 );
    }

    void b16BWReset_Action(ActionEvent event)
    {
        tf16BW.setText( "" );
        resetIconFileName( 1 );
    }

    void b32CReset_Action(ActionEvent event)
    {
        tf32Color.setText( "" );
        resetIconFileName( 2 );
    }

    void b32BWReset_Action(ActionEvent event)
    {
        tf32BW.setText( "" );
        resetIconFileName( 3 );
    }

    // Indexes: 0 = 16x16 color, 1 = 16x16 mono, 2 = 32x32 color, 3 = 32x32 mono.
    String[] sIconFileNames = new String[4];
    /**
     * Directory of each chosen icon; directory plus name forms the path doFinish reads the file
     * from.
     */
    String[] sIconFileDirectories = new String[4];

    /**
     * Shows a modal open dialog preset to the gif and jpg pattern, stores the choice in slot
     * nIndex, and returns the field text: the file name, a resource word, then the directory.
     * Cancelling stores "" for both and returns "", which clears any earlier choice in that slot.
     */
    String getIconFilename( int nIndex )
    {
        String strIconFile = "";

        FileDialog filedialog = new FileDialog( this, myResource.getString("bean_SelectIconFile") , FileDialog.LOAD );
        filedialog.setFile("*.gif;*.jpg");
        filedialog.show();
    
        if (filedialog.getDirectory() == null)
          sIconFileDirectories[nIndex] = "";
        else
          sIconFileDirectories[nIndex] = filedialog.getDirectory();
        
        if (filedialog.getFile() == null)
          sIconFileNames[nIndex] = "";
        else
          sIconFileNames[nIndex] = filedialog.getFile();

        if( sIconFileNames[nIndex].equals("") )
          strIconFile = "";
        else
          strIconFile = sIconFileNames[nIndex] + myResource.getString("bean_from") + sIconFileDirectories[nIndex];

        return strIconFile;
    }

    /**
     * Clears slot nIndex so doFinish skips it; the caller clears the matching text field.
     */
    void resetIconFileName( int nIndex )
    {
        sIconFileNames[nIndex] = "";
        sIconFileDirectories[nIndex] = "";
    }

    /**
     * Builds the summary text: full bean name, the package when set, the base class, each method
     * marked ">", each user property as type and name followed by flag words, and the icons.
     */
    void setReviewContents()
    {
        String strTemp = "";

        strTemp += myResource.getString("bean_NewBeanName");

        if( tfPackageName.getText().equals("") )
          strTemp += "\t" + tfBeanName.getText( ) + "\n";
        else
          strTemp += "\t" + tfPackageName.getText( ) + "." + tfBeanName.getText( ) + "\n";

        if( tfPackageName.getText().length() > 0 )
        {
          strTemp += myResource.getString("bean_NewBeanPackage");
          strTemp += "\t" + tfPackageName.getText( ) + "\n\n";
        }

        strTemp += myResource.getString("bean_NewBeanClass");
            strTemp += "\t" + sBaseClassName + "\n";

       strTemp += myResource.getString("bean_NewMethodsOverriden");

        int nNumRows = mlOverrideMethods.getNumberOfRows();

        for (int i = 0; i < nNumRows; i++)
        {
            String str = "";
            str = mlOverrideMethods.getCellText(i,0);

            if( str.equals(">" ) )
            {
                str = mlOverrideMethods.getCellText(i,1);
                strTemp += "\t" + str + "\n";
            }
        }

        strTemp += myResource.getString("bean_NewPropertyAdded");

        nNumRows = mlProperties.getNumberOfRows();

        for (int i = 0;  i < nNumRows; i++)
        {
            String str = "";

            str = mlProperties.getCellText(i,0);

            // Same skip rule as generateBeanSourceFiles, so the summary lists exactly the
            // properties that will be generated.
            if( str.startsWith(" (Add Property)") || str.startsWith("(s)") )
                continue;

            // Extract column for property type.
            strTemp += "\n\t" + mlProperties.getCellText(i,1) + " ";

            // Extract column for property name.
            strTemp += mlProperties.getCellText(i,0);

            // Extract column for property bound.
            str = mlProperties.getCellText(i, 2);

            if( str.equals("X") )
                strTemp += myResource.getString("bean_ReviewBound");

            // Extract column for property constrained.
            str = mlProperties.getCellText(i, 3);

            if( str.equals("X") )
                strTemp += myResource.getString("bean_ReviewConstrained");

            // Extract column for property storage.
            str = mlProperties.getCellText(i, 4);

            if( str.equals("X") )
                strTemp += myResource.getString("bean_ReviewStorage");

            // Extract column for property read.
            str = mlProperties.getCellText(i, 5);

            if( str.equals("X") )
                strTemp += myResource.getString("bean_ReviewRead");

            // Extract column for property write.
            str = mlProperties.getCellText(i, 6);

            if( str.equals("X") )
                strTemp += myResource.getString("bean_ReviewWrite");
        }

        strTemp += "\n";

        strTemp += myResource.getString("bean_ReviewIcon");

        // An icon line appears only when its field holds more than one character; cleared fields
        // are empty and are left out.
        if( tf16Color.getText().length() > 1 )
            strTemp += "\t" + tf16Color.getText() + myResource.getString("bean_16ColorIcon");

        if( tf16BW.getText().length( ) > 1 )
            strTemp += "\t" + tf16BW.getText( ) + myResource.getString("bean_16MonoIcon");

        if( tf32Color.getText().length() > 1 )
            strTemp += "\t" + tf32Color.getText( ) + myResource.getString("bean_32ColorIcon");

        if( tf32BW.getText().length( ) > 1 )
            strTemp += "\t" + tf32BW.getText( ) + myResource.getString("bean_32MonoIcon");

        taReview.setText( strTemp );
    }

    /**
     * The add dialog receives the row index to fill, the list itself and the type choices; vTypes
     * reflects the base class last loaded.
     */
    void btnAddProperty_actionPerformed(ActionEvent event)
    {
        (new BeanGeneratorAddEditProperty( this, "")).addProperty(mlProperties.getNumberOfRows(), mlProperties, vTypes);
    }

    /**
     * Toggles the override mark on the selected row between ">" and empty, depending on the cell's
     * current text.
     */
    void mlOverrideMethods_actionPerformed(ActionEvent event)
    {
        int i = 0;
        i = mlOverrideMethods.getSelectedRow();
        String str = mlOverrideMethods.getCellText(i, 0);
        if (str == ">")
              mlOverrideMethods.addTextCell( i, 0, "" );
        else
              mlOverrideMethods.addTextCell( i, 0, ">" );
    }

    /**
     * Opens the edit dialog for the selected user row with its seven cell values; introspected
     * "(s)" rows return early and cannot be edited.
     */
    void mlProperties_actionPerformed(ActionEvent event)
    {
        int i = mlProperties.getSelectedRow();

        if ( mlProperties.getCellText(i,0).startsWith("(s)") )
          return;

        BeanGeneratorAddEditProperty dialog = new BeanGeneratorAddEditProperty(this, "");

        String[] TempArray = new String[7];

        for(int j=0; j<7; j++)
          TempArray[j] = mlProperties.getCellText(i, j);

        dialog.editProperty(i, mlProperties, TempArray, vTypes);
    }

    /**
     * Builds the bean's source: package line, one import per htImports value, the class header, an
     * init method for applets or a constructor otherwise, then generated methods, an optional
     * main, listener methods and field declarations. Whether the base class descends from
     * Component, Dialog, a modal dialog class, Applet or certain Swing top-level classes is found
     * by walking its superclass chain.
     */
    String generateBeanSourceFile()
    {
        String strSourceOut = "";

        if( tfPackageName.getText().length() > 0 )
        {
            strSourceOut += "package " + tfPackageName.getText( ) + ";" + "\r\n";
        }

        // Write out the imports.

        Enumeration ImportEnum = htImports.elements();

        // Hashtable enumeration order is unspecified, so import lines can come out in any order.
        while ( ImportEnum.hasMoreElements() )
        {
            strSourceOut += "import " + (String)ImportEnum.nextElement() + ";" + "\r\n";
        }

        // Find out what kind of class the bean is derived from.
        boolean objectIsAContainer = false;
        boolean objectIsADialog = false;
        boolean objectIsAModalDialog = false;
        boolean objectIsAComponent = false;
        boolean objectIsAnApplet = false;
        boolean objectIsASwingContainer = false;

  try
  {
    boolean baseClassIsComponent = true;
    String strBaseClass = sBaseClassName;
    Class BaseClass = null;
    // If the base class or any unguarded lookup below cannot be loaded, the catch after the walk
    // leaves every flag false, giving a plain public no-argument constructor with no layout code.
    Class bcClass = Class.forName(strBaseClass);
    Class AppletClass = null, ComponentClass = null, DialogClass = null, FrameClass = null;
    Class ModalDialogClass = null, WindowClass = null;
    Class JAppletClass = null, JComponentClass =null, JDialogClass = null,
  JFrameClass = null, JInternalFrameClass = null, JRootPaneClass = null, JWindowClass = null;
    Class swingJAppletClass = null,
                    swingJComponentClass = null,
                    swingJDialogClass = null,
                    swingJFrameClass = null,
                    swingJInternalFrameClass = null,
                    swingJRootPaneClass = null,
                    swingJWindowClass = null ;
    if (bcClass != null)
    {
        AppletClass = Class.forName("java.applet.Applet");
        ComponentClass = Class.forName("java.awt.Component");
        DialogClass = Class.forName("java.awt.Dialog");
        FrameClass = Class.forName("java.awt.Frame");
        ModalDialogClass = Class.forName("symantec.itools.awt.util.dialog.ModalDialog");
        WindowClass = Class.forName("java.awt.Window");

        JAppletClass = Class.forName("javax.swing.JApplet");
        JComponentClass = Class.forName("javax.swing.JComponent");
        JDialogClass = Class.forName("javax.swing.JDialog");
        JFrameClass = Class.forName("javax.swing.JFrame");
        JInternalFrameClass = Class.forName("javax.swing.JInternalFrame");
        JRootPaneClass = Class.forName("javax.swing.JRootPane");
        JWindowClass = Class.forName("javax.swing.JWindow");

    try
    {
                    swingJAppletClass = Class.forName("javax.swing.JApplet");
    }
    catch ( ClassNotFoundException cnfe ) {};

    try
    {
                    swingJComponentClass = Class.forName("javax.swing.JComponent");
    }
    catch ( ClassNotFoundException cnfe ) {};

    try
    {
                    swingJDialogClass = Class.forName("javax.swing.JDialog");
    }
    catch ( ClassNotFoundException cnfe ) {};

    try
    {
                    swingJFrameClass = Class.forName("javax.swing.JFrame");
    }
    catch ( ClassNotFoundException cnfe ) {};

    try
    {
                    swingJInternalFrameClass = Class.forName("javax.swing.JInternalFrame");
    }
    catch ( ClassNotFoundException cnfe ) {};

    try
    {
                    swingJRootPaneClass = Class.forName("javax.swing.JRootPane");
    }
    catch ( ClassNotFoundException cnfe ) {};

    try
    {
                    swingJWindowClass = Class.forName("javax.swing.JWindow");
    }
    catch ( ClassNotFoundException cnfe ) {};
        
    }

    // Each step compares the current class with the known classes and then moves to its
    // superclass, so a match anywhere in the chain sets the flag; java.awt.Panel, for example,
    // reaches java.awt.Component and marks the bean a Component.
    while (bcClass != null)
        {
      BaseClass = bcClass;
      if (BaseClass == ComponentClass)
      {
                    objectIsAComponent = true;
      }
            if( ( BaseClass == JComponentClass ) ||  ( BaseClass == swingJComponentClass ) )
                    baseClassIsComponent = true;
                  
                if( (BaseClass == AppletClass ) ||
        ( BaseClass == JAppletClass ) ||
        ( BaseClass == swingJAppletClass ) )
            {
                    objectIsAnApplet = true;
        // Records the applet status that doFinish uses for the project type.
        setApplet( true );
            }
                if( (BaseClass == DialogClass) ||
        ( BaseClass == JDialogClass ) ||
        ( BaseClass == swingJDialogClass ))
            {
                    objectIsADialog = true;
                  }
                if( (BaseClass == ModalDialogClass) )
                    objectIsAModalDialog = true;

                if ( ( BaseClass == JAppletClass) ||
             ( BaseClass == JDialogClass )  ||
         ( BaseClass == JFrameClass ) ||
         ( BaseClass == JInternalFrameClass ) ||
         ( BaseClass == JRootPaneClass ) ||
         ( BaseClass == JWindowClass ) ||
         ( BaseClass == swingJAppletClass) ||
             ( BaseClass == swingJDialogClass )  ||
         ( BaseClass == swingJFrameClass ) ||
         ( BaseClass == swingJInternalFrameClass ) ||
         ( BaseClass == swingJRootPaneClass ) ||
         ( BaseClass == swingJWindowClass ) )
                    objectIsASwingContainer = true;
                

                bcClass = BaseClass.getSuperclass();
        }
    } 
  catch ( ClassNotFoundException e) {};

    strSourceOut += "\r\n\r\n" + "public class " + tfBeanName.getText( ) + " extends " + sBaseClassName + "\r\n{";
        // Applets get init(); Dialog and modal-dialog subclasses get a constructor that takes a
        // Frame, plus a title for the modal dialog, and passes them to super; all others get a
        // no-argument constructor.
        if( objectIsAnApplet )
      strSourceOut += "\r\n\r\n\tpublic void init()" + "\r\n\t{";
        else
                if( objectIsAModalDialog || objectIsADialog )
                {
                    strSourceOut += "\r\n\r\n\tpublic " + tfBeanName.getText() + "(";

                    if( objectIsAModalDialog )
                        strSourceOut += "Frame parent, String title)\r\n\t{\r\n\t\tsuper(parent,title);";
                    else
                        strSourceOut += "Frame parent)\r\n\t{\r\n\t\tsuper(parent);";
                }
                else
                        strSourceOut += "\r\n\r\n\t" + "public " + tfBeanName.getText() + "()\r\n\t{";

        // Component subclasses get marker comments around their setup code, a null layout when the
        // base class has an overridable setLayout (through getContentPane for the listed Swing
        // containers), and a 400 by 300 size.
        if( objectIsAComponent )
        {
            strSourceOut += "\r\n\t\t//{{INIT_CONTROLS";
                        // Only classes with a setLayout() method get a null layout.
                        if (checkForLayoutMethod( sBaseClassName ) )
                        {
                              if( objectIsASwingContainer )
                                 strSourceOut += "\r\n\t\tgetContentPane().setLayout(null);";
                              else
                                 strSourceOut += "\r\n\t\tsetLayout(null);";
                        }
            strSourceOut += "\r\n\t\tsetSize(400,300);";
            strSourceOut += "\r\n\t\t//}}";
        }

        strSourceOut += "\r\n\t}";

        // An empty control-declaration block, marked the same way, follows the constructor for
        // Component subclasses.
        if( objectIsAComponent )
        {
            strSourceOut += "\r\n\r\n\t" + "//{{DECLARE_CONTROLS";
            strSourceOut += "\r\n\t" + "//}}";
        }

        Enumeration enumMethods = vGeneratedMethods.elements();

        while ( enumMethods.hasMoreElements() )
        {
            strSourceOut +=  (String) enumMethods.nextElement();
        }

        try
                {
                        // A main driver is added only for Component subclasses that are neither
                        // Window nor Dialog types nor applets; it shows the bean in a 400 by 300
                        // frame that exits on close. Any exception, such as an unloadable base
                        // class, just leaves main out.
                        Class tc = Class.forName( sBaseClassName );

                        // Create a main method
                        if( !( Class.forName("java.awt.Window").isAssignableFrom(tc) || Class.forName("java.awt.Dialog").isAssignableFrom(tc) )
                                && !objectIsAnApplet && Class.forName("java.awt.Component").isAssignableFrom(tc) )
                        {
        strSourceOut += "\r\n\r\n" + "\tstatic public void main(String args[])";
        strSourceOut += "\r\n\t{";

        strSourceOut += "\r\n\t\t" + "class DriverFrame extends java.awt.Frame {";
        strSourceOut += "\r\n\t\t\tpublic DriverFrame() {";
        strSourceOut += "\r\n\t\t\t\taddWindowListener(new java.awt.event.WindowAdapter() {";
        strSourceOut += "\r\n\t\t\t\t\tpublic void windowClosing(java.awt.event.WindowEvent event)";
        strSourceOut += "\r\n\t\t\t\t\t{";
        strSourceOut += "\r\n\t\t\t\t\t\tdispose();\t  // free the system resources";
        strSourceOut += "\r\n\t\t\t\t\t\tSystem.exit(0); // close the application";
        strSourceOut += "\r\n\t\t\t\t\t}";
        strSourceOut += "\r\n\t\t\t\t});";
        strSourceOut += "\r\n\t\t\t\tthis.setLayout(null);";
        strSourceOut += "\r\n\t\t\t\tthis.setSize(400,300);";
        strSourceOut += "\r\n\t\t\t\tthis.add(new " + tfBeanName.getText() + "());";
        strSourceOut += "\r\n\t\t\t}";
        strSourceOut += "\r\n\t\t}";

        strSourceOut += "\r\n";
        strSourceOut += "\r\n\t\t" + "new DriverFrame().show();";

        strSourceOut += "\r\n\t}";
                        }
        }
        catch ( Exception e )
        {
        }
        strSourceOut += "\r\n";

        String strName = "";
        String strType = "";
        // First pass over htVariables: the changes and veto entries each add a pair of listener
        // registration methods that create their support object on the first add; other entries
        // add nothing here.
        Enumeration enumMembers = htVariables.keys();

        while ( enumMembers.hasMoreElements() )
        {
            strName = (String)enumMembers.nextElement();
            strType = (String)htVariables.get(strName);

            if ( strName.equals( "changes" ) )
            {
                strSourceOut += "\r\n\t";
                strSourceOut +="public void addPropertyChangeListener(java.beans.PropertyChangeListener pcl)";
                strSourceOut += "\r\n\t{";
                strSourceOut += "\r\n\t\tif (changes == null)";
                strSourceOut += "\r\n\t\t\tchanges = new symantec.itools.beans.PropertyChangeSupport(this);";
                strSourceOut += "\r\n\t\tchanges.addPropertyChangeListener(\"\",pcl);";
                strSourceOut += "\r\n\t}\r\n";

                strSourceOut += "\r\n\t";
                strSourceOut += "public void removePropertyChangeListener(java.beans.PropertyChangeListener pcl)";
                strSourceOut += "\r\n\t{";
                strSourceOut += "\r\n\t\tif (changes != null)";
                strSourceOut += "\r\n\t\t\tchanges.removePropertyChangeListener(\"\",pcl);";
                strSourceOut += "\r\n\t}\r\n";
            }
            else
            if ( strName.equals( "veto" ) )
            {
                strSourceOut += "\r\n\t";
                strSourceOut += "public void addVetoableChangeListener(java.beans.VetoableChangeListener vcl)";
                strSourceOut += "\r\n\t{";
                strSourceOut += "\r\n\t\tif (veto == null)";
                strSourceOut += "\r\n\t\t\tveto = new symantec.itools.beans.VetoableChangeSupport(this);";
                strSourceOut += "\r\n\t\tveto.addVetoableChangeListener(\"\",vcl);";
                strSourceOut += "\r\n\t}\r\n";

                strSourceOut += "\r\n\t";
                strSourceOut += "public void removeVetoableChangeListener(java.beans.VetoableChangeListener vcl)";
                strSourceOut += "\r\n\t{";
                strSourceOut += "\r\n\t\tif (veto != null)";
                strSourceOut += "\r\n\t\t\tveto.removeVetoableChangeListener(\"\",vcl);";
                strSourceOut += "\r\n\t}\r\n";
            }
        }

        strSourceOut += "\r\n";
        // Second pass declares every field: the support fields use their stored declaration,
        // String-typed ones start as "", and the rest get no initializer.
        enumMembers = htVariables.keys();

        while ( enumMembers.hasMoreElements() )
        {
            strName = (String)enumMembers.nextElement();
            strType = (String)htVariables.get(strName);

            if ( strName.equals( "veto" ) || strName.equals( "changes" ) )
                strSourceOut += "\r\n\t" + strType + ";";
            else
            if ( strType.endsWith("String") || strType.startsWith("java.lang.String"))
                strSourceOut += "\r\n\t" + strType + " " +  strName + " = \"\";" ;
            else
                strSourceOut += "\r\n\t" + strType + " " +  strName + ";" ;
        }

        strSourceOut += "\r\n\r\n}";
        return ( strSourceOut );
    }

    /**
     * Initializer body for the generated rv array, one property name per line; built by
     * generateBeanSourceFiles.
     */
    String sPropertyDescriptorReturnValues;

    /**
     * Builds the BeanInfo source: package line, imports, a class extending SimpleBeanInfo, the
     * superclass BeanInfo through getAdditionalBeanInfo, a BeanDescriptor, getIcon, property
     * descriptors when any exist, and a beanClass field naming the bean class.
     */
    String generateBeanInfoSourceFile()
    {
        String strSourceOut = "";

        if( tfPackageName.getText().length() > 0 )
        {
            strSourceOut += "package " + tfPackageName.getText( ) + ";" + "\r\n";
        }

        strSourceOut += "\r\nimport java.beans.*;"; // imports
        strSourceOut += "\r\nimport java.beans.SimpleBeanInfo;";
        strSourceOut += "\r\nimport symantec.itools.beans.*;";
        strSourceOut += "\r\n\r\n" + "public class " + tfBeanName.getText( ) + "BeanInfo extends java.beans.SimpleBeanInfo";
        strSourceOut += "\r\n" + "{";
        strSourceOut += "\r\n\t" + "public " + tfBeanName.getText( ) + "BeanInfo()";
        strSourceOut += "\r\n\t" + "{";
        strSourceOut += "\r\n\t" + "}";
        strSourceOut += "\r\n\r\n\t" + "/**";
        strSourceOut += "\r\n\t" + " * Gets a BeanInfo for the superclass of this bean.";
        strSourceOut += "\r\n\t" + " * @return BeanInfo[] containing this bean's superclass BeanInfo";
        strSourceOut += "\r\n\t" + " */";
        strSourceOut += "\r\n\t" + "public BeanInfo[] getAdditionalBeanInfo()";
        strSourceOut += "\r\n\t" + "{";

        strSourceOut += "\r\n\t" + "\t" +  "try";
        strSourceOut += "\r\n\t" + "\t" + "{";
        strSourceOut += "\r\n\t" + "\t\t" + "BeanInfo[] bi = new BeanInfo[1];";
        strSourceOut += "\r\n\t" + "\t\t" + "bi[0] = Introspector.getBeanInfo(beanClass.getSuperclass());";
        strSourceOut += "\r\n\t" + "\t\t" + "return bi;";
        strSourceOut += "\r\n\t" + "\t" + "}";
        strSourceOut += "\r\n\t" + "\t" + "catch (IntrospectionException e)";
        strSourceOut += "\r\n\t" + "\t" + "{";
        strSourceOut += "\r\n\t" + "\t\t" + "throw new Error(e.toString());";
        strSourceOut += "\r\n\t" + "\t" + "}";

        strSourceOut += "\r\n\t" + "}";


        strSourceOut += "\r\n\r\n\t" + "/**";
        strSourceOut += "\r\n\t" + "* Gets the BeanDescriptor for this bean.";
        strSourceOut += "\r\n\t" + "* @return an object of type BeanDescriptor";
        strSourceOut += "\r\n\t" + "* @see java.beans.BeanDescriptor";
        strSourceOut += "\r\n\t" + "*/";
        strSourceOut += "\r\n\t" + "public BeanDescriptor getBeanDescriptor()";
        strSourceOut += "\r\n\t" + "{";
            strSourceOut += "\r\n\t" + "\t" + "BeanDescriptor bd = new BeanDescriptor(beanClass);";
        // Composite beans are described as not accepting child components.
        if( rbComposite.isSelected() )
                strSourceOut += "\r\n\t" + "\t" + "bd.setValue(\"CAN_ADD_CHILD\", Boolean.FALSE);";
            strSourceOut += "\r\n\t" + "\t" + "return bd;";
        strSourceOut += "\r\n\t" + "}";
        strSourceOut += "\r\n\r\n\t" + "/**";
        strSourceOut += "\r\n\t" + " * Gets an image that may be used to visually represent this bean";
        strSourceOut += "\r\n\t" + " * (in the toolbar, on a form, etc).";
        strSourceOut += "\r\n\t" + " * @param iconKind the type of icon desired, one of: BeanInfo.ICON_MONO_16x16,";
        strSourceOut += "\r\n\t" + " * BeanInfo.ICON_COLOR_16x16, BeanInfo.ICON_MONO_32x32, or BeanInfo.ICON_COLOR_32x32.";
        strSourceOut += "\r\n\t" + " * @return an image for this bean";
        strSourceOut += "\r\n\t" + " * @see BeanInfo#ICON_MONO_16x16";
        strSourceOut += "\r\n\t" + " * @see BeanInfo#ICON_COLOR_16x16";
        strSourceOut += "\r\n\t" + " * @see BeanInfo#ICON_MONO_32x32";
        strSourceOut += "\r\n\t" + " * @see BeanInfo#ICON_COLOR_32x32";
        strSourceOut += "\r\n\t" + " */";
        strSourceOut += "\r\n\t" + "public java.awt.Image getIcon(int nIconKind)";
        strSourceOut += "\r\n\t" + "{";
        strSourceOut += "\r\n\t" + "\t" + "java.awt.Image img = null;";

        // Each icon kind with a chosen file gets an if line that loads it by bare file name, the
        // same name doFinish copies into the project directory.
        if( tf16Color.getText().length() > 0 )
        {
            strSourceOut += "\r\n\t" + "\t" + "if (nIconKind == BeanInfo.ICON_COLOR_16x16)";
            strSourceOut += "\r\n\t" + "\t\t\t" + "img = loadImage(" + "\"" + sIconFileNames[0] + "\"" + ");";
        }

        if( tf16BW.getText().length() > 0 )
        {
            strSourceOut += "\r\n\t" + "\t" + "if (nIconKind == BeanInfo.ICON_MONO_16x16)";
            strSourceOut += "\r\n\t" + "\t\t" + "img = loadImage(" + "\"" + sIconFileNames[1] + "\"" + ");";
        }

        if( tf32Color.getText().length() > 0 )
        {
            strSourceOut += "\r\n\t" + "\t" + "if (nIconKind == BeanInfo.ICON_COLOR_32x32)";
            strSourceOut += "\r\n\t" + "\t\t" + "img = loadImage(" + "\"" + sIconFileNames[2] + "\"" + ");";
        }

        if( tf32BW.getText().length() > 0 )
        {
            strSourceOut += "\r\n\t" + "\t" + "if (nIconKind == BeanInfo.ICON_MONO_32x32)";
            strSourceOut += "\r\n\t" + "\t\t" + "img = loadImage(" + "\"" + sIconFileNames[3] + "\"" + ");";
        }

        strSourceOut += "\r\n\t" + "\t" + "return img;";
        strSourceOut += "\r\n\t" + "}";

        // Write the property descriptor statements.

        if( vPropertyDescriptors.size() > 0 )       // any descriptors, if not continue.
        {
            // Without any user property or hidden Layout descriptor this method is left out, so
            // the SimpleBeanInfo version, which returns null, applies.
            strSourceOut += "\r\n\r\n\t" + "/**";
            strSourceOut += "\r\n\t" + " * Returns descriptions of this bean's properties.";
            strSourceOut += "\r\n\t" + " */";

            strSourceOut += "\r\n\t" + "public PropertyDescriptor[] getPropertyDescriptors()";
            strSourceOut += "\r\n\t" + "{";

            strSourceOut += "\r\n\t\t" + "try{";

            Enumeration enumProperties = vPropertyDescriptors.elements();

            while ( enumProperties.hasMoreElements() )
            {
                    strSourceOut += "\r\n\t\t\t" + (String)enumProperties.nextElement();
            }

            // The descriptor variables declared above are gathered into rv through the names in
            // sPropertyDescriptorReturnValues, in the same order.
            strSourceOut += "\r\n\t\t\t" + "PropertyDescriptor[] rv = {";
            strSourceOut += sPropertyDescriptorReturnValues ;
            strSourceOut += "\r\n\t\t\t" + "};";

            strSourceOut += "\r\n\t\t\t" + "return rv;";
            strSourceOut += "\r\n\t\t" + "}";
            strSourceOut += "\r\n\t\t" + "catch (IntrospectionException e)";
            strSourceOut += "\r\n\t\t" + "{";
            strSourceOut += "\r\n\t\t\t" + "throw new Error(e.toString());";
            strSourceOut += "\r\n\t\t" + "}";
            strSourceOut += "\r\n\t" + "}";
        }

        // beanClass names the generated bean class, and every descriptor statement and the
        // BeanDescriptor above use it.
        strSourceOut += "\r\n\r\n\t" + "private final Class beanClass = " + tfBeanName.getText( ) + ".class;";
        strSourceOut += "\r\n" + "}";
        return ( strSourceOut );
    }
} // endof BeanGenerator class.
