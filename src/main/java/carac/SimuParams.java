/*
 * Holds the global static simulation settings and the data provider that EqCarac evaluates.
 * setDataProvider installs the provider and marks the state ready. updateSimuParamsModel then
 * mirrors the provider's variable groups into varsMap, with current values read by reflection, and
 * into varsMapUncert, with one spread per variable starting at 0.01, and resets the two views.
 * updateEqCarac pushes values back to the provider, either unchanged or drawn at random around
 * each value. Setting tracking, profile, stability-map or avsp-like mode clears the other three.
 */
package carac;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mesh.Mesh;

import utils.Complex;
import utils.Var;
import utils.Utils;

import view.ParamsView;
import view.SolverView;

public class SimuParams {

    protected static boolean debugMode = false;
    protected static int causalMode = 0;
    /**
     * Default search window in the complex frequency plane: real part from 0 to 2000 and imaginary
     * part from -20 to 20. EqCarac.smartFind builds its Domain from these two corners.
     */
    protected static Complex wmin = new Complex(0, -20), wmax = new Complex(2000, 20);
    /**
     * Both maps are built group by group in the same order by updateSimuParamsModel, which lets
     * updateEqCarac pair a variable with its spread by list index.
     */
    protected static Map<String, List<Var>> varsMap, varsMapUncert; // map of variables
    protected static DataProvider dp; // data provider in use
    /**
     * Turns true on the first non-null provider passed to setDataProvider; a later null does not
     * turn it back to false.
     */
    protected static boolean isReady = false;
    protected static int nCalcUncert = 20;
    /**
     * uniformLaw picks Utils.rndU over Utils.rndG in updateEqCarac. uncertaintyMode changes the
     * messages in EqCarac.smartFind and makes isStandardMode false.
     */
    protected static boolean uniformLaw = true, uncertaintyMode = false;

    public SimuParams() {
    }

    public static boolean isReady() {
        return SimuParams.isReady;
    }

    public static DataProvider getDataProvider() {
        return SimuParams.dp;
    }

    public static void setDataProvider(DataProvider dp) {
        SimuParams.dp = dp;
        if (dp != null) {
            SimuParams.isReady = true;
        }
    }

    public static Map<String, List<Var>> getVarsMap() {
        return SimuParams.varsMap;
    }

    public static Map<String, List<Var>> getVarsMapUncert() {
        return SimuParams.varsMapUncert;
    }

    /**
     * Sets the value of a variable of the model by its name.
     *
     * @param field : name of the field
     * @param value : new value
     */
    public static boolean setValue(String field, double value) {

        // Returns at the first name match in HashMap iteration order, so with a name duplicated
        // across groups only one Var changes. A null field matches a Var whose name is null.
        // varsMap must already be built by updateSimuParamsModel; iterating a null map throws
        // NullPointerException.
        for (String group : SimuParams.varsMap.keySet()) {
            for (Var fieldVar : SimuParams.varsMap.get(group)) {
                if (fieldVar.getName() == null ? field == null : fieldVar.getName().equals(field)) {
                    fieldVar.setValue(value);
                    return true;
                }
            }
        }

        // Only the Var changes here. The provider gets the new value when updateEqCarac runs.
        return false;
    }

    /**
     * Gets the value of a variable of the model by its name.
     *
     * @param field : name of the field
     *
     * @return value of the field
     */
    public static double getValue(String field) {
        for (String group : SimuParams.varsMap.keySet()) {
            for (Var fieldVar : SimuParams.varsMap.get(group)) {
                if (fieldVar.getName() == null ? field == null : fieldVar.getName().equals(field)) {
                    return fieldVar.getValue();
                }
            }
        }

        // Negative infinity marks an unknown name, the same value DataProvider.getValue returns
        // when its reflective lookup fails.
        return Double.NEGATIVE_INFINITY;
    }

    // Uncert
    public static boolean setUncertValue(String field, double value) {
        // Same lookup as setValue, but on the spread that updateEqCarac passes as the second
        // argument to Utils.rndU or Utils.rndG.
        for (String group : SimuParams.varsMapUncert.keySet()) {
            for (Var fieldVar : SimuParams.varsMapUncert.get(group)) {
                if (fieldVar.getName() == null ? field == null : fieldVar.getName().equals(field)) {
                    fieldVar.setValue(value);
                    return true;
                }
            }
        }

        return false;
    }

    public static double getUncertValue(String field) {
        for (String group : SimuParams.varsMapUncert.keySet()) {
            for (Var fieldVar : SimuParams.varsMapUncert.get(group)) {
                if (fieldVar.getName() == null ? field == null : fieldVar.getName().equals(field)) {
                    return fieldVar.getValue();
                }
            }
        }

        return Double.NEGATIVE_INFINITY;
    }

