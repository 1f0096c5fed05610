package bios.report.core.model.bizmodel;

import java.util.ArrayList;
import java.util.List;

/** A table column mapped to a field alias; its view list holds the views that show it. */
public class FieldMap {

    private String name;
    private String alias;
    private final List viewList = new ArrayList();

    public FieldMap(String name, String alias) {
        this.name = name;
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public List getViewList() {
        return viewList;
    }

}
