/*
 * Integrates the ratio getDz/getZ (or, in the Romberg scheme, a five-point stencil on
 * EqCarac.getCara samples divided by the sample), weighted by (z − shift)^k for k = 0 …
 * Mesh.getResolutionOrder(), along the straight segment from start to end, and divides by 2πi.
 * computeIntegralOverPath first looks for a stored PathHelper with the same or reversed endpoints,
 * then dispatches by solver name to one of three schemes, each of which overwrites sumPowersZeros
 * with its result. The Romberg schemes keep their grids or extrapolation table in instance fields
 * shared by their recursive calls. When EqCarac.isMemory() holds, converged results are recorded
 * as helpers keyed by endpoints.
 */
package mesh;

import carac.EqCarac;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import utils.Complex;
import utils.ComplexAD;
import utils.ComplexList;
import utils.Utils;

public class Path {

    protected Complex start;
    protected Complex end;
    protected Complex midPoint;
    /**
     * One entry per power k from 0 to Mesh.getResolutionOrder(); it is replaced by each
     * integration, so it holds the latest result.
     */
    protected ComplexList sumPowersZeros = new ComplexList(Mesh.getResolutionOrder() + 1, 0.);
    /**
     * Earlier results for segments, matched by endpoints before integrating; filled by the
     * memory-mode branches and by addHelpers.
     */
    protected List<PathHelper> helpers = new ArrayList<>();
    protected static int integOrder = 4;
    /**
     * Tolerance on the k = 0 entry used by all three schemes; static, so setEpsilonInteg affects
     * every Path.
     */
    protected static double epsilonInteg = 1e-2;

    /**
     * 1/(4πi) rather than 1/(2πi) because the adaptive Simpson sums use the full interval width on
     * each half and so come out doubled.
     */
    protected static final Complex norm = Complex.One().divides(Complex.I().times(4 * Math.PI));

    public Path(Complex start, Complex end) {
        this.start = start;
        this.end = end;
        midPoint = Complex.mean(start, end);
    }

    public List<PathHelper> getHelpers() {
        return helpers;
    }

    public void clearHelpers() {
        helpers.clear();
    }

    public void addHelpers(List<PathHelper> newHelpers) {
        helpers.addAll(newHelpers);
    }

    public void addHelpers(PathHelper h) {
        helpers.add(h);
    }

    /**
     * corresponds returns 1 for the same direction and −1 for reversed endpoints, so a reversed
     * match negates the stored integral; the first match wins. Without a match the list is
     * emptied, so only entries added by the coming computation remain.
     */
    protected ComplexList searchInPreviousHelpers() {
        for (PathHelper ph : helpers) {
            int coeff = ph.corresponds(start, end);
            if (coeff != 0) {
                Mesh.pathReused++;
                return ph.getConvergedIntegral().times(coeff);
            }
        }
        helpers.clear();
        return null;
    }

    public ComplexList computeIntegralOverPath(String solver, Complex shift) {
        if (EqCarac.isMemory()) {
            ComplexList cl = searchInPreviousHelpers();
            if (cl != null) {
                return cl;
            }
        }
        // In memory mode the weights become plain z^k, because helpers are matched by endpoints
        // alone and their values must not depend on a per-call shift.
        Complex finalShift = shift;
        if (EqCarac.isMemory()) {
            finalShift = Complex.Zero();
        }
        if ("Romberg".equals(solver)) {
            return romberg(finalShift);
        }
        if ("RombergAD".equals(solver)) {
            return rombergAD(finalShift);
        } 
        if ("AdaptativeSimpsonAD".equals(solver)) {
            return adaptiveSimpsonsAD(finalShift);
        }

        // An unrecognised solver name yields null rather than an exception, so callers must handle
        // null.
        System.out.println("integration scheme not found : " + Domain.selectedSolver);
        return null;
    }