    /**
     * Updates SimuParams in accordance with the data provider class.
     */
    public static void updateSimuParamsModel() {
        // Both maps are replaced rather than cleared, so Var objects kept from the previous model
        // no longer affect anything. dp must be set first, otherwise dp.getVarsMap() throws
        // NullPointerException.
        SimuParams.varsMap = new HashMap<>();
        SimuParams.varsMapUncert = new HashMap<>();

        for (String group : SimuParams.dp.getVarsMap().keySet()) {
            SimuParams.varsMap.put(group, new ArrayList<Var>());
            SimuParams.varsMapUncert.put(group, new ArrayList<Var>());

            for (Var varField : SimuParams.dp.getVarsMap().get(group)) {
                String field = varField.getName();
                // The starting value is read from the provider's field of the same name. For
                // DataProviderTest this gives a=1, b=2, c=4. A name with no matching declared
                // field starts at negative infinity.
                SimuParams.varsMap.get(group).add(new Var(field, SimuParams.dp.getValue(field)));
                // Initial value of uncertainty may be fine tuned
                SimuParams.varsMapUncert.get(group).add(new Var(field, 0.01));
            }
        }

        // Views are reset only after both maps are complete.
        ParamsView.getParamsView().resetView();
        SolverView.getSolverView().resetView();
    }

    /**
     * Pushes the parameter values to the data provider, randomized around them when uncert is true.
     */
    public static void updateEqCarac(boolean uncert) {
        // For each group, j walks the varsMapUncert list in step with the varsMap list. A Var
        // added to only one of the two maps would misalign or overrun the index. Each dp.setValue
        // also reruns calcConst, so derived constants are recomputed after every single variable.
        for (String group : SimuParams.varsMap.keySet())
        {
            int j = 0;

            for (Var fieldVar : SimuParams.varsMap.get(group)) {

                if (!uncert) {
                    // With uncert false, a=1 goes back unchanged. With uncert true and uniformLaw,
                    // the provider receives Utils.rndU(1, 0.01) instead.
                    SimuParams.dp.setValue(fieldVar.getName(), fieldVar.getValue());
                } else if (SimuParams.uniformLaw) {
                    SimuParams.dp.setValue(fieldVar.getName(), Utils.rndU(fieldVar.getValue(), SimuParams.varsMapUncert.get(group).get(j).getValue()));
                } else {
                    SimuParams.dp.setValue(fieldVar.getName(), Utils.rndG(fieldVar.getValue(), SimuParams.varsMapUncert.get(group).get(j).getValue()));
                }
                j++;
            }
        }

    }

    public static boolean isDebugMode() {
        return SimuParams.debugMode;
    }

    public static void setDebugMode(boolean debugMode) {
        SimuParams.debugMode = debugMode;
    }

    public static int getnCalcUncert() {
        return SimuParams.nCalcUncert;
    }

    public static void setnCalcUncert(int nCalcUncert) {
        SimuParams.nCalcUncert = nCalcUncert;
    }

    /**
     * Clears the counters of both EqCarac and Mesh; EqCarac.resetStats zeroes the call count and
     * the descent counts.
     */
    public static void resetAllStats() {
        EqCarac.resetStats();
        Mesh.resetStats();
    }

    public static Complex getWmin() {
        return SimuParams.wmin;
    }

    public static void setWmin(Complex wmin) {
        SimuParams.wmin = wmin;
    }

    public static Complex getWmax() {
        return SimuParams.wmax;
    }

    public static void setWmax(Complex wmax) {
        SimuParams.wmax = wmax;
    }

    public static boolean isUniformLaw() {
        return SimuParams.uniformLaw;
    }

    public static void setUniformLaw(boolean uniformLaw) {
        SimuParams.uniformLaw = uniformLaw;
    }

    public static boolean isUncertaintyMode() {
        return SimuParams.uncertaintyMode;
    }

    public static void setUncertaintyMode(boolean uncertaintyMode) {
        SimuParams.uncertaintyMode = uncertaintyMode;
    }

    public static int getNbSamples() {
        return SimuParams.nbSamples;
    }

    public static void setNbSamples(int nbSamples) {
        SimuParams.nbSamples = nbSamples;
    }

    public static double getBeginSecondVar() {
        return SimuParams.beginSecondVar;
    }

    public static void setBeginSecondVar(double beginSecondVar) {
        SimuParams.beginSecondVar = beginSecondVar;
    }

    public static double getEndSecondVar() {
        return SimuParams.endSecondVar;
    }

    public static void setEndSecondVar(double endSecondVar) {
        SimuParams.endSecondVar = endSecondVar;
    }

    public static double getBegin() {
        return SimuParams.begin;
    }

    public static void setBegin(double begin) {
        SimuParams.begin = begin;
    }

    public static double getEnd() {
        return SimuParams.end;
    }

    public static void setEnd(double end) {
        SimuParams.end = end;
    }

    public static int getProfileKind() {
        return SimuParams.profileKind;
    }

    public static void setProfileKind(int profileKind) {
        SimuParams.profileKind = profileKind;
    }

    public static boolean isStabilityMapMode() {
        return stabilityMapMode;
    }

    public static void setStabilityMapMode(boolean stabilityMapMode) {
        SimuParams.stabilityMapMode = stabilityMapMode;
        // Choosing any of the four exclusive modes clears the other three even when the argument
        // is false. uncertaintyMode is outside this group.
        SimuParams.trackingMode = false;
        SimuParams.profileMode = false;
        SimuParams.avspLikeMode = false;
    }

