package view;

import javax.swing.JPanel;

// SKELETON - to be written
public class UncertaintiesView extends JPanel {
    protected static UncertaintiesView uncertaintiesView;
    public UncertaintiesView() { uncertaintiesView = this; }
    public static UncertaintiesView getUncertaintiesView() { return uncertaintiesView; }
    public void validateInputs() { }
    public void resetView() { }
}