    /**
     * Weight of sample i among nbSteps + 1 points. Order 2 gives trapezoid weights; order 4 uses
     * 17, 59, 43, 49 over 48 on the first and last four samples and 1 inside. With nbSteps = 10: i
     * = 0 gives 17/48, i = 8 gives 43/48, i = 5 gives 1.
     */
    protected static double integScheme(int order, int i, int nbSteps) {

        double coeff = 0.;
        switch (order) {
            case 2:
                if (i == 0 || i == nbSteps) {
                    coeff = 1 / 2.;
                } else {
                    coeff = 1.;
                }
                break;
            case 4:
                if (i == 0 || i == nbSteps) {
                    coeff = 17.;
                } else if (i == 1 || i == nbSteps - 1) {
                    coeff = 59.;
                } else if (i == 2 || i == nbSteps - 2) {
                    coeff = 43.;
                } else if (i == 3 || i == nbSteps - 3) {
                    coeff = 49.;
                } else {
                    coeff = 48.;
                }
                coeff = coeff / 48.;
                break;
            default:
                // Unsupported orders print an error and contribute a zero weight.
                System.out.println("ERROR : " + order + " the scheme is not implemented !");
                coeff = 0.;
        }
        return coeff;
    }

    /**
     * Dot product of the sample window (five consecutive samples, as rombergAux passes it) with
     * the fixed coefficient list for the order; unsupported orders print an error and return
     * Complex.Neginf().
     */
    protected static Complex hofd(ComplexList values, int order) {
        switch (order) {
            case 2:
                return ComplexList.dotProduct(ComplexList.coeffs2, values);
            case 4:
                return ComplexList.dotProduct(ComplexList.coeffs4, values);
            default:
                System.out.println("ERROR : " + order + " th derivative is not implemented !");
                return Complex.Neginf();
        }
    }

    /**
     * Pairs the current endpoints with the latest result so that another path can reuse it through
     * addHelpers.
     */
    public PathHelper getLocalHelper() {
        return new PathHelper(start, end, sumPowersZeros);
    }
    
    /**
     * **************************************************************************
     *
     * Adaptive Simpson integration based on derivatives of the function
     *
     ***************************************************************************
     */
    protected boolean stopReccusrion = false;

