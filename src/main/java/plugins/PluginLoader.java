package plugins;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

import sytaLix.LoadModel;
import view.MainWindow;
import view.ParamsView;

/**
 * Loads a plugin of the package plugins in a tab of the main window.
 */
public class PluginLoader {

    protected static MainWindow mw;
    protected static Plugin currentPlugin;
    protected static JPanel tab;

    public static void setMw(MainWindow mw) {
        PluginLoader.mw = mw;
    }

    /** Names of the Plugin classes of the package plugins. */
    public static List<String> getAvailablesPlugins() {
        return Arrays.asList("Atacamac", "nTubes");
    }

    public static Plugin getCurrentPlugin() {
        return currentPlugin;
    }

    /**
     * Creates plugins.name, makes it current and adds its tab (editor, solver panel, and a
     * button generating and loading its model) to the main window, in place of the previous one.
     */
    public static void loadPlugin(String name) {
        try {
            Plugin p = (Plugin) Class.forName("plugins." + name).getDeclaredConstructor().newInstance();
            removePlugin();
            currentPlugin = p;
        } catch (Exception ex) {
            System.err.println("unable to load plugin " + name + " : " + ex);
            return;
        }
        JPanel box = new JPanel();
        box.setLayout(new BoxLayout(box, BoxLayout.Y_AXIS));
        box.add(currentPlugin.getEditor());
        JPanel solver = currentPlugin.getSolverPanel();
        if (solver != null) {
            box.add(solver);
        }
        JButton generate = new JButton("Generate and load model");
        generate.setAlignmentX(JButton.CENTER_ALIGNMENT);
        generate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                currentPlugin.validateInputs();
                String model = currentPlugin.generateModel();
                if (model != null) {
                    ParamsView.getParamsView().resetListOfStjFiles();
                    new LoadModel(model).loadAndCompile();
                }
            }
        });
        box.add(generate);
        tab = new JPanel(new BorderLayout());
        tab.add(box, BorderLayout.NORTH);
        mw.getTabbedPane().addTab(currentPlugin.getName(), tab);
        mw.getTabbedPane().setSelectedComponent(tab);
    }

    /** Takes the tab of the current plugin away and forgets the plugin. */
    public static void removePlugin() {
        if (tab != null) {
            mw.getTabbedPane().remove(tab);
            tab = null;
        }
        currentPlugin = null;
    }
}
