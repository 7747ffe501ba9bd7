package utils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Static helpers shared by the solver and the views.
 */
public class Utils {

    protected static int userSize = 6; // significant digits shown to the user
    protected static Random random = new Random();

    public static int getUserSize() {
        return userSize;
    }

    public static String userString(double value) {
        return userString(value, userSize);
    }

    /**
     * @return the value rounded to the given number of significant digits
     */
    public static String userString(double value, int digits) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return Double.toString(value);
        }
        // digits below 1 are treated as 1. Example: 340.04 with 3 digits gives "340"; 1.234E8 with
        // 6 digits gives "1.234E+8".
        BigDecimal rounded = new BigDecimal(value).round(new MathContext(Math.max(digits, 1))).stripTrailingZeros();
        // below 1E7, round numbers are written plainly (340, not 3.4E+2)
        return rounded.scale() < 0 && rounded.precision() - rounded.scale() <= 7 ? rounded.toPlainString() : rounded.toString();
    }

    /**
     * @return true when v lies between a and b (either order, ends included,
     * also when v passes an end by a rounding error)
     */
    public static boolean isIn(double v, double a, double b) {
        // The tolerance scales with the width of the interval, so when a equals b only v equal to
        // them passes.
        double rounding = 1e-9 * Math.abs(b - a);
        return Math.min(a, b) - rounding <= v && v <= Math.max(a, b) + rounding;
    }

    /**
     * @return a value drawn uniformly within value +- u*|value|
     */
    public static double rndU(double value, double u) {
        // u is a fraction of |value|; a value of 0 always comes back as 0.
        return value + (2 * random.nextDouble() - 1) * u * Math.abs(value);
    }

    /**
     * @return a value drawn from a normal law of mean value and standard deviation u*|value|
     */
    public static double rndG(double value, double u) {
        return value + random.nextGaussian() * u * Math.abs(value);
    }

    public static String last(String[] in) {
        // Throws ArrayIndexOutOfBoundsException on an empty array.
        return in[in.length - 1];
    }

    /**
     * Any b of 0 or less gives 1; overflow wraps around without an error.
     */
    public static int pow(int a, int b) {
        int out = 1;
        for (int i = 0; i < b; i++) {
            out *= a;
        }
        return out;
    }

    public static double sq(double in) {
        return in * in;
    }

    public static List<Double> listCopyD(List<Double> in) {
        return new ArrayList<Double>(in);
    }
}
