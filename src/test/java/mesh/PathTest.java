/*
 * Checks that both Romberg schemes of Path report no convergence on a segment that passes just
 * below a root of the test provider, and that the plain scheme stops early. The provider and its
 * characteristic equation are replaced on the Swing thread before any integral is computed.
 */
package mesh;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import WelsaLix.TestApp;
import carac.DataProviderTest;
import carac.EqCarac;
import carac.SimuParams;
import utils.Complex;

public class PathTest {

    @Test
    public void rombergSchemesGiveUpOnAPathThatPassesCloseToARoot() throws Exception {
        TestApp.start();
        TestApp.onEdt(() -> {
            DataProviderTest dp = new DataProviderTest();
            dp.setEqTag("eq1"); // the root 0
            SimuParams.setDataProvider(dp);
            SimuParams.updateEqCarac(false);
        });
        // The segment runs from -1 to 1.3 only 1e-5 below the real axis, so it passes right by the
        // root 0 of eq1.
        Complex start = new Complex(-1, -1e-5), end = new Complex(1.3, -1e-5);
        // RombergAD flags the order that it returns
        assertFalse(new Path(start, end).computeIntegralOverPath("RombergAD", Complex.Zero()).isConverged());
        // Romberg stops where |f'/f| grows, long before its 160000 points
        int calls = EqCarac.getCalls();
        assertFalse(new Path(start, end).computeIntegralOverPath("Romberg", Complex.Zero()).isConverged());
        assertTrue(EqCarac.getCalls() - calls < 100000);
    }
}