    public static boolean isAvspLikeMode() {
        return avspLikeMode;
    }

    public static void setAvspLikeMode(boolean avspLikeMode) {
        SimuParams.stabilityMapMode = false;
        SimuParams.trackingMode = false;
        SimuParams.profileMode = false;
        SimuParams.avspLikeMode = avspLikeMode;
    }

    public static int getMaxIt() {
        return SimuParams.maxIt;
    }

    public static void setMaxIt(int maxIt) {
        SimuParams.maxIt = maxIt;
    }

    public static boolean isFixedRelax() {
        return SimuParams.fixedRelax;
    }

    public static void setFixedRelax(boolean fixedRelax) {
        SimuParams.fixedRelax = fixedRelax;
    }

    public static double getAlpha() {
        return SimuParams.alpha;
    }

    public static void setAlpha(double alpha) {
        SimuParams.alpha = alpha;
    }

    public static double getDeltaZMax() {
        return SimuParams.deltaZMax;
    }

    public static void setDeltaZMax(double deltaZMax) {
        SimuParams.deltaZMax = deltaZMax;
    }

    public static boolean isProfileMode() {
        return profileMode;
    }

    public static void setProfileMode(boolean profileMode) {
        SimuParams.profileMode = profileMode;
        SimuParams.trackingMode = false;
        SimuParams.stabilityMapMode = false;
        SimuParams.avspLikeMode = false;
    }

    public static boolean isTrackingMode() {
        return trackingMode;
    }

    public static void setTrackingMode(boolean trackingMode) {
        SimuParams.trackingMode = trackingMode;
        SimuParams.profileMode = false;
        SimuParams.stabilityMapMode = false;
        SimuParams.avspLikeMode = false;
    }

    public static boolean isStandardMode() {
        // Standard means none of the five flags is set. setStandardMode leaves uncertaintyMode
        // untouched, so this can still be false right after setStandardMode.
        return !SimuParams.trackingMode && !SimuParams.profileMode && !SimuParams.uncertaintyMode && !SimuParams.stabilityMapMode && !SimuParams.avspLikeMode;
    }

    public static void setStandardMode() {
        SimuParams.trackingMode = false;
        SimuParams.profileMode = false;
        SimuParams.stabilityMapMode = false;
        SimuParams.avspLikeMode = false;
    }

    public static int getOutputKind() {
        return outputKind;
    }

    public static void setOutputKind(int outputKind) {
        SimuParams.outputKind = outputKind;
    }

    public static String getVariableToProfile() {
        return variableToProfile;
    }

    public static void setVariableToProfile(String variableToProfile) {
        SimuParams.variableToProfile = variableToProfile;
    }

    public static String getSecondVariableToProfile() {
        return secondVariableToProfile;
    }

    public static void setSecondVariableToProfile(String secondVariableToProfile) {
        SimuParams.secondVariableToProfile = secondVariableToProfile;
    }

    public static int getNbStab() {
        return nbStab;
    }

    public static void setNbStab(int nbStab) {
        SimuParams.nbStab = nbStab;
    }

    public static double getRatio() {
        return ratio;
    }

    public static void setRatio(double ratio) {
        SimuParams.ratio = ratio;
    }
    // Display parameters
    public static final int linear = 0, log = 1, auto = 2, classic = 1, tikz = 0;
    /**
     * These fields are declared below the accessors that use them. Static initializers still run
     * when the class is initialized, before any accessor can be called.
     */
    protected static String variableToProfile = "";
    protected static int nbSamples = 20;
    /**
     * begin and end default to the range 0 to 1. ratio, 1.2 by default, is the multiplicative step
     * named in the trailing note.
     */
    protected static double ratio = 1.2, begin = 0, end = 1; // multiplicative ratio for positive exponent

    /**
     * The display constants share values: log and classic are both 1, and linear and tikz are both
     * 0, so each constant is meaningful only within its own setting.
     */
    protected static int profileKind = linear;

    protected static boolean profileMode = false, trackingMode = false, stabilityMapMode = false;
    protected static String secondVariableToProfile = "";
    protected static double beginSecondVar = 0, endSecondVar = 1;
    protected static int nbStab = 20;
    protected static boolean avspLikeMode = false;

    // Fixed point iterations
    protected static int maxIt = 10;
    /**
     * Set and read only through setFixedRelax and isFixedRelax in this class.
     */
    protected static boolean fixedRelax = true; // Relaxation coefficient decided by user, or adaptive decaying

    /**
     * Default relaxation coefficient of 0.5, read through getAlpha.
     */
    protected static double alpha = 0.5; // Relaxation coefficient

    // Logarithmic centroiding
    protected static double deltaZMax = 10; // Criteria for convergence of guess centroids (in terms of one order of magnitude in the logarithmic scale)

    /**
     * Defaults to tikz, which is 0.
     */
    protected static int outputKind = tikz;
}
