package mesh;

import carac.EqCarac;

import java.util.ArrayList;
import java.util.List;

import utils.Complex;
import utils.ComplexList;

/**
 * Node of a recursive bisection tree that locates zeros inside a rectangle from contour-integral
 * moments.
 */
public class Mesh {

    protected Complex myWmin;
    protected Complex myWmax;
    protected Domain domain;
    protected static boolean askNewtonRaphson = true;
    protected static int nbInstances = 0;
    protected static int nbIntegrals = 0;
    protected static String meshClassStats = "";
    protected String info = "";
    protected Mesh child1;
    protected Mesh child2;
    protected boolean hasNeighbours = false;
    protected ComplexList roots;
    //These are the final result of computation
    protected ComplexList finalRoots;
    protected List<Integer> finalMultiplicity;
    protected List<Mesh> subMeshes;
    protected List<Mesh> neighbors;
    private boolean resolved;
    private boolean consistent;
    protected ComplexList cauchyResiduals;
    protected ComplexList characPoly;
    /**
     * Stays -1 until computeCauchyResiduals runs. It is also -1 when the integral failed or the
     * count was not near an integer.
     */
    protected int nbZeros = -1;
    protected int reshapedCounter = 0;
    protected boolean reshapable = true;
    //shared objects : static
    protected static int maxZeros = Integer.MAX_VALUE;
    protected static double integralCriterion = 0.002;
    public static int resolutionOrder = 2;
    protected static int reshapedClassCounter = 0;
    protected static int pathReused = 0;
    protected static int pathAsked = 0;

    /**
     * Return the number of zeroes in a square of half-side vicinity around
     * location, clipped to the domain d.
     *
     * @param location
     * @param vicinity
     * @param d
     * @return
     */
    public static int getNBRoots(Complex location, double vicinity, Domain d) {
        // Square of half-side vicinity clipped to d. For example, location 1+1i, vicinity 0.5 and
        // d from 0 to 1.2+1.2i give 0.5+0.5i to 1.2+1.2i.
        Complex zmin = location.minus(new Complex(1.0, 1.0).times(vicinity));
        zmin = new Complex(Math.max(zmin.re(), d.getLeft().re()), Math.max(zmin.im(), d.getBottom().im()));
        Complex zmax = location.plus(new Complex(1.0, 1.0).times(vicinity));
        zmax = new Complex(Math.min(zmax.re(), d.getRight().re()), Math.min(zmax.im(), d.getTop().im()));
        // Computes a full contour integral and counts as a new instance in the stats.
        Mesh msh = new Mesh(zmin, zmax, false);
        return msh.getNbZeros();
    }

    /**
     *
     * @param wmin frequces wmin vector 1x2 of the origin of the mesh frequency
     * point
     * @param wmax frequces wmax vector 1x2 of the maximum (pulsation) frequency
     * point of the contour of the mesh
     * @param noCompute true to skip the computation of the contour integral
     */
    public Mesh(Complex wmin, Complex wmax, boolean noCompute) {
        this.myWmin = wmin;
        this.myWmax = wmax;
        domain = new Domain(myWmin, myWmax);
        nbInstances++;
        this.info = "*** Latest mesh instance information ***";
        this.reshapedCounter = 0;
        this.resolved = false;
        this.consistent = true;
        roots = new ComplexList(0);
        subMeshes = new ArrayList<Mesh>();
        finalRoots = new ComplexList(0);
        finalMultiplicity = new ArrayList<Integer>();
        if (!noCompute) {
            computeCauchyResiduals();
        }
    }

    /**
     * Special constructor if memories of helpers of path integral between
     * meshes is to be transferred between meshes.
     *
     * @param wmin
     * @param wmax
     * @param noCompute
     * @param d
     */
    public Mesh(Complex wmin, Complex wmax, boolean noCompute, Domain d) {
        // Built without integrating so that helpers from d can be copied before the integral is
        // computed.
        this(wmin, wmax, true);
        if (EqCarac.isMemory()) {
            getDomain().updateMeshesPrecalculatedPathes(d);
        }
        if (!noCompute) {
            computeCauchyResiduals();
        }
    }

    /**
     * Object mesh launch recurrence exploration from original wmin to wmax.
     * Reshape may be propagated at the upper level.
     */
    public void explore() {
        finalExplore();
        // Only a mesh never given neighbours fills the final lists. Children are explored through
        // finalExplore and never reach this.
        if (!hasNeighbours) {
            // group the roots found by multiplicity.
            for (int mult = 1; mult <= roots.size(); mult++) {
                for (Complex root : roots.getMultipleElements(mult, EqCarac.getPrecisionCriterion())) {
                    finalMultiplicity.add(mult);
                    finalRoots.add(root);
                }
            }
        }
    }

