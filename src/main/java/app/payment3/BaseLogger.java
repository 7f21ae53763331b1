package app.payment3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.File;

/**
 * Base for loggers that write to one file, whose path comes from an ApplicationInfo directory
 * field. Subclasses supply sendPair and sendText.
 */
public abstract class BaseLogger extends LineScript {
    private static int counter;
    public static final String DIR_NAME = null;
    private static int lastState = 1;
    public static final String FILE_NAME = null;
    /**
     * Key schedule for FeistelCipher2. decodeString works on a clone, so any change the cipher
     * makes stays local to one call.
     */
    private static int[] keyTable = {123313995, 2025820774, -1332669611, -602638393, -821560877, 1720879435, -1181311844, 1328978651, 152305435, 248521179, 2136573192, -1166274296, -655906619, 1396482327, -883895880, 461069616, 780791381, -219640052};

    @Override
    public abstract void sendPair(int first, int second);

    @Override
    public abstract void sendText(int code, String text);

    public BaseLogger(Context context, String name, String suffix) {
        super(buildPaths(context, name, suffix));
    }

    /**
     * Builds exactly one path: the resolved directory, a separator, decoded fragments combined
     * with name, and suffix last.
     */
    private static String[] buildPaths(Context context, String name, String suffix) {
        String[] paths = new String[1];
        StringBuilder builder = new StringBuilder();
        builder.append(resolveDataDir(context));
        builder.append(File.separator);
        StringHelper.appendParts(decodeString(3, new int[]{-502828971, -185520558}), builder, name);
        paths[0] = builder.append(decodeString(8, new int[]{2064415882, -476150320, -540885467, 61995584}).intern())
                .append(decodeString(1, new int[]{1564834153, 28301914}).intern()).append(suffix).toString();
        return paths;
    }

    // Reads a directory field of ApplicationInfo through reflection.
    @SuppressLint({"NewApi"})
    private static String resolveDataDir(Context context) {
        try {
            int i = counter;
            int i1 = (i & 0x72) + (i | 0x72) - 1;
            lastState = i1 % 128;
            // The two branches read different ApplicationInfo fields through reflection. Which one
            // runs depends on counter parity and the SDK check.
            if (i1 % 2 == 0 && Build.VERSION.SDK_INT < 47) {
                StringBuilder builder = new StringBuilder();
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                StringBuilder dirBuilder = builder.append((String) Class.forName(decodeString(34, new int[]{800278731, 1619574304, 1921530185, -528042146, 585327486, -108058373, 680616682, -118265022, 2011383362, -786593860, -2139571240, -1555623145, -1591266089, -1645658891, 1560291399, 1973933331, -1365807791, -2058597983}).intern())
                        .getField(decodeString(7, new int[]{-85972612, -1366382827, 1287739895, 521093079}).intern())
                        .get(applicationInfo)).append(File.separator);
                String path = TextUtil.appendAndBuild(decodeString(3, new int[]{-502828971, -185520558}), dirBuilder);
                int i2 = counter;
                int i3 = ((i2 | 0x5b) << 1) - (i2 ^ 0x5b);
                lastState = i3 % 128;
                if (i3 % 2 == 0) {
                    throw null;
                }
                return path;
            }
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            String path = (String) Class.forName(decodeString(34, new int[]{800278731, 1619574304, 1921530185, -528042146, 585327486, -108058373, 680616682, -118265022, 2011383362, -786593860, -2139571240, -1555623145, -1591266089, -1645658891, 1560291399, 1973933331, -1365807791, -2058597983}).intern())
                    .getField(decodeString(16, new int[]{1584017135, 724624427, -1447763516, -1402298390, -1891031598, -1438638842, -1161926143, -1060205268}).intern())
                    .get(applicationInfo);
            lastState = (counter + 61) % 128;
            return path;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Deciphers pairs of ints as four-char blocks with a copy of the key table.
    private static String decodeString(int length, int[] data) {
        counter = (lastState + 27) % 128;
        char[] block = new char[4];
        char[] out = new char[data.length << 1];
        int[] key = keyTable.clone();
        for (int pos = 0; pos < data.length; pos += 2) {
            lastState = (counter + 37) % 128;
            int high = data[pos];
            // The high 16 bits come before the low 16, so the char order follows the int order.
            block[0] = (char) (high >> 16);
            block[1] = (char) high;
            int low = data[pos + 1];
            block[2] = (char) (low >> 16);
            block[3] = (char) low;
            FeistelCipher2.cipherBlock(block, key, false);
            int outPos = pos << 1;
            out[outPos] = block[0];
            out[outPos + 1] = block[1];
            out[outPos + 2] = block[2];
            out[outPos + 3] = block[3];
        }
        return new String(out, 0, length);
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
