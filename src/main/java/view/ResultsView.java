package view;

import java.util.List;
import javax.swing.JPanel;
import utils.Mode;

// SKELETON - to be written
public class ResultsView extends JPanel {
    public void clearResultsText() { }
    public void clearStatText() { }
    public void updateProgressBar(int v) { }
    public void updateProgressBar(int v, String s) { }
    public void appendStatText(String s) { }
    public void displayStatText(String s) { }
    public void displayResultText(List<Mode> modes, boolean uncertainties) { }
    public void resetRestartButton() { }
    public void displayRoots() { }
}
