/*
 * Hosts a welcome panel inside a scroll pane in a window-system top component, kept as one shared
 * instance. open docks that instance into a "welcome" mode, creating the mode first if the
 * workspace has none. Each time the component is shown, the panel refreshes its project nodes and
 * repaints. The component is never persisted.
 */
package com.sun.rave.welcome;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.openide.windows.Workspace;

/**
 * Top component which displays the welcome panel.
 */
public class WelcomeTopComponent extends TopComponent {

    /**
     * Set by the first constructor call; getDefault creates it lazily if no instance exists yet.
     */
    private static WelcomeTopComponent defaultInstance;
    WelcomePanel2 welcomePanel = new WelcomePanel2();
    JScrollPane sp = new JScrollPane(welcomePanel);
    ImageIcon imgIcon;

    /**
     * Private, so getDefault is the only way to build one; the null check keeps the first instance
     * as the default.
     */
    private WelcomeTopComponent() {
        initialize();
        if (defaultInstance == null) {
            defaultInstance = this;
        }
    }

    public static WelcomeTopComponent getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new WelcomeTopComponent();
        }
        return defaultInstance;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initialize() {

        setPreferredSize(new Dimension(600, 400));
        setLayout(new BorderLayout());

        setBorder(new EtchedBorder());

        setName(NbBundle.getMessage(WelcomeTopComponent.class, "LBL_WelcomeTopComponentName"));
        imgIcon = new ImageIcon(WelcomeTopComponent.class.getResource("resources/welcome.png"));
        if (imgIcon != null) {
            setIcon(imgIcon.getImage());
        }

        add(sp, BorderLayout.CENTER);

        // An empty node array means activating this window selects no nodes.
        setActivatedNodes(new Node[]{
                });

    }

    public void open() {

        // Makes sure defaultInstance is set before dockInto uses it.
        getDefault();
        Workspace ws = WindowManager.getDefault().getCurrentWorkspace();
        Mode mode = ws.findMode("welcome");
        if (mode == null) {
            mode = ws.createMode(
                    "welcome", "Welcome", WelcomeTopComponent.class.getResource("resources/welcome.png"));
        }
        mode.dockInto(defaultInstance);
        super.open(ws);
        super.requestFocus();
    }

    protected String preferredID() {
        return "welcome";
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx("projrave_ui_elements_welcome_window_welcome_win");
    }

    protected void componentShowing() {
        setVisible(true);
        // Refreshes the project list each time the window is shown, so changes made while it was
        // hidden appear.
        welcomePanel.updateProjectNodes();
        welcomePanel.repaint();
    }

    protected void componentHidden() {
        setVisible(false);
    }

    public int getPersistenceType() {
        return TopComponent.PERSISTENCE_NEVER;
    }
}
