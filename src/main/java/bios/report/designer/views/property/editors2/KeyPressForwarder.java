/*
 * Passes every key press on a control to the editor's keyReleaseOccured, so the editor reacts as
 * soon as a key goes down.
 */
package bios.report.designer.views.property.editors2;

import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class KeyPressForwarder extends KeyAdapter {
   private final BaseCellEditor editor;

   KeyPressForwarder(BaseCellEditor editor) {
      this.editor = editor;
   }

   public void keyPressed(KeyEvent event) {
      this.editor.keyReleaseOccured(event);
   }
}
