/*
 * Exercises the shared Params view of the running program. The tests choose a model from its combo
 * box, edit variable fields before a run and select an equation. They also check model text with
 * error reporting, and write, save and list model files. Package-visible fields and the model
 * editor are used directly. File tests delete their files and folder in finally blocks and rebuild
 * the model list, so later tests see the folder as it was.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

import org.junit.Test;

import WelsaLix.SimulationManager;
import WelsaLix.TestApp;
import carac.DataProviderTest;
import carac.SimuParams;
import sytaLix.LoadModel;
import utils.Complex;
import utils.Mode;

public class ParamsViewTest {

    protected ParamsView pv;

    @Test
    public void choosingAModelLoadsItsVariablesAndOptions() throws Exception {
        start();
        // Wmin is reset first, so the value checked after validateInputs must come from the chosen
        // model's options: 10 - 100i to 500 + 100i.
        SimuParams.setWmin(new Complex(0, 0));
        TestApp.onEdt(() -> pv.jComboBoxModel.setSelectedItem("duct"));
        assertEquals("duct", SimuParams.getDataProvider().getClass().getName());
        assertEquals("duct", pv.getModelFile());
        assertTrue(pv.getModelText().contains("returns _G(1,1)"));
        assertEquals(new HashSet<>(Arrays.asList("L", "xf", "c", "n", "tau")), pv.varFields.keySet());
        assertEquals("0.002", pv.varFields.get("tau").getText());
        SolverView.getSolverView().validateInputs();
        // Compared through toString rather than through Complex equality.
        assertEquals(new Complex(10, -100).toString(), SimuParams.getWmin().toString());
        assertEquals(new Complex(500, 100).toString(), SimuParams.getWmax().toString());
    }

    @Test
    public void editedVariableChangesTheRunAndBadTextIsRestored() throws Exception {
        start();
        SimuParams.setStandardMode();
        SimuParams.setUncertaintyMode(false);
        TestApp.onEdt(() -> new LoadModel("duct").loadAndCompile());
        SimuParams.setWmin(new Complex(10, -100));
        SimuParams.setWmax(new Complex(500, 100));
        TestApp.onEdt(() -> {
            pv.varFields.get("n").setText("0");
            // Invalid text for c; after the run the field shows 340.0 again.
            pv.varFields.get("c").setText("abc");
        });
        SimulationManager.clearAllModes();
        TestApp.run();
        assertEquals("340.0", pv.varFields.get("c").getText());
        List<Mode> modes = SimulationManager.getLastModes();
        assertEquals(3, modes.size());
        for (int m = 0; m < 3; m++) {
            // 85 + 170 m gives 85, 255 and 425, the odd multiples of 340/4, each with zero
            // imaginary part.
            assertEquals(85 + 170 * m, modes.get(m).getRoot().re(), 1e-3);
            assertEquals(0, modes.get(m).getRoot().im(), 1e-3);
        }
    }

    @Test
    public void chosenEquationReachesTheProvider() throws Exception {
        start();
        TestApp.onEdt(() -> {
            // The provider is set and the model refreshed before eq4 is chosen in the equation
            // combo box.
            SimuParams.setDataProvider(new DataProviderTest());
            SimuParams.updateSimuParamsModel();
            pv.jComboBoxEq.setSelectedItem("eq4");
        });
        // eq4: c_in^2 - c with c = 4
        assertEquals(0, SimuParams.getDataProvider().getCara(new Complex(2, 0)).abs(), 1e-12);
    }

    @Test
    public void checkModelShowsTheErrorLine() throws Exception {
        start();
        final ModelEditor ed = pv.getModelEditor();
        final String unknownVar = "_variables:\na = 1.0\n\n_equations:\nreturns c_in-b\n";
        final String stray = "_variables:\na = 1.0\n\n_equations:\nk = c_in*2\nreturns c_in $ a\n";
        TestApp.onEdt(() -> {
            pv.setModelText(unknownVar);
            assertFalse(new LoadModel("x").checkModel(pv.getModelText()));
            assertEquals("Error at line 5 : b", ed.jLabelError.getText());
            assertEquals(unknownVar.indexOf("returns"), ed.jTextAreaModel.getHighlighter().getHighlights()[0].getStartOffset());
            pv.setModelText(stray);
            assertFalse(new LoadModel("x").checkModel(pv.getModelText()));
            assertEquals("Error at line 6 : $", ed.jLabelError.getText());
            assertEquals(stray.indexOf("returns"), ed.jTextAreaModel.getHighlighter().getHighlights()[0].getStartOffset());
            // A valid text passes and clears every highlight, although it is checked without being
            // placed in the view.
            assertTrue(new LoadModel("x").checkModel(unknownVar.replace("-b", "-a")));
            assertEquals(0, ed.jTextAreaModel.getHighlighter().getHighlights().length);
        });
    }

    @Test
    public void newAndSavedModelsAreWrittenAndListed() throws Exception {
        start();
        File file = new File(LoadModel.getDir() + "tmpNewModel.stj");
        File sub = new File(LoadModel.getDir() + "tmpSub");
        try {
            TestApp.onEdt(() -> {
                try {
                    pv.newModel("tmpNewModel.stj");
                } catch (Exception e) {
                    // newModel throws a checked exception, so it is wrapped to leave the Runnable
                    // and reach the test through invokeAndWait.
                    throw new IllegalStateException(e);
                }
            });
            assertEquals("tmpNewModel", pv.getModelFile());
            // The new file holds exactly the text shown in the editor.
            assertEquals(pv.getModelText(), new String(Files.readAllBytes(file.toPath())));
            TestApp.onEdt(() -> assertTrue(new LoadModel(pv.getModelFile()).loadAndCompile()));
            pv.setModelText(pv.getModelText().replace("a = 1.0", "a = 2.0"));
            pv.saveModel();
            // After the edit and saveModel, the file holds a = 2.0.
            assertTrue(new String(Files.readAllBytes(file.toPath())).contains("a = 2.0"));
            // models of sub-folders are listed with their folder
            sub.mkdir();
            Files.copy(file.toPath(), new File(sub, "inSub.stj").toPath());
            TestApp.onEdt(() -> pv.resetListOfStjFiles());
            // The copy is listed under its folder and name without .stj, as tmpSub/inSub.
            assertTrue(((DefaultComboBoxModel<String>) pv.jComboBoxModel.getModel()).getIndexOf("tmpSub/inSub") >= 0);
        } finally {
            file.delete();
            new File(sub, "inSub.stj").delete();
            sub.delete();
            // The list is rebuilt after the deletions so that the removed models do not stay in
            // the combo box for later tests.
            TestApp.onEdt(() -> pv.resetListOfStjFiles());
        }
    }

    protected void start() throws Exception {
        TestApp.start();
        // pv is fetched only after the program has started, so it refers to the view of the main
        // window.
        pv = ParamsView.getParamsView();
    }
}
