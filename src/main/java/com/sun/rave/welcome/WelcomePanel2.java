/*
 * Builds a welcome screen panel that paints a background image centred behind translucent
 * sub-panels. The panel holds a two-row title with drop shadows, buttons to create or open a
 * project, a split pane, a row of bottom buttons that open URLs or the options dialog, and two
 * logo buttons. The split pane shows a table of recently used projects above a tree of tutorial
 * links. The table is rebuilt from ProjectMRU on start and whenever the list reports a change.
 * Clicking a project name opens it later on the event thread; a failed open removes it from the
 * list. Tree height is measured from the tutorial cell renderer, and it fixes both the divider
 * position and how many recent projects are listed.
 */
package com.sun.rave.welcome;

import com.sun.rave.project.ProjectMRU;
import com.sun.rave.project.ProjectManager;
import com.sun.rave.project.UserCancelledException;
import com.sun.rave.project.actions.NewProjectAction;
import com.sun.rave.project.actions.OpenProjectAction;
import com.sun.rave.project.model.ProjectDescriptor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.metal.MetalLabelUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.netbeans.core.actions.OptionsAction;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.HtmlBrowser;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;

/**
 * Listens to ProjectMRU through stateChanged so the project table is rebuilt, and supplies a help
 * ID through getHelpCtx. Nested classes supply the translucent containers, shadowed labels and
 * link-style cells used in jbInit.
 */
public class WelcomePanel2 extends JPanel implements ChangeListener, HelpCtx.Provider {

    /**
     * Shared by every instance and by the static date helpers. It is switched on in jbInit when
     * the system property welcome.debug has any value, and it only gates console tracing.
     */
    private static boolean DEBUG = false;
    /**
     * Starts at 8, but jbInit replaces it with the number of rows it estimates will fit above the
     * divider. getRecentProjects truncates the MRU list to this count.
     */
    private int numberOfRecentProjects = 8;
    /**
     * Preferred width of the split pane and the total of the two column widths: column 0 is given
     * 460 - 195 = 265.
     */
    private int projectsTableWidth = 460;
    // width of the last-modified column
    private int projectsLastModWidth = 195;
    Graphics2D g2;

    JTable recentProjectTable;
    /**
     * Holds only the split pane. It is built at field initialisation, after the static initializer
     * has set tranColor, which its constructor copies.
     */
    TransparentPanel midPanel = new TransparentPanel(this);
    JButton butNewProj = new JButton();
    JButton butOpenProj = new JButton();
    JButton bottomButton1 = new JButton();
    JButton bottomButton2 = new JButton();
    JButton bottomButton3 = new JButton();

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();

    JPanel projectButtons = new JPanel();
    JPanel bottomButtons = new JPanel();

    JButton javaLogoButton = null;

    /**
     * Bold version of the default button font, shared by the two project buttons and the three
     * bottom buttons.
     */
    Font font = null;
    /**
     * Set on every table rebuild and read by RecentProjectHeaderRenderer; while it is null, the
     * header labels keep their own font.
     */
    Font hdrFont = null;
    JTableHeader projectTableHeader = null;
    /**
     * Preferred height of the split pane. The divider is placed at this height minus the measured
     * tutorial tree height.
     */
    int splitPaneHeight = 350;
    private boolean playWithLineStyle = false;
    private String lineStyle = "Angled"; // None, Horizontal, Angled
    private static final Color KINDA_BLACK = new Color(51, 51, 51);
    private static final Color LINK_COLOR = new Color(0x00, 0x33, 0x99);
    /**
     * First tutorial node, kept so calcSampleTreeSize has a real cell to measure.
     */
    DefaultMutableTreeNode firstNode = null;
    int numberOfTutorials = 0;
    /**
     * Placeholder until calcSampleTreeSize measures a tutorial cell. The measured value also
     * serves as the row height in jbInit's estimate of how many projects fit.
     */
    int treeCellHeight = 5;
    String javaLogoUrl = null;
    String sunLogoUrl = null;
    JDialog bgConfigDialog = null;
    /**
     * Background image plus the pixel size passed with it; paintComponent crops and centres using
     * bgImageX and bgImageY, not the image's own reported size.
     */
    Image bgImage = null;
    int bgImageX = 0;
    int bgImageY = 0;
    protected Point bgOffset = new Point(0, 0);
    float bgScale = 1.0f;
    /**
     * Base colour copied by each TransparentPanel and TransparentSplitPane when it is built;
     * setAlpha later replaces only the alpha.
     */
    private static Color tranColor = null;
    static {
        // Each channel comes from a system property. The defaults give white at alpha 191 of 255,
        // about three quarters opaque. A non-numeric value throws NumberFormatException while the
        // class initialises, and a value outside 0 to 255 makes the Color constructor throw.
        int cr = Integer.parseInt(System.getProperty("r", "255"));
        int cg = Integer.parseInt(System.getProperty("g", "255"));
        int cb = Integer.parseInt(System.getProperty("b", "255"));
        int ca = Integer.parseInt(System.getProperty("a", "191"));
        tranColor = new Color(cr, cg, cb, ca);
    }
    // SimpleDateFormat [short] to extract a time in h:mm
    private final static SimpleDateFormat lTimeFormat = new SimpleDateFormat("h:mm");
    // SimpleDateFormat [full] to extract a time in am/pm
    private final static SimpleDateFormat lAMFormat = new SimpleDateFormat("a");
    // SimpleDateFormat [full] to extract a simple day-of-the-week
    private final static SimpleDateFormat lDayFormat = new SimpleDateFormat(
            "EEEEE");
    private final static int SWITCH_TO_DATE_ONLY = 6; // beyond this many days, show the date only
    /**
     * Loaded on demand by setRaveButtonImage the first time a RaveButtonPanel paints.
     */
    Image raveButtonImage = null;
    /**
     * Cache for formatLastModDate: the flag is set on the first call, so the bundle format is read
     * and parsed only once for all instances.
     */
    private static boolean gotDateFormat = false;
    private static DateFormat dateFormatInstance = null;

    /**
     * Any exception from jbInit, such as a bundle font size that is not a number, is printed, and
     * the panel is left with whatever had been built before the failure.
     */
    public WelcomePanel2() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * ProjectMRU calls this after jbInit registers the panel; each call replaces the whole table
     * model with a fresh one.
     */
    public void stateChanged(ChangeEvent e) {
        updateProjectNodes();
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx("projrave_ui_elements_welcome_window_welcome_win"); // NOI18N
    }

    /**
     * Public way to force the same rebuild that an MRU change triggers.
     */
    public void updateProjectNodes() {
        createRecentProjectNodes();
    }

