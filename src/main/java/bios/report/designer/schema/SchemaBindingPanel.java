/*
 * Builds an SWT panel for making a list of mapping items, each with a name, a type and a path,
 * from an XML schema tree. The panel keeps that list written into an XML text held in the shared
 * properties map. load reads the schema location, encoding and XML text from properties, and
 * parseSource pulls out the root element, the schema section and the starting items.
 * loadSchemaTree then fills the toolbar tree. Every add, edit, remove or reorder changes items and
 * itemsByName together, then rewrites the section in xmlText through serialize and puts the text
 * back into properties. Listener classes reach the private members through the static call and get
 * bridges.
 */
package bios.report.designer.schema;

import bios.report.core.datasource.xml.ATreeNode;
import bios.report.core.datasource.xml.RelationInformation;
import bios.report.core.datasource.xml.SchemaPopulationUtil;
import bios.report.core.datasource.xml.XmlDataTypes;
import bios.report.core.datasource.xml.XmlException;
import bios.report.designer.views.docket.pages.DataSetPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.TreeItem;

public class SchemaBindingPanel extends Composite {
    private static final String blankText1 = "";

    private static final String blankText2 = "";

    private static final String blankText3 = "";

    private static final String blankText4 = "";

    private static final String blankText5 = "";

    private static final String blankText6 = "";

    private static final String blankText7 = "";

    private static final String blankText8 = "";

    private static final String blankText9 = "";

    private static final String blankText10 = "";

    private static final String blankText11 = "";

    private SchemaToolbar toolbar;

    private Button addButton;

    private SchemaTableViewer tableViewer;

    private Group mappingGroup;

    // Schema Tree Root
    private ATreeNode schemaTree;

    private String xmlText;

    private String rootElement;

    private String schemaUrl;

    private String schemaPath;

    private String schemaEncoding;

    /**
     * Filled on the first successful call of getPrefixMappings and reused by serialize, which
     * appends this field directly instead of the returned value.
     */
    private String prefixMappingCache;

    // key is item name
    private Map itemsByName;

    /**
     * Ordered rows of the table; a list index equals the table row index, which removeItem,
     * editSelected, moveUp and moveDown rely on, and the order is also the order written by
     * serialize.
     */
    private List items = new ArrayList();

    /**
     * Schema section pulled from xmlText by parseSource; when it stays null, load skips building
     * the schema tree.
     */
    private String schemaContent;

    private static String nameHeader;

    private static String typeHeader;

    private static String valueHeader;

    private static String pathSeparator;

    private static String attributePrefix;

    protected DataSetPage owner;

    protected Map properties;

    /**
     * Static, so it is shared by every panel; when nonzero, getPrefixMappings skips the lookup and
     * returns whatever is cached, even null.
     */
    public static int suppressFlag;

    /**
     * Fifteen entries, used both as property keys (0 for XML text, 10 for schema URL, 11 for
     * encoding, 12 for schema path) and as labels, tooltips and separators elsewhere.
     */
    private static String[] labelKeys = new String[] {
            decryptString(xorChars("")), decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")),
            decryptString(xorChars("")) };

    static {
        // Column headers are computed once when the class loads and are shared by all panels.
        nameHeader = decryptString(xorChars(""));
        typeHeader = decryptString(xorChars(""));
        valueHeader = decryptString(xorChars(""));
        pathSeparator = "";
        attributePrefix = "";
    }

    /**
     * Creates all widgets at once through init, so the table viewer exists before load or any edit
     * method runs.
     */
    public SchemaBindingPanel(DataSetPage owner, Map properties) {
        super(owner, SWT.NONE);

        this.owner = owner;
        this.properties = properties;

        itemsByName = new HashMap();
        items = new ArrayList();

        init();
    }

    /**
     * Must run after construction; parseSource comes first because loadSchemaTree needs the
     * schemaContent it sets.
     */
    public void load() {
        schemaPath = (String) properties.get(labelKeys[12]);
        schemaUrl = (String) properties.get(labelKeys[10]);
        schemaEncoding = (String) properties.get(labelKeys[11]);
        xmlText = (String) properties.get(labelKeys[0]);

        parseSource();

        // schemaContent is null when the source has no schema part
        if (schemaContent != null) {
            loadSchemaTree();
        }
    }

