/*
 * Shows a hand cursor while the pointer is over a project label and restores the default cursor
 * when it leaves.
 */
package com.sun.rave.welcome;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

class ProjectLabelMouseListener extends MouseInputAdapter {

    ProjectLabelMouseListener(WelcomePanel2.ProjectLabel projectLabel) {
        this.projectLabel = projectLabel;
    }

    public void mouseEntered(MouseEvent me) {
        projectLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public void mouseExited(MouseEvent me) {
        projectLabel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Set once in the constructor; both handlers change this label's cursor, not the event's
     * source component.
     */
    private final WelcomePanel2.ProjectLabel projectLabel;
}
