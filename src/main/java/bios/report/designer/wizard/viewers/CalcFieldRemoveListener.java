/*
 * Removes the calc field in the selected table row from the panel's model list, then refreshes the
 * viewer so the table matches the list.
 */
package bios.report.designer.wizard.viewers;

import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CalcFieldRemoveListener extends SelectionAdapter {

    private final CalcFieldPanel calcFieldPanel;

    CalcFieldRemoveListener(CalcFieldPanel calcFieldPanel) {
        this.calcFieldPanel = calcFieldPanel;
    }

    public void widgetSelected(SelectionEvent event) {
        int index = CalcFieldPanel.getViewer(calcFieldPanel).getTable().getSelectionIndex();
        List list = CalcFieldPanel.getModel(calcFieldPanel).getCalcFields();

        // Guards against no selection (-1) and against a row beyond the list; the viewer is
        // refreshed even when nothing is removed.
        if (index >= 0 && index < list.size()) {
            list.remove(index);
        }

        CalcFieldPanel.getViewer(calcFieldPanel).refresh();
    }

}
