/*
 * Builds a fixed-width column for the left edge of a form layout: a schema tree spanning both grid
 * columns above the add and remove buttons. populate rebuilds the tree from an ATreeNode
 * hierarchy, recursing through addItem and giving every item a TreeItemData that points back at
 * its node, while the schema text rides along as the tree's own data.
 */
package bios.report.designer.schema;

import bios.report.core.datasource.xml.ATreeNode;
import bios.report.core.datasource.xml.XmlException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/** The schema tree, at the left of a form layout, with buttons that add and remove mappings. */
public class SchemaToolbar {
    private final Composite composite;

    private final Tree tree;

    private final Button addButton;

    private final Button removeButton;

    public SchemaToolbar(Composite parent, boolean multiSelect) {
        composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(2, true));
        // FormData only works when the parent uses a FormLayout; it pins the column 2 pixels from
        // the top, to the left edge and to the bottom, 220 pixels wide.
        FormData formData = new FormData();
        formData.top = new FormAttachment(0, 2);
        formData.left = new FormAttachment(0, 0);
        formData.bottom = new FormAttachment(100, 0);
        formData.width = 220;
        composite.setLayoutData(formData);

        tree = new Tree(composite, SWT.BORDER | SWT.V_SCROLL | (multiSelect ? SWT.MULTI : SWT.SINGLE));
        GridData treeData = new GridData(GridData.FILL_BOTH);
        treeData.horizontalSpan = 2;
        tree.setLayoutData(treeData);
        addButton = new Button(composite, SWT.PUSH);
        addButton.setText(">");
        addButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        removeButton = new Button(composite, SWT.PUSH);
        removeButton.setText("<");
        removeButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    }

    /** Shows the nodes under the root (the schema text is kept as the tree's data). */
    public void populate(ATreeNode root, String schemaText, boolean includeAttributes, boolean expand)
            throws XmlException {
        // Clearing first makes repeated calls replace the items rather than add to them.
        tree.removeAll();
        tree.setData(schemaText);
        Object[] children = root.getChildren();
        for (int i = 0; i < children.length; i++) {
            // The root gets no item of its own, and its direct children are all added, attributes
            // included; the includeAttributes filter applies only further down.
            addItem(new TreeItem(tree, SWT.NONE), (ATreeNode) children[i], includeAttributes, expand);
        }
    }

    private void addItem(TreeItem item, ATreeNode node, boolean includeAttributes, boolean expand)
            throws XmlException {
        // An attribute node whose value is "id" shows as "@id"; other nodes show their value as
        // text.
        item.setText(node.getType() == ATreeNode.ATTRIBUTE_TYPE ? "@" + node.getValue() : String.valueOf(node.getValue()));
        item.setData(new TreeItemData(node));
        Object[] children = node.getChildren();
        for (int i = 0; i < children.length; i++) {
            ATreeNode child = (ATreeNode) children[i];
            // Skipping an attribute also skips everything under it.
            if (includeAttributes || child.getType() != ATreeNode.ATTRIBUTE_TYPE) {
                addItem(new TreeItem(item, SWT.NONE), child, includeAttributes, expand);
            }
        }
        item.setExpanded(expand);
    }

    public Button getAddButton() {
        return addButton;
    }

    public Button getRemoveButton() {
        return removeButton;
    }

    public Tree getTree() {
        return tree;
    }

    public Control getControl() {
        return composite;
    }
}
