/*
 * Opens a tutorial in the IDE's URL displayer when a tree node holding a Tutorials.TutorialInfo is
 * clicked once; clicks on empty space or on other nodes do nothing.
 */
package com.sun.rave.welcome;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.openide.awt.HtmlBrowser;

class TutorialTreeClickListener extends MouseAdapter {

    TutorialTreeClickListener(WelcomePanel2 welcomePanel, JTree sampleProjectTree) {
        this.welcomePanel = welcomePanel;
        this.sampleProjectTree = sampleProjectTree;
    }

    public void mouseClicked(MouseEvent ev) {

        int selRow = sampleProjectTree.getRowForLocation(ev.getX(), ev.getY());

        // getRowForLocation returns -1 when the click hits no row, so getPathForLocation below is
        // only reached for a hit.
        if (selRow != -1) {

            TreePath selPath = sampleProjectTree.getPathForLocation(ev.getX(), ev.getY());

            DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath.getLastPathComponent();

            if (node == null) {
                //Nothing is selected.
                return;
            }
            Object nodeInfo = node.getUserObject();

            if (nodeInfo instanceof Tutorials.TutorialInfo) {
                // A double click delivers a click event with count 1 before one with count 2, so
                // the URL opens once, on the first event, and the later event is ignored.
                if (ev.getClickCount() != 1) {
                    return;
                }
                Tutorials.TutorialInfo tutInfo = (Tutorials.TutorialInfo) nodeInfo;
                try {
                    HtmlBrowser.URLDisplayer.getDefault().showURL(new URL(tutInfo.getUrl()));
                } catch (MalformedURLException badUrl) {
                    // A malformed URL is only printed to standard output; nothing is shown to the
                    // user.
                    System.out.println("malformed tutorial URL: '" + tutInfo.getUrl() + "'");
                }
            }
        }
    }
    private final JTree sampleProjectTree;
    private final WelcomePanel2 welcomePanel;
}
