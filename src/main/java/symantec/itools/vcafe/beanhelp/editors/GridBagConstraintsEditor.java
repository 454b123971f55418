/*
 * Formats the GridBagLayout constraints of the edited component as comma-separated text. A value
 * is produced only when getObject returns a Component whose parent uses a GridBagLayout; in every
 * other case the result is null.
 */
package symantec.itools.vcafe.beanhelp.editors;

import java.awt.*;

import symantec.itools.vcafe.beanhelp.editors.SymPropertyEditorSupport;

public class GridBagConstraintsEditor extends SymPropertyEditorSupport 
{

    public GridBagConstraintsEditor () 
    {
	super();
    }

    public String getAsText()
    {
	Object item = getObject();

	if (item instanceof Component) 
	{
	    Container parent = ((Component)item).getParent();
	    
	    if (parent instanceof Container) 
	    {
		LayoutManager layout = ((Container)parent).getLayout();
		if (layout instanceof GridBagLayout) 
		{
		    GridBagConstraints gbc = ((GridBagLayout)layout).getConstraints((Component)item);
		    // The order is gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill,
		    // insets top, left, bottom, right, then ipadx and ipady, so default constraints give
		    // -1,-1,1,1,0.0,0.0,10,0,0,0,0,0,0,0.
		    StringBuffer     result = new StringBuffer(1280);

		    result.append(gbc.gridx).append(",").append(gbc.gridy).append(",");
		    result.append(gbc.gridwidth).append(",").append(gbc.gridheight).append(",");
		    result.append(gbc.weightx).append(",").append(gbc.weighty).append(",");
		    result.append(gbc.anchor).append(",").append(gbc.fill).append(",");
		    result.append(gbc.insets.top).append(",").append(gbc.insets.left).append(",");
		    result.append(gbc.insets.bottom).append(",").append(gbc.insets.right).append(",");
		    result.append(gbc.ipadx).append(",").append(gbc.ipady);
		    return result.toString();

		}
	    }
	}
	return null;
    }

}
