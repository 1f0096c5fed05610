/*
 * Tests schema reading and the schema binding panel. SchemaPopulationUtil is tested on a small
 * order schema written to a temporary folder. The panel is opened through DataSetPage on a shared
 * property map, and the tests check how loading, taking schema leaves, dialogs, moving and
 * removing change its items, its table and the relation text stored under the key "". Dialogs are
 * answered through Swt.whenOpen, and widgets are driven with Swt.select.
 */
package bios.report.designer.schema;

import static bios.report.core.datasource.xml.RelationInformation.FIELD;
import static bios.report.core.datasource.xml.RelationInformation.ITEM;
import static bios.report.core.datasource.xml.RelationInformation.PART;
import static bios.report.designer.Swt.all;
import static bios.report.designer.Swt.press;
import static bios.report.designer.Swt.select;
import static bios.report.designer.Swt.shell;
import static bios.report.designer.Swt.whenOpen;
import static org.eclipse.jface.dialogs.IDialogConstants.OK_ID;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bios.report.core.datasource.xml.ATreeNode;
import bios.report.core.datasource.xml.SchemaPopulationUtil;
import bios.report.core.datasource.xml.XmlException;
import bios.report.designer.views.docket.pages.DataSetPage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The panel's property keys, separators, path separator and labels are hidden texts, all empty here: load() reads
// the relation text, the schema URL, path and encoding from the one property "", so it cannot reach the schema tree;
// paths come out as node names run together; the XML text is written without separators.
class SchemaBindingPanelTest {
    /**
     * orders holds order, which holds an int id, a customer with a string name, and a date
     * attribute.
     */
    static final String SCHEMA = "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'><xs:element name='orders'>"
            + "<xs:complexType><xs:sequence><xs:element name='order'><xs:complexType><xs:sequence>"
            + "<xs:element name='id' type='xs:int'/><xs:element name='customer'><xs:complexType><xs:sequence>"
            + "<xs:element name='name' type='xs:string'/></xs:sequence></xs:complexType></xs:element></xs:sequence>"
            + "<xs:attribute name='date' type='xs:date'/></xs:complexType></xs:element></xs:sequence>"
            + "</xs:complexType></xs:element></xs:schema>";

    @TempDir
    Path folder;

    /**
     * A raw map handed to DataSetPage, which both reads the relation text from it and writes it
     * back.
     */
    private final Map properties = new HashMap();

    private SchemaBindingPanel open() {
        // Swt.shell disposes any shells left open, so each call starts on a fresh shell; the panel
        // is the page's first child.
        return (SchemaBindingPanel) new DataSetPage(shell(), properties).getChildren()[0];
    }

    private static List<String> names(SchemaBindingPanel panel) {
        return ((List<?>) SchemaBindingPanel.getItems(panel)).stream().map(item -> ((MappingItem) item).getName())
                .collect(Collectors.toList());
    }

    private static String describe(ATreeNode node) throws XmlException {
        // Describes each node as value:type:dataType, with its children in parentheses after it.
        StringBuilder text = new StringBuilder(node.getValue() + ":" + node.getType() + ":" + node.getDataType());
        for (Object child : node.getChildren()) {
            text.append(" (").append(describe((ATreeNode) child)).append(")");
        }
        return text.toString();
    }

    @Test
    void schemaReaderReadsElementsAttributesAndPrefixes() throws Exception {
        Path schema = Files.writeString(folder.resolve("orders.xsd"), SCHEMA);
        // Read from a file path, the root has an empty name and type 0, elements have type 1 and
        // the attribute date has type 2. Data types keep their xs prefix, and nodes with a complex
        // type have a null data type.
        ATreeNode root = SchemaPopulationUtil.getSchemaTree(null, schema.toString(), null, 0);
        assertEquals(":0:null (orders:1:null (order:1:null (id:1:xs:int) (customer:1:null (name:1:xs:string))"
                + " (date:2:xs:date)))", describe(root));
        // Read through a file URL with last argument 2, the tree stops at order and has none of
        // its children.
        assertEquals(":0:null (orders:1:null (order:1:null))",
                describe(SchemaPopulationUtil.getSchemaTree(schema.toUri().toString(), null, null, 2)));
        assertEquals(Map.of("xs", "http://www.w3.org/2001/XMLSchema"),
                SchemaPopulationUtil.getPrefixMapping(schema.toString(), "UTF-8"));
        String missing = folder.resolve("missing.xsd").toString();
        // A missing file makes both the tree and the prefix lookup throw XmlException.
        assertThrows(XmlException.class, () -> SchemaPopulationUtil.getSchemaTree(null, missing, null, 0));
        assertThrows(XmlException.class, () -> SchemaPopulationUtil.getPrefixMapping(missing, null));
    }

    private SchemaBindingPanel loadRelation() {
        // Builds a relation text from the PART, FIELD and ITEM constants that holds the schema and
        // two items: id at /orders/order/id and name at /x/name.
        properties.put("", "orders" + PART + FIELD + SCHEMA + FIELD + PART + FIELD + "id" + FIELD + "Integer" + FIELD
                + "/orders/order/id" + FIELD + ITEM + FIELD + "name" + FIELD + "String" + FIELD + "/x/name" + FIELD);
        return open();
    }

