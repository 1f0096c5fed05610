/*
 * A combo-box cell editor with a push button beside the combo that opens a text input dialog, so
 * its value is either an item index or free text. createControl places the inherited combo and the
 * button in one composite sized by CellEditorLayout, and attaches escape and selection listeners
 * that reach the editor through the static bridge methods at the end. doSetValue and doGetValue
 * keep enteredText and selectionIndex in step: entered text is reported only while no item is
 * selected.
 */
package bios.report.designer.views.property.editors2;

import bios.report.designer.dialog.TextInputDialog;

import bios.report.designer.views.property.prop.CellEditorLayout;
import bios.report.designer.views.property.prop.ComboCellEditor;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ChoiceCellEditor extends ComboCellEditor {
   /**
    * Caption of the dialog button, assigned once by the static initializer before any instance
    * builds its button.
    */
   private static String buttonText;
   private Composite composite;
   private Button button;
   /**
    * Text from the dialog or from a String value; the empty string means the value is an item
    * index instead.
    */
   private String enteredText = "";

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
                  key = 11;
                  break;
               case 1:
                  key = 57;
                  break;
               case 2:
                  key = 105;
                  break;
               case 3:
                  key = 14;
                  break;
               default:
                  key = 40;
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

   public ChoiceCellEditor(Composite parent, String[] items, int style) {
      super(parent, items, style);
   }

   public ChoiceCellEditor(Composite parent, String[] items) {
      super(parent, items);
   }

   protected Button createDialogButton(Composite parent) {
      Button result = new Button(parent, SWT.DOWN);
      result.setText(buttonText);
      return result;
   }

   protected Control createControl(Composite parent) {
      Font font = parent.getFont();
      Color background = parent.getBackground();
      // The combo and button are built inside this composite rather than in parent, so
      // CellEditorLayout can size them together and the composite is the single control the editor
      // returns.
      composite = new Composite(parent, getStyle());
      composite.setFont(font);
      composite.setBackground(background);
      // CellEditorLayout below reads the combo field, so this call comes before the layout is set;
      // its returned control is not used because the composite is returned instead.
      super.createControl(composite);
      button = createDialogButton(composite);
      composite.setLayout(new CellEditorLayout(combo, button));
      button.setFont(font);
      button.addKeyListener(new ChoiceEscapeListener(this));
      button.addSelectionListener(new ChoiceSelectionListener(this));
      // JFace treats the starting value as valid until a validator says otherwise.
      setValueValid(true);
      return composite;
   }

   protected Object doGetValue() {
      // Example: after doSetValue("abc") this returns "abc"; after doSetValue(2) it returns
      // Integer 2, because enteredText was cleared; with no text and no selection it returns
      // Integer -1.
      return !"".equals(this.enteredText) && this.selectionIndex == -1 ? this.enteredText : new Integer(this.selectionIndex);
   }

   protected void doSetValue(Object newValue) {
      int mode = BaseCellEditor.mode;
      // Assert.isTrue throws an AssertionFailedException for a null value.
      Assert.isTrue(newValue != null);
      boolean matches = newValue instanceof String;
      // In mode 0 a String is shown in the combo as typed text and the selection is set to -1 so
      // doGetValue reports the text; an Integer goes to the branch below.
      if (mode == 0) {
         if (matches) {
            this.enteredText = (String) newValue;
            this.combo.setText(this.enteredText);
            this.selectionIndex = -1;
            if (mode == 0) {
               return;
            }
         }

         matches = newValue instanceof Integer;
      }

      if (matches) {
         // Clearing the text makes doGetValue report the selected index from now on.
         this.enteredText = "";
         this.selectionIndex = (Integer) newValue;
         this.combo.select(this.selectionIndex);
      }

   }

   protected Object openDialogBox(Control control) {
      // The dialog is seeded with the current typed text and parented on the editor composite's
      // shell.
      TextInputDialog dialog = new TextInputDialog(this.composite.getShell(), this.enteredText);
      dialog.create();
      // In mode 0 a cancel returns the current text or index, so the cell keeps its value;
      // otherwise the dialog's result string is returned.
      if (BaseCellEditor.mode == 0 && dialog.open() == Window.CANCEL) {
         dialog.close();
         return this.doGetValue();
      } else {
         return dialog.getResult();
      }
   }

   /**
    * Bridges for the package's listener classes: these members are private or protected members
    * inherited from the JFace CellEditor hierarchy in another package, so the listeners cannot
    * call them directly.
    */
   static void cancelEditor(ChoiceCellEditor editor) {
      editor.fireCancelEditor();
   }

   static Composite getComposite(ChoiceCellEditor editor) {
      return editor.composite;
   }

   static boolean checkCorrect(ChoiceCellEditor editor, Object candidate) {
      return editor.isCorrect(candidate);
   }

   static void markEditorDirty(ChoiceCellEditor editor) {
      editor.markDirty();
   }

   static void setError(ChoiceCellEditor editor, String message) {
      editor.setErrorMessage(message);
   }

   static void applyValue(ChoiceCellEditor editor) {
      editor.fireApplyEditorValue();
   }
}
