/*
 * Handles a click on a ChoiceCellEditor's button by opening its dialog. A non-null result is
 * either accepted and marked dirty, or rejected with an error message. In both cases the editor
 * value is applied afterwards.
 */
package bios.report.designer.views.property.editors2;

import java.text.MessageFormat;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ChoiceSelectionListener extends SelectionAdapter {
   private final ChoiceCellEditor editor;

   ChoiceSelectionListener(ChoiceCellEditor editor) {
      this.editor = editor;
   }

   public void widgetSelected(SelectionEvent event) {
      Object newValue = editor.openDialogBox(ChoiceCellEditor.getComposite(editor));
      // A null result leaves the editor untouched, and nothing is applied.
      if (newValue != null) {
         if (ChoiceCellEditor.checkCorrect(editor, newValue)) {
            ChoiceCellEditor.markEditorDirty(editor);
            editor.setValue(newValue);
         } else {
            // The error message is used as a MessageFormat pattern, and the rejected value fills
            // its first argument.
            ChoiceCellEditor.setError(editor, MessageFormat.format(editor.getErrorMessage(), newValue));
         }
         ChoiceCellEditor.applyValue(editor);
      }
   }
}
