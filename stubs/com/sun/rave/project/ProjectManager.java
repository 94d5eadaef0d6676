/*
 * Stand-in for the host IDE's project manager: a project is any existing folder, and opening it
 * puts it at the top of ProjectMRU.
 */
package com.sun.rave.project;

import com.sun.rave.project.model.ProjectDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class ProjectManager {

    private static final ProjectManager instance = new ProjectManager();

    private ProjectManager() {
    }

    public static ProjectManager getInstance() {
        return instance;
    }

    /** The second argument is the host's own option; this stand-in has no use for it. */
    public void openProject(File folder, boolean unused) throws FileNotFoundException, UserCancelledException {
        if (!folder.isDirectory()) {
            throw new FileNotFoundException(folder.getPath());
        }
        ProjectDescriptor pd = new ProjectDescriptor(folder);
        ProjectMRU.add(pd);
        System.out.println("Opened project " + pd.getAbsolutePath());
    }
}
