/*
 * For any event it is registered for, refreshes the panel's button state and then its move-button
 * state; the event itself is ignored.
 */
package bios.report.designer.schema;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class TableMouseListener implements Listener {
    private final SchemaBindingPanel panel;

    TableMouseListener(SchemaBindingPanel panel) {
        this.panel = panel;
    }

    public void handleEvent(Event event) {
        SchemaBindingPanel.callUpdateButtonState(panel);
        SchemaBindingPanel.callUpdateMoveButtons(panel);
    }
}
