package sytaLix;

/**
 * A named element read by the parser: its name, its kind ("double",
 * "Complex" or "Matrix") and its value as Java source.
 */
public class ParseVar {

    protected String name, kind, value;

    public ParseVar(String name, String kind, String value) {
        this.name = name;
        this.kind = kind;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getKind() {
        return kind;
    }

    public String getValue() {
        return value;
    }
}