    /**
     * Parse source XML and build <code>items</code> list.
     */
    private void parseSource() {
        // When no non-blank root element is found, items and the table are left as they were, and
        // only the button state is refreshed.
        rootElement = XmlDocumentUtil.getRootElement(xmlText);
        if (rootElement != null && rootElement.trim().length() > 0) {
            // Take the schema part.
            schemaContent = XmlDocumentUtil.getSchema(xmlText, rootElement);

            // If the XML text cannot be parsed, this stays null and is still passed to
            // ItemListBuilder.buildItems.
            RelationInformation relationInformation = null;
            try {
                relationInformation = new RelationInformation(xmlText);
            } catch (XmlException e) {
            }

            // A fresh map, so names from an earlier load cannot block names in the new list;
            // buildItems fills it as it builds.
            itemsByName = new HashMap();

            items = ItemListBuilder.buildItems(relationInformation,
                    rootElement, itemsByName);

            refreshTable();
        }

        updateButtonState();
    }

    /**
     * Initialize panel components.
     */
    public void init() {
        setLayout(new GridLayout());

        buildLayout(this);

        updateButtonState();
    }

    private void buildLayout(Composite parent) {
        Composite panel = new Composite(parent, SWT.NONE);
        panel.setLayout(new FormLayout());
        GridData gridData = new GridData(GridData.FILL_BOTH);
        // The panel asks for 40 percent of the display height, for example 432 pixels on a 1080
        // pixel display.
        gridData.heightHint = parent.getShell().getDisplay().getBounds().height * 4 / 10;
        panel.setLayoutData(gridData);

        buildToolbar(panel);

        // Toolbar listeners are attached after buildToolbar because the toolbar buttons exist only
        // from then on.
        toolbar.getAddButton().addSelectionListener(
                new ToolbarAddListener(this));

        toolbar.getRemoveButton().addSelectionListener(
                new ToolbarRemoveListener(this));

        buildMappingGroup(panel);

        // The add button goes into this panel's grid layout below the form composite and is
        // aligned to the end.
        buildAddButton(parent);
    }

    private void buildAddButton(Composite parent) {
        // Add Button
        addButton = new Button(parent, SWT.PUSH);
        addButton.setText(labelKeys[1]);
        addButton.addSelectionListener(createAddListener());

        GridData buttonData = new GridData();
        buttonData.horizontalAlignment = SWT.END;
        addButton.setLayoutData(buttonData);
    }

    /**
     * Protected so a subclass can supply its own listener for the add button.
     */
    protected SelectionAdapter createAddListener() {
        return new AddButtonListener(this);
    }

    private void buildMappingGroup(Composite parent) {
        mappingGroup = new Group(parent, SWT.NONE);
        mappingGroup.setText(labelKeys[9]);
        GridLayout layout = new GridLayout();
        layout.marginWidth = 10;
        layout.marginHeight = 10;
        layout.verticalSpacing = 10;
        mappingGroup.setLayout(layout);
        FormData formData = new FormData();
        formData.top = new FormAttachment(0, 2);
        // The group sits to the right of the toolbar control with a 5 pixel gap and stretches to
        // the right and bottom edges.
        formData.left = new FormAttachment(toolbar.getControl(), 5);
        formData.right = new FormAttachment(100, 0);
        formData.bottom = new FormAttachment(100, 0);

        mappingGroup.setLayoutData(formData);
        mappingGroup.setEnabled(true);

        buildTable(mappingGroup);
    }

