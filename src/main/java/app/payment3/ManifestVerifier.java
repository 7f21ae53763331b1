/*
 * Checks that the per-entry attributes in the installed package's JAR manifest match a MANIFEST.MF
 * copy stored in the assets, and reports the outcome as an int code. Both manifests are loaded
 * lazily and cached in instance fields. compareManifests walks every jar entry, and verifyEntry
 * checks one named entry. Each outcome XORs a fixed constant into the caller's base value i, so
 * with i of 0 the result is 0 only when every compared attribute matches. Every method also steps
 * the two static counters, which all instances share.
 */
package app.payment3;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipFile;

public class ManifestVerifier {
    // Two control-flow counters kept in step by every method.
    private static int flowState = 1;
    private static int flowCheck;

    /**
     * Byte table read by decodeString: each element, minus 8, is added to the running byte value
     * to give the next output byte. Element 25 also seeds the arguments built in loadJarManifest.
     */
    private static final byte[] encodedData = {86, 84, 51, 8, 6, 23, -28, 25, 10, 16, -2, 14, 6, -26, 52, -3, 9, -13, 25, 27, -4,
            21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27, 4};

    /**
     * Maps entry names to attributes from the asset copy. The field stays null until a load
     * succeeds, and stays null after an IOException, so the next call tries again.
     */
    private Map<String, Attributes> assetAttributes;
    private Map<String, Attributes> jarAttributes;

    private final Context context;

    public ManifestVerifier(Context context) {
        this.context = context;
    }

    /**
     * Returns the cached asset map, or loads it on first use. An IOException is swallowed, so the
     * result may be null, and callers give null the same code as an empty map.
     */
    private Map<String, Attributes> getAssetAttributes() {
        int state = flowState;
        int next = state + 97;
        flowCheck = next % 128;
        if (next % 2 != 0) {
            Map<String, Attributes> map = assetAttributes;
            int unused = 94 / 0;
            if (map != null) {
                Map<String, Attributes> cached = assetAttributes;
                flowState = (flowCheck + 41) % 128;
                return cached;
            }
        } else if (assetAttributes != null) {
            Map<String, Attributes> map = assetAttributes;
            flowState = (flowCheck + 41) % 128;
            return map;
        }
        state += 83;
        flowCheck = state % 128;
        try {
            // getEntries holds only the per-entry sections, not the main attributes, so only
            // per-entry attributes are ever compared.
            assetAttributes = loadAssetManifest(context).getEntries();
        } catch (IOException ignore) {
        }
        Map<String, Attributes> map = assetAttributes;
        flowState = (flowCheck + 41) % 128;
        return map;
    }

