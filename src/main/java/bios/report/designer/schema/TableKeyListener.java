/*
 * On key release, reacts to the Delete key alone: it removes the panel's selected items, then
 * refreshes the button state; other keys do nothing.
 */
package bios.report.designer.schema;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class TableKeyListener extends KeyAdapter {
    private final SchemaBindingPanel panel;

    TableKeyListener(SchemaBindingPanel panel) {
        this.panel = panel;
    }

    public void keyReleased(KeyEvent event) {
        if (event.keyCode == SWT.DEL) {
            SchemaBindingPanel.callRemoveSelected(panel);
            SchemaBindingPanel.callUpdateButtonState(panel);
        }
    }
}
