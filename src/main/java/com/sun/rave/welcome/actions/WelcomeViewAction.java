/*
 * Action that opens the shared welcome window through WelcomeTopComponent.getDefault, taking its
 * name from the bundle and showing the welcome icon.
 */
package com.sun.rave.welcome.actions;

import com.sun.rave.welcome.WelcomeTopComponent;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;

/**
 * Action which opens the WelcomeTopComponent.
 */
public class WelcomeViewAction extends CallableSystemAction {

    public void performAction() {
        WelcomeTopComponent welcomeTopComponent = WelcomeTopComponent.getDefault();
        welcomeTopComponent.open();
    }

    public String getName() {
        return NbBundle.getMessage(WelcomeViewAction.class, "TXT_WelcomeViewActionName");
    }

    public String iconResource() {
        return "com/sun/rave/welcome/resources/welcome.png";
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Returning false makes performAction run in the calling thread instead of asynchronously.
     */
    public boolean asynchronous() {
        return false;
    }
}
