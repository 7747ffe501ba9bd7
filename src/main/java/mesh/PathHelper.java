package mesh;

import utils.Complex;
import utils.ComplexList;

/*
 This  class is an helper for the computation ot the integrals along the path of the cuts using the residus theorum
 For this we need to know whether the sum np^k eq_originale(np)=0 as already been calculated in a previous run.
 */
public class PathHelper {

    protected Complex start;
    protected Complex end;
    ComplexList convergedIntegral;

    public PathHelper(Complex start, Complex end, ComplexList convergedIntegral) {
        this.start = start;
        this.end = end;
        this.convergedIntegral = new ComplexList(convergedIntegral);
    }

    /**
     * Returns 1 for the same orientation and -1 for the reversed one, since reversing a path
     * negates its integral. Returns 0 when the endpoints do not match.
     */
    public int corresponds(Complex a, Complex b) {
        if (a.equals(start) && b.equals(end)) {
            return 1;
        } else if (a.equals(end) && b.equals(start)) {
            return -1;
        } else {
            return 0;
        }
    }

    public ComplexList getConvergedIntegral() {
        return convergedIntegral;
    }

}
