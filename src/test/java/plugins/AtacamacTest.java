/*
 * Tests the Atacamac plugin in two ways. For four burners, the generated model loads and compiles
 * both with identical and with separate burners, and both runs yield the same two modes. Through
 * the plugin loader, its Generate button sets the Params view's model file and a Burners variable
 * group. Generated model files and the plugins folder are removed in finally blocks, even when an
 * assertion fails.
 */
package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import javax.swing.JButton;

import org.junit.Test;

import WelsaLix.SimulationManager;
import WelsaLix.TestApp;
import carac.SimuParams;
import sytaLix.LoadModel;
import utils.Mode;
import view.MainWindow;
import view.ParamsView;

public class AtacamacTest {

    @Test
    public void identicalAndSeparateBurnersLoadAndGiveTheSameRoots() throws Exception {
        TestApp.start();
        // SimuParams is shared static state, so the run settings are fixed here instead of being
        // inherited from an earlier test.
        SimuParams.setStandardMode();
        SimuParams.setUncertaintyMode(false);
        final Atacamac a = new Atacamac();
        // The editor is built on the Swing thread before the burner count and layout are set on
        // the plugin.
        TestApp.onEdt(() -> a.getEditor());
        a.setNbTube(4);
        try {
            for (final boolean identical : new boolean[]{true, false}) {
                a.setIdentical(identical);
                TestApp.onEdt(() -> {
                    String name = a.generateModel();
                    assertEquals("plugins/Atacamac4Burners", name);
                    assertTrue(new LoadModel(name).loadAndCompile());
                });
                // Earlier modes are cleared first, so that the modes checked below come from this
                // run alone.
                SimulationManager.clearAllModes();
                TestApp.run();
                List<Mode> modes = SimulationManager.getLastModes();
                // Both layouts must give the same two modes: 23.13 + 0.42i with multiplicity 1,
                // and 57.11 - 0.02i found double.
                assertEquals(2, modes.size());
                assertEquals(23.13, modes.get(0).getRoot().re(), 0.01);
                assertEquals(0.42, modes.get(0).getRoot().im(), 0.01);
                assertEquals(1, modes.get(0).getMultiplicity());
                assertEquals(57.11, modes.get(1).getRoot().re(), 0.01);
                assertEquals(-0.02, modes.get(1).getRoot().im(), 0.01);
                assertEquals(2, modes.get(1).getMultiplicity());
            }
        } finally {
            // A folder can only be deleted once it is empty, so the model file is removed first.
            new File(LoadModel.getDir() + "plugins/Atacamac4Burners.stj").delete();
            new File(LoadModel.getDir() + "plugins").delete();
        }
    }

    @Test
    public void generateButtonKeepsTheFourIdenticalBurnersOfTheStart() throws Exception {
        MainWindow mw = TestApp.start();
        try {
            TestApp.onEdt(() -> {
                PluginLoader.loadPlugin("Atacamac");
                // The button is searched by the start of its label through every tab of the main
                // window, where the loaded plugin's tab sits.
                nTubesTest.find(mw.getTabbedPane(), JButton.class, b -> b.getText().startsWith("Generate")).doClick();
            });
            assertEquals("plugins/Atacamac4Burners", ParamsView.getParamsView().getModelFile());
            assertTrue(SimuParams.getVarsMap().containsKey("Burners"));
        } finally {
            TestApp.onEdt(() -> PluginLoader.removePlugin());
            new File(LoadModel.getDir() + "plugins/Atacamac4Burners.stj").delete();
            new File(LoadModel.getDir() + "plugins").delete();
        }
    }
}