    @Test
    void loadRebuildsTheItemsOfTheRelationText() {
        SchemaBindingPanel panel = loadRelation();
        assertEquals(List.of("id", "name"), names(panel));
        // Column 1 of a table row shows the item's path.
        Table table = SchemaBindingPanel.getTableViewer(panel).getViewer().getTable();
        assertEquals("/orders/order/id", table.getItem(0).getText(1));
        // The schema tree stays empty, because load cannot reach the schema.
        assertEquals(0, SchemaBindingPanel.getToolbar(panel).getTree().getItemCount());
    }

    @Test
    void toolbarAddTakesTheLeavesUnderTheSelectedNodes() throws Exception {
        SchemaBindingPanel panel = loadRelation();
        Path schema = Files.writeString(folder.resolve("orders.xsd"), SCHEMA);
        SchemaToolbar toolbar = SchemaBindingPanel.getToolbar(panel);
        // Fills the toolbar's tree directly, because loading does not.
        toolbar.populate(SchemaPopulationUtil.getSchemaTree(null, schema.toString(), null, 0), SCHEMA, true, true);
        Tree tree = toolbar.getTree();
        // Selects the order node; select(tree) then sends the selection event that enables Add.
        tree.setSelection(tree.getItem(0).getItem(0));
        select(tree);
        assertTrue(toolbar.getAddButton().isEnabled());
        // each leaf is taken, a taken name numbered; the schema's prefixes are looked up at the relation text (read
        // as the schema URL and encoding), which fails, and the XML text is written without them
        select(toolbar.getAddButton());
        // id and name already exist, so the new leaves become id1 and name1, while date has no
        // clash.
        assertEquals(List.of("id", "name", "id1", "name1", "date"), names(panel));
        assertTrue(((String) properties.get("")).endsWith(
                "id1Integerordersorderidname1StringordersordercustomernamedateDateordersorderdate"));
        MappingItem taken = (MappingItem) SchemaBindingPanel.getItems(panel).get(2);
        // The taken item's path is the node names run together, with no separators.
        assertEquals("ordersorderid", taken.getPath());
        assertEquals("Integer", taken.getTypeLabel());
    }

    private void enter(Button button, String name, String path) {
        // The answer is registered before select, because the dialog is modal and select does not
        // return until it closes.
        whenOpen(SchemaItemDialog.class, dialog -> {
            List<Text> texts = all(dialog.getShell(), Text.class);
            texts.get(0).setText(name);
            texts.get(1).setText(path);
            press(dialog, OK_ID);
        });
        select(button);
    }

    @Test
    void dialogEditMoveRemoveAndClearChangeTheTableAndTheText() {
        SchemaBindingPanel panel = open();
        SchemaTableViewer viewer = SchemaBindingPanel.getTableViewer(panel);
        Table table = viewer.getViewer().getTable();
        assertFalse(viewer.getAddButton().isEnabled()); // updateButtonState enables it only beside a selected item
        // the panel's own add button, beside the mapping group, adds the first item
        Button add = (Button) Arrays.stream(panel.getChildren()).filter(Button.class::isInstance).findFirst().get();
        assertTrue(add.isEnabled());
        enter(add, "id", "/a/id");
        // Without a loaded relation the text begins with two nulls, followed by the item's name,
        // the default type label String and the path.
        assertEquals("nullnullidString/a/id", properties.get(""));
        enter(add, "id", "/a/b");
        // Adding a second id gives it the number 1, even though its path differs.
        assertEquals(List.of("id", "id1"), names(panel));
        table.setSelection(1);
        // The edit button opens the dialog on the selected row, so id1 becomes total.
        enter(viewer.getEditButton(), "total", "/a/total");
        table.setSelection(0);
        whenOpen(SchemaItemDialog.class, dialog -> {
            all(dialog.getShell(), Text.class).get(0).setText("key");
            press(dialog, OK_ID);
        });
        // A default selection (double-click) on the table also opens the edit dialog; only the
        // name is changed, to key.
        table.notifyListeners(SWT.DefaultSelection, new Event());
        assertEquals(List.of("key", "total"), names(panel));
        assertEquals("total", table.getItem(1).getText(0));

        String text = (String) properties.get("");
        // key is the first row, so moving it up changes nothing.
        select(viewer.getMoveUpButton());
        assertEquals(List.of("key", "total"), names(panel));
        select(viewer.getMoveDownButton());
        assertEquals(List.of("total", "key"), names(panel));
        // Moving rows rewrites the relation text.
        assertNotEquals(text, properties.get(""));
        table.setSelection(1);
        // With total's row selected, or with the first row selected, the reorder button leaves the
        // order unchanged.
        select(viewer.getReorderButton());
        assertEquals(List.of("total", "key"), names(panel));
        table.setSelection(0);
        select(viewer.getReorderButton());
        select(viewer.getMoveUpButton());
        assertEquals(List.of("total", "key"), names(panel));

        table.setSelection(0);
        Event delete = new Event();
        delete.keyCode = SWT.DEL;
        // Releasing the Delete key on the table removes the selected row.
        table.notifyListeners(SWT.KeyUp, delete);
        assertEquals(List.of("key"), names(panel));
        // Clear empties both the item list and the table.
        select(viewer.getClearButton());
        assertEquals(List.of(), names(panel));
        assertEquals(0, table.getItemCount());
    }
}
