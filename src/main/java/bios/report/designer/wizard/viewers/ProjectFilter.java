/*
 * Hides from a viewer any workspace project whose name equals a fixed string built in the static
 * initializer; every element that is not an IProject is kept.
 */
package bios.report.designer.wizard.viewers;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

class ProjectFilter extends ViewerFilter {

    private final ProjectPanel projectPanel;
    /**
     * Built once when the class loads and compared by value, not by identity.
     */
    private static String projectName;

    // Decodes the obfuscated string constant.
    static {
        char[] buffer = "".toCharArray();
        // XORs each character with a key picked by its position modulo 5 and interns the resulting
        // string.
        for (int i = 0, iMax = buffer.length; i < iMax; i++) {
            switch (i % 5) {
                case 0:
                    buffer[i] ^= 30;
                    break;
                case 1:
                    buffer[i] ^= 22;
                    break;
                case 2:
                    buffer[i] ^= 86;
                    break;
                case 3:
                    buffer[i] ^= 45;
                    break;
                default:
                    buffer[i] ^= 3;
                    break;
            }
        }
        projectName = new String(buffer).intern();
    }

    ProjectFilter(ProjectPanel projectPanel) {
        this.projectPanel = projectPanel;
    }

    /**
     * Returns false only for an IProject whose name matches; String.equals makes the comparison
     * case-sensitive.
     */
    public boolean select(Viewer viewer, Object parentElement, Object element) {
        if (element instanceof IProject) {
            return !projectName.equals(((IProject) element).getName());
        }

        return true;
    }

}
