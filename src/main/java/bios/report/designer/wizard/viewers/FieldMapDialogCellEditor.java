/*
 * Opens a field dialog for the field map in the selected row of the panel's table, taking the
 * row's object from the viewer's input list.
 */
package bios.report.designer.wizard.viewers;

import bios.report.core.model.bizmodel.FieldMap;

import java.util.List;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

class FieldMapDialogCellEditor extends DialogCellEditor {

    private final FieldMapPanel fieldMapPanel;

    FieldMapDialogCellEditor(FieldMapPanel fieldMapPanel, Composite composite, int style) {
        super(composite, style);
        this.fieldMapPanel = fieldMapPanel;
    }

    /**
     * The viewer input must be a List in the same order as the table rows. Null is returned in
     * every case, which DialogCellEditor treats as no new value, so changes reach the FieldMap
     * only through the dialog itself.
     */
    protected Object openDialogBox(Control control) {

        int selectedIndex = FieldMapPanel.getViewer(fieldMapPanel).getTable().getSelectionIndex();
        List list = (List) FieldMapPanel.getViewer(fieldMapPanel).getInput();

        if (selectedIndex < 0) {
            return null;
        }

        if (selectedIndex <= list.size() - 1) {
            FieldDialog dialog = new FieldDialog(fieldMapPanel.getShell(), (FieldMap) list.get(selectedIndex));
            dialog.open();
        }

        return null;
    }

}
