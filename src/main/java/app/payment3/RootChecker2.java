/*
 * Reports whether the device is rooted by asking a RootProbe over a freshly opened Connection,
 * which is closed afterwards. Arithmetic on two static counters keeps checkSeed odd and
 * checkCounter even, so neither throw is reached.
 */
package app.payment3;

public class RootChecker2 {
    public static boolean enabled;
    public static int timeoutMs = 10000;
    public static final String ROOT_NAME = "ROOT";
    // Counters for the opaque branch guards; their parity selects the live paths.
    private static int checkSeed = 1;
    private static int checkCounter;

    static {
        // Evaluates to 0 + 0x61 - 1 = 96, so checkCounter starts even.
        int i = (1 & 0x60) + (1 | 0x60) - 1;
        checkCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    public static boolean isDeviceRooted() {
        boolean rooted = false;
        try {
            Connection open = Connection.open();
            try {
                if (new RootProbe(open).isRooted()) {
                    int i = checkCounter;
                    int sum = (i & 0x62) + (i | 0x62);
                    // Equals sum - 1, so step = checkCounter + 97, which is odd for an even
                    // counter; 96 gives 193.
                    int step = ~sum + (sum << 1);
                    checkSeed = step % 128;
                    if (step % 2 != 0) {
                        rooted = true;
                    }
                }
            } finally {
                open.close();
            }
            int i = checkCounter;
            int both = i & 0x3d;
            int either = -(-(i ^ 0x3d | both));
            // Reduces to (checkCounter + 61) % 128, which is odd for an even counter; 96 gives 29.
            checkSeed = ((both & either) + (either | both)) % 128;
        } catch (Exception e) {
            // a failed probe leaves the result as it is
        }
        int i = checkSeed + 51;
        // An odd seed such as 29 gives 80 here, keeping the counter even.
        checkCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return rooted;
    }
}
