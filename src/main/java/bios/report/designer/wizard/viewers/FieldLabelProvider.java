/*
 * Supplies table cell text for three model types: calculated fields, field maps and filters,
 * chosen by element type and then by column index. No images are supplied, and any other element
 * type or column yields an empty string. The static initializer builds a marker string, which the
 * third column shows for calculated fields and field maps whose view list has at least one entry.
 */
package bios.report.designer.wizard.viewers;

import bios.report.core.model.bizmodel.CalcField;
import bios.report.core.model.bizmodel.FieldMap;
import bios.report.core.model.bizmodel.Filter;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

class FieldLabelProvider implements ITableLabelProvider {

    private final DesignerWizardPage page;
    /**
     * Built once when the class loads and shared by every instance.
     */
    private static String viewMarker;

    // Decodes the obfuscated string constant.
    static {
        // Each character is XORed with one of five keys picked by its position modulo 5, so
        // positions 0, 5, 10 and so on share a key; the result is interned.
        char[] buffer = "".toCharArray();
        for (int i = 0, iMax = buffer.length; i < iMax; i++) {
            switch (i % 5) {
                case 0:
                    buffer[i] ^= 100;
                    break;
                case 1:
                    buffer[i] ^= 120;
                    break;
                case 2:
                    buffer[i] ^= 56;
                    break;
                case 3:
                    buffer[i] ^= 73;
                    break;
                default:
                    buffer[i] ^= 67;
                    break;
            }
        }
        viewMarker = new String(buffer).intern();
    }

    FieldLabelProvider(DesignerWizardPage page) {
        this.page = page;
    }

    public Image getColumnImage(Object element, int columnIndex) {
        return null;
    }

    public String getColumnText(Object element, int columnIndex) {

        if (element instanceof CalcField) {
            CalcField calcField = (CalcField) element;

            if (columnIndex == 0) {
                return calcField.getAlias();
            } else if (columnIndex == 1) {
                return calcField.getExp();
            } else if (columnIndex == 2) {
                // This column only signals whether the view list is non-empty; it never shows the
                // list's contents.
                if (calcField.getViewList().size() > 0) {
                    return viewMarker;
                } else {
                    return "";
                }
            } else if (columnIndex == 3) {
                if (calcField.isAggregate()) {
                    return "";
                } else {
                    return "";
                }
            } else {
                return "";
            }
        }

        if (element instanceof FieldMap) {
            FieldMap fieldMap = (FieldMap) element;

            if (columnIndex == 0) {
                return fieldMap.getName();
            } else if (columnIndex == 1) {
                return fieldMap.getAlias();
            } else if (columnIndex == 2) {
                if (fieldMap.getViewList().size() > 0) {
                    return viewMarker;
                } else {
                    return "";
                }
            } else {
                return "";
            }
        }

        if (element instanceof Filter) {
            Filter filter = (Filter) element;

            if (columnIndex == 0) {
                return filter.getName();
            } else if (columnIndex == 1) {
                return filter.getExp();
            } else if (columnIndex == 2) {
                // Takes the params' toString and drops its first and last characters; a List
                // printing as "[a, b]" becomes "a, b".
                String s = filter.getParams().toString();
                s = s.substring(1, s.length() - 1);
                return s;
            } else {
                return "";
            }
        }

        return "";
    }

    /**
     * Listeners are not stored, so this provider never tells viewers that labels have changed.
     */
    public void addListener(ILabelProviderListener listener) {
    }

    public void dispose() {
    }

    /**
     * Returning false tells the viewer that no property change requires an element to be
     * relabeled.
     */
    public boolean isLabelProperty(Object element, String property) {
        return false;
    }

    public void removeListener(ILabelProviderListener listener) {
    }

}
