/*
 * Writes a model file of nbTube equal tubes as a product of 2x2 transfer matrices, with an
 * optional flame block, from values sent by the editor. The editor pushes each input as a [key,
 * value] list through update into the values map, and generateModel reads them back with get and
 * getInt, so validateInputs has to run first. Flame mode 0 writes no flame, mode 1 an n/tau flame,
 * and mode 2 a sum of gaussians taken from a fit file or spread evenly. It returns the model name
 * for LoadModel, or null if writing fails.
 */
package plugins;

import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

import sytaLix.LoadModel;

/**
 * Plugin generating a transfer matrix model of tubes in a row, closed at the inlet and open at
 * the outlet, with a flame (n/tau or FTF) between two tubes.
 */
public class nTubes extends Plugin implements Observer {

    protected nTubesD editor;
    /**
     * Filled only through update; get and getInt unbox without a check, so each key they read must
     * have been sent before generateModel.
     */
    protected Map<String, Number> values = new HashMap<>();

    @Override
    public String getName() {
        return "nTubes";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public JPanel getEditor() {
        editor = new nTubesD(this);
        return editor;
    }

    /** Keeps the value sent by the editor under its key. */
    @Override
    public void update(Observable o, Object arg) {
        // The argument must be a list whose first element is a String key and whose second is a
        // Number, or the casts throw.
        List<?> kv = (List<?>) arg;
        values.put((String) kv.get(0), (Number) kv.get(1));
    }

    @Override
    public void validateInputs() {
        editor.validateInputs();
    }

    @Override
    public JPanel getSolverPanel() {
        return null;
    }

    @Override
    public void addGraphic(Graphics g) {
    }

    protected double get(String key) {
        return values.get(key).doubleValue();
    }

    protected int getInt(String key) {
        return values.get(key).intValue();
    }

    @Override
    public String generateModel() {
        // Creates the plugins folder first, so that the PrintWriter below can open its file there.
        super.generateModel();
        int nbTube = getInt("nbTube");
        int flameMode = getInt("flameMode");
        int flameLocation = getInt("flameLocation");
        String modelName = "plugins/nTubes" + nbTube;
        try {
            // (gain, delay, std) of the gaussians of the FTF
            List<double[]> gauss = new ArrayList<>();
            if (flameMode == 2 && editor.isFitFileProvided()) {
                // Each non-blank line holds gain, delay and std separated by commas; a missing
                // field or a bad number throws and is caught below, so the method returns null.
                try (BufferedReader br = new BufferedReader(new FileReader(editor.getFitPath()))) {
                    for (String line = br.readLine(); line != null; line = br.readLine()) {
                        if (!line.trim().isEmpty()) {
                            String[] t = line.split(",");
                            gauss.add(new double[]{Double.parseDouble(t[0].trim()),
                                Double.parseDouble(t[1].trim()), Double.parseDouble(t[2].trim())});
                        }
                    }
                }
            } else if (flameMode == 2) {
                int nbGauss = getInt("nbGauss");
                for (int k = 1; k <= nbGauss; k++) {
                    // Splits the gain n evenly and spreads the delays up to tau: nbGauss=2, n=1,
                    // tau=0.004 gives (0.5, 0.002, 0.001) and (0.5, 0.004, 0.001).
                    gauss.add(new double[]{get("n") / nbGauss, k * get("tau") / nbGauss,
                        get("tau") / (2 * nbGauss)});
                }
            }
            double l = get("Ltot") / nbTube;
            // first mode of the tubes without flame, to size the domain
            double f1 = Math.sqrt(1.4 * 286.7 * get("T")) / (4 * get("Ltot"));

            PrintWriter w = new PrintWriter(LoadModel.getDir() + modelName + "." + LoadModel.getExtension(), "UTF-8");
            w.println("_variables:");
            w.println(" geometry:");
            w.println("S=" + get("S"));
            w.println("Ltot=" + get("Ltot"));
            if (flameMode != 0) {
                // One tenth of a tube: Ltot=1 with nbTube=4 gives l=0.25 and flamelength=0.025.
                w.println("flamelength=" + l / 10);
            }
            w.println(" gas:");
            w.println("P=" + get("P"));
            w.println("T=" + get("T"));
            if (flameMode == 1) {
                w.println(" flame:");
                w.println("n=" + get("n"));
                w.println("tau=" + get("tau"));
            }
            if (flameMode == 2) {
                w.println(" FTF:");
                for (int k = 1; k <= gauss.size(); k++) {
                    w.println("gain_" + k + "=" + gauss.get(k - 1)[0]);
                    w.println("delay_" + k + "=" + gauss.get(k - 1)[1]);
                    w.println("std_" + k + "=" + gauss.get(k - 1)[2]);
                }
            }
            w.println("");
            w.println("_dependants:");
            w.println("pi=" + Math.PI);
            w.println("R=286.7");
            w.println("gamma=1.4");
            w.println("c=sqrt(gamma*R*T)");
            w.println("rho=P/(R*T)");
            // acoustic impedance of a tube
            w.println("Z=rho*c/S");
            w.println("l=Ltot/" + nbTube);
            if (flameMode != 0) {
                // heat release at the end of a 2D flame, in the middle of a conical flame
                w.println("xa=flamelength" + (getInt("flamekind") == 2 ? "/2" : ""));
                w.println("xb=l-xa");
            }
            w.println("");
            w.println("_options:");
            // With f1≈86.75 this writes "min=9,-87", and the next line writes "max=521,87".
            w.println("min=" + Math.round(f1 / 10) + ",-" + Math.round(f1));
            w.println("max=" + Math.round(6 * f1) + "," + Math.round(f1));
            w.println("");
            w.println("_equations:");
            w.println("w=2*pi*c_in");
            w.println("k=w/c");
            w.println("_T=[cos(k*l), -I*Z*sin(k*l)][-I*sin(k*l)/Z, cos(k*l)]");
            if (flameMode == 1) {
                w.println("F=n*exp(I*w*tau)");
            } else if (flameMode == 2) {
                w.print("F=0");
                for (int k = 1; k <= gauss.size(); k++) {
                    w.print("+gain_" + k + "*exp(I*w*delay_" + k + ")*exp(-0.5*(w*std_" + k + ")^2)");
                }
                w.println();
            }
            if (flameMode != 0) {
                w.println("_Ta=[cos(k*xa), -I*Z*sin(k*xa)][-I*sin(k*xa)/Z, cos(k*xa)]");
                w.println("_Tb=[cos(k*xb), -I*Z*sin(k*xb)][-I*sin(k*xb)/Z, cos(k*xb)]");
                w.println("_Fl=[1, 0][0, 1+F]");
            }
            // chain from the outlet (left) to the inlet (right)
            w.print("_G=");
            for (int i = nbTube; i >= 1; i--) {
                // Tube flameLocation+1 gets the flame block. nbTube=3 with flameLocation=1 writes
                // "_G=_T*_Tb*_Fl*_Ta*_T". A flameLocation outside 0 to nbTube-1 puts no flame
                // block in the chain.
                w.print(flameMode != 0 && i == flameLocation + 1 ? "_Tb*_Fl*_Ta" : "_T");
                w.print(i > 1 ? "*" : "");
            }
            w.println();
            w.println("returns _G(1,1)");
            w.close();
            return modelName;
        } catch (Exception ex) {
            System.err.println("problem during model " + modelName + " generation");
            System.err.println(ex.toString());
            return null;
        }
    }
}
