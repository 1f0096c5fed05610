/*
 * Cancels the formula editor's edit when Escape is released on its button, going through
 * FormulaCellEditor.cancelEditor because fireCancelEditor is protected.
 */
package bios.report.designer.views.property.editors2;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class FormulaEscapeListener extends KeyAdapter {
   private final FormulaCellEditor editor;

   FormulaEscapeListener(FormulaCellEditor editor) {
      this.editor = editor;
   }

   public void keyReleased(KeyEvent event) {
      if (event.character == SWT.ESC) {
         FormulaCellEditor.cancelEditor(this.editor);
      }
   }
}
