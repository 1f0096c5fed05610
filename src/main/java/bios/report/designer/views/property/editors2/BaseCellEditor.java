/*
 * A cell editor built on one borderless Text. The value field follows every change to the text,
 * and doSetValue writes a new value into it. Key presses go through KeyPressForwarder, and the
 * mode field is static, so every instance shares it.
 */
package bios.report.designer.views.property.editors2;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public abstract class BaseCellEditor extends CellEditor {
   public static int mode;
   protected Text text;
   protected Object value = "";

   protected BaseCellEditor(Composite parent) {
      super(parent);
   }

   protected Control createControl(Composite parent) {
      text = new Text(parent, SWT.NONE);
      text.setFont(parent.getFont());
      text.addKeyListener(new KeyPressForwarder(this));
      // Keeps value in step with typing, so doGetValue returns what is shown without reading the
      // widget.
      text.addModifyListener(event -> value = text.getText());
      return text;
   }

   protected Object doGetValue() {
      return value;
   }

   protected void doSetValue(Object newValue) {
      value = newValue;
      // newValue must not be null, since toString is called on it.
      text.setText(newValue.toString());
   }

   protected void doSetFocus() {
      text.setFocus();
   }

   protected void keyReleaseOccured(KeyEvent event) {
      super.keyReleaseOccured(event);
   }
}
