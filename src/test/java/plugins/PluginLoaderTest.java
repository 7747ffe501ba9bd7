/*
 * Tests the plugin menu and PluginLoader against the live main window. Each menu item adds one tab
 * titled with the plugin's name, replacing any previous plugin tab rather than adding another.
 * removePlugin brings the tab count back and clears the current plugin. Generating the nTubes
 * model leaves that model as the data provider and the Params view's model file. Tab counts are
 * compared with the count found at the start, so the tests hold whatever tabs the window had
 * before.
 */
package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;

import org.junit.Test;

import WelsaLix.TestApp;
import carac.SimuParams;
import sytaLix.LoadModel;
import view.MainWindow;
import view.ParamsView;

public class PluginLoaderTest {

    @Test
    public void pluginMenuLoadsEachPluginInPlaceOfThePreviousAndRemoveTakesItAway() throws Exception {
        MainWindow mw = TestApp.start();
        JTabbedPane tabs = mw.getTabbedPane();
        int before = tabs.getTabCount();
        // The first item of the fourth menu is a submenu with one entry per plugin, and exactly
        // two entries are expected.
        JMenu load = (JMenu) mw.getJMenuBar().getMenu(3).getItem(0);
        assertEquals(2, load.getItemCount());
        for (int i = 0; i < 2; i++) {
            final int item = i;
            TestApp.onEdt(() -> load.getItem(item).doClick());
            // After the second click the count is still one above the start, which shows that the
            // first plugin's tab was replaced, not kept.
            assertEquals(before + 1, tabs.getTabCount());
            assertEquals(load.getItem(i).getText(), tabs.getTitleAt(before));
            assertEquals(load.getItem(i).getText(), PluginLoader.getCurrentPlugin().getName());
        }
        // Loading by name behaves like the menu: there is still only one plugin tab, now titled
        // Atacamac.
        TestApp.onEdt(() -> PluginLoader.loadPlugin("Atacamac"));
        assertEquals(before + 1, tabs.getTabCount());
        assertEquals("Atacamac", tabs.getTitleAt(before));
        TestApp.onEdt(() -> PluginLoader.removePlugin());
        assertEquals(before, tabs.getTabCount());
        assertNull(PluginLoader.getCurrentPlugin());
    }

    @Test
    public void generateButtonLeavesThePluginModelAsDataProvider() throws Exception {
        MainWindow mw = TestApp.start();
        try {
            TestApp.onEdt(() -> {
                PluginLoader.loadPlugin("nTubes");
                nTubesTest.find(mw.getTabbedPane(), JButton.class, b -> b.getText().startsWith("Generate")).doClick();
            });
            // The provider's class carries the generated model's name, and its variables include a
            // flame group.
            assertEquals("nTubes2", SimuParams.getDataProvider().getClass().getName());
            assertEquals("plugins/nTubes2", ParamsView.getParamsView().getModelFile());
            assertTrue(SimuParams.getVarsMap().containsKey("flame"));
        } finally {
            // Removing the plugin and the generated files in finally keeps later tests from seeing
            // them.
            TestApp.onEdt(() -> PluginLoader.removePlugin());
            new File(LoadModel.getDir() + "plugins/nTubes2.stj").delete();
            new File(LoadModel.getDir() + "plugins").delete();
        }
    }
}
