/*
 * Each getter builds a new list on every call by running the matching CellPropDef pattern list
 * through format.
 */
package bios.report.designer.views.property;

import bios.report.core.model.property.CellPropDef;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/** A sample date and time formatted with each of CellPropDef's patterns, in the same order. */
public class PatternLists
{
    /**
     * GregorianCalendar months count from zero, so 11 is the twelfth month; hour 13 lets 12-hour
     * and 24-hour patterns render differently.
     */
    private static final Date SAMPLE = new GregorianCalendar(2008, 11, 31, 13, 30, 55).getTime();

    public static List getDateFormats()
    {
        return format(CellPropDef.DATE_PATTERN);
    }

    public static List getTimeFormats()
    {
        return format(CellPropDef.TIME_PATTERN);
    }

    public static List getDateTimeFormats()
    {
        return format(CellPropDef.DATETIME_PATTERN);
    }

    private static List format(List<String> patterns)
    {
        List samples = new ArrayList();
        for (String pattern : patterns)
        {
            // Formatting uses the default locale and time zone; a malformed pattern makes the
            // SimpleDateFormat constructor throw.
            samples.add(new SimpleDateFormat(pattern).format(SAMPLE));
        }
        return samples;
    }
}