    private void buildTable(Composite parent) {
        tableViewer = new SchemaTableViewer(parent, true, true, true);

        tableViewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));

        tableViewer.getViewer().getTable().setHeaderVisible(true);
        tableViewer.getViewer().getTable().setLinesVisible(true);

        // Create table column Name
        TableColumn tableColumn0 = new TableColumn(tableViewer.getViewer()
                .getTable(), SWT.LEFT);
        tableColumn0.setText(nameHeader);
        tableColumn0.setWidth(100);

        // Create table column Type
        TableColumn tableColumn1 = new TableColumn(tableViewer.getViewer()
                .getTable(), SWT.LEFT);
        tableColumn1.setText(typeHeader);
        tableColumn1.setWidth(100);

        // Create table column Value
        TableColumn tableColumn2 = new TableColumn(tableViewer.getViewer()
                .getTable(), SWT.LEFT);
        tableColumn2.setText(valueHeader);
        tableColumn2.setWidth(60);

        // Both providers get the panel so they can read its state.
        tableViewer.getViewer().setContentProvider(new ItemContentProvider(this));
        tableViewer.getViewer().setLabelProvider(new ItemLabelProvider(this));

        // items holds the parsed mapping items.
        tableViewer.getViewer().setInput(items);

        refreshTable();

        // Listeners are added last, after the table and its buttons exist.
        addListeners();
    }

    /**
     * Walks depth first and turns each attribute node, and each element with no children, into an
     * item. grabbedNodes stops a node being added twice across calls, and a null set means no leaf
     * is added. An XmlException from getChildren ends only the subtree whose node threw, since
     * every recursive call has its own try.
     */
    private void collectLeafNodes(ATreeNode node, HashSet grabbedNodes) {
        try {
            if (node.getType() == ATreeNode.ATTRIBUTE_TYPE
                    || (node.getType() == ATreeNode.ELEMENT_TYPE && (node
                            .getChildren() == null || node.getChildren().length == 0))) {
                // Take elements without children and all attribute nodes
                if (grabbedNodes != null && !grabbedNodes.contains(node)) {
                    // Add them to tableViewer
                    MappingItem item = createItem(node, buildPath(node));
                    addItem(item);
                    grabbedNodes.add(node);
                }
                return;
            } else {
                // Recursive call to get all descendants
                Object[] children = node.getChildren();
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        collectLeafNodes((ATreeNode) children[i], grabbedNodes);
                    }
                }
            }
        } catch (XmlException e) {
        }
    }

    /**
     * A name counts as free unless the map holds a non-null item under it. A null map is replaced
     * by a new map and a new list, and the name is reported free.
     */
    private boolean isNameAvailable(String name, MappingItem item) {
        if (itemsByName == null) {
            itemsByName = new HashMap();
            items = new ArrayList();
            return true;
        } else if (itemsByName.containsKey(name)
                && itemsByName.get(name) != null) {
            return false;
        } else {

            return true;
        }
    }

    /**
     * Returns null for a null node. Otherwise the separator-joined node path is turned by
     * XPathBuilder into the stored path, using the schema text.
     */
    private String buildPath(ATreeNode node) {
        if (node == null)
            return null;
        String path = buildNodePath(node);
        return XPathBuilder.build(cleanSchemaText(), path);
    }

    /**
     * replaceAll treats labelKeys[5] as a regular expression, not a literal.
     */
    private String cleanSchemaText() {
        return schemaContent.replaceAll(labelKeys[5],
                blankText2);
    }

    /**
     * Starts from the node's own value, with attributePrefix added in front for an attribute. It
     * then walks up through every parent: element ancestors are put in front with pathSeparator,
     * and attribute ancestors are added at the end. For example, attribute id under element item
     * under element root gives root, separator, item, separator, prefix, id.
     */
    private String buildNodePath(ATreeNode curNode) {
        ATreeNode curAncestor = null;
        String path = (String) curNode.getValue();
        if (curNode.getType() == ATreeNode.ATTRIBUTE_TYPE) {
            path = attributePrefix + path;
        }
        for (curAncestor = curNode.getParent(); curAncestor != null; curAncestor = curAncestor
                .getParent()) {
            // An element ancestor is put in front only while the path built so far is non-blank.
            if (curAncestor.getType() == ATreeNode.ELEMENT_TYPE && path != null
                    && path.trim().length() > 0) {
                path = curAncestor.getValue() + pathSeparator + path;
            } else {
                if (curAncestor.getType() == ATreeNode.ATTRIBUTE_TYPE) {

                    path = path + pathSeparator + attributePrefix
                            + curAncestor.getValue();
                }
            }
        }
        // Makes sure the result begins with the separator, for an absolute path.
        if (!path.startsWith(pathSeparator)) {
            path = pathSeparator + path;
        }
        return path;
    }

    /**
     * The tree selection listener is attached here; the add and remove listeners are attached by
     * buildLayout.
     */
    private void buildToolbar(Composite parent) {
        toolbar = new SchemaToolbar(parent, true);
        toolbar.getAddButton().setToolTipText(labelKeys[14]);
        toolbar.getRemoveButton().setToolTipText(labelKeys[13]);

        toolbar.getTree().addSelectionListener(new ToolbarSelectListener(
                this));
    }

    private void addListeners() {
        tableViewer.getViewer().addDoubleClickListener(new ItemListBuilder(this));

        tableViewer.getViewer().getTable().addKeyListener(new TableKeyListener(this));
        tableViewer.getViewer().getTable().addListener(SWT.MouseDown,
                new TableMouseListener(this));

        tableViewer.getAddButton().addSelectionListener(
                new ItemAddListener(this));

        tableViewer.getEditButton().addSelectionListener(
                new ItemEditListener(this));

        tableViewer.getRemoveButton().addSelectionListener(
                new ItemRemoveListener(this));

        tableViewer.getClearButton().addSelectionListener(
                new ItemClearListener(this));

        tableViewer.getReorderButton().addSelectionListener(
                new ItemReorderListener(this));

        tableViewer.getMoveUpButton().addSelectionListener(
                new ItemMoveUpListener(this));
        tableViewer.getMoveUpButton().setToolTipText(labelKeys[2]);

        tableViewer.getMoveDownButton().addSelectionListener(
                new ItemMoveDownListener(this));
        tableViewer.getMoveDownButton().setToolTipText(labelKeys[3]);
    }

    /**
     * Opens the dialog with no name, no path and type -1. An OK that yields no item adds nothing.
     */
    private void showAddDialog() {
        SchemaItemDialog dialog = new SchemaItemDialog(getShell(),
                labelKeys[4], null, null, -1, false);
        if (dialog.open() == Dialog.OK) {
            MappingItem tempItem = dialog.getItem();
            if (tempItem == null) {
                return;
            }
            addItem(tempItem);
        }
    }

    /**
     * Covers add, edit, move up and move down; remove and clear are set separately in
     * updateButtonState.
     */
    private void setButtonsEnabled(boolean enabled) {
        tableViewer.getAddButton().setEnabled(enabled);
        tableViewer.getEditButton().setEnabled(enabled);
        tableViewer.getMoveUpButton().setEnabled(enabled);
        tableViewer.getMoveDownButton().setEnabled(enabled);
    }

    /**
     * Edits the row at the first selected index, whose data must be a MappingItem. The old name is
     * taken out of the map before the new one is checked, so the item cannot clash with itself.
     * The item object is changed in place, so the table row and the list entry keep the same
     * object.
     */
    private void editSelected() {
        int selectedIndex = tableViewer.getViewer().getTable()
                .getSelectionIndex();
        if (selectedIndex == -1)
            return;
        TableItem selectedItem = tableViewer.getViewer().getTable()
                .getItem(selectedIndex);

        MappingItem item = (MappingItem) selectedItem.getData();

        String oldKey = item.getName();
        int nodeType = XmlDataTypes.getType(item.getTypeName());

        SchemaItemDialog dialog = new SchemaItemDialog(getShell(),
                labelKeys[4], item.getName(), item.getPath(), nodeType,
                false);

        if (dialog.open() == Dialog.OK) {
            itemsByName.remove(item.getName());
            MappingItem tempItem = dialog.getItem();
            String newKey = tempItem.getName();

            // Names are compared ignoring case, so a change only in letter case keeps the new text
            // without a clash check.
            if (!oldKey.equalsIgnoreCase(newKey)) {
                boolean changed = false;
                int i = 0;

                if (!isNameAvailable(newKey, tempItem)) {
                    i++;
                    changed = true;
                }

                if (changed) {
                    // A taken name gets the number 1 added, joined with blankText2; only that one
                    // suffix is tried.
                    newKey = newKey + blankText2 + i;
                }

                tempItem.setName(newKey);
            }
            item.setName(newKey);
            item.setTypeLabel(tempItem.getTypeLabel());
            item.setPath(tempItem.getPath());

            itemsByName.put(newKey, item);
            // The list slot is replaced only when the row index lies within items.
            if (items.size() > selectedIndex) {
                items.set(selectedIndex, item);
            }
            // The XML is rewritten before the table is redrawn, so properties already hold the
            // edit.
            updateXml();
            refreshTable();
            updateButtonState();
        }
    }

    /**
     * With one row, both move buttons are disabled; on the first row only up is disabled; on the
     * last row only down is disabled; in between both are enabled. With several rows and no
     * selection (index -1), no branch matches and the buttons stay as they were.
     */
    private void updateMoveButtons() {
        if (tableViewer.getViewer().getTable().getItemCount() == 1) {
            tableViewer.getMoveUpButton().setEnabled(false);
            tableViewer.getMoveDownButton().setEnabled(false);
        } else if (tableViewer.getViewer().getTable().getSelectionIndex() == 0) {
            tableViewer.getMoveUpButton().setEnabled(false);
            tableViewer.getMoveDownButton().setEnabled(true);
        } else if (tableViewer.getViewer().getTable().getSelectionIndex() == tableViewer.getViewer()
                .getTable().getItemCount() - 1) {
            tableViewer.getMoveDownButton().setEnabled(false);
            tableViewer.getMoveUpButton().setEnabled(true);
        } else if (tableViewer.getViewer().getTable().getSelectionIndex() > 0) {
            tableViewer.getMoveUpButton().setEnabled(true);
            tableViewer.getMoveDownButton().setEnabled(true);
        }
    }

    /**
     * Each removal shifts later rows up by one, so the i-th index is reduced by i; indices 1 and 3
     * remove row 1 and then row 2, which held the original row 3.
     */
    private void removeSelected() {
        int[] selection = tableViewer.getViewer().getTable().getSelectionIndices();
        for (int i = 0; i < selection.length; i++) {
            removeItem(selection[i] - i);
        }
        refreshTable();
    }

    /**
     * Removes the row from the table widget, its name from itemsByName and the list entry at the
     * same position. It then rewrites the section in xmlText and stores it in properties. A row
     * whose data is not a MappingItem is left alone.
     */
    private void removeItem(int pos) {
        TableItem removedItem = tableViewer.getViewer().getTable().getItem(pos);
        Object o = removedItem.getData();
        if (o instanceof MappingItem) {
            String key = ((MappingItem) o).getName();
            tableViewer.getViewer().getTable().remove(pos);
            itemsByName.remove(key);
            items.remove(pos);

            xmlText = XmlDocumentUtil.replaceSection(rootElement,
                    serialize(), xmlText);
            properties.put(labelKeys[0], xmlText);
        }
    }

    /**
     * The count is read once, and row 0 is removed each time because the rows move up. After the
     * loop, the XML is written once more, which also covers an empty table.
     */
    private void removeAll() {
        int count = tableViewer.getViewer().getTable().getItemCount();
        for (int i = 0; i < count; i++) {
            removeItem(0);
        }

        xmlText = XmlDocumentUtil.replaceSection(rootElement, serialize(),
                xmlText);
        properties.put(labelKeys[0], xmlText);
        refreshTable();
    }

    /**
     * Swaps the selected item with the one before it; a selection of 0 or none changes nothing.
     */
    private void moveUp() {
        int size = tableViewer.getViewer().getTable().getItemCount();
        int selectedItem = tableViewer.getViewer().getTable().getSelectionIndex();
        if (selectedItem > 0 && selectedItem < size) {
            Object obj = items.get(selectedItem);
            items.set(selectedItem, items.get(selectedItem - 1));
            items.set(selectedItem - 1, obj);

            xmlText = XmlDocumentUtil.replaceSection(rootElement, serialize(),
                    xmlText);
            properties.put(labelKeys[0], xmlText);
            refreshTable();
            updateMoveButtons();
        }
    }

    /**
     * The bound size minus 2 makes sure a next row exists: with 4 rows, selection 2 swaps with 3,
     * while selection 3 does nothing.
     */
    private void moveDown() {
        int size = tableViewer.getViewer().getTable().getItemCount();
        int selectedItem = tableViewer.getViewer().getTable().getSelectionIndex();
        if (selectedItem > -1 && selectedItem <= size - 2) {
            Object obj = items.get(selectedItem);
            items.set(selectedItem, items.get(selectedItem + 1));
            items.set(selectedItem + 1, obj);

            xmlText = XmlDocumentUtil.replaceSection(rootElement, serialize(),
                    xmlText);
            properties.put(labelKeys[0], xmlText);
            refreshTable();
            updateMoveButtons();
        }
    }

    /**
     * Needs a non-blank schema URL or path. The tree is cleared before it is rebuilt through
     * SchemaPopulationUtil and the toolbar. The toolbar buttons are enabled only when the filled
     * tree has a selection. Any exception is swallowed and leaves the tree in whatever state it
     * reached.
     */
    private void loadSchemaTree() {
        if ((schemaUrl == null || schemaUrl.trim().length() == 0)
                && (schemaPath == null || schemaPath.trim().length() == 0)) {
            return;
        }
        try {
            schemaTree = null;
            toolbar.getTree().removeAll();

            schemaTree = SchemaPopulationUtil.getSchemaTree(schemaUrl,
                    schemaPath, schemaEncoding, 0);

            toolbar.populate(schemaTree, schemaContent, true, true);

            TreeItem[] selection = toolbar.getTree().getSelection();
            if (selection == null || selection.length == 0) {
                toolbar.getAddButton().setEnabled(false);
                toolbar.getRemoveButton().setEnabled(false);
            } else {
                toolbar.getAddButton().setEnabled(true);
                toolbar.getRemoveButton().setEnabled(true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * True only when the XML text is non-blank and at least one item exists.
     */
    public boolean hasItems() {
        if (xmlText == null || xmlText.trim().length() == 0) {
            return false;
        }

        if (items.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Builds the section text as follows: the root element, labelKeys[6], the schema content
     * wrapped in blankText2, labelKeys[6] again, then each item's name, type name and path joined
     * by blankText2, with blankText4 between items but not after the last one. Prefix mappings are
     * added after one more labelKeys[6] only when the lookup returns a non-empty string.
     */
    private String serialize() {
        String ret = blankText2;
        ret = ret + schemaContent + ret;
        String xpath = blankText2;
        ret = rootElement + labelKeys[6] + ret + labelKeys[6];
        for (Iterator iter = items.iterator(); iter.hasNext();) {
            MappingItem item = (MappingItem) iter.next();
            xpath = blankText2 + item.getName() + blankText2
                    + item.getTypeName() + blankText2 + item.getPath()
                    + blankText2;
            if (iter.hasNext()) {
                xpath = xpath + blankText4;
            }
            ret = ret + xpath;
        }
        // This call also fills prefixMappingCache, which the return below appends.
        String prefixMappings = getPrefixMappings();
        if (prefixMappings == null || prefixMappings.length() == 0) {
            return ret;
        } else {
            return ret + labelKeys[6] + prefixMappingCache;
        }
    }

    /**
     * Resets the viewer input to items, then writes the three column texts into table rows. A row
     * whose data is not a MappingItem gets the default texts.
     */
    private void refreshTable() {
        tableViewer.getViewer().setInput(items);

        for (int i = 0; i < tableViewer.getViewer().getTable().getItemCount() - 1; i++) {
            TableItem actualItem = tableViewer.getViewer().getTable().getItem(i);
            Object obj = actualItem.getData();
            String name = blankText2;
            String type = blankText3;
            String value = blankText6;
            if (obj instanceof MappingItem) {
                MappingItem item = (MappingItem) obj;
                name = item.getName() == null ? blankText2 : item
                        .getName();
                // The second column shows the marker labelKeys[8] whenever the item has a path,
                // not the path itself.
                type = item.getPath() == null ? blankText3
                        : labelKeys[8];
                value = item.getTypeLabel() == null ? blankText2 : item
                        .getTypeLabel();
            }
            actualItem.setText(0, name);
            actualItem.setText(1, type);
            actualItem.setText(2, value);
        }
        tableViewer.getViewer().refresh();
    }

    /**
     * Always returns null.
     */
    public String getDefaultText() {
        return null;
    }

    /**
     * Sets the URL only; load later overwrites it with the value from properties, and the tree is
     * not rebuilt here.
     */
    public void setSchemaUrl(String url) {
        schemaUrl = url;
    }

    /**
     * Remove and clear need only a non-empty list; add, edit and the move buttons also need a
     * selected row.
     */
    private void updateButtonState() {
        boolean rtn = (items != null && items.size() > 0);
        setButtonsEnabled(rtn
                && (tableViewer.getViewer().getTable().getSelectionCount() > 0));
        tableViewer.getRemoveButton().setEnabled(rtn);
        tableViewer.getClearButton().setEnabled(rtn);
    }

    /**
     * Returns the namespace prefix mappings of the schema; the result is
     * cached after the first lookup.
     */
    private String getPrefixMappings() {
        // Prefers the schema URL when it is non-blank, otherwise uses the schema path. A lookup
        // failure returns null without caching, so the next call tries again. A successful lookup
        // is trimmed and cached, even when it is empty. The first entry is written after
        // blankText7 and later entries after labelKeys[7], in the order the returned map iterates.
        if (suppressFlag == 0) {
            if (prefixMappingCache == null) {
                Map prefixMapping = null;
                try {
                    String url;
                    if (schemaUrl != null && schemaUrl.trim().length() > 0) {
                        url = schemaUrl;
                    } else {
                        url = schemaPath;
                    }
                    prefixMapping = SchemaPopulationUtil.getPrefixMapping(url,
                            schemaEncoding);
                } catch (XmlException e1) {
                    return null;
                }
                StringBuffer ret = new StringBuffer();
                boolean isFirstMapping = true;
                if (prefixMapping.size() > 0) {
                    ret.append(blankText2);
                    // one entry per prefix; the first one has no leading separator
                    for (Iterator iter1 = prefixMapping.entrySet().iterator(); iter1
                            .hasNext();) {
                        Map.Entry entry = (Map.Entry) iter1.next();
                        String id = entry.getKey().toString();
                        String packageName = entry.getValue().toString();
                        if (!isFirstMapping) {
                            ret.append(labelKeys[7] + id + blankText9
                                    + blankText10 + blankText8 + packageName
                                    + blankText10);
                            continue;
                        }
                        ret.append(blankText7 + id + blankText9 + blankText10
                                + blankText8 + packageName + blankText10);
                        isFirstMapping = false;
                    }

                    ret.append(blankText2);
                }
                prefixMappingCache = ret.toString().trim();
            }
            return prefixMappingCache;
        } else {
            return prefixMappingCache;
        }
    }

    /**
     * The name comes from the node value and the type label from the node's data type, mapped
     * through XmlDataTypes.
     */
    private MappingItem createItem(ATreeNode node, String fullPath) {
        MappingItem item = new MappingItem();
        item.setName(node.getValue().toString());
        item.setPath(fullPath);

        item.setTypeLabel(XmlDataTypes
                .getTypeDisplayString(XmlDataTypes.getType(node.getDataType())));
        return item;
    }

    /**
     * Registers the item, which also rewrites the XML, then redraws the table and updates the
     * buttons.
     */
    private void addItem(MappingItem item) {
        registerItem(item);
        refreshTable();
        updateButtonState();
    }

    /**
     * When the name is taken, suffixes 1, 2, 3 and so on are tried until one is free; the loop
     * condition keeps checking the unchanged original name, so the loop ends only through break. i
     * stays 0 only when the original name was free, and only then is that name put in the map.
     */
    private void registerItem(MappingItem item) {
        int i = 0;
        String newKey = item.getName();

        // Check if name exists
        while (!isNameAvailable(newKey, item)) {
            i++;
            // try the name with a numeric suffix
            String candidate = newKey + blankText2 + i;
            if (isNameAvailable(candidate, item)) {
                item.setName(candidate);
                itemsByName.put(candidate, item);
                break;
            }
        }

        if (i == 0) {
            itemsByName.put(newKey, item);
        }

        items.add(item);
        updateXml();
    }

    /**
     * With no XML text, the serialized section becomes the whole text. When the text has no
     * section for the root element, the section is appended; otherwise it is replaced. In every
     * case the result is stored in properties under labelKeys[0].
     */
    private void updateXml() {
        String tempXml = null;
        if (xmlText != null && xmlText.trim().length() > 0) {
            tempXml = XmlDocumentUtil.getSection(xmlText,
                    rootElement);
            if (tempXml == null || tempXml.trim().length() <= 0)
                xmlText = XmlDocumentUtil.appendSection(xmlText,
                        serialize());
            else
                xmlText = XmlDocumentUtil.replaceSection(rootElement,
                        serialize(), xmlText);
        } else {
            // create complete xml from scratch
            xmlText = serialize();
        }
        properties.put(labelKeys[0], xmlText);
    }

    /**
     * Returns true whenever the tree item carries TreeItemData, even when its node was already
     * grabbed. Returns false when the tree item carries no such data.
     */
    private boolean collectFromTreeItem(TreeItem item,
            HashSet grabbedNodes) {
        if (item.getData() != null && item.getData() instanceof TreeItemData) {
            ATreeNode node = ((TreeItemData) item.getData()).getNode();
            if (grabbedNodes != null && !grabbedNodes.contains(node)) {
                collectLeafNodes(node, grabbedNodes);
            }
            return true;
        }
        return false;
    }

    /**
     * These static bridges let other classes in the package reach the panel's private state and
     * methods.
     */
    static SchemaToolbar getToolbar(SchemaBindingPanel panel) {
        return panel.toolbar;
    }

    static String callBuildPath(SchemaBindingPanel panel, ATreeNode node) {
        return panel.buildPath(node);
    }

    static MappingItem callCreateItem(SchemaBindingPanel panel, ATreeNode node, String fullPath) {
        return panel.createItem(node, fullPath);
    }

    static void callAddItem(SchemaBindingPanel panel, MappingItem item) {
        panel.addItem(item);
    }

    static boolean callCollectFromTreeItem(SchemaBindingPanel panel, TreeItem item, HashSet grabbedNodes) {
        return panel.collectFromTreeItem(item, grabbedNodes);
    }

    static List getItems(SchemaBindingPanel panel) {
        return panel.items;
    }

    static void callSetButtonsEnabled(SchemaBindingPanel panel, boolean enabled) {
        panel.setButtonsEnabled(enabled);
    }

    static void callEditSelected(SchemaBindingPanel panel) {
        panel.editSelected();
    }

    static void callUpdateMoveButtons(SchemaBindingPanel panel) {
        panel.updateMoveButtons();
    }

    static void callRemoveSelected(SchemaBindingPanel panel) {
        panel.removeSelected();
    }

    static void callUpdateButtonState(SchemaBindingPanel panel) {
        panel.updateButtonState();
    }

    static SchemaTableViewer getTableViewer(SchemaBindingPanel panel) {
        return panel.tableViewer;
    }

    static void callRemoveAll(SchemaBindingPanel panel) {
        panel.removeAll();
    }

    static void callShowAddDialog(SchemaBindingPanel panel) {
        panel.showAddDialog();
    }

    static void callMoveUp(SchemaBindingPanel panel) {
        panel.moveUp();
    }

    static void callMoveDown(SchemaBindingPanel panel) {
        panel.moveDown();
    }

    /**
     * Changes the character only when the text is exactly one character long; any other length
     * comes back unchanged.
     */
    private static char[] xorChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 102;
        }
        return chars;
    }

    /**
     * XORs each character in place with one of five masks, picked by its position modulo 5. It
     * returns the interned result, so equal results share one String instance.
     */
    private static String decryptString(char[] chars) {
        int len = chars.length;
        int pos = 0;
        while (pos < len) {
            char mask = 0;
            switch (pos % 5) {
            case 0:
                mask = 43;
                break;
            case 1:
                mask = 69;
                break;
            case 2:
                mask = 92;
                break;
            case 3:
                mask = 73;
                break;
            default:
                mask = 102;
                break;
            }
            chars[pos] ^= mask;
            pos++;
        }
        return new String(chars).intern();
    }
}
