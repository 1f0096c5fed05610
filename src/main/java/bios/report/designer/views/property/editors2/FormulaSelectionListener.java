/*
 * Reacts to the button of a FormulaCellEditor by opening the editor's dialog on its composite. A
 * value the editor accepts becomes the new value. Any other non-null value produces the editor's
 * error message, filled in with that value.
 */
package bios.report.designer.views.property.editors2;

import java.text.MessageFormat;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FormulaSelectionListener extends SelectionAdapter {
   private final FormulaCellEditor editor;

   FormulaSelectionListener(FormulaCellEditor editor) {
      this.editor = editor;
   }

   public void widgetSelected(SelectionEvent event) {
      Object newValue = editor.openDialogBox(FormulaCellEditor.getComposite(editor));
      // Without a result there is nothing to check or apply.
      if (newValue != null) {
         if (FormulaCellEditor.checkCorrect(editor, newValue)) {
            FormulaCellEditor.markEditorDirty(editor);
            editor.setValue(newValue);
         } else {
            FormulaCellEditor.setError(editor, MessageFormat.format(editor.getErrorMessage(), newValue));
         }
         // The value is applied even after an error was set.
         FormulaCellEditor.applyValue(editor);
      }
   }
}
