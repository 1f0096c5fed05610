/*
 * Reads the namespace from the raw schema text with regular expressions, not an XML parser.
 */
package bios.report.designer.schema;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Qualifies a node path with the prefix the schema binds to its target namespace. */
public class XPathBuilder {

    public static String build(String schemaText, String path) {
        Matcher target = Pattern.compile("targetNamespace\\s*=\\s*\"([^\"]*)\"").matcher(schemaText);
        if (!target.find()) {
            return path;
        }
        // Pattern.quote matches the URI literally; the first prefix bound to it wins.
        Matcher prefix = Pattern.compile("xmlns:(\\w+)\\s*=\\s*\"" + Pattern.quote(target.group(1)) + "\"")
                .matcher(schemaText);
        if (!prefix.find()) {
            return path;
        }
        // The -1 limit keeps empty steps, so "/a//b" with prefix ns becomes "/ns:a//ns:b"; steps
        // starting with "@" or holding a colon stay unchanged.
        String[] steps = path.split("/", -1);
        for (int i = 0; i < steps.length; i++) {
            if (steps[i].length() > 0 && !steps[i].startsWith("@") && steps[i].indexOf(':') < 0) {
                steps[i] = prefix.group(1) + ":" + steps[i];
            }
        }
        return String.join("/", steps);
    }
}
