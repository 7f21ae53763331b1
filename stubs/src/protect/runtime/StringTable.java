package protect.runtime;

/**
 * Stand-in for the protector's string table, which is outside code that is not here: the real one
 * decodes the program's hidden strings and values, and nothing here decodes them. A value that a
 * job needs on this machine is set as the system property "stringtable.KEY"; any other key answers
 * with itself, an opaque placeholder.
 */
public final class StringTable {

    private StringTable() {
    }

    public static String get(String key) {
        return System.getProperty("stringtable." + key, key);
    }

    public static int get(int key) {
        return Integer.getInteger("stringtable." + key, key);
    }
}
