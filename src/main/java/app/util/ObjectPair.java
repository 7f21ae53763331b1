/*
 * Holds two nullable objects and compares them by value, with hashing and text output that both
 * follow the two components.
 */
package app.util;

public final class ObjectPair {
    public final Object first;
    public final Object second;

    public ObjectPair(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof ObjectPair)) {
            return false;
        }
        ObjectPair objectPair = (ObjectPair) obj;
        // Compares the components one by one with Objects.equals, so two null components count as
        // equal, and a null or non-pair argument returns false.
        return java.util.Objects.equals(objectPair.first, this.first) && java.util.Objects.equals(objectPair.second, this.second);
    }

    public final int hashCode() {
        Object obj = this.first;
        int hashCode = obj == null ? 0 : obj.hashCode();
        Object obj2 = this.second;
        // XORs the two component hashes, treating null as 0; as a result, (a, b) and (b, a) share
        // a hash, and (x, x) always hashes to 0.
        return hashCode ^ (obj2 != null ? obj2.hashCode() : 0);
    }

    public final String toString() {
        // For a first of "a" and a second of 1, this returns Pair{a 1}.
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
