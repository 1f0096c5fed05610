package bios.report.designer.wizard.viewers;

import bios.report.core.model.bizmodel.SqlMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/** The SQL text of an SqlMap: read-only, or editable with its changes written back to the map. */
class SqlPanel extends Composite {

    private final Text text;
    private SqlMap map;

    SqlPanel(Composite parent, boolean editable) {
        super(parent, SWT.NONE);
        setLayout(new FillLayout());
        text = new Text(this, SWT.MULTI | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL | (editable ? 0 : SWT.READ_ONLY));
        if (editable) {
            text.addModifyListener(event -> map.setSql(text.getText()));
        }
    }

    void load(SqlMap map) {
        this.map = map;
        text.setText(map.getSql());
    }

}
