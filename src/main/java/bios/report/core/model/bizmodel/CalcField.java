package bios.report.core.model.bizmodel;

import java.util.ArrayList;
import java.util.List;

/** A field calculated by an expression, aggregate or not; its view list holds the views that show it. */
public class CalcField {

    private String alias;
    private String exp;
    private final boolean aggregate;
    private final List viewList = new ArrayList();

    public CalcField(String alias, String exp, boolean aggregate) {
        this.alias = alias;
        this.exp = exp;
        this.aggregate = aggregate;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public boolean isAggregate() {
        return aggregate;
    }

    public List getViewList() {
        return viewList;
    }

}
