package com.sun.rave.welcome;

import java.awt.Dialog;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.HtmlBrowser;

/** The host's browser and dialogs, recording what they are handed; found through META-INF/services. */
public class RecordingHost {

    /**
     * Both lists are static and so are shared by every test in the run. Copy-on-write lists keep
     * adds from other threads safe to read.
     */
    static final List<URL> shownUrls = new CopyOnWriteArrayList<URL>();
    static final List<Object> messages = new CopyOnWriteArrayList<Object>();

    public static class Browser extends HtmlBrowser.URLDisplayer {

        public void showURL(URL url) {
            shownUrls.add(url);
        }
    }

    public static class Dialogs extends DialogDisplayer {

        public Object notify(NotifyDescriptor descriptor) {
            messages.add(descriptor.getMessage());
            // Answers every notification as if the user closed it, so nothing ever blocks.
            return NotifyDescriptor.CLOSED_OPTION;
        }

        public Dialog createDialog(DialogDescriptor descriptor) {
            // Any code that builds a full dialog fails here at once.
            throw new UnsupportedOperationException();
        }
    }
}
