/*
 * Panel for running simulations and showing their results. The Run button hands this view to
 * SimulationManager, starts it and relabels itself Stop. Any later press, or a press while a run
 * is going, only asks the manager to stop; the label returns to Run when resetRestartButton is
 * called. The manager's callbacks update the bar and text areas through onEdt. displayRoots keeps
 * a single mode plot, creating a new one once the previous one has been disposed.
 */
package view;

import WelsaLix.SimulationManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import utils.Complex;
import utils.Mode;
import utils.Statistics;
import utils.Utils;

/**
 * View of the results: Run/Stop button, progress bar, roots found and
 * statistics of the run. SimulationManager calls it from its own thread, so
 * the changes of the components are handed to the Swing thread.
 */
public class ResultsView extends JPanel {

    protected JButton jButtonRun = new JButton("Run");
    protected JProgressBar jProgressBar = new JProgressBar(0, 100);
    protected JTextArea jTextAreaResults = new JTextArea(12, 28);
    protected JTextArea jTextAreaStat = new JTextArea(12, 28);
    protected ModeFieldFrame modeFieldFrame;

    public ResultsView() {
        super(new BorderLayout());
        jButtonRun.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonRunActionPerformed(evt);
            }
        });
        jProgressBar.setStringPainted(true);
        jTextAreaResults.setEditable(false);
        jTextAreaStat.setEditable(false);

        JPanel jPanelRun = new JPanel(new BorderLayout(5, 5));
        jPanelRun.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanelRun.add(jButtonRun, BorderLayout.WEST);
        jPanelRun.add(jProgressBar, BorderLayout.CENTER);
        JScrollPane jScrollPaneResults = new JScrollPane(jTextAreaResults);
        jScrollPaneResults.setBorder(BorderFactory.createTitledBorder("Results"));
        JScrollPane jScrollPaneStat = new JScrollPane(jTextAreaStat);
        jScrollPaneStat.setBorder(BorderFactory.createTitledBorder("Statistics"));
        JSplitPane jSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, jScrollPaneResults, jScrollPaneStat);
        jSplitPane.setResizeWeight(0.5);

        add(jPanelRun, BorderLayout.NORTH);
        add(jSplitPane, BorderLayout.CENTER);
    }

    private void jButtonRunActionPerformed(ActionEvent evt) {
        // Both checks must pass to start. If the manager is running or the button reads Stop, the
        // press becomes a stop request.
        if (!SimulationManager.isRunning() && jButtonRun.getText().equals("Run")) {
            // Registered before Run so that the callbacks of the new run reach this view.
            SimulationManager.setResView(this);
            SimulationManager.Run();
            jButtonRun.setText("Stop");
        } else {
            SimulationManager.askForStop();
        }
    }

    public void resetRestartButton() {
        onEdt(new Runnable() {
            public void run() {
                jButtonRun.setText("Run");
            }
        });
    }

    public void updateProgressBar(int v) {
        updateProgressBar(v, null);
    }

    /**
     * @param v completion in percent
     * @param s text shown on the bar (the percentage when null)
     */
    public void updateProgressBar(final int v, final String s) {
        onEdt(new Runnable() {
            public void run() {
                jProgressBar.setValue(v);
                // A null string makes the painted bar show the percentage itself.
                jProgressBar.setString(s);
            }
        });
    }

    public void clearResultsText() {
        setText(jTextAreaResults, "");
    }

    public void clearStatText() {
        setText(jTextAreaStat, "");
    }

    public void displayStatText(String s) {
        setText(jTextAreaStat, s);
    }

    public void appendStatText(final String s) {
        onEdt(new Runnable() {
            public void run() {
                jTextAreaStat.append(s);
            }
        });
    }

    /**
     * Lists the modes: their root and multiplicity, or with uncertainties the
     * mean root and the standard deviations of its real and imaginary parts.
     */
    public void displayResultText(List<Mode> modes, boolean uncertainties) {
        StringBuilder sb = new StringBuilder();
        if (!uncertainties) {
            for (Mode m : modes) {
                sb.append("Mode ").append(m.getModeID()).append(" : ").append(rootString(m.getRoot()))
                        .append("   multiplicity ").append(m.getMultiplicity()).append("\n");
            }
        } else {
            Statistics stats = SimulationManager.getStats();
            List<Complex> mean = stats.getMean();
            List<Double> stdRe = stats.getStdevReal(), stdIm = stats.getStdevImag();
            // Pairs mode i with statistic i and stops at the shorter of modes and stdRe. mean and
            // stdIm are read at the same index, so they must hold at least as many entries.
            for (int i = 0; i < modes.size() && i < stdRe.size(); i++) {
                sb.append("Mode ").append(modes.get(i).getModeID()).append(" : mean ").append(rootString(mean.get(i)))
                        .append("   std dev ").append(Utils.userString(stdRe.get(i)))
                        .append(" ; ").append(Utils.userString(stdIm.get(i))).append("i\n");
            }
        }
        setText(jTextAreaResults, sb.toString());
    }

    protected String rootString(Complex c) {
        // The sign is written apart from the magnitude: (3, -2) becomes "3 - 2i" and (3, 2)
        // becomes "3 + 2i".
        return Utils.userString(c.re()) + (c.im() < 0 ? " - " : " + ")
                + Utils.userString(Math.abs(c.im())) + "i";
    }

    /**
     * Runs the Swing change now on the Swing thread, else hands it to it.
     */
    protected void onEdt(Runnable r) {
        // On the Swing thread the change runs at once. From any other thread it is queued, and
        // invokeLater keeps queued changes in call order.
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }

    protected void setText(final JTextArea area, final String s) {
        onEdt(new Runnable() {
            public void run() {
                area.setText(s);
            }
        });
    }

    /**
     * Opens the plot of the modes, or brings it to the front when it is open.
     */
    public void displayRoots() {
        onEdt(new Runnable() {
            public void run() {
                // A closed plot is no longer displayable, so a new one is built; its constructor
                // also disposes any other open mode plot.
                if (modeFieldFrame == null || !modeFieldFrame.isDisplayable()) {
                    modeFieldFrame = new ModeFieldFrame();
                } else {
                    modeFieldFrame.toFront();
                }
            }
        });
    }
}
