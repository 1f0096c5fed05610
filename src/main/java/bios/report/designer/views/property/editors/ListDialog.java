package bios.report.designer.views.property.editors;

import bios.report.designer.dialog.TextInputDialog;

import org.eclipse.swt.widgets.Shell;

/** Edits the list value of a ListDialogCellEditor. */
public class ListDialog extends TextInputDialog
{
    public ListDialog(Shell parentShell, String value)
    {
        super(parentShell, value);
    }
}
