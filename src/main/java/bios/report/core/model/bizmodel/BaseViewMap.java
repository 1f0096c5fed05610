package bios.report.core.model.bizmodel;

import java.util.ArrayList;
import java.util.List;

/** A view of the business model: its calculated fields, join conditions and other filters. */
public class BaseViewMap {

    private final String name;
    private final List calcFields = new ArrayList();
    private final List joins = new ArrayList();
    private final List filters = new ArrayList();

    public BaseViewMap(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** CalcField rows. */
    public List getCalcFields() {
        return calcFields;
    }

    /** Filter rows that join this view to others. */
    public List getJoins() {
        return joins;
    }

    /** Other Filter rows. */
    public List getFilters() {
        return filters;
    }

    public String toString() {
        return name;
    }

}
