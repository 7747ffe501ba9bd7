/*
 * Checks the state that TestApp.start leaves the program in. The main window is visible, its first
 * two tabs are Params and Solver, and both the Params view and a results view sit inside it. The
 * values recorded at start must be the test provider with its variables a = 1.0 and c = 4.0. A
 * depth-first component search, also used by other tests of this package, locates widgets by class
 * and optional name.
 */
package WelsaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import carac.DataProviderTest;
import utils.Complex;
import view.MainWindow;
import view.ParamsView;
import view.ResultsView;

public class WelsaLixTest {

    @Test
    public void startShowsTheTabsTheResultsAndTheTestProvider() throws Exception {
        final MainWindow mw = TestApp.start();
        assertTrue(mw.isVisible());
        JTabbedPane tabs = mw.getTabbedPane();
        assertEquals("Params", tabs.getTitleAt(0));
        assertEquals("Solver", tabs.getTitleAt(1));
        assertTrue(SwingUtilities.isDescendingFrom(ParamsView.getParamsView(), mw));
        assertNotNull(find(mw.getContentPane(), ResultsView.class, null));
        // the test provider's variables with their values, and its first equation selected and applied:
        // at pi, eq6 (sin(z)^2) is zero, and none of the other equations is
        assertEquals("1.0", TestApp.startFields.get("a"));
        assertEquals("4.0", TestApp.startFields.get("c"));
        assertEquals(DataProviderTest.class, TestApp.startProvider.getClass());
        // The 1e-20 tolerance on the absolute value makes this a check that the characteristic
        // function is exactly zero at pi.
        assertEquals(0, TestApp.startProvider.getCara(new Complex(Math.PI, 0)).abs(), 1e-20);
    }

    /**
     * Searches the tree depth first, so a match nested in an earlier child wins over a later
     * sibling. A null name accepts any name, and null is returned when nothing matches.
     */
    protected static Component find(Container c, Class<?> type, String name) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (name == null || name.equals(child.getName()))) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, type, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
