/*
 * A dialog cell editor for a data type held as a string: its button opens DataTypeDialog seeded
 * with the current value, and its label shows the type's display name. updateContents is the JFace
 * hook that refreshes that label after each value change, parsing the value with InputDataType and
 * showing defaultText for a null or empty value.
 */
package bios.report.designer.views.property.editors2;

import bios.report.core.model.fillin.InputDataType;

import bios.report.designer.views.property.editors.DataTypeDialog;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class DataTypeCellEditor extends DialogCellEditor {
   /**
    * Label text for a null or empty value, assigned once by the static initializer.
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
                  key = 88;
                  break;
               case 1:
                  key = 30;
                  break;
               case 2:
                  key = 76;
                  break;
               case 3:
                  key = 102;
                  break;
               default:
                  key = 7;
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

   public DataTypeCellEditor(Composite parent) {
      super(parent, SWT.NONE);
   }

   protected Object openDialogBox(Control control) {
      // The value must be a String or null; any other type throws ClassCastException here.
      String current = (String) this.doGetValue();
      DataTypeDialog dialog = new DataTypeDialog(control.getShell(), current);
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
      // In mode 0 a missing label ends the update; after that checked holds the value, so the next
      // test sends null and empty values to defaultText.
      Object checked = this.getDefaultLabel();
      if (mode == 0) {
         if (checked == null) {
            return;
         }

         checked = value;
      }

      if (mode == 0 && (checked == null || "".equals(value))) {
         this.getDefaultLabel().setText(defaultText);
         return;
      }

      // The value string is parsed by InputDataType, and its type code is turned into the name
      // shown, so the label never shows the raw string.
      InputDataType dataType = new InputDataType(value.toString());
      String label = InputDataType.getDataTypeName(dataType.getDataType());
      this.getDefaultLabel().setText(label);
   }
}