    /**
     * Refines [a, b] given fa and fb at the ends, fc at the midpoint, and S, the doubled Simpson
     * estimate for the whole interval. Only the two quarter points are evaluated; each half gets
     * its own doubled estimate, and the run accepts sum plus the Richardson term (sum − S)/15.
     * stopReccusrion is shared by every level of one run: once set, each later call returns its
     * current estimate without subdividing.
     */
    protected ComplexList adaptiveSimpsonsADAux(Complex a, Complex b, double epsilon, ComplexList S, double sumAbs, Complex fa, Complex fb, Complex fc, Complex shift, int bottom) {
        Complex c = Complex.mean(a, b); // Interval midpoint
        Complex h = b.minus(a); // Interval width
        Complex d = Complex.mean(a, c);        // Quarter point
        Complex e = Complex.mean(c, b);        // Three-quarter point

        ComplexList newResLeft = new ComplexList(Mesh.getResolutionOrder() + 1);
        ComplexList newResRight = new ComplexList(Mesh.getResolutionOrder() + 1);

        ComplexAD fdAD = EqCarac.getCaraAD(d);
        ComplexAD feAD = EqCarac.getCaraAD(e);

        Complex fd = fdAD.getDz().divides(fdAD.getZ());
        Complex fe = feAD.getDz().divides(feAD.getZ());

        Complex f1 = fa;
        Complex f2 = fd;
        Complex f3 = fc;

        // Simpson estimate of the integral of |f'/f| over the left half, doubled like the sums and
        // compared with the parent's value to detect growth.
        double newSumAbsLeft = (f1.abs() + 4 * f2.abs() + f3.abs()) / 6 * h.abs();

        // Each pass adds the k-th term, then multiplies the three samples by their (z − shift), so
        // pass k uses (z − shift)^k without recomputing powers.
        for (int k = 0; k <= Mesh.getResolutionOrder(); k++) {
            Complex s = f1.plus(f2.times(4.)).plus(f3).times(1 / 6.).times(h);
            newResLeft.hplus(k, s);

            f1 = f1.times(a.minus(shift));
            f2 = f2.times(d.minus(shift));
            f3 = f3.times(c.minus(shift));
        }

        f1 = fc;
        f2 = fe;
        f3 = fb;

        double newSumAbsRight = (f1.abs() + 4 * f2.abs() + f3.abs()) / 6 * h.abs();

        for (int k = 0; k <= Mesh.getResolutionOrder(); k++) {
            Complex s = (f1.plus(f2.times(4.)).plus(f3)).times(1 / 6.).times(h);
            newResRight.hplus(k, s);

            f1 = f1.times(c.minus(shift));
            f2 = f2.times(e.minus(shift));
            f3 = f3.times(b.minus(shift));
        }

        double newSumAbs = newSumAbsLeft + newSumAbsRight;
        ComplexList sum = newResLeft.plus(newResRight);

        // Hard depth limit: starting from 15, bottom reaches −20 after 35 halvings; the result is
        // marked unconverged and the flag halts all remaining branches.
        if (bottom <= -20) {            
            sum.setConverged(false);
            stopReccusrion = true;
            return sum.plus(sum.minus(S).times(1 / 15.));
        }
        
        // Once bottom has reached 0 (15 halvings), a rise of more than 5% in the |f'/f| estimate
        // over the parent's stops the whole run, as does a stop already flagged by another branch.
        if ((bottom <= 0 && newSumAbs > 1.05 * sumAbs) || stopReccusrion) {
            sum.setConverged(false);
            stopReccusrion = true;            
            return sum.plus(sum.minus(S).times(1 / 15.));
        }

        // Only the k = 0 entry decides convergence; the factor 15 matches the Richardson term.
        if (sum.minus(S).get(0).abs() <= 15 * epsilon) {
            return sum.plus(sum.minus(S).times(1 / 15.));
        } else {
            // Arguments follow the order (ends, then midpoint): [a, c] gets (fa, fc, fd) and [c,
            // b] gets (fc, fb, fe).
            ComplexList out = adaptiveSimpsonsADAux(a, c, epsilon / 2, newResLeft, newSumAbsLeft, fa, fc, fd, shift, bottom - 1)
                    .plus(adaptiveSimpsonsADAux(c, b, epsilon / 2, newResRight, newSumAbsRight, fc, fb, fe, shift, bottom - 1));
            // Only subdivided intervals are stored, scaled by norm so they match the scale of
            // sumPowersZeros.
            if (EqCarac.isMemory()) {
                ComplexList outSave = out.times(norm);
                helpers.add(new PathHelper(a, b, outSave));
            }
            return out;
        }
    }

    /**
     * Evaluates the three starting samples, builds the doubled top-level estimate, and gives the
     * recursion 15 levels before the growth test applies; the final sum times norm becomes
     * sumPowersZeros.
     */
    protected ComplexList adaptiveSimpsonsAD(Complex shift) {
        stopReccusrion = false;
        double epsilon = epsilonInteg;
        ComplexList newRes = new ComplexList(Mesh.getResolutionOrder() + 1);

        Complex c = Complex.mean(start, end);
        Complex h = end.minus(start); // Interval width

        ComplexAD faAD = EqCarac.getCaraAD(start);
        ComplexAD fbAD = EqCarac.getCaraAD(end);
        ComplexAD fcAD = EqCarac.getCaraAD(c);

        Complex fa = faAD.getDz().divides(faAD.getZ());
        Complex fb = fbAD.getDz().divides(fbAD.getZ());
        Complex fc = fcAD.getDz().divides(fcAD.getZ());

        Complex f1 = fa;
        Complex f2 = fc;
        Complex f3 = fb;

        for (int k = 0; k <= Mesh.getResolutionOrder(); k++) {
            Complex s = f1.plus(f2.times(4.)).plus(f3).times(2. / 6).times(h); // twice, as the halves below
            newRes = newRes.plus(k, s);

            f1 = f1.times(start.minus(shift));
            f2 = f2.times(c.minus(shift));
            f3 = f3.times(end.minus(shift));
        }

        sumPowersZeros = adaptiveSimpsonsADAux(start, end, epsilon, newRes, 0, fa, fb, fc, shift, 15).times(norm);
        return sumPowersZeros;
    }

