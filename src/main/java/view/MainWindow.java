/*
 * Builds the application's main frame and wires its menus to the rest of the program. The
 * constructor creates the solver, params, uncertainties and results views, reporting splash
 * progress after each. It places the params and solver tabs beside the results view in a split
 * pane, installs the menu bar and shows the window. The frame observes the solver view's
 * observable and revalidates the solver and params inputs on each notification. The uncertainties
 * tab comes and goes with the solver view's checkbox, and hiding the frame ends the process.
 */
package view;

import WelsaLix.WelsaLix;
import WelsaLix.SimulationManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

import sytaLix.LoadModel;

import plugins.PluginLoader;

/**
 * Main window of the interface.
 */
public class MainWindow extends JFrame implements ComponentListener, Observer{

    /**
     * Each view is created once in the constructor and reused by the menu actions;
     * uncertaintiesView sits in tabbedPane only while the uncertainties checkbox is selected.
     */
    protected SolverView solverView;
    protected ParamsView paramsView;
    protected UncertaintiesView uncertaintiesView;
    protected ResultsView resultsView;
    /**
     * The pane actually shown is the one getTabbedPanel builds, which replaces the instance the
     * constructor assigns first.
     */
    protected JTabbedPane tabbedPane;


    protected int splashAdditionalDelay = 1000;


    /**
     * The views must exist before getNorthPanel and setMenuBar run, because the split pane embeds
     * them and the menu listeners read these fields.
     */
    public MainWindow(){
        super();
        // Set main frame title, size, etc
        setTitle("WelsaLix");
        setSize(800, 560);
        setMinimumSize(new Dimension(500, 360));
        addComponentListener(this);

        // Create views
        solverView = new SolverView();
        // Splash progress goes 25, 50, 75, 90 as each view is built; the final 90 is reported
        // again just before the window opens.
        WelsaLix.splashProgress(25);
        paramsView = new ParamsView();
        WelsaLix.splashProgress(50);
        uncertaintiesView = new UncertaintiesView();
        WelsaLix.splashProgress(75);
        resultsView = new ResultsView();
        WelsaLix.splashProgress(90);

        // Create a Tabbed panel to control the setup of the model
        tabbedPane = new JTabbedPane();

        // Add all component to the window
        add(getNorthPanel(), BorderLayout.CENTER);

        // Observe the state of the solver view to revalidate the inputs
        solverView.getObs().addObserver(this);
        // setMenuBar also switches to the system look and feel, so that step runs after the views
        // above were created.
        setMenuBar();

        // Setup listener on some checkboxes to manually refresh the GUI
        solverView.getUncertaintiesCheckBox().addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                // Selecting the box adds the tab (once only, see addUncertTab) and then resets the
                // uncertainties view through its static accessor; clearing it removes the tab.
                if(solverView.getUncertaintiesCheckBox().isSelected()) {
                    addUncertTab();
                    UncertaintiesView.getUncertaintiesView().resetView();
                    
                }
                else {
                    removeUncertTab();
                }
            }
        });


        WelsaLix.splashProgress(90);

        // Open the Main window
        pack();
        // Called after pack so the final size is known; a null argument centres the frame on the
        // screen.
        setLocationRelativeTo(null);
        setVisible(true);



    }


    /**
     * Revalidates the inputs of the solver and parameters views when the
     * observed state changes.
     *
     * @param o the observed object
     * @param arg (not used there)
     */
    public void update(Observable o, Object arg) {
        // Both arguments are ignored; any notification from the solver view's observable triggers
        // a full revalidation of both views.
        solverView.validateInputs();
        paramsView.validateInputs();
    }
    
    /**
     * Builds the menu bar of the main window and its actions.
     */
    public void setMenuBar() {

        // Enable the mac os osx menubar instead of the usual one.
         System.setProperty("apple.laf.useScreenMenuBar", "true");
         // These properties only affect the macOS look and feel and do nothing elsewhere.
         System.setProperty("com.apple.mrj.application.apple.menu.about.name", "menuBar");
         try {
             // If the system look and feel cannot be set, the exception is logged at SEVERE and
             // the current look and feel stays.
             UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
         } catch (Exception ex) {
             Logger.getLogger(MainWindow.class.getName()).log(Level.SEVERE, null, ex);
         }

        //Base Menu bar settings

        JMenuBar menuBar = new JMenuBar();

//  RUN 
        JMenu run = new JMenu("Run");
        JMenuItem runItem = new JMenuItem("ReRun");
        run.add(runItem);
        // The shortcut uses the platform's menu modifier (Ctrl or Cmd); the action itself is
        // attached near the end of this method.
        runItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        menuBar.add(run);

//  MODELS
        JMenu model = new JMenu("Models");
        JMenuItem updateListItem = new JMenuItem("Update list of models");
        model.add(updateListItem);
        updateListItem.addActionListener(new ActionListener() {
        @Override
            public void actionPerformed(ActionEvent e) {
                 // Rebuilds the params view's list of model files, picking up files added on disk
                 // since start-up.
                 paramsView.resetListOfStjFiles();
            }
        });

        JMenuItem checkItem = new JMenuItem("Check current model without saving");
        model.add(checkItem);
        checkItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        checkItem.addActionListener(new ActionListener() {
        @Override
            public void actionPerformed(ActionEvent e) {
                 // Checks the editor's current text against the model file without writing
                 // anything to disk.
                 LoadModel loader = new LoadModel((paramsView.getModelFile()));
                 loader.checkModel(paramsView.getModelText());
            }
        });

        JMenuItem saveAndLoadItem = new JMenuItem("Save and reload current model");
        model.add(saveAndLoadItem);
        saveAndLoadItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        saveAndLoadItem.addActionListener(new ActionListener() {
        @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // The model is saved first; on FileNotFoundException the error goes to the
                    // editor with line -1 and the method returns, so no reload of an unsaved file
                    // happens.
                    paramsView.saveModel();
                } catch (FileNotFoundException ex) {
                    System.out.println("unable to save current model");
                    paramsView.getModelEditor().updateError(true, -1, "unable to save current model");
                    return;
                }
                // Reloads and compiles from the file just written.
                LoadModel loader = new LoadModel((paramsView.getModelFile()));
                loader.loadAndCompile();
            }
        });

        JMenuItem newModel = new JMenuItem("New model");
        model.add(newModel);
        newModel.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        newModel.addActionListener(new ActionListener() {
        @Override
            public void actionPerformed(ActionEvent e) {
                final JFileChooser jfc = new JFileChooser();

                // The relative path is resolved against the process working directory.
                jfc.setCurrentDirectory(new File("models/").getAbsoluteFile());
                jfc.setFileHidingEnabled(true);
                jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                jfc.setDialogTitle(" new model ");

                jfc.setFileFilter(new FileFilter() {
                    @Override
                    public String getDescription() {
                        return ".stj files only";
                    }

                    @Override
                    public boolean accept(File f) {
                        // Only names ending with LoadModel's extension pass, and directories are
                        // subject to the same test.
                        return f.getName().endsWith(LoadModel.getExtension());
                    }
                });
                // The chooser fires this listener on both approve and cancel, so the check below
                // stops a cancelled dialog from creating a model.
                jfc.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Only create the model when the dialog is approved
                        if (!JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand()) || jfc.getSelectedFile() == null) {
                            return;
                        }
                        try {
                            // Only the bare file name reaches newModel; the directory picked in
                            // the dialog is not passed on.
                            paramsView.newModel(jfc.getSelectedFile().getName());
                            LoadModel loader = new LoadModel((paramsView.getModelFile()));
                            loader.loadAndCompile();

                        } catch (FileNotFoundException ex) {
                            // On failure the message is printed and no load or compile is
                            // attempted.
                            System.out.println("Problem while writing new model from scratch");
                        }
                    }
                });
                jfc.showSaveDialog(MainWindow.this);
            }
        });
        menuBar.add(model);
