/*
 * Stacks a check button over a bordered, vertically scrolling list viewer whose input is the given
 * list. The button's selection listener and the list's content provider both receive this view;
 * applyToggle enables or disables the list control and refreshes it only when asked.
 */
package bios.report.designer.views.property.editors;

import java.util.List;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/** Shows a list of values, enabled or disabled by a check button above it. */
public class PropertyView extends Composite
{
    private final Button toggleButton;
    private final ListViewer viewer;

    public PropertyView(Composite parent, String toggleText, List values)
    {
        super(parent, SWT.NONE);
        setLayout(new GridLayout());
        toggleButton = new Button(this, SWT.CHECK);
        toggleButton.setText(toggleText);
        // Starting checked matches the list control, which starts enabled.
        toggleButton.setSelection(true);
        toggleButton.addSelectionListener(new ButtonSelectionListener(this));
        viewer = new ListViewer(this, SWT.BORDER | SWT.V_SCROLL);
        viewer.getList().setLayoutData(new GridData(GridData.FILL_BOTH));
        viewer.setContentProvider(new ListContentProvider(this));
        viewer.setLabelProvider(new LabelProvider());
        viewer.setInput(values);
    }

    static Button getToggleButton(PropertyView view)
    {
        return view.toggleButton;
    }

    static void applyToggle(PropertyView view, boolean enable, boolean refresh)
    {
        view.viewer.getControl().setEnabled(enable);
        // Skipping the refresh leaves the shown items as they were; only the enabled state
        // changes.
        if (refresh)
        {
            view.viewer.refresh();
        }
    }
}
