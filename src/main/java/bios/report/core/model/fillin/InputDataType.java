package bios.report.core.model.fillin;

/**
 * The data type of a fill-in input, read from its code as text ("0" for the first of NAMES).
 */
public class InputDataType
{
    public static final String[] NAMES = { "String", "Integer", "Decimal", "Date", "Time", "DateTime", "Boolean" };

    private final int dataType;

    public InputDataType(String code)
    {
        dataType = Integer.parseInt(code.trim());
    }

    public int getDataType()
    {
        return dataType;
    }

    public static String getDataTypeName(int dataType)
    {
        return dataType >= 0 && dataType < NAMES.length ? NAMES[dataType] : "";
    }
}
