package bios.report.designer.schema;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ItemRemoveAllListener extends SelectionAdapter {
    private final SchemaBindingPanel panel;

    ItemRemoveAllListener(SchemaBindingPanel panel) {
        this.panel = panel;
    }

    public void widgetSelected(SelectionEvent event) {
        // registered on the move-down button
        SchemaBindingPanel.callMoveDown(panel);
    }
}