    /**
     * Recurrence exploring.
     */
    public void finalExplore() {
        // Bounds before any reshape, used to trim roots found in the enlarged domain back to the
        // requested one.
        Domain originalDomain = new Domain(myWmin, myWmax);
        if (getNbZeros() == -1) {// integral not well computed or too many zeros in region.
            if (isReshapable()) {
                // Recursion ends because reshapeDomain clears reshapable after more than three
                // reshapes.
                reshapeDomain();
                computeCauchyResiduals();
                finalExplore();
                roots.trim(originalDomain);
                return;
            } else {
                meshClassStats += "\nERROR : Too many unsuccessful attempts to reshape domain !";
                return;
            }
        }
        if (getNbZeros() == 0) { //no root, return.
            resolved = true;
            return;
        }
        // Few enough zeros to solve the characteristic polynomial built from the moments directly.
        // Math.max keeps this path open for a single zero even when resolutionOrder is 0.
        if (getNbZeros() <= Math.max(resolutionOrder, 1) && getNbZeros() >= 0) {//good for direct Girard's resolution
            ComplexList trialList = new ComplexList(0);
            characPoly = ComplexList.generateCharacteristicPolynomial(nbZeros, cauchyResiduals);
            ComplexList guessList = characPoly.solveCharacteristicPolynomial(nbZeros);
            // Moments were taken about the center, so without memory the guesses are relative to
            // it.
            if (!EqCarac.isMemory()) {//shift guesses to the local frame of current domain
                guessList = guessList.plus(getDomain().getCenter());
            }
            for (Complex guess : guessList) {
                Complex z;
                if (askNewtonRaphson) {
                    z = EqCarac.DescentAndRestart(guess, 80, true, getDomain());
                } else {
                    z = guess;
                }
                // Neginf signals that the descent failed, so the mesh falls back to bisection.
                if (z.equals(Complex.Neginf())) {
                    subExplore();
                    return;
                }
                trialList.add(z);
            }
            if (askNewtonRaphson) {
                for (int mult = 1; mult <= Math.max(resolutionOrder, 1); mult++) {
                    for (Complex root : trialList.getMultipleElements(mult, EqCarac.getPrecisionCriterion())) {
                        // Each root is checked by counting zeros in a small square around it. A
                        // count other than its multiplicity forces refinement.
                        int nb = getNBRoots(root, EqCarac.getPrecisionCriterion(), getDomain());
                        if (nb != mult) {
                            System.err.println("nb = " + nb + "  mult = " + mult);
                            System.err.println("Inconsistency with roots found in mesh : " + domain.toString());
                            System.err.println(" this mesh will be refined ");
                            subExplore();
                            return;
                        }
                    }
                }
            }
            roots.addAll(trialList);
            resolved = true;
            return;
        }
        if (getNbZeros() > Math.max(resolutionOrder, 1)) {
            if (resolutionOrder >= 2) {
                //test for a single multiple zero using Girard's moments
                int n = getNbZeros();
                // First and second moments divided by n give the mean of the zeros and the mean of
                // their squares. If all n zeros sit at c, the mean is c, the mean square is c^2
                // and the spread is 0.
                Complex mean = cauchyResiduals.get(1).divides(n);
                Complex meanSquare = cauchyResiduals.get(2).divides(n);
                double spread = meanSquare.minus(mean.power(2)).abs();
                // 0.2 percent of the diagonal. A diagonal of 10 gives 0.02.
                double crit = getDomain().getDiagLength() * 0.002;
                if (!EqCarac.isMemory()) {//shift to the local frame, as the guesses above
                    mean = mean.plus(getDomain().getCenter());
                }
                if (spread < crit) {
                    // If this is true then there is a good probability that the
                    // considered domain holds n zeros precisely inside a restricted domain.
                    Domain shortDomain = new Domain(
                            mean.minus(new Complex(crit, crit)),
                            mean.plus(new Complex(crit, crit)));
                    // Newton step told to expect a zero of multiplicity n.
                    Complex z = EqCarac.NewtonRaphson(mean, 20, getDomain(), n);
                    if (shortDomain.contains(z, 0)) {
                        // then check the number of zeros in shortDomain, which
                        // is much quicker than in largeDomain.
                        int checkpolyroot = getNBRoots(z, EqCarac.getPrecisionCriterion(), getDomain());
                        if (checkpolyroot == getNbZeros()) {
                            for (int i = 1; i <= nbZeros; i++) {
                                roots.add(z);
                            }
                            resolved = true;
                            return;
                        }
                    }
                }
            }
            subExplore();
            return;
        }
        if (!resolved) {
            System.out.println("ERROR : Exploration of " + getDomain().toString() + " failed !");
        }
    }

