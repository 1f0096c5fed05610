/*
 * Builds a two-column composite with a JFace table on the left and a vertical bar of seven push
 * buttons on the right, and exposes the outer composite, the viewer and each button through
 * getters. It attaches no listeners and holds no data; callers wire behaviour onto the widgets it
 * returns.
 */
package bios.report.designer.schema;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/** The mapping table with its buttons: add, edit, remove, clear, reorder, move up and move down. */
public class SchemaTableViewer {
    private final Composite composite;

    private final TableViewer viewer;

    private final Button[] buttons;

    public SchemaTableViewer(Composite parent, boolean multiSelect, boolean fullSelection, boolean border) {
        composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(2, false));
        // The three flags map to SWT styles: single or multiple selection, full-row selection, and
        // a border.
        viewer = new TableViewer(composite, (multiSelect ? SWT.MULTI : SWT.SINGLE)
                | (fullSelection ? SWT.FULL_SELECTION : 0) | (border ? SWT.BORDER : 0));
        viewer.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
        Composite buttonBar = new Composite(composite, SWT.NONE);
        buttonBar.setLayout(new GridLayout());
        buttonBar.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        // Array positions define the button indices the getters use, so changing this order means
        // changing those getters too; for example "Up" sits at index 5.
        String[] texts = { "Add...", "Edit...", "Remove", "Clear", "Reorder", "Up", "Down" };
        buttons = new Button[texts.length];
        for (int i = 0; i < texts.length; i++) {
            buttons[i] = new Button(buttonBar, SWT.PUSH);
            buttons[i].setText(texts[i]);
            buttons[i].setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        }
    }

    /**
     * The outer composite, not the table, is what the caller lays out in its parent.
     */
    public Control getControl() {
        return composite;
    }

    public TableViewer getViewer() {
        return viewer;
    }

    public Button getAddButton() {
        return buttons[0];
    }

    public Button getEditButton() {
        return buttons[1];
    }

    public Button getRemoveButton() {
        return buttons[2];
    }

    public Button getClearButton() {
        return buttons[3];
    }

    public Button getReorderButton() {
        return buttons[4];
    }

    public Button getMoveUpButton() {
        return buttons[5];
    }

    public Button getMoveDownButton() {
        return buttons[6];
    }
}
