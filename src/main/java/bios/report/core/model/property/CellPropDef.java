package bios.report.core.model.property;

import java.util.Arrays;
import java.util.List;

/** Cell property definitions: the java.text.SimpleDateFormat patterns a cell's date and time formats choose from. */
public class CellPropDef
{
    public static final List<String> DATE_PATTERN = Arrays.asList("yyyy-MM-dd", "yyyy/MM/dd", "yyyy-M-d",
            "MM/dd/yyyy", "dd.MM.yyyy", "MMM d, yyyy");

    public static final List<String> TIME_PATTERN = Arrays.asList("HH:mm:ss", "HH:mm", "h:mm:ss a", "h:mm a");

    public static final List<String> DATETIME_PATTERN = Arrays.asList("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
            "yyyy/MM/dd HH:mm:ss", "MM/dd/yyyy h:mm a");
}
