package bios.report.designer;

import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Widget;

/** Test support: a shell, a one-column property table, and answering the dialogs that a test opens. */
public final class Swt {
    private static Throwable failure;

    private Swt() {
    }

    public static Shell shell() {
        Display display = Display.getCurrent() != null ? Display.getCurrent() : new Display();
        for (Shell open : display.getShells()) {
            open.dispose();
        }
        Shell shell = new Shell(display);
        shell.setSize(500, 400);
        shell.open();
        return shell;
    }

    /** A table with one column edited by the given editor; row[0] holds the cell's value. */
    public static TableViewer propertyTable(Shell shell, Object[] row, Function<Composite, CellEditor> editor) {
        TableViewer viewer = new TableViewer(shell, SWT.FULL_SELECTION);
        viewer.getTable().setBounds(0, 0, 400, 300);
        new TableColumn(viewer.getTable(), SWT.LEFT).setWidth(300);
        viewer.setContentProvider(org.eclipse.jface.viewers.ArrayContentProvider.getInstance());
        viewer.setLabelProvider(new org.eclipse.jface.viewers.LabelProvider() {
            public String getText(Object element) {
                return String.valueOf(((Object[]) element)[0]);
            }
        });
        viewer.setColumnProperties(new String[] { "value" });
        viewer.setCellEditors(new CellEditor[] { editor.apply(viewer.getTable()) });
        viewer.setCellModifier(new ICellModifier() {
            public boolean canModify(Object element, String property) {
                return true;
            }

            public Object getValue(Object element, String property) {
                return ((Object[]) element)[0];
            }

            public void modify(Object element, String property, Object value) {
                ((Object[]) ((Item) element).getData())[0] = value;
                viewer.refresh();
            }
        });
        viewer.setInput(new Object[][] { row });
        viewer.getTable().setSelection(0);
        viewer.editElement(row, 0);
        return viewer;
    }

    /**
     * Once a window of the given type is open, runs the answer on it (it is looked for until it opens). An answer
     * that fails closes the window, and the next select throws its failure.
     */
    public static <T extends Window> void whenOpen(Class<T> type, Consumer<T> answer) {
        Display display = Display.getCurrent();
        display.timerExec(50, () -> {
            for (Shell shell : display.getShells()) {
                if (type.isInstance(shell.getData()) && shell.isVisible()) {
                    try {
                        answer.accept(type.cast(shell.getData()));
                    } catch (Throwable answerFailure) {
                        failure = answerFailure;
                        ((Window) shell.getData()).close();
                    }
                    return;
                }
            }
            whenOpen(type, answer);
        });
    }

    /** Presses the dialog button with the given id (IDialogConstants.OK_ID, CANCEL_ID). */
    public static void press(Window window, int id) {
        for (Button button : all(window.getShell(), Button.class)) {
            if (Integer.valueOf(id).equals(button.getData())) {
                select(button);
                return;
            }
        }
        throw new AssertionError("no button " + id);
    }

    public static void select(Widget widget) {
        widget.notifyListeners(SWT.Selection, new Event());
        if (failure != null) {
            Throwable thrown = failure;
            failure = null;
            throw new AssertionError(thrown);
        }
    }

    /** The controls of the given type under root, depth first. */
    public static <T> java.util.List<T> all(Control root, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Composite) {
            for (Control child : ((Composite) root).getChildren()) {
                found.addAll(all(child, type));
            }
        }
        return found;
    }

    /** The button of a cell editor: a direct child of its control. */
    public static Button cellButton(CellEditor editor) {
        for (Control child : ((Composite) editor.getControl()).getChildren()) {
            if (child instanceof Button) {
                return (Button) child;
            }
        }
        throw new AssertionError("no cell button");
    }

    public static <T> T first(Control root, Class<T> type) {
        return all(root, type).get(0);
    }
}
