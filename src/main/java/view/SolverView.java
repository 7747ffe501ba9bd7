package view;

import java.util.Observable;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import utils.Complex;
import utils.MyObservable;

// SKELETON - to be written
public class SolverView extends JPanel {
    protected static SolverView solverView;
    protected MyObservable obs = new MyObservable();
    protected JCheckBox uncert = new JCheckBox();
    public SolverView() { solverView = this; }
    public static SolverView getSolverView() { return solverView; }
    public Observable getObs() { return obs; }
    public JCheckBox getUncertaintiesCheckBox() { return uncert; }
    public void validateInputs() { }
    public void resetView() { }
    public void setMin(Complex c) { }
    public void setMax(Complex c) { }
    public void setPolyOrder(int i) { }
    public void setPricision(int i) { }
}
