package sytaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import WelsaLix.SimulationManager;
import WelsaLix.TestApp;
import carac.DataProvider;
import carac.SimuParams;
import utils.Complex;
import utils.Mode;

public class LoadModelTest {

    @Test
    public void shippedDuctWithoutFlameHasQuarterWaveRoots() throws Exception {
        TestApp.start();
        assertTrue(new LoadModel("duct").loadAndCompile());
        assertEquals("duct", SimuParams.getDataProvider().getClass().getName());
        SimuParams.setValue("n", 0);
        try {
            SimulationManager.clearAllModes();
            TestApp.run();
            List<Mode> modes = SimulationManager.getLastModes();
            assertEquals(3, modes.size());
            for (int m = 1; m <= 3; m++) {
                Complex root = modes.get(m - 1).getRoot();
                assertEquals((2 * m - 1) * 340.0 / 4, root.re(), 1e-3);
                assertEquals(0, root.im(), 1e-3);
            }
        } finally {
            SimuParams.setValue("n", 0.5);
        }
    }

    @Test
    public void badModelsReportTheirLineAndToken() throws Exception {
        TestApp.start();
        STJParserParser parser = parse("_variables:\na = 1.0\n_equations:\nreturns c_in - b\n");
        assertTrue(parser.errorOccured);
        assertEquals("b", parser.tokenErr);
        assertFalse(new LoadModel("x").checkModel("_variables:\na = 1.0\n_equations:\nreturns c_in - b\n"));

        parser = parse("_variables:\na = 1.0\n_equations:\nreturns c_in $ a\n");
        assertTrue(parser.errorOccured);
        assertEquals(4, parser.lineErr);
        assertEquals("$", parser.tokenErr);
        assertTrue(new LoadModel("x").checkModel("_variables:\na = 1.0\n_equations:\nreturns c_in - a\n"));
    }

    @Test
    public void severalEquationsAndPolesGenerateTheirTagsAndPoles() throws Exception {
        TestApp.start();
        File file = new File(LoadModel.getDir() + "multiTest.stj");
        PrintWriter w = new PrintWriter(file, "UTF-8");
        w.println("_variables:\nmain:\nminimum = 2.0 # keywords may begin a name #\nexpo = 1.0E-4\ndetail = 2000000.0");
        w.println("_dependants:\nshift = minimum^2 - 1\n_poles:\nminimum+1, 3.5\n_options:\nmin = -5, -1\nmax = 5, 1");
        w.println("_equations:\nx = c_in - minimum\n_M = [x, 1][0, 1]\neqA:\nreturns det(_M)*expo/expo\neqB: # square #\nreturns c_in^2 - detail/1000000.0 + shift - 3");
        w.close();
        try {
            assertTrue(new LoadModel("multiTest").loadAndCompile());
        } finally {
            file.delete();
        }
        DataProvider dp = SimuParams.getDataProvider();
        assertEquals(new HashSet<String>(Arrays.asList("eqA", "eqB")), new HashSet<String>(dp.getEqTags()));
        assertEquals(2, dp.getPoles().size());
        assertEquals(3, dp.getPoles().get(0).re(), 0);
        assertEquals(3.5, dp.getPoles().get(1).re(), 0);
        dp.setEqTag("eqA");
        assertEquals(1.5, dp.getCara(new Complex(3.5, 0)).re(), 1e-12);
        assertEquals(1.0, dp.getCaraAD(new Complex(3.5, 0)).getDz().re(), 1e-12);
        dp.setEqTag("eqB");
        assertEquals(7, dp.getCara(new Complex(3, 0)).re(), 1e-12);
        assertEquals(6, dp.getCaraAD(new Complex(3, 0)).getDz().re(), 1e-12);
    }

    protected static STJParserParser parse(String model) throws Exception {
        STJParserLexer lexer = new STJParserLexer(new org.antlr.runtime.ANTLRStringStream(model + " %EOF"));
        STJParserParser parser = new STJParserParser(new org.antlr.runtime.CommonTokenStream(lexer));
        parser.reset();
        parser.testParser();
        return parser;
    }
}
