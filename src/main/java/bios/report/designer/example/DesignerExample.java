/*
 * Starts an SWT display, fills one shell with an editable property table and six buttons, and runs
 * the event loop until that shell is closed. Each table row carries its own CellEditor, which the
 * value column's EditingSupport hands out per row; edited values are written back into the row and
 * redrawn. The buttons open dialogs, a secondary shell whose content a Function builds, or a
 * wizard whose single page gets a sample business model of two TableMaps and one SqlMap plus two
 * proxy projects.
 */
package bios.report.designer.example;

import bios.report.core.model.bizmodel.CalcField;
import bios.report.core.model.bizmodel.FieldMap;
import bios.report.core.model.bizmodel.Filter;
import bios.report.core.model.bizmodel.SqlMap;
import bios.report.core.model.bizmodel.TableMap;
import bios.report.designer.views.docket.pages.DataSetPage;
import bios.report.designer.views.property.editors.FormulaDialog;
import bios.report.designer.views.property.editors.NumberFormatDialog;
import bios.report.designer.views.property.editors.PropertyEditor;
import bios.report.designer.views.property.editors.PropertyView;
import bios.report.designer.views.property.editors2.ChoiceCellEditor;
import bios.report.designer.views.property.editors2.DataTypeCellEditor;
import bios.report.designer.views.property.editors2.FormulaCellEditor;
import bios.report.designer.views.property.editors2.FormulaTextEditor;
import bios.report.designer.views.property.editors2.ListDialogCellEditor;
import bios.report.designer.views.property.editors2.ObjectDialogCellEditor;
import bios.report.designer.views.property.editors2.PairDialogCellEditor;
import bios.report.designer.views.property.editors2.StringDialogEditor;
import bios.report.designer.wizard.viewers.DesignerWizardPage;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows the library's parts as a host program would: a property table edited by the cell editors, and buttons that
 * open the dialogs, the designer wizard and a data set page. The projects stand in for the host's workspace.
 */
public class DesignerExample {

    /** A property row: its name, its value and the editor of its value. */
    private static class Property {
        final String name;
        /**
         * Mutable so setValue can store edits; it starts as an Integer for the Choice row and a
         * String for the others, and getValue hands it to the editor unchanged.
         */
        Object value;
        /**
         * Set after construction, because the editors need the table as their parent and the table
         * exists only once the viewer is built.
         */
        CellEditor editor;

        Property(String name, Object value) {
            this.name = name;
            this.value = value;
        }
    }

    public static void main(String[] args) {
        Display display = new Display();
        Shell shell = new Shell(display);
        shell.setText("Report designer parts");
        // Three equal columns: the table spans all three, and the six buttons fill two rows below
        // it.
        shell.setLayout(new GridLayout(3, true));
        createPropertyTable(shell);
        // Actions run only on click, inside the event loop, with shell as the dialogs' parent.
        button(shell, "Number format...", () -> new NumberFormatDialog(shell, "").open());
        button(shell, "Formula...", () -> new FormulaDialog(shell, "SUM(A1:A3)").open());
        // List.of is immutable, so its rows are copied into an ArrayList to give the editor a list
        // it can change.
        button(shell, "Property editor...", () -> new PropertyEditor(shell, new String[] { "Name", "Value" },
                new ArrayList<>(List.of(new String[] { "width", "120" }, new String[] { "height", "40" }))).open());
        button(shell, "Property view...", () -> openShell(shell, "Property view",
                parent -> new PropertyView(parent, "Enabled", Arrays.asList("left", "center", "right"))));
        button(shell, "Designer wizard...", () -> openWizard(shell));
        button(shell, "Data set...", () -> openShell(shell, "Data set",
                parent -> new DataSetPage(parent, new HashMap())));
        shell.setSize(640, 420);
        shell.open();
        // Dispatch pending events and sleep when there are none, until the main shell is disposed;
        // the display is then disposed and main returns.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        display.dispose();
    }

