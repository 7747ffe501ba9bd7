/*
 * Plots the simulated modes in a ModeFieldDisplay and keeps at most one such window open through
 * the static openFrame. The constructor wires the zoom sliders, sampling field, ID checkbox and
 * viewport resizes to refresh, which re-reads the frequency range from SimuParams before
 * redrawing. The frame observes the graph observable of SimulationManager. Its update posts
 * refresh to the Swing thread, so a notification from any thread redraws safely. dispose
 * unregisters the observer and releases openFrame, which keeps askRefresh pointed at a live frame
 * or at nothing.
 */
package view;

import WelsaLix.SimulationManager;

import carac.SimuParams;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import utils.Complex;
import utils.Utils;

/**
 * Window plotting the modes of the simulations in the complex plane. Only one
 * is open at a time; it follows the simulations through the graph observable.
 */
public class ModeFieldFrame extends JFrame implements Observer {

    // The open frame, null when none is open
    protected static ModeFieldFrame openFrame;

    protected ModeFieldDisplay display;
    /**
     * Both zoom sliders run from 10 to 50 and start at 10; each change passes both values to the
     * display.
     */
    protected JSlider jSliderZoomX = new JSlider(10, 50, 10);
    protected JSlider jSliderZoomY = new JSlider(10, 50, 10);
    protected JTextField jTextFieldSampling = new JTextField("1", 3);
    protected JCheckBox jCheckBoxShowId = new JCheckBox("Show mode IDs");
    protected JLabel jLabelCursor = new JLabel(" ");

    public ModeFieldFrame() {
        setTitle("WelsaLix - Modes");
        setSize(760, 560);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        display = new ModeFieldDisplay(this);
        display.setFmin(SimuParams.getWmin());
        display.setFmax(SimuParams.getWmax());
        JScrollPane scrollPane = new JScrollPane(display);
        // Listens on the viewport rather than on the frame, so the plot is redrawn whenever the
        // visible area changes size.
        scrollPane.getViewport().addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                refresh();
            }
        });

        ChangeListener zoomListener = new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                display.setZoomX(jSliderZoomX.getValue());
                display.setZoomY(jSliderZoomY.getValue());
                refresh();
            }
        };
        jSliderZoomX.setPreferredSize(new Dimension(110, jSliderZoomX.getPreferredSize().height));
        jSliderZoomY.setPreferredSize(jSliderZoomX.getPreferredSize());
        jSliderZoomX.addChangeListener(zoomListener);
        jSliderZoomY.addChangeListener(zoomListener);
        jTextFieldSampling.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jTextFieldSamplingActionPerformed(evt);
            }
        });
        jCheckBoxShowId.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                display.setShowId(jCheckBoxShowId.isSelected());
                refresh();
            }
        });

        JPanel controls = new JPanel(new FlowLayout(FlowLayout.LEFT));
        controls.add(new JLabel("Zoom X"));
        controls.add(jSliderZoomX);
        controls.add(new JLabel("Zoom Y"));
        controls.add(jSliderZoomY);
        controls.add(new JLabel("Sampling"));
        controls.add(jTextFieldSampling);
        controls.add(jCheckBoxShowId);
        add(jLabelCursor, BorderLayout.NORTH);
        add(scrollPane, BorderLayout.CENTER);
        add(controls, BorderLayout.SOUTH);

        // Disposing the previous frame sets openFrame to null through dispose below, and the next
        // line then makes this frame the open one.
        if (openFrame != null) {
            openFrame.dispose();
        }
        openFrame = this;
        SimulationManager.getGraphObservable().addObserver(this);
        setVisible(true);
    }

    /**
     * Refreshes the open frame, if any.
     */
    public static void askRefresh() {
        if (openFrame != null) {
            openFrame.refresh();
        }
    }

    /**
     * Replots the modes over the current frequency range.
     */
    protected void refresh() {
        // The range is read again on every refresh, so a changed frequency range shows up at the
        // next redraw.
        display.setFmin(SimuParams.getWmin());
        display.setFmax(SimuParams.getWmax());
        display.refresh();
    }

    /**
     * Shows the frequency under the cursor.
     */
    public void updateStat() {
        Complex f = display.getFrequencyCursor();
        jLabelCursor.setText("Cursor : " + Utils.userString(f.re()) + " + i " + Utils.userString(f.im()));
    }

    @Override
    public void update(Observable o, Object arg) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    public void dispose() {
        SimulationManager.getGraphObservable().deleteObserver(this);
        // Clears the static only while it still points to this frame, so disposing any other frame
        // leaves the current one reachable by askRefresh.
        if (openFrame == this) {
            openFrame = null;
        }
        super.dispose();
    }

    private void jTextFieldSamplingActionPerformed(ActionEvent evt) {
        // Text that is not an integer, such as "abc", or a value below 1 is rejected, and the
        // field is reset to the sampling the display already uses.
        int out = 0;
        try {
            out = Integer.parseInt(jTextFieldSampling.getText().trim());
        } catch (NumberFormatException ex) {
            out = 0;
        }
        if (out >= 1) {
            display.setSampling(out);
            refresh();
        } else {
            jTextFieldSampling.setText(String.valueOf(display.getSampling()));
        }
    }
}
