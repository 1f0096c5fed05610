/*
 * Builds a JFace dialog whose area holds the input made by createInput; getResult stays null
 * unless OK was pressed.
 */
package bios.report.designer.dialog;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A dialog that edits one value; getResult() gives the value taken on OK.
 * Dialogs that take their value another way override createInput and readResult.
 */
public class TextInputDialog extends Dialog
{
    protected final String value;
    private String result;
    private Text text;

    public TextInputDialog(Shell parentShell, String value)
    {
        super(parentShell);
        // A null value becomes empty because SWT's Text.setText rejects null.
        this.value = value == null ? "" : value;
    }

    protected Control createDialogArea(Composite parent)
    {
        Composite area = (Composite) super.createDialogArea(parent);
        createInput(area);
        return area;
    }

    protected void createInput(Composite area)
    {
        text = new Text(area, SWT.BORDER);
        text.setLayoutData(new GridData(300, SWT.DEFAULT));
        text.setText(value);
    }

    protected String readResult()
    {
        return text.getText();
    }

    protected void okPressed()
    {
        // readResult must run before super.okPressed, which closes the dialog and disposes its
        // widgets.
        result = readResult();
        super.okPressed();
    }

    public String getResult()
    {
        return result;
    }
}
