package WelsaLix;

import java.awt.Frame;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import view.MainWindow;

/**
 * Test helper: starts the program once per test JVM and runs simulations to their end.
 */
public class TestApp {

    protected static boolean started = false;

    /** Starts the program as its main does (once), and returns its main window. */
    public static synchronized MainWindow start() throws Exception {
        if (!started) {
            WelsaLix_2.main(new String[0]);
            started = true;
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

    /** Starts the threads that 'start' creates and waits until they end (at most a minute each). */
    public static void runAndWait(Runnable start) throws Exception {
        Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        start.run();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getClass().getName().startsWith("WelsaLix.SimulationManager")) {
                t.join(60000);
            }
        }
        onEdt(new Runnable() { public void run() { } });
    }

    /** Runs a simulation as the menu Run > ReRun does (inputs validated, results view set) and waits for its end. */
    public static void run() throws Exception {
        final JMenuItem rerun = start().getJMenuBar().getMenu(0).getItem(0);
        runAndWait(new Runnable() {
            public void run() {
                try {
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
