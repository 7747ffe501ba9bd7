package plugins;

import java.util.ArrayList;
import java.util.List;
import view.MainWindow;

// SKELETON - to be written
public class PluginLoader {
    public static void setMw(MainWindow mw) { }
    public static List<String> getAvailablesPlugins() { return new ArrayList<>(); }
    public static Plugin getCurrentPlugin() { return null; }
    public static void loadPlugin(String name) { }
    public static void removePlugin() { }
}
