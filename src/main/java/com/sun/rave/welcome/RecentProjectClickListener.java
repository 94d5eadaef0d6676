package com.sun.rave.welcome;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

/**
 * Opens the recent project under the pointer on a single click. Cells that do not hold a
 * RecentProject, and points outside every cell, are ignored.
 */
class RecentProjectClickListener extends MouseAdapter {

    RecentProjectClickListener(WelcomePanel2 welcomePanel) {
        this.welcomePanel = welcomePanel;
    }

    public void mouseClicked(MouseEvent me) {

        int column = welcomePanel.recentProjectTable.columnAtPoint(new Point(me.getX(), me.getY()));
        int row = welcomePanel.recentProjectTable.rowAtPoint(new Point(me.getX(), me.getY()));
        if (row < 0 || column < 0) {
            return;
        }

        Object obj = welcomePanel.recentProjectTable.getModel().getValueAt(row, column);
        if (obj instanceof WelcomePanel2.RecentProject && me.getClickCount() == 1) {
            WelcomePanel2.RecentProject project = (WelcomePanel2.RecentProject) obj;
            File file = new File(project.getPath());
            // The project file is built from the stored path and passed on together with getPD().
            welcomePanel.openRaveProject(file, project.getPD());
        }
    }
    private final WelcomePanel2 welcomePanel;
}
