/*
 * Renders each entry of the action list as a JLabel, choosing its text by the entry's kind. A
 * connection shows its description, a method or property setter is written as a call with
 * unqualified parameter types, a field shows its name, and anything else uses toString. Selection
 * and focus take their colors and border from the list and the UIManager.
 */
package symantec.itools.vcafe.interactionwizard;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import com.lanretro.itools.vcafe.openapi.VisualProperty;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTField;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMethod;

import java.awt.Component;

import symantec.itools.vcafe.visual.PConnection;

class ActionRenderer extends JLabel implements ListCellRenderer {
	private ObjectsPanel	 panel;
	private static Border	 noFocusBorder = new EmptyBorder(1, 1, 1, 1);

	public ActionRenderer(){
		super();
		setOpaque(true);
		setBorder(noFocusBorder);
	}

	public ActionRenderer(ObjectsPanel p){
		this();
		panel = p;
	}

	public String formatMethod(DTMethod meth) {
		StringBuffer toRet = new StringBuffer();
		toRet.append(meth.getName());
		toRet.append('(');
		toRet.append(' ');

    String params = meth.getParameters();
    meth.getParameterNames();

    int index = 0;
    int commaIndex = 0;
    int length = params.length();

    // Splits the comma-separated types; java.lang.String,int gives name( String, int ), and no
    // parameters gives name( ).
    while (index < length) {
      commaIndex = params.indexOf(',', index);
      if (commaIndex < 0) {
        commaIndex = length;
      }

      String type = params.substring(index, commaIndex);
      toRet.append(unqualifyType(type));
      index = commaIndex + 1;
      // After the last type there is no comma, so commaIndex equals length and only a space comes
      // before the closing parenthesis.
      if (commaIndex != length) {
        toRet.append(", ");
      }
      else {
        toRet.append(" ");
      }
    }


		toRet.append(')');
		return toRet.toString();
	}
	
	
	public String formatProperty(VisualProperty prop){
		StringBuffer toRet = new StringBuffer();
		toRet.append(prop.getSetterName());
		toRet.append("( ");

    String settertype = prop.getSetterParameterType();
		// Without a setter parameter type the text is just the setter name with ( ).
		if(settertype != null){
			toRet.append(unqualifyType(settertype));
      toRet.append(' ');
		}
		toRet.append(')');
		return toRet.toString();
	}

	public Component getListCellRendererComponent(JList list, 
													Object value, 
													int index, 
													boolean isSelected, 
													boolean cellHasFocus) {
		setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
		setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
	
		setFont(list.getFont());
		setBorder((cellHasFocus) ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);

		if(value instanceof PConnection){
			PConnection con = (PConnection)value;
			// The list's model must be an ActionModel or the cast throws; connections that take
			// parameters get ... appended.
			int nparam = ((ActionModel)list.getModel()).getNumberOfParameters(con);

			setText(con.getExpandedHuman()+((nparam>0) ? "..." : ""));
		}
		else if(value instanceof DTMethod){
			setText(formatMethod((DTMethod)value));
		}
		else if(value instanceof VisualProperty){
			setText(formatProperty((VisualProperty)value));
		}
		else if(value instanceof DTField){
			setText(((DTField)value).getName());
		}
		else{
			setText(value.toString());
		}
		return this;
	}

  //
  //                        type                 formatted
  //   java.lang.Object                       Object
  //   java.lang.Object[]					  Object[]
  //      [Ljava.lang.Object;				  Object[]
  //   void									  void
  //
  private String unqualifyType(String type) {
    int lastDot = type.lastIndexOf('.');
    // [Ljava.lang.Object; is cut after the last dot and before the trailing semicolon, giving
    // Object[]; [LFoo; has no dot, so only the [L prefix is cut.
    if (type.startsWith("[L")) {
      if (lastDot > 0) {
        type = type.substring(lastDot+1, type.length()-1);
      }
      else {
        type = type.substring(2, type.length()-1);
      }
      return type + "[]";
    }
    else if (lastDot > 0) {
      return type.substring(lastDot+1);
    }
    return type;
  }
}
