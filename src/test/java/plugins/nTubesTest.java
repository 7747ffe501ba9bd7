/*
 * Drives the nTubes plugin's editor as a user would, finding its widgets by the values they show.
 * It then generates, loads and compiles the model and checks either the provider or the solved
 * modes against known results. Each test builds a fresh plugin and editor after the program
 * starts, and each generated model name is recorded so that teardown can delete the file. The
 * checks cover quarter-wave roots of tubes without a flame, a closed form for a one-flame layout,
 * invalid field text, and how the flame shape moves the heat release.
 */
package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import WelsaLix.SimulationManager;
import WelsaLix.TestApp;
import carac.DataProvider;
import carac.SimuParams;
import sytaLix.LoadModel;
import utils.Complex;
import utils.Mode;

public class nTubesTest {

    protected nTubes p;
    protected JPanel editor;
    /**
     * The names of the models written by load, relative to the models folder, in order of
     * generation.
     */
    protected List<String> generated = new ArrayList<>();

    /** The first component under c of class cls that passes the test. */
    static <T> T find(Container c, Class<T> cls, Predicate<T> test) {
        for (Component k : c.getComponents()) {
            if (cls.isInstance(k) && test.test(cls.cast(k))) {
                return cls.cast(k);
            }
            // Each child's subtree is searched before the next sibling, so the first match in tree
            // order wins. Null is returned when nothing under c passes.
            T t = k instanceof Container ? find((Container) k, cls, test) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /**
     * A field is found by its current text, so the search must happen before that text changes. It
     * returns the first field that shows exactly that string, such as the default 0.4 or 300.
     */
    protected JTextField field(Container c, String text) {
        return find(c, JTextField.class, f -> f.getText().equals(text));
    }

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        SimuParams.setStandardMode();
        SimuParams.setUncertaintyMode(false);
        p = new nTubes();
        // The editor is built on the Swing thread and kept so that tests can search it.
        TestApp.onEdt(() -> editor = p.getEditor());
    }

    @After
    public void tearDown() {
        for (String name : generated) {
            new File(LoadModel.getDir() + name + ".stj").delete();
        }
        // Deleting the folder succeeds only when it is empty, so any other files left in it are
        // kept.
        new File(LoadModel.getDir() + "plugins").delete();
    }

    /** Generates and loads the model of the editor's values. */
    protected DataProvider load() throws Exception {
        // The name is recorded before the load assertion, so the file is deleted even when
        // compiling fails.
        TestApp.onEdt(() -> {
            p.validateInputs();
            generated.add(p.generateModel());
            assertTrue(new LoadModel(generated.get(generated.size() - 1)).loadAndCompile());
        });
        // After loadAndCompile, SimuParams holds the loaded model as its provider, which is what
        // this method returns.
        return SimuParams.getDataProvider();
    }

    protected List<Mode> solve() throws Exception {
        load();
        // Modes of earlier tests are cleared so that getLastModes returns only the modes of the
        // run below.
        SimulationManager.clearAllModes();
        TestApp.run();
        return SimulationManager.getLastModes();
    }

    @Test
    public void editorValuesReachTheModelAndTubesWithoutFlameHaveQuarterWaveRoots() throws Exception {
        TestApp.onEdt(() -> {
            // The tube length goes from 0.4 to 0.8 and the temperature from 300 to 400, with each
            // field picked by its default text.
            field(editor, "0.4").setText("0.8");
            field(editor, "300").setText("400");
            // The spinner showing 2 sets three tubes, and the three-entry combo box is set to its
            // first entry.
            find(editor, JSpinner.class, s -> s.getValue().equals(2)).setValue(3);
            find(editor, JComboBox.class, b -> b.getItemCount() == 3).setSelectedIndex(0);
        });
        List<Mode> modes = solve();
        assertEquals("plugins/nTubes3", generated.get(0));
        // Sound speed sqrt(1.4 * 286.7 * 400), about 400.7.
        double c = Math.sqrt(1.4 * 286.7 * 400);
        assertEquals(3, modes.size());
        for (int m = 1; m <= 3; m++) {
            // Quarter-wave frequencies (2m - 1) c / (4 * 0.8): about 125.2, 375.7 and 626.1 for m
            // = 1, 2, 3, with zero imaginary part.
            assertEquals((2 * m - 1) * c / (4 * 0.8), modes.get(m - 1).getRoot().re(), 1e-3);
            assertEquals(0, modes.get(m - 1).getRoot().im(), 1e-3);
        }
    }

    /**
     * The closed form of tubes of one section, closed inlet, open outlet and one n/tau flame:
     * cos(k x2) cos(k x1) - (1 + F) sin(k x2) sin(k x1), x1 from the inlet to the heat release, x2 = Ltot - x1.
     */
    static Complex closedForm(Complex f, double x1, double n, double tau) {
        // k is w / c, and c comes from the current T in SimuParams, so the form follows the model
        // that was loaded last.
        Complex w = f.times(2 * Math.PI);
        Complex k = w.divides(Math.sqrt(1.4 * 286.7 * SimuParams.getValue("T")));
        // F = n exp(i w tau) is the n-tau flame's response at w.
        Complex F = Complex.exp(Complex.I().times(w).times(tau)).times(n);
        double x2 = SimuParams.getValue("Ltot") - x1;
        return Complex.cos(k.times(x2)).times(Complex.cos(k.times(x1)))
                .minus(Complex.One().plus(F).times(Complex.sin(k.times(x2))).times(Complex.sin(k.times(x1))));
    }

    @Test
    public void nTauFlameAndOneSharpGaussianFromAFitFileGiveTheClosedFormOfTheTubes() throws Exception {
        // The test expects this one-line fit file to reproduce the n-tau flame with n = 0.5 and
        // tau = 0.002, and it reads delay_1 back as 0.002.
        File fit = File.createTempFile("impulse", ".fit");
        try (PrintWriter w = new PrintWriter(fit)) {
            w.println("0.5, 0.002, 0");
        }
        Complex z = new Complex(300, 20);
        try {
            TestApp.onEdt(() -> {
                JTextField n = field(editor, "7.0");
                n.setText("0.5");
                // The delay field is searched only inside the gain field's parent, so the 0.01
                // edited belongs to the same flame row.
                field(n.getParent(), "0.01").setText("0.002");
                find(editor, JSpinner.class, s -> s.getValue().equals(2)).setValue(3);
            });
            // 3 tubes of 0.4/3, the flame between tubes 1 and 2, its heat released at its end (2D flame of l/10)
            double x1 = 0.4 / 3 + 0.4 / 30;
            Complex nTau = load().getCara(z);
            // The tolerance scales with the result's magnitude, 1e-9 relative, because the value
            // at 300 + 20i need not be near 1.
            assertEquals(0, nTau.minus(closedForm(z, x1, 0.5, 0.002)).abs(), 1e-9 * nTau.abs());
            TestApp.onEdt(() -> {
                // This selects the third flame model, turns on loading from a fit file and points
                // the path field at the temporary file.
                find(editor, JComboBox.class, b -> b.getItemCount() == 3).setSelectedIndex(2);
                find(editor, JCheckBox.class, b -> b.getText().equals("Load fit file")).doClick();
                field(editor, "./impulse.fit").setText(fit.getPath());
            });
            Complex ftf = load().getCara(z);
            assertEquals(0.002, SimuParams.getValue("delay_1"), 0);
            assertEquals(0, ftf.minus(closedForm(z, x1, 0.5, 0.002)).abs(), 1e-9 * ftf.abs());
        } finally {
            fit.delete();
        }
    }

    @Test
    public void aFieldThatIsNotANumberGivesTheModelTheValueThatItShows() throws Exception {
        JTextField temp = field(editor, "300");
        TestApp.onEdt(() -> {
            temp.setText("500");
            // The action event commits 500 before the text becomes invalid. Even so, after load
            // the field shows 300.0 and T stays 300.
            temp.postActionEvent();
            temp.setText("abc");
        });
        load();
        assertEquals("300.0", temp.getText());
        assertEquals(300, SimuParams.getValue("T"), 0);
    }

    @Test
    public void nbGaussFtfCompilesWithDefaultVariablesAndAConicalFlameReleasesHeatHalfway() throws Exception {
        TestApp.onEdt(() -> find(editor, JComboBox.class, b -> b.getItemCount() == 3).setSelectedIndex(2));
        DataProvider flat = load();
        // With the third flame model and default values, the FTF group holds nine variables:
        // gain_1 = 7/3, about 2.333; delay_2 = 0.02/3, about 0.00667; std_3 = 0.01/6, about
        // 0.00167.
        assertEquals(9, SimuParams.getVarsMap().get("FTF").size());
        assertEquals(7.0 / 3, SimuParams.getValue("gain_1"), 1e-12);
        assertEquals(2 * 0.01 / 3, SimuParams.getValue("delay_2"), 1e-12);
        assertEquals(0.01 / 6, SimuParams.getValue("std_3"), 1e-12);
        // Selects the second flame shape. The provider loaded next is compared against the flat
        // one kept from the previous load.
        TestApp.onEdt(() -> find(editor, JComboBox.class, b -> b.getItemCount() == 2).setSelectedIndex(1));
        DataProvider conical = load();
        Complex z = new Complex(300, 10);
        // With equal flame lengths the two providers differ. With the conical length doubled to
        // 0.02, they agree to 1e-9 relative, so the conical flame releases its heat where a flat
        // flame of half its length does.
        flat.setValue("flamelength", 0.01);
        conical.setValue("flamelength", 0.01);
        // Compared as strings, so any difference in the printed digits counts.
        assertNotEquals(flat.getCara(z).toString(), conical.getCara(z).toString());
        conical.setValue("flamelength", 0.02);
        assertEquals(0, flat.getCara(z).minus(conical.getCara(z)).abs(), 1e-9 * flat.getCara(z).abs());
    }
}
