package app.payment3;

/**
 * Equal to any other instance of this type; it has no fields of its own
 */
public class KeyedValueHolder extends AbstractValue {

    /**
     * canEqual lets a subclass refuse equality, which keeps equals symmetric.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof KeyedValueHolder))
            return false;
        KeyedValueHolder other = (KeyedValueHolder) o;
        if (!other.canEqual(this))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is constant because all instances are equal.
        int result = 1;
        return result;
    }

    public boolean canEqual(Object other) {
        return (other instanceof KeyedValueHolder);
    }
}
