package app.payment3;

/**
 * Starts the StringBuilder of a storage key from its scope.
 */
public final class StringBuilders {

    private StringBuilders() {
    }

    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }
}
