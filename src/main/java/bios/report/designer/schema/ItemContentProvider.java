/*
 * Acts as the mapping table's structured content provider: getElements copies a List input into a
 * new array and answers an empty array for any other input, including null; dispose and
 * inputChanged have no state to manage.
 */
package bios.report.designer.schema;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/** The rows of the mapping table: the panel's list of MappingItems. */
public class ItemContentProvider implements IStructuredContentProvider {
    private final SchemaBindingPanel panel;

    public ItemContentProvider(SchemaBindingPanel panel) {
        this.panel = panel;
    }

    public Object[] getElements(Object input) {
        return input instanceof List ? ((List) input).toArray() : new Object[0];
    }

    public void dispose() {
    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }
}
