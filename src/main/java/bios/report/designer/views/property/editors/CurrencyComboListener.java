/*
 * On each modify event, passes the currency combo's selection index to the dialog's
 * currency-symbol update; Combo reports -1 when nothing is selected.
 */
package bios.report.designer.views.property.editors;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class CurrencyComboListener implements ModifyListener
{
	private final NumberFormatDialog dialog;

	CurrencyComboListener(NumberFormatDialog owner)
	{
		this.dialog = owner;
	}

	public void modifyText(ModifyEvent modifyEvent)
	{
		NumberFormatDialog.updateCurrencySymbol(dialog, NumberFormatDialog.getCurrencyCombo(dialog).getSelectionIndex());
	}
}
