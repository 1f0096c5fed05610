/*
 * Switches the dialog's visible format page to match the chosen category and copies that
 * category's list text into the hint label.
 */
package bios.report.designer.views.property.editors;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;

class FormatSelectionListener extends SelectionAdapter
{
	private final NumberFormatDialog dialog;

	FormatSelectionListener(NumberFormatDialog owner)
	{
		this.dialog = owner;
	}

	public void widgetSelected(SelectionEvent selectionEvent)
	{
		List formatList = (List) selectionEvent.widget;
		int index = formatList.getSelectionIndex();
		// pages in the order buildFormatList adds their categories
		Composite[] pages = { NumberFormatDialog.getGeneralPage(dialog), NumberFormatDialog.getNumberPage(dialog),
				NumberFormatDialog.getCurrencyPage(dialog), NumberFormatDialog.getDatePage(dialog),
				NumberFormatDialog.getTimePage(dialog), NumberFormatDialog.getDateTimePage(dialog) };
		// No selection gives -1, which would fall outside pages; the list may hold only these six
		// categories, in this order.
		if (index < 0)
			return;
		dialog.pageStack.topControl = pages[index];
		// The pages area is laid out again so the new top page is shown.
		NumberFormatDialog.getPagesArea(dialog).layout();
		NumberFormatDialog.getHintLabel(dialog).setText(formatList.getItem(index));
	}
}
