/*
 * Stand-in for the host IDE's Options window: a plain dialog, as this module has no options.
 */
package org.netbeans.core.actions;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

public class OptionsAction extends CallableSystemAction {

    public void performAction() {
        NotifyDescriptor options = new NotifyDescriptor.Message("The IDE has no options to set here.",
                NotifyDescriptor.PLAIN_MESSAGE);
        options.setTitle(getName());
        DialogDisplayer.getDefault().notify(options);
    }

    public String getName() {
        return "Options";
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}
