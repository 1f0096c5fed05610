/*
 * Turns a mouse double-click into the NumberFormatDialog's OK action by invoking okPressed on the
 * dialog it was built with.
 */
package bios.report.designer.views.property.editors;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

class DoubleClickApplyAdapter extends MouseAdapter
{
	private final NumberFormatDialog dialog;

	DoubleClickApplyAdapter(NumberFormatDialog owner)
	{
		this.dialog = owner;
	}

	public void mouseDoubleClick(MouseEvent event)
	{
		dialog.okPressed();
	}
}
