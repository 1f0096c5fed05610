/*
 * Turns every selection event into a call to the panel's static move-down operation, on the panel
 * given to its constructor.
 */
package bios.report.designer.schema;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ItemMoveDownListener extends SelectionAdapter {
    private final SchemaBindingPanel panel;

    ItemMoveDownListener(SchemaBindingPanel panel) {
        this.panel = panel;
    }

    public void widgetSelected(SelectionEvent event) {
        SchemaBindingPanel.callMoveDown(panel);
    }
}
