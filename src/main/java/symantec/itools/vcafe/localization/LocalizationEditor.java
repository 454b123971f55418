package symantec.itools.vcafe.localization;

import javax.swing.JTable;
import com.lanretro.itools.vcafe.openapi.VisualCafe;

import symantec.itools.vcafe.visual.PVisualProject;

/**
 * Table of the resource bundle of the selected form: a row a key, a column a
 * supported locale. An edited cell is written to its locale's file.
 */
public class LocalizationEditor extends JTable
{
	ResourceTableModel model;
	LocalizationManager lManager;

	public LocalizationEditor()
	{
		lManager = ((PVisualProject)VisualCafe.getVisualCafe().getTargetProject()).getLocalizationManager();
		model = new ResourceTableModel();
		// Only an initialized model is shown and registered; otherwise the table keeps its default
		// model and the manager never calls updateEditor on it.
		model.checkValidity(model.getCurrentCollection());
		if (model.isInitialized) {
			model.setTable(this);
			setModel(model);
			lManager.registerEditor(this);
		}
	}

	public void removeNotify()
	{
		lManager.unregisterEditor(this);
		super.removeNotify();
	}

	public void setValueAt(Object value, int row, int column)
	{
		int modelColumn = convertColumnIndexToModel(column);
		// The old value is read before super.setValueAt changes the cell, so updateString gets
		// both; it uses the model column because the user may have moved the columns.
		Object oldValue = model.getValueAt(row, modelColumn);
		model.updateString((String)oldValue, (String)value, row, modelColumn);
		super.setValueAt(value, row, column);
	}

	/**
	 * Reads the collection again, for keys or locales added elsewhere.
	 */
	public void updateEditor()
	{
		// Without a collection there is nothing to read again, and the current model stays.
		if (model.getCurrentCollection() == null)
			return;
		model = new ResourceTableModel(model.getCurrentCollection());
		model.setTable(this);
		setModel(model);
	}
}
