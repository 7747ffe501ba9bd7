/*
 * Exercises the plot windows that the main window opens from its View menu or from a run, and
 * checks their data and painted pixels against the four known roots of the duct model. Before each
 * test, setUp starts the application, points the simulation manager at the results view and clears
 * the stored modes. It then records the frames already open and loads and compiles the duct model
 * on the event thread. tearDown disposes every frame opened since that record, puts the solver
 * mode chooser back on its first entry and restores standard, non-uncertainty parameters. newFrame
 * finds a frame the test opened, clickView clicks an entry of the View menu, and paint renders a
 * component into an image.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import WelsaLix.SimulationManager;
import WelsaLix.TestApp;
import carac.SimuParams;
import sytaLix.LoadModel;
import utils.Complex;
import utils.Utils;

public class PlotFramesTest {

    // Roots of duct.stj (n = 0.5) in its range 10-100i .. 500+100i
    static final Complex[] ROOTS = {new Complex(78.82, -7.15), new Complex(225.30, -97.09),
        new Complex(267.50, 4.19), new Complex(431.43, -4.83)};

    protected MainWindow mw;
    /**
     * Frames open before the test; newFrame and tearDown use it to touch only the frames the test
     * opened.
     */
    protected List<Frame> before;

    @Before
    public void setUp() throws Exception {
        mw = TestApp.start();
        SimulationManager.setResView(mw.resultsView);
        SimulationManager.clearAllModes();
        // The snapshot is taken before the model loads, so any frame opened by loading counts as
        // new.
        before = Arrays.asList(Frame.getFrames());
        TestApp.onEdt(() -> new LoadModel("duct").loadAndCompile());
    }

    @After
    public void tearDown() throws Exception {
        TestApp.onEdt(() -> {
            for (Frame f : Frame.getFrames()) {
                if (!before.contains(f)) {
                    f.dispose();
                }
            }
            // Selecting index 0 and validating leaves the solver view in standard mode for the
            // next test.
            SolverView.getSolverView().mode.setSelectedIndex(0);
            SolverView.getSolverView().validateInputs();
        });
        SimuParams.setStandardMode();
        SimuParams.setUncertaintyMode(false);
    }

    /** @return the frame of that class opened during the test, or null */
    <T> T newFrame(Class<T> type) {
        // The first match in Frame.getFrames order wins; isDisplayable skips frames that were
        // already disposed.
        for (Frame f : Frame.getFrames()) {
            if (type.isInstance(f) && f.isDisplayable() && !before.contains(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    void clickView(String item) throws Exception {
        // The View menu is the third menu of the bar; items are matched by exact text, null
        // entries such as separators are skipped, and a missing item fails the test.
        JMenu view = mw.getJMenuBar().getMenu(2);
        for (int k = 0; k < view.getItemCount(); k++) {
            final JMenuItem it = view.getItem(k);
            if (it != null && item.equals(it.getText())) {
                TestApp.onEdt(() -> it.doClick());
                return;
            }
        }
        throw new AssertionError("no item " + item + " in menu " + view.getText());
    }

    static BufferedImage paint(final JComponent c) throws Exception {
        // The image takes the component's current size, so the component must already be laid out
        // with a non-zero width and height.
        final BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        TestApp.onEdt(() -> {
            Graphics g = img.getGraphics();
            c.paint(g);
            g.dispose();
        });
        return img;
    }

    @Test
    public void functionColormapIsLowestAtTheRoots() throws Exception {
        clickView("Function Colormap");
        FunctionFrame f = newFrame(FunctionFrame.class);
        // The range spans 490 in the real part (10 to 500) and 200 in the imaginary part (-100 to
        // 100), so dx and dy are the sizes of one grid cell; for nx = 100, dx = 4.9 and the root
        // 78.82 falls in column (int) (68.82 / 4.9) = 14.
        double dx = 490.0 / f.nx, dy = 200.0 / f.ny;
        for (Complex root : ROOTS) {
            int ci = (int) ((root.re() - 10) / dx), cj = (int) ((root.im() + 100) / dy);
            double near = Double.MAX_VALUE, around = Double.MAX_VALUE;
            for (int i = Math.max(ci - 8, 0); i <= Math.min(ci + 8, f.nx - 1); i++) {
                for (int j = Math.max(cj - 8, 0); j <= Math.min(cj + 8, f.ny - 1); j++) {
                    // d is the Chebyshev distance to the root's cell: cells at most 1 away count
                    // as near, cells 4 to 8 away form the surrounding ring, cells 2 or 3 away are
                    // ignored, and the window is clipped to the grid.
                    int d = Math.max(Math.abs(i - ci), Math.abs(j - cj));
                    if (d <= 1) {
                        near = Math.min(near, f.data[i][j]);
                    } else if (d >= 4) {
                        around = Math.min(around, f.data[i][j]);
                    }
                }
            }
            assertTrue(root + " : " + near + " >= " + around, near < around);
        }
    }

    @Test
    public void stabilityMapColoursItsCellsByTheSignOfTheGrowthRate() throws Exception {
        // n from 0.1 to 0.2 and tau from 0.002 to 0.004, 3 steps each, give the 3 by 3 map checked
        // below; mode index 3 is the stability map.
        SimuParams.setVariableToProfile("n");
        SimuParams.setBegin(0.1);
        SimuParams.setEnd(0.2);
        SimuParams.setSecondVariableToProfile("tau");
        SimuParams.setBeginSecondVar(0.002);
        SimuParams.setEndSecondVar(0.004);
        SimuParams.setNbStab(3);
        TestApp.onEdt(() -> {
            SolverView.getSolverView().resetView();
            SolverView.getSolverView().mode.setSelectedIndex(3);
        });
        TestApp.run();
        StabilityMapFrame f = newFrame(StabilityMapFrame.class);
        assertNotNull(f);
        BufferedImage img = paint(f.jPanelMap);
        double max = -Double.MAX_VALUE;
        int positive = 0;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                Rectangle r = f.getCell(i, j);
                // The colour is sampled at each cell's centre pixel; it must not be white, and red
                // must exceed blue exactly when the growth rate (imaginary part) is positive.
                Color c = new Color(img.getRGB(r.x + r.width / 2, r.y + r.height / 2));
                Complex z = f.results[i][j];
                assertNotNull(z);
                assertNotEquals(Color.WHITE, c);
                assertEquals(z.toString(), z.im() > 0, c.getRed() > c.getBlue());
                positive += z.im() > 0 ? 1 : 0;
                max = Math.max(max, z.im());
            }
        }
        // At least one positive and one non-positive growth rate among the 9 cells, so both colour
        // cases are exercised.
        assertTrue("mixed signs : " + Arrays.deepToString(f.results), positive > 0 && positive < 9);
        assertEquals("Largest growth rate : " + Utils.userString(max), f.jLabelMax.getText());
    }

    @Test
    public void refreshFollowsTheRangeOnlyWhileAFrameIsOpen() throws Exception {
        // With no ModeFieldFrame open, askRefresh must not open one.
        TestApp.onEdt(() -> ModeFieldFrame.askRefresh());
        assertNull(newFrame(ModeFieldFrame.class));

        TestApp.onEdt(() -> new ModeFieldFrame());
        ModeFieldFrame f = newFrame(ModeFieldFrame.class);
        // Counted after the frame is built, so disposing it must remove exactly one observer.
        int observers = SimulationManager.getGraphObservable().countObservers();
        SimuParams.setWmax(new Complex(1000, 50));
        TestApp.onEdt(() -> ModeFieldFrame.askRefresh());
        // After a refresh the new upper bound maps to the top right corner (sx, 0).
        assertEquals(new Point(f.display.sx, 0), f.display.freqToPoint(new Complex(1000, 50)));
        // a step of a run notifies the graph observers
        SimuParams.setWmin(new Complex(-500, -50));
        SimulationManager.getGraphObservable().notifyToAll();
        // An empty event-thread task, so that work queued by the notification has run before the
        // check.
        TestApp.onEdt(() -> { });
        // The new lower bound maps to the bottom left corner (0, sy).
        assertEquals(new Point(0, f.display.sy), f.display.freqToPoint(new Complex(-500, -50)));

        TestApp.onEdt(() -> f.dispose());
        // Disposing the frame detaches it from the graph observable, and later refreshes open
        // nothing.
        assertEquals(observers - 1, SimulationManager.getGraphObservable().countObservers());
        TestApp.onEdt(() -> ModeFieldFrame.askRefresh());
        assertNull(newFrame(ModeFieldFrame.class));
    }

    @Test
    public void displayResultsPlotsTheModesOfTheRun() throws Exception {
        TestApp.run();
        clickView("Display Results");
        // the open plot (a new one, or one another test left open)
        ModeFieldFrame f = ModeFieldFrame.openFrame;
        assertNotNull(f);
        BufferedImage withModes = paint(f.display);
        // Refresh clears the plotted modes; the pixel at offset (35, 8) from each root must differ
        // between the two paintings.
        clickView("Refresh");
        BufferedImage cleared = paint(f.display);
        for (Complex root : ROOTS) {
            Point p = f.display.freqToPoint(root);
            assertNotEquals(root.toString(), cleared.getRGB(p.x + 35, p.y + 8), withModes.getRGB(p.x + 35, p.y + 8));
        }
    }
}
