/*
 * Listens for clicks on the negative button and passes its current selection state, read at each
 * click, to NumberFormatDialog.updateNegativeFormat for the owning dialog.
 */
package bios.report.designer.views.property.editors;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class NegativeButtonListener extends SelectionAdapter
{
	private final NumberFormatDialog dialog;

	NegativeButtonListener(NumberFormatDialog owner)
	{
		this.dialog = owner;
	}

	public void widgetSelected(SelectionEvent selectionEvent)
	{
		NumberFormatDialog.updateNegativeFormat(dialog, NumberFormatDialog.getNegativeButton(dialog).getSelection());
	}
}
