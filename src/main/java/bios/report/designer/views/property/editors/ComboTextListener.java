package bios.report.designer.views.property.editors;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class ComboTextListener implements ModifyListener
{
    private final NumberFormatDialog dialog;

    ComboTextListener(NumberFormatDialog owner)
    {
        this.dialog = owner;
    }

    public void modifyText(ModifyEvent modifyEvent)
    {
        NumberFormatDialog.updateDecimalPlaces(dialog, NumberFormatDialog.getNumberDigits(dialog).getSelection());
    }
}
