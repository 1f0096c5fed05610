/*
 * Tests the property cell editors. Each test builds a one-cell property table over the shared row
 * array through propertyTable, takes its only cell editor, drives it, and reads from row[0] what
 * the editor committed. pressButton answers the TextInputDialog that an editor's button opens, and
 * first checks the text the editor filled in. JUnit makes a new instance for each test method, so
 * row starts empty in every test.
 */
package bios.report.designer.views.property.editors2;

import static bios.report.designer.Swt.cellButton;
import static bios.report.designer.Swt.first;
import static bios.report.designer.Swt.press;
import static bios.report.designer.Swt.propertyTable;
import static bios.report.designer.Swt.select;
import static bios.report.designer.Swt.shell;
import static bios.report.designer.Swt.whenOpen;
import static org.eclipse.jface.dialogs.IDialogConstants.CANCEL_ID;
import static org.eclipse.jface.dialogs.IDialogConstants.OK_ID;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import bios.report.designer.dialog.TextInputDialog;
import bios.report.designer.views.property.editors.DataTypeDialog;
import bios.report.designer.views.property.editors.FormulaDialog;

import java.util.function.Function;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

class CellEditorsTest {
    /**
     * The row is the model the table edits: each call to edit replaces row[0], and every assertion
     * on row[0] reads what the editor committed last.
     */
    private final Object[] row = new Object[1];

    private CellEditor edit(Object value, Function<Composite, CellEditor> editor) {
        row[0] = value;
        // The table has one column, so the editor at index 0 is the only one.
        return propertyTable(shell(), row, editor).getCellEditors()[0];
    }

    /** Answers the TextInputDialog that the editor's button opens: the typed text and OK, or Cancel (null). */
    private void pressButton(CellEditor editor, String typed, String expectedShown) {
        // The callback is registered before the click at the end of this method, since the click
        // opens a modal dialog; expectedShown checks the text the editor put in the dialog.
        whenOpen(TextInputDialog.class, dialog -> {
            Text text = first(dialog.getShell(), Text.class);
            assertEquals(expectedShown, text.getText());
            if (typed == null) {
                press(dialog, CANCEL_ID);
            } else {
                text.setText(typed);
                press(dialog, OK_ID);
            }
        });
        select(cellButton(editor));
    }

    @Test
    void choiceTakesTheChosenIndexOrTheTypedText() {
        CellEditor editor = edit("old", parent -> new ChoiceCellEditor(parent, new String[] { "a", "b", "c" }));
        CCombo combo = first(editor.getControl(), CCombo.class);
        // The editor commits the chosen index as an Integer, 1, and not the item text "b".
        combo.select(1);
        select(combo);
        combo.notifyListeners(SWT.DefaultSelection, new Event());
        assertEquals(1, row[0]);

        editor = edit("old", parent -> new ChoiceCellEditor(parent, new String[] { "a", "b", "c" }));
        // A text value is shown in the dialog as it is, so "old" appears, and Cancel leaves it
        // unchanged.
        pressButton(editor, null, "old");
        assertEquals("old", row[0]);

        editor = edit(1, parent -> new ChoiceCellEditor(parent, new String[] { "a", "b", "c" }));
        // An index value is not shown as text, so the dialog opens empty.
        pressButton(editor, null, "");
        assertEquals(1, row[0]); // Cancel keeps the chosen item

        editor = edit(2, parent -> new ChoiceCellEditor(parent, new String[] { "a", "b", "c" }));
        // Typed text and OK replace the index 2 with the String "typed".
        pressButton(editor, "typed", "");
        assertEquals("typed", row[0]);
    }

    @Test
    void escapeOnTheChoiceButtonCancelsTheEdit() {
        CellEditor editor = edit(0, parent -> new ChoiceCellEditor(parent, new String[] { "a" }));
        Event escape = new Event();
        // Character 27 is the Escape key; a KeyUp carrying it on the cell button deactivates the
        // editor.
        escape.character = 27;
        cellButton(editor).notifyListeners(SWT.KeyUp, escape);
        assertFalse(editor.isActivated());
    }

