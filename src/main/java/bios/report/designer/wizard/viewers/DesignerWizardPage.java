/*
 * Builds a two-part wizard page. On the left is a tree of the given maps above the list of
 * projects; on the right is a StackLayout holding two tab folders, one for TableMaps and one for
 * SqlMaps. Choosing a map in the tree calls show, which stores the map as the matching folder's
 * data, brings that folder to the top and calls its tab listener so the selected tab loads the
 * map. The panels read that data through the static getters, and createViewer builds the shared
 * table form used by the panels.
 */
package bios.report.designer.wizard.viewers;

import bios.report.core.model.bizmodel.SqlMap;
import bios.report.core.model.bizmodel.TableMap;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Designs the maps of a business model: a tree of the maps (TableMaps and SqlMaps) and the host's projects on the
 * left; on the right the tabs of the chosen map.
 */
public class DesignerWizardPage extends WizardPage {

    /**
     * A raw list that is the tree's input; TreeContentProvider gets this page to reach it.
     */
    private final List maps;
    private final IProject[] projects;

    /**
     * Only one of the two tab folders is visible at a time, as its topControl.
     */
    private final StackLayout folderStack = new StackLayout();
    private CTabFolder tabFolder;
    private CTabFolder sqlTabFolder;
    /**
     * Kept in fields so that show can call the listener directly when the map changes, not only
     * when a tab is clicked.
     */
    private SelectionListener tabListener;
    private SelectionListener sqlTabListener;

    private FieldMapPanel tablePanel;
    private CalcFieldPanel viewPanel;
    private FilterPanel joinPanel;
    private FilterPanel otherPanel;
    private SqlPanel sqlPanel;
    private FilterPanel paramsPanel;
    private SqlPanel editorPanel;

    public DesignerWizardPage(String pageName, List maps, IProject[] projects) {
        super(pageName);
        this.maps = maps;
        this.projects = projects;
    }

    public void createControl(Composite parent) {
        SashForm sash = new SashForm(parent, SWT.HORIZONTAL);

        Composite left = new Composite(sash, SWT.NONE);
        left.setLayout(new GridLayout());
        TreeViewer tree = new TreeViewer(left, SWT.BORDER | SWT.SINGLE);
        tree.getTree().setLayoutData(new GridData(GridData.FILL_BOTH));
        tree.setContentProvider(new TreeContentProvider(this));
        tree.setLabelProvider(new LabelProvider());
        tree.setInput(maps);
        tree.addSelectionChangedListener(event -> show(((IStructuredSelection) event.getSelection()).getFirstElement()));
        // The project list takes the full width under the tree but only its own height.
        new ProjectPanel(left, projects).setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Composite right = new Composite(sash, SWT.NONE);
        // No topControl is set, so the right side stays empty until a map is chosen.
        right.setLayout(folderStack);

        tabFolder = new CTabFolder(right, SWT.BORDER);
        tablePanel = new FieldMapPanel(this, tabFolder);
        viewPanel = new CalcFieldPanel(this, tabFolder);
        joinPanel = new FilterPanel(this, tabFolder, true);
        otherPanel = new FilterPanel(this, tabFolder, false);
        // The listener receives the four tab items, so it can tell which panel the selected tab
        // holds.
        tabListener = new TabSelectionListener(this, tab(tabFolder, "Table", tablePanel), tab(tabFolder, "View", viewPanel),
                tab(tabFolder, "Join", joinPanel), tab(tabFolder, "Other", otherPanel));
        tabFolder.addSelectionListener(tabListener);
        // Selects the first tab programmatically; SWT sends no selection event for this, so
        // nothing loads until show runs.
        tabFolder.setSelection(0);

        sqlTabFolder = new CTabFolder(right, SWT.BORDER);
        sqlPanel = new SqlPanel(sqlTabFolder, false);
        // The parameters tab reuses FilterPanel without the join flag.
        paramsPanel = new FilterPanel(this, sqlTabFolder, false);
        // Two SqlPanels share the SqlMap: one read-only, one whose edits write the SQL back.
        editorPanel = new SqlPanel(sqlTabFolder, true);
        sqlTabListener = new SqlTabSelectionListener(this, tab(sqlTabFolder, "SQL", sqlPanel),
                tab(sqlTabFolder, "Parameters", paramsPanel), tab(sqlTabFolder, "Editor", editorPanel));
        sqlTabFolder.addSelectionListener(sqlTabListener);
        sqlTabFolder.setSelection(0);

        // Gives the tree side 35 parts and the tabs 65 parts of the width.
        sash.setWeights(new int[] { 35, 65 });
        setControl(sash);
    }

