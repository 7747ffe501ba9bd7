/*
 * Builds the solver tab from titled grid sections: search domain, integration and options,
 * simulation mode, and per-mode panels of which showModeSettings shows only those the chosen mode
 * uses. The widgets mirror static settings spread over SimuParams, EqCarac, Mesh, Domain and
 * SimulationManager: resetView copies those settings into the widgets, and validateInputs parses
 * the widgets back, keeping the previous setting for any field that does not parse. Changing the
 * mode also notifies the observers of obs. The static section, scroll and parse helpers are shared
 * with UncertaintiesView, and the constructor publishes the instance for getSolverView.
 */
package view;

import WelsaLix.SimulationManager;

import carac.EqCarac;
import carac.SimuParams;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.List;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import mesh.Domain;
import mesh.Mesh;

import utils.Complex;
import utils.MyObservable;
import utils.Var;

/**
 * Solver settings: search domain, integration scheme, options and simulation mode.
 */
public class SolverView extends JPanel {

    /**
     * Last constructed instance; getSolverView returns null until one exists.
     */
    protected static SolverView solverView;
    /**
     * MyObservable marks itself changed before notifying, so each mode change reaches the
     * observers, with a null argument.
     */
    protected MyObservable obs = new MyObservable();

    // search domain and integration
    protected JTextField minRe = new JTextField(6), minIm = new JTextField(6), maxRe = new JTextField(6),
            maxIm = new JTextField(6), precision = new JTextField(6);
    /**
     * The spinner model bounds the order to 1..3, so validateInputs can cast its value to Integer
     * without parsing.
     */
    protected JSpinner polyOrder = new JSpinner(new SpinnerNumberModel(2, 1, 3, 1));
    /**
     * The selected name is passed as it stands to Domain.setSelectedSolver, and resetView
     * reselects by the name Domain reports.
     */
    protected JComboBox<String> solver = new JComboBox<>(new String[]{"AdaptativeSimpsonAD", "RombergAD", "Romberg"});
    /**
     * These boxes take their states from the static settings when the view is built; resetView
     * does not refresh them, only validateInputs writes them back.
     */
    protected JCheckBox memory = new JCheckBox("Path memory", EqCarac.isMemory()),
            newton = new JCheckBox("Newton refinement", Mesh.isAskNewtonRaphson()),
            debug = new JCheckBox("Show meshes", SimuParams.isDebugMode()),
            uncert = new JCheckBox("Uncertainties", SimuParams.isUncertaintyMode()),
            dump = new JCheckBox("Dump results", SimulationManager.isDumpData());
    /**
     * The selected index drives showModeSettings and validateInputs: 0 standard, 1 profile, 2
     * tracking, 3 stability map, 4 fixed point.
     */
    protected JComboBox<String> mode = new JComboBox<>(new String[]{"Standard", "Profile", "Tracking", "Stability map", "Fixed point"});

    // profile, tracking and stability map
    protected JComboBox<String> variable = new JComboBox<>(), secondVariable = new JComboBox<>();
    protected JTextField begin = new JTextField(6), end = new JTextField(6), nbSamples = new JTextField(6),
            ratio = new JTextField(6), autoStep = new JTextField(6), beginSecond = new JTextField(6),
            endSecond = new JTextField(6), nbStab = new JTextField(6);
    /**
     * validateInputs stores the selected index of each chooser, and resetView reselects by that
     * index, so item order matters.
     */
    protected JComboBox<String> profileKind = new JComboBox<>(new String[]{"linear", "geometric", "auto"}),
            outputKind = new JComboBox<>(new String[]{"tikz", "classic"});

    // fixed point
    protected JTextField maxIt = new JTextField(6), alpha = new JTextField(6), deltaZMax = new JTextField(6);
    protected JCheckBox fixedRelax = new JCheckBox("Fixed relaxation", SimuParams.isFixedRelax());

    protected JPanel rangePanel, samplingPanel, mapPanel, fixedPointPanel;

    public SolverView() {
        solverView = this;
        JPanel box = new JPanel();
        box.setLayout(new BoxLayout(box, BoxLayout.Y_AXIS));
        // Three columns, filled row by row: an empty corner then the Re and Im headers, then a
        // label and two fields per row; empty labels fill the unused cells.
        box.add(section("Search domain", 3, new JLabel(""), new JLabel("Re"), new JLabel("Im"),
                new JLabel("min"), minRe, minIm, new JLabel("max"), maxRe, maxIm,
                new JLabel("Poly. order"), polyOrder, new JLabel(""),
                new JLabel("Precision 10^"), precision, new JLabel("")));
        box.add(section("Solver", 2, new JLabel("Integration"), solver, memory, newton, debug, uncert, dump));
        box.add(section("Simulation", 2, new JLabel("Mode"), mode));
        rangePanel = section("Varying parameter", 2, new JLabel("Variable"), variable,
                new JLabel("Begin"), begin, new JLabel("End"), end);
        samplingPanel = section("Sampling", 2, new JLabel("Samples"), nbSamples, new JLabel("Step"), profileKind,
                new JLabel("Ratio"), ratio, new JLabel("Auto step"), autoStep, new JLabel("Output"), outputKind);
        mapPanel = section("Second parameter", 2, new JLabel("Variable"), secondVariable,
                new JLabel("Begin"), beginSecond, new JLabel("End"), endSecond, new JLabel("Points per axis"), nbStab);
        fixedPointPanel = section("Fixed point", 2, new JLabel("Max iterations"), maxIt, fixedRelax, new JLabel(""),
                new JLabel("Alpha"), alpha, new JLabel("Max correction"), deltaZMax);
        box.add(rangePanel);
        box.add(samplingPanel);
        box.add(mapPanel);
        box.add(fixedPointPanel);
        // Run once before the listener is added, so the panels match the initial mode, index 0,
        // without notifying anyone.
        showModeSettings();
        mode.addActionListener(e -> {
            showModeSettings();
            obs.notifyObservers();
        });
        setLayout(new BorderLayout());
        add(scroll(box), BorderLayout.CENTER);
    }

