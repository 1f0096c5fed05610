/*
 * A modal dialog that shows two labelled text fields. For a CalcField they hold its alias and
 * expression; for a FieldMap they hold its name and alias. Which model is used depends on the
 * constructor called. The texts are filled when the dialog area is built and copied back only when
 * OK is pressed, so Cancel leaves the model unchanged.
 */
package bios.report.designer.wizard.viewers;

import bios.report.core.model.bizmodel.CalcField;
import bios.report.core.model.bizmodel.FieldMap;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/** Edits a calculated field's alias and expression, or a field map's name and alias; OK writes them back. */
class FieldDialog extends Dialog {

    /**
     * Exactly one of the two models is non-null, as set by the constructor.
     */
    private final CalcField calcField;
    private final FieldMap fieldMap;
    /**
     * The meaning of first and second depends on which model is being edited.
     */
    private Text first;
    private Text second;

    FieldDialog(Shell parentShell, CalcField calcField) {
        super(parentShell);
        this.calcField = calcField;
        this.fieldMap = null;
    }

    FieldDialog(Shell parentShell, FieldMap fieldMap) {
        super(parentShell);
        this.calcField = null;
        this.fieldMap = fieldMap;
    }

    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        area.setLayout(new GridLayout(2, false));
        // Chooses the labels and getters by checking which model is present.
        if (calcField != null) {
            first = field(area, "Alias", calcField.getAlias());
            second = field(area, "Expression", calcField.getExp());
        } else {
            first = field(area, "Name", fieldMap.getName());
            second = field(area, "Alias", fieldMap.getAlias());
        }
        return area;
    }

    private static Text field(Composite area, String label, String value) {
        new Label(area, SWT.NONE).setText(label);
        Text text = new Text(area, SWT.BORDER);
        // A 250-pixel width hint keeps the fields the same width whatever their content.
        text.setLayoutData(new GridData(250, SWT.DEFAULT));
        // A null property is shown as empty text, so pressing OK writes an empty string back where
        // null was before.
        text.setText(value == null ? "" : value);
        return text;
    }

    protected void okPressed() {
        // The values are read before super.okPressed, because that call closes the dialog and
        // disposes the texts.
        if (calcField != null) {
            calcField.setAlias(first.getText());
            calcField.setExp(second.getText());
        } else {
            fieldMap.setName(first.getText());
            fieldMap.setAlias(second.getText());
        }
        super.okPressed();
    }

}
