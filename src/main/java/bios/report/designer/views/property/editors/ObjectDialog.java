package bios.report.designer.views.property.editors;

import bios.report.designer.dialog.TextInputDialog;

import org.eclipse.swt.widgets.Shell;

/** Edits the object value of an ObjectDialogCellEditor. */
public class ObjectDialog extends TextInputDialog
{
    public ObjectDialog(Shell parentShell, String value)
    {
        super(parentShell, value);
    }
}
