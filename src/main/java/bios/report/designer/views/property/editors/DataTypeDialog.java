/*
 * Swaps the inherited text input for a single-selection list of InputDataType names and returns
 * the selected position as text.
 */
package bios.report.designer.views.property.editors;

import bios.report.core.model.fillin.InputDataType;
import bios.report.designer.dialog.TextInputDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/** Chooses an input data type; the result is the chosen type's code. */
public class DataTypeDialog extends TextInputDialog
{
    private List typeList;

    public DataTypeDialog(Shell parentShell, String value)
    {
        super(parentShell, value);
    }

    protected void createInput(Composite area)
    {
        typeList = new List(area, SWT.BORDER | SWT.SINGLE);
        typeList.setLayoutData(new GridData(GridData.FILL_BOTH));
        typeList.setItems(InputDataType.NAMES);
        // An empty value selects the first name; otherwise the parsed type's code is used as a
        // list position, so codes must match the order of NAMES.
        typeList.select(value.length() == 0 ? 0 : new InputDataType(value).getDataType());
    }

    protected String readResult()
    {
        return String.valueOf(typeList.getSelectionIndex());
    }
}
