/*
 * Parses an XML Schema with a namespace-aware DOM parser and walks it into an ATreeNode tree.
 * getSchemaTree starts at the top-level element declarations; addElement resolves refs and picks
 * an inline or named complex type; addContent goes through that type's children, adding elements
 * and attributes and descending into any other schema construct except annotations. A set of the
 * complex types on the current path stops a type from recursing into itself, and a level count
 * stops the walk at the requested depth. getPrefixMapping reads only the xmlns declarations on the
 * schema's root element.
 */
package bios.report.core.datasource.xml;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/** Reads an XML Schema (a URL or a file path) into a tree of its elements and attributes. */
public class SchemaPopulationUtil {

    /**
     * The schema's top-level elements under a root node (type 0), each with its child elements and attributes,
     * read from the URL or, when there is none, the path; levels limits the depth read (0 for all).
     */
    public static ATreeNode getSchemaTree(String url, String path, String encoding, int levels) throws XmlException {
        // A null, empty or whitespace-only url falls back to path.
        Element schema = read(url != null && url.trim().length() > 0 ? url : path, encoding);
        // The root is type 0, neither element nor attribute; DOM getAttribute gives an empty
        // string when targetNamespace is absent.
        ATreeNode root = new ATreeNode(schema.getAttribute("targetNamespace"), 0, null);
        for (Element element : children(schema, "element")) {
            // Each top-level element starts at level 1 with its own empty path set.
            addElement(schema, root, element, levels, 1, new HashSet());
        }
        return root;
    }

    /** The namespace prefixes the schema declares, each with its namespace; none without a schema. */
    public static Map getPrefixMapping(String url, String encoding) throws XmlException {
        Map mapping = new LinkedHashMap();
        if (url == null || url.trim().length() == 0) {
            return mapping;
        }
        NamedNodeMap attributes = read(url, encoding).getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr attribute = (Attr) attributes.item(i);
            // Only prefixed declarations such as xmlns:tns count; a default xmlns declaration has
            // no prefix and is skipped.
            if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attribute.getNamespaceURI())
                    && XMLConstants.XMLNS_ATTRIBUTE.equals(attribute.getPrefix())) {
                mapping.put(attribute.getLocalName(), attribute.getValue());
            }
        }
        return mapping;
    }

    private static Element read(String location, String encoding) throws XmlException {
        InputStream stream = null;
        try {
            try {
                // A location with no known protocol, such as a plain file path, throws
                // MalformedURLException and is opened as a file; a valid URL that fails to open is
                // not retried as a file.
                stream = new URL(location).openStream();
            } catch (MalformedURLException e) {
                stream = new FileInputStream(location);
            }
            InputSource source = new InputSource(stream);
            // Without an encoding the parser detects it from the document itself.
            if (encoding != null && encoding.length() > 0) {
                source.setEncoding(encoding);
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder().parse(source).getDocumentElement();
        } catch (Exception e) {
            throw new XmlException("Cannot read the schema " + location, e);
        } finally {
            // Close errors are swallowed so they cannot replace the result or the first exception.
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (Exception e) {
            }
        }
    }

    private static void addElement(Element schema, ATreeNode parent, Element element, int levels, int level, Set typesOnPath) {
        // A ref is swapped for the top-level element it names, prefix ignored; an unresolved ref
        // adds no node.
        if (element.hasAttribute("ref")) {
            element = named(schema, "element", element.getAttribute("ref"));
            if (element == null) {
                return;
            }
        }
        String type = element.getAttribute("type");
        // An inline complexType wins; otherwise the type attribute is looked up among the
        // top-level complex types, and a built-in type such as xs:string finds none, so the
        // element becomes a leaf.
        Element complexType = children(element, "complexType").isEmpty() ? named(schema, "complexType", type)
                : children(element, "complexType").get(0);
        // Complex elements get a null data type; simple ones get theirs from dataType.
        ATreeNode node = new ATreeNode(element.getAttribute("name"), ATreeNode.ELEMENT_TYPE,
                complexType != null ? null : dataType(element, type));
        parent.addChild(node);
        // Recursion needs levels 0 or level below levels, and a successful add, meaning the type
        // is not already on the path. Example: with levels 2, a top-level element (level 1) gets
        // its children (level 2), but those children get no content, since 2 < 2 fails.
        if (complexType != null && (levels == 0 || level < levels) && typesOnPath.add(complexType)) {
            addContent(schema, node, complexType, levels, level + 1, typesOnPath);
            // Removing the type after its walk lets it appear again on sibling branches; only
            // nesting within itself is cut.
            typesOnPath.remove(complexType);
        }
    }

    /** The elements and attributes of a complex type, through its groups and content models. */
    private static void addContent(Element schema, ATreeNode node, Element container, int levels, int level, Set typesOnPath) {
        for (Node child = container.getFirstChild(); child != null; child = child.getNextSibling()) {
            // Text, comments and elements outside the XML Schema namespace are skipped.
            if (!(child instanceof Element) || !XMLConstants.W3C_XML_SCHEMA_NS_URI.equals(child.getNamespaceURI())) {
                continue;
            }
            Element part = (Element) child;
            String kind = part.getLocalName();
            if (kind.equals("element")) {
                addElement(schema, node, part, levels, level, typesOnPath);
            } else if (kind.equals("attribute")) {
                // Attributes are always leaves, typed the same way as simple elements.
                node.addChild(new ATreeNode(part.getAttribute("name"), ATreeNode.ATTRIBUTE_TYPE,
                        dataType(part, part.getAttribute("type"))));
            } else if (!kind.equals("annotation")) {
                // Other constructs such as sequence, choice, all or complexContent are walked at
                // the same level, so their elements land directly under node.
                addContent(schema, node, part, levels, level, typesOnPath);
            }
        }
    }

    /** The type attribute, else the base of an inline simple type, else string. */
    private static String dataType(Element element, String type) {
        if (type.length() > 0) {
            return type;
        }
        for (Element simpleType : children(element, "simpleType")) {
            for (Element restriction : children(simpleType, "restriction")) {
                // The first restriction of the first inline simpleType gives the base; a
                // simpleType without one falls through to the next, then to "string".
                return restriction.getAttribute("base");
            }
        }
        return "string";
    }

    /** The top-level schema component of the given kind and (prefixed) name. */
    private static Element named(Element schema, String kind, String name) {
        // indexOf gives -1 without a colon, so substring(0) keeps the name whole; "tns:Order"
        // becomes "Order". The prefix's namespace is not checked.
        String local = name.substring(name.indexOf(':') + 1);
        for (Element component : children(schema, kind)) {
            if (component.getAttribute("name").equals(local)) {
                return component;
            }
        }
        return null;
    }

    private static List<Element> children(Element parent, String localName) {
        List<Element> found = new ArrayList<>();
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            // Only direct children match, so declarations nested deeper are not found.
            if (child instanceof Element && localName.equals(child.getLocalName())
                    && XMLConstants.W3C_XML_SCHEMA_NS_URI.equals(child.getNamespaceURI())) {
                found.add((Element) child);
            }
        }
        return found;
    }
}