    private static void createPropertyTable(Shell shell) {
        TableViewer viewer = new TableViewer(shell, SWT.BORDER | SWT.FULL_SELECTION);
        GridData data = new GridData(GridData.FILL_BOTH);
        // Spanning all three columns puts the table on its own row, above the buttons.
        data.horizontalSpan = 3;
        viewer.getTable().setLayoutData(data);
        viewer.getTable().setHeaderVisible(true);
        viewer.getTable().setLinesVisible(true);
        TableViewerColumn nameColumn = new TableViewerColumn(viewer, SWT.LEFT);
        nameColumn.getColumn().setText("Property");
        nameColumn.getColumn().setWidth(200);
        nameColumn.setLabelProvider(ColumnLabelProvider.createTextProvider(row -> ((Property) row).name));
        TableViewerColumn valueColumn = new TableViewerColumn(viewer, SWT.LEFT);
        valueColumn.getColumn().setText("Value");
        valueColumn.getColumn().setWidth(380);
        // String.valueOf shows "null" for a null value instead of throwing.
        valueColumn.setLabelProvider(ColumnLabelProvider.createTextProvider(row -> String.valueOf(((Property) row).value)));
        valueColumn.setEditingSupport(new EditingSupport(viewer) {
            // Each row returns its own editor, so one column mixes different editor kinds.
            protected CellEditor getCellEditor(Object element) {
                return ((Property) element).editor;
            }

            protected boolean canEdit(Object element) {
                return true;
            }

            protected Object getValue(Object element) {
                return ((Property) element).value;
            }

            protected void setValue(Object element, Object value) {
                ((Property) element).value = value;
                // A null property list makes the viewer refresh the row's labels unconditionally.
                viewer.update(element, null);
            }
        });
        // Table is a Composite, so the editors below are created on the table itself.
        Composite table = viewer.getTable();
        // Rows and editors are paired by index below, so this order and the assignments after it
        // must stay in step.
        Property[] rows = { new Property("Choice", 0), new Property("Formula", "=A1+B1"),
                new Property("Formula text", "=SUM(A1:A3)"), new Property("String", "Title"),
                new Property("Data type", "3"), new Property("List", "0"), new Property("Object", "object"),
                new Property("Pair", "xy") };
        rows[0].editor = new ChoiceCellEditor(table, new String[] { "left", "center", "right" });
        rows[1].editor = new FormulaCellEditor(table);
        rows[2].editor = new FormulaTextEditor(table);
        rows[3].editor = new StringDialogEditor(table);
        rows[4].editor = new DataTypeCellEditor(table);
        rows[5].editor = new ListDialogCellEditor(table);
        rows[6].editor = new ObjectDialogCellEditor(table);
        rows[7].editor = new PairDialogCellEditor(table);
        // The content provider must be in place before setInput; ArrayContentProvider turns the
        // array into one element per Property.
        viewer.setContentProvider(ArrayContentProvider.getInstance());
        viewer.setInput(rows);
    }

    private static void button(Shell shell, String text, Runnable action) {
        Button button = new Button(shell, SWT.PUSH);
        button.setText(text);
        // FILL_HORIZONTAL stretches each button across its grid column.
        button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        button.addListener(SWT.Selection, event -> action.run());
    }

    private static void openShell(Shell parent, String title, Function<Composite, Composite> part) {
        Shell shell = new Shell(parent, SWT.SHELL_TRIM);
        shell.setText(title);
        shell.setLayout(new FillLayout());
        // The Function builds its content on the new shell; the Composite it returns is ignored.
        part.apply(shell);
        shell.setSize(700, 450);
        // The shell is neither modal nor waited on; main's event loop keeps serving it.
        shell.open();
    }

    private static void openWizard(Shell shell) {
        // Orders has two mapped columns, an aggregate calculated field, a join and a filter;
        // customers has one column and a non-aggregate field.
        TableMap orders = new TableMap("orders");
        orders.getFieldMaps().addAll(List.of(new FieldMap("ORDER_ID", "id"), new FieldMap("AMOUNT", "amount")));
        orders.getCalcFields().add(new CalcField("total", "sum(amount)", true));
        orders.getJoins().add(new Filter("customer", "orders.customer_id = customers.id"));
        orders.getFilters().add(new Filter("recent", "order_date > ?"));
        TableMap customers = new TableMap("customers");
        customers.getFieldMaps().add(new FieldMap("NAME", "name"));
        customers.getCalcFields().add(new CalcField("initial", "substr(name, 1, 1)", false));
        SqlMap query = new SqlMap("large orders", "select * from orders where amount > ? and region = ?");
        // The two Filters match the statement's two ? placeholders in order.
        query.getParams().addAll(List.of(new Filter("amount", "?"), new Filter("region", "?")));
        IProject[] projects = { project("reports"), project("samples") };
        DesignerWizardPage page = new DesignerWizardPage("design", List.of(orders, customers, query), projects);
        // Dialog.open blocks until the wizard closes; performFinish returning true lets Finish
        // close it.
        new WizardDialog(shell, new Wizard() {
            public void addPages() {
                addPage(page);
            }

            public boolean performFinish() {
                return true;
            }
        }).open();
    }

    /** A project as the host's workspace would hand it in; this example has no workspace, so it answers its name. */
    private static IProject project(String name) {
        // equals compares by identity and hashCode uses the identity hash, so the proxies behave
        // in sets and maps. Every other method answers the name, so toString and getName give it,
        // while a method with a non-String return type fails on the cast.
        return (IProject) Proxy.newProxyInstance(IProject.class.getClassLoader(), new Class[] { IProject.class },
                (proxy, method, arguments) -> switch (method.getName()) {
                    case "equals" -> proxy == arguments[0];
                    case "hashCode" -> System.identityHashCode(proxy);
                    default -> name;
                });
    }
}
