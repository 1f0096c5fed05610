/*
 * Passes a click on the thousands button of NumberFormatDialog back to that dialog, together with
 * whether the button is now selected.
 */
package bios.report.designer.views.property.editors;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ThousandsButtonListener extends SelectionAdapter
{
	private final NumberFormatDialog dialog;

	ThousandsButtonListener(NumberFormatDialog owner)
	{
		this.dialog = owner;
	}

	public void widgetSelected(SelectionEvent selectionEvent)
	{
		NumberFormatDialog.updateThousandsSeparator(dialog, NumberFormatDialog.getThousandsButton(dialog).getSelection());
	}
}
