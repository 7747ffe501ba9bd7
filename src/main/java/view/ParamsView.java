/*
 * Builds the parameter tab: a model chooser filled by walking the models folder, an equation
 * chooser and one text field per variable, both rebuilt from SimuParams by resetView, and a
 * ModelEditor for the model text. Picking a model in the chooser loads and compiles it through
 * LoadModel, and a field confirmed with Enter, or validateInputs, writes its number into
 * SimuParams. The filling flag is raised while the code itself changes a chooser, so the action
 * events this fires neither reload a model nor set an equation tag. The constructor stores the
 * instance in a static field read through getParamsView.
 */
package view;

import carac.DataProvider;
import carac.SimuParams;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

import sytaLix.LoadModel;

import utils.Var;

/**
 * View of the parameters: choice of the model and of its equation, values of
 * its variables, and editor of its text.
 */
public class ParamsView extends JPanel {

    /**
     * Last constructed instance, set in the constructor; getParamsView returns null until a
     * ParamsView exists.
     */
    protected static ParamsView paramsView;
    protected ModelEditor modelEditor = new ModelEditor();
    /**
     * Name of the current model relative to the models folder, without extension; saveModel builds
     * the file path from it and resetListOfStjFiles reselects it.
     */
    protected String modelFile;
    protected JComboBox<String> jComboBoxModel = new JComboBox<>();
    protected JComboBox<String> jComboBoxEq = new JComboBox<>();
    protected JPanel jPanelVars = new JPanel();
    /**
     * Field of each variable keyed by its name, in the order the groups and variables were added,
     * which is the order validateInputs writes them; a name repeated in two groups keeps only the
     * last field.
     */
    protected Map<String, JTextField> varFields = new LinkedHashMap<>();
    // true while the views fill the choosers, so that no model gets loaded
    protected boolean filling = false;

