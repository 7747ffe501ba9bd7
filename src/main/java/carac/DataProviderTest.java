/*
 * Supplies a small set of test characteristic equations, chosen by the inherited eqTag, in both
 * plain complex form and automatic-differentiation form. The constructor first registers the six
 * equation tags and seeds a, b and c, then derives d and e through calcConst, and finally exposes
 * only a, b and c in the "main" variable group. The inherited setValue calls calcConst again after
 * each change, so e stays consistent with a and b. For every tag, getCara and getCaraAD evaluate
 * the same expression, the second one also carrying the derivative.
 */
package carac;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import utils.Complex;
import utils.ComplexAD;
import utils.Var;

/**
 * Test file and template for a carac.DataProvider object.
 *
 * Only one object is used by carac.SimuParams, which is set depending on the needs of the user.
 */
public class DataProviderTest extends DataProvider {

    public Complex a, b, c;
    Complex d, e;
    /**
     * Imaginary unit and other constants built once, so the equations below do not allocate them
     * on every evaluation.
     */
    protected Complex I = Complex.I();
    protected ComplexAD Iad = ComplexAD.I();
    protected Complex negI = Complex.neg(Complex.I()), One = Complex.One(), ZERO = new Complex(0, 0);

    public DataProviderTest() {
        this.initVar();
        this.setVarMap();
    }

    protected final void setVarMap() {
        this.varsMap = new HashMap<>();
        this.varsMap.put("main", new ArrayList<Var>());
        this.varsMap.get("main").add(new Var("a", 0));
        this.varsMap.get("main").add(new Var("b", 0));
        this.varsMap.get("main").add(new Var("c", 0));
    }

    protected final void initVar() {

        this.eqTags.add("eq6");
        this.eqTags.add("eq5");
        this.eqTags.add("eq4");
        this.eqTags.add("eq3");
        this.eqTags.add("eq2");
        this.eqTags.add("eq1");

        this.a = new Complex(1, 0);
        this.b = new Complex(2, 0);
        this.c = new Complex(4, 0);

        // derived vars :
        this.calcConst();
    }

    @Override
    public void calcConst() {
        // d = a + b*c; with the seeded values this is 1 + 2*4 = 9.
        this.d = this.a.plus(this.b.times(this.c));
        // e = a + i*b; with the seeded values e = 1 + 2i, which is the single root of "eq2".
        this.e = this.a.plus(this.I.times(this.b));
    }

    @Override
    public Complex getCara(Complex c_in) {
        switch (this.eqTag) {
        case "eq6":
            return Complex.sin(c_in).power(2);
        case "eq5":
            return Complex.exp(c_in).minus(this.a);
        case "eq4":
            return c_in.power(2).minus(this.c);
        case "eq3":
            return c_in.power(2);
        case "eq2":
            return c_in.minus(this.e);
        case "eq1":
            return c_in;
        // Any tag not listed, including the inherited default "main", yields null.
        default:
            return null;
        }
    }

    @Override
    public ComplexAD getCaraAD(Complex c__in) {
        // Switches from the complex plane to the complex dual space (automatic differentiation) for the characteristic equation
        ComplexAD c_in = new ComplexAD(c__in, Complex.One());

        switch (this.eqTag) {
        case "eq6":
            return ComplexAD.sin(c_in).power(2);
        case "eq5":
            return ComplexAD.exp(c_in).minus(this.a);
        case "eq4":
            return c_in.power(2).minus(this.c);
        case "eq3":
            return c_in.power(2);
        case "eq2":
            return c_in.minus(this.e);
        case "eq1":
            return c_in;
        default:
            return null;
        }
    }

    @Override
    public List<Complex> getPoles() {
        return new ArrayList<>();
    }
}
