/*
 * Loads the panel behind the selected table, view, join or other tab from the object stored as the
 * tab folder's data. Each panel therefore shows the current model whenever its tab comes into
 * view.
 */
package bios.report.designer.wizard.viewers;

import bios.report.core.model.bizmodel.BaseViewMap;
import bios.report.core.model.bizmodel.TableMap;

import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class TabSelectionListener extends SelectionAdapter {

    private final DesignerWizardPage page;

    private final CTabItem tableTab;
    private final CTabItem viewTab;
    private final CTabItem joinTab;
    private final CTabItem otherTab;

    TabSelectionListener(DesignerWizardPage page, CTabItem tableTab, CTabItem viewTab, CTabItem joinTab, CTabItem otherTab) {
        this.page = page;
        this.tableTab = tableTab;
        this.viewTab = viewTab;
        this.joinTab = joinTab;
        this.otherTab = otherTab;
    }

    public void widgetSelected(SelectionEvent event) {

        // Tabs are matched by identity against the four given to the constructor; a tab that
        // matches none of them leaves every panel unchanged.
        CTabItem item = DesignerWizardPage.getTabFolder(page).getSelection();

        if (item == tableTab) {
            // Only the table tab casts the folder data to TableMap, while the other three expect a
            // BaseViewMap. The data set on the folder must therefore fit whichever tab can be
            // selected.
            DesignerWizardPage.getTablePanel(page).load((TableMap) DesignerWizardPage.getTabFolder(page).getData());
        } else if (item == viewTab) {
            DesignerWizardPage.getViewPanel(page).load((BaseViewMap) DesignerWizardPage.getTabFolder(page).getData());
        } else if (item == joinTab) {
            DesignerWizardPage.getJoinPanel(page).load((BaseViewMap) DesignerWizardPage.getTabFolder(page).getData());
        } else if (item == otherTab) {
            DesignerWizardPage.getOtherPanel(page).load((BaseViewMap) DesignerWizardPage.getTabFolder(page).getData());
        }

    }

}
