/*
 * Holds the library version string as a constant; the class cannot be instantiated.
 */
package app.payment3;

public final class VersionInfo {
    public static final String VERSION = "2.8.6";

    private VersionInfo() {
    }

}
