/*
 * Turns every selection event into a call to the panel's static move-up operation, on the panel
 * given to its constructor.
 */
package bios.report.designer.schema;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ItemMoveUpListener extends SelectionAdapter {
    private final SchemaBindingPanel panel;

    ItemMoveUpListener(SchemaBindingPanel panel) {
        this.panel = panel;
    }

    public void widgetSelected(SelectionEvent event) {
        SchemaBindingPanel.callMoveUp(panel);
    }
}