    /**
     * Exploration of the possible sub-meshes
     */
    protected void subExplore() {
        boolean refineFlag = refineMeshBisection();
        if (refineFlag) {
            boolean testResolved = true; // This will contain the statement : all the explored sub-domain have been solved.
            int subZeros = 0;
            for (Mesh subm : subMeshes) {
                subZeros += subm.getNbZeros();
            }
            // The children's counts must add up to this mesh's count. Otherwise the mesh is marked
            // inconsistent and its children are not explored.
            if (subZeros != nbZeros) {
                consistent = false;
                meshClassStats += "ERROR : Inconsistent mesh refinement and exploration !\n";
                System.out.println("ERROR : Some zeros were lost on the way while exploring sub-domains :");
                System.out.println("    " + getDomain().toString());
                System.out.println("    has " + nbZeros + " zero(s) while children have " + subZeros + " zero(s).");
                return;
            }
            for (Mesh subm : subMeshes) {
                // finalExplore is used rather than explore, so only the top mesh fills the final
                // lists.
                subm.finalExplore();
                roots.addAll(subm.getRoots());
                testResolved = testResolved && subm.isResolved();
            }
            resolved = testResolved;
        }
    }

    /**
     * Find out whether the domain must be cut in one direction or the other.
     * Based on the Girard moments
     *
     * @return true if a vertical cut is selected.
     */
    protected boolean getCutDirrection() {
        if (resolutionOrder >= 4) {
            Complex sum = cauchyResiduals.get(1);
            Complex sumsq = cauchyResiduals.get(2);
            // sigma estimates the spread of the zeros along each axis, relative to the matching
            // span.
            Complex sigma = sumsq.minus(sum.power(2)).root(2.0);
            return ((sigma.re() / getDomain().getRealSpan()) < (sigma.im() / getDomain().getImagSpan()));
        } else {
            return getDomain().getRealSpan() < getDomain().getImagSpan();
        }
    }

    /**
     * Defines two sub-meshes by bisection of this mesh and reshapes them until
     * their integrals can be computed.
     *
     * @return true if the sub-meshes have been created with computed integrals,
     * false if the domain is too small to be refined or if the sub-meshes can
     * not be reshaped anymore.
     */
    protected boolean refineMeshBisection() {
        // ** That's where we can decide wether the domain of research is too small to be refined further.
        if (getDomain().isTooSmall()) {
            System.out.println("INFO : Can not refine " + getDomain().toString() + " because minimum mesh size has been reached !");
            System.out.println("       " + nbZeros + " solutions equal to " + getDomain().getCenter().toString() + " will be added to the list of solutions.");
            for (int i = 1; i <= nbZeros; i++) {
                roots.add(getDomain().getCenter());
            }
            resolved = true;
            return false;
        }
        Mesh ma;
        Mesh mb;
        if (getCutDirrection()) {
            ma = new Mesh(getWmin(), getDomain().getRight(), false, getDomain());
            // The helper of ma's top side is stored in this domain's bottom slot. mb copies
            // helpers side by side, so its bottom side, the same segment, receives it.
            domain.getContour().get(Domain.bottom).addHelpers(ma.getDomain().getContour().get(Domain.top).getLocalHelper());
            // If ma failed, mb skips its integral. The loop below recomputes both.
            mb = new Mesh(getDomain().getLeft(), getWmax(), ma.getNbZeros() == -1, getDomain());
        } else {
            ma = new Mesh(getWmin(), getDomain().getTop(), false, getDomain());
            domain.getContour().get(Domain.left).addHelpers(ma.getDomain().getContour().get(Domain.right).getLocalHelper());
            mb = new Mesh(getDomain().getBottom(), getWmax(), ma.getNbZeros() == -1, getDomain());
        }
        subMeshes.clear();
        subMeshes.add(ma);
        subMeshes.add(mb);
        //Links these childs to the current mesh neighbours
        for (Mesh m : subMeshes) {
            // Both children get the same pair, so reshaping either one moves the shared edge in
            // both.
            m.setNeighbours(ma, mb);
        }
        //-------------------this part of the code is specifically here to avoid inconsistency in integral computations.
        boolean stable = false;
        // Reshapes the first failing child, then recomputes both, until both counts are valid or a
        // child runs out of reshapes.
        while (!stable) {
            stable = true;
            for (Mesh subm : subMeshes) {
                if (subm.getNbZeros() == -1) {
                    stable = false;
                    if (subm.isReshapable()) {
                        subm.reshapeDomain();
                    } else {
                        meshClassStats += "ERROR : Too many unsuccessful attempts to reshape domain ! \n";
                        meshClassStats += "        Try changing the domain of research to avoid non-converging computation ... \n";
                        return false;
                    }
                    break;
                }
            }
            if (!stable) {
                for (Mesh subm : subMeshes) {
                    subm.computeCauchyResiduals();
                }
            }
        }
        return true;
    }

