/*
 * Hands each selection to SchemaBindingPanel.callShowAddDialog for the panel it was built with,
 * ignoring the event's details.
 */
package bios.report.designer.schema;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ItemAddListener extends SelectionAdapter {
    private final SchemaBindingPanel panel;

    ItemAddListener(SchemaBindingPanel panel) {
        this.panel = panel;
    }

    public void widgetSelected(SelectionEvent event) {
        SchemaBindingPanel.callShowAddDialog(panel);
    }
}
