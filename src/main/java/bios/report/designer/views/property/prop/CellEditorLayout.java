/*
 * Places a control and a button side by side inside one composite.
 */
package bios.report.designer.views.property.prop;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/** Lays out a cell editor: the control fills the cell, the button sits at its right end. */
public class CellEditorLayout extends Layout {
   private final Control control;
   private final Button button;

   public CellEditorLayout(Control control, Button button) {
      this.control = control;
      this.button = button;
   }

   protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
      Point size = control.computeSize(wHint, hHint, flushCache);
      Point buttonSize = button.computeSize(SWT.DEFAULT, hHint, flushCache);
      // The preferred widths add up, and the height is the taller of the two: a 100x20 text and a
      // 24x22 button give 124x22.
      return new Point(size.x + buttonSize.x, Math.max(size.y, buttonSize.y));
   }

   protected void layout(Composite composite, boolean flushCache) {
      Rectangle area = composite.getClientArea();
      Point buttonSize = button.computeSize(SWT.DEFAULT, area.height, flushCache);
      // The button width is capped at the client width, so the control's width never goes
      // negative. In an 80-pixel cell a 24-pixel button sits at x 56 and the control gets 56; in a
      // 20-pixel cell the button takes all 20 and the control gets 0.
      int buttonWidth = Math.min(buttonSize.x, area.width);
      control.setBounds(0, 0, area.width - buttonWidth, area.height);
      button.setBounds(area.width - buttonWidth, 0, buttonWidth, area.height);
   }
}
