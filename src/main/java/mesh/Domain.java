package mesh;

import carac.EqCarac;

import java.util.Arrays;
import java.util.List;

import utils.Complex;
import utils.ComplexList;

/**
 * Rectangle in the complex plane whose contour runs counterclockwise: bottom left to right, right
 * side upward, top right to left, left side downward.
 */
public class Domain {

    protected Complex wlb;
    protected Complex wlu;
    protected Complex wrb;
    protected Complex wru;
    //Shared objects
    protected static String selectedSolver = "AdaptativeSimpsonAD";
    protected static int currentPathIndex = 0;
    //List of Path composing this domain's contour
    protected List<Path> contour;
    /**
     * Indices into contour. They must match the order of the list built in the constructor.
     */
    public static final int bottom = 0;
    public static final int right = 1;
    public static final int top = 2;
    public static final int left = 3;

    /**
     * Domain constructor.
     *
     * @param wmin lower left corner
     * @param wmax upper right corner
     */
    public Domain(Complex wmin, Complex wmax) {
        this.wlb = wmin;
        this.wru = wmax;
        this.wlu = new Complex(wlb.re(), wru.im());
        this.wrb = new Complex(wru.re(), wlb.im());
        Path pathBottom = new Path(wlb, wrb);
        Path pathRight = new Path(wrb, wru);
        Path pathTop = new Path(wru, wlu);
        Path pathLeft = new Path(wlu, wlb);
        // The list order must stay bottom, right, top, left, because the index constants and
        // updateMeshesPrecalculatedPathes depend on it.
        contour = Arrays.asList(pathBottom, pathRight, pathTop, pathLeft);
    }

    /**
     * Update this domain's meshwise precalculated path, with help of the orig domain.
     * @param orig
     */
    public void updateMeshesPrecalculatedPathes(Domain orig) {
        // Copies helpers side by side, so both domains must list their sides in the same order.
        for (int i = 0; i < 4; i++) {
            getContour().get(i).addHelpers(orig.getContour().get(i).getHelpers());
        }
    }

    /**
     * Sums the path integrals over the contour of this domain.
     *
     * @return the summed integrals, with -1 as first element if a path integral did not converge.
     */
    public ComplexList cauchyArgumentIntegral() {
        Mesh.nbIntegrals++;
        // Element k is the sum of the k-th moment over the four paths. Element 0 is the zero
        // count.
        ComplexList cauchy = new ComplexList(Mesh.resolutionOrder + 1, 0.0);
        Complex shift = getCenter();
        for (Path p : getContour()) {
            // Integrals are taken relative to the center, so the results are expressed in the
            // domain's local frame.
            ComplexList intOverPath = p.computeIntegralOverPath(selectedSolver, shift);
            Mesh.pathAsked++;
            if (!intOverPath.isConverged()) {
                System.err.println(" problem with integral ;-)");
                System.err.println("     -> path : " + p.getStart() + " " + p.getEnd());
                // A -1 in element 0 flags non-convergence. The remaining paths are skipped, so the
                // other elements hold only partial sums.
                cauchy.set(0, Complex.One(-1.0));
                break;
            }
            cauchy = cauchy.plus(intOverPath);
        }
        return cauchy;
    }

    /**
     * Remove helpers from all the Path objects of this domain.
     */
    public void clearAllHelpers() {
        for (Path p : getContour()) {
            p.clearHelpers();
        }
    }

    /**
     *
     * @return the center of the domain.
     */
    public Complex getCenter() {
        return Complex.mean(wlb, wru);
    }

    /**
     *
     * @return a list of the paths composing this domain's contour.
     */
    public List<Path> getContour() {
        return contour;
    }

    /**
     *
     * @return the length of the domain's diagonal.
     */
    public double getDiagLength() {
        return wru.minus(wlb).abs();
    }

    public Complex getWlb() {
        return wlb;
    }

    public Complex getWlu() {
        return wlu;
    }

    public Complex getWrb() {
        return wrb;
    }

    public Complex getWru() {
        return wru;
    }

    public Complex getBottom() {
        return contour.get(bottom).getMidPoint();
    }

    public Complex getRight() {
        return contour.get(right).getMidPoint();
    }

    public Complex getTop() {
        return contour.get(top).getMidPoint();
    }

    public Complex getLeft() {
        return contour.get(left).getMidPoint();
    }

    public static void setSelectedSolver(String selectedSolver) {
        Domain.selectedSolver = selectedSolver;
    }

    /**
     *
     * @param w
     * @param tolerance (in percent)
     * @return true if the Complex w is inside the domain.
     */
    public boolean contains(Complex w, double tolerance) {
        boolean check = true;
        double left = getLeft().re();
        double right = getRight().re();
        double top = getTop().im();
        double bottom = getBottom().im();
        // The tolerance widens each bound by a percentage of the span. For example, a real span of
        // 2 at 5 percent gives 0.1 on each side. With zero tolerance the bounds are inclusive.
        double realTol = getRealSpan() * tolerance / 100.;
        double imagTol = getImagSpan() * tolerance / 100.;
        if (w.re() < left - realTol || w.re() > right + realTol
                || w.im() < bottom - imagTol || w.im() > top + imagTol) {
            check = false;
        }
        return check;
    }

    /**
     *
     * @return a random Complex in the domain.
     */
    public Complex rand() {
        // Math.random is in [0,1), so each offset lies in (-span/2, span/2] around the center.
        double re = getRealSpan() * (0.5 - Math.random());
        double im = getImagSpan() * (0.5 - Math.random());
        return new Complex(re, im).plus(getCenter());
    }

    /**
     *
     * @return real span of the domain.
     */
    public double getRealSpan() {
        return getRight().re() - getLeft().re();
    }

    /**
     *
     * @return imaginary span of the domain.
     */
    public double getImagSpan() {
        return getTop().im() - getBottom().im();
    }

    @Override
    public String toString() {
        return "Domain{" + "wlb=" + wlb + ", wru=" + wru + '}';
    }

    /**
     * this function tests if the current domain is too small compared to bigDomain.
     *
     * @return true if current domain's area is at most 1/factor of bigDomain's area.
     */
    public boolean isTooSmallFor(Domain bigDomain) {
        double factor = 1e6;
        double smallArea = getRealSpan() * getImagSpan();
        double bigArea = bigDomain.getRealSpan() * bigDomain.getImagSpan();
        // With factor 1e6, a 0.001 by 0.001 domain against a 1 by 1 domain gives a ratio of 1e-6,
        // so this returns true.
        return (smallArea / bigArea <= 1.0 / factor);
    }

    public boolean isTooSmall() {
        // Only the larger side is compared, so a thin but long domain is not too small.
        return (Math.max(getRealSpan(), getImagSpan()) < EqCarac.getPrecisionCriterion());
    }

    public static String getSelectedSolver() {
        return selectedSolver;
    }
}