    /**
     * If isReshapable() result is true, then the domain of research domain will
     * be moved to help integral computation.
     */
    protected void reshapeDomain() {
        // The counter exceeds 3 after the fourth reshape, which clears reshapable.
        int reshapedCounterMax = 3;
        if (!isReshapable()) {
            return;
        }
        if (hasNeighbours) {//two meshes are neighbours
            // The shift is 10 percent of the offset between the child centers. Moving child1's
            // wmax and child2's wmin by it slides the shared edge and keeps the children adjacent.
            Complex dec = child2.getDomain().getCenter().minus(child1.getDomain().getCenter());
            dec = dec.times(0.1);
            System.out.println("     decalage          :  " + dec);
            this.child1.reshapedCounter++;
            this.child2.reshapedCounter++;
            this.child1.setWmax(this.child1.getWmax().plus(dec));
            this.child1.getDomain().clearAllHelpers();
            this.child2.setWmin(this.child2.getWmin().plus(dec));
            this.child1.getDomain().clearAllHelpers();
        } else {
            info += "\nWarning -> Computational domain has been reshaped !";
            info += "\n        -> Some roots may have been trimmed !";
            // Grows each side by 5 percent of the span. A 2 by 1 domain gets a shift of 0.1+0.05i.
            Complex dec = Complex.One(getDomain().getRealSpan()).plus(Complex.I(getDomain().getImagSpan()));
            dec = dec.times(0.05);
            this.setWmax(getWmax().plus(dec));
            this.setWmin(getWmin().minus(dec));
            reshapedCounter++;
        }
        reshapedClassCounter++;
        if (reshapedCounter > reshapedCounterMax) {
            reshapable = false;
        }
    }

    /**
     * Computes the integral on the contour of the domain. The computation of
     * the shift of domain for integration occurs here. Actual nbZeros of the
     * domain is set at the end of this ! Result is an int or -1 if integer too
     * big or if integration problem.
     */
    final protected void computeCauchyResiduals() {
        cauchyResiduals = getDomain().cauchyArgumentIntegral();
        double res = cauchyResiduals.get(0).re();
        // NaN or huge counts become -1, which the check below rejects.
        if (Double.isNaN(res) || res > 1.0e12) {//to be sure
            res = -1;
        }
        // The count must be within 0.1 of an integer. 2.93 gives 3, while 2.85 gives -1.
        double test = Math.abs(res - Math.round(res));
        int result = (int) Math.round(res);
        if (result < 0 || test > 0.1) {
            System.err.println("result : " + result + "  test : " + test);
            result = -1;
        }
        nbZeros = result;//number of zeros is known.
    }

    /**
     * Resets the Mesh class stats to zero.
     */
    public static void resetStats() {
        nbInstances = 0;
        nbIntegrals = 0;
        reshapedClassCounter = 0;
        pathReused = 0;
        pathAsked = 0;
        meshClassStats = "*** Mesh Statistics ***\n";

    }

    /**
     * Return whether or not the mesh is based on two sub-innerMeshes (child1 and
     * child2).
     *
     * @return
     */
    public boolean isHasNeighbours() {
        return hasNeighbours;
    }

    /**
     * Set the neighbours of this mesh.
     *
     * @param a
     * @param b
     */
    private void setNeighbours(Mesh a, Mesh b) {
        this.child1 = a;
        this.child2 = b;
        hasNeighbours = true;
    }

