/*
 * A dialog cell editor for an object setting held as a string. Its button opens ObjectDialog on
 * the current value, and its label only signals whether a value is set, not what it is. In mode 0
 * a non-empty value shows defaultText, while a null or empty value shows nothing.
 */
package bios.report.designer.views.property.editors2;

import bios.report.designer.views.property.editors.ObjectDialog;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ObjectDialogCellEditor extends DialogCellEditor {
   /**
    * Label text shown while a value is set, assigned once by the static initializer.
    */
   private static String defaultText;

   static {
      // XOR-decodes the stored text in place
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      int phase;
      if (length == 1) {
         phase = 0;
      } else {
         phase = 1;
      }

      while (true) {
         if (phase == 0) {
            int position = index;
            while (true) {
               char ch = chars[position];
               int key;
               switch (index % 5) {
               case 0:
                  key = 115;
                  break;
               case 1:
                  key = 76;
                  break;
               case 2:
                  key = 20;
                  break;
               case 3:
                  key = 123;
                  break;
               default:
                  key = 66;
               }

               chars[position] = (char) (ch ^ key);
               ++index;
               if (length != 0) {
                  break;
               }

               position = length;
            }

            phase = 1;
            continue;
         }

         if (length <= index) {
            defaultText = new String(chars).intern();
            break;
         }

         phase = 0;
      }
   }

   public ObjectDialogCellEditor(Composite parent) {
      super(parent, SWT.NONE);
   }

   protected Object openDialogBox(Control control) {
      // The value must be a String or null; any other type throws ClassCastException here.
      String current = (String) this.doGetValue();
      ObjectDialog dialog = new ObjectDialog(control.getShell(), current);
      dialog.create();
      // In mode 0 a cancel returns the current string so the cell keeps it; otherwise the dialog's
      // result is returned.
      if (BaseCellEditor.mode != 0 || dialog.open() != Window.CANCEL) {
         return dialog.getResult();
      } else {
         dialog.close();
         return current;
      }
   }

   protected void updateContents(Object value) {
      int mode = BaseCellEditor.mode;
      Object checked = this.getDefaultLabel();
      if (mode == 0) {
         if (checked == null) {
            return;
         }

         // From here checked holds the value, so the next test is on the value rather than on the
         // label.
         checked = value;
      }

      if (checked != null) {
         // Outside mode 0 checked is still the label, and a present label is cleared.
         if (mode != 0) {
            this.getDefaultLabel().setText("");
            return;
         }

         // Example: a value of "x" shows defaultText, while "" falls through and clears the label.
         if (!"".equals(value)) {
            this.getDefaultLabel().setText(defaultText);
            return;
         }
      }

      String label = "";
      if (mode != 0) {
         label = defaultText;
      }

      this.getDefaultLabel().setText(label);
   }
}
