/*
 * Opens a field dialog for the calculated field in the selected row of the panel's table. The
 * dialog edits that CalcField object directly, so the cell value carries none of the edits.
 */
package bios.report.designer.wizard.viewers;

import bios.report.core.model.bizmodel.CalcField;

import java.util.List;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

class CalcFieldDialogCellEditor extends DialogCellEditor {

    private final CalcFieldPanel calcFieldPanel;

    CalcFieldDialogCellEditor(CalcFieldPanel calcFieldPanel, Composite composite, int style) {
        super(composite, style);

        this.calcFieldPanel = calcFieldPanel;
    }

    /**
     * The table's selection index is used directly as an index into the model's calc field list,
     * so the two must be in the same order. With no selection (-1), or an index past the end of
     * the list, no dialog opens, and "" is returned in every case.
     */
    protected Object openDialogBox(Control control) {
        int selectedIndex = CalcFieldPanel.getViewer(calcFieldPanel).getTable().getSelectionIndex();

        List calcFields = CalcFieldPanel.getModel(calcFieldPanel).getCalcFields();

        if (selectedIndex < 0) {
            return "";
        }

        if (selectedIndex <= calcFields.size() - 1) {
            FieldDialog dialog = new FieldDialog(calcFieldPanel.getShell(), (CalcField) calcFields.get(selectedIndex));
            dialog.open();
        }

        return "";
    }

}
