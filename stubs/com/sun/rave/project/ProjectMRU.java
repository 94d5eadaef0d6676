/*
 * Stand-in for the host IDE's list of recently opened projects, newest first. It is kept in memory
 * only, and every change is told to the listeners.
 */
package com.sun.rave.project;

import com.sun.rave.project.model.ProjectDescriptor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ProjectMRU {

    private static final List<ProjectDescriptor> projects = new ArrayList<ProjectDescriptor>();
    private static final List<ChangeListener> listeners = new CopyOnWriteArrayList<ChangeListener>();

    private ProjectMRU() {
    }

    public static synchronized ProjectDescriptor[] getList() {
        return projects.toArray(new ProjectDescriptor[0]);
    }

    public static void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    /** Puts the project at the top; an entry for the same folder moves up rather than repeats. */
    static void add(ProjectDescriptor pd) {
        synchronized (ProjectMRU.class) {
            projects.removeIf(p -> p.getAbsolutePath().equals(pd.getAbsolutePath()));
            projects.add(0, pd);
        }
        fireChange();
    }

    public static void remove(ProjectDescriptor pd) {
        synchronized (ProjectMRU.class) {
            projects.remove(pd);
        }
        fireChange();
    }

    private static void fireChange() {
        ChangeEvent event = new ChangeEvent(ProjectMRU.class);
        for (ChangeListener listener : listeners) {
            listener.stateChanged(event);
        }
    }
}
