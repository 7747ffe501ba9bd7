package view;

import carac.SimuParams;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import utils.Complex;
import utils.Utils;

/**
 * Window showing the growth rate of the least stable root on the grid of the
 * two varying parameters of a stability map: red when it grows, blue when it
 * decays, darker for larger rates, blank where no root was found.
 */
public class StabilityMapFrame extends JFrame implements Observer {

    protected Complex[][] results;
    protected String var1, var2;
    protected double begin1, end1, begin2, end2;
    protected JPanel jPanelMap;
    protected JLabel jLabelMax = new JLabel(" ");

    /**
     * The grid is read as n×n, with n = results.length, and results[i][j] holds the value for step
     * i of the first variable and step j of the second. The frame keeps the caller's array, so
     * update repaints whatever has been written into it since.
     */
    public StabilityMapFrame(Complex[][] results) {
        this.results = results;
        // The names and bounds are read once, so later changes to SimuParams do not change the
        // labels.
        var1 = SimuParams.getVariableToProfile();
        var2 = SimuParams.getSecondVariableToProfile();
        begin1 = SimuParams.getBegin();
        end1 = SimuParams.getEnd();
        begin2 = SimuParams.getBeginSecondVar();
        end2 = SimuParams.getEndSecondVar();

        setTitle("WelsaLix - Stability map");
        setSize(600, 560);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        jPanelMap = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                paintMap(g);
            }
        };
        jPanelMap.setBackground(Color.WHITE);
        add(jPanelMap, BorderLayout.CENTER);
        add(jLabelMax, BorderLayout.SOUTH);
        setVisible(true);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Notifications can come from another thread, so the label and repaint run on the Swing
        // thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                Double max = getMaxGrowthRate();
                jLabelMax.setText(max == null ? " " : "Largest growth rate : " + Utils.userString(max));
                jPanelMap.repaint();
            }
        });
    }

    /**
     * @return the largest imaginary part of the grid, null when it holds no root
     */
    protected Double getMaxGrowthRate() {
        Double max = null;
        for (Complex[] row : results) {
            for (Complex z : row) {
                if (z != null && (max == null || z.im() > max)) {
                    max = z.im();
                }
            }
        }
        return max;
    }

    /**
     * @return the cell of the map for the values number i of the first variable
     * (along x) and j of the second one (along y, upwards)
     */
    protected Rectangle getCell(int i, int j) {
        int n = results.length;
        // Integer division gives cells of equal size. Example: a 600 px wide panel with n=7 gives
        // 75 px cells over 525 of the 530 px.
        int w = (jPanelMap.getWidth() - 70) / n;
        int h = (jPanelMap.getHeight() - 50) / n;
        // j is flipped so that j=0 is the bottom row.
        return new Rectangle(60 + i * w, 10 + (n - 1 - j) * h, w, h);
    }

    /**
     * @return the colour of a root: red for growth, blue for decay, white for none
     */
    protected Color getColor(Complex z, double maxAbs) {
        if (z == null) {
            return Color.WHITE;
        }
        // k runs from 55 to 255. Example: a rate equal to maxAbs gives pure red (255,0,0) or pure
        // blue (0,0,255); half of it gives k=155. Double.MIN_VALUE avoids dividing by zero when
        // every rate is 0.
        int k = (int) (55 + 200 * Math.abs(z.im()) / Math.max(maxAbs, Double.MIN_VALUE));
        // A rate of exactly 0 gets the decay colour.
        return z.im() > 0 ? new Color(255, 255 - k, 255 - k) : new Color(255 - k, 255 - k, 255);
    }

    protected void paintMap(Graphics g) {
        int n = results.length;
        double maxAbs = 0;
        for (Complex[] row : results) {
            for (Complex z : row) {
                if (z != null) {
                    maxAbs = Math.max(maxAbs, Math.abs(z.im()));
                }
            }
        }
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                Rectangle r = getCell(i, j);
                g.setColor(getColor(results[i][j], maxAbs));
                g.fillRect(r.x, r.y, r.width, r.height);
            }
        }
        // The top-left cell (i=0, j=n-1) and the bottom-right cell (i=n-1, j=0) bound the frame
        // and place the labels.
        Rectangle first = getCell(0, n - 1);
        Rectangle last = getCell(n - 1, 0);
        int right = last.x + last.width;
        int bottom = last.y + last.height;
        g.setColor(Color.BLACK);
        g.drawRect(first.x, first.y, right - first.x, bottom - first.y);
        g.drawString(String.valueOf(begin1), first.x, bottom + 15);
        g.drawString(String.valueOf(end1), right - 30, bottom + 15);
        g.drawString(var1, (first.x + right) / 2, bottom + 15);
        g.drawString(String.valueOf(begin2), 5, bottom);
        g.drawString(String.valueOf(end2), 5, first.y + 10);
        g.drawString(var2, 5, (first.y + bottom) / 2);
    }
}
