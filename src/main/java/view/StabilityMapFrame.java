package view;

import java.util.Observable;
import java.util.Observer;
import javax.swing.JFrame;
import utils.Complex;

// SKELETON - to be written
public class StabilityMapFrame extends JFrame implements Observer {
    public StabilityMapFrame(Complex[][] results) { }
    public void update(Observable o, Object arg) { }
}
