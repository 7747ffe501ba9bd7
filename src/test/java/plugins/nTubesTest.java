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
    protected List<String> generated = new ArrayList<>();

    /** The first component under c of class cls that passes the test. */
    static <T> T find(Container c, Class<T> cls, Predicate<T> test) {
        for (Component k : c.getComponents()) {
            if (cls.isInstance(k) && test.test(cls.cast(k))) {
                return cls.cast(k);
            }
            T t = k instanceof Container ? find((Container) k, cls, test) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    protected JTextField field(Container c, String text) {
        return find(c, JTextField.class, f -> f.getText().equals(text));
    }

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        SimuParams.setStandardMode();
        SimuParams.setUncertaintyMode(false);
        p = new nTubes();
        TestApp.onEdt(() -> editor = p.getEditor());
    }

    @After
    public void tearDown() {
        for (String name : generated) {
            new File(LoadModel.getDir() + name + ".stj").delete();
        }
        new File(LoadModel.getDir() + "plugins").delete();
    }

    /** Generates and loads the model of the editor's values. */
    protected DataProvider load() throws Exception {
        TestApp.onEdt(() -> {
            p.validateInputs();
            generated.add(p.generateModel());
            assertTrue(new LoadModel(generated.get(generated.size() - 1)).loadAndCompile());
        });
        return SimuParams.getDataProvider();
    }

    protected List<Mode> solve() throws Exception {
        load();
        SimulationManager.clearAllModes();
        TestApp.run();
        return SimulationManager.getLastModes();
    }

    @Test
    public void editorValuesReachTheModelAndTubesWithoutFlameHaveQuarterWaveRoots() throws Exception {
        TestApp.onEdt(() -> {
            field(editor, "0.4").setText("0.8");
            field(editor, "300").setText("400");
            find(editor, JSpinner.class, s -> s.getValue().equals(2)).setValue(3);
            find(editor, JComboBox.class, b -> b.getItemCount() == 3).setSelectedIndex(0);
        });
        List<Mode> modes = solve();
        assertEquals("plugins/nTubes3", generated.get(0));
        double c = Math.sqrt(1.4 * 286.7 * 400);
        assertEquals(3, modes.size());
        for (int m = 1; m <= 3; m++) {
            assertEquals((2 * m - 1) * c / (4 * 0.8), modes.get(m - 1).getRoot().re(), 1e-3);
            assertEquals(0, modes.get(m - 1).getRoot().im(), 1e-3);
        }
    }

    @Test
    public void nTauFlameMovesRootsOffTheAxisAndOneSharpGaussianFromAFitFileGivesTheSame() throws Exception {
        File fit = File.createTempFile("impulse", ".fit");
        try (PrintWriter w = new PrintWriter(fit)) {
            w.println("0.5, 0.002, 0");
        }
        try {
            TestApp.onEdt(() -> {
                JTextField n = field(editor, "7.0");
                n.setText("0.5");
                field(n.getParent(), "0.01").setText("0.002");
            });
            List<Mode> nTau = solve();
            assertTrue(nTau.size() >= 3);
            for (Mode m : nTau) {
                assertTrue(Math.abs(m.getRoot().im()) > 1);
            }
            TestApp.onEdt(() -> {
                find(editor, JComboBox.class, b -> b.getItemCount() == 3).setSelectedIndex(2);
                find(editor, JCheckBox.class, b -> b.getText().equals("Load fit file")).doClick();
                field(editor, "./impulse.fit").setText(fit.getPath());
            });
            List<Mode> ftf = solve();
            assertEquals(0.002, SimuParams.getValue("delay_1"), 0);
            assertEquals(nTau.size(), ftf.size());
            for (int i = 0; i < ftf.size(); i++) {
                assertEquals(0, nTau.get(i).getRoot().minus(ftf.get(i).getRoot()).abs(), 1e-3);
            }
        } finally {
            fit.delete();
        }
    }

    @Test
    public void nbGaussFtfCompilesWithDefaultVariablesAndAConicalFlameReleasesHeatHalfway() throws Exception {
        TestApp.onEdt(() -> find(editor, JComboBox.class, b -> b.getItemCount() == 3).setSelectedIndex(2));
        DataProvider flat = load();
        assertEquals(9, SimuParams.getVarsMap().get("FTF").size());
        assertEquals(7.0 / 3, SimuParams.getValue("gain_1"), 1e-12);
        assertEquals(2 * 0.01 / 3, SimuParams.getValue("delay_2"), 1e-12);
        assertEquals(0.01 / 6, SimuParams.getValue("std_3"), 1e-12);
        TestApp.onEdt(() -> find(editor, JComboBox.class, b -> b.getItemCount() == 2).setSelectedIndex(1));
        DataProvider conical = load();
        Complex z = new Complex(300, 10);
        flat.setValue("flamelength", 0.01);
        conical.setValue("flamelength", 0.01);
        assertNotEquals(flat.getCara(z).toString(), conical.getCara(z).toString());
        conical.setValue("flamelength", 0.02);
        assertEquals(0, flat.getCara(z).minus(conical.getCara(z)).abs(), 1e-9 * flat.getCara(z).abs());
    }
}
