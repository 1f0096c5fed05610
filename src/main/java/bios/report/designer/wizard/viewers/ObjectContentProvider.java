/*
 * Turns a viewer input into its row elements. An array is passed through unchanged, a List is
 * copied into a new array, and any other input, null included, gives no rows.
 */
package bios.report.designer.wizard.viewers;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

class ObjectContentProvider implements IStructuredContentProvider {

    private final DesignerWizardPage page;

    ObjectContentProvider(DesignerWizardPage page) {
        this.page = page;
    }

    public Object[] getElements(Object inputElement) {
        if (inputElement instanceof Object[]) {
            return (Object[]) inputElement;
        }

        if (inputElement instanceof List) {
            return ((List) inputElement).toArray();
        }

        return new Object[0];
    }

    public void dispose() {
    }

    /**
     * Refreshes the viewer each time its input is replaced, so the rows of the new input appear.
     */
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        viewer.refresh();
    }

}