    /**
     * **************************************************************************
     *
     * Romberg integration
     *
     ***************************************************************************
     */
    protected static int nbStart = 10;
    protected List<ComplexAD> previousCalcAD;
    /**
     * Romberg table for rombergAD: entry j has had j extrapolation steps; each level replaces it
     * with a row one entry longer.
     */
    protected List<ComplexList> resAtDiffOrders;
    /**
     * Running estimate of the integral of |f'/f|, used by the growth test in rombergAuxAD.
     */
    protected double sumAbs;
    /**
     * Samples and abscissae of the current rombergAux grid, including two extra points beyond each
     * endpoint so the five-point window also fits at start and end.
     */
    protected ComplexList previousCalc;
    protected ComplexList previousZ;

    /**
     * Initial grid of nbStart intervals plus two extra points on each side: nbStart + 5 = 15
     * samples, with start at index 2 and end at index 12. The 1e16 arguments make the first
     * comparisons unconstraining.
     */
    protected ComplexList romberg(Complex shift) {
        sumPowersZeros.setToZero();
        previousCalc = new ComplexList(nbStart + 5);
        previousZ = new ComplexList(nbStart + 5);

        Complex z1 = start;
        Complex z2 = end;

        for (int i = -2; i <= nbStart + 2; i++) {
            Complex z = z1.plus(z2.minus(z1).times(i * 1. / nbStart));
            previousZ.set(i + 2, z);
            previousCalc.set(i + 2, EqCarac.getCara(z));
        }

        sumPowersZeros = rombergAux(sumPowersZeros, shift, 1e16, 1e16, 1e16);

        if (EqCarac.isMemory()) {
            helpers.add(new PathHelper(start, end, sumPowersZeros));
        }
        return sumPowersZeros;
    }

    /**
     * Halves the grid spacing, reusing old samples and evaluating only the new points. Copying
     * indices 1 to size − 3 with a midpoint after each, then index size − 2, turns 15 samples into
     * 25 (still two extra points per side at the new spacing), then 45, 85 and so on.
     */
    protected ComplexList rombergAux(ComplexList res, Complex shift, double lastErr, double sumAbsOld, double lastAbsErr) {
        double sumAbs = 0;
        ComplexList newCalc = new ComplexList(0);
        ComplexList newRes = new ComplexList(res.size());
        ComplexList newZ = new ComplexList(0);

        int i;
        Complex halfStep = (previousZ.get(1).minus(previousZ.get(0))).times(1 / 2.);
        for (i = 1; i < previousCalc.size() - 2; i++) {
            newZ.add(previousZ.get(i));
            newZ.add(previousZ.get(i).plus(halfStep));
            newCalc.add(previousCalc.get(i));
            newCalc.add(EqCarac.getCara(newZ.getLast()));
        }
        newZ.add(previousZ.get(previousCalc.size() - 2));
        newCalc.add(EqCarac.getCara(newZ.getLast()));
        previousCalc = newCalc;
        previousZ = newZ;

        ComplexList values = new ComplexList(0);
        for (i = 0; i < 5; i++) {
            values.add(newCalc.get(i));
        }

        // i runs over the samples from start to end; values stays a window of five samples centred
        // on i, advanced except at the last point, where no further sample exists.
        for (i = 2; i < newCalc.size() - 2; i++) {

            Complex val = hofd(values, 4);

            if (i < newCalc.size() - 3) {
                values.pushAndCycle(newCalc.get(i + 3));
            }
            val = val.divides(newCalc.get(i));
            // newCalc.size() − 5 is the number of intervals between start and end, so i − 2 spans
            // 0 to nbSteps and hits both end weights.
            double integCoeff = integScheme(4, (i - 2), newCalc.size() - 5);
            val = val.times(integCoeff);
            sumAbs = sumAbs + (val.abs() * integCoeff);

            Complex power = Complex.One();

            for (int k = 0; k <= Mesh.getResolutionOrder(); k++) {
                newRes = newRes.plus(k, val.times(power));
                power = power.times(newZ.get(i).minus(shift));
            }
        }

        newRes = newRes.divides(Complex.I().times(2 * Math.PI));

        // Convergence is judged on the k = 0 entry only, against the previous level's result.
        double err = res.get(0).minus(newRes.get(0)).abs();
        double absErr = Math.abs(sumAbs - sumAbsOld);

        // C'est un schéma locale
        // on stop si les variations des derivees de log sont trop importantes
        if (previousCalc.size() > 16000 && absErr > 1 * lastAbsErr) {
            // Reached above 16000 samples when the change in the weighted |val| sum exceeds the
            // change at the previous level.
            System.out.println("Lack of convergence");
            newRes.setConverged(false);
            System.out.println("                   nb of points used   :   " + newZ.size());
            return newRes;
        }

        // Hard cap: above 160000 samples the result is returned unconverged whatever the growth.
        if (previousCalc.size() > 160000) {
            System.out.println("Total Lack of convergence");
            newRes.setConverged(false);
            System.out.println("                   nb of points used   :   " + newZ.size());
            return newRes;
        }

        if (err > epsilonInteg) {
            return rombergAux(newRes, shift, err, sumAbs, absErr);
        } else {
            // Order-4 Richardson step (16·new − old)/15; the grid lists are then emptied.
            newRes = newRes.times(Complex.One(16.));
            newRes = newRes.minus(res);
            newRes = newRes.times(Complex.One(1. / 15));
            sumPowersZeros = newRes;
            previousCalc.clear();
            previousZ.clear();
            newCalc.clear();
            newZ.clear();
            return newRes;
        }
    }

