/*
 * Checks the results tab: the Run button lists one line per root of the duct model with timing
 * statistics, uncertainty output prints the mean and standard deviations of stored samples, and
 * displayRoots reuses its plot window only while it stays open.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import WelsaLix.SimulationManager;
import WelsaLix.TestApp;
import carac.SimuParams;
import sytaLix.LoadModel;
import utils.Complex;
import utils.Mode;

public class ResultsViewTest {

    @Test
    public void runButtonListsTheRootsAndTheStatistics() throws Exception {
        final ResultsView rv = TestApp.start().resultsView;
        SimuParams.setStandardMode();
        SimuParams.setUncertaintyMode(false);
        TestApp.onEdt(() -> new LoadModel("duct").loadAndCompile());
        SimulationManager.clearAllModes(); // else the modes take the IDs of the last run's
        // The click and the check that the button reads Stop share one event-thread task, so the
        // label is seen while the run is in progress.
        TestApp.runAndWait(() -> {
            try {
                TestApp.onEdt(() -> {
                    rv.jButtonRun.doClick();
                    assertEquals("Stop", rv.jButtonRun.getText());
                });
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // n = 0.5: 78.82-7.15i, 225.30-97.09i, 267.50+4.19i, 431.43-4.83i
        String[] lines = rv.jTextAreaResults.getText().split("\n");
        // Four roots of the duct at n = 0.5 give four lines; the patterns accept further digits
        // after the shown ones.
        assertEquals(4, lines.length);
        assertTrue(lines[0], lines[0].matches("Mode 1 : 78\\.8\\d* - 7\\.1\\d*i   multiplicity 1"));
        assertTrue(lines[2], lines[2].matches("Mode 3 : 267\\.\\d* \\+ 4\\.1\\d*i   multiplicity 1"));
        assertTrue(rv.jTextAreaStat.getText().contains("Elapsed time"));
        // After the run the progress bar is full and the button reads Run again.
        assertEquals(100, rv.jProgressBar.getValue());
        assertEquals("Run", rv.jButtonRun.getText());
    }

    @Test
    public void uncertaintiesListTheMeanAndTheStandardDeviations() throws Exception {
        final ResultsView rv = TestApp.start().resultsView;
        SimulationManager.clearStats();
        // Two samples of mode 4, at 100+100i and 300-100i, give the mean 200+0i, and deviations of
        // plus or minus 100 give a standard deviation of 100 in each part when divided by the
        // sample count 2.
        SimulationManager.getStats().addSample(Arrays.asList(new Mode(new Complex(100, 100), 4, 1)));
        SimulationManager.getStats().addSample(Arrays.asList(new Mode(new Complex(300, -100), 4, 1)));
        // The true flag selects the uncertainty layout that prints mean and standard deviations.
        rv.displayResultText(Arrays.asList(new Mode(new Complex(300, -100), 4, 1)), true);
        TestApp.onEdt(() -> { });
        assertEquals("Mode 4 : mean 200 + 0i   std dev 100 ; 100i\n", rv.jTextAreaResults.getText());
    }

    @Test
    public void displayRootsReusesTheOpenPlotOnly() throws Exception {
        final ResultsView rv = TestApp.start().resultsView;
        // The first call opens a plot; a second call while it is open must keep the same frame.
        rv.displayRoots();
        TestApp.onEdt(() -> { });
        ModeFieldFrame first = rv.modeFieldFrame;
        rv.displayRoots();
        TestApp.onEdt(() -> first.dispose());
        assertSame(first, rv.modeFieldFrame);
        // Once the first frame is disposed, the next call must create a new one.
        rv.displayRoots();
        TestApp.onEdt(() -> rv.modeFieldFrame.dispose());
        assertNotSame(first, rv.modeFieldFrame);
    }
}
