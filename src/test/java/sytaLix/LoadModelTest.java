/*
 * Checks that the model language of .stj files compiles into a working provider. The models cover
 * several tagged equations, poles computed from variables, dependant variables, # comments and a
 * matrix assigned more than once. A helper writes the lines to the models folder, loads them on
 * the Swing thread and deletes the file whatever the outcome. The tests then query the provider
 * left in SimuParams for values and derivatives.
 */
package sytaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

import WelsaLix.TestApp;
import carac.DataProvider;
import carac.SimuParams;
import utils.Complex;

public class LoadModelTest {

    /** Writes the lines into models/NAME.stj, loads the model as the Params view does, and deletes the file. */
    static boolean load(String name, String... lines) throws Exception {
        TestApp.start();
        File file = new File(LoadModel.getDir() + name + ".stj");
        PrintWriter w = new PrintWriter(file, "UTF-8");
        for (String l : lines) {
            w.println(l);
        }
        w.close();
        // A one-element array lets the lambda that runs on the Swing thread hand back its result.
        final boolean[] loaded = new boolean[1];
        try {
            TestApp.onEdt(() -> loaded[0] = new LoadModel(name).loadAndCompile());
        } finally {
            // The file is deleted even when loading throws, so no test model is left in the models
            // folder.
            file.delete();
        }
        return loaded[0];
    }

    @Test
    public void severalEquationsAndPolesGenerateTheirTagsAndPoles() throws Exception {
        // With minimum = 2, the first pole minimum + 1 is 3 and shift = 2^2 - 1 = 3.
        assertTrue(load("multiTest",
                "_variables:\nmain:\nminimum = 2.0 # keywords may begin a name #\nexpo = 1.0E-4\ndetail = 2000000.0",
                "_dependants:\nshift = minimum^2 - 1\n_poles:\nminimum+1, 3.5\n_options:\nmin = -5, -1\nmax = 5, 1",
                "_equations:\nx = c_in - minimum\n_M = [x, 1][0, 1]\neqA:\nreturns det(_M)*expo/expo\neqB: # square #\nreturns c_in^2 - detail/1000000.0 + shift - 3"));
        DataProvider dp = SimuParams.getDataProvider();
        assertEquals(new HashSet<String>(Arrays.asList("eqA", "eqB")), new HashSet<String>(dp.getEqTags()));
        assertEquals(2, dp.getPoles().size());
        assertEquals(3, dp.getPoles().get(0).re(), 0);
        assertEquals(3.5, dp.getPoles().get(1).re(), 0);
        dp.setEqTag("eqA");
        // For eqA at 3.5: x = 3.5 - 2 = 1.5, det([1.5, 1][0, 1]) = 1.5, expo/expo cancels, and the
        // derivative is 1.
        assertEquals(1.5, dp.getCara(new Complex(3.5, 0)).re(), 1e-12);
        assertEquals(1.0, dp.getCaraAD(new Complex(3.5, 0)).getDz().re(), 1e-12);
        dp.setEqTag("eqB");
        // For eqB at 3: 9 - 2000000/1000000 + 3 - 3 = 7, and the derivative 2 * c_in is 6.
        assertEquals(7, dp.getCara(new Complex(3, 0)).re(), 1e-12);
        assertEquals(6, dp.getCaraAD(new Complex(3, 0)).getDz().re(), 1e-12);
    }

    @Test
    public void aNameWithACapitalIAndAReassignedMatrixCompile() throws Exception {
        assertTrue(load("reassignTest",
                "_variables:\nmain:\nInlet = 3.0\n_options:\nmin = -5, -1\nmax = 5, 1",
                "_equations:\n_M = [c_in, Inlet][0, 1]\n_M = _M*_M\nx = det(_M)\n_M = [x, 0][0, 1]\nreturns det(_M) + Inlet"));
        DataProvider dp = SimuParams.getDataProvider();
        // At c_in = 2: [2, 3][0, 1] squared is [4, 9][0, 1] with det 4, then det([4, 0][0, 1]) + 3
        // = 7. The derivative of c_in^2 is 4.
        assertEquals(7, dp.getCara(new Complex(2, 0)).re(), 1e-12);
        assertEquals(4, dp.getCaraAD(new Complex(2, 0)).getDz().re(), 1e-12);
    }
}
