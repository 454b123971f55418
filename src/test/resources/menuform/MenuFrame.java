import java.awt.*;
import javax.swing.*;

// A Swing form as Visual Cafe writes it: a menu bar with two menus, a
// button laid out by a GridBagLayout in the content pane.
public class MenuFrame extends JFrame
{
	public MenuFrame()
	{
		//{{INIT_CONTROLS
		setJMenuBar(menuBar1);
		setTitle("Menus");
		getContentPane().setLayout(new GridBagLayout());
		setSize(300,200);
		okButton.setText("OK");
		// Cell x 1, y 2, one by one, weightx 0.5, anchored east, no fill. Insets are 2 top, 4
		// left, 6 bottom, 8 right.
		getContentPane().add(okButton, new GridBagConstraints(1,2,1,1,0.5,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(2,4,6,8),0,0));
		fileMenu.setText("File");
		menuBar1.add(fileMenu);
		editMenu.setText("Edit");
		menuBar1.add(editMenu);
		//}}
	}

	//{{DECLARE_CONTROLS
	javax.swing.JMenuBar menuBar1 = new javax.swing.JMenuBar();
	javax.swing.JMenu fileMenu = new javax.swing.JMenu();
	javax.swing.JMenu editMenu = new javax.swing.JMenu();
	javax.swing.JButton okButton = new javax.swing.JButton();
	//}}

	public static void main(String[] args)
	{
		new MenuFrame().setVisible(true);
	}
}