    // Reads the manifest of the installed package file.
    private static Manifest loadJarManifest(Context context) throws IOException {
        try {
            int state = flowCheck;
            // The OR/XOR form equals state + 61. For example, state 3 gives (63 << 1) - 62 = 64.
            int next = ((state | 0x3d) << 1) - (state ^ 0x3d);
            flowState = next % 128;
            int parity = next % 2;
            ZipFile file = null;
            if (parity == 0) {
                throw null;
            }
            flowState = ((state & 0x6d) + (state | 0x6d)) % 128;
            String path;
            try {
                // first and second are one and two below element 25. The third argument, (second ^
                // 1) + ((second & 1) << 1), equals second + 1, which is first again.
                byte first = (byte) (encodedData[25] - 1);
                byte second = (byte) (first - 1);
                // Reflection loads the class named by the first decoded string and calls the
                // no-argument method named by the second on context. The String it returns is the
                // path opened below.
                path = (String) Class.forName(decodeString(first, second, (byte) ((second ^ 1) + ((second & 1) << 1))))
                        .getMethod(decodeString(0, (short) 1, 0), null).invoke(context, null);
            } catch (Throwable e) {
                // Reflection wraps failures from the called method, so the cause is rethrown when
                // there is one, and otherwise the reflection error itself.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Throwable error;
            // The labelled block stores the failure in error. If the jar was already open, it is
            // kept in file so it can be closed before the error is rethrown.
            readManifest: {
                JarFile jarFile;
                try {
                    jarFile = new JarFile(path);
                } catch (Throwable e) {
                    error = e;
                    break readManifest;
                }
                Manifest manifest;
                try {
                    manifest = jarFile.getManifest();
                } catch (Throwable e) {
                    error = e;
                    file = jarFile;
                    break readManifest;
                }
                jarFile.close();
                return manifest;
            }
            if (file != null) {
                file.close();
                flowState = (flowCheck + 49) % 128;
            }
            throw error;
        } catch (Throwable undeclared) {
            // Any Throwable, checked or not, leaves unchanged through rethrow, so an IOException
            // still reaches callers that catch it.
            throw rethrow(undeclared);
        }
    }

    /**
     * Fills jarAttributes lazily. An IOException returns the still-null field, so the caller sees
     * null and a later call tries again.
     */
    private Map<String, Attributes> getJarAttributes() {
        int next = flowState + 55;
        flowCheck = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        if (jarAttributes == null) {
            try {
                jarAttributes = loadJarManifest(context).getEntries();
            } catch (IOException e) {
                return jarAttributes;
            }
            int state = flowState;
            // ((state | 1) << 1) - (state ^ 1) is simply flowState + 1.
            flowCheck = (((state | 1) << 1) - (state ^ 1)) % 128;
        }
        return jarAttributes;
    }

    // Reads the MANIFEST.MF copy bundled in the assets.
    private static Manifest loadAssetManifest(Context context) throws IOException {
        try {
            AssetManager manager;
            try {
                // getAssets is called by reflection on Context. As in loadJarManifest, an
                // invocation failure is unwrapped to its cause.
                manager = (AssetManager) Class.forName("android.content.Context").getMethod("getAssets", null)
                        .invoke(context, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // A missing MANIFEST.MF asset raises an IOException here, and getAssetAttributes turns
            // that into a null map.
            InputStream stream = manager.open("MANIFEST.MF");
            Manifest manifest;
            try {
                manifest = new Manifest(stream);
            } finally {
                stream.close();
            }
            flowState = (flowCheck + 39) % 128;
            return manifest;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Compares each attribute of each jar entry with the asset entry of the same name. With i = 0
     * it returns 5 for a null or empty jar map, 6 for a null or empty asset map, 3 on the first
     * differing value, 2 or 4 on the first attribute missing from the asset copy, and 0 otherwise.
     */
    private int compareManifests(int i) {
        flowCheck = (flowState + 39) % 128;
        Map<String, Attributes> jarAttr = getJarAttributes();
        if (jarAttr != null && jarAttr.size() != 0) {
            Map<String, Attributes> assetAttr = getAssetAttributes();
            if (assetAttr != null) {
                int next = flowCheck + 111;
                flowState = next % 128;
                if (next % 2 == 0) {
                    assetAttr.size();
                    throw null;
                }
                if (assetAttr.size() != 0) {
                    // Only the jar-to-asset direction is checked. Jar entries with no asset
                    // counterpart are skipped, and attributes that appear only in the asset copy
                    // are never looked at.
                    Iterator<Map.Entry<String, Attributes>> it = jarAttr.entrySet().iterator();
                    flowCheck = (flowState + 33) % 128;
                    while (it.hasNext()) {
                        int state = flowCheck;
                        flowState = ((state ^ 0x35) + ((state & 0x35) << 1)) % 128;
                        Map.Entry<String, Attributes> e = it.next();
                        String key = e.getKey();
                        Attributes jarA = e.getValue();
                        Attributes assetA = assetAttr.get(key);
                        if (assetA != null) {
                            flowCheck = (flowState + 93) % 128;
                            Iterator<Map.Entry<Object, Object>> attrIt = jarA.entrySet().iterator();
                            flowCheck = (flowState + 117) % 128;
                            while (attrIt.hasNext()) {
                                int check = flowCheck;
                                int sum = (check & 0x1b) + (check | 0x1b);
                                flowState = sum % 128;
                                Object v;
                                String idx;
                                int mark;
                                int markSum;
                                if (sum % 2 == 0) {
                                    Map.Entry<Object, Object> attr = attrIt.next();
                                    Object k = attr.getKey();
                                    v = attr.getValue();
                                    idx = assetA.getValue((Attributes.Name) k);
                                    int unused = 47 / 0;
                                    if (idx == null) {
                                        mark = flowCheck;
                                        markSum = (mark & 0x19) + (mark | 0x19);
                                        flowState = markSum % 128;
                                        return markSum % 2 == 0 ? i & ~2 | ~i & 2 : i ^ 4;
                                    }
                                } else {
                                    Map.Entry<Object, Object> attr = attrIt.next();
                                    Object k = attr.getKey();
                                    v = attr.getValue();
                                    idx = assetA.getValue((Attributes.Name) k);
                                    if (idx == null) {
                                        mark = flowCheck;
                                        markSum = (mark & 0x19) + (mark | 0x19);
                                        flowState = markSum % 128;
                                        // i & ~2 | ~i & 2 is i ^ 2. The parity of flowCheck + 25
                                        // chooses between i ^ 2 and i ^ 4. For example, flowCheck
                                        // 10 gives 35, which is odd, so i ^ 4 is returned.
                                        return markSum % 2 == 0 ? i & ~2 | ~i & 2 : i ^ 4;
                                    }
                                }
                                // Values are compared as strings, and the first mismatch ends the
                                // walk.
                                if (!idx.equals(v)) {
                                    flowCheck = (flowState + 59) % 128;
                                    // ~(i & 3) & (i | 3) is i ^ 3. For example, i = 0 gives 3 and
                                    // i = 1 gives 2.
                                    return ~(i & 3) & (i | 3);
                                }
                            }
                        }
                    }
                    int exitCheck = flowCheck;
                    int exitSum = ((exitCheck | 0x2d) << 1) - (exitCheck ^ 0x2d);
                    flowState = exitSum % 128;
                    if (exitSum % 2 == 0) {
                        throw null;
                    }
                    return i;
                }
            }
            return i & ~6 | ~i & 6;
        }
        return i & ~5 | ~i & 5;
    }

    // Rebuilds an obfuscated string from the encoded table.
    private static String decodeString(int valueSeed, short startIndex, int lengthUnits) {
        // Starting table index: startIndex 1 gives 21 - 17 = 4, and startIndex 0 gives 21.
        int index = 21 - startIndex * 17;
        byte[] data = encodedData;
        int value = 103 - valueSeed * 6;
        int scaled = lengthUnits * 5;
        // The output holds lengthUnits * 5 + 18 bytes, for example 18 when lengthUnits is 0, and
        // last is its final index.
        byte[] out = new byte[scaled + 18];
        int last = scaled + 17;
        int pos;
        if (data == null) {
            flowCheck = (flowState + 113) % 128;
            pos = 0;
            index++;
            value = last + value - 8;
        } else {
            pos = 0;
        }
        while (true) {
            // Each pass stores the current value, then advances it by the next table byte minus 8.
            // The loop ends once position last has been written.
            out[pos] = (byte) value;
            if (pos == last) {
                // The hibyte constructor with 0 turns each byte into a char whose high byte is 0,
                // so negative bytes become chars 128 to 255.
                String result = new String(out, 0);
                int next = flowState + 57;
                flowCheck = next % 128;
                if (next % 2 != 0) {
                    int unused = 5 / 0;
                }
                return result;
            }
            pos++;
            int sum = value + data[index];
            index++;
            value = sum - 8;
        }
    }

    /**
     * Runs compareManifests with base 0, so the result is the raw outcome code, and 0 means every
     * compared attribute matched.
     */
    public int verifyIntegrity() {
        int state = flowState;
        flowCheck = ((state ^ 0x53) + ((state & 0x53) << 1)) % 128;
        int r = compareManifests(0);
        int check = flowCheck;
        int next = ((check | 0x31) << 1) - (check ^ 0x31);
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return r;
    }

    /**
     * Runs the same check, but each failure code is XORed into the caller's i. For example, i = 8
     * with a differing value gives 8 ^ 3 = 11.
     */
    public int verifyIntegrityWithFlags(int i) {
        flowCheck = (flowState + 73) % 128;
        int r = compareManifests(i);
        int check = flowCheck;
        flowState = ((check & 7) + (check | 7)) % 128;
        return r;
    }

    /**
     * Checks one entry name s: each attribute of the jar entry must appear with an equal value in
     * the asset entry. Codes XOR into i: 5 for no jar map, 6 for no asset map, 2 for a missing or
     * empty asset entry, 1 for a missing or empty jar entry, 4 for a missing attribute, 3 for a
     * differing value, and i unchanged when everything matches.
     */
    public int verifyEntry(String s, int i) {
        Map<String, Attributes> jarAttr = getJarAttributes();
        if (jarAttr != null) {
            int state = flowState;
            int sum = (state & 0x4d) + (state | 0x4d);
            flowCheck = sum % 128;
            if (sum % 2 != 0) {
                jarAttr.size();
                throw null;
            }
            if (jarAttr.size() != 0) {
                Map<String, Attributes> assetAttr = getAssetAttributes();
                if (assetAttr != null && assetAttr.size() != 0) {
                    Attributes assetA = assetAttr.get(s);
                    if (assetA != null) {
                        int check = flowCheck;
                        flowState = (((check | 7) << 1) - (check ^ 7)) % 128;
                        // An asset entry with no attributes is handled like a missing one and
                        // falls through to i ^ 2.
                        if (assetA.size() != 0) {
                            Attributes jarA = jarAttr.get(s);
                            if (jarA != null) {
                                int jarCheck = flowCheck;
                                flowState = (((jarCheck | 0x37) << 1) - (jarCheck ^ 0x37)) % 128;
                                if (jarA.size() != 0) {
                                    Iterator<Map.Entry<Object, Object>> it = jarA.entrySet().iterator();
                                    while (it.hasNext()) {
                                        int next = flowState + 107;
                                        flowCheck = next % 128;
                                        if (next % 2 == 0) {
                                            Map.Entry<Object, Object> e = it.next();
                                            Object k = e.getKey();
                                            Object v = e.getValue();
                                            String idx = assetA.getValue((Attributes.Name) k);
                                            if (idx == null) {
                                                int mark = flowCheck;
                                                int missing = ~(i & 4) & (i | 4);
                                                int markSum = (mark ^ 0x31) + ((mark & 0x31) << 1);
                                                flowState = markSum % 128;
                                                if (markSum % 2 == 0) {
                                                    throw null;
                                                }
                                                return missing;
                                            }
                                            if (!idx.equals(v)) {
                                                int mark = flowCheck;
                                                int markSum = ((mark ^ 0x5d) + ((mark & 0x5d) << 1)) % 128;
                                                flowState = markSum;
                                                flowCheck = (((markSum | 0x3d) << 1) - (markSum ^ 0x3d)) % 128;
                                                return i & ~3 | ~i & 3;
                                            }
                                            flowState = (flowCheck + 37) % 128;
                                            continue;
                                        }
                                        Map.Entry<Object, Object> e = it.next();
                                        Object k = e.getKey();
                                        e.getValue();
                                        assetA.getValue((Attributes.Name) k);
                                        throw null;
                                    }
                                    return i;
                                }
                            }
                            // Reached when the asset copy has entry s but the jar entry is missing
                            // or empty.
                            int r = i ^ 1;
                            int exit = flowCheck + 9;
                            flowState = exit % 128;
                            if (exit % 2 == 0) {
                                throw null;
                            }
                            return r;
                        }
                    }
                    int r = i ^ 2;
                    int exitState = flowState;
                    int exit = (exitState & 0x17) + (exitState | 0x17);
                    flowCheck = exit % 128;
                    if (exit % 2 != 0) {
                        throw null;
                    }
                    return r;
                }
                return i & ~6 | ~i & 6;
            }
        }
        return ~(i & 5) & (i | 5);
    }

    /**
     * Checks entry s with base 0, so the result is the plain outcome code from verifyEntry.
     */
    public int verifyEntryAll(String s) {
        flowState = (flowCheck + 83) % 128;
        int r = verifyEntry(s, 0);
        int next = flowCheck + 113;
        flowState = next % 128;
        if (next % 2 == 0) {
            int unused = 24 / 0;
        }
        return r;
    }

    /**
     * Works like verifyEntryAll, but the outcome codes are XORed into the caller's i.
     */
    public int verifyEntryFlags(String s, int i) {
        int next = flowState + 35;
        flowCheck = next % 128;
        int parity = next % 2;
        int r = verifyEntry(s, i);
        if (parity != 0) {
            int unused = 10 / 0;
        }
        int check = flowCheck;
        flowState = ((check & 0xb) + (check | 0xb)) % 128;
        return r;
    }

    // Throws any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and no checked exception has to be declared.
        // Returning RuntimeException lets callers write throw rethrow(...) so the compiler sees
        // the branch end.
        throw (T) thrown;
    }
}
