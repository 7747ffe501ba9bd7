package carac;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import utils.Complex;
import utils.ComplexAD;
import utils.Var;

/**
 * An abstract class inherited by the concrete subclasses to make them work with the carac.SimuParams.
 * Users should consult this page to check the methods that have to be overridden.
 *
 * @see carac.DataProviderTest for an example of a subclass.
 */
public abstract class DataProvider {

    /** Stores the variables appearing in the characteristic equation. **/
    protected Map<String, List<Var>> varsMap;

    protected List<String> eqTags = new ArrayList<>();

    protected String eqTag = "main"; // access the equation selected by the user

    /**
     * @param w : complex radian frequency
     * @return value of the characteristic equation at given complex radian frequency
     */
    public abstract Complex getCara(Complex w);

    /**
     * EqCarac reads getZ as the value and getDz as the derivative, so this must describe the same
     * expression as getCara.
     */
    public abstract ComplexAD getCaraAD(Complex w);

    /**
     * Avoids systematic recalculation of some expensive constants.
     */
    public abstract void calcConst();

    /**
     * Poles have to be written analytically.
     *
     * @return a list of poles (may be empty)
     */
    public abstract List<Complex> getPoles();

    /**
     * Enables reflection for carac.DataProvider object without having to work with
     * specific class object.
     *
     * @param field : name of the field
     * @param value : new value
     */
    public void setValue(String field, double value) {
        try {
            // getDeclaredField looks only at fields declared by the concrete subclass, not
            // inherited ones. The field must hold a Complex, since the value is stored with a zero
            // imaginary part.
            Field f = getClass().getDeclaredField(field);
            f.set(this, new Complex(value, 0));
            // Derived constants are recomputed after every change, so they always follow the
            // latest parameter value.
            this.calcConst();
        } catch (Exception ex) {
            // Any failure is printed and swallowed: an unknown name, a wrong field type or no
            // access. calcConst is then not run.
            System.out.println(" no such Complex field : " + field);
        }
    }

    /**
     * Enables reflection for carac.DataProvider object without having to work with
     * specific class object.
     *
     * @param field : name of the field
     * @return value of the field
     */
    public double getValue(String field) {
        try {
            Field f = getClass().getDeclaredField(field);
            // Only the real part is returned; any imaginary part of the field is dropped.
            return ((Complex) f.get(this)).re();
        } catch (Exception ex) {
            System.out.println(" no such double field : " + field);
        }
        // NEGATIVE_INFINITY is the "not found" marker, the same one SimuParams.getValue uses.
        return Double.NEGATIVE_INFINITY;
    }

    /**
     * @return the variables that are declared in the carac.DataProvider instance, by group.
     */
    public Map<String, List<Var>> getVarsMap() {
        return this.varsMap;
    }

    public void setEqTag(String in) {
        this.eqTag = in;
    }

    public List<String> getEqTags() {
        return this.eqTags;
    }
}
