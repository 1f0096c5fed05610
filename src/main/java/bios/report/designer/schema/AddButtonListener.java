/*
 * Forwards a button selection to SchemaBindingPanel.callShowAddDialog with the panel given at
 * construction; the event itself is not read.
 */
package bios.report.designer.schema;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddButtonListener extends SelectionAdapter {
    private final SchemaBindingPanel panel;

    AddButtonListener(SchemaBindingPanel panel) {
        this.panel = panel;
    }

    public void widgetSelected(SelectionEvent event) {
        SchemaBindingPanel.callShowAddDialog(panel);
    }
}
