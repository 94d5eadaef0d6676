/*
 * Sets the tutorial tree's cursor as the pointer moves. A hand appears over any node except the
 * one whose user object equals the localized "LBL_tutorials" text. The default cursor appears over
 * that node and over empty space.
 */
package com.sun.rave.welcome;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.openide.util.NbBundle;

class TutorialTreeMotionListener extends MouseMotionAdapter {

    TutorialTreeMotionListener(WelcomePanel2 welcomePanel, JTree sampleProjectTree) {
        this.welcomePanel = welcomePanel;
        this.sampleProjectTree = sampleProjectTree;
    }

    public void mouseMoved(MouseEvent me) {

        TreePath treePath = sampleProjectTree.getPathForLocation(me.getX(), me.getY());
        if (treePath != null) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) treePath.getLastPathComponent();
            // The bundle text is looked up on every mouse move and compared with equals, so only a
            // node whose user object is exactly that string gets the default cursor.
            if (node != null && node.getUserObject().equals(NbBundle.getMessage(
                    WelcomePanel2.class, "LBL_tutorials"))) {
                sampleProjectTree.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            } else {
                sampleProjectTree.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }
        } else {
            sampleProjectTree.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }
    private final JTree sampleProjectTree;
    private final WelcomePanel2 welcomePanel;
}
