/*
 * Edits a cell through a CCombo filled with fixed items. Selecting an item records its index and
 * marks the editor dirty. A default selection applies the value and closes the editor, and
 * subclasses turn the index into a value.
 */
package bios.report.designer.views.property.prop;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/** A cell editor that chooses one of its items in a combo; the chosen index is kept in selectionIndex. */
public abstract class ComboCellEditor extends CellEditor {
   protected CCombo combo;
   protected int selectionIndex;

   public ComboCellEditor(Composite parent, String[] items, int style) {
      super(parent, style);
      // combo already exists at this point, because the CellEditor constructor calls createControl
      // before returning.
      combo.setItems(items);
   }

   public ComboCellEditor(Composite parent, String[] items) {
      this(parent, items, SWT.NONE);
   }

   protected Control createControl(Composite parent) {
      combo = new CCombo(parent, getStyle());
      combo.setFont(parent.getFont());
      // -1 means no item has been chosen yet.
      selectionIndex = -1;
      combo.addSelectionListener(new SelectionListener() {
         public void widgetSelected(SelectionEvent event) {
            // The index is only recorded and marked dirty here; nothing is applied until a default
            // selection.
            selectionIndex = combo.getSelectionIndex();
            markDirty();
         }

         public void widgetDefaultSelected(SelectionEvent event) {
            // Applies before deactivating, so the chosen index reaches the listeners while the
            // editor is still active.
            fireApplyEditorValue();
            deactivate();
         }
      });
      return combo;
   }

   protected void doSetFocus() {
      combo.setFocus();
   }
}