    @Test
    void formulaTakesTypedTextAndHandsOnlyAFormulaToItsDialog() {
        CellEditor editor = edit("=A1", FormulaCellEditor::new);
        // getValue follows the Text at once, before any commit, and the dialog then opens showing
        // the typed "=B2" and not the original "=A1".
        first(editor.getControl(), Text.class).setText("=B2");
        assertEquals("=B2", editor.getValue());
        pressButton(editor, "=C3", "=B2");
        assertEquals("=C3", row[0]);

        editor = edit("plain", FormulaCellEditor::new);
        // "plain" has no leading "=", so the dialog opens empty; neither OK with an empty text nor
        // Cancel changes the stored value.
        pressButton(editor, "", "");
        assertEquals("plain", row[0]);
        editor = edit("plain", FormulaCellEditor::new);
        pressButton(editor, null, "");
        assertEquals("plain", row[0]);
    }

    @Test
    void formulaTextEditsTheFormulaWithoutItsEqualsSign() {
        CellEditor editor = edit("=A1+B1", FormulaTextEditor::new);
        // Cancel in FormulaDialog leaves the stored formula as it was, "=" included.
        whenOpen(FormulaDialog.class, dialog -> press(dialog, CANCEL_ID));
        select(cellButton(editor));
        assertEquals("=A1+B1", row[0]);

        editor = edit("=A1+B1", FormulaTextEditor::new);
        whenOpen(FormulaDialog.class, dialog -> {
            // Row 0 of the dialog's table holds the formula with its leading "=" removed.
            assertEquals("A1+B1", first(dialog.getShell(), Table.class).getItem(0).getText(1));
            press(dialog, OK_ID);
        });
        select(cellButton(editor));
        assertEquals("=A1+B1", row[0]); // OK on the unchanged formula keeps its "="
    }

    @Test
    void stringDialogEditsTheTrimmedText() {
        // The editor trims "  abc " to "abc" before showing it, and commits the typed "xyz" as it
        // is.
        CellEditor editor = edit("  abc ", StringDialogEditor::new);
        pressButton(editor, "xyz", "abc");
        assertEquals("xyz", row[0]);
    }

    @Test
    void dataTypeShowsTheChosenTypeName() {
        CellEditor editor = edit("", DataTypeCellEditor::new);
        Label label = first(editor.getControl(), Label.class);
        assertEquals("", label.getText()); // the default label is a hidden text, empty here
        whenOpen(DataTypeDialog.class, dialog -> {
            // Choosing list item 3 stores the index as the String "3", and the label shows the
            // type name "Date".
            first(dialog.getShell(), List.class).select(3);
            press(dialog, OK_ID);
        });
        select(cellButton(editor));
        assertEquals("3", row[0]);
        assertEquals("Date", label.getText());
    }

    /** Sets the dialog editor's value through its dialog and returns the label the cell shows. */
    private String labelAfterDialog(Function<Composite, CellEditor> factory, String typed) {
        // The editor starts from null, so the dialog opens empty, and the typed text is committed
        // unchanged before the label is read.
        CellEditor editor = edit(null, factory);
        pressButton(editor, typed, "");
        assertEquals(typed, row[0]);
        return first(editor.getControl(), Label.class).getText();
    }

    // The separators and labels these editors read are hidden texts, empty here: split("") cuts the value into
    // characters, so the labels below are what that makes of it.
    @Test
    void listDialogValueShowsItsLabelField() {
        assertEquals("cd", labelAfterDialog(ListDialogCellEditor::new, "1abcd"));
        assertEquals("", labelAfterDialog(ListDialogCellEditor::new, "0"));
        assertEquals("", labelAfterDialog(ListDialogCellEditor::new, "12")); // no label field
    }

    @Test
    void objectDialogValueShowsTheDefaultLabel() {
        assertEquals("", labelAfterDialog(ObjectDialogCellEditor::new, "object"));
    }

    @Test
    void pairDialogValueShowsItsSecondPart() {
        // Cutting "xy" into characters gives "x" and "y", and the label shows the second part,
        // "y".
        assertEquals("y", labelAfterDialog(PairDialogCellEditor::new, "xy"));
    }
}
