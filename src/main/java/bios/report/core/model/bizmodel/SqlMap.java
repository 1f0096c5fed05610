package bios.report.core.model.bizmodel;

import java.util.ArrayList;
import java.util.List;

/** A view over an SQL statement and its parameters (Filter rows). */
public class SqlMap extends BaseViewMap {

    private String sql;
    private final List params = new ArrayList();

    public SqlMap(String name, String sql) {
        super(name);
        this.sql = sql;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public List getParams() {
        return params;
    }

}
