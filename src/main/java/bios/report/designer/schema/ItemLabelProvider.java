/*
 * Supplies the mapping table's cell texts and no images; a null field shows as an empty string.
 */
package bios.report.designer.schema;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/** The columns of a MappingItem: name, path and type label. */
public class ItemLabelProvider extends LabelProvider implements ITableLabelProvider {
    private final SchemaBindingPanel panel;

    public ItemLabelProvider(SchemaBindingPanel panel) {
        this.panel = panel;
    }

    public Image getColumnImage(Object element, int columnIndex) {
        return null;
    }

    public String getColumnText(Object element, int columnIndex) {
        MappingItem item = (MappingItem) element;
        // Column 0 gives the name, 1 the path, and any other index the type label; an element that
        // is not a MappingItem fails the cast.
        String text = columnIndex == 0 ? item.getName() : columnIndex == 1 ? item.getPath() : item.getTypeLabel();
        return text == null ? "" : text;
    }
}
