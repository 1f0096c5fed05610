/*
 * A dialog cell editor whose button opens ExpressionDialog on the current string and whose label
 * summarises two parts of that string. The static initializer fills labelParts with two label
 * texts before any instance exists. In mode 0 updateContents splits the value, adds the second
 * label text when the first part matches the marker it is compared with, and then appends the
 * first label text and the second part. Values that are not Strings leave the label empty.
 */
package bios.report.designer.views.property.editors2;

import bios.report.designer.views.property.editors.ExpressionDialog;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class PairDialogCellEditor extends DialogCellEditor {
   /**
    * Two fixed label texts: index 1 is added when the value's first part matches, index 0 comes
    * before the value's second part.
    */
   private static String[] labelParts;

   static {
      // XOR-decodes the two stored texts in place
      String[] decoded = new String[2];
      {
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
                     key = 3;
                     break;
                  case 1:
                     key = 126;
                     break;
                  case 2:
                     key = 94;
                     break;
                  case 3:
                     key = 77;
                     break;
                  default:
                     key = 50;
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
               decoded[0] = new String(chars).intern();
               break;
            }

            phase = 0;
         }
      }
      {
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
                     key = 3;
                     break;
                  case 1:
                     key = 126;
                     break;
                  case 2:
                     key = 94;
                     break;
                  case 3:
                     key = 77;
                     break;
                  default:
                     key = 50;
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
               decoded[1] = new String(chars).intern();
               labelParts = decoded;
               break;
            }

            phase = 0;
         }
      }
   }

   public PairDialogCellEditor(Composite parent) {
      super(parent, SWT.NONE);
   }

   protected Object openDialogBox(Control control) {
      // The value must be a String or null; any other type throws ClassCastException here.
      String current = (String) this.doGetValue();
      ExpressionDialog dialog = new ExpressionDialog(control.getShell(), current);
      dialog.create();
      // A cancel returns the value the editor already held, so the cell keeps it.
      if (dialog.open() == Window.CANCEL) {
         dialog.close();
         return current;
      } else {
         return dialog.getResult();
      }
   }

   protected void updateContents(Object value) {
      int mode = BaseCellEditor.mode;
      if (this.getDefaultLabel() == null) {
         return;
      }

      String label = "";
      if (mode == 0) {
         // Any other value, null included, leaves the label empty.
         if (value instanceof String) {
            String[] parts = ((String) value).split("");
            if ("".equals(parts[0])) {
               label = label + labelParts[1];
            }

            // The length check lets a value without a second part skip this step without an index
            // error.
            if (parts.length > 1 && !"".equals(parts[1])) {
               // The joining text is added only after earlier text, so the summary never starts
               // with it.
               if (label.length() > 0) {
                  label = label + "";
               }

               label = label + labelParts[0] + parts[1] + "";
            }
         }

         // The label is written only in mode 0.
         this.getDefaultLabel().setText(label);
      }
   }
}
