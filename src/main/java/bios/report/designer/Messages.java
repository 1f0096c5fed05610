package bios.report.designer;

import org.eclipse.osgi.util.NLS;

/** The designer's messages, read from messages.properties beside this class. */
public class Messages extends NLS
{
    private static final String BUNDLE_NAME = "bios.report.designer.messages";

    public static String EU;

    static
    {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
}
