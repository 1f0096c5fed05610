package bios.report.core.datasource.xml;

/** An XML schema or relation text that cannot be read. */
public class XmlException extends Exception {

    public XmlException(String message) {
        super(message);
    }

    public XmlException(String message, Throwable cause) {
        super(message, cause);
    }
}
