/*
 * Holds build constants: a client key, a version name and code, the build type, a debug switch, a
 * flavor id, an enabled flag and some package and directory names.
 */
package app.payment3;

public final class BuildConfig2 {
    public static final String CLIENT_KEY = "YOUR_CLIENT_KEY";
    public static final String UNUSED_FLAG = "Unused";
    public static final String LIBRARY_DIR = "lib";
    public static final Boolean ENABLED = true;
    public static final String VERSION_NAME = "1.2.10";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String TRACING_PACKAGE = "com.cysafen.tracing";
    public static final int VERSION_CODE = 250;
    public static final int FLAVOR_ID = 1;
}
