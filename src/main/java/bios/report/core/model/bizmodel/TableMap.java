package bios.report.core.model.bizmodel;

import java.util.ArrayList;
import java.util.List;

/** A view over a table: its FieldMaps besides what every view has. */
public class TableMap extends BaseViewMap {

    private final List fieldMaps = new ArrayList();

    public TableMap(String name) {
        super(name);
    }

    public List getFieldMaps() {
        return fieldMaps;
    }

}
