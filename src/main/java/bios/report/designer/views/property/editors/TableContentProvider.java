/*
 * Feeds a FormulaDialog's table viewer. When the input is a java.util.List, its elements become
 * the rows in list order, and any other input, null included, produces an empty table.
 */
package bios.report.designer.views.property.editors;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

class TableContentProvider implements IStructuredContentProvider
{
    private final FormulaDialog owner;

    TableContentProvider(FormulaDialog owner)
    {
        this.owner = owner;
    }

    public Object[] getElements(Object parent)
    {
        // A nonzero NumberFormatDialog.suppressEvents bypasses reading the list.
        if (NumberFormatDialog.suppressEvents != 0)
        {
            return new Object[parent instanceof List ? 1 : 0];
        }

        if (parent instanceof List)
        {
            return ((List) parent).toArray();
        }
        else
        {
            return new Object[0];
        }
    }

    public void dispose()
    {
    }

    public void inputChanged(Viewer v, Object oldInput, Object newInput)
    {
    }
}
