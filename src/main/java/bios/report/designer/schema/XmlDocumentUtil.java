package bios.report.designer.schema;

import bios.report.core.datasource.xml.RelationInformation;

/** Reads and rewrites the sections of a relation text (see RelationInformation for its form). */
public class XmlDocumentUtil {

    /** The root element of the first section, or null when the text holds none. */
    public static String getRootElement(String xml) {
        if (xml == null || xml.indexOf(RelationInformation.PART) < 0) {
            return null;
        }
        return xml.split(RelationInformation.SECTION)[0].split(RelationInformation.PART)[0];
    }

    /** The schema part of the root element's section, or null. */
    public static String getSchema(String xml, String root) {
        String section = getSection(xml, root);
        if (section == null) {
            return null;
        }
        String[] parts = section.split(RelationInformation.PART, -1);
        return parts.length < 2 ? null : parts[1].replace(RelationInformation.FIELD, "");
    }

    /** The section of the root element, or null. */
    public static String getSection(String xml, String root) {
        if (xml == null) {
            return null;
        }
        for (String section : xml.split(RelationInformation.SECTION)) {
            if (section.startsWith(root + RelationInformation.PART)) {
                return section;
            }
        }
        return null;
    }

    public static String appendSection(String xml, String section) {
        return xml + RelationInformation.SECTION + section;
    }

    /** The text with the root element's section replaced by the given one (appended when it has none). */
    public static String replaceSection(String root, String section, String xml) {
        String old = getSection(xml, root);
        if (old == null) {
            return xml == null || xml.length() == 0 ? section : appendSection(xml, section);
        }
        return xml.replace(old, section);
    }
}
