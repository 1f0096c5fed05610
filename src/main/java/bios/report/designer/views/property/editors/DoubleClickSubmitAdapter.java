/*
 * Submits the owning NumberFormatDialog when the user double-clicks, by calling its okPressed
 * method as the OK button would.
 */
package bios.report.designer.views.property.editors;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

class DoubleClickSubmitAdapter extends MouseAdapter
{
	private final NumberFormatDialog dialog;

	DoubleClickSubmitAdapter(NumberFormatDialog owner)
	{
		this.dialog = owner;
	}

	public void mouseDoubleClick(MouseEvent event)
	{
		dialog.okPressed();
	}
}
