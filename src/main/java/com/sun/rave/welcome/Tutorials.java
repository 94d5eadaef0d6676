package com.sun.rave.welcome;

/**
 * Helper class for managing the associated tutorials.
 *
 */
public class Tutorials {

    /**
     * Constructor is private because only one instance is needed.
     *
     */
    private Tutorials() {
    }
    /**
     * The singleton
     */
    private static Tutorials tutor = null;
    /** Set of the tutorial infos.
     */
    private TutorialInfo[] tutorInfo;

    /**
     * Returns the singleton instance.
     * @return instance of this object
     */
    public static Tutorials getInstance() {
        // Created lazily on first call, and initTutorials fills the array right after
        // construction, so every later caller gets the same filled instance.
        if (tutor == null) {
            tutor = new Tutorials();
            tutor.initTutorials();
        }
        return tutor;
    }

    // --- TYPE : TutorialInfo ---------------------------------------------------
    /**
     * Simple data struct for tutorial label and url
     */
    public static class TutorialInfo {

        private String label;
        private String url;
        private boolean forBrowser;

        /**
         * ctor
         * @param xl label
         * @param xurl url
         */
        public TutorialInfo(String xl, String xurl) {
            this(xl, xurl, true);
        }
        
        /**
         * ctor
         * @param xl label
         * @param xurl url
         * @param appendFile true to prefix the local path with "file:///"
         */
        public TutorialInfo(String xl, String xurl, boolean appendFile) {
            // The label and url are stored as given. The url is replaced further down only when it
            // names a local file.
            this.label = xl;
            this.url = xurl;
            xl = xl.toLowerCase();

            // anything that is not an http, https or ftp URL is resolved
            // against the IDE's docs/tutorials directory
            if (!xurl.startsWith("http:")
                    && !xurl.startsWith("https:")
                    && !xurl.startsWith("ftp:")
                    ) {
                forBrowser = true;

                // local file
                // get path
                String ideHome = System.getProperty("netbeans.home").trim();
                int space;
                StringBuffer fname = new StringBuffer(50);
                if (appendFile) {
                    fname.append("file:///");
                }
                fname.append(ideHome);
                // The separator is added only when it is missing, so a trailing "/" in
                // netbeans.home does not produce "//".
                if (!ideHome.endsWith("/")) {
                    fname.append("/");
                }
                fname.append("docs/tutorials/").append(xurl);

                // replace any spaces with %20
                space = fname.indexOf(" ");
                // Each space becomes "%20" so the string can be turned into a URL, e.g. "nb build"
                // gives "nb%20build". The search continues after the replaced position.
                while (space > 0) {
                    fname.replace(space, space + 1, "%20");
                    space = fname.indexOf(" ", space + 1);
                }

                // The resolved local path replaces the relative name stored above.
                url = fname.toString();
            } else {
                forBrowser = true;
            }
        }

        /**
         * @return friendly String version
         */
        public String toString() {
            return label;
        }

        /**
         * @return url
         */
        public String getUrl() {
            return url;
        }

        /**
         * @return true if the tutorial resource is meant for a browser.
         */
        public boolean isForBrowser() {
            return forBrowser;
        }

        /**
         * Show helpful info.
         * @return info
         */
        public String classToString() {
            return "TutorialInfo[" + label + "," + getUrl() + "]";
        }
    }

    /**
     * Tutorials attribute get method
     * @return the tutorials
     */
    public TutorialInfo[] getTutorials() {
        return tutorInfo;
    }

    /**
     * Fill out the tutorial records.
     *
     */
    private void initTutorials() {

        // A relative name, so the constructor resolves it under the docs/tutorials directory of
        // netbeans.home.
        TutorialInfo master = new TutorialInfo("Master", "Tutorials.html", true);
        
        tutorInfo = new TutorialInfo[] {master};
    }

    // Test entry point
    public static void main(String[] args) {
        // TutorialInfo reads netbeans.home when it resolves local paths, so it must be set first.
        // The space in this path exercises the %20 replacement.
        System.setProperty("netbeans.home", "c:/rave/cvs/nb build/rave/");
        Tutorials tut = Tutorials.getInstance();
        System.out.println(tut.getTutorials()[0].classToString());
    }
}