    private static CTabItem tab(CTabFolder folder, String text, Control panel) {
        CTabItem item = new CTabItem(folder, SWT.NONE);
        item.setText(text);
        item.setControl(panel);
        return item;
    }

    /** Makes the chosen map the data of its tab folder and loads the selected tab (the tree repeats its selection). */
    private void show(Object map) {
        // Elements other than TableMap and SqlMap, including null from an emptied selection,
        // choose no folder and change nothing.
        CTabFolder folder = map instanceof TableMap ? tabFolder : map instanceof SqlMap ? sqlTabFolder : null;
        // Returns early when the same map is already showing, so its tab is not reloaded.
        if (folder == null || (folder.getData() == map && folderStack.topControl == folder)) {
            return;
        }
        folder.setData(map);
        folderStack.topControl = folder;
        // StackLayout shows a new topControl only after its parent is laid out again.
        folder.getParent().layout();
        (folder == tabFolder ? tabListener : sqlTabListener).widgetSelected(null);
    }

    /** A table of model rows, shown through ObjectContentProvider and FieldLabelProvider; an edit refreshes it. */
    static TableViewer createViewer(DesignerWizardPage page, Composite parent, String[] headers) {
        // FULL_SELECTION selects whole rows.
        TableViewer viewer = new TableViewer(parent, SWT.BORDER | SWT.FULL_SELECTION);
        viewer.getTable().setHeaderVisible(true);
        for (String header : headers) {
            TableColumn column = new TableColumn(viewer.getTable(), SWT.LEFT);
            column.setText(header);
            // Every column starts at a fixed width of 110 pixels.
            column.setWidth(110);
        }
        viewer.setContentProvider(new ObjectContentProvider(page));
        viewer.setLabelProvider(new FieldLabelProvider(page));
        // The headers double as column properties, so the cell modifier receives the header text
        // as the property.
        viewer.setColumnProperties(headers);
        viewer.setCellModifier(new ICellModifier() {
            public boolean canModify(Object element, String property) {
                // Cells can be edited only when the panel has set cell editors; FilterPanel sets
                // none, so its tables stay read-only.
                return viewer.getCellEditors() != null;
            }

            public Object getValue(Object element, String property) {
                // Every editor is handed an empty string, not the cell's content.
                return "";
            }

            public void modify(Object element, String property, Object value) {
                // modify stores nothing itself; it only refreshes, so changes already made to the
                // row objects become visible.
                viewer.refresh();
            }
        });
        return viewer;
    }

    /**
     * These package-level getters give the listeners and providers access to the page's folders
     * and panels.
     */
    static CTabFolder getTabFolder(DesignerWizardPage page) {
        return page.tabFolder;
    }

    static CTabFolder getSqlTabFolder(DesignerWizardPage page) {
        return page.sqlTabFolder;
    }

    static FieldMapPanel getTablePanel(DesignerWizardPage page) {
        return page.tablePanel;
    }

    static CalcFieldPanel getViewPanel(DesignerWizardPage page) {
        return page.viewPanel;
    }

    static FilterPanel getJoinPanel(DesignerWizardPage page) {
        return page.joinPanel;
    }

    static FilterPanel getOtherPanel(DesignerWizardPage page) {
        return page.otherPanel;
    }

    static SqlPanel getSqlPanel(DesignerWizardPage page) {
        return page.sqlPanel;
    }

    static FilterPanel getParamsPanel(DesignerWizardPage page) {
        return page.paramsPanel;
    }

    static SqlPanel getEditorPanel(DesignerWizardPage page) {
        return page.editorPanel;
    }

}
