/*
 * Shows a splash window, builds the main window behind it, then removes the splash. main first
 * runs showSplash and waits for it on the Swing thread. It then sets the data provider and, again
 * waiting on the Swing thread, creates MainWindow, updates the parameter model, fills the bar and
 * disposes the splash. The static splash and splashBar are shared by these steps, so showSplash
 * has to run before anything that touches them.
 */
package WelsaLix;

import carac.DataProviderTest;
import carac.SimuParams;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import view.MainWindow;

/**
 * Start of the program: shows a splash window while the main window is built.
 */
public class WelsaLix {

    /**
     * Set by showSplash and put back to null once the main window is built; splashProgress treats
     * null as "no splash".
     */
    protected static JWindow splash;
    protected static JProgressBar splashBar;

    public static void main(String[] args) throws Exception {
        // invokeAndWait blocks until the window exists, so the splash is visible before the slow
        // setup below and the run further down can rely on it.
        showSplash();
        SimuParams.setDataProvider(new DataProviderTest());
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                new MainWindow();
                SimuParams.updateSimuParamsModel();
                splashProgress(100);
                // Clearing the reference after dispose makes any later splashProgress call a no-op
                // instead of updating a closed window.
                splash.dispose();
                splash = null;
            }
        });
    }

    protected static void showSplash() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                splash = new JWindow();
                JPanel panel = new JPanel(new BorderLayout());
                panel.setBorder(BorderFactory.createEmptyBorder(20, 40, 20, 40));
                JLabel title = new JLabel("WelsaLix", SwingConstants.CENTER);
                title.setFont(title.getFont().deriveFont(Font.BOLD, 32f));
                panel.add(title, BorderLayout.CENTER);
                splashBar = new JProgressBar(0, 100);
                panel.add(splashBar, BorderLayout.SOUTH);
                splash.add(panel);
                splash.pack();
                // A null argument centres the window on the screen.
                splash.setLocationRelativeTo(null);
                splash.setVisible(true);
            }
        });
    }

    /**
     * Moves the splash progress bar; does nothing when there is no splash.
     *
     * @param percent progress of the start
     */
    public static void splashProgress(int percent) {
        // splashBar is only checked through splash, because both are created together in
        // showSplash.
        if (splash != null) {
            splashBar.setValue(percent);
        }
    }
}
