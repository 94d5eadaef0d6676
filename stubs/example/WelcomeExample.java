/*
 * Example start: does the host IDE's part, which is to set netbeans.home as its launcher does and
 * call the Welcome action from its menu.
 */
package example;

import com.sun.rave.welcome.actions.WelcomeViewAction;

import java.io.File;

import javax.swing.SwingUtilities;

import org.openide.util.actions.SystemAction;

public class WelcomeExample {

    public static void main(String[] args) {
        if (System.getProperty("netbeans.home") == null) {
            System.setProperty("netbeans.home", new File("stubs/ide-home").getAbsolutePath());
        }
        SwingUtilities.invokeLater(() -> SystemAction.get(WelcomeViewAction.class).performAction());
    }
}
