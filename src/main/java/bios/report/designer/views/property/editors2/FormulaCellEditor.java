/*
 * A text cell editor built on BaseCellEditor, with a button beside the text field that opens a
 * text input dialog for a formula. createControl puts the inherited text control and the button in
 * one composite sized by CellEditorLayout and attaches listeners that reach protected editor
 * members through the static bridge methods at the end. Getting and setting the value defer to
 * BaseCellEditor, while openDialogBox reads the inherited value field directly. In mode 0 the old
 * value is kept when the dialog is cancelled or returns empty text.
 */
package bios.report.designer.views.property.editors2;

import bios.report.designer.dialog.TextInputDialog;

import bios.report.designer.views.property.prop.CellEditorLayout;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class FormulaCellEditor extends BaseCellEditor {
   /**
    * Caption of the formula button, assigned once by the static initializer.
    */
   private static String buttonText;
   private Composite composite;
   private Button button;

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
                  key = 108;
                  break;
               case 1:
                  key = 64;
                  break;
               case 2:
                  key = 43;
                  break;
               case 3:
                  key = 64;
                  break;
               default:
                  key = 47;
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
            buttonText = new String(chars).intern();
            break;
         }

         phase = 0;
      }
   }

   public FormulaCellEditor(Composite parent) {
      super(parent);
   }

   protected Button createDialogButton(Composite parent) {
      Button result = new Button(parent, SWT.DOWN);
      result.setText(buttonText);
      return result;
   }

   protected Control createControl(Composite parent) {
      Font font = parent.getFont();
      Color background = parent.getBackground();
      composite = new Composite(parent, getStyle());
      composite.setFont(font);
      composite.setBackground(background);
      // CellEditorLayout below reads the text field, so the inherited text control is built first,
      // inside the composite so both controls share its layout.
      super.createControl(composite);
      button = createDialogButton(composite);
      composite.setLayout(new CellEditorLayout(text, button));
      button.setFont(font);
      button.addKeyListener(new FormulaEscapeListener(this));
      button.addSelectionListener(new FormulaSelectionListener(this));
      // JFace treats the starting value as valid until a validator says otherwise.
      setValueValid(true);
      return composite;
   }

   /**
    * Both value overrides only delegate to BaseCellEditor.
    */
   protected Object doGetValue() {
      return super.doGetValue();
   }

   protected void doSetValue(Object newValue) {
      super.doSetValue(newValue);
   }

   protected Object openDialogBox(Control control) {
      int mode = BaseCellEditor.mode;
      // The inherited value must be non-null here, since toString is called on it.
      String formula = value.toString();
      // Only an existing formula is handed to the dialog
      if (mode == 0 && !formula.startsWith("=")) {
         // Example: a value of "abc" opens the dialog empty, while "=A1+B1" opens it with
         // "=A1+B1".
         formula = "";
      }

      TextInputDialog dialog = new TextInputDialog(control.getShell(), formula);
      dialog.create();
      // A cancel in mode 0 hands back the unchanged value object.
      if (mode == 0 && dialog.open() == Window.CANCEL) {
         dialog.close();
         return value;
      }

      String result = dialog.getResult();
      if (mode == 0) {
         // An empty result keeps the old value, so pressing OK on a cleared field changes nothing;
         // any other text becomes the new value.
         return result.length() > 0 ? result : value;
      }
      return result;
   }

   /**
    * Bridges for FormulaEscapeListener and FormulaSelectionListener, which cannot call these
    * private or protected CellEditor members from their own classes.
    */
   static void cancelEditor(FormulaCellEditor editor) {
      editor.fireCancelEditor();
   }

   static Composite getComposite(FormulaCellEditor editor) {
      return editor.composite;
   }

   static boolean checkCorrect(FormulaCellEditor editor, Object candidate) {
      return editor.isCorrect(candidate);
   }

   static void markEditorDirty(FormulaCellEditor editor) {
      editor.markDirty();
   }

   static void setError(FormulaCellEditor editor, String message) {
      editor.setErrorMessage(message);
   }

   static void applyValue(FormulaCellEditor editor) {
      editor.fireApplyEditorValue();
   }
}
