package bios.report.designer.schema;

import bios.report.core.datasource.xml.ATreeNode;

/** The data of a schema tree item: the node it shows. */
public class TreeItemData {
    private final ATreeNode node;

    public TreeItemData(ATreeNode node) {
        this.node = node;
    }

    public ATreeNode getNode() {
        return node;
    }
}
