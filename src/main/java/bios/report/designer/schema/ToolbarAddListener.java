/*
 * On selection, hands each selected item of the panel's schema tree, in selection order, to the
 * panel's collect call.
 */
package bios.report.designer.schema;

import java.util.HashSet;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TreeItem;

class ToolbarAddListener extends SelectionAdapter {
    private final SchemaBindingPanel panel;

    ToolbarAddListener(SchemaBindingPanel panel) {
        this.panel = panel;
    }

    public void widgetSelected(SelectionEvent event) {
        // One set is shared across all selected items of a click and dropped afterwards.
        HashSet grabbedNodes = new HashSet();
        TreeItem[] selection = SchemaBindingPanel.getToolbar(panel).getTree().getSelection();
        for (int i = 0; i < selection.length; i++) {
            SchemaBindingPanel.callCollectFromTreeItem(panel, selection[i], grabbedNodes);
        }
    }
}
