/*
 * A read-only table of filter rows, since no cell editors are set. The joins flag, fixed at
 * construction, decides which list of a BaseViewMap is shown. The list overload accepts any list
 * directly.
 */
package bios.report.designer.wizard.viewers;

import bios.report.core.model.bizmodel.BaseViewMap;

import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/** Filter rows: a map's join conditions or its other filters, or an SqlMap's parameters. */
class FilterPanel extends Composite {

    private final TableViewer viewer;
    private final boolean joins;

    FilterPanel(DesignerWizardPage page, Composite parent, boolean joins) {
        super(parent, SWT.NONE);
        this.joins = joins;
        setLayout(new FillLayout());
        // No setCellEditors call follows, so canModify is false for every cell.
        viewer = DesignerWizardPage.createViewer(page, this, new String[] { "Name", "Expression", "Parameters" });
    }

    void load(BaseViewMap map) {
        // The same panel class serves as the Join tab (joins true) and the Other tab (joins
        // false).
        load(joins ? map.getJoins() : map.getFilters());
    }

    void load(List filters) {
        viewer.setInput(filters);
    }

}
