package app.payment3;

/**
 * Base of the engine's value objects, whose equals and hashCode follow their fields; a value
 * only equals another of the same class.
 */
public abstract class AbstractValue {

    public boolean canEqual(Object other) {
        return other != null && getClass() == other.getClass();
    }
}
