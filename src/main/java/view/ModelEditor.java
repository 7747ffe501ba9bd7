package view;

import javax.swing.JPanel;

// SKELETON - to be written
public class ModelEditor extends JPanel {
    public void updateError(boolean error, int line, String token) { }
}
