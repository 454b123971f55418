/*
 * Shows a modal notice with a wrapped message and OK and Help buttons at a fixed 400x120 size,
 * centered on the screen. The constructor builds a BorderLayout with the label in the center, the
 * buttons to the south and empty padding panels on the other three sides. SymAction handles button
 * clicks. SymKey handles F1, Enter and Escape. Both close the dialog by hiding it, and both open
 * help with HELP_ID. doLocalizationOptionDialog opens the dialog over the IDE's parent frame.
 */
package symantec.itools.vcafe.localization;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.ResourceBundle;

import symantec.itools.awt.WrappingLabel;
import symantec.itools.vcafe.visual.PVisualCafe;

public class LocalizationOptionDialog extends JDialog {

    WrappingLabel wrappingLabel1 = new WrappingLabel();
    JPanel jPanel1 = new JPanel();
    JButton okButton = new JButton();
    JButton helpButton = new JButton();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();

    /** * Needed for main dialog */
    protected static final int HELP_ID=0x40007;
    /**
     * Assigned only by setParentFrame, which also attaches a SymKey listener to this frame.
     */
    Frame parentFrame;

    static ResourceBundle localizationOptionDialogBundle =
	ResourceBundle.getBundle( "symantec.itools.vcafe.localization.LocalizationOptionDialogBundle" );


    public LocalizationOptionDialog(Frame parentFrame) {

	setTitle( localizationOptionDialogBundle.getString( "LocalizationOptionDialog_title" ) );
	setResizable( false );
	setModal( true );
	getContentPane().setLayout( new BorderLayout( 0, 0 ) );
	// The same 400x120 is hard-coded in getPreferredLocation, setVisible and the plugin's
	// getPreferredSize, so the centering math relies on all four staying equal.
	setSize( 400, 120 );

	
	// The catch compiles because WrappingLabel.setText declares PropertyVetoException. If the text
	// is vetoed, the label keeps its previous text.
	try{
	    wrappingLabel1.setText( localizationOptionDialogBundle.getString( "wrappingLabel1_text") );
	} catch ( PropertyVetoException pve ) {}
	
	getContentPane().add( "Center", wrappingLabel1 );

	jPanel1.setLayout( new FlowLayout( FlowLayout.RIGHT, 5, 5 ) );
	// BorderLayout sets child bounds itself when the container is laid out, so these bounds are
	// only initial values.
	jPanel1.setBounds( 0, 86, 328, 35 );
	getContentPane().add( "South", jPanel1 );
	okButton.setText( localizationOptionDialogBundle.getString( "okButton_text") );
	// SymAction tells the buttons apart by event source, not by these command strings.
	okButton.setActionCommand( "OK" );
	okButton.setOpaque( false );
	okButton.setMnemonic( (int) 'O' );
	okButton.setBounds( 106, 5, 51, 25 );
	jPanel1.add( okButton );
	helpButton.setText( localizationOptionDialogBundle.getString( "helpButton_text") );
	helpButton.setActionCommand( "Help" );
	helpButton.setOpaque( false );
	helpButton.setMnemonic( (int) 'H' );
	helpButton.setBounds( 162, 5, 59, 25 );
	jPanel1.add( helpButton );
	jPanel2.setLayout( new FlowLayout( FlowLayout.CENTER, 5, 5 ) );
	jPanel2.setBounds( 0, 0, 328, 10 );
	getContentPane().add( "North", jPanel2 );
	// An empty FlowLayout panel with 5-pixel gaps prefers 10x10 pixels (two gaps each way), so the
	// east and west panels act as 10-pixel margins.
	jPanel3.setLayout( new FlowLayout( FlowLayout.CENTER, 5, 5 ) );
	jPanel3.setBounds( 318, 10, 10, 76 );
	getContentPane().add( "East", jPanel3 );
	jPanel4.setLayout( new FlowLayout( FlowLayout.CENTER, 5, 5 ) );
	jPanel4.setBounds( 0, 10, 10, 76 );
	getContentPane().add( "West", jPanel4 );

	// Set up the buttons for actions.
	SymAction action = new SymAction();
	okButton.addActionListener(action);
	helpButton.addActionListener(action);
	
	// Also add keypresses
	SymKey key = new SymKey(this);
	// Key events go only to the focused component, so one listener is shared by both buttons, the
	// root pane and the dialog.
	okButton.addKeyListener(key);
	helpButton.addKeyListener(key);
	getRootPane().addKeyListener(key);
	addKeyListener(key);
  }
    