    /**
     * Steps depend on each other in order: the tutorial nodes must exist before the tree is
     * measured, the tree size sets the divider, and the divider sets the project count used by the
     * final createRecentProjectNodes call.
     */
    void jbInit() throws Exception {
        // Registration comes first, but the table only gets its real rows at the end of this
        // method.
        ProjectMRU.addChangeListener(this);

        if (System.getProperty("welcome.debug") != null) {
            DEBUG = true;
        }

        // Blocks until the image has loaded; 1019 x 999 is taken as the image size for cropping
        // and centring.
        setBackgroundImage(Toolkit.getDefaultToolkit().getImage(WelcomePanel2.class.getResource("resources/welcome-SoftFuzzyBall.jpg")), 1019, 999);

        this.setLayout(gridBagLayout2);
        midPanel.setOpaque(false);
        midPanel.setLayout(gridBagLayout1);
        midPanel.setBorder(new EmptyBorder(0, 0, 0, 0));

        // Each title line is a pair: a white label and a grey, translucent copy drawn a few pixels
        // lower and to the right as its shadow.
        JLabel labWelcome = new AntialiasLabel(this);
        JLabel labWelcomeSub = new AntialiasLabel(this);
        JLabel labWelcome2 = null;
        JLabel labWelcome2Sub = null;

        String wlF = "Dialog";
        // Font size comes from the bundle as text; a value that is not a number throws and ends
        // construction in the constructor's catch.
        int wlFs = Integer.parseInt(NbBundle.getMessage(WelcomePanel2.class, "WelcomeLabelFontSize"));
        Color labWelcomeColor = new Color(255, 255, 255, 255);
        Color shadowColor = new Color(140, 140, 140, 185);

        labWelcome.setFont(new Font(wlF, Font.BOLD, wlFs));
        labWelcome.setForeground(labWelcomeColor);
        labWelcome.setHorizontalAlignment(SwingConstants.CENTER);
        labWelcome.setText(NbBundle.getMessage(WelcomePanel2.class, "WelcomeLabel"));

        // shadow copy of the welcome text, drawn slightly offset
        labWelcomeSub.setText(labWelcome.getText());
        labWelcomeSub.setHorizontalAlignment(labWelcome.getHorizontalAlignment());
        labWelcomeSub.setFont(labWelcome.getFont());
        labWelcomeSub.setForeground(shadowColor);

        String welcomeLineString2 = NbBundle.getMessage(WelcomePanel2.class, "WelcomeLabelLine2");
        // A second title line is built only when its bundle text is not blank; otherwise
        // labWelcome2 stays null and no second row is added to topPanel.
        if (welcomeLineString2 == null || !welcomeLineString2.trim().equals("")) {
            String w2f = "Dialog";
            int w2Fs = Integer.parseInt(NbBundle.getMessage(WelcomePanel2.class, "WelcomeLabelLine2FontSize"));

            labWelcome2 = new AntialiasLabel(this);
            labWelcome2Sub = new AntialiasLabel(this);

            labWelcome2.setText(welcomeLineString2);
            labWelcome2.setHorizontalAlignment(labWelcome.getHorizontalAlignment());
            labWelcome2.setFont(new Font(w2f, Font.BOLD, w2Fs));
            labWelcome2.setForeground(labWelcomeColor);

            labWelcome2Sub.setText(labWelcome2.getText());
            labWelcome2Sub.setHorizontalAlignment(labWelcome2.getHorizontalAlignment());
            labWelcome2Sub.setFont(labWelcome2.getFont());
            labWelcome2Sub.setForeground(shadowColor);
        }

        // Derived once from the default button font so all five buttons share the same bold face.
        font = butNewProj.getFont().deriveFont(Font.BOLD);
        butNewProj.setText(NbBundle.getMessage(WelcomePanel2.class, "LBL_CreateNewProject"));
        butNewProj.setFocusable(false);
        butNewProj.setFont(font);
        butNewProj.setBackground(Color.LIGHT_GRAY);
        butNewProj.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                butNewProj_actionPerformed(e);
            }
        });

        butOpenProj.setText(NbBundle.getMessage(WelcomePanel2.class, "LBL_OpenProject"));
        butOpenProj.setFocusable(false);
        butOpenProj.setFont(font);
        butOpenProj.setBackground(Color.LIGHT_GRAY);
        butOpenProj.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                butOpenProj_actionPerformed(e);
            }
        });
        // Extra pixels added to the common button size, read from system properties with a default
        // of 2 each.
        int buttonBonusW = Integer.parseInt(System.getProperty("buttonBonusW", "2"));
        int buttonBonusH = Integer.parseInt(System.getProperty("buttonBonusH", "2"));

        // Both project buttons get the same preferred size, so the pair lines up in the centred
        // FlowLayout.
        equalizeButtonPreferredSizes(new JButton[]{butNewProj, butOpenProj}, buttonBonusW, buttonBonusH);

        bottomButton1.setText(NbBundle.getMessage(WelcomePanel2.class, "LBL_BottomButton1"));
        bottomButton1.setToolTipText(NbBundle.getMessage(WelcomePanel2.class, "TT_BottomButton1"));
        bottomButton1.setFocusable(false);
        bottomButton1.setFont(font);
        bottomButton1.setBackground(Color.LIGHT_GRAY);
        bottomButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                bottomButton1_actionPerformed(e);
            }
        });

        bottomButton2.setText(NbBundle.getMessage(WelcomePanel2.class, "LBL_BottomButton2"));
        bottomButton2.setToolTipText(NbBundle.getMessage(WelcomePanel2.class, "TT_BottomButton2"));
        bottomButton2.setFocusable(false);
        bottomButton2.setFont(font);
        bottomButton2.setBackground(Color.LIGHT_GRAY);
        bottomButton2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                bottomButton2_actionPerformed(e);
            }
        });

        bottomButton3.setHorizontalTextPosition(SwingConstants.LEADING);
        bottomButton3.setText(NbBundle.getMessage(WelcomePanel2.class, "LBL_BottomButton3"));
        bottomButton3.setToolTipText(NbBundle.getMessage(WelcomePanel2.class, "TT_BottomButton3"));
        bottomButton3.setFocusable(false);
        bottomButton3.setFont(font);
        bottomButton3.setBackground(Color.LIGHT_GRAY);
        bottomButton3.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                bottomButton3_actionPerformed(e);
            }
        });

        equalizeButtonPreferredSizes(new JButton[]{bottomButton1, bottomButton2, bottomButton3}, buttonBonusW, buttonBonusH);
        // Both button rows are centred with 20-pixel gaps between buttons and no vertical gap.
        projectButtons.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 0));
        bottomButtons.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 0));

        // Non-opaque so the background image shows between buttons.
        projectButtons.setOpaque(false);
        bottomButtons.setOpaque(false);

        TransparentPanel topPanel = new TransparentPanel(this);
        topPanel.setLayout(new GridBagLayout());
        // labWelcome and its shadow share grid cell (0,0); the shadow's insets shift it 3 pixels
        // down and 3 right. Swing paints lower-index children on top, so the label added first
        // covers its shadow.
        topPanel.add(labWelcome, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20), 0, 0));
        topPanel.add(labWelcomeSub, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 23, 0, 20), 0, 0));
        if (labWelcome2 != null) {
            topPanel.add(labWelcome2, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20), 0, 0));
            topPanel.add(labWelcome2Sub, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 23, 0, 20), 0, 0));
        }

        projectButtons.add(butNewProj);
        projectButtons.add(butOpenProj);

        // Spare vertical space is split by weighty: top panel 0.35, middle 0.10, bottom 0.70, so
        // the title sits low in its area and the content sits above centre.
        this.add(topPanel, new GridBagConstraints(0, 0, 1, 1, 0, .35, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        TransparentPanel superMidPanel = new TransparentPanel(this);
        superMidPanel.setLayout(new GridBagLayout());
        superMidPanel.setOpaque(false);
        // superMidPanel stacks three rows: project buttons, midPanel with the split pane, and
        // bottomButtons, which is added at row 2 further down.
        superMidPanel.add(projectButtons, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(20, 5, 25, 5), 0, 0));
        superMidPanel.add(midPanel, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // With fill NONE the whole middle block keeps its preferred size and stays centred when
        // the window grows.
        this.add(superMidPanel, new GridBagConstraints(0, 1, 1, 1, 0, .10, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        new DefaultMutableTreeNode(org.openide.util.NbBundle.getMessage(WelcomePanel2.class, "LBL_RecentProjects"));

        // Starts with an empty model; rows are filled by createRecentProjectNodes at the end of
        // jbInit and on each MRU change.
        recentProjectTable = new JTable(new RecentProjectTableModel(this));
        recentProjectTable.setShowGrid(false);
        recentProjectTable.setShowHorizontalLines(false);
        recentProjectTable.setShowVerticalLines(false);

        EmptyBorder empty = new EmptyBorder(0, 0, 0, 0);

        recentProjectTable.setRowHeight(24);
        recentProjectTable.setBorder(empty);
        recentProjectTable.setIntercellSpacing(new Dimension(0, 0));

        // Selection is disabled, so clicks act only through the mouse listener below.
        recentProjectTable.setRowSelectionAllowed(false);
        recentProjectTable.setColumnSelectionAllowed(false);
        recentProjectTable.setCellSelectionEnabled(false);
        recentProjectTable.getTableHeader().setReorderingAllowed(false);

        recentProjectTable.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        recentProjectTable.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                // A click outside any cell gives -1 for row or column and is ignored. Only column
                // 0 opens a project, because that column holds the RecentProject object; column 1
                // holds just the date text.
                int col = recentProjectTable.columnAtPoint(e.getPoint());
                int row = recentProjectTable.rowAtPoint(e.getPoint());
                if (row < 0 || col < 0) {
                    return;
                }
                if (DEBUG) {
                    System.out.println("mouseClicked: " + recentProjectTable.getModel().getValueAt(row, col));
                }
                if (col != 0) {
                    return;
                }
                RecentProject recentProject = (RecentProject) recentProjectTable.getModel().getValueAt(row, col);
                String recentProjectDirectory = recentProject.getPath();
                ProjectDescriptor pd = recentProject.getPD();
                if (DEBUG) {
                    System.out.println("mouseClicked: pd = "
                            + ((pd != null) ? pd.toString() : "null"));
                }
                // The stored absolute path becomes the File handed to openRaveProject, together
                // with the descriptor, so a failed open can remove that entry.
                File file = new File(recentProjectDirectory);

                openRaveProject(file, pd);

            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseExited(MouseEvent e) {
            }
        });

        // Installed here for the initial model; createRecentProjectNodes installs it again after
        // each setModel.
        recentProjectTable.getColumnModel().getColumn(0).setCellRenderer(new RecentProjectRenderer(this));

        recentProjectTable.addMouseMotionListener(new java.awt.event.MouseMotionListener() {

            public void mouseMoved(MouseEvent e) {
                int r = recentProjectTable.rowAtPoint(e.getPoint());
                if (r > -1) {
                    int col = recentProjectTable.columnAtPoint(e.getPoint());
                    if (col < 0) {
                        return;
                    }
                    Object rec = recentProjectTable.getModel().getValueAt(r, col);
                    if (rec == null) {
                        return;
                    }
                }
            }

            public void mouseDragged(MouseEvent e) {
            }
        });
        recentProjectTable.addMouseMotionListener(new RecentProjectMotionListener(this));
        ToolTipManager.sharedInstance().registerComponent(recentProjectTable);
        // The tutorials node is the tree's hidden root; its children are the TutorialInfo leaves
        // read from the bundle.
        DefaultMutableTreeNode tutorialsNode = new DefaultMutableTreeNode(
                org.openide.util.NbBundle.getMessage(WelcomePanel2.class, "LBL_tutorials"));
        // Must run before calcSampleTreeSize, which needs firstNode and numberOfTutorials.
        createTutorialsNodes(tutorialsNode);
        DefaultMutableTreeNode topSampleNode = tutorialsNode;
        final JTree sampleProjectTree = new JTree(topSampleNode);
        sampleProjectTree.setRootVisible(false);
        sampleProjectTree.setShowsRootHandles(false);
        sampleProjectTree.setBorder(new EmptyBorder(7, 10, 0, 10));
        sampleProjectTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        sampleProjectTree.setRowHeight(24);
        sampleProjectTree.addMouseMotionListener(new java.awt.event.MouseMotionListener() {

            public void mouseMoved(MouseEvent e) {
                int r = sampleProjectTree.getRowForLocation(e.getPoint().x, e.getPoint().y);
            }

            public void mouseDragged(MouseEvent e) {
            }
        });
        ToolTipManager.sharedInstance().registerComponent(sampleProjectTree);

        // The renderer turns each leaf into a link-style label whose tooltip is the tutorial URL.
        sampleProjectTree.setCellRenderer(new SampleProjectRenderer(this));

        sampleProjectTree.addMouseListener(new TutorialTreeClickListener(this, sampleProjectTree));
        sampleProjectTree.addMouseMotionListener(new TutorialTreeMotionListener(this, sampleProjectTree));
        sampleProjectTree.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                int y = e.getY();
                int x = e.getX();
                int row = (y / sampleProjectTree.getRowHeight());
                if (DEBUG) {
                    System.out.println("mouseClicked: row:" + row + ",y=" + y + ";height=" + sampleProjectTree.getRowHeight() + ";rc=" + sampleProjectTree.getRowCount());
                    TreePath cellTP = sampleProjectTree.getPathForRow(row);
                    if (cellTP == null) {
                        System.out.println("right, no tree node there");
                        return;
                    }
                    int nodeDep = cellTP.getPathCount(); // how deep in tree
                    if (DEBUG) {
                        System.out.println("mouseClicked: nodeDepth: " + nodeDep + ", y=" + y + ";" + x + ",treebounds=" + sampleProjectTree.getBounds().width);
                    }
                    int trueNode = row;
                    // the rendered cells may be smaller than the tree's row height
                    if (treeCellHeight < 24) {
                        if (y < treeCellHeight) {
                            if (DEBUG) {
                                System.out.println("mouseClicked: y " + y + " is within cell height " + treeCellHeight);
                            }
                            trueNode = row - 1;
                        } else {
                            trueNode = row;
                        }
                    }
                    if (DEBUG) {
                        System.out.println("mouseClicked: row=" + row);
                    }

                    if (trueNode > 0) {
                        TreePath path = sampleProjectTree.getPathForRow(trueNode);
                        if (path != null) {
                            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                            Object currentValue = node.getUserObject();
                            if (DEBUG) {
                                System.out.println("mouseClicked: trueNode=" + trueNode + ",currentValue=" + currentValue);
                            }
                        }
                    }
                }
            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseExited(MouseEvent e) {
            }
        });

        if (playWithLineStyle) {
            sampleProjectTree.putClientProperty("JTree.lineStyle", lineStyle);
        }

        // Table, header, scroll pane and viewport are all made non-opaque, so only the split
        // pane's translucent fill and the background image show behind the rows.
        recentProjectTable.getTableHeader().setOpaque(false);
        recentProjectTable.setOpaque(false);

        JScrollPane recentProjectTableView = new JScrollPane(recentProjectTable);
        recentProjectTableView.setOpaque(false);
        recentProjectTableView.setBorder(new EmptyBorder(0, 0, 0, 0));
        recentProjectTableView.setBorder(empty);
        recentProjectTableView.setViewportBorder(empty);
        recentProjectTableView.getViewport().setOpaque(false);
        recentProjectTable.addNotify();

        JPanel sampleProjectPanel = new JPanel();
        GridBagLayout gridBagLayout = new GridBagLayout();
        sampleProjectPanel.setLayout(gridBagLayout);
        sampleProjectPanel.setBorder(empty);

        JScrollPane sampleProjectTreeView = new JScrollPane(sampleProjectTree);
        sampleProjectTreeView.setOpaque(false);
        sampleProjectTreeView.getViewport().setOpaque(false);
        sampleProjectTree.setOpaque(false);
        ToolTipManager.sharedInstance().registerComponent(sampleProjectTree);

        sampleProjectTreeView.setBorder(empty);

        // The top half holds the recent projects table; the bottom half holds the tutorial tree
        // with the two logo buttons to its right.
        TransparentSplitPane splitPane = new TransparentSplitPane(this, JSplitPane.VERTICAL_SPLIT);
        splitPane.setTopComponent(recentProjectTableView);
        splitPane.setBottomComponent(sampleProjectPanel);
        splitPane.setOpaque(false);
        splitPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        recentProjectTableView.setOpaque(false);
        sampleProjectPanel.setOpaque(false);

        // Logo buttons show only their icon: border, content fill and focus painting are off, and
        // a hand cursor marks them as clickable.
        ImageIcon javaLogoIcon = new ImageIcon(WelcomePanel2.class.getResource(
                "resources/javalogo.png"));

        javaLogoButton = new JButton();
        javaLogoButton.setHorizontalTextPosition(SwingConstants.LEADING);
        javaLogoButton.setIcon(javaLogoIcon);
        javaLogoButton.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        javaLogoButton.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);

        javaLogoButton.setFocusPainted(false);
        javaLogoButton.setBorderPainted(false);
        javaLogoButton.setContentAreaFilled(false);
        javaLogoButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                javaLogoButton_actionPerformed(e);
            }
        });
        javaLogoButton.setBorder(empty);

        javaLogoButton.setToolTipText(NbBundle.getMessage(WelcomePanel2.class, "TT_java"));

        javaLogoButton.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        ToolTipManager.sharedInstance().registerComponent(javaLogoButton);

        ImageIcon sunLogoIcon = new ImageIcon(WelcomePanel2.class.getResource(
                "resources/sunlogo.png"));

        JButton sunLogoButton = new JButton();
        sunLogoButton.setHorizontalTextPosition(SwingConstants.LEADING);
        sunLogoButton.setIcon(sunLogoIcon);
        sunLogoButton.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        sunLogoButton.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);

        sunLogoButton.setFocusPainted(false);
        sunLogoButton.setBorderPainted(false);
        sunLogoButton.setContentAreaFilled(false);
        sunLogoButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                sunLogoButton_actionPerformed(e);
            }
        });
        sunLogoButton.setBorder(empty);

        sunLogoButton.setToolTipText(NbBundle.getMessage(WelcomePanel2.class, "TT_sunlogo"));

        sunLogoButton.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        ToolTipManager.sharedInstance().registerComponent(sunLogoButton);

        // The tree takes all spare width (weight 6), and the two logos are anchored to the bottom
        // of the row to its right.
        sampleProjectPanel.add(sampleProjectTreeView, new GridBagConstraints(0, 0, 1, 1, 6, 6, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        sampleProjectPanel.add(sunLogoButton, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(5, 10, 9, 20), 0, 0));
        sampleProjectPanel.add(javaLogoButton, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(5, 0, 10, 20), 0, 0));

        // The 100-pixel minimum height also serves as the floor for the tree height when the
        // divider is computed below.
        Dimension minimumSize = new Dimension(300, 100);
        recentProjectTableView.setMinimumSize(minimumSize);
        sampleProjectTreeView.setMinimumSize(minimumSize);
        sampleProjectPanel.setMinimumSize(minimumSize);
        splitPane.setDividerSize(2);

        splitPane.setPreferredSize(new Dimension(projectsTableWidth, splitPaneHeight));

        midPanel.add(splitPane, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        bottomButtons.add(bottomButton1);
        bottomButtons.add(bottomButton2);
        bottomButtons.add(bottomButton3);
        TransparentPanel bottomPanel = new TransparentPanel(this);
        bottomPanel.setOpaque(false);
        bottomPanel.setLayout(new GridBagLayout());

        superMidPanel.add(bottomButtons, new GridBagConstraints(0, 2, 1, 1, 1, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(25, 5, 0, 5), 0, 0));
        this.add(bottomPanel, new GridBagConstraints(0, 2, 1, 1, 1, .70, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Alpha values out of 255, named by rough percentage, for example 216 / 255 is about 85%.
        // The outer panels are given 0, so they fill with a fully clear colour and the background
        // shows through; the split pane gets 216, which with the default white gives a pale
        // backdrop.
        int shading25 = 63;
        int shading35 = 89;
        int shading50 = 127;
        int shading75 = 191;
        int shading85 = 216;
        int shading0 = 0;
        topPanel.setAlpha(shading0);
        superMidPanel.setAlpha(shading0);
        midPanel.setAlpha(shading0); // contains the split pane with the recent projects table
        splitPane.setAlpha(shading85);
        bottomPanel.setAlpha(shading0);

        Dimension wpMinimumSize = new Dimension(600, 400);
        this.setMinimumSize(wpMinimumSize);

        // Tree height in pixels, measured from a rendered tutorial cell times the tutorial count.
        int treeH = calcSampleTreeSize(sampleProjectTree);
        if (DEBUG) {
            System.out.println("treeH = " + treeH);
        }
        // Raised to the tree view's 100-pixel minimum, so with few tutorials the divider still
        // leaves room for the tree.
        if (treeH < sampleProjectTreeView.getMinimumSize().height) {
            treeH = sampleProjectTreeView.getMinimumSize().height;
        }
        // Example: a measured height of 81 is raised to 100, so the divider goes at 350 - 100 =
        // 250.
        int div = splitPaneHeight - treeH;
        if (DEBUG) {
            System.out.println("setting div location to " + div);
        }
        splitPane.setDividerLocation(div);
        // Subtracts one row plus header, border and margin allowances. With a divider at 250 and a
        // cell height of 23: 250 - (23 + 20 + 3 + 10) = 194, and 194 / 23 = 8 rows by integer
        // division.
        int spaceForTable = div - (treeCellHeight + 20 /* header */ + 3 /* border */ + 10);
        int trows = spaceForTable / treeCellHeight;
        if (DEBUG) {
            System.out.println("number of rows should be " + trows);
        }
        // show as many recent projects as fit above the divider
        // From here on, this count caps getRecentProjects on every rebuild.
        numberOfRecentProjects = trows;
        // First real fill of the table, now using the computed project count.
        createRecentProjectNodes();
    }

    /**
     * Adds one node per tutorial found in the bundle (LBL_tutorialN / URL_tutorialN),
     * stopping at the first missing or empty entry.
     */
    private void createTutorialsNodes(DefaultMutableTreeNode top) {
        int i = 1;
        while (true) {
            DefaultMutableTreeNode tutNode;
            try {
                // Keys are numbered from 1 with no gaps allowed. A blank label or URL, or any
                // exception from the lookup, ends the loop, so tutorials after a gap are never
                // read.
                String tutLabel = NbBundle.getMessage(WelcomePanel2.class, "LBL_tutorial" + i);
                if (tutLabel == null || "".equals(tutLabel.trim())) {
                    return;
                }
                String tutUrl = NbBundle.getMessage(WelcomePanel2.class, "URL_tutorial" + i);
                if (tutUrl == null || "".equals(tutUrl.trim())) {
                    return;
                }
                tutNode = new DefaultMutableTreeNode(new Tutorials.TutorialInfo(tutLabel, tutUrl));
            } catch (Exception ee) {
                return;
            }
            top.add(tutNode);
            // The first tutorial node is kept for calcSampleTreeSize to measure.
            if (i == 1) {
                firstNode = tutNode;
            }
            // Post-increment stores the number just added and then moves on: after tutorial 1 the
            // count is 1 and i becomes 2.
            numberOfTutorials = i++;
        }
    }

    /**
     * Renders firstNode with a fresh renderer outside the tree and adds 7 pixels of padding to its
     * preferred height. Example: a preferred height of 16 gives 23, and three tutorials need 23 *
     * 3 + 12 = 81 pixels. A cell height under 5 is replaced by 18. The result also leaves
     * treeCellHeight set for jbInit's row estimate.
     */
    private int calcSampleTreeSize(JTree tree) {
        SampleProjectRenderer renderer = new SampleProjectRenderer(this);
        Component cell = renderer.getTreeCellRendererComponent(tree, firstNode, true, false, true, 2, true);
        if (DEBUG) {
            System.out.println("tutor cell height act,pref =" + cell.getSize().getHeight() + "," + cell.getPreferredSize().getHeight());
        }
        treeCellHeight = cell.getPreferredSize().height + 7;
        if (treeCellHeight < 5) {
            treeCellHeight = 18;
        }
        int prefSize = (treeCellHeight * this.numberOfTutorials) + 12;
        return prefSize;
    }

    /**
     * Gives every component the largest preferred width and height found among them, rounded up to
     * whole pixels and enlarged by the extra amounts. A null array or one with a single element is
     * left unchanged, with no extra added.
     */
    void equalizeButtonPreferredSizes(JComponent[] butts, int extraW, int extraH) {

        if (butts == null || butts.length <= 1) {
            return;
        }
        double maxW = butts[0].getPreferredSize().getWidth();
        double maxH = butts[0].getPreferredSize().getHeight();
        for (int icnt = 1; icnt < butts.length; icnt++) {
            if (butts[icnt].getPreferredSize().getWidth() > maxW) {
                maxW = butts[icnt].getPreferredSize().getWidth();
            }
            if (butts[icnt].getPreferredSize().getHeight() > maxH) {
                maxH = butts[icnt].getPreferredSize().getHeight();
            }
        }
        // Adding 0.9999999 before truncating rounds up: widths 120.0 and 133.4 give 134, and 134 +
        // 2 = 136. An exact 134.0 stays 134.
        int w = (int) (maxW + 0.9999999) + extraW;
        int h = (int) (maxH + 0.9999999) + extraH;
        Dimension maxd = new Dimension(w, h);
        for (int icnt = 0; icnt < butts.length; icnt++) {
            butts[icnt].setPreferredSize(maxd);
            // On macOS the buttons are also made non-opaque, so the background shows around them.
            if (Utilities.getOperatingSystem() == Utilities.OS_MAC) {
                butts[icnt].setOpaque(false);
            }
        }
    }

    /**
     * Delegates to the shared NewProjectAction singleton that SystemAction.get returns.
     */
    void butNewProj_actionPerformed(ActionEvent e) {
        NewProjectAction newProjAction = SystemAction.get(NewProjectAction.class);
        newProjAction.performAction();
    }

    void butOpenProj_actionPerformed(ActionEvent e) {
        OpenProjectAction openProjAction = SystemAction.get(OpenProjectAction.class);
        openProjAction.performAction();
    }

    /**
     * The URL text comes from the bundle; if it is malformed the exception is dropped and no
     * browser page opens.
     */
    void bottomButton1_actionPerformed(ActionEvent e) {
        try {
            String url_BottomButton1 = NbBundle.getMessage(WelcomePanel2.class, "URL_BottomButton1");
            HtmlBrowser.URLDisplayer.getDefault().showURL(new URL(url_BottomButton1));
        } catch (MalformedURLException badUrl) {
        }
    }

    void bottomButton2_actionPerformed(ActionEvent e) {
        try {
            String url_BottomButton2 = NbBundle.getMessage(WelcomePanel2.class, "URL_BottomButton2");
            HtmlBrowser.URLDisplayer.getDefault().showURL(new URL(url_BottomButton2));
        } catch (MalformedURLException badUrl) {
        }
    }

    /**
     * Opens the options dialog through the shared OptionsAction.
     */
    void bottomButton3_actionPerformed(ActionEvent e) {
        OptionsAction optionsAction = SystemAction.get(OptionsAction.class);
        optionsAction.performAction();
    }

    /**
     * The URL is read from the bundle on the first click and cached in javaLogoUrl for later
     * clicks.
     */
    void javaLogoButton_actionPerformed(ActionEvent e) {
        try {
            if (javaLogoUrl == null) {
                javaLogoUrl = NbBundle.getMessage(WelcomePanel2.class, "URL_java");
            }
            HtmlBrowser.URLDisplayer.getDefault().showURL(new URL(javaLogoUrl));
        } catch (MalformedURLException badUrl) {
        }
        // Asks for a repaint within 50 ms.
        this.repaint(50);
    }

    void sunLogoButton_actionPerformed(ActionEvent e) {
        try {
            if (sunLogoUrl == null) {
                sunLogoUrl = NbBundle.getMessage(WelcomePanel2.class, "URL_sunlogo");
            }
            HtmlBrowser.URLDisplayer.getDefault().showURL(new URL(sunLogoUrl));
        } catch (MalformedURLException badUrl) {
        }
        this.repaint(50);
    }

    /**
     * Sets the x,y offset for the background image.
     */
    public void setBackgroundOffset(Point offset) {
        // The offset is stored and a repaint requested within 100 ms; the caller's Point object is
        // kept as given.
        bgOffset = offset;
        this.repaint(100);
    }

    /**
     * Gets the x,y offset for the background image.
     */
    public Point getBackgroundOffset() {
        return bgOffset;
    }

    /**
     * Sets the image to be used in the background of the window, waiting for
     * it to load. pixelsX and pixelsY give the size in pixels used when
     * drawing it.
     */
    public void setBackgroundImage(Image image, int pixelsX, int pixelsY) {
        // MediaTracker blocks until the image has finished loading, so the first paint has all of
        // it. Any exception, such as an interrupt, is ignored and loading continues in the
        // background.
        bgImage = image;
        try {
            MediaTracker tracker = new MediaTracker(this);
            tracker.addImage(bgImage, 0);
            tracker.waitForID(0);
            tracker.removeImage(bgImage);
        } catch (Exception x) {
        }
        bgImageX = pixelsX;
        bgImageY = pixelsY;
        this.repaint(100);
    }

    /**
     * Gets the image to be used in the background of the window.
     */
    public Image getBackgroundImage() {
        return bgImage;
    }

    /**
     * Sets the scaling of the background image.
     */
    public void setBackgroundScale(float scale) {
        bgScale = scale;
        this.repaint(100);
    }

    /**
     * Gets the scaling of the background image.
     */
    public float getBackgroundScale() {
        return bgScale;
    }

    /**
     * Centres the background image: an image wider or taller than the panel is cropped equally on
     * both sides, and a smaller image leaves margins filled with a flat blue. Example with image
     * width 1019: in a 1200-wide panel the left margin is (1200 - 1019 + 1) / 2 = 91 and the right
     * margin is 1200 - 91 - 1019 = 90. In an 800-wide panel the source starts at (1019 - 800 + 1)
     * / 2 = 110 and ends at 1019 - 110 = 909.
     */
    public void paintComponent(Graphics gg) {
        int w = this.getWidth();
        int h = this.getHeight();

        int xStart;
        int xEnd;
        int imgW = bgImageX;
        int imgH = bgImageY;

        // center the image, cropping it when it is larger than the panel
        if (imgW <= w) {
            xStart = 0;
            xEnd = imgW;
        } else {
            // Cropping: half the excess is cut from the left; the +1 puts an odd leftover pixel on
            // the left.
            xStart = (imgW - w + 1) / 2;
            xEnd = imgW - xStart;
        }

        int yStart;
        int yEnd;

        if (imgH <= h) {
            yStart = 0;
            yEnd = imgH;
        } else {
            yStart = (imgH - h + 1) / 2;
            yEnd = imgH - yStart;
        }

        // the +1 makes sure that a half-pixel confusion filled by image, not
        // 'leftover'
        int extraXLeft = (w - imgW + 1) / 2;
        int extraXRight = 0;

        if (extraXLeft < 0) {
            extraXLeft = 0;
        } else {
            // The right margin takes whatever the left margin and image leave, so the two margins
            // can differ by one pixel.
            extraXRight = w - extraXLeft - imgW;
        }
        int extraYTop = (h - imgH + 1) / 2;
        if (extraYTop < 0) {
            extraYTop = 0;
        }

        // Colour for any panel area the image does not cover.
        Color bgcolor = new Color(151, 189, 230);

        gg.setColor(bgcolor);
        // Side strips are painted only when the image is narrower than the panel.
        if (extraXLeft > 0) {
            gg.fillRect(0, 0, extraXLeft, h);
            if (extraXRight > 0) {
                gg.fillRect(w - extraXRight, 0, w, h);
            }
        }

        // Top and bottom strips span the image's width and are painted only when the image is
        // shorter than the panel.
        if (extraYTop > 0) {
            if (extraXLeft < 0) {
                extraXLeft = 0;
            }
            gg.fillRect(extraXLeft, 0, extraXLeft + (xEnd - xStart), extraYTop);
            if (h > (extraYTop + ((yEnd - yStart)))) {
                gg.fillRect(extraXLeft, extraYTop + (yEnd - yStart), extraXLeft + (xEnd - xStart), h);
            }
        }

        if (DEBUG) {
            System.out.println("drawimage by " + extraXLeft + ", " + extraYTop + ", " + (extraXLeft + (xEnd - xStart)) + ", " + (extraYTop + (yEnd - yStart)) + ", " + xStart + ", " + xEnd + ", " + yStart + ", " + yEnd);
        }

        // Source and destination rectangles are the same size, so the image is cropped but never
        // scaled. The null observer means no repaint is triggered by late image loading, which
        // setBackgroundImage's wait makes unnecessary.
        gg.drawImage(bgImage,
                // destination rectangle
                extraXLeft,
                extraYTop,
                extraXLeft + (xEnd - xStart),
                extraYTop + (yEnd - yStart),
                // source rectangle
                xStart,
                yStart,
                xEnd,
                yEnd,
                null);

    }

    /**
     * Walks the components nested in the given container and, if setIt is
     * true, makes every JComponent among them transparent.
     */
    private void setAllComponentsTransparent(Container c, boolean setIt,
            String what) {
        // Starts the recursion at depth 0.
        setAllComponentsTransparent(c, setIt, what, 0);
    }

    /**
     * Walks depth-first through every child and grandchild; when setIt is true, each JComponent
     * found is set non-opaque.
     */
    private void setAllComponentsTransparent(Container c, boolean setIt,
            String what, int indent) {
        int cCount = c.getComponentCount() - 1;
        for (int idx = 0; idx <= cCount; idx++) {
            Component nextC = c.getComponent(idx);
            if (nextC instanceof JComponent) {
                JComponent jc = (JComponent) nextC;
                if (setIt) {
                    jc.setOpaque(false);
                }
            }
            if (nextC instanceof Container) {
                this.setAllComponentsTransparent((Container) nextC, setIt,
                        nextC.getClass().getName(), indent + 1);
            }
        }
    }

    /**
     * Panel that stretches the button image over its whole area and centres a white label on top,
     * with 20 pixels of padding on each side.
     */
    public static class RaveButtonPanel extends JPanel {

        public RaveButtonPanel(WelcomePanel2 welcomePanel, String label, Font f) {
            this.welcomePanel = welcomePanel;
            setLayout(new GridBagLayout());
            addLabel(label, f);
        }

        private RaveButtonPanel(WelcomePanel2 welcomePanel) {
            this.welcomePanel = welcomePanel;
        }

        private RaveButtonPanel(WelcomePanel2 welcomePanel, boolean isDoubleBuffered) {
            this.welcomePanel = welcomePanel;
        }

        private RaveButtonPanel(WelcomePanel2 welcomePanel, LayoutManager layout) {
            this.welcomePanel = welcomePanel;
        }

        private RaveButtonPanel(WelcomePanel2 welcomePanel, LayoutManager l, boolean idb) {
            this.welcomePanel = welcomePanel;
        }

        private void addLabel(String label, Font f) {
            JLabel lab = new JLabel(label);
            lab.setFont(f);
            lab.setForeground(Color.white);
            lab.setHorizontalAlignment(SwingConstants.CENTER);
            GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(20, 20, 20, 20), 0, 0);
            add(lab, gbc);
        }

        public boolean isOpaque() {
            return false;
        }

        /**
         * The image is loaded the first time a panel paints and is then shared through the outer
         * panel. Children are painted after the image, so the label sits on top of it.
         */
        protected void paintComponent(Graphics g) {
            if (welcomePanel.raveButtonImage == null) {
                welcomePanel.setRaveButtonImage();
            }
            int w = getWidth();
            int h = getHeight();
            g.drawImage(welcomePanel.raveButtonImage, 0, 0, w, h, null);
            super.paintChildren(g);
        }
        private final WelcomePanel2 welcomePanel;
    }

    /**
     * Header label that paints a white fill at its alpha (255 unless changed) behind the text; it
     * reports itself non-opaque so Swing still paints what lies behind it.
     */
    public static class HeaderJLabel extends JLabel {

        int alpha;

        public HeaderJLabel(WelcomePanel2 welcomePanel) {
            this.welcomePanel = welcomePanel;
            alpha = 255;
        }

        public boolean isOpaque() {
            return false;
        }

        protected void paintComponent(Graphics g) {
            int w = getWidth();
            int h = getHeight();
            Graphics2D g2d = (Graphics2D) g;
            g2d.setColor(tranColor);
            g2d.setColor(new Color(255, 255, 255, alpha));
            g2d.fillRect(0, 0, w, h);
            super.paintComponent(g);
        }
        private final WelcomePanel2 welcomePanel;
    }

    /**
     * Split pane that paints only a translucent rectangle in its own colour, starting from
     * tranColor.
     */
    public static class TransparentSplitPane extends JSplitPane {

        public TransparentSplitPane(WelcomePanel2 welcomePanel, int x) {
            super(x);
            this.welcomePanel = welcomePanel;
            color = tranColor;
        }

        public boolean isOpaque() {
            return false;
        }

        /**
         * Keeps the red, green and blue of the current colour and replaces only the alpha, 0 to
         * 255.
         */
        public void setAlpha(int alpha) {
            color = new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
        }

        public int getAlpha() {
            return color.getAlpha();
        }

        /**
         * Fills only when alpha is above 0. super.paintComponent is not called, so the
         * look-and-feel background never covers the image behind.
         */
        protected void paintComponent(Graphics g) {
            if (color.getAlpha() > 0) {
                int w = getWidth();
                int h = getHeight();
                g.setColor(color);
                g.fillRect(0, 0, w, h);
            }
        }
        private Color color;
        private final WelcomePanel2 welcomePanel;
    }

    /**
     * Panel that paints a rectangle in its own colour, starting from tranColor, and reports itself
     * non-opaque so Swing paints its ancestors first.
     */
    public static class TransparentPanel extends JPanel {

        public TransparentPanel(WelcomePanel2 welcomePanel) {
            this.welcomePanel = welcomePanel;
            color = tranColor;
        }

        public boolean isOpaque() {
            return false;
        }

        public void setAlpha(int alpha) {
            color = new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
        }

        public int getAlpha() {
            return color.getAlpha();
        }

        /**
         * With alpha 0 the fill is fully clear, so the panel shows the background and its children
         * only.
         */
        protected void paintComponent(Graphics g) {
            if (color.getAlpha() >= 0) {
                int w = getWidth();
                int h = getHeight();
                g.setColor(color);
                g.fillRect(0, 0, w, h);
            }
        }
        private Color color;
        private final WelcomePanel2 welcomePanel;
    }

    /**
     * Label that turns on text antialiasing just while it paints.
     */
    public static class AntialiasLabel extends JLabel {

        public AntialiasLabel(WelcomePanel2 welcomePanel) {
            this.welcomePanel = welcomePanel;
        }

        public void paint(Graphics g) {
            if (g instanceof Graphics2D) {
                Graphics2D g2d = (Graphics2D) g;
                // The old hint is restored afterwards, because the same Graphics object goes on to
                // paint other components.
                Object oldValue = g2d.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
                g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                super.paint(g);
                g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldValue);
            } else {
                super.paint(g);
            }
        }
        private final WelcomePanel2 welcomePanel;
    }

    /**
     * Replaces the table model with a new one holding one row per recent project, then reapplies
     * column renderers, widths and header font.
     */
    private void createRecentProjectNodes() {
        RecentProject[] recentProject = getRecentProjects();
        RecentProjectTableModel rpTableModel = new RecentProjectTableModel(this);

        for (int i = 0; i < recentProject.length; i++) {
            // Column 0 holds a copy of the RecentProject, whose renderer shows the name as a link;
            // column 1 holds the date or deleted-project text.
            Object[] rowData = {
                new RecentProject(recentProject[i].getName(), recentProject[i].getInfo(),
                recentProject[i].getPath(), recentProject[i].getPD()
                ),
                recentProject[i].getInfo(),};
            rpTableModel.addRow(rowData);
        }
        // setModel makes JTable rebuild its columns from the new model, discarding earlier
        // renderers and widths, so they are all set again below.
        recentProjectTable.setModel(rpTableModel);
        recentProjectTable.getColumnModel().getColumn(0).setCellRenderer(new RecentProjectRenderer(this));
        recentProjectTable.getColumnModel().getColumn(0).setMinWidth(150);
        recentProjectTable.getColumnModel().getColumn(0).setPreferredWidth(projectsTableWidth - projectsLastModWidth);
        recentProjectTable.getColumnModel().getColumn(0).setHeaderRenderer(new RecentProjectRenderer(this));
        recentProjectTable.getColumnModel().getColumn(0).setHeaderRenderer(new RecentProjectHeaderRenderer(this));

        recentProjectTable.getColumnModel().getColumn(1).setCellRenderer(new RecentProjectRenderer(this));
        recentProjectTable.getColumnModel().getColumn(1).setMinWidth(110);
        recentProjectTable.getColumnModel().getColumn(1).setPreferredWidth(projectsLastModWidth);
        recentProjectTable.getColumnModel().getColumn(1).setHeaderRenderer(new RecentProjectHeaderRenderer(this));
        // Bold copy of the header font, read by RecentProjectHeaderRenderer when the header next
        // paints.
        Font f = recentProjectTable.getTableHeader().getFont();
        Font f2 = new Font(f.getFontName(), Font.BOLD, f.getSize());
        hdrFont = f2;

        projectTableHeader = recentProjectTable.getTableHeader();
        projectTableHeader.setOpaque(false);
    }

    /**
     * One recent-project row: display name, date text, absolute path and the descriptor from the
     * MRU list.
     */
    class RecentProject {

        public RecentProject(String project, String info, String path,
                ProjectDescriptor originalPD) {
            projectName = project;
            projectInfo = info;
            pathName = path;
            pd = originalPD;
        }

        public RecentProject() {
            projectName = null;
            projectInfo = null;
            pathName = null;
            pd = null;
        }

        /**
         * Name and date text joined by eight spaces.
         */
        public String toString() {
            return projectName + "        " + projectInfo;
        }

        public String getName() {
            return projectName;
        }

        public String getInfo() {
            return projectInfo;
        }

        public String getPath() {
            return pathName;
        }

        public ProjectDescriptor getPD() {
            return pd;
        }
        public String projectName;
        public String projectInfo;
        public String pathName;
        public ProjectDescriptor pd;
    }

    /**
     * Reads the MRU list in its given order and keeps only the first numberOfRecentProjects
     * entries: with 12 entries and a cap of 8, entries 0 to 7 are shown. An empty list gives an
     * empty array.
     */
    private RecentProject[] getRecentProjects() {
        RecentProject[] projectArray = null;
        ProjectDescriptor[] pdList = ProjectMRU.getList();
        int newlen = pdList.length > this.numberOfRecentProjects ? this.numberOfRecentProjects : pdList.length;
        projectArray = new RecentProject[newlen];
        if (DEBUG) {
            System.out.println("updating recent projects.");
        }
        for (int i = 0; i < projectArray.length; i++) {
            String absolutePath = pdList[i].getAbsolutePath();
            File file = new File(absolutePath);
            String projectName = pdList[i].getDisplayName();
            if (DEBUG) {
                System.out.println(pdList.length);
                System.out.println(absolutePath);
            }
            String dispDate = null;
            // The date is the project directory's last-modified time; a path that no longer exists
            // shows the bundle's deleted-project text instead.
            if (file.exists()) {
                Date modDate = new Date(file.lastModified());
                dispDate = formatModDate(modDate);
            } else {
                dispDate = org.openide.util.NbBundle.getMessage(WelcomePanel2.class, "LBL_ProjectDeleted");
            }
            projectArray[i] = new RecentProject(projectName, dispDate, absolutePath, pdList[i]);

        }
        return projectArray;
    }

    /**
     * Column 0 gets a new link-style ProjectLabel per cell, with the project path as its tooltip;
     * other columns use the default label. Both are non-opaque and padded 20 pixels on the left.
     */
    private static class RecentProjectRenderer extends DefaultTableCellRenderer {

        public RecentProjectRenderer(WelcomePanel2 welcomePanel) {
            this.welcomePanel = welcomePanel;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean sel, boolean focus, int row, int column) {
            if (column == 0) {
                // The project is read from the model by row and column, not taken from the value
                // argument.
                RecentProject recentProject = (RecentProject) table.getModel().getValueAt(row, column);
                setIcon(null);
                ProjectLabel pLabel = new ProjectLabel(welcomePanel, recentProject.getName());
                pLabel.setToolTipText(recentProject.getPath());
                pLabel.setOpaque(false);
                EmptyBorder empty = new EmptyBorder( 0,20,0,10 );
                pLabel.setBorder( empty );
                return pLabel;
            }
            setIcon(null);
            JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, sel, focus, row, column);
            EmptyBorder empty = new EmptyBorder( 0,20,0,10 );
            label.setBorder( empty );
            label.setOpaque(false);
            return label;
        }
        private final WelcomePanel2 welcomePanel;
    }
    /**
     * Reuses one HeaderJLabel for every header cell, resetting its font and text on each call; a
     * null value gives empty text.
     */
    private static class RecentProjectHeaderRenderer extends DefaultTableCellRenderer {

        public RecentProjectHeaderRenderer(WelcomePanel2 welcomePanel) {
            this.welcomePanel = welcomePanel;
            label = new HeaderJLabel(this.welcomePanel);
            label.setHorizontalAlignment(SwingConstants.LEFT);
            setOpaque(false);
            label.setForeground(KINDA_BLACK);
            label.setBorder(new EmptyBorder(10, 20, 10, 10));
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean sel, boolean focus, int row, int column) {
            if (welcomePanel.hdrFont != null) {
                label.setFont(welcomePanel.hdrFont);
            }
            if (value != null) {
                label.setText(value.toString());
            } else {
                label.setText("");
            }
            return label;
        }
        JLabel label = null;
        private final WelcomePanel2 welcomePanel;
    }

    /**
     * Column names come from the bundle; rows are added by createRecentProjectNodes.
     */
    static class RecentProjectTableModel extends DefaultTableModel {

        final String[] columnNames = {
            NbBundle.getMessage(WelcomePanel2.class,
            "LBL_RecentProjects"),
            org.openide.util.NbBundle.getMessage(WelcomePanel2.class,
            "LBL_LastModified")
        };

        public RecentProjectTableModel(WelcomePanel2 welcomePanel) {
            super(0, 0);
            this.welcomePanel = welcomePanel;
            setColumnIdentifiers(columnNames);
        }

        /**
         * Column 1 reports ProjectLabel; other columns report the class of the value in row 0.
         */
        public Class getColumnClass(int c) {
            if (c == 1) {
                return ProjectLabel.class;
            }
            return getValueAt(0, c).getClass();
        }

        void clearModel() {
            setRowCount(0);
        }
        private final WelcomePanel2 welcomePanel;
    }

    /**
     * Gives recent dates a relative form and older ones a calendar date. Days 0 and 1 use the
     * bundle's today and yesterday labels. Days 2 to 6 use the full weekday name, since "EEEEE"
     * has four or more letters. From 7 days on, formatLastModDate is used.
     */
    private static String formatModDate(Date modDate) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(modDate); // these set the time to midnight
        cal.set(GregorianCalendar.HOUR_OF_DAY, 0);
        cal.set(GregorianCalendar.MINUTE, 0);
        cal.set(GregorianCalendar.SECOND, 0);
        cal.set(GregorianCalendar.MILLISECOND, 0);


        GregorianCalendar curCal = new GregorianCalendar();
        curCal.setTime(new Date()); // these set the time to midnight
        curCal.set(GregorianCalendar.HOUR_OF_DAY, 0);
        curCal.set(GregorianCalendar.MINUTE, 0);
        curCal.set(GregorianCalendar.SECOND, 0);
        curCal.set(GregorianCalendar.MILLISECOND, 0);


        // Both calendars sit at local midnight, so the difference is a whole number of days, give
        // or take the hour that a daylight saving change adds or drops. Half a day is added before
        // dividing by 86,400,000 ms, so the count rounds to the nearest day. Example: modified
        // yesterday and viewed after a 23-hour day gives (82,800,000 + 43,200,000) / 86,400,000 =
        // 1, shown as yesterday. A date in the future gives a count of zero or less and falls
        // into the "today" branch.
        long days = ((curCal.getTime().getTime() - cal.getTime().getTime()) + (60 * 60 * 1000 * 12)) / (60 * 60 * 1000 * 24);
        StringBuffer retval = new StringBuffer(20);
        if (days <= SWITCH_TO_DATE_ONLY) { // show the time and the day
            String dayOfWeek = null;
            if (days < 1) {
                dayOfWeek = org.openide.util.NbBundle.getMessage(WelcomePanel2.class, "LBL_TODAY");
            } else if (days < 2) {
                dayOfWeek = org.openide.util.NbBundle.getMessage(WelcomePanel2.class, "LBL_YESTERDAY");
            } else {
                dayOfWeek = lDayFormat.format(modDate);
            }
            String amPm = lAMFormat.format(modDate);
            // Only the English markers are lowercased; other locale markers are kept as the
            // formatter returns them.
            if (amPm.equalsIgnoreCase("AM") || amPm.equalsIgnoreCase("PM")) {
                amPm = amPm.toLowerCase();
            }
            // The bundle pattern receives three arguments: the h:mm time, the am/pm marker and the
            // day label, so a translation can reorder them.
            retval.
                    append(org.openide.util.NbBundle.getMessage(WelcomePanel2.class, "LastModifiedRecent_DateFormat",
                    lTimeFormat.format(modDate),
                    amPm,
                    dayOfWeek));
        } else {
            retval.append(formatLastModDate(modDate));
        }
        return retval.toString();
    }

    /**
     * Loads the button image and blocks until it is ready; an interrupt or other exception is
     * ignored.
     */
    public void setRaveButtonImage() {
        this.raveButtonImage = Toolkit.getDefaultToolkit().getImage(WelcomePanel2.class.getResource("resources/gel_button.gif"));
        try {
            MediaTracker tracker = new MediaTracker(this);
            tracker.addImage(raveButtonImage, 0);
            tracker.waitForID(0);
        } catch (Exception ee) {
        }

    }

    /**
     * Tree renderer that lets the default renderer compute the text, then returns a link-style
     * ProjectLabel with that text instead. Leaves get a tooltip: the path for a SampleProject, or
     * the URL for a TutorialInfo. Other nodes get none.
     */
    private static class SampleProjectRenderer extends DefaultTreeCellRenderer {

        public SampleProjectRenderer(WelcomePanel2 welcomePanel) {
            this.welcomePanel = welcomePanel;
        }

        public Component getTreeCellRendererComponent(
                JTree tree, Object value, boolean selected,
                boolean expanded, boolean leaf, int row,
                boolean hasFocus) {
            JLabel label = (JLabel) super.getTreeCellRendererComponent(
                    tree, value, selected, expanded, leaf, row, hasFocus);
            ProjectLabel pLabel = new ProjectLabel(welcomePanel, label.getText());
            if (leaf) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
                SampleProject sampleProject = null;
                boolean isSampleProject;
                try {
                    // The cast tells the leaf types apart: a ClassCastException means the user
                    // object is not a SampleProject.
                    sampleProject = (SampleProject) node.getUserObject();
                    isSampleProject = true;
                } catch (ClassCastException cce) {
                    isSampleProject = false;
                }
                if (sampleProject != null && isSampleProject) {    // it is a sampleProject
                    pLabel.setToolTipText(sampleProject.getPath());
                } else {
                    if (node.getUserObject() instanceof Tutorials.TutorialInfo) {
                        String url = ((Tutorials.TutorialInfo) node.getUserObject()).getUrl();
                        pLabel.setToolTipText(url);
                    }
                }
                if (DEBUG) {
                    System.out.println(label.getText());
                }
            }
            else {
                pLabel.setToolTipText(null);
            }
            setIcon(null);
            return pLabel;
        }
        private final WelcomePanel2 welcomePanel;
    }

    /**
     * Name and path of a sample project; toString gives the name, which is the text the tree
     * shows.
     */
    private class SampleProject {

        public SampleProject(String project, String path) {
            projectName = project;
            projectPath = path;
        }

        public SampleProject() {
            projectName = null;
            projectPath = null;
        }

        public String toString() {
            return projectName;
        }

        public String getName() {
            return projectName;
        }

        public String getPath() {
            return projectPath;
        }
        public String projectName;
        public String projectPath;
    }

    /**
     * Label drawn like a hyperlink: underlined by HyperlinkLabelUI, in the link colour, padded 10
     * pixels on each side, with a hand cursor set on mouse movement.
     */
    static class ProjectLabel extends JLabel {

        public ProjectLabel(WelcomePanel2 welcomePanel,String s) {
            super(s);
            this.welcomePanel = welcomePanel;
            setUI(new HyperlinkLabelUI());
            setForeground(LINK_COLOR);
            EmptyBorder empty = new EmptyBorder( 0,10,0,10 );
            setBorder( empty );
            addMouseListener(new ProjectLabelMouseListener(this));
            addMouseMotionListener(
                    new java.awt.event.MouseMotionListener() {

                        public void mouseMoved(MouseEvent e) {
                            ProjectLabel.this.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
                        }

                        public void mouseDragged(MouseEvent e) {
                        }
                    });
        }
        private final WelcomePanel2 welcomePanel;
    }

    /**
     * Label UI that underlines the text like a hyperlink.
     */
    public static final class HyperlinkLabelUI extends MetalLabelUI {

        /**
         * After the normal text, draws a one-pixel line one pixel below the baseline textY, as
         * wide as the string actually drawn, in the colour the text was just painted with.
         */
        protected void paintEnabledText(JLabel l, Graphics g, String s, int textX,
                int textY) {
            super.paintEnabledText(l, g, s, textX, textY);
            FontMetrics fm = g.getFontMetrics();
            int underlineRectX = textX;
            int underlineRectY = textY;
            int underlineRectWidth = fm.stringWidth(s);
            int underlineRectHeight = 1;

            g.fillRect(underlineRectX, underlineRectY + 1,
                    underlineRectWidth,
                    underlineRectHeight);

        }
    }

    /**
     * Shows a wait cursor at once, then opens the project in a task run later on the event thread.
     */
    final void openRaveProject(final File file, final ProjectDescriptor pd) {

        // Set before the task is queued, so the busy cursor can appear before the open blocks the
        // event thread.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        Runnable openTask = new Runnable() {

            public void run() {
                try {
                    // A UserCancelledException is swallowed without a message. Its catch must come
                    // before the general Exception catch, or Java rejects it as unreachable.
                    ProjectManager.getInstance().openProject(file,false);
                } catch (UserCancelledException ope) {
                // cancelled by the user; nothing to report
                } catch (Exception ope) {
                    // Any other failure shows an error dialog naming the file, then removes the
                    // descriptor from the MRU list; a null descriptor skips the removal.
                    String errmsg = NbBundle.getMessage(WelcomePanel2.class,
                            "LBL_OpenProjectErrorMessage") + file;

                    NotifyDescriptor.Message nderr = new NotifyDescriptor.Message(errmsg, NotifyDescriptor.ERROR_MESSAGE);
                    DialogDisplayer.getDefault().notify(nderr);
                    // drop the project that failed to open from the recent list
                    if (pd != null) {
                        ProjectMRU.remove(pd);
                    }
                } finally {
                    // The finally block restores the cursor whether the open succeeds, is
                    // cancelled or fails.
                    setCursor(Cursor.getDefaultCursor());
                }
            }
        };
        SwingUtilities.invokeLater(openTask);

    }

    /**
     * Builds the date formatter once and reuses it. The bundle value may be SHORT, MEDIUM, LONG or
     * FULL in any letter case, or a SimpleDateFormat pattern. A blank, null or unparseable value
     * falls back to the LONG style.
     */
    private static String formatLastModDate(Date modDate) {
        String retval = null;
        if (!gotDateFormat) {
            gotDateFormat = true;
            //pull the format from the bundles
            String bundleFormat = NbBundle.getMessage(WelcomePanel2.class, "LastModified_DateFormat");
            // For English in the US or Canada the bundle value is replaced by "MMMM d", the full
            // month name followed by the day number, with no year.
            if (System.getProperty("user.language", "").equals("en") && (System.getProperty("user.country", "").equals("US") || System.getProperty("user.country", "").equals("CA"))) {
                bundleFormat = "MMMM d";
            }
            if (bundleFormat != null) {
                String bf = bundleFormat.trim();
                if (!"".equals(bf)) {
                    if (bf.equalsIgnoreCase("SHORT")) {
                        dateFormatInstance = DateFormat.getDateInstance(DateFormat.SHORT);
                    } else if (bf.equalsIgnoreCase("MEDIUM")) {
                        dateFormatInstance = DateFormat.getDateInstance(DateFormat.MEDIUM);
                    } else if (bf.equalsIgnoreCase("LONG")) {
                        dateFormatInstance = DateFormat.getDateInstance(DateFormat.LONG);
                    } else if (bf.equalsIgnoreCase("FULL")) {
                        dateFormatInstance = DateFormat.getDateInstance(DateFormat.FULL);
                    } else {
                        try {
                            // any other value is taken as a SimpleDateFormat pattern
                            dateFormatInstance = new SimpleDateFormat(bf);
                        } catch (Exception ee) {
                            if (DEBUG) // be nice and try to leave clues
                            {
                                System.out.println("WELCOME:  Bad last mode date format (" + bf + "); " + ee.getMessage());
                            }
                            dateFormatInstance = null;
                        }
                    }
                }
            }
            if (dateFormatInstance == null) {
                if (DEBUG) {
                    System.out.println("WELCOME: using last mod default of DateFormat.LONG; ");
                }
                dateFormatInstance = DateFormat.getDateInstance(DateFormat.LONG);
            }
        }
        retval = dateFormatInstance.format(modDate);
        return retval;
    }
}
