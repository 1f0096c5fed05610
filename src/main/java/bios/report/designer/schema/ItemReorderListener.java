/*
 * On every selection event it calls the panel's move-down operation, the same call
 * ItemMoveDownListener makes; it keeps only the panel.
 */
package bios.report.designer.schema;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ItemReorderListener extends SelectionAdapter {
    private final SchemaBindingPanel panel;

    ItemReorderListener(SchemaBindingPanel panel) {
        this.panel = panel;
    }

    public void widgetSelected(SelectionEvent event) {
        SchemaBindingPanel.callMoveDown(panel);
    }
}
