/*
 * Cell editor whose button opens a TextInputDialog pre-filled with the cell's trimmed text. When
 * the dialog is accepted, the result is stored in the PropertyEditor's backing rows. Each row is a
 * String array, and column picks which entry this editor writes. The viewer is refreshed
 * afterwards so the table re-reads the rows.
 */
package bios.report.designer.views.property.editors;

import bios.report.designer.dialog.TextInputDialog;

import bios.report.designer.views.property.prop.DialogCellEditor2;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

class PropertyDialogCellEditor extends DialogCellEditor2
{
    private int column;
    private final PropertyEditor owner;

    public PropertyDialogCellEditor(PropertyEditor owner, Composite parent, int column)
    {
        super(parent);

        this.owner = owner;
        this.column = column;
    }

    /**
     * Opens a text input dialog for the cell. On cancel the current text is
     * kept; otherwise the result is written into the selected row's column.
     */
    protected Object openDialogBox(Control cellEditorWindow)
    {
        String oldValue = text.getText().trim();

        TextInputDialog dialog = new TextInputDialog(cellEditorWindow.getShell(), oldValue);
        dialog.create();

        if (NumberFormatDialog.suppressEvents == 0)
        {
            if (dialog.open() == Window.CANCEL)
            {
                String value = text.getText();
                dialog.close();
                return value;
            }
            else
            {
                // The row is located by the table's current selection index, which assumes the
                // table shows rows in the same order as getValues.
                int selection = PropertyEditor.getViewer(owner).getTable().getSelectionIndex();
                String[] row = (String[]) PropertyEditor.getValues(owner).get(selection);
                row[column] = dialog.getResult();
            }
        }

        PropertyEditor.getViewer(owner).refresh();

        return dialog.getResult();
    }
}
