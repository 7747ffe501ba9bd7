package plugins;

import java.awt.Graphics;
import javax.swing.JPanel;

// SKELETON - to be written
public abstract class Plugin {
    public abstract String getName();
    public abstract String getVersion();
    public abstract JPanel getEditor();
    public abstract void validateInputs();
    public abstract JPanel getSolverPanel();
    public abstract void addGraphic(Graphics g);
    public String generateModel() { return null; }
}
