/*
 * On every selection event, removes the panel's selected items and only then refreshes its button
 * state, so the refresh sees the table after the removal.
 */
package bios.report.designer.schema;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ItemRemoveListener extends SelectionAdapter {
    private final SchemaBindingPanel panel;

    ItemRemoveListener(SchemaBindingPanel panel) {
        this.panel = panel;
    }

    public void widgetSelected(SelectionEvent event) {
        SchemaBindingPanel.callRemoveSelected(panel);
        SchemaBindingPanel.callUpdateButtonState(panel);
    }
}
