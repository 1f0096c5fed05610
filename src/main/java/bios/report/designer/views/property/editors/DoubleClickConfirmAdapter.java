/*
 * Confirms the owning NumberFormatDialog on a mouse double-click, running the same okPressed path
 * as the dialog's OK button.
 */
package bios.report.designer.views.property.editors;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

class DoubleClickConfirmAdapter extends MouseAdapter
{
	private final NumberFormatDialog dialog;

	DoubleClickConfirmAdapter(NumberFormatDialog owner)
	{
		this.dialog = owner;
	}

	public void mouseDoubleClick(MouseEvent event)
	{
		dialog.okPressed();
	}
}
