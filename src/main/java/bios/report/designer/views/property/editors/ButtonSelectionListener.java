/*
 * Reacts to a click on the PropertyView toggle button. It reads the button's current checked state
 * and passes that state, with a true flag, to PropertyView.applyToggle.
 */
package bios.report.designer.views.property.editors;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ButtonSelectionListener extends SelectionAdapter
{
    private final PropertyView owner;

    ButtonSelectionListener(PropertyView owner)
    {
        this.owner = owner;
    }

    public void widgetSelected(SelectionEvent selectionEvent)
    {
        boolean enable = PropertyView.getToggleButton(owner).getSelection();
        PropertyView.applyToggle(owner, enable, true);
    }
}
