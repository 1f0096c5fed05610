package bios.report.core.datasource.xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The mapping of an XML data set, read from its relation text: sections, one per root element, each
 * "root PART FIELD schema FIELD PART items [PART prefixes]" with the items "FIELD name FIELD type FIELD path FIELD"
 * joined by ITEM. The separators are the ASCII separator characters.
 */
public class RelationInformation {

    public static final String SECTION = "\u001C";

    public static final String PART = "\u001D";

    public static final String ITEM = "\u001E";

    public static final String FIELD = "\u001F";

    /** For each root element, its items: String[] { name, type, path }. */
    private final Map itemsByRoot = new LinkedHashMap();

    public RelationInformation(String text) throws XmlException {
        if (text == null) {
            throw new XmlException("No relation text");
        }
        for (String section : text.split(SECTION)) {
            String[] parts = section.split(PART, -1);
            if (parts.length < 3) {
                throw new XmlException("Not a relation section: " + section);
            }
            List items = new ArrayList();
            for (String item : parts[2].split(ITEM)) {
                String[] fields = item.split(FIELD, -1);
                if (fields.length == 5) {
                    items.add(new String[] { fields[1], fields[2], fields[3] });
                } else if (item.length() > 0) {
                    throw new XmlException("Not a relation item: " + item);
                }
            }
            itemsByRoot.put(parts[0], items);
        }
    }

    /** The items of the section of the given root element, each String[] { name, type, path }. */
    public List getItems(String root) {
        List items = (List) itemsByRoot.get(root);
        return items == null ? new ArrayList() : items;
    }
}
