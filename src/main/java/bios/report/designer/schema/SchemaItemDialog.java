/*
 * A JFace dialog whose constructor arguments only prefill its widgets: createDialogArea builds a
 * name field, a path field and a type combo, and okPressed copies the trimmed name and path and
 * the chosen type label into a new MappingItem just before the dialog closes. One readOnly flag
 * governs both text fields, while the combo is always read-only, so only listed types can be
 * chosen.
 */
package bios.report.designer.schema;

import bios.report.core.datasource.xml.XmlDataTypes;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/** Enters a mapping item's name, path and data type; getItem() gives it after OK, null without a name. */
public class SchemaItemDialog extends Dialog {
    private final String title;

    private final String name;

    private final String path;

    private final int nodeType;

    private final boolean readOnly;

    private Text nameText;

    private Text pathText;

    private Combo typeCombo;

    private MappingItem item;

    public SchemaItemDialog(Shell parentShell, String title, String name, String path, int nodeType,
            boolean readOnly) {
        super(parentShell);
        this.title = title;
        this.name = name;
        this.path = path;
        this.nodeType = nodeType;
        this.readOnly = readOnly;
    }

    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(title);
    }

    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        area.setLayout(new GridLayout(2, false));
        nameText = field(area, "Name", name);
        pathText = field(area, "Path", path);
        new Label(area, SWT.NONE).setText("Type");
        typeCombo = new Combo(area, SWT.READ_ONLY);
        typeCombo.setItems(XmlDataTypes.getTypeDisplayStrings());
        // A negative nodeType selects the first type, so -1 shows the first display string; any
        // other value is taken as an index into that list.
        typeCombo.select(Math.max(nodeType, 0));
        return area;
    }

    private Text field(Composite area, String label, String value) {
        new Label(area, SWT.NONE).setText(label);
        Text text = new Text(area, SWT.BORDER | (readOnly ? SWT.READ_ONLY : 0));
        text.setLayoutData(new GridData(250, SWT.DEFAULT));
        text.setText(value == null ? "" : value);
        return text;
    }

    protected void okPressed() {
        // A blank or whitespace-only name leaves item null, yet the dialog still closes through
        // super.okPressed.
        if (nameText.getText().trim().length() > 0) {
            item = new MappingItem();
            item.setName(nameText.getText().trim());
            item.setPath(pathText.getText().trim());
            // The type is kept as the combo's display text, not as an index.
            item.setTypeLabel(typeCombo.getText());
        }
        super.okPressed();
    }

    public MappingItem getItem() {
        return item;
    }
}
