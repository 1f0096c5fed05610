/*
 * A tab panel that lists the calculated fields of a BaseViewMap in a table. Its only cell editor,
 * on the first column, edits a row through a dialog. A remove button works on the table through
 * this panel. load stores the map and hands its list to the viewer, and the static getters expose
 * the viewer and the map to the helper classes.
 */
package bios.report.designer.wizard.viewers;

import bios.report.core.model.bizmodel.BaseViewMap;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/** The view tab: the CalcFields of a map; a row's first cell opens FieldDialog on it; a button removes the selected row. */
class CalcFieldPanel extends Composite {

    private final TableViewer viewer;
    /**
     * Stays null until load is called.
     */
    private BaseViewMap model;

    CalcFieldPanel(DesignerWizardPage page, Composite parent) {
        super(parent, SWT.NONE);
        setLayout(new GridLayout());
        viewer = DesignerWizardPage.createViewer(page, this, new String[] { "Alias", "Expression", "View", "Aggregate" });
        viewer.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
        // Only the first column has an editor, so only the Alias cell starts an edit.
        viewer.setCellEditors(new CellEditor[] { new CalcFieldDialogCellEditor(this, viewer.getTable(), SWT.NONE) });
        Button remove = new Button(this, SWT.PUSH);
        remove.setText("Remove");
        remove.addSelectionListener(new CalcFieldRemoveListener(this));
    }

    void load(BaseViewMap map) {
        model = map;
        // The viewer shows the map's own list, so changes made to it show up on refresh.
        viewer.setInput(map.getCalcFields());
    }

    static TableViewer getViewer(CalcFieldPanel panel) {
        return panel.viewer;
    }

    static BaseViewMap getModel(CalcFieldPanel panel) {
        return panel.model;
    }

}
