/*
 * Pairs a model variable's name, set once by the constructor, with a real value that setValue can
 * overwrite later.
 */
package utils;

/**
 * A named real variable of a model.
 */
public class Var {

    protected String name;
    protected double value;

    public Var(String name, double value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
