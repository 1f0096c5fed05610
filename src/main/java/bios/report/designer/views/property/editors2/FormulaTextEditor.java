/*
 * A DialogCellEditor2 whose button opens FormulaDialog on the cell's trimmed text.
 */
package bios.report.designer.views.property.editors2;

import bios.report.designer.views.property.editors.FormulaDialog;

import bios.report.designer.views.property.prop.DialogCellEditor2;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class FormulaTextEditor extends DialogCellEditor2 {
   public FormulaTextEditor(Composite parent) {
      super(parent, SWT.NONE);
   }

   protected Object openDialogBox(Control control) {
      int mode = BaseCellEditor.mode;
      String formula = text.getText().trim();
      // In mode 0 a leading "=" is stripped, so " =A1+B1 " reaches the dialog as "A1+B1".
      if (mode == 0 && formula.startsWith("=")) {
         formula = formula.substring(1);
      }

      FormulaDialog dialog = new FormulaDialog(control.getShell(), formula);
      dialog.create();
      // A cancel returns the cell's text untrimmed, as it stood; otherwise the dialog's formula
      // becomes the value.
      if (mode == 0 && dialog.open() == Window.CANCEL) {
         dialog.close();
         return text.getText();
      } else {
         return dialog.getFormula();
      }
   }
}
