/*
 * A tab panel that shows the field maps of a TableMap in one table, where only the first column
 * has an editor. Unlike CalcFieldPanel it keeps no reference to the map; load only changes the
 * viewer's input.
 */
package bios.report.designer.wizard.viewers;

import bios.report.core.model.bizmodel.TableMap;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/** The table tab: the FieldMaps of a TableMap; a row's first cell opens FieldDialog on it. */
class FieldMapPanel extends Composite {

    private final TableViewer viewer;

    FieldMapPanel(DesignerWizardPage page, Composite parent) {
        super(parent, SWT.NONE);
        setLayout(new FillLayout());
        viewer = DesignerWizardPage.createViewer(page, this, new String[] { "Name", "Alias", "View" });
        // Only the Name column gets an editor, so the other cells stay read-only.
        viewer.setCellEditors(new CellEditor[] { new FieldMapDialogCellEditor(this, viewer.getTable(), SWT.NONE) });
    }

    void load(TableMap map) {
        // The viewer shows the map's own list.
        viewer.setInput(map.getFieldMaps());
    }

    static TableViewer getViewer(FieldMapPanel panel) {
        return panel.viewer;
    }

}
