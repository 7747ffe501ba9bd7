package carac;

import java.util.ArrayList;
import java.util.List;

import mesh.Domain;

import utils.Complex;
import utils.ComplexAD;
import utils.ComplexList;
import utils.Mode;
import utils.Utils;

/**
 * The subclasses of carac.DataProvider supply the expressions of the characteristic equation to
 * carac.EqCarac with unknown multiplicity.
 *
 *
 * @see carac.DataProvider is the base class that needs to be inherited when modifying the solver for another system.
 *
 */
public class EqCarac {

    /**
     * Number of calls to getCara, or with AD numerical differentiation.
     */
    protected static int calls = 0, nbSuccessfulDescents, nbFailedDescents, nbFailedDescentSeries, nbSuccessfulDescentSeries, nbDescentSteps, nbDescents;
    /**
     * Only read and written through isMemory and setMemory.
     */
    protected static boolean memory = true; // Allows to avoid definitively wrong frequencies
    /**
     * Only reported by exportStats.
     */
    protected static double convergenceCriterion = 0d; // residue value under which a point is to be considered a solution
    /**
     * Tolerance for a Newton-Raphson step to be accepted.
     */
    protected static double precisionCriterion = 1e-3;

    public static List<Complex> getPoles() {
        // calcConst runs first so analytic poles follow the current parameters. This happens on
        // every equation evaluation.
        SimuParams.getDataProvider().calcConst();
        return SimuParams.getDataProvider().getPoles();
    }

    /**
     * Returns the product of (z - p) over all poles p, e.g. poles {1, -1} at z = 0 give (0-1)(0+1)
     * = -1. Multiplying the equation by it cancels simple poles at those points. An empty list
     * gives One.
     */
    public static Complex getCaraPolesProduct(Complex z) {
        Complex product = Complex.One();

        for (Complex po : getPoles()) {
            product = product.times(z.minus(po));
        }

        return product;
    }

    /**
     * Same product in dual numbers, so the derivative of the product follows the product rule.
     */
    public static ComplexAD getCaraPolesProduct(ComplexAD z) {
        ComplexAD product = ComplexAD.One();

        for (Complex po : getPoles()) {
            product = product.times(z.minus(po));
        }

        return product;
    }

    /**
     * Returns the value of the characteristic equation at some radian frequency. Poles which are
     * set in the carac.DataProvider subclass by the user are removed from the characteristic
     * equation.
     *
     * @param z : complex radian frequency z = w_r + j.w_i with w_i the damping rate, and w_r the
     * radian frequency
     * @return value of the C.Eq.
     */
    public static Complex getCara(Complex z) {
        Complex res = SimuParams.getDataProvider().getCara(z);
        // The pole factor is applied to the user value before the call is counted.
        res = res.times(EqCarac.getCaraPolesProduct(z));

        calls++;
        return res;
    }

    public static ComplexAD getCaraAD(Complex z) {
        // AD evaluations are counted too, so calls includes every Newton step.
        calls++;

        ComplexAD res = SimuParams.getDataProvider().getCaraAD(z);
        // Seeded with One, like the data provider's own AD variable, so both factors are
        // differentiated with respect to the same z.
        ComplexAD zad = new ComplexAD(z, Complex.One());

        res = res.times(EqCarac.getCaraPolesProduct(zad));
        return res;
    }

    /**
     * A solution is supposed to be a zero (within the desired precision) of the characteristic
     * equation which does not match with a pole.
     */
    public static boolean isSolution(Complex w) {
        return false;
    }

    public static void resetStats() {
        EqCarac.calls = 0;
        EqCarac.nbSuccessfulDescentSeries = 0;
        EqCarac.nbFailedDescentSeries = 0;
        EqCarac.nbDescents = 0;
        EqCarac.nbSuccessfulDescents = 0;
        EqCarac.nbFailedDescents = 0;
        EqCarac.nbDescentSteps = 0;
    }

    /**
     * Returns the statistics of the carac.EqCarac as text.
     */
    public static String exportStats() {
        String outStr;

        outStr = "*** Characteristic Equation Statistics ***";
        outStr = outStr + ("\nNumber of unsuccessful gradient descent series : " + EqCarac.getNbFailedDescentSeries());
        // Math.max(..., 1) keeps the averages finite before any descent has run.
        outStr = outStr + ("\nAv. nb. of descents per grad. descent series : " + Utils.userString((1. * EqCarac.getNbDescents()) / (Math.max(EqCarac.getNbDescentSeries(), 1)), 5));
        outStr = outStr + ("\nAv. nb. of steps per gradient descent : " + Utils.userString((1. * EqCarac.getNbDescentSteps()) / (Math.max(EqCarac.getNbDescents(), 1)), 5));

        outStr = outStr + ("\nINFO : Maximum residual for solutions : " + Utils.userString(convergenceCriterion, 4));
        outStr = outStr + ("\n \nTotal nb. of calls to characteristic equation : " + EqCarac.getCalls() + "\n");

        return outStr;
    }

