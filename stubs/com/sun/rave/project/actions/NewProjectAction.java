/*
 * Stand-in for the host IDE's New Project action: the folder named in a file chooser is created
 * and opened as the project.
 */
package com.sun.rave.project.actions;

import java.io.File;

import javax.swing.JFileChooser;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

public class NewProjectAction extends CallableSystemAction {

    public void performAction() {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(getName());
        if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            File folder = chooser.getSelectedFile();
            folder.mkdirs();
            OpenProjectAction.open(folder);
        }
    }

    public String getName() {
        return "New Project";
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}
