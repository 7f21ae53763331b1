package app.payment3;

public class Identity extends BaseEntry {

    public boolean canEqual(Object other) {
        return other instanceof Identity;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Identity)) return false;
        Identity other = (Identity) o;
        if (!other.canEqual(this)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return 1;
    }

}