    public ParamsView() {
        super(new BorderLayout());
        paramsView = this;

        JLabel jLabelModel = new JLabel("Model");
        JLabel jLabelEq = new JLabel("Equation");
        jComboBoxModel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxModelActionPerformed(evt);
            }
        });
        jComboBoxEq.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboBoxEqActionPerformed(evt);
            }
        });

        JPanel jPanelChoosers = new JPanel();
        GroupLayout layout = new GroupLayout(jPanelChoosers);
        jPanelChoosers.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabelModel)
                        .addComponent(jLabelEq))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jComboBoxModel)
                        .addComponent(jComboBoxEq)));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabelModel)
                        .addComponent(jComboBoxModel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabelEq)
                        .addComponent(jComboBoxEq, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        JScrollPane jScrollPaneVars = new JScrollPane(jPanelVars);
        jScrollPaneVars.setBorder(BorderFactory.createTitledBorder("Variables"));
        jScrollPaneVars.setPreferredSize(new Dimension(380, 230));
        modelEditor.setBorder(BorderFactory.createTitledBorder("Model editor"));
        JSplitPane jSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, jScrollPaneVars, modelEditor);
        // The variables pane gets 40% of any extra height and the editor the other 60%.
        jSplitPane.setResizeWeight(0.4);

        add(jPanelChoosers, BorderLayout.NORTH);
        add(jSplitPane, BorderLayout.CENTER);

        // Fills the model chooser before resetView builds the fields; at this point SimuParams may
        // hold no variables or data provider, which resetView checks for.
        resetListOfStjFiles();
        resetView();
    }

    public static ParamsView getParamsView() {
        return paramsView;
    }

    /**
     * Writes the values of the fields into SimuParams (a field that does not
     * parse gets the current value back) and applies the selected equation.
     */
    public void validateInputs() {
        for (Map.Entry<String, JTextField> e : varFields.entrySet()) {
            jTextFieldVarActionPerformed(e.getKey(), e.getValue());
        }
        // The handler ignores its event, so null is passed; this sends the selected tag to the
        // data provider.
        jComboBoxEqActionPerformed(null);
    }

    /**
     * Rebuilds the fields of the variables and the equation chooser from SimuParams.
     */
    public void resetView() {
        // Old fields are dropped first so validateInputs never writes through the fields of a
        // previous model.
        varFields.clear();
        jPanelVars.removeAll();
        GroupLayout layout = new GroupLayout(jPanelVars);
        jPanelVars.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.ParallelGroup labels = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.ParallelGroup fields = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
        // Group labels span the full width through the outer parallel group, while variable labels
        // and fields form two columns indented by 10 pixels; GroupLayout needs every component in
        // both a horizontal and the vertical group.
        horizontal.addGroup(layout.createSequentialGroup().addGap(10).addGroup(labels).addGroup(fields));
        if (SimuParams.getVarsMap() != null) {
            for (Map.Entry<String, List<Var>> group : SimuParams.getVarsMap().entrySet()) {
                JLabel jLabelGroup = new JLabel(group.getKey());
                jLabelGroup.setFont(jLabelGroup.getFont().deriveFont(Font.BOLD));
                horizontal.addComponent(jLabelGroup);
                vertical.addComponent(jLabelGroup);
                for (Var v : group.getValue()) {
                    final String name = v.getName();
                    final JTextField field = new JTextField(String.valueOf(v.getValue()), 10);
                    field.setName(name);
                    field.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            jTextFieldVarActionPerformed(name, field);
                        }
                    });
                    JLabel jLabelVar = new JLabel(name);
                    labels.addComponent(jLabelVar);
                    fields.addComponent(field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
                    vertical.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabelVar)
                            .addComponent(field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
                    varFields.put(name, field);
                }
            }
        }
        layout.setHorizontalGroup(horizontal);
        layout.setVerticalGroup(vertical);
        // The panel's children changed after it was shown, so it must be laid out and painted
        // again.
        jPanelVars.revalidate();
        jPanelVars.repaint();

        // removeAllItems and addItem fire action events (adding to an empty chooser selects the
        // first tag); with filling set the handler skips them, and the single call after clearing
        // the flag applies whichever tag ended up selected.
        filling = true;
        jComboBoxEq.removeAllItems();
        if (SimuParams.getDataProvider() != null) {
            for (String tag : SimuParams.getDataProvider().getEqTags()) {
                jComboBoxEq.addItem(tag);
            }
        }
        filling = false;
        jComboBoxEqActionPerformed(null);
    }

    /**
     * Lists again the models of the models folder in the model chooser.
     */
    public void resetListOfStjFiles() {
        List<String> names = new ArrayList<>();
        // Walks the folder recursively from an empty prefix, so a model in subfolder sub is listed
        // as "sub/" plus its file name without extension.
        listStjFiles(new File(LoadModel.getDir()), "", names);
        Collections.sort(names);
        filling = true;
        jComboBoxModel.removeAllItems();
        for (String name : names) {
            jComboBoxModel.addItem(name);
        }
        // Done while filling is still set, so refreshing the list reselects the current model
        // without loading it again.
        jComboBoxModel.setSelectedItem(modelFile);
        filling = false;
    }

    protected void listStjFiles(File dir, String prefix, List<String> names) {
        // listFiles returns null when dir is not a readable directory, for example a models folder
        // that does not exist; nothing is added then.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        String ext = "." + LoadModel.getExtension();
        for (File f : files) {
            if (f.isDirectory()) {
                listStjFiles(f, prefix + f.getName() + "/", names);
            } else if (f.getName().endsWith(ext)) {
                // Strips the extension: a file named m plus the extension, found under prefix
                // "plugins/", is added as "plugins/m", the name form LoadModel takes.
                names.add(prefix + f.getName().substring(0, f.getName().length() - ext.length()));
            }
        }
    }

    private void jComboBoxModelActionPerformed(ActionEvent evt) {
        // Loads only on a user choice: events fired while the code fills or reselects the chooser
        // are ignored, as is an empty selection.
        if (!filling && jComboBoxModel.getSelectedItem() != null) {
            new LoadModel((String) jComboBoxModel.getSelectedItem()).loadAndCompile();
        }
    }

    private void jComboBoxEqActionPerformed(ActionEvent evt) {
        DataProvider dp = SimuParams.getDataProvider();
        // Does nothing when no model has set a data provider or the chooser is empty.
        if (!filling && dp != null && jComboBoxEq.getSelectedItem() != null) {
            dp.setEqTag((String) jComboBoxEq.getSelectedItem());
        }
    }

    private void jTextFieldVarActionPerformed(String name, JTextField field) {
        String in = field.getText();
        try {
            // Any exception, from parsing text such as "1,5" or from SimuParams.setValue, puts the
            // value SimuParams holds back into the field, so the field shows the value in effect.
            double out = Double.parseDouble(in);
            SimuParams.setValue(name, out);
        } catch (Exception ex) {
            double val = SimuParams.getValue(name);
            field.setText(String.valueOf(val));
        }
    }

    public String getModelFile() {
        return modelFile;
    }

    /**
     * @param f name of the current model, relative to the models folder, without extension
     */
    public void setModelFile(String f) {
        modelFile = f;
        // Selecting with filling set moves the chooser to the model without loading it a second
        // time.
        filling = true;
        jComboBoxModel.setSelectedItem(f);
        filling = false;
    }

    public String getModelText() {
        return modelEditor.getText();
    }

    public void setModelText(String t) {
        modelEditor.setText(t);
    }

    public ModelEditor getModelEditor() {
        return modelEditor;
    }

    /**
     * Writes the text of the editor into the file of the current model.
     */
    public void saveModel() throws FileNotFoundException {
        // PrintWriter creates the file or truncates an existing one, and throws
        // FileNotFoundException when it cannot, for example when the subfolder of a nested name is
        // missing.
        PrintWriter w = new PrintWriter(LoadModel.getDir() + modelFile + "." + LoadModel.getExtension());
        w.print(getModelText());
        w.close();
    }

    /**
     * Writes a minimal model into the models folder and makes it the current one.
     *
     * @param name name of the new model, with or without extension
     */
    public void newModel(String name) throws FileNotFoundException {
        String ext = "." + LoadModel.getExtension();
        // One variable a set to 1.0 and one equation returning c_in-a, in the layout of a model
        // text.
        String text = "_variables:\na = 1.0\n\n_equations:\nreturns c_in-a\n";
        // Stores the name without extension: m followed by the extension becomes m, and a bare m
        // stays as is.
        modelFile = name.endsWith(ext) ? name.substring(0, name.length() - ext.length()) : name;
        // The text must be in the editor before saveModel, which writes what the editor holds.
        setModelText(text);
        saveModel();
        // Relists so the new model appears; the chooser reselects it without loading it.
        resetListOfStjFiles();
    }
}