    /** A vertical scroll pane whose content follows the width of the pane. */
    protected static JScrollPane scroll(JPanel box) {
        // A preferred width of 0 lets the viewport lay the content out at its own width, so no
        // horizontal scrolling is needed, while the real height keeps vertical scrolling.
        JPanel top = new JPanel(new BorderLayout()) {
            @Override
            public Dimension getPreferredSize() {
                return new Dimension(0, super.getPreferredSize().height);
            }
        };
        // NORTH keeps the sections at their preferred heights at the top instead of stretching
        // them over the viewport.
        top.add(box, BorderLayout.NORTH);
        return new JScrollPane(top);
    }

    protected static JPanel section(String title, int columns, Component... components) {
        // Zero rows lets GridLayout add as many rows as needed at the given column count, e.g. 7
        // components in 2 columns give 4 rows; UncertaintiesView passes no components and adds
        // pairs later.
        JPanel p = new JPanel(new GridLayout(0, columns, 4, 2));
        p.setBorder(BorderFactory.createTitledBorder(title));
        for (Component c : components) {
            p.add(c);
        }
        return p;
    }

    /** Shows only the settings of the chosen mode. */
    protected void showModeSettings() {
        // Indices 1 to 3 use a varying parameter, 1 and 2 the sampling, 3 a second parameter for
        // the map and 4 the fixed-point settings; index 0 hides all four.
        int m = mode.getSelectedIndex();
        rangePanel.setVisible(m >= 1 && m <= 3);
        samplingPanel.setVisible(m == 1 || m == 2);
        mapPanel.setVisible(m == 3);
        fixedPointPanel.setVisible(m == 4);
        // Visibility changes alter the layout, so the container is laid out again.
        revalidate();
    }

    public static SolverView getSolverView() {
        return solverView;
    }

    public Observable getObs() {
        return obs;
    }

    public JCheckBox getUncertaintiesCheckBox() {
        return uncert;
    }

    /** @return the number in the field, or the current value (put back in the field) when it does not parse */
    protected static double parse(JTextField field, double current) {
        try {
            return Double.parseDouble(field.getText());
        } catch (Exception ex) {
            field.setText(String.valueOf(current));
            return current;
        }
    }

    protected static int parseInt(JTextField field, int current) {
        try {
            return Integer.parseInt(field.getText());
        } catch (Exception ex) {
            field.setText(String.valueOf(current));
            return current;
        }
    }

    /**
     * Exponent of the precision criterion rounded to the nearest integer: 1e-6 gives -6, and 3e-7
     * gives round(-6.52) = -7.
     */
    protected static int precisionExponent() {
        return (int) Math.round(Math.log10(EqCarac.getPrecisionCriterion()));
    }

