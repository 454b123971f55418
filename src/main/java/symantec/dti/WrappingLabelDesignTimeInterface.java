/*
 * Exposes a WrappingLabel's text and alignment to the designer. GetPropertyList advertises both on
 * top of the inherited list, GetProperty and SetProperty map their ids to the label's getters and
 * setters, and every other id goes to DefaultAwtComponentDesignTimeInterface. The code template is
 * always empty.
 */
package symantec.dti;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.beans.PropertyVetoException;
import java.util.Vector;

import symantec.itools.awt.WrappingLabel;

public class WrappingLabelDesignTimeInterface 
          extends DefaultAwtComponentDesignTimeInterface
{
  /**
   * The alignment id used in the property list and in both switches; the text uses the literal id
   * -14.
   */
  public static final int kPropAlignment = 1;

  public WrappingLabelDesignTimeInterface()
  {
    super( null, "symantec.itools.awt.WrappingLabel" );
  }

  public Component CreateComponent( String className, Container parent, 
            Point pos, Dimension size, int position, String constraints )
  {
    m_Component = new symantec.itools.awt.WrappingLabel( className );
    return super.CreateComponent( className, parent, pos, size, position, 
                                                                constraints );
  }

  public String GetCodeTemplate() 
  {
	return "";
  }

  public Object GetProperty( int dispID )
  {
    WrappingLabel label = (WrappingLabel)m_Component;
    switch( dispID )
    {
      case -14:
        return label.getText();
      case kPropAlignment:
        // Only styles 0, 1 and 2 produce a value, returned as the same number; any other style
        // returns null instead of reaching the superclass.
        if( label.getAlignStyle() == 0 )
          return new Integer( 0 );
        else if( label.getAlignStyle() == 2 )
          return new Integer( 2 );
        else if( label.getAlignStyle() == 1 )
          return new Integer( 1 );
        return null;
    }
    return super.GetProperty( dispID );
  }


  public Vector GetPropertyList() 
  {
    Vector v = super.GetPropertyList();
    // The -14 given here has to match the case labels in GetProperty and SetProperty.
    v.addElement( new PropInfoString (
        "label", "label", -14, false, "Label" ) );
    v.addElement( new PropInfoInteger("alignment", "alignment",
          kPropAlignment, false, 0));
    return v;
  }

  public void SetProperty( int dispID, Object o ) throws SkipPaintException
  {
    WrappingLabel label = (WrappingLabel)m_Component;
    switch( dispID )
    {
      case -14:
        // A vetoed change is dropped, so the label keeps its previous text.
        try{ label.setText( (String)o ); }  
        catch( PropertyVetoException e ){}
        break;
      case kPropAlignment:
        // The value must be an Integer; a vetoed style leaves the old alignment in place.
        int val = ((Integer)o).intValue();
        try
        {
          label.setAlignStyle(val);
        } 
        catch( PropertyVetoException e ){ }
        break;
      default:
        super.SetProperty( dispID, o );
    }
  }
}
