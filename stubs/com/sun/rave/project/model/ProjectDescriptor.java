/*
 * Stand-in for the host IDE's project descriptor: one project, held as its folder.
 */
package com.sun.rave.project.model;

import java.io.File;

public class ProjectDescriptor {

    private final File folder;

    public ProjectDescriptor(File folder) {
        this.folder = folder.getAbsoluteFile();
    }

    public String getAbsolutePath() {
        return folder.getPath();
    }

    public String getDisplayName() {
        return folder.getName();
    }

    public String toString() {
        return "ProjectDescriptor[" + getAbsolutePath() + "]";
    }
}
