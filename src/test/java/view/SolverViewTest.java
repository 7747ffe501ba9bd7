/*
 * Drives the solver tab field by field and runs its five modes (standard, profile, tracking,
 * stability map and fixed point) on test equations with known roots or on the duct model. The
 * tests check the roots found, the files dumped and which panels the view shows. tearDown puts the
 * mode and solver choosers back on their first entries, unticks the dump box, validates and
 * restores standard, non-uncertainty parameters. useTestProvider installs a test data provider on
 * one equation and domain, setProfile fills in the profile fields, and run selects a mode, runs it
 * and returns only the mode lists that run added.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import WelsaLix.SimulationManager;
import WelsaLix.TestApp;
import carac.DataProviderTest;
import carac.SimuParams;
import sytaLix.LoadModel;
import utils.Complex;
import utils.ComplexList;
import utils.Mode;

public class SolverViewTest {

    protected SolverView sv;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        sv = SolverView.getSolverView();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.onEdt(() -> {
            sv.mode.setSelectedIndex(0);
            sv.solver.setSelectedIndex(0);
            sv.dump.setSelected(false);
            sv.validateInputs();
        });
        SimuParams.setStandardMode();
        SimuParams.setUncertaintyMode(false);
    }

    /** DataProviderTest with the equation eq (first, so that the Params view's equation chooser keeps it). */
    static void useTestProvider(String eq, Complex min, Complex max) throws Exception {
        TestApp.onEdt(() -> {
            DataProviderTest dp = new DataProviderTest();
            // Removing first keeps the tag from appearing twice; if the tag is absent the removal
            // does nothing and it is still inserted at the front.
            dp.getEqTags().remove(eq);
            dp.getEqTags().add(0, eq);
            dp.setEqTag(eq);
            SimuParams.setDataProvider(dp);
            SimuParams.updateSimuParamsModel();
            SolverView.getSolverView().setMin(min);
            SolverView.getSolverView().setMax(max);
        });
    }

    /** Chooses the mode in the view and runs as the Run button does; returns the lists of modes of this run. */
    List<List<Mode>> run(int mode) throws Exception {
        TestApp.onEdt(() -> sv.mode.setSelectedIndex(mode));
        // Counting the lists before the run lets the slice hold only this run's lists; the copy
        // keeps later runs from changing it.
        int before = SimulationManager.getAllModes().size();
        TestApp.run();
        List<List<Mode>> all = SimulationManager.getAllModes();
        return new ArrayList<>(all.subList(before, all.size()));
    }

    static void assertClose(Complex expected, Complex actual, double tol) {
        // Passes when the modulus of the difference is below tol.
        assertTrue(expected + " expected, got " + actual, expected.minus(actual).abs() < tol);
    }

    static Complex closest(List<Mode> modes, Complex z) {
        return new ComplexList(Mode.modeList2ComplexList(modes)).getClosest(z);
    }

    /** Each sample of a profile of c on eq4 holds the two roots +-sqrt(c). */
    static void assertSqrtProfile(List<List<Mode>> run, double... cs) {
        assertEquals(cs.length, run.size());
        for (int k = 0; k < cs.length; k++) {
            List<Mode> modes = run.get(k);
            assertEquals(2, modes.size());
            // The closest modes to +10 and -10 pick the positive and negative roots; for c = 2
            // they are +1.41421 and -1.41421.
            assertClose(new Complex(Math.sqrt(cs[k]), 0), closest(modes, new Complex(10, 0)), 1e-4);
            assertClose(new Complex(-Math.sqrt(cs[k]), 0), closest(modes, new Complex(-10, 0)), 1e-4);
        }
    }

    void setProfile(String var, String begin, String end, String samples, int kind, String ratio) throws Exception {
        TestApp.onEdt(() -> {
            sv.variable.setSelectedItem(var);
            sv.begin.setText(begin);
            sv.end.setText(end);
            sv.nbSamples.setText(samples);
            // kind is a SimuParams profile index (linear or log); ratio is the step ratio of the
            // geometric profile.
            sv.profileKind.setSelectedIndex(kind);
            sv.ratio.setText(ratio);
        });
    }

    @Test
    public void profileSamplesLinearAndGeometricStepsAndDumpsTheModesAndTheMeshes() throws Exception {
        useTestProvider("eq4", new Complex(-3, -0.7), new Complex(3, 1.3));
        // Linear from 1 to 4 with 4 samples: c = 1, 2, 3, 4.
        setProfile("c", "1", "4", "4", SimuParams.linear, "2");
        TestApp.onEdt(() -> {
            sv.dump.setSelected(true);
            sv.outputKind.setSelectedIndex(SimuParams.tikz);
        });
        File modes = new File("exportMode.txt"), meshes = new File("exportMesh.txt");
        SimulationManager.clearAllModes(); // as View > Refresh does: the dump has two columns for each mode since the last refresh
        try {
            assertSqrtProfile(run(1), 1, 2, 3, 4);
            List<String> lines = Files.readAllLines(modes.toPath());
            // A header plus one line per sample (4), each with c and the real and imaginary parts
            // of the two modes: 5 columns.
            assertEquals("c Re_f1 Im_f1 Re_f2 Im_f2", lines.get(0).trim());
            assertEquals(5, lines.size());
            for (int k = 1; k < 5; k++) {
                String[] cols = lines.get(k).trim().split(" ");
                assertEquals(5, cols.length);
                // The first column is c = k and the second is +sqrt(k) or -sqrt(k), for k = 1 to
                // 4.
                assertEquals(k, Double.parseDouble(cols[0]), 1e-12);
                assertEquals(Math.sqrt(k), Math.abs(Double.parseDouble(cols[1])), 1e-4);
            }
            List<String> meshLines = Files.readAllLines(meshes.toPath());
            assertTrue(meshLines.size() > 0);
            for (String l : meshLines) {
                // Each mesh line holds 6 fields separated by whitespace.
                assertEquals(6, l.trim().split("\\s+").length);
            }
        } finally {
            // The files are deleted even when an assertion fails.
            modes.delete();
            meshes.delete();
        }
        TestApp.onEdt(() -> sv.dump.setSelected(false));
        // geometric: steps 1, 2 (ratio 2)
        setProfile("c", "1", "4", "3", SimuParams.log, "2");
        assertSqrtProfile(run(1), 1, 2, 4);
    }

    @Test
    public void profileEndsOnItsEndValueWhenTheStepsOvershootItByARoundingError() throws Exception {
        TestApp.onEdt(() -> {
            assertTrue(new LoadModel("duct").loadAndCompile());
            // n is set to 0 in the parameters view before the profile over L.
            ParamsView.getParamsView().varFields.get("n").setText("0");
        });
        // 1 + 6 * (1/6) is 2.0000000000000004
        setProfile("L", "1", "2", "7", SimuParams.linear, "2");
        List<List<Mode>> run = run(1);
        // Seven samples, the last one held at L = 2.
        assertEquals(7, run.size());
        // quarter wave modes of the duct at L = 2: 42.5, 127.5, ... 467.5
        List<Mode> last = run.get(6);
        assertEquals(6, last.size());
        for (int m = 0; m < 6; m++) {
            Complex root = new Complex(42.5 * (2 * m + 1), 0);
            assertClose(root, closest(last, root), 1e-3);
        }
    }

    @Test
    public void rombergFindsTheRootThatTheFirstCutOfTheMeshPassesThrough() throws Exception {
        // eq6: the double roots -pi, 0 and pi; the mesh is first cut at Re = 0
        useTestProvider("eq6", new Complex(-4, -1), new Complex(4, 1));
        // Uses the RombergAD solver instead of the default.
        TestApp.onEdt(() -> sv.solver.setSelectedItem("RombergAD"));
        List<Mode> modes = run(0).get(0);
        assertEquals(3, modes.size());
        for (double re : new double[]{-Math.PI, 0, Math.PI}) {
            assertClose(new Complex(re, 0), closest(modes, new Complex(re, 0)), 1e-3);
        }
    }

    @Test
    public void trackingFollowsEachRootAlongSqrtC() throws Exception {
        useTestProvider("eq4", new Complex(-3, -0.7), new Complex(3, 1.3));
        setProfile("c", "1", "4", "7", SimuParams.linear, "2");
        List<List<Mode>> all = run(2);
        assertSqrtProfile(all, 1, 1.5, 2, 2.5, 3, 3.5, 4);
        // the tracked modes keep their identity: the mode that starts at +1 ends at +2
        for (Mode m : all.get(all.size() - 1)) {
            // The sign of each final root's real part equals that of the mode with the same ID in
            // the first sample, so no root switched identity.
            assertEquals(Math.signum(m.getRoot().re()), Math.signum(Mode.findMode(all.get(0), m.getModeID()).getRoot().re()), 0);
        }
    }

    @Test
    public void stabilityMapHoldsTheLeastStableRootOfEachCell() throws Exception {
        // eq2: the single root a + I*b
        useTestProvider("eq2", new Complex(-0.37, -0.71), new Complex(3.13, 2.93));
        setProfile("a", "1", "2", "4", SimuParams.linear, "2");
        TestApp.onEdt(() -> {
            // The map takes nbStab = 3 steps on both axes, a in 1, 1.5, 2 and b in 0.5, 1, 1.5,
            // giving 9 lists stored row by row at index 3i + j.
            sv.secondVariable.setSelectedItem("b");
            sv.beginSecond.setText("0.5");
            sv.endSecond.setText("1.5");
            sv.nbStab.setText("3");
        });
        List<List<Mode>> all = run(3);
        for (Frame f : Frame.getFrames()) {
            if (f instanceof StabilityMapFrame) {
                // Map frames are detached from the graph observable and disposed, so they stay
                // registered for no later test.
                SimulationManager.getGraphObservable().deleteObserver((StabilityMapFrame) f);
                f.dispose();
            }
        }
        assertEquals(9, all.size());
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // The single root of cell (i, j) is a + ib, for example 1.5 + 1.5i at i = 1, j =
                // 2.
                assertClose(new Complex(1 + 0.5 * i, 0.5 + 0.5 * j), closest(all.get(3 * i + j), new Complex(0, 100)), 1e-4);
            }
        }
    }

    @Test
    public void fixedPointConvergesToTheRootOfTheDuct() throws Exception {
        TestApp.onEdt(() -> assertTrue(new LoadModel("ductFixedPoint").loadAndCompile()));
        TestApp.onEdt(() -> {
            // 40 iterations at most, with relaxation factor 0.5.
            sv.maxIt.setText("40");
            sv.fixedRelax.setSelected(true);
            sv.alpha.setText("0.5");
        });
        run(4);
        Complex z = SimulationManager.getLastModes().get(0).getRoot();
        assertEquals(260, SimuParams.getValue("fr"), 0); // the guess is put back
        TestApp.onEdt(() -> assertTrue(new LoadModel("duct").loadAndCompile()));
        run(0);
        // The fixed-point root must lie within 1e-3 of a root the standard solver finds for the
        // duct.
        assertClose(closest(SimulationManager.getLastModes(), z), z, 1e-3);
    }

    @Test
    public void choosingAModeClearsTheOthersAndShowsOnlyItsSettings() throws Exception {
        for (int i = 0; i < 5; i++) {
            final int m = i;
            TestApp.onEdt(() -> sv.mode.setSelectedIndex(m)); // the main window validates on the change
            assertEquals(m == 0, SimuParams.isStandardMode());
            assertEquals(m == 1, SimuParams.isProfileMode());
            assertEquals(m == 2, SimuParams.isTrackingMode());
            assertEquals(m == 3, SimuParams.isStabilityMapMode());
            assertEquals(m == 4, SimuParams.isAvspLikeMode());
            // The sampling panel shows for profile and tracking, the map panel for the stability
            // map, and the fixed-point panel for mode 4.
            assertEquals(m == 1 || m == 2, sv.samplingPanel.isVisible());
            assertEquals(m == 3, sv.mapPanel.isVisible());
            assertEquals(m == 4, sv.fixedPointPanel.isVisible());
        }
    }

    @Test
    public void aDomainFieldThatIsNotANumberGetsItsValueBack() throws Exception {
        TestApp.onEdt(() -> {
            sv.setMin(new Complex(10, -100));
            // A non-numeric minimum is replaced by the previous value 10, shown as "10.0", while
            // the valid maximum 400 is applied.
            sv.minRe.setText("ten");
            sv.maxRe.setText("400");
            sv.validateInputs();
        });
        assertEquals(10, SimuParams.getWmin().re(), 0);
        assertEquals("10.0", sv.minRe.getText());
        assertEquals(400, SimuParams.getWmax().re(), 0);
    }
}
