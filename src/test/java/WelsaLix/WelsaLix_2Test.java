package WelsaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import carac.DataProviderTest;
import carac.SimuParams;
import view.MainWindow;
import view.ParamsView;
import view.ResultsView;

public class WelsaLix_2Test {

    @Test
    public void startShowsTheTabsTheResultsAndTheTestProvider() throws Exception {
        final MainWindow mw = TestApp.start();
        // the start's state, as a later test may have loaded another model
        TestApp.onEdt(new Runnable() {
            public void run() {
                SimuParams.setDataProvider(new DataProviderTest());
                SimuParams.updateSimuParamsModel();
            }
        });
        assertTrue(mw.isVisible());
        JTabbedPane tabs = mw.getTabbedPane();
        assertEquals("Params", tabs.getTitleAt(0));
        assertEquals("Solver", tabs.getTitleAt(1));
        assertTrue(SwingUtilities.isDescendingFrom(ParamsView.getParamsView(), mw));
        assertNotNull(find(mw.getContentPane(), ResultsView.class, null));
        // the provider's variables with their values, and its first equation selected and applied
        assertEquals("1.0", ((JTextField) find(ParamsView.getParamsView(), JTextField.class, "a")).getText());
        assertEquals("4.0", ((JTextField) find(ParamsView.getParamsView(), JTextField.class, "c")).getText());
        assertEquals(0, SimuParams.getDataProvider().getCara(utils.Complex.Zero()).abs(), 0); // eq6: sin(z)^2
    }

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