    /**
     * stepMax caps the interval count 2^deep in rombergAuxAD, so deep 17 (131072 intervals) is the
     * last level computed; criteria is the allowed growth factor of the |f'/f| sum; when limit is
     * set, orderLimit caps the table column used for the error and the result.
     */
    protected int stepMax = 80000;
    protected double criteria = 1.05;
    protected boolean limit = true;
    protected int orderLimit = 5;

    /**
     * Starts from the one-interval trapezoid rule: half the weighted ratio at each endpoint, times
     * the length L. sumAbs gets the same estimate for |f'/f|. The returned column is
     * min(orderLimit, deepest level) when limit is set.
     */
    protected ComplexList rombergAD(Complex shift) {
        resAtDiffOrders = new ArrayList<>(0);

        Complex z1 = start;
        Complex z2 = end;
        ComplexList newRes = new ComplexList(Mesh.resolutionOrder + 1);
        sumAbs = 0;

        for (Complex z : Arrays.asList(z1, z2)) {
            Complex power = Complex.One();
            ComplexAD ff = EqCarac.getCaraAD(z);

            sumAbs += ff.getDz().divides(ff.getZ()).abs();

            for (int k = 0; k <= Mesh.getResolutionOrder(); k++) {
                newRes = newRes.plus(k, (ff.getDz().divides(ff.getZ())).times(power.times(0.5)));
                power = power.times(z.minus(shift));
            }
        }

        sumAbs = sumAbs * getLength().abs() * 0.5;

        newRes = newRes.times(getLength());
        resAtDiffOrders.add(newRes);

        rombergAuxAD(1, shift, 1e16);
        int siz;

        if (!limit) {
            siz = resAtDiffOrders.size() - 1;
        } else {
            siz = Math.min(orderLimit, resAtDiffOrders.size() - 1);
        }

        sumPowersZeros = resAtDiffOrders.get(siz).divides(Complex.I().times(2 * Math.PI));

        if (EqCarac.isMemory()) {
            helpers.add(new PathHelper(start, end, sumPowersZeros));
        }
        return sumPowersZeros;
    }

