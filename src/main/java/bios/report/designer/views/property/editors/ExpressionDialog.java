package bios.report.designer.views.property.editors;

import bios.report.designer.dialog.TextInputDialog;

import org.eclipse.swt.widgets.Shell;

/** Edits the expression pair of a PairDialogCellEditor. */
public class ExpressionDialog extends TextInputDialog
{
    public ExpressionDialog(Shell parentShell, String value)
    {
        super(parentShell, value);
    }
}
