/*
 * Keeps the formula as a list of row Maps that serves as the viewer's input, is edited through
 * PropertyCellModifier and is read back by isValid and readResult. The constructor seeds one row
 * holding the incoming value as its expression, so an existing formula opens ready to edit. Static
 * accessors expose the viewer, the OK button and the validity check to other classes in the
 * package, such as the content provider and cell modifier that receive this dialog.
 */
package bios.report.designer.views.property.editors;

import bios.report.designer.dialog.TextInputDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Edits a formula in a table of rows (Maps under PropertyCellModifier's two column keys: name and expression).
 * OK is enabled while every row has an expression; getFormula() gives the expressions of the rows after an "=",
 * the form in which a cell holds a formula.
 */
public class FormulaDialog extends TextInputDialog
{
    private final List rows = new ArrayList();
    private TableViewer viewer;

    public FormulaDialog(Shell parentShell, String formula)
    {
        super(parentShell, formula);
        // The one seeded row has an empty name and the inherited value as its expression.
        Map row = new HashMap();
        row.put(PropertyCellModifier.keys[0], "");
        row.put(PropertyCellModifier.keys[1], this.value);
        rows.add(row);
    }

    protected void createInput(Composite area)
    {
        viewer = new TableViewer(area, SWT.BORDER | SWT.FULL_SELECTION);
        viewer.getTable().setLayoutData(new GridData(400, 120));
        viewer.getTable().setHeaderVisible(true);
        new TableColumn(viewer.getTable(), SWT.LEFT).setWidth(120);
        new TableColumn(viewer.getTable(), SWT.LEFT).setWidth(280);
        viewer.setContentProvider(new TableContentProvider(this));
        viewer.setLabelProvider(new RowLabelProvider());
        // Column properties are the two keys, so the cell modifier receives the key of the edited
        // column as its property.
        viewer.setColumnProperties(PropertyCellModifier.keys);
        viewer.setCellEditors(new CellEditor[] { new TextCellEditor(viewer.getTable()), new TextCellEditor(viewer.getTable()) });
        viewer.setCellModifier(new PropertyCellModifier(this));
        viewer.setInput(rows);
    }

    protected void createButtonsForButtonBar(Composite parent)
    {
        super.createButtonsForButtonBar(parent);
        // Runs after super so the OK button exists; a row with a blank expression, such as one
        // seeded from an empty formula, starts with OK disabled.
        getButton(IDialogConstants.OK_ID).setEnabled(isValid(this));
    }

    protected String readResult()
    {
        StringBuilder formula = new StringBuilder();
        for (Object row : rows)
        {
            // Expressions are joined in row order with no separator: rows "SUM(A1:A3)" and "*2"
            // give "SUM(A1:A3)*2", which getFormula turns into "=SUM(A1:A3)*2".
            formula.append(((Map) row).get(PropertyCellModifier.keys[1]));
        }
        return formula.toString();
    }

    public String getFormula()
    {
        // A null result yields null rather than a bare "=".
        return getResult() == null ? null : "=" + getResult();
    }

    static Button getButton(FormulaDialog dialog, int id)
    {
        return dialog.getButton(id);
    }

    static boolean isValid(FormulaDialog dialog)
    {
        for (Object row : dialog.rows)
        {
            Object expression = ((Map) row).get(PropertyCellModifier.keys[1]);
            if (expression == null || expression.toString().trim().length() == 0)
            {
                // One blank or missing expression fails the whole check; an empty row list passes.
                return false;
            }
        }
        return true;
    }

    static TableViewer getViewer(FormulaDialog dialog)
    {
        return dialog.viewer;
    }

    private static class RowLabelProvider extends LabelProvider implements ITableLabelProvider
    {
        public Image getColumnImage(Object element, int columnIndex)
        {
            return null;
        }

        public String getColumnText(Object element, int columnIndex)
        {
            Object text = ((Map) element).get(PropertyCellModifier.keys[columnIndex]);
            // A missing value shows as an empty cell.
            return text == null ? "" : text.toString();
        }
    }
}
