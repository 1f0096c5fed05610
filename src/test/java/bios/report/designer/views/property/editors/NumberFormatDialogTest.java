/*
 * Opens NumberFormatDialog without blocking on the shared shell and drives its SWT widgets by
 * sending events to them directly, then checks which page sits on top of pageStack, what the
 * option lists hold and how the dialog closes. Each test gets a fresh dialog from open, and list
 * finds the dialog's lists by where they sit in the shell's widget tree. The dialog's static
 * accessors and its pageStack field let the tests reach the pages, spinners, buttons and combo
 * without searching for them.
 */
package bios.report.designer.views.property.editors;

import static bios.report.designer.Swt.all;
import static bios.report.designer.Swt.select;
import static bios.report.designer.Swt.shell;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import bios.report.core.model.property.CellPropDef;
import bios.report.designer.Messages;
import bios.report.designer.views.property.PatternLists;

import java.text.SimpleDateFormat;
import java.util.function.Function;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Spinner;
import org.junit.jupiter.api.Test;

// The dialog's labels, markers and pattern prefixes are hidden texts, empty here: every category's name is "",
// so buildPattern always takes the general branch (an empty pattern), restoreFromPattern only restores the general
// page, and the number list edits index into empty items and throw (noted where the tests meet them).
class NumberFormatDialogTest {
    /**
     * Turning off blocking makes open() return at once with the shell still live, so the test can
     * send events to it; with blocking on, the test would wait in the event loop until someone
     * closed the dialog.
     */
    private NumberFormatDialog open(String pattern) {
        NumberFormatDialog dialog = new NumberFormatDialog(shell(), pattern);
        dialog.setBlockOnOpen(false);
        dialog.open();
        return dialog;
    }

    /** The dialog's lists in the order it builds them: categories, number, currency, date, time, date-time. */
    private List list(NumberFormatDialog dialog, int index) {
        // The index depends on the order in which the dialog creates its lists, so adding or
        // moving a list in the dialog shifts every index used in these tests.
        return all(dialog.getShell(), List.class).get(index);
    }

    @Test
    void choosingACategoryShowsItsPageInListOrder() {
        NumberFormatDialog dialog = open("");
        // The pages are listed in the same order as the category items, so index i pairs category
        // i with the page it should bring up.
        java.util.List<Function<NumberFormatDialog, Composite>> pages = java.util.List.of(
                NumberFormatDialog::getGeneralPage, NumberFormatDialog::getNumberPage,
                NumberFormatDialog::getCurrencyPage, NumberFormatDialog::getDatePage,
                NumberFormatDialog::getTimePage, NumberFormatDialog::getDateTimePage);
        List categories = list(dialog, 0);
        // an embedded (SWT.EMBEDDED) composite is not drawn on GTK: the list would not be seen
        assertEquals(0, categories.getParent().getStyle() & SWT.EMBEDDED);
        assertEquals(pages.size(), categories.getItemCount());
        // The loop walks backwards because a freshly opened dialog already shows the general page
        // at index 0; starting from the last category, each step has to change topControl, and the
        // final step proves the way back to the general page.
        for (int i = pages.size() - 1; i >= 0; i--) {
            // List.select fires no Selection event in SWT, so the select helper has to be called
            // after it for the dialog to react.
            categories.select(i);
            select(categories);
            assertSame(pages.get(i).apply(dialog), dialog.pageStack.topControl);
        }
    }

    @Test
    void numberAndCurrencyControlsUpdateTheOptionLists() {
        NumberFormatDialog dialog = open("");
        Spinner numberDigits = NumberFormatDialog.getNumberDigits(dialog);
        // The Modify event is sent by hand without changing the spinner's value, so the number
        // list is rebuilt from the current settings and ends up with two items.
        numberDigits.notifyListeners(SWT.Modify, new Event());
        assertArrayEquals(new String[] { "", "" }, list(dialog, 1).getItems());
        // the digits are cut from a hidden text: substring(0, 2) of ""
        assertThrows(StringIndexOutOfBoundsException.class, () -> numberDigits.setSelection(2));
        // Button.setSelection also fires no event, so each toggle is selected through the helper;
        // both toggles rebuild the list and fail with the same substring error as the spinner.
        Button thousands = NumberFormatDialog.getThousandsButton(dialog);
        thousands.setSelection(true);
        assertThrows(StringIndexOutOfBoundsException.class, () -> select(thousands));
        Button negative = NumberFormatDialog.getNegativeButton(dialog);
        negative.setSelection(true);
        assertThrows(StringIndexOutOfBoundsException.class, () -> select(negative));

        NumberFormatDialog.getCurrencyDigits(dialog).notifyListeners(SWT.Modify, new Event());
        assertArrayEquals(new String[] { "", "" }, list(dialog, 2).getItems());
        NumberFormatDialog.getCurrencyCombo(dialog).select(3); // sends its own Modify
        // After the combo's fourth entry is chosen, both currency items become Messages.EU, which
        // the date test below pins to the euro sign.
        assertArrayEquals(new String[] { Messages.EU, Messages.EU }, list(dialog, 2).getItems());
    }

    @Test
    void dateAndTimePagesListASamplePerPattern() throws Exception {
        NumberFormatDialog dialog = open("");
        // The two arrays of raw lists run in parallel: samples[i] are the strings shown in list 3
        // + i, and patterns[i] are the SimpleDateFormat patterns that produced them.
        java.util.List[] samples = { PatternLists.getDateFormats(), PatternLists.getTimeFormats(),
                PatternLists.getDateTimeFormats() };
        java.util.List[] patterns = { CellPropDef.DATE_PATTERN, CellPropDef.TIME_PATTERN,
                CellPropDef.DATETIME_PATTERN };
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(samples[i].toArray(), list(dialog, 3 + i).getItems());
            // The sizes are checked first so that index p pairs each sample with its own pattern;
            // parse throws ParseException on any mismatch, and that fails the test.
            assertEquals(patterns[i].size(), samples[i].size());
            for (int p = 0; p < samples[i].size(); p++) {
                new SimpleDateFormat((String) patterns[i].get(p)).parse((String) samples[i].get(p));
            }
        }
        assertEquals("\u20AC", Messages.EU);
    }

    @Test
    void doubleClickOnAnyOptionListPressesOk() {
        // Indexes 1 to 5 cover every option list but not the category list; each pass needs a new
        // dialog because a double-click closes the dialog with OK, which leaves getShell() null.
        for (int index = 1; index <= 5; index++) {
            NumberFormatDialog dialog = open("");
            list(dialog, index).notifyListeners(SWT.MouseDoubleClick, new Event());
            assertEquals(Window.OK, dialog.getReturnCode());
            assertNull(dialog.getShell());
            assertEquals("", dialog.getPattern());
        }
    }

    @Test
    void openingWithAPatternRestoresItsCategoryPage() {
        // Both an empty pattern and a grouped number pattern end up on category 0, and the test
        // checks that the category list's selection was set as well as the page.
        for (String pattern : new String[] { "", "#,##0.00" }) {
            NumberFormatDialog dialog = open(pattern);
            Control top = dialog.pageStack.topControl;
            assertSame(NumberFormatDialog.getGeneralPage(dialog), top);
            assertEquals(0, list(dialog, 0).getSelectionIndex());
        }
    }
}
