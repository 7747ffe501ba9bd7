package view;

import java.io.FileNotFoundException;
import javax.swing.JPanel;

// SKELETON - to be written
public class ParamsView extends JPanel {
    protected static ParamsView paramsView;
    protected ModelEditor modelEditor = new ModelEditor();
    public ParamsView() { paramsView = this; }
    public static ParamsView getParamsView() { return paramsView; }
    public void validateInputs() { }
    public void resetView() { }
    public void resetListOfStjFiles() { }
    public String getModelFile() { return null; }
    public void setModelFile(String f) { }
    public String getModelText() { return null; }
    public void setModelText(String t) { }
    public ModelEditor getModelEditor() { return modelEditor; }
    public void saveModel() throws FileNotFoundException { }
    public void newModel(String name) throws FileNotFoundException { }
}
