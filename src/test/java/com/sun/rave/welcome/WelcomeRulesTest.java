/*
 * Checks single rules of the welcome code one at a time: how tutorial URLs are built, the date
 * text shown for each recent project's age, the row limit of the recent-projects table, and button
 * size equalizing. There is no setup method, so each test sets netbeans.home itself where it needs
 * it. The table helpers come from WelcomeJobsTest.
 */
package com.sun.rave.welcome;

import static com.sun.rave.welcome.WelcomeJobsTest.bundle;
import static com.sun.rave.welcome.WelcomeJobsTest.names;
import static com.sun.rave.welcome.WelcomeJobsTest.openFolder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.rave.project.ProjectManager;

import java.awt.Dimension;
import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WelcomeRulesTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void webUrlsAreKeptAsGiven() {
        for (String url : new String[]{"http://a.example/x", "https://a.example/x", "ftp://a.example/x"}) {
            // Web URLs, whether http, https or ftp, come back from getUrl unchanged.
            assertEquals(url, new Tutorials.TutorialInfo("label", url).getUrl());
        }
    }

    @Test
    public void localNamesResolveUnderTheIdeHome() {
        System.setProperty("netbeans.home", "/opt/my ide");
        assertEquals("file:////opt/my%20ide/docs/tutorials/a%20b.html",
                new Tutorials.TutorialInfo("label", "a b.html").getUrl());
        System.setProperty("netbeans.home", "/opt/ide/");
        // Passing false gives a plain path, with no file: prefix. A home ending in a slash still
        // yields a single slash before docs.
        assertEquals("/opt/ide/docs/tutorials/a.html", new Tutorials.TutorialInfo("label", "a.html", false).getUrl());
    }

    @Test
    public void lastModifiedTextFollowsTheAgeOfTheFolder() throws Exception {
        WelcomePanel2 panel = new WelcomePanel2();
        // This folder is opened first and then deleted, so it ends up last, at index 4, and shows
        // the deleted label.
        openFolder(temp, "deleted").delete();
        Calendar[] noons = new Calendar[8];
        // Opened oldest first, so the table rows run 0, 1, 6, 7 days old, followed by the deleted
        // folder.
        for (int days : new int[]{7, 6, 1, 0}) {
            noons[days] = Calendar.getInstance();
            noons[days].set(Calendar.HOUR_OF_DAY, 12);
            noons[days].set(Calendar.MINUTE, 0);
            noons[days].add(Calendar.DAY_OF_MONTH, -days);
            File folder = temp.newFolder("days" + days);
            // Today's folder uses the current time, since noon today may still lie ahead.
            folder.setLastModified(days == 0 ? System.currentTimeMillis() : noons[days].getTimeInMillis());
            ProjectManager.getInstance().openProject(folder, false);
        }
        List<String> texts = names(panel.recentProjectTable, 1);

        assertTrue(texts.get(0).endsWith(bundle("LBL_TODAY")));
        assertTrue(texts.get(1).endsWith(bundle("LBL_YESTERDAY")));
        // Six days back, the text is the time plus the weekday name, e.g. "12:00 pm" and the day
        // name.
        assertEquals("12:00 pm " + new SimpleDateFormat("EEEE").format(noons[6].getTime()), texts.get(2));
        // Seven days back, the time is dropped and the day of the month is shown instead.
        assertFalse(texts.get(3).contains(":"));
        assertTrue(texts.get(3).contains(String.valueOf(noons[7].get(Calendar.DAY_OF_MONTH))));
        assertEquals(bundle("LBL_ProjectDeleted"), texts.get(4));
    }

    @Test
    public void tableShowsNoMoreRowsThanFitAboveTheDivider() throws Exception {
        WelcomePanel2 panel = new WelcomePanel2();
        // The row limit is private, so it is read by reflection.
        Field limit = WelcomePanel2.class.getDeclaredField("numberOfRecentProjects");
        limit.setAccessible(true);
        int rows = limit.getInt(panel);
        // Opens one folder more than the limit, so a table that did not cap its rows would show
        // too many.
        for (int i = 0; i <= rows; i++) {
            openFolder(temp, "p" + i);
        }
        assertEquals(rows, panel.recentProjectTable.getRowCount());
    }

    @Test
    public void buttonsGetTheLargestSizePlusTheExtraPixels() {
        JButton small = new JButton();
        small.setPreferredSize(new Dimension(80, 20));
        JButton wide = new JButton();
        wide.setPreferredSize(new Dimension(100, 15));
        new WelcomePanel2().equalizeButtonPreferredSizes(new JComponent[]{small, wide}, 2, 3);
        // The widest is 100 and the tallest is 20. Adding 2 and 3 gives 102 by 23 for both
        // buttons.
        assertEquals(new Dimension(102, 23), small.getPreferredSize());
        assertEquals(new Dimension(102, 23), wide.getPreferredSize());

        JButton alone = new JButton();
        alone.setPreferredSize(new Dimension(80, 20));
        new WelcomePanel2().equalizeButtonPreferredSizes(new JComponent[]{alone}, 2, 3);
        // A lone button keeps its own 80 by 20, without the extra pixels.
        assertEquals(new Dimension(80, 20), alone.getPreferredSize());
    }
}