    /**
     * Level deep uses 2^deep intervals of width step: column 0 halves the previous trapezoid value
     * and adds step times the 2^(deep−1) new points at odd multiples of step, so deep = 2 adds
     * start + L/4 and start + 3L/4. Column j+1 is (4^(j+1)·column j − previous column j)/(4^(j+1)
     * − 1).
     */
    protected void rombergAuxAD(int deep, Complex shift, double lastErr) {
        ComplexList newRes = resAtDiffOrders.get(0).times(1. / 2);
        Complex step = end.minus(start).times(1. / Utils.pow(2, deep));
        double newSumAbs = 0;

        int npt = Utils.pow(2, deep - 1);
        for (int i = 1; i <= npt; i++) {
            Complex z = start.plus(step.times(2. * i - 1.));
            ComplexAD ff = EqCarac.getCaraAD(z);
            Complex val = ff.getDz().divides(ff.getZ()).times(step);
            newSumAbs += val.abs();

            Complex power = Complex.One();

            for (int k = 0; k <= Mesh.getResolutionOrder(); k++) {
                newRes = newRes.plus(k, val.times(power));
                power = power.times(z.minus(shift));
            }
        }

        List<ComplexList> newResAtDiffORders = new ArrayList<>();
        newResAtDiffORders.add(newRes);

        double qi = 1.;
        for (int i = 0; i < resAtDiffOrders.size(); i++) {
            qi *= 4.;
            ComplexList a = resAtDiffOrders.get(i);
            ComplexList b = newResAtDiffORders.get(i);
            ComplexList res = (b.times(qi).minus(a)).times(1 / (qi - 1.));
            newResAtDiffORders.add(res);
        }

        // Compares, on the k = 0 entry, the highest column in use with the previous level's column
        // one lower.
        double err;
        if (!limit) {
            int siz = newResAtDiffORders.size();
            err = newResAtDiffORders.get(siz - 1).get(0).minus(resAtDiffOrders.get(siz - 2).get(0)).abs();
        } else {
            int siz = Math.min(orderLimit, newResAtDiffORders.size() - 1);
            err = newResAtDiffORders.get(siz).get(0).minus(resAtDiffOrders.get(siz - 1).get(0)).abs();
        }

        resAtDiffOrders = newResAtDiffORders;
        int returned = limit ? Math.min(orderLimit, deep) : deep; // the order that rombergAD returns

        // More than stepMax intervals ends refinement as unconverged; beyond stepMax/5 a rise by
        // more than criteria of this level's |f'/f| sum over the last accepted one does the same.
        if (npt * 2 > stepMax) {
            System.out.println("Total lack of convergence");
            newResAtDiffORders.get(returned).setConverged(false);
            System.out.println("                   nb of points used   :   " + npt * 2);
        } else if (npt * 2 > stepMax / 5. && newSumAbs > sumAbs * criteria) {
            System.out.println("Lack of convergence for |f'/f|");
            newResAtDiffORders.get(returned).setConverged(false);
            System.out.println("                   nb of points used   :   " + npt * 2);
        } else {
            sumAbs = newSumAbs;
            // At least three levels (eight intervals) are computed even when the error is already
            // small.
            if (err > epsilonInteg || deep < 3) {
                rombergAuxAD(deep + 1, shift, err);
            }
        }
    }

    public static int getIntegOrder() {
        return integOrder;
    }

    public static void setIntegOrder(int intOrd) {
        integOrder = intOrd;
    }

    public Complex getStart() {
        return start;
    }

    public Complex getEnd() {
        return end;
    }

    public Complex getLength() {
        return end.minus(start);
    }

    public Complex getMidPoint() {
        return midPoint;
    }

    public void setMidPoint(Complex midPoint) {
        this.midPoint = midPoint;
    }

    public boolean match(Path p) {
        return start.equals(p.getStart()) && end.equals(p.getEnd());
    }

    @Override
    public boolean equals(Object obj) {
        // Direction matters: a reversed segment is not equal; equalsOposite tests that
        // orientation.
        Path anotherPath = (Path) obj;
        return anotherPath.end.equals(this.end) && anotherPath.start.equals(this.start);
    }

    @Override
    public int hashCode() {
        // Combines start and end in order, consistent with equals.
        int hash = 7;
        hash = 83 * hash + Objects.hashCode(this.start);
        hash = 83 * hash + Objects.hashCode(this.end);
        return hash;
    }

    public boolean equalsOposite(Object obj) {
        Path anotherPath = (Path) obj;
        return anotherPath.end.equals(this.start) && anotherPath.start.equals(this.end);
    }

    public ComplexList getSumPowersZeros() {
        return sumPowersZeros;
    }

    public static void setEpsilonInteg(double epsilonInteg) {
        Path.epsilonInteg = epsilonInteg;
    }

    public static double getEpsilonInteg() {
        return epsilonInteg;
    }
}
