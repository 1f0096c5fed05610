/*
 * On selection calls callRemoveAll and then callUpdateButtonState on the same panel, in that
 * order, so the second call sees the panel after the first.
 */
package bios.report.designer.schema;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ItemClearListener extends SelectionAdapter {
    private final SchemaBindingPanel panel;

    ItemClearListener(SchemaBindingPanel panel) {
        this.panel = panel;
    }

    public void widgetSelected(SelectionEvent event) {
        SchemaBindingPanel.callRemoveAll(panel);
        SchemaBindingPanel.callUpdateButtonState(panel);
    }
}