//  VIEW       
        JMenu view = new JMenu("View");
        JMenuItem freqItem = new JMenuItem("Display Results");
        view.add(freqItem);
        freqItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

        
        JMenuItem refreshItem = new JMenuItem("Refresh");
        view.add(refreshItem);
        refreshItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        
        JMenuItem colormapItem = new JMenuItem("Function Colormap");
        view.add(colormapItem);
        colormapItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        menuBar.add(view);
//  PLUGIN    
        JMenu plugin = new JMenu("Plugin");
        JMenu loadItem = new JMenu("Load Plugin");
        plugin.add(loadItem);
        
        // The loader is given this frame before the menu items are built so plugins can reach the
        // window.
        PluginLoader.setMw(this);
        // One menu item per available plugin; the loop variable is final so each listener keeps
        // its own name.
        for(final String name : PluginLoader.getAvailablesPlugins()){
            JMenuItem pluginItem = new JMenuItem(name);
            pluginItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {

                    // Any current plugin is removed first, so choosing an item leaves exactly the
                    // chosen plugin loaded.
                    if ( PluginLoader.getCurrentPlugin() != null )
                        PluginLoader.removePlugin();
                    PluginLoader.loadPlugin(name);
                }
            });
        loadItem.add(pluginItem);
        }       
        
        menuBar.add(plugin);
        JMenuItem removeItem = new JMenuItem("remove current Plugin");
        plugin.add(removeItem);
        removeItem.addActionListener(new ActionListener() {
        @Override
            public void actionPerformed(ActionEvent e) {
                 // Called whether or not a plugin is currently loaded.
                 PluginLoader.removePlugin();
            }
        });
        
        
        
        
  
