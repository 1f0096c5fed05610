/*
 * Keeps the NumberFormatDialog's decimal places in step with its digits control. On every text
 * modification, the control's current selection value is passed to updateDecimalPlaces.
 */
package bios.report.designer.views.property.editors;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class NumberDigitsListener implements ModifyListener
{
    private final NumberFormatDialog dialog;

    NumberDigitsListener(NumberFormatDialog owner)
    {
        this.dialog = owner;
    }

    public void modifyText(ModifyEvent modifyEvent)
    {
        NumberFormatDialog.updateDecimalPlaces(dialog, NumberFormatDialog.getNumberDigits(dialog).getSelection());
    }
}
