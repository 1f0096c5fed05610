package bios.report.designer.schema;

import bios.report.core.datasource.xml.RelationInformation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;

/** Rebuilds the mapping items of a relation text; as the table's double-click listener, edits the clicked item. */
public class ItemListBuilder implements IDoubleClickListener {
    private final SchemaBindingPanel panel;

    public ItemListBuilder(SchemaBindingPanel panel) {
        this.panel = panel;
    }

    public void doubleClick(DoubleClickEvent event) {
        SchemaBindingPanel.callEditSelected(panel);
    }

    /** The items of the root element's section, each also put in byName under its name. */
    public static List buildItems(RelationInformation relation, String root, Map byName) {
        List items = new ArrayList();
        if (relation == null) {
            return items;
        }
        for (Iterator iter = relation.getItems(root).iterator(); iter.hasNext();) {
            String[] fields = (String[]) iter.next();
            MappingItem item = new MappingItem();
            item.setName(fields[0]);
            item.setTypeLabel(fields[1]);
            item.setPath(fields[2]);
            byName.put(item.getName(), item);
            items.add(item);
        }
        return items;
    }
}