    /**
     * Perform a gradient descent from some guess until a convergence to a zero of the
     * characteristic equation is obtained. If the result leaves the domain, relaunch it from
     * another random guess, up to 3 descents in total.
     *
     * @param guess : starting point for Newton's algo
     * @param stepMax : stopping criterion on Newton's algo
     * @param boundCheck : do we check if the guess is still inside the domain ?
     * @param checkDomain : domain in which we work
     */
    public static Complex DescentAndRestart(Complex guess, int stepMax, boolean boundCheck, Domain checkDomain) {
        Complex w;
        // At most 3 Newton runs per series.
        int gradDescCountMax = 3;
        int gradDescCount = 0;

        w = guess;

        while (gradDescCount < gradDescCountMax) {
            // The first run starts from the caller's guess; later runs start from a random point
            // inside the domain.
            w = NewtonRaphson(guess, stepMax, checkDomain);

            gradDescCount++;
            // With boundCheck false, the first result is accepted even if it lies outside the
            // domain.
            if (!boundCheck || checkDomain.contains(w, 0d)) {
                break;
            }

            guess = checkDomain.rand();
        }

        // Only the Neginf marker counts as a failed series. A result still outside the domain
        // after 3 runs is counted as successful.
        if (w.equals(Complex.Neginf())) {
            nbFailedDescentSeries++;
        } else {
            nbSuccessfulDescentSeries++;
        }

        return w;
    }

    public static Complex NewtonRaphson(Complex guess, int stepMax, Domain checkDomain) {
        return NewtonRaphson(guess, stepMax, checkDomain, 1);
    }

    /**
     * Perform a gradient descent from some guess until a convergence to a zero of the
     * characteristic equation is obtained.
     *
     * @param guess, stepMax
     * @param checkDomain
     * @param order : multiplicity of the searched root
     */
    public static Complex NewtonRaphson(Complex guess, int stepMax, Domain checkDomain, int order) {
        ComplexAD cara_tmp;
        Complex val, df, w = guess;

        // Preliminary evaluation of the characteristic equation at the given guess
        cara_tmp = getCaraAD(w);
        val = cara_tmp.getZ();
        df = cara_tmp.getDz();

        // Starting above the threshold makes the loop run at least once when stepMax >= 1.
        double diff = precisionCriterion + 1;
        int nStep = 0;

        // The stop tolerance is 5% of precisionCriterion on the step length. With the default
        // 1e-3, a step below 5e-5 ends the loop.
        while (diff > precisionCriterion * 0.05 && nStep < stepMax) {
            nStep++;

            // True only on the last allowed iteration, where nStep == stepMax.
            if (nStep % stepMax == 0) {
                System.err.println("WARNING : Newton algorithm is having a hard time to converge from guess " + guess.toString() + " > " + stepMax + " iterations");
                System.err.println("best estimation : " + w);
                System.err.println("multiplicity : " + order);
                System.err.println("  nstep : " + nStep + "   stepMax : " + stepMax);
            }

            Complex w_ = w;
            // Multiplying the step by the multiplicity m (w - m f/f') keeps Newton converging fast
            // on a root of order m; m = 1 is plain Newton.
            w = w.minus(val.divides(df).times(order));

            // Updates the characteristic equation value and derivative
            cara_tmp = getCaraAD(w);
            val = cara_tmp.getZ();
            df = cara_tmp.getDz();

            // diff is the length of the last step, not the residual |f(w)|.
            diff = w_.minus(w).abs();

            // Leaving the domain ends the descent. If that last step was short, the point still
            // counts as a success, so callers check the domain again.
            if (!checkDomain.contains(w, 0d)) {
                break;
            }
        }

        EqCarac.nbDescentSteps += nStep;
        EqCarac.nbDescents++;

        // Fails when stepMax is reached, or the domain is left, with the last step still above
        // tolerance. Neginf marks the failure.
        if (diff > precisionCriterion * 0.05) { // warning : random cyclic behavior possible if guess mode is bad...
            w = Complex.Neginf();
            EqCarac.nbFailedDescents++;
        } else {
            EqCarac.nbSuccessfulDescents++;
        }

        return w;
    }

