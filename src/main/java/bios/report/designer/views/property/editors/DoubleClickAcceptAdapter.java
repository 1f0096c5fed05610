/*
 * Makes a mouse double-click on a NumberFormatDialog control act like pressing OK, by calling the
 * dialog's okPressed method directly.
 */
package bios.report.designer.views.property.editors;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

class DoubleClickAcceptAdapter extends MouseAdapter
{
    private final NumberFormatDialog dialog;

    DoubleClickAcceptAdapter(NumberFormatDialog owner)
    {
        this.dialog = owner;
    }

    public void mouseDoubleClick(MouseEvent event)
    {
        dialog.okPressed();
    }
}
