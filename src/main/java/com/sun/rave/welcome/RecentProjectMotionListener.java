/*
 * Shows a hand cursor over the recent-project table only while the pointer is on a row in its
 * first column, and the default cursor elsewhere.
 */
package com.sun.rave.welcome;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

class RecentProjectMotionListener extends MouseInputAdapter {

    RecentProjectMotionListener(WelcomePanel2 welcomePanel) {
        this.welcomePanel = welcomePanel;
    }

    public void mouseMoved(MouseEvent me) {

        int column = welcomePanel.recentProjectTable.columnAtPoint(new Point(me.getX(), me.getY()));
        int row = welcomePanel.recentProjectTable.rowAtPoint(new Point(me.getX(), me.getY()));
        // rowAtPoint and columnAtPoint return -1 outside the table's cells, so empty space below
        // the last row gets the default cursor.
        if (row >= 0 && column == 0) {
            welcomePanel.recentProjectTable.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        } else {
            welcomePanel.recentProjectTable.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }
    private final WelcomePanel2 welcomePanel;
}
