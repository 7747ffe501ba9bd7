package WelsaLix;

import java.awt.Frame;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import carac.DataProvider;
import carac.SimuParams;
import view.MainWindow;
import view.ParamsView;

/**
 * Test helper: starts the program once per test JVM and runs simulations to their end.
 */
public class TestApp {

    protected static boolean started = false;
    /** The provider and the Params view's variable fields (name, text) that the start left, before any test changed them. */
    public static DataProvider startProvider;
    public static Map<String, String> startFields = new HashMap<String, String>();

    /** Starts the program as its main does (once), and returns its main window. */
    public static synchronized MainWindow start() throws Exception {
        if (!started) {
            // main returns only once the main window is built, so the frames can be searched right
            // after.
            WelsaLix.main(new String[0]);
            started = true;
            // Taken once, before any test changes them, so tests can put the start state back.
            startProvider = SimuParams.getDataProvider();
            onEdt(new Runnable() {
                public void run() {
                    // The Swing components are read on the Swing thread.
                    for (String name : Arrays.asList("a", "c")) {
                        startFields.put(name, ((JTextField) WelsaLixTest.find(ParamsView.getParamsView(), JTextField.class, name)).getText());
                    }
                }
            });
        }
        for (Frame f : Frame.getFrames()) {
            if (f instanceof MainWindow) {
                return (MainWindow) f;
            }
        }
        throw new IllegalStateException("no main window");
    }

    /** Runs the given code on the Swing thread and waits for it. */
    public static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Starts the threads that 'start' creates and waits until they end (fails when one runs over a minute). */
    public static void runAndWait(Runnable start) throws Exception {
        // Only threads new since this snapshot are waited for. The name prefix also matches nested
        // classes of SimulationManager.
        Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        start.run();
        // Only threads already started when start.run returns are seen; threads started later are
        // not waited for.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getClass().getName().startsWith("WelsaLix.SimulationManager")) {
                t.join(60000);
                if (t.isAlive()) {
                    throw new AssertionError("the run has not ended within a minute");
                }
            }
        }
        // The empty task runs after every Swing task the run queued before it, such as the
        // ResultsView updates, so they are applied on return.
        onEdt(new Runnable() { public void run() { } });
    }

    /** Runs a simulation as the menu Run > ReRun does (inputs validated, results view set) and waits for its end. */
    public static void run() throws Exception {
        final JMenuItem rerun = start().getJMenuBar().getMenu(0).getItem(0);
        runAndWait(new Runnable() {
            public void run() {
                try {
                    // The click runs on the Swing thread; the checked exceptions of onEdt are
                    // wrapped because Runnable.run cannot throw them.
                    onEdt(new Runnable() {
                        public void run() {
                            rerun.doClick();
                        }
                    });
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
