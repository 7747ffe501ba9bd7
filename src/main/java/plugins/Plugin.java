package plugins;

import java.awt.Graphics;
import java.io.File;

import javax.swing.JPanel;

import sytaLix.LoadModel;

/**
 * A plugin: an editor panel that generates a model in models/plugins.
 */
public abstract class Plugin {

    public abstract String getName();

    public abstract String getVersion();

    public abstract JPanel getEditor();

    /** Reads the inputs of the editor. */
    public abstract void validateInputs();

    /** A panel added under the editor, or null. */
    public abstract JPanel getSolverPanel();

    public abstract void addGraphic(Graphics g);

    /**
     * Makes the folder of the plugin models. A plugin writes its model there and returns its
     * name relative to the models folder, without extension (the name LoadModel takes).
     *
     * @return null here
     */
    public String generateModel() {
        new File(LoadModel.getDir() + "plugins").mkdirs();
        return null;
    }
}
