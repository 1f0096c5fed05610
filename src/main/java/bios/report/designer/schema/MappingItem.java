package bios.report.designer.schema;

/** A mapped column of an XML data set: its name, its XPath and its data type (kept as its display label). */
public class MappingItem {
    private String name;

    private String path;

    private String typeLabel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    public void setTypeLabel(String typeLabel) {
        this.typeLabel = typeLabel;
    }

    /** The type as it is written to the relation text: its label. */
    public String getTypeName() {
        return typeLabel;
    }
}
