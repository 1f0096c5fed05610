/*
 * A bordered, scrolling list that shows each given IProject by name. The ProjectFilter is created
 * with this panel and can hide entries. The array is handed over once, in the constructor, and the
 * panel keeps no reference to the viewer.
 */
package bios.report.designer.wizard.viewers;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/** The projects the host hands in, as ProjectFilter lets them through. */
class ProjectPanel extends Composite {

    ProjectPanel(Composite parent, IProject[] projects) {
        super(parent, SWT.NONE);
        setLayout(new FillLayout());
        ListViewer viewer = new ListViewer(this, SWT.BORDER | SWT.V_SCROLL);
        viewer.setContentProvider(ArrayContentProvider.getInstance());
        viewer.setLabelProvider(new LabelProvider() {
            public String getText(Object element) {
                // Every element is cast to IProject, so the input must contain only projects.
                return ((IProject) element).getName();
            }
        });
        // The filter is added before the input, so the first display is already filtered.
        viewer.addFilter(new ProjectFilter(this));
        viewer.setInput(projects);
    }

}
