/*
 * Samples the characteristic equation on an nx by ny grid over the complex range from SimuParams
 * and paints log10 of its modulus as a colour map. updateData fills data, finds its finite
 * extremes and builds a small image. paintMap stretches that image over the panel with axis labels
 * and does nothing until updateData has run once. The range used for the labels is the one
 * captured at the last updateData.
 */
package view;

import carac.EqCarac;
import carac.SimuParams;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import utils.Complex;
import utils.Utils;

/**
 * Window showing log10 |f(z)| of the characteristic equation over the
 * frequency range as a colour map: the zeros of the model are the dark spots.
 */
public class FunctionFrame extends JFrame {

    // Number of grid cells along the real and imaginary axes
    protected int nx = 240, ny = 120;
    // log10 |f| at the centre of each cell, [real index][imaginary index]
    protected double[][] data;
    /**
     * Copied at each updateData so that the axis labels match the sampled grid even if SimuParams
     * changes later.
     */
    protected Complex wmin, wmax;
    protected BufferedImage image;
    protected JPanel jPanelMap;

    public FunctionFrame() {
        setTitle("WelsaLix - Function colormap");
        setSize(760, 460);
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
        setVisible(true);
    }

    /**
     * Evaluates the characteristic equation on the grid and repaints.
     */
    public void updateData() {
        SimuParams.updateEqCarac(false);
        wmin = SimuParams.getWmin();
        wmax = SimuParams.getWmax();
        data = new double[nx][ny];
        // Only finite values set the colour scale: an exact zero of f gives log10 0 = -Infinity
        // and is left out.
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (int i = 0; i < nx; i++) {
            for (int j = 0; j < ny; j++) {
                // Samples cell centres: with wmin.re=0, wmax.re=240 and nx=240, column i=0 is
                // taken at re=0.5.
                Complex z = new Complex(wmin.re() + (i + 0.5) * (wmax.re() - wmin.re()) / nx,
                                        wmin.im() + (j + 0.5) * (wmax.im() - wmin.im()) / ny);
                data[i][j] = Math.log10(EqCarac.getCara(z).abs());
                if (!Double.isInfinite(data[i][j])) {
                    min = Math.min(min, data[i][j]);
                    max = Math.max(max, data[i][j]);
                }
            }
        }
        image = new BufferedImage(nx, ny, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < nx; i++) {
            for (int j = 0; j < ny; j++) {
                // Maps the value onto 0..1 of the finite range. A -Infinity cell clamps to 0 and
                // so gets the darkest colour.
                float t = (float) Math.max(0, Math.min(1, (data[i][j] - min) / (max - min)));
                // t=0 gives hue 0.7 at brightness 0.1 and t=1 gives hue 0 at full brightness. The
                // row is flipped so that the imaginary part grows upwards.
                image.setRGB(i, ny - 1 - j, Color.HSBtoRGB(0.7f * (1 - t), 1f, 0.1f + 0.9f * t));
            }
        }
        setTitle("WelsaLix - Function colormap : log10|f(z)| from " + Utils.userString(min, 3)
                + " (dark) to " + Utils.userString(max, 3));
        jPanelMap.repaint();
    }

    protected void paintMap(Graphics g) {
        if (image == null) {
            return;
        }
        // Leaves a 60-pixel margin on the left for the imaginary labels and room at the bottom for
        // the real labels.
        int w = jPanelMap.getWidth() - 70;
        int h = jPanelMap.getHeight() - 40;
        g.drawImage(image, 60, 10, w, h, null);
        g.setColor(Color.BLACK);
        g.drawRect(60, 10, w, h);
        g.drawString(String.valueOf(wmin.re()), 60, h + 25);
        g.drawString(String.valueOf(wmax.re()), 30 + w, h + 25);
        g.drawString("Re", 50 + w / 2, h + 25);
        g.drawString(String.valueOf(wmin.im()), 5, h + 10);
        g.drawString(String.valueOf(wmax.im()), 5, 20);
        g.drawString("Im", 5, 10 + h / 2);
    }
}
