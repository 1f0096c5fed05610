/*
 * On a selection event, enables both of the toolbar's add and remove buttons when the schema tree
 * has at least one selected item, and disables both when it has none.
 */
package bios.report.designer.schema;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ToolbarSelectListener extends SelectionAdapter {
    private final SchemaBindingPanel panel;

    ToolbarSelectListener(SchemaBindingPanel panel) {
        this.panel = panel;
    }

    public void widgetSelected(SelectionEvent event) {
        boolean selected = SchemaBindingPanel.getToolbar(panel).getTree().getSelectionCount() > 0;
        SchemaBindingPanel.getToolbar(panel).getAddButton().setEnabled(selected);
        SchemaBindingPanel.getToolbar(panel).getRemoveButton().setEnabled(selected);
    }
}
