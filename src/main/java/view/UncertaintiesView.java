/*
 * Builds the uncertainty tab: a section for the number of random draws and their law, then one
 * section per group of variables with a field for each relative uncertainty. resetView rebuilds
 * those sections from SimuParams.getVarsMapUncert and the current settings, and validateInputs
 * parses the fields back, keeping the previous value of any field that does not parse. It reuses
 * the section, scroll and parse helpers of SolverView.
 */
package view;

import carac.SimuParams;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import utils.Var;

/**
 * Uncertainty settings: number of random draws, law, and the relative uncertainty of each variable.
 */
public class UncertaintiesView extends JPanel {

    protected static UncertaintiesView uncertaintiesView;
    protected JTextField nCalc = new JTextField(6);
    protected JComboBox<String> law = new JComboBox<>(new String[]{"uniform", "gaussian"});
    /**
     * Field of each variable keyed by name; validateInputs writes only these, so it covers the
     * variables of the last resetView.
     */
    protected Map<String, JTextField> fields = new LinkedHashMap<>();
    protected JPanel varsPanel = new JPanel();

    public UncertaintiesView() {
        uncertaintiesView = this;
        JPanel box = new JPanel();
        box.setLayout(new BoxLayout(box, BoxLayout.Y_AXIS));
        box.add(SolverView.section("Random draws", 2, new JLabel("Number of draws"), nCalc, new JLabel("Law"), law));
        varsPanel.setLayout(new BoxLayout(varsPanel, BoxLayout.Y_AXIS));
        box.add(varsPanel);
        setLayout(new BorderLayout());
        add(SolverView.scroll(box), BorderLayout.CENTER);
    }

    public static UncertaintiesView getUncertaintiesView() {
        return uncertaintiesView;
    }

    public void validateInputs() {
        SimuParams.setnCalcUncert(SolverView.parseInt(nCalc, SimuParams.getnCalcUncert()));
        // Index 0 means uniform, index 1 gaussian.
        SimuParams.setUniformLaw(law.getSelectedIndex() == 0);
        for (Map.Entry<String, JTextField> e : fields.entrySet()) {
            SimuParams.setUncertValue(e.getKey(), SolverView.parse(e.getValue(), SimuParams.getUncertValue(e.getKey())));
        }
    }

    /** Refills the fields from the current values, one group of relative uncertainties per group of variables. */
    public void resetView() {
        nCalc.setText(String.valueOf(SimuParams.getnCalcUncert()));
        law.setSelectedIndex(SimuParams.isUniformLaw() ? 0 : 1);
        varsPanel.removeAll();
        fields.clear();
        for (Map.Entry<String, List<Var>> group : SimuParams.getVarsMapUncert().entrySet()) {
            // Built with no components, then filled with label and field pairs in two columns.
            JPanel p = SolverView.section(group.getKey() + " (relative uncertainty)", 2);
            for (Var v : group.getValue()) {
                JTextField f = new JTextField(String.valueOf(v.getValue()), 6);
                fields.put(v.getName(), f);
                p.add(new JLabel(v.getName()));
                p.add(f);
            }
            varsPanel.add(p);
        }
        // Sections were replaced after display, so layout and painting are redone.
        revalidate();
        repaint();
    }
}
