/*
 * A DialogCellEditor2 whose button opens TextInputDialog on the cell's trimmed text. In mode 0 a
 * cancel returns the text untrimmed, as it stood; otherwise the dialog's result becomes the new
 * value.
 */
package bios.report.designer.views.property.editors2;

import bios.report.designer.dialog.TextInputDialog;

import bios.report.designer.views.property.prop.DialogCellEditor2;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class StringDialogEditor extends DialogCellEditor2 {
   public StringDialogEditor(Composite parent) {
      super(parent, SWT.NONE);
   }

   protected Object openDialogBox(Control control) {
      String current = text.getText().trim();
      TextInputDialog dialog = new TextInputDialog(control.getShell(), current);
      dialog.create();
      if (BaseCellEditor.mode == 0 && dialog.open() == Window.CANCEL) {
         dialog.close();
         return text.getText();
      } else {
         return dialog.getResult();
      }
   }
}