    /**
     *  For use by plugin for creations and such.
     */
    public static void doLocalizationOptionDialog() {

	Frame parentFrame = ( (PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame();

	LocalizationOptionDialog dialog = new LocalizationOptionDialog( parentFrame );
	// Because the dialog is modal, this call returns only after OK, Enter or Escape hides it.
	dialog.setVisible( true );

    }

    /**
     * get the location this should have. returns a point to avoid coords
     */
    public Point getPreferredLocation() {
	final Toolkit kit = Toolkit.getDefaultToolkit();
	
	Point location = new Point();
	Dimension size = kit.getScreenSize();
	Dimension prefSize = new Dimension( 400, 120 );
	// Halving the leftover space centers the dialog. On a 1024x768 screen, x = (1024-400)>>1 = 312
	// and y = (768-120)>>1 = 324.
	location.x = (size.width - prefSize.width) >> 1;
	location.y = (size.height - prefSize.height) >> 1;

	return location;
    }

    class SymAction implements ActionListener {
        public void actionPerformed( ActionEvent actionEvent ) {
	    Object object = actionEvent.getSource();
	    if ( object == okButton) {
		setVisible(false);
	    } else if (object == helpButton) {
		VisualCafe.getVisualCafe().invokeHelp( HELP_ID );
	    }
	}
    }

    /**
     * The class is static, so it holds its dialog explicitly in owner rather than reaching an
     * enclosing instance.
     */
    static class SymKey extends KeyAdapter {
	private LocalizationOptionDialog owner;
	
	/** * Create the keyListener */
	SymKey(LocalizationOptionDialog owner) {
	    this.owner = owner;
	    this.owner=owner;
	}

	/* F1 opens help; Enter and Escape close the dialog. */
	public void keyPressed(KeyEvent keyEvent ) {
	    if (keyEvent.getKeyCode() == KeyEvent.VK_F1) {
		VisualCafe.getVisualCafe().invokeHelp( HELP_ID );
	    } else if(keyEvent.getKeyCode()==KeyEvent.VK_ENTER ) {
		owner.setVisible(false);
	    } else if (keyEvent.getKeyCode()==KeyEvent.VK_ESCAPE ) {
		owner.setVisible(false);
	    }
        }
    }

    /**
     * Keeps track of the parent frame and listens for its key presses.
     */
    public void setParentFrame(Frame parentFrame ) {
	this.parentFrame = parentFrame;

	// Also add key press events on the frame.
	SymKey key = new SymKey(this);
	// Every call adds another listener, so F1, Enter or Escape pressed in the parent frame also
	// reach this dialog.
	this.parentFrame.addKeyListener(key);
    }

    /**
     * Positions the dialog only when it is being shown. Hiding goes straight to the superclass.
     */
    public void setVisible( boolean visibility ) {
	if ( visibility ) {
	    // Figure out where we want to be. Else it will be upper left. ick.
	    final Toolkit kit = Toolkit.getDefaultToolkit();
	    
	    Point location = new Point();
	    Dimension size = kit.getScreenSize();
	    getPreferredSize();
	    Dimension prefSize = new Dimension( 400, 120 );
	    location.x = (size.width - prefSize.width) >> 1;
	    location.y = (size.height - prefSize.height) >> 1;
	    this.setLocation(location);
	}
	super.setVisible( visibility );
    }
}
