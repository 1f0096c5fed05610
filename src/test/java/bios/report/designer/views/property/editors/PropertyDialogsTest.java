/*
 * Checks three property editors: FormulaDialog, PropertyEditor and PropertyView. Each is built on
 * the shared shell and, for the dialogs, opened without blocking, then driven through its widgets.
 * Where an editor opens a modal TextInputDialog, whenOpen registers the answer before the cell
 * button is selected, so the nested dialog is handled while its open call is still running.
 */
package bios.report.designer.views.property.editors;

import static bios.report.designer.Swt.cellButton;
import static bios.report.designer.Swt.first;
import static bios.report.designer.Swt.press;
import static bios.report.designer.Swt.select;
import static bios.report.designer.Swt.shell;
import static bios.report.designer.Swt.whenOpen;
import static org.eclipse.jface.dialogs.IDialogConstants.CANCEL_ID;
import static org.eclipse.jface.dialogs.IDialogConstants.OK_ID;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bios.report.designer.dialog.TextInputDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

class PropertyDialogsTest {
    @Test
    void formulaDialogRowEditsGateOkAndGiveTheFormula() {
        FormulaDialog dialog = new FormulaDialog(shell(), "A1+B1");
        dialog.setBlockOnOpen(false);
        dialog.open();
        TableViewer viewer = FormulaDialog.getViewer(dialog);
        Object row = viewer.getElementAt(0);
        // The blank expression comes first: " " trims to nothing and disables OK, then "A1+B2"
        // enables it again. That way each value proves one direction of the gate.
        for (String expression : new String[] { " ", "A1+B2" }) {
            viewer.editElement(row, 1);
            Text text = (Text) viewer.getCellEditors()[1].getControl();
            text.setText(expression);
            // DefaultSelection acts like pressing Enter in the cell's Text, which commits the
            // typed expression to row 0.
            text.notifyListeners(SWT.DefaultSelection, new Event());
            assertEquals(expression.trim().length() > 0, FormulaDialog.getButton(dialog, OK_ID).isEnabled());
        }
        // The table shows the expression without "=", and getFormula puts it back: "A1+B2" becomes
        // "=A1+B2".
        assertEquals("A1+B2", viewer.getTable().getItem(0).getText(1));
        press(dialog, OK_ID);
        assertEquals("=A1+B2", dialog.getFormula());
    }

    /**
     * Returns the same array that was handed to the editor, so the caller's assertions see what
     * the edit changed in place; a typed value of null means pressing Cancel.
     */
    private String[] editCell(String typed) {
        String[] row = { "name", "old" };
        List<String[]> rows = new ArrayList<>();
        rows.add(row);
        PropertyEditor editor = new PropertyEditor(shell(), new String[] { "Name", "Value" }, rows);
        editor.setBlockOnOpen(false);
        editor.open();
        TableViewer viewer = PropertyEditor.getViewer(editor);
        viewer.getTable().setSelection(0);
        viewer.editElement(row, 1);
        // The callback has to be registered before the button is selected below, because that
        // selection opens the modal dialog and only returns once the dialog is answered.
        whenOpen(TextInputDialog.class, dialog -> {
            assertEquals("old", first(dialog.getShell(), Text.class).getText());
            if (typed == null) {
                press(dialog, CANCEL_ID);
            } else {
                first(dialog.getShell(), Text.class).setText(typed);
                press(dialog, OK_ID);
            }
        });
        select(cellButton(viewer.getCellEditors()[1]));
        // Whether OK wrote "new" or Cancel kept "old", the table cell has to match the row array
        // afterwards.
        assertEquals(row[1], viewer.getTable().getItem(0).getText(1));
        return row;
    }

    @Test
    void propertyEditorCellTakesTheEnteredText() {
        assertArrayEquals(new String[] { "name", "new" }, editCell("new"));
    }

    @Test
    void propertyEditorCancelKeepsTheRow() {
        assertArrayEquals(new String[] { "name", "old" }, editCell(null));
    }

    @Test
    void propertyViewListFollowsItsToggle() {
        PropertyView view = new PropertyView(shell(), "Enabled", Arrays.asList("x", "y"));
        org.eclipse.swt.widgets.List list = first(view, org.eclipse.swt.widgets.List.class);
        assertArrayEquals(new String[] { "x", "y" }, list.getItems());
        Button toggle = PropertyView.getToggleButton(view);
        // Both directions are checked, because a list that started out disabled would pass a
        // single check on false.
        toggle.setSelection(false);
        select(toggle);
        assertFalse(list.isEnabled());
        toggle.setSelection(true);
        select(toggle);
        assertTrue(list.isEnabled());
    }
}
