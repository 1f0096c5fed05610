/*
 * Builds a TableMap with one field, two calculated fields, a join and a filter, plus an SqlMap
 * with one parameter, and before each test puts both into a DesignerWizardPage inside a
 * WizardDialog that does not block. Tests pick a map in the page's tree, switch the tab folders,
 * and work the tables, cell editors and buttons. They check the widget text and also the model
 * objects, which the page edits in place. project builds IProject proxies that only have to supply
 * a name.
 */
package bios.report.designer.wizard.viewers;

import static bios.report.designer.Swt.all;
import static bios.report.designer.Swt.cellButton;
import static bios.report.designer.Swt.first;
import static bios.report.designer.Swt.press;
import static bios.report.designer.Swt.select;
import static bios.report.designer.Swt.shell;
import static bios.report.designer.Swt.whenOpen;
import static org.eclipse.jface.dialogs.IDialogConstants.OK_ID;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import bios.report.core.model.bizmodel.BaseViewMap;
import bios.report.core.model.bizmodel.CalcField;
import bios.report.core.model.bizmodel.FieldMap;
import bios.report.core.model.bizmodel.Filter;
import bios.report.core.model.bizmodel.SqlMap;
import bios.report.core.model.bizmodel.TableMap;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DesignerWizardPageTest {
    /**
     * JUnit builds a new instance for each test, so these maps and fields start fresh every time,
     * and the rows added in openWizard do not pile up across tests.
     */
    private final TableMap orders = new TableMap("orders");
    private final SqlMap query = new SqlMap("query", "select 1");
    private final CalcField total = new CalcField("total", "qty*price", true);
    private final FieldMap id = new FieldMap("ID", "id");
    private DesignerWizardPage page;

    static IProject project(String name) {
        // The proxy answers equals and hashCode by identity; every other method returns the name,
        // which is what the page reads from a project.
        return (IProject) Proxy.newProxyInstance(IProject.class.getClassLoader(), new Class[] { IProject.class },
                (proxy, method, args) -> switch (method.getName()) {
                    // Without this case, equals would also return the name String, and the proxy
                    // would throw ClassCastException where a boolean is expected.
                    case "equals" -> proxy == args[0];
                    case "hashCode" -> System.identityHashCode(proxy);
                    default -> name;
                });
    }

    @BeforeEach
    void openWizard() {
        orders.getFieldMaps().add(id);
        orders.getCalcFields().add(total);
        orders.getCalcFields().add(new CalcField("count", "count(*)", true));
        orders.getJoins().add(new Filter("customer", "orders.cid = customers.id"));
        orders.getFilters().add(new Filter("recent", "date > ?"));
        query.getParams().add(new Filter("since", "?"));
        page = new DesignerWizardPage("design", List.of(orders, query), new IProject[] { project("alpha"), project("") });
        WizardDialog dialog = new WizardDialog(shell(), new Wizard() {
            public void addPages() {
                addPage(page);
            }

            public boolean performFinish() {
                return true;
            }
        });
        // Not blocking lets the setup return with the page built and showing, ready for the tests
        // to drive.
        dialog.setBlockOnOpen(false);
        dialog.open();
    }

    /**
     * Searches only the top-level tree items and matches the map by identity; event.item is set
     * because a tree Selection event carries the chosen item there.
     */
    private void choose(BaseViewMap map) {
        Tree tree = first((Composite) page.getControl(), Tree.class);
        for (TreeItem item : tree.getItems()) {
            if (item.getData() == map) {
                tree.setSelection(item);
                Event event = new Event();
                event.item = item;
                tree.notifyListeners(SWT.Selection, event);
            }
        }
    }

    /** Selects the tab and returns the first column of its table. */
    private String[] showTab(CTabFolder folder, int index) {
        // CTabFolder.setSelection fires no event, so select notifies the page of the tab change.
        folder.setSelection(index);
        select(folder);
        Table table = first((Composite) folder.getItem(index).getControl(), Table.class);
        // Only the first column's text of each row is collected, which is the name the test
        // compares.
        return java.util.Arrays.stream(table.getItems()).map(item -> item.getText(0)).toArray(String[]::new);
    }

    /** Clicks the first row of the tab's table, as a user does; a filter table only selects it. */
    private void clickFirstRow(CTabFolder folder, int index) {
        Table table = first((Composite) folder.getItem(index).getControl(), Table.class);
        table.setSelection(0);
        // The MouseDown lands one pixel inside the first cell with button 1 and a single click, so
        // the page's mouse handling runs as it would for a real click.
        Rectangle cell = table.getItem(0).getBounds(0);
        Event down = new Event();
        down.x = cell.x + 1;
        down.y = cell.y + 1;
        down.button = 1;
        down.count = 1;
        table.notifyListeners(SWT.MouseDown, down);
        assertEquals(0, table.getSelectionIndex());
    }

    @Test
    void tableMapTabsShowItsRows() {
        choose(orders);
        CTabFolder folder = DesignerWizardPage.getTabFolder(page);
        assertEquals(orders, folder.getData());
        // On this folder, tab 3 holds the filters, 0 the fields, 1 the calculated fields and 2 the
        // joins; the filter tab is visited first.
        assertArrayEquals(new String[] { "recent" }, showTab(folder, 3));
        clickFirstRow(folder, 3);
        assertArrayEquals(new String[] { "ID" }, showTab(folder, 0));
        assertArrayEquals(new String[] { "total", "count" }, showTab(folder, 1));
        assertArrayEquals(new String[] { "customer" }, showTab(folder, 2));
        clickFirstRow(folder, 2);
    }

    @Test
    void sqlMapTabsShowItsSqlParamsAndEditor() {
        choose(query);
        // Tab 0 shows the map's SQL, tab 1 its parameters, and tab 2 an editor whose text is
        // written back to the map.
        CTabFolder folder = DesignerWizardPage.getSqlTabFolder(page);
        assertEquals("select 1", first((Composite) folder.getItem(0).getControl(), Text.class).getText());
        assertArrayEquals(new String[] { "since" }, showTab(folder, 1));
        clickFirstRow(folder, 1);
        folder.setSelection(2);
        select(folder);
        first((Composite) folder.getItem(2).getControl(), Text.class).setText("select 2");
        assertEquals("select 2", query.getSql());
    }

    @Test
    void removeTakesOutTheSelectedCalcFieldOnly() {
        choose(orders);
        showTab(DesignerWizardPage.getTabFolder(page), 1);
        CalcFieldPanel panel = DesignerWizardPage.getViewPanel(page);
        TableViewer viewer = CalcFieldPanel.getViewer(panel);
        List<org.eclipse.swt.widgets.Button> buttons = all(panel, org.eclipse.swt.widgets.Button.class);
        org.eclipse.swt.widgets.Button remove = buttons.get(buttons.size() - 1); // after the cell editor's
        // With no row selected, Remove leaves both calculated fields; with row 0 selected, it
        // removes "total" from the model and from the table.
        viewer.getTable().deselectAll();
        select(remove);
        assertEquals(2, orders.getCalcFields().size());
        viewer.getTable().setSelection(0);
        select(remove);
        assertEquals(List.of("count"), orders.getCalcFields().stream().map(f -> ((CalcField) f).getAlias()).toList());
        assertEquals(1, viewer.getTable().getItemCount());
    }

    private void editInFieldDialog(TableViewer viewer, Object row, String firstText) {
        viewer.getTable().setSelection(0);
        // editElement activates the column 0 editor; the FieldDialog answer is registered before
        // the cell button is selected, and it sets the dialog's first Text and presses OK.
        viewer.editElement(row, 0);
        whenOpen(FieldDialog.class, dialog -> {
            all(dialog.getShell(), Text.class).get(0).setText(firstText);
            press(dialog, OK_ID);
        });
        select(cellButton(viewer.getCellEditors()[0]));
    }

    @Test
    void fieldDialogEditsTheRowsField() {
        choose(orders);
        showTab(DesignerWizardPage.getTabFolder(page), 1);
        TableViewer calcViewer = CalcFieldPanel.getViewer(DesignerWizardPage.getViewPanel(page));
        // For the calculated field, the dialog's OK is enough to change the alias and refresh the
        // row.
        editInFieldDialog(calcViewer, total, "sum");
        assertEquals("sum", total.getAlias());
        assertEquals("sum", calcViewer.getTable().getItem(0).getText(0));

        showTab(DesignerWizardPage.getTabFolder(page), 0);
        TableViewer fieldViewer = FieldMapPanel.getViewer(DesignerWizardPage.getTablePanel(page));
        editInFieldDialog(fieldViewer, id, "ORDER_ID");
        fieldViewer.applyEditorValue(); // as when the cell loses focus: the field map editor gives no value of its own
        assertEquals("ORDER_ID", id.getName());
        assertEquals("ORDER_ID", fieldViewer.getTable().getItem(0).getText(0));
    }

    @Test
    void projectListShowsTheProjectsTheFilterLetsThrough() {
        // the filtered-out name is a hidden text, empty here: the project named "" is the one left out
        org.eclipse.swt.widgets.List list = first((Composite) page.getControl(), org.eclipse.swt.widgets.List.class);
        assertArrayEquals(new String[] { "alpha" }, list.getItems());
    }

    @Test
    void labelColumnsFollowTheRowKind() {
        FieldLabelProvider labels = new FieldLabelProvider(page);
        Filter filter = new Filter("f", "a = ? and b = ?");
        filter.getParams().addAll(List.of("p1", "p2"));
        // Column 2 of a filter joins its parameters with ", ", and column 1 of each row kind gives
        // its expression, or the second constructor argument for a field map.
        assertEquals("p1, p2", labels.getColumnText(filter, 2));
        assertEquals("a = ? and b = ?", labels.getColumnText(filter, 1));
        assertEquals("qty*price", labels.getColumnText(total, 1));
        assertEquals("id", labels.getColumnText(id, 1));
        // the view and aggregate markers are hidden texts, empty here
        total.getViewList().add("v");
        // Once the calculated field has a view entry, its column 2 is empty here, and an object
        // that is not a model row gets an empty label.
        assertEquals("", labels.getColumnText(total, 2));
        assertEquals("", labels.getColumnText("other", 0));
    }

    @Test
    void treeChildrenComeOnlyFromMaps() {
        TreeContentProvider tree = new TreeContentProvider(page);
        // getElements returns the items of a list input in order; a map, or a java.util.Map input,
        // yields null children, and a non-list input yields no elements.
        assertArrayEquals(new Object[] { orders, query }, tree.getElements(List.of(orders, query)));
        assertNull(tree.getChildren(orders));
        assertNull(tree.getChildren(Map.of("other", List.of(orders))));
        assertEquals(0, tree.getElements(orders).length);
    }
}
