/*
 * Lets a FormulaDialog table edit rows that are stored as Maps under the two column keys in keys.
 * getValue reads a row's entry for the edited column, and modify writes the new value back. After
 * a write, modify recomputes whether the dialog's OK button is enabled through
 * FormulaDialog.isValid and refreshes the viewer so the table shows the change. Every cell reports
 * itself as editable.
 */
package bios.report.designer.views.property.editors;

import java.util.Map;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.TableItem;

class PropertyCellModifier implements ICellModifier
{
    private final FormulaDialog owner;

    PropertyCellModifier(FormulaDialog owner) {
        this.owner = owner;
    }

    public boolean canModify(Object element, String property)
    {
        return true;
    }

    /**
     * JFace passes the row object itself here. Any property other than the two keys reads as an
     * empty string.
     */
    public Object getValue(Object element, String property)
    {
        Map row = (Map) element;
        if (property.equals(keys[1]))
        {
            return row.get(keys[1]);
        }

        if (property.equals(keys[0]))
        {
            return row.get(keys[0]);
        }

        return "";
    }

    /**
     * Unlike getValue, JFace hands modify the TableItem, so the row Map is taken from its data.
     * With suppressEvents at zero, a keys[1] edit is stored and returns early. A keys[0] edit
     * falls through, is stored, and then updates OK and refreshes the viewer in the same way.
     */
    public void modify(Object element, String property, Object value)
    {
        int flag = NumberFormatDialog.suppressEvents;
        Map row = (Map) ((TableItem) element).getData();
        boolean matches = property.equals(keys[1]);

        if (flag == 0)
        {
            if (matches)
            {
                row.put(keys[1], value);
                FormulaDialog.getButton(owner, IDialogConstants.OK_ID).setEnabled(FormulaDialog.isValid(owner));
                FormulaDialog.getViewer(owner).refresh();
                return;
            }
            matches = property.equals(keys[0]);
        }

        if (!matches)
        {
            return;
        } 
        else
        {
            row.put(keys[0], value);
        }

        if (flag != 0)
        {
            return;
        }
        else
        {
            FormulaDialog.getButton(owner, IDialogConstants.OK_ID).setEnabled(FormulaDialog.isValid(owner));
            FormulaDialog.getViewer(owner).refresh();
            return;
        }
    }

    /**
     * Column property names, matched against the property argument of getValue and modify and also
     * used as the row Map keys. They are built once, when the class loads.
     */
    static final String[] keys = {
        decode(""),
        decode("")
    };

    // Reverses the XOR encoding of the column keys, cycling through five key values.
    private static String decode(String encoded)
    {
        // The character position modulo 5 picks the key, so the sixth character reuses the first
        // key. intern returns the canonical String instance for the result.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 120;
                    break;
                case 1:
                    key = 55;
                    break;
                case 2:
                    key = 64;
                    break;
                case 3:
                    key = 70;
                    break;
                default:
                    key = 71;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

}