    /**
     * Numerical differentiation by means of a centered finite-difference scheme, halving the step
     * until the estimate stops improving.
     */
    public static Complex diffCalculator(Complex w) {
        // The step is relative to |w| and is taken along the imaginary axis (dz = i*dr). For an
        // analytic function this gives the same derivative as any other direction.
        double dr = 1e-4 * w.abs();
        Complex df_ = Complex.Zero();
        int count = 0;
        int countMax = 15;

        double diff_ = Double.MAX_VALUE;

        while (count < countMax) {
            Complex dz = Complex.I().times(dr);

            ComplexList zl = new ComplexList(0);
            zl.add(w.plus(dz.times(-2.0)));
            zl.add(w.plus(dz.times(-1.0)));
            zl.add(w.plus(Complex.Zero()));
            zl.add(w.plus(dz.times(1.0)));
            zl.add(w.plus(dz.times(2.0)));

            ComplexList f = new ComplexList(0);
            for (Complex z : zl) {
                // The centre point is never evaluated; its entry is Zero, so whatever weight
                // coeffs4 gives it adds nothing.
                if (z.minus(w).abs() > 0) {
                    f.add(getCara(z));
                } else {
                    f.add(Complex.Zero());
                }
            }

            Complex df = ComplexList.dotProduct(ComplexList.coeffs4, f).divides(dz);

            if (count > 0) {
                // Relative change between successive halvings. Once it starts growing, the
                // previous estimate df_ is kept and returned.
                double diff = df.minus(df_).divides(df_).abs();

                if (diff > diff_) {
                    break;
                }
                diff_ = diff;
            }

            dr /= 2d;
            df_ = df;
            count++;
        }

        // Reached only if the estimate improved through all 15 halvings, leaving dr at 1/32768 of
        // its starting value. Zero is returned in that case.
        if (count == countMax) {
            System.out.println("ERROR : Could not converge step size calculation  for the differential calculator !");
            return Complex.Zero();
        }

        return df_;
    }

    /**
     * SMART FIND : refines each guess mode with a Newton descent and keeps the solutions that stay
     * in the computational domain.
     */
    public static List<Mode> smartFind(List<Mode> guessList) {

        List<Mode> solutionList = new ArrayList<>();
        Domain checkDomain = new Domain(SimuParams.getWmin(), SimuParams.getWmax());

        for (Mode guessMode : guessList) {
            // Modes with a negative ID are skipped entirely.
            if (guessMode.getModeID() >= 0) // if mode is not unphysical, explore it
            {
                Complex z = guessMode.getRoot();
                int order = guessMode.getMultiplicity();
                // Capped at 100 Newton steps; the guess multiplicity is passed as the order.
                Complex newSol = NewtonRaphson(z, 100, checkDomain, order);

                if (newSol.equals(Complex.Neginf())) {
                    System.out.println("Warning : Gradient descent failed to track " + guessMode.toString() + " in its vicinity.");

                    if (SimuParams.isUncertaintyMode()) {
                        System.out.println("          Consider reducing standard deviations of the uncertainty parameters.");
                    } else {
                        System.out.println("          Consider increasing the number of samples, or try the profiling mode as a last resort.");
                    }
                } else if (!checkDomain.contains(newSol, 0d)) {
                    if (!SimuParams.isUncertaintyMode()) {
                        System.out.println("INFO : " + guessMode.toString() + " left the computational domain.");
                    }
                } else {
                    // The new mode is built from its guess mode.
                    solutionList.add(new Mode(newSol, guessMode, order));
                }
            }
        }

        if (!SimuParams.isUncertaintyMode()) {
            // Parent links are updated only outside uncertainty mode.
            Mode.updateParentConnectivity(solutionList);
        }

        return solutionList;
    }

    public static int getDescentFails() {
        return EqCarac.nbFailedDescents;
    }

    public static int getCalls() {
        return EqCarac.calls;
    }

    public static int getNbDescentSteps() {
        return EqCarac.nbDescentSteps;
    }

    public static int getNbDescents() {
        return EqCarac.nbDescents;
    }

    public static int getNbSuccessfulDescents() {
        return EqCarac.nbSuccessfulDescents;
    }

    public static int getNbFailedDescents() {
        return EqCarac.nbFailedDescents;
    }

    public static int getNbFailedDescentSeries() {
        return EqCarac.nbFailedDescentSeries;
    }

    public static int getNbSuccessfulDescentSeries() {
        return EqCarac.nbSuccessfulDescentSeries;
    }

    public static int getNbDescentSeries() {
        return EqCarac.nbFailedDescentSeries + EqCarac.nbSuccessfulDescentSeries;
    }

    public static double getPrecisionCriterion() {
        return precisionCriterion;
    }

    public static int getPrecisionDigits() {
        // e.g. 1e-3 gives -(-3) + 1 = 4 digits.
        return -(int) Math.log10(precisionCriterion) + 1;
    }

    public static void setPrecisionCriterion(double precisionCriterion) {
        EqCarac.precisionCriterion = precisionCriterion;
    }

    public static boolean isMemory() {
        return memory;
    }

    public static void setMemory(boolean memory) {
        EqCarac.memory = memory;
    }
}
