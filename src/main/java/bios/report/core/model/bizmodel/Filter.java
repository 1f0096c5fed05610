/*
 * Name and expression are fixed at construction; getParams hands out the live list itself, so
 * callers add parameters to it directly.
 */
package bios.report.core.model.bizmodel;

import java.util.ArrayList;
import java.util.List;

/** A named condition expression and the parameters it takes. */
public class Filter {

    private final String name;
    private final String exp;
    private final List params = new ArrayList();

    public Filter(String name, String exp) {
        this.name = name;
        this.exp = exp;
    }

    public String getName() {
        return name;
    }

    public String getExp() {
        return exp;
    }

    public List getParams() {
        return params;
    }

}
