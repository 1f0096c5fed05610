package bios.report.designer.views.docket.pages;

import bios.report.designer.schema.SchemaBindingPanel;

import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/** The page of an XML data set: binds its columns to the schema through a SchemaBindingPanel on its properties. */
public class DataSetPage extends Composite {
    public DataSetPage(Composite parent, Map properties) {
        super(parent, SWT.NONE);
        setLayout(new FillLayout());
        new SchemaBindingPanel(this, properties).load();
    }
}
