/*
 * Holds one node of the tree SchemaPopulationUtil builds. addChild links both ways, setting the
 * child's parent and appending it, so children keep the order they were added in.
 */
package bios.report.core.datasource.xml;

import java.util.ArrayList;
import java.util.List;

/** A node of a schema tree: an element (type 1) or an attribute (type 2), named by its value. */
public class ATreeNode {

    public static final int ELEMENT_TYPE = 1;

    public static final int ATTRIBUTE_TYPE = 2;

    private final Object value;
    private final int type;
    private final String dataType;
    private ATreeNode parent;
    private final List children = new ArrayList();

    public ATreeNode(Object value, int type, String dataType) {
        this.value = value;
        this.type = type;
        this.dataType = dataType;
    }

    public void addChild(ATreeNode child) {
        // Only addChild sets parent, so a node never added keeps a null parent; adding a node
        // under two parents lists it under both, with its parent being the last.
        child.parent = this;
        children.add(child);
    }

    /**
     * toArray returns a new array each call, so changing it leaves the node's children untouched.
     */
    public Object[] getChildren() throws XmlException {
        return children.toArray();
    }

    public Object getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    public String getDataType() {
        return dataType;
    }

    public ATreeNode getParent() {
        return parent;
    }
}
