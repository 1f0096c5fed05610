/*
 * Reloads the panel behind a SQL tab when that tab is selected. The tab folder's data holds the
 * current SqlMap, which goes whole to the SQL and editor panels and only as its params to the
 * params panel.
 */
package bios.report.designer.wizard.viewers;

import bios.report.core.model.bizmodel.SqlMap;

import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SqlTabSelectionListener extends SelectionAdapter {

    private final DesignerWizardPage page;

    private final CTabItem sqlTab;
    private final CTabItem paramsTab;
    private final CTabItem editorTab;

    SqlTabSelectionListener(DesignerWizardPage page, CTabItem sqlTab, CTabItem paramsTab, CTabItem editorTab) {
        this.page = page;
        this.sqlTab = sqlTab;
        this.paramsTab = paramsTab;
        this.editorTab = editorTab;
    }

    public void widgetSelected(SelectionEvent event) {

        // The folder's current selection is read instead of the event item and compared by
        // identity with the three tabs given to the constructor; any other tab does nothing.
        CTabItem item = DesignerWizardPage.getSqlTabFolder(page).getSelection();

        if (item == sqlTab) {
            DesignerWizardPage.getSqlPanel(page).load((SqlMap) DesignerWizardPage.getSqlTabFolder(page).getData());
        } else if (item == paramsTab) {
            // The folder's data must be a SqlMap at this point, or the cast fails.
            DesignerWizardPage.getParamsPanel(page).load(((SqlMap) DesignerWizardPage.getSqlTabFolder(page).getData()).getParams());
        } else if (item == editorTab) {
            DesignerWizardPage.getEditorPanel(page).load((SqlMap) DesignerWizardPage.getSqlTabFolder(page).getData());
        }

    }

}
