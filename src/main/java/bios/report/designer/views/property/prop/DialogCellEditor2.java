/*
 * Replaces the label of DialogCellEditor with a Text, so the value can also be typed in. The value
 * read back is always the current text.
 */
package bios.report.designer.views.property.prop;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/** A dialog cell editor whose value shows in an editable text beside its button. */
public abstract class DialogCellEditor2 extends DialogCellEditor {
   protected Text text;

   public DialogCellEditor2(Composite parent, int style) {
      super(parent, style);
   }

   public DialogCellEditor2(Composite parent) {
      super(parent);
   }

   protected Control createContents(Composite cell) {
      text = new Text(cell, SWT.NONE);
      text.setFont(cell.getFont());
      // Every key press goes to keyReleaseOccured, so Escape and Return cancel or apply the edit
      // as in other cell editors.
      text.addKeyListener(KeyListener.keyPressedAdapter(this::keyReleaseOccured));
      return text;
   }

   protected Object doGetValue() {
      // Reading the text directly means typed changes count, even when the dialog was never
      // opened.
      return text.getText();
   }

   protected void updateContents(Object value) {
      // A null value is shown as empty text.
      text.setText(value == null ? "" : value.toString());
   }
}