    public void validateInputs() {
        // The previous bounds are read first so each part that does not parse keeps its old value
        // while the other parts change.
        Complex min = SimuParams.getWmin(), max = SimuParams.getWmax();
        SimuParams.setWmin(new Complex(parse(minRe, min.re()), parse(minIm, min.im())));
        SimuParams.setWmax(new Complex(parse(maxRe, max.re()), parse(maxIm, max.im())));
        Mesh.setResolutionOrder((Integer) polyOrder.getValue());
        // The field holds the exponent: "-8" sets the criterion to 10^-8; text that does not parse
        // falls back to the rounded current exponent, so a criterion of 3e-7 becomes 1e-7.
        EqCarac.setPrecisionCriterion(Math.pow(10, parseInt(precision, precisionExponent())));
        Domain.setSelectedSolver((String) solver.getSelectedItem());
        EqCarac.setMemory(memory.isSelected());
        Mesh.setAskNewtonRaphson(newton.isSelected());
        SimuParams.setDebugMode(debug.isSelected());
        SimuParams.setUncertaintyMode(uncert.isSelected());
        SimulationManager.setDumpData(dump.isSelected());
        // Sets one mode from the chooser index: only index 0 calls setStandardMode, the others
        // call their own setter with true.
        switch (mode.getSelectedIndex()) {
            case 1: SimuParams.setProfileMode(true); break;
            case 2: SimuParams.setTrackingMode(true); break;
            case 3: SimuParams.setStabilityMapMode(true); break;
            case 4: SimuParams.setAvspLikeMode(true); break;
            default: SimuParams.setStandardMode();
        }
        // Settings of every mode are written whatever the mode, so hidden fields are parsed and
        // stored too; an empty variable chooser passes null.
        SimuParams.setVariableToProfile((String) variable.getSelectedItem());
        SimuParams.setBegin(parse(begin, SimuParams.getBegin()));
        SimuParams.setEnd(parse(end, SimuParams.getEnd()));
        SimuParams.setNbSamples(parseInt(nbSamples, SimuParams.getNbSamples()));
        // Indices are stored as numbers: linear 0, geometric 1, auto 2, and for the output, tikz
        // 0, classic 1.
        SimuParams.setProfileKind(profileKind.getSelectedIndex());
        SimuParams.setRatio(parse(ratio, SimuParams.getRatio()));
        SimulationManager.setAutoFreqStep(parse(autoStep, SimulationManager.getAutoFreqStep()));
        SimuParams.setOutputKind(outputKind.getSelectedIndex());
        SimuParams.setSecondVariableToProfile((String) secondVariable.getSelectedItem());
        SimuParams.setBeginSecondVar(parse(beginSecond, SimuParams.getBeginSecondVar()));
        SimuParams.setEndSecondVar(parse(endSecond, SimuParams.getEndSecondVar()));
        SimuParams.setNbStab(parseInt(nbStab, SimuParams.getNbStab()));
        SimuParams.setMaxIt(parseInt(maxIt, SimuParams.getMaxIt()));
        SimuParams.setFixedRelax(fixedRelax.isSelected());
        SimuParams.setAlpha(parse(alpha, SimuParams.getAlpha()));
        SimuParams.setDeltaZMax(parse(deltaZMax, SimuParams.getDeltaZMax()));
    }

    /** Refills the variable choosers from the model and the fields from the current values. */
    public void resetView() {
        // The choosers are refilled with the names of the loaded model before anything else, each
        // reselecting the variable SimuParams holds.
        fillVariables(variable, SimuParams.getVariableToProfile());
        fillVariables(secondVariable, SimuParams.getSecondVariableToProfile());
        setMin(SimuParams.getWmin());
        setMax(SimuParams.getWmax());
        setPolyOrder(Mesh.getResolutionOrder());
        precision.setText(String.valueOf(precisionExponent()));
        solver.setSelectedItem(Domain.getSelectedSolver());
        begin.setText(String.valueOf(SimuParams.getBegin()));
        end.setText(String.valueOf(SimuParams.getEnd()));
        nbSamples.setText(String.valueOf(SimuParams.getNbSamples()));
        // setSelectedIndex throws for an index outside 0..2, so SimuParams must hold a kind in
        // that range; the same holds for the output kind in 0..1.
        profileKind.setSelectedIndex(SimuParams.getProfileKind());
        ratio.setText(String.valueOf(SimuParams.getRatio()));
        autoStep.setText(String.valueOf(SimulationManager.getAutoFreqStep()));
        outputKind.setSelectedIndex(SimuParams.getOutputKind());
        beginSecond.setText(String.valueOf(SimuParams.getBeginSecondVar()));
        endSecond.setText(String.valueOf(SimuParams.getEndSecondVar()));
        nbStab.setText(String.valueOf(SimuParams.getNbStab()));
        maxIt.setText(String.valueOf(SimuParams.getMaxIt()));
        alpha.setText(String.valueOf(SimuParams.getAlpha()));
        deltaZMax.setText(String.valueOf(SimuParams.getDeltaZMax()));
        // the uncertainties of the newly loaded model
        UncertaintiesView.getUncertaintiesView().resetView();
    }

    /**
     * Lists every variable of every group in map order; SimuParams.getVarsMap must not be null. A
     * selected name not in the list leaves the first added name selected, while null clears the
     * selection.
     */
    protected void fillVariables(JComboBox<String> chooser, String selected) {
        chooser.removeAllItems();
        for (List<Var> vars : SimuParams.getVarsMap().values()) {
            for (Var v : vars) {
                chooser.addItem(v.getName());
            }
        }
        chooser.setSelectedItem(selected);
    }

    /**
     * Updates SimuParams and the fields together, so they agree without a later validateInputs.
     */
    public void setMin(Complex c) {
        SimuParams.setWmin(c);
        minRe.setText(String.valueOf(c.re()));
        minIm.setText(String.valueOf(c.im()));
    }

    public void setMax(Complex c) {
        SimuParams.setWmax(c);
        maxRe.setText(String.valueOf(c.re()));
        maxIm.setText(String.valueOf(c.im()));
    }

    public void setPolyOrder(int i) {
        Mesh.setResolutionOrder(i);
        polyOrder.setValue(i);
    }

    /** Sets the precision criterion to 10^i. */
    public void setPricision(int i) {
        // Takes the exponent: i = -6 sets the criterion to 1e-6 and shows -6 in the field.
        EqCarac.setPrecisionCriterion(Math.pow(10, i));
        precision.setText(String.valueOf(i));
    }
}
