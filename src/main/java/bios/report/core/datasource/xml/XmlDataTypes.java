package bios.report.core.datasource.xml;

/** The data types of schema nodes: codes for XML Schema type names, and their display strings. */
public class XmlDataTypes {

    private static final String[] DISPLAY = { "String", "Integer", "Decimal", "Boolean", "Date", "Time", "DateTime" };

    private static final String[][] SCHEMA_TYPES = { { "string", "normalizedString", "token", "anyURI", "QName" },
            { "int", "integer", "long", "short", "byte", "nonNegativeInteger", "positiveInteger", "unsignedInt" },
            { "decimal", "double", "float" }, { "boolean" }, { "date" }, { "time" }, { "dateTime" } };

    /** The code of an XML Schema type name (with or without its prefix) or of a display string; 0 (String) else. */
    public static int getType(String typeName) {
        if (typeName == null) {
            return 0;
        }
        String local = typeName.substring(typeName.indexOf(':') + 1);
        for (int type = 0; type < DISPLAY.length; type++) {
            if (DISPLAY[type].equalsIgnoreCase(local)) {
                return type;
            }
            for (String schemaType : SCHEMA_TYPES[type]) {
                if (schemaType.equals(local)) {
                    return type;
                }
            }
        }
        return 0;
    }

    public static String getTypeDisplayString(int type) {
        return DISPLAY[type];
    }

    public static String[] getTypeDisplayStrings() {
        return DISPLAY.clone();
    }
}
