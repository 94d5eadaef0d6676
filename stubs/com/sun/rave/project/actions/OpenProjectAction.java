/*
 * Stand-in for the host IDE's Open Project action: a folder chosen in a file chooser is opened as
 * the project.
 */
package com.sun.rave.project.actions;

import com.sun.rave.project.ProjectManager;

import java.io.File;

import javax.swing.JFileChooser;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

public class OpenProjectAction extends CallableSystemAction {

    public void performAction() {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            open(chooser.getSelectedFile());
        }
    }

    /** Opens the folder, showing a failure as an error message. */
    static void open(File folder) {
        try {
            ProjectManager.getInstance().openProject(folder, false);
        } catch (Exception e) {
            DialogDisplayer.getDefault().notify(
                    new NotifyDescriptor.Message(e.getMessage(), NotifyDescriptor.ERROR_MESSAGE));
        }
    }

    public String getName() {
        return "Open Project";
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}
