/*
 * Builds one table column, one PropertyDialogCellEditor and one numeric column property per column
 * name, then shows the caller's list through ArrayContentProvider. Column properties are the
 * indices as text, which RowCellModifier parses back to pick the array slot to read or write.
 * Static accessors expose the viewer and the list to other classes in the package.
 */
package bios.report.designer.views.property.editors;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Edits a table of properties: one row a String[], one column per array element, each cell edited by a
 * PropertyDialogCellEditor. The rows are changed in place; getValues gives them back.
 */
public class PropertyEditor extends Dialog
{
    private final String[] columnNames;
    private final List values;
    private TableViewer viewer;

    public PropertyEditor(Shell parentShell, String[] columnNames, List values)
    {
        super(parentShell);
        this.columnNames = columnNames;
        this.values = values;
    }

    protected Control createDialogArea(Composite parent)
    {
        Composite area = (Composite) super.createDialogArea(parent);
        viewer = new TableViewer(area, SWT.BORDER | SWT.FULL_SELECTION);
        viewer.getTable().setLayoutData(new GridData(400, 150));
        viewer.getTable().setHeaderVisible(true);
        CellEditor[] editors = new CellEditor[columnNames.length];
        String[] properties = new String[columnNames.length];
        for (int i = 0; i < columnNames.length; i++)
        {
            TableColumn column = new TableColumn(viewer.getTable(), SWT.LEFT);
            column.setText(columnNames[i]);
            // Width is split by integer division, so three columns get 133 pixels each; with no
            // column names the loop never runs, so nothing divides by zero.
            column.setWidth(400 / columnNames.length);
            editors[i] = new PropertyDialogCellEditor(this, viewer.getTable(), i);
            properties[i] = String.valueOf(i);
        }
        // Every element must be a String[] with at least as many entries as there are columns, or
        // the label provider and modifier index past its end.
        viewer.setContentProvider(ArrayContentProvider.getInstance());
        viewer.setLabelProvider(new RowLabelProvider());
        viewer.setColumnProperties(properties);
        viewer.setCellEditors(editors);
        viewer.setCellModifier(new RowCellModifier());
        viewer.setInput(values);
        return area;
    }

    static TableViewer getViewer(PropertyEditor editor)
    {
        return editor.viewer;
    }

    static List getValues(PropertyEditor editor)
    {
        return editor.values;
    }

    private static class RowLabelProvider extends LabelProvider implements ITableLabelProvider
    {
        public Image getColumnImage(Object element, int columnIndex)
        {
            return null;
        }

        public String getColumnText(Object element, int columnIndex)
        {
            // A null entry is returned as is.
            return ((String[]) element)[columnIndex];
        }
    }

    /**
     * An inner class rather than a static one, because modify refreshes the outer viewer.
     */
    private class RowCellModifier implements ICellModifier
    {
        public boolean canModify(Object element, String property)
        {
            return true;
        }

        public Object getValue(Object element, String property)
        {
            // Here the element is the row array itself; modify instead receives the table Item and
            // unwraps it with getData.
            return ((String[]) element)[Integer.parseInt(property)];
        }

        public void modify(Object element, String property, Object value)
        {
            ((String[]) ((Item) element).getData())[Integer.parseInt(property)] = (String) value;
            // The array changes in place, so a refresh is needed for the table to show the new
            // text.
            viewer.refresh();
        }
    }
}
