/*
 * Drives the welcome window, the welcome panel and Tutorials.main end to end, through the stub
 * project manager and RecordingHost. Before each test, netbeans.home points at a fresh temporary
 * folder and both recorded lists are emptied. Shared static helpers read table columns, send
 * synthetic mouse events and search component trees; WelcomeRulesTest reuses them.
 */
package com.sun.rave.welcome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.rave.project.ProjectMRU;
import com.sun.rave.project.ProjectManager;
import com.sun.rave.project.model.ProjectDescriptor;
import com.sun.rave.welcome.actions.WelcomeViewAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;
import org.openide.windows.Mode;
import org.openide.windows.WindowManager;

public class WelcomeJobsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() {
        // Tutorial paths resolve under this property, so it is pointed at this test's own folder.
        System.setProperty("netbeans.home", temp.getRoot().getPath());
        // The recorded lists outlive each test, and the assertions read them from index 0, so
        // anything left from an earlier test would shift them.
        RecordingHost.shownUrls.clear();
        RecordingHost.messages.clear();
    }

    static String bundle(String key) {
        // Expected texts come from the panel's own bundle, so they match whatever the panel
        // displays.
        return NbBundle.getMessage(WelcomePanel2.class, key);
    }

    static File openFolder(TemporaryFolder temp, String name) throws Exception {
        File folder = temp.newFolder(name);
        ProjectManager.getInstance().openProject(folder, false);
        return folder;
    }

    /**
     * Reads through the model by row index. Column 0 holds RecentProject objects, whose name is
     * taken. Any other column is cast to String.
     */
    static List<String> names(JTable table, int column) {
        List<String> names = new ArrayList<String>();
        for (int row = 0; row < table.getRowCount(); row++) {
            Object value = table.getModel().getValueAt(row, column);
            names.add(column == 0 ? ((WelcomePanel2.RecentProject) value).getName() : (String) value);
        }
        return names;
    }

    static void click(JComponent component, Rectangle cell) throws Exception {
        mouse(component, MouseEvent.MOUSE_CLICKED, cell);
    }

    static void mouse(JComponent component, int id, Rectangle cell) throws Exception {
        // The event lands at the centre of the given cell, with one click and no modifiers.
        component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(), 0,
                (int) cell.getCenterX(), (int) cell.getCenterY(), 1, false));
        // Waiting on an empty task lets work the handler queued on the event thread finish before
        // the caller asserts.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Depth-first search, excluding the container itself. A matching component that is also a
     * container is searched inside as well.
     */
    static <T extends Component> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    @Test
    public void viewActionDocksOneWindowInTheWelcomeMode() {
        // The action runs twice so that the assertion shows a second call adds no second window to
        // the mode.
        SystemAction.get(WelcomeViewAction.class).performAction();
        SystemAction.get(WelcomeViewAction.class).performAction();

        Mode mode = WindowManager.getDefault().findMode("welcome");
        assertArrayEquals(new Object[]{WelcomeTopComponent.getDefault()}, mode.getTopComponents());
        assertEquals(bundle("LBL_WelcomeTopComponentName"), WelcomeTopComponent.getDefault().getName());
    }

    @Test
    public void recentProjectsAreListedNewestFirst() throws Exception {
        openFolder(temp, "older");
        // The panel is built between the two opens, so the later assertions show that the table
        // follows changes made after it exists.
        WelcomePanel2 panel = new WelcomePanel2();
        assertEquals("older", names(panel.recentProjectTable, 0).get(0));
        openFolder(temp, "newer");

        assertEquals("newer", names(panel.recentProjectTable, 0).get(0));
        assertEquals("older", names(panel.recentProjectTable, 0).get(1));
        // The folder was created moments ago, so its date text ends with the today label.
        assertTrue(names(panel.recentProjectTable, 1).get(0).endsWith(bundle("LBL_TODAY")));
    }

    @Test
    public void clickOnANameOpensItAndAFailureDropsIt() throws Exception {
        WelcomePanel2 panel = new WelcomePanel2();
        File first = openFolder(temp, "first");
        File gone = openFolder(temp, "gone");
        // The recent list is newest first, so rows 0 to 2 are last, gone and first, whatever
        // earlier tests left below them.
        openFolder(temp, "last");
        JTable table = panel.recentProjectTable;

        // Clicking row 2 reopens first, which moves it to the top, giving first, last, gone.
        click(table, table.getCellRect(2, 0, true));
        assertEquals("first", names(table, 0).get(0));

        assertTrue(gone.delete());
        // Row 2 is now the deleted folder. Opening it fails, which must show the error text plus
        // its path and drop it from the recent list.
        click(table, table.getCellRect(2, 0, true));
        assertEquals(bundle("LBL_OpenProjectErrorMessage") + gone, RecordingHost.messages.get(0));
        for (ProjectDescriptor pd : ProjectMRU.getList()) {
            assertFalse(pd.getAbsolutePath().equals(gone.getAbsolutePath()));
        }
        assertEquals(first.getName(), names(table, 0).get(0));

        // A point one row height below the last row, where there is no row.
        Rectangle below = table.getCellRect(table.getRowCount() - 1, 0, true);
        below.translate(0, below.height);
        // The listener is called directly; a click that hits no row must leave the list as it was.
        new RecentProjectClickListener(panel).mouseClicked(new MouseEvent(table, MouseEvent.MOUSE_CLICKED,
                0, 0, (int) below.getCenterX(), (int) below.getCenterY(), 1, false));
        assertEquals(first.getName(), names(table, 0).get(0));
    }

    @Test
    public void clickOnATutorialShowsItsUrl() throws Exception {
        WelcomePanel2 panel = new WelcomePanel2();
        JTree tree = find(panel, JTree.class).get(0);
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        assertEquals(bundle("LBL_tutorial1"), root.getChildAt(0).toString());
        assertEquals(bundle("LBL_tutorial2"), root.getChildAt(1).toString());

        // Row 1 is the second tutorial, so its URL must reach the recording browser.
        click(tree, tree.getRowBounds(1));
        assertEquals(new URL(bundle("URL_tutorial2")), RecordingHost.shownUrls.get(0));

        mouse(tree, MouseEvent.MOUSE_MOVED, tree.getRowBounds(1));
        assertEquals(Cursor.HAND_CURSOR, tree.getCursor().getType());
        // A point far below the rows must bring back the default cursor.
        mouse(tree, MouseEvent.MOUSE_MOVED, new Rectangle(0, 1000, 1, 1));
        assertEquals(Cursor.DEFAULT_CURSOR, tree.getCursor().getType());
    }

    @Test
    public void webAndLogoButtonsShowTheirUrls() throws Exception {
        WelcomePanel2 panel = new WelcomePanel2();
        panel.bottomButton1.doClick();
        panel.bottomButton2.doClick();
        panel.javaLogoButton.doClick();
        // The logo button with this tooltip is not held in a field, so it is found by its tooltip
        // text.
        for (JButton button : find(panel, JButton.class)) {
            if (bundle("TT_sunlogo").equals(button.getToolTipText())) {
                button.doClick();
            }
        }

        List<URL> expected = new ArrayList<URL>();
        for (String key : new String[]{"URL_BottomButton1", "URL_BottomButton2", "URL_java", "URL_sunlogo"}) {
            expected.add(new URL(bundle(key)));
        }
        // Comparing whole lists checks both the click order and that nothing else was shown.
        assertEquals(expected, RecordingHost.shownUrls);
    }

    @Test
    public void tutorialsMainPrintsTheMasterTutorial() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured while main runs and restored in the finally block, even if
        // main throws.
        System.setOut(new PrintStream(printed, true));
        try {
            Tutorials.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Trimming drops the line ending that println adds.
        assertEquals("TutorialInfo[Master,file:///c:/rave/cvs/nb%20build/rave/docs/tutorials/Tutorials.html]",
                printed.toString().trim());
    }
}