//  HELP   
        JMenu help = new JMenu("Help");
        JMenuItem contributors = new JMenuItem("Contributors");
        help.add(contributors);
        menuBar.add(help);
        setJMenuBar(menuBar);
        // Closing the frame exits the JVM.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        contributors.addActionListener(new ActionListener() {
        @Override
            public void actionPerformed(ActionEvent e) {
                // An ownerless, non-modal dialog built anew on each click and disposed by its
                // close button.
                final JDialog dialog = new JDialog();
                JLabel label = new JLabel("<html> <br> Alex  Martin  : amartin@lab.example <br> Sam Durand : sdurand@lab.example <br>  <br> </html> ");
                dialog.setLocationRelativeTo(null);
                dialog.setTitle("Contributors");
                dialog.add(label);
                JButton but=new JButton("close");
                but.addActionListener (new ActionListener(){
                public void actionPerformed (ActionEvent e){
                    dialog.dispose();
                }
                });
                dialog.add(but,BorderLayout.SOUTH);
                dialog.pack();
                dialog.setVisible(true);
            }
        });

        freqItem.addActionListener(new ActionListener() {
        @Override
            public void actionPerformed(ActionEvent e) {
                // Both views are validated before the results view draws its roots so it works
                // from current inputs.
                paramsView.validateInputs();
		solverView.validateInputs();
		resultsView.displayRoots();
            }
        });
        
        refreshItem.addActionListener(new ActionListener() {
        @Override
            public void actionPerformed(ActionEvent e) {
                // All stored modes are cleared first, then the mode field frame is asked to redraw
                // from the now empty set.
                SimulationManager.clearAllModes();
                ModeFieldFrame.askRefresh();
            }
        });
        
        colormapItem.addActionListener(new ActionListener() {
        @Override
            public void actionPerformed(ActionEvent e) {
                // Each click opens a fresh frame and fills it with data.
                FunctionFrame fd = new FunctionFrame();
                fd.updateData();
                
            }
        });        
        
        runItem.addActionListener(new ActionListener() {
        @Override
            public void actionPerformed(ActionEvent e) {
                // Ignored while a simulation runs; otherwise inputs are validated and the results
                // view registered with the manager before Run starts.
                if (!SimulationManager.isRunning()) {
                    paramsView.validateInputs();
                    solverView.validateInputs();
                    SimulationManager.setResView(resultsView);
                    SimulationManager.Run();
                }
            }
        });
        
        
    }

    /**
     * This method define and return the component panel in the center
     * of the window (the simulation setup part).
     *
     * @return the split pane holding the settings tabs and the results view
     */
    public JSplitPane getNorthPanel() {

        // Split pane in two parts :
        // - left part with the simulation settings
        // - and right part with the logs and results plots

        final JSplitPane splitPane = new JSplitPane(
                JSplitPane.HORIZONTAL_SPLIT, getTabbedPanel(), resultsView);
        // Weight 0.75 gives the left settings side three quarters of any extra width; the divider
        // starts 400 pixels from the left.
        splitPane.setResizeWeight(0.75);
        splitPane.setDividerLocation(400);
        Dimension minimumSize1 = new Dimension(320, 450);
        resultsView.setMinimumSize(minimumSize1);
        Dimension minimumSize2 = new Dimension(320, 450);
        // getTabbedPanel ran as a constructor argument above, so tabbedPane already refers to the
        // pane inside the split.
        tabbedPane.setMinimumSize(minimumSize2);

        return splitPane;
    }

    /**
     * Return the component tabbed panel with the solver and parameters
     * in each tab.
     *
     * @return the tabbed pane
     */
    protected JTabbedPane getTabbedPanel(){
        // Reassigns the field, so later add/remove of the uncertainties tab acts on this pane.
        tabbedPane = new JTabbedPane();

        tabbedPane.addTab("Params", paramsView);
        tabbedPane.addTab("Solver", solverView);

        return tabbedPane;
    }

    public void addUncertTab(){
        // indexOfComponent returns -1 when absent, so a second add while the tab is shown does
        // nothing.
        if ( tabbedPane.indexOfComponent(uncertaintiesView) < 0 ) {
            tabbedPane.addTab("Uncertainties", uncertaintiesView);
            tabbedPane.invalidate();
        }
    }

    public void removeUncertTab(){
        // Removes the tab only if present, so repeated unchecking is harmless.
        if ( tabbedPane.indexOfComponent(uncertaintiesView) >= 0 ) {
            tabbedPane.remove(uncertaintiesView);
            tabbedPane.invalidate();
        }
    }

    @Override
    public void componentResized(ComponentEvent e) {

    }

    @Override
    public void componentMoved(ComponentEvent e) {

    }

    @Override
    public void componentShown(ComponentEvent e) {

    }

    @Override
    public void componentHidden(ComponentEvent e) {
        // Hiding the frame terminates the process with exit status 3.
        System.exit(3);
    }

    public SolverView getSolverView() {
        return solverView;
    }

    public JTabbedPane getTabbedPane() {
        return tabbedPane;
    }
}
