/*
 * A dialog cell editor for a list setting stored as one delimited string. Its button opens
 * ListDialog on the current string, and its label shows a single field of that string.
 * updateContents splits the value on fieldSeparator and, in mode 0, shows the fourth field unless
 * the first field is "0".
 */
package bios.report.designer.views.property.editors2;

import bios.report.designer.views.property.editors.ListDialog;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ListDialogCellEditor extends DialogCellEditor {
   /**
    * Delimiter for String.split, so it is read as a regular expression; assigned once by the
    * static initializer.
    */
   private static String fieldSeparator;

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
                  key = 113;
                  break;
               case 1:
                  key = 102;
                  break;
               case 2:
                  key = 76;
                  break;
               case 3:
                  key = 81;
                  break;
               default:
                  key = 44;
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
            fieldSeparator = new String(chars).intern();
            break;
         }

         phase = 0;
      }
   }

   public ListDialogCellEditor(Composite parent) {
      super(parent, SWT.NONE);
   }

   protected Object openDialogBox(Control control) {
      // The value must be a String or null; any other type throws ClassCastException here.
      String current = (String) this.doGetValue();
      ListDialog dialog = new ListDialog(control.getShell(), current);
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
      if (this.getDefaultLabel() == null) {
         return;
      }

      String label = "";
      if (mode == 0) {
         if (value != null) {
            // The limit of 4 leaves any later separators inside the fourth field: writing S for
            // the separator, "1SaSbScSd" gives 1, a, b and "cSd", and the label shows "cSd".
            String[] fields = ((String) value).split(fieldSeparator, 4);
            if (mode != 0) {
               return;
            }

            // A first field of "0", or fewer than four fields, leaves the label empty; a null
            // value does too.
            if (!"0".equals(fields[0])) {
               label = fields.length > 3 ? fields[3] : "";
            }
         }

         // The label is written only in mode 0.
         this.getDefaultLabel().setText(label);
      }
   }
}
