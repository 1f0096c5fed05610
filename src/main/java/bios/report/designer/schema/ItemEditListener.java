/*
 * Forwards a selection to SchemaBindingPanel.callEditSelected for its panel, the same call
 * ItemListBuilder makes on a double-click.
 */
package bios.report.designer.schema;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ItemEditListener extends SelectionAdapter {
    private final SchemaBindingPanel panel;

    ItemEditListener(SchemaBindingPanel panel) {
        this.panel = panel;
    }

    public void widgetSelected(SelectionEvent event) {
        SchemaBindingPanel.callEditSelected(panel);
    }
}
