/*
 * On each modify event, reads the currency digits control's current selection and passes that
 * number to the dialog's currency-decimals update.
 */
package bios.report.designer.views.property.editors;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class CurrencyDigitsListener implements ModifyListener
{
	private final NumberFormatDialog dialog;

	CurrencyDigitsListener(NumberFormatDialog owner)
	{
		this.dialog = owner;
	}

	public void modifyText(ModifyEvent modifyEvent)
	{
		NumberFormatDialog.updateCurrencyDecimals(dialog, NumberFormatDialog.getCurrencyDigits(dialog).getSelection());
	}
}
