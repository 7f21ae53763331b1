/*
 * Works out the running Java major version once, when the class loads, from the java.version
 * system property, and exposes it as an int. Parsing tries the dotted form first, then the leading
 * digits, and falls back to 6 when both fail.
 */
package app.payment3;

public final class JavaVersion {

    private static final int currentVersion = detectVersion();

    private JavaVersion() {
    }

    public static int getVersion() {
        return currentVersion;
    }

    public static boolean isJava9OrLater() {
        return currentVersion >= 9;
    }

    /**
     * Example: "1.8.0_292" splits into 1, 8, 0, 292 and gives 8. "11.0.2" gives 11. "17-ea" does
     * not split, so parseInt fails, and the leading digits then give 17.
     */
    public static int parseVersion(String versionString) {
        int result = parseMajorVersion(versionString);
        if (result == -1) result = parseLeadingDigits(versionString);
        if (result == -1) result = 6;
        return result;
    }

    private static int parseMajorVersion(String version) {
        try {
            String[] parts = version.split("[._]");
            int major = Integer.parseInt(parts[0]);
            if (major == 1 && parts.length > 1) {
                return Integer.parseInt(parts[1]);
            }
            return major;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static int detectVersion() {
        return parseVersion(System.getProperty("java.version"));
    }

    private static int parseLeadingDigits(String version) {
        try {
            StringBuilder numBuf = new StringBuilder();
            for (int i = 0; i < version.length(); i++) {
                char c = version.charAt(i);
                if (!Character.isDigit(c))
                    break;
                numBuf.append(c);
            }
            // A version that starts with a non-digit leaves numBuf empty, so parseInt fails and -1
            // is returned.
            return Integer.parseInt(numBuf.toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
