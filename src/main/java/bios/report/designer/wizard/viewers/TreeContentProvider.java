/*
 * Feeds a tree viewer from nested maps. The top-level input is a List of elements, and each Map
 * element lists its children under a fixed key built in the static initializer; elements that are
 * not maps are leaves.
 */
package bios.report.designer.wizard.viewers;

import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

class TreeContentProvider implements ITreeContentProvider {

    private final DesignerWizardPage page;
    /**
     * Set once when the class loads and used as the lookup key for child lists.
     */
    private static String childrenKey;

    // Decodes the obfuscated string constant.
    static {
        char[] buffer = "".toCharArray();
        // XORs each character with a key picked by its position modulo 5 and interns the resulting
        // string.
        for (int i = 0, iMax = buffer.length; i < iMax; i++) {
            switch (i % 5) {
                case 0:
                    buffer[i] ^= 53;
                    break;
                case 1:
                    buffer[i] ^= 45;
                    break;
                case 2:
                    buffer[i] ^= 42;
                    break;
                case 3:
                    buffer[i] ^= 116;
                    break;
                default:
                    buffer[i] ^= 30;
                    break;
            }
        }
        childrenKey = new String(buffer).intern();
    }

    TreeContentProvider(DesignerWizardPage page) {
        this.page = page;
    }

    public Object[] getElements(Object inputElement) {
        if (inputElement instanceof List) {
            return ((List) inputElement).toArray();
        }

        return new Object[0];
    }

    /**
     * Delegates to getChildren, so a node has children only if it is a Map whose key maps to a
     * non-empty List.
     */
    public boolean hasChildren(Object element) {
        Object[] children = getChildren(element);
        return (children != null && children.length > 0);
    }

    public Object[] getChildren(Object parentElement) {
        if (!(parentElement instanceof Map)) {
            return null;
        }

        // The value stored under the key must be a List, or the cast fails; a missing key gives
        // null, which means no children.
        List children = (List) ((Map) parentElement).get(childrenKey);
        return (children == null) ? null : children.toArray();
    }

    /**
     * No parent links are kept, so every element reports no parent.
     */
    public Object getParent(Object element) {
        return null;
    }

    public void dispose() {
    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }

}
