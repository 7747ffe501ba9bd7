/*
 * Runs the uncertainty mode from the solver tab. Ticking its checkbox adds the uncertainties tab,
 * and each run stores a nominal list of modes plus one list per draw. The tests compare the
 * statistics with the spread expected from the chosen law and relative uncertainty. tearDown
 * unticks the box if needed, validates and restores standard, non-uncertainty parameters.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;

import WelsaLix.SimulationManager;
import WelsaLix.TestApp;
import carac.SimuParams;
import sytaLix.LoadModel;
import utils.Complex;
import utils.Mode;

public class UncertaintiesViewTest {

    @After
    public void tearDown() throws Exception {
        TestApp.onEdt(() -> {
            // Clicks only when ticked, so the box always ends unticked.
            if (SolverView.getSolverView().getUncertaintiesCheckBox().isSelected()) {
                SolverView.getSolverView().getUncertaintiesCheckBox().doClick();
            }
            SolverView.getSolverView().validateInputs();
        });
        SimuParams.setStandardMode();
        SimuParams.setUncertaintyMode(false);
    }

    @Test
    public void uniformAndGaussianDrawsSpreadTheRootWithTheUncertainty() throws Exception {
        MainWindow mw = TestApp.start();
        // eq4: roots +-sqrt(c), c = 4
        SolverViewTest.useTestProvider("eq4", new Complex(-3, -0.7), new Complex(3, 1.3));
        final UncertaintiesView uv = UncertaintiesView.getUncertaintiesView();
        TestApp.onEdt(() -> {
            SolverView.getSolverView().mode.setSelectedIndex(0);
            SolverView.getSolverView().getUncertaintiesCheckBox().doClick();
        });
        assertTrue(mw.getTabbedPane().indexOfComponent(uv) >= 0);
        // Laws 0 (uniform) and 1 (gaussian), each with relative uncertainties 0.01 and 0.1 on c.
        for (int law = 0; law < 2; law++) {
            for (double u : new double[]{0.01, 0.1}) {
                final int l = law;
                TestApp.onEdt(() -> {
                    uv.nCalc.setText("100");
                    uv.law.setSelectedIndex(l);
                    uv.fields.get("c").setText(String.valueOf(u));
                });
                int before = SimulationManager.getAllModes().size();
                TestApp.run();
                // 100 draws plus one nominal list per run.
                assertEquals(before + 101, SimulationManager.getAllModes().size());
                List<Complex> mean = SimulationManager.getStats().getMean();
                // The order of the means is not fixed, so the index of the positive root is
                // picked.
                int i = mean.get(0).re() > 0 ? 0 : 1;
                // root 2*sqrt(1 + u*d): standard deviation u*std(d), 1/sqrt(3) for the uniform law, 1 for the gaussian one
                double expected = law == 0 ? u / Math.sqrt(3) : u;
                // The mean of the positive root lies within one expected deviation of 2; for the
                // uniform law at u = 0.01 that is 0.01 / sqrt(3), about 0.0058.
                assertEquals(2, mean.get(i).re(), expected);
                double ratio = SimulationManager.getStats().getStdevReal().get(i) / expected;
                // With 100 draws the measured deviation must fall within 30 % of the expected one.
                assertTrue(law + " " + u + ": " + ratio, ratio > 0.7 && ratio < 1.3);
            }
        }
        TestApp.onEdt(() -> SolverView.getSolverView().getUncertaintiesCheckBox().doClick());
        // Unticking removes the uncertainties tab again.
        assertTrue(mw.getTabbedPane().indexOfComponent(uv) < 0);
    }

    @Test
    public void aRunAfterAnotherRunDrawsAroundItsOwnModes() throws Exception {
        TestApp.start();
        final UncertaintiesView uv = UncertaintiesView.getUncertaintiesView();
        TestApp.onEdt(() -> {
            assertTrue(new LoadModel("duct").loadAndCompile());
            SolverView.getSolverView().mode.setSelectedIndex(0);
        });
        TestApp.run(); // a standard run at L = 1: 4 modes
        TestApp.onEdt(() -> {
            ParamsView.getParamsView().varFields.get("L").setText("2");
            SolverView.getSolverView().getUncertaintiesCheckBox().doClick();
            uv.nCalc.setText("20");
            uv.law.setSelectedIndex(0);
            for (String v : uv.fields.keySet()) {
                // Only c gets a 1 % uncertainty; every other variable gets 0.
                uv.fields.get(v).setText(v.equals("c") ? "0.01" : "0");
            }
        });
        TestApp.run();
        // c +-1 % (uniform) moves each root of the duct at L = 2 by less than 1 % of it
        List<Mode> nominal = SimulationManager.getAllModes().get(SimulationManager.getAllModes().size() - 21);
        List<Complex> mean = SimulationManager.getStats().getMean();
        List<Double> std = SimulationManager.getStats().getStdevReal();
        assertEquals(7, nominal.size());
        assertEquals(7, std.size());
        for (int i = 0; i < 7; i++) {
            double size = nominal.get(i).getRoot().abs();
            // Each mean lies within 1 % of the root's modulus, and each deviation is positive and
            // below that bound.
            assertEquals(0, nominal.get(i).getRoot().minus(mean.get(i)).abs(), 0.01 * size);
            assertTrue(i + ": " + std.get(i), std.get(i) > 0 && std.get(i) < 0.01 * size);
        }
    }
}
