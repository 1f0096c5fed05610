/*
 * Cancels the choice editor's edit when Escape is released on its button, going through
 * ChoiceCellEditor.cancelEditor because fireCancelEditor is protected.
 */
package bios.report.designer.views.property.editors2;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class ChoiceEscapeListener extends KeyAdapter {
   private final ChoiceCellEditor editor;

   ChoiceEscapeListener(ChoiceCellEditor editor) {
      this.editor = editor;
   }

   public void keyReleased(KeyEvent event) {
      if (event.character == SWT.ESC) {
         ChoiceCellEditor.cancelEditor(this.editor);
      }
   }
}