    /**
     *
     * @return the class statistics.
     */
    public static String exportClassStats() {
        meshClassStats += "Meshes created : " + getNbInstances();
        meshClassStats += " ; integrals calculated : " + getNbIntegrals();
        // Ratio rounded to two decimals. Math.max avoids dividing by zero when no mesh was
        // created.
        meshClassStats += " ; ratio : " + (Math.round(getNbIntegrals() * 1.0 / Math.max(getNbInstances(), 1) * 100.0) / 100.0);
        meshClassStats += "\n Path integral : " + pathAsked;
        if (EqCarac.isMemory()) {
            meshClassStats += " ;  Path reused : " + pathReused;
            meshClassStats += " ;  ratio : " + (Math.round(pathReused * 1.0 / Math.max(pathAsked, 1) * 100.0) / 100.0);
        }
        meshClassStats += "\n";
        meshClassStats += "Number of mesh reforms : " + getNbReshapes() + "\n";
        return meshClassStats;
    }

    /**
     * @return the information of this particlar mesh.
     */
    public String getInfo() {
        return info + "\nTheoretical number of roots : " + nbZeros
                + "\nNumber of roots found : " + roots.size() + "\n";
    }

    /**
     * @param wmin the wmin to set
     */
    public void setWmin(Complex wmin) {
        this.myWmin = wmin;
        updateDomain();
    }

    /**
     * @return the wmax
     */
    public Complex getWmax() {
        return myWmax;
    }

    /**
     * @param wmax the wmax to set
     */
    public void setWmax(Complex wmax) {
        this.myWmax = wmax;
        updateDomain();
    }

    protected void updateDomain() {
        // A fresh Domain has new paths, so previously stored helpers are dropped.
        domain = new Domain(myWmin, myWmax);
    }

    /**
     * @return the wmin
     */
    public Complex getWmin() {
        return myWmin;
    }

    /**
     * @return the number of integrals computed
     */
    public static int getNbIntegrals() {
        return nbIntegrals;
    }

    /**
     * @return the nbInstances
     */
    public static int getNbInstances() {
        return nbInstances;
    }

    /**
     * @return the nbReshapes
     */
    public static int getNbReshapes() {
        return reshapedClassCounter;
    }

    /**
     * @return the roots
     */
    public ComplexList getRoots() {
        return roots;
    }

    /**
     * @return the nbZeros
     */
    public int getNbZeros() {
        return nbZeros;
    }

    /**
     * @return the reshapable
     */
    public boolean isReshapable() {
        return reshapable;
    }

    /**
     * @return the ReshapedCounter
     */
    public int getReshapedCounter() {
        return reshapedCounter;
    }

    /**
     * @return a copy of the list of direct sub-meshes
     */
    public List<Mesh> getSubMeshes() {
        // A copy, so callers cannot change the children of this mesh.
        return new ArrayList<Mesh>(subMeshes);
    }

    /**
     * Get a list including this mesh and all its sub-meshes explored. Sub-meshes
     * should have been created and explored for this called to get a full list.
     * @return
     */
    public List<Mesh> getAllSubMeshes() {
        List<Mesh> allSubMeshes = new ArrayList<Mesh>();
        allSubMeshes.add(this);
        for (Mesh subm : getSubMeshes()) {
            allSubMeshes.addAll(subm.getAllSubMeshes());
        }
        return allSubMeshes;
    }

    public boolean isResolved() {
        return resolved;
    }

    public boolean isConsistent() {
        return consistent;
    }

    /**
     * @return the resolutionOrder
     */
    public static int getResolutionOrder() {
        return resolutionOrder;
    }

    /**
     * @param resOrder the resolutionOrder to set
     */
    public static void setResolutionOrder(int resOrder) {
        resolutionOrder = resOrder;
    }

    /**
     * @return the domain
     */
    public Domain getDomain() {
        return domain;
    }

    /**
     * @return the neighbors
     */
    public List<Mesh> getNeighbors() {
        return neighbors;
    }

    /**
     * @return the askNewtonRaphson
     */
    public static boolean isAskNewtonRaphson() {
        return askNewtonRaphson;
    }

    /**
     * @param askNewtonRaphson the askNewtonRaphson to set
     */
    public static void setAskNewtonRaphson(boolean askNewtonRaphson) {
        Mesh.askNewtonRaphson = askNewtonRaphson;
    }

    public ComplexList getFinalRoots() {
        return finalRoots;
    }

    public void setFinalRoots(ComplexList finalRoots) {
        this.finalRoots = finalRoots;
    }

    public List<Integer> getFinalMultiplicity() {
        return finalMultiplicity;
    }

    public void setFinalMultiplicity(List<Integer> finalMultiplicity) {
        this.finalMultiplicity = finalMultiplicity;
    }
}
