/*
 * Holds a snapshot of eleven device values and converts it to and from JSON. The values are OS
 * release, build ID, manufacturer, brand, model, a Base64 form of a Settings entry, an ID from a
 * provider, the default locale and three values taken from decoded constants. populate fills the
 * fields from android.os.Build, Settings and a DeviceInfoProvider. newJsonObject writes them under
 * decoded keys, and setJson reads them back under the same keys. equals and hashCode walk the
 * fields in one fixed order, calling each field's methods reflectively by a decoded name. Every
 * method reads and updates the static counters phase20 and phase21 and uses decode over strTable.
 */
package app.payment3;

import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import arith.ModMath;
import a.ValueUtils;

/**
 * Subclass of BaseRecord2. setJson and newJsonObject override its JSON hooks, and setJson runs the
 * base version before reading any field of its own.
 */
public class DeviceInfo2 extends BaseRecord2 {
    private static final String emptyKeyA = null;
    private static final String emptyKeyB = null;
    private static final String emptyKeyC = null;
    private static final String emptyKeyD = null;
    private static final String emptyKeyE = null;
    private static final String emptyKeyF = null;
    private static final String emptyKeyG = null;
    private static final String emptyKeyH = null;
    private static final String emptyKeyI = null;
    private static final String emptyKeyJ = null;
    private static final String emptyKeyK = null;
    // Control-flow counters; the parity of their sums picks the branches taken below.
    private static int phase20;
    /**
     * phase20 starts at 0 and phase21 at 1. Both are static, so all instances and all methods read
     * and write the same pair. The updates written as (x + k) % 128 keep a non-negative sum in
     * 0..127.
     */
    private static int phase21 = 1;
    /**
     * Character table read by decode. Each caller passes a fixed offset and length, and the slices
     * used lie side by side. For example, 32..37 serves one JSON key and 38..46 the next.
     */
    private static char[] strTable = {};
    /**
     * Multiplier that decode mixes into every output character after the first.
     */
    private static long decryptKey = 5991299424292849604L;

    // Decodes size chars of strTable starting at offset.
    private static String decode(int offset, int size, char key) {
        // The counter read here only feeds the phase21 updates. The returned string depends on
        // offset, size, key and the table alone.
        int state = phase20;
        phase21 = (state + 125) % 128;
        // Output length equals size. For example, decode(32, 6, ...) yields six characters taken
        // from strTable[32] through strTable[37].
        char[] out = new char[size];
        phase21 = (state + 93) % 128;
        for (int i = 0; i < size; i++) {
            // Each table character is XORed with decryptKey * i and with key. The long product
            // wraps, and the final cast to char keeps its low 16 bits. At i = 0 the product is 0,
            // so the first character is XORed only with key; with key 0 it is copied unchanged.
            out[i] = (char) (strTable[offset + i] ^ (decryptKey * i) ^ key);
        }
        return String.valueOf(out);
    }

    /**
     * populate sets this from an upper-cased decoded constant, not from a Build value.
     */
    private String platform;
    private String osVersion;
    private String buildId;
    /**
     * populate assigns a fixed decoded constant here, and hardware gets one the same way. Both are
     * identical on every device.
     */
    private String abi;
    private String hardware;
    /**
     * manufacturer, brand and model come straight from the matching android.os.Build fields in
     * populate.
     */
    private String manufacturer;
    private String brand;
    private String model;
    /**
     * After populate this holds the Base64 text of a Settings entry, or of Build.BRAND when that
     * entry is missing or empty. setJson stores whatever text the JSON holds.
     */
    private String androidId;
    /**
     * Null after populate when the provider returns a missing or empty value, so newJsonObject
     * leaves its key out.
     */
    private String advertisingId;
    /**
     * After populate this is Locale.toString output such as en_US.
     */
    private String locale;

    /**
     * All fields stay null until populate or setJson assigns them.
     */
    public DeviceInfo2() { }

    /**
     * The parameter order differs from the field order: locale comes before advertisingId here.
     * Swapping those two arguments therefore stores each value in the other field without any
     * error.
     */
    public DeviceInfo2(String platform, String osVersion, String buildId, String abi, String hardware, String manufacturer, String brand, String model, String androidId, String locale, String advertisingId) {
        this.platform = platform;
        this.osVersion = osVersion;
        this.buildId = buildId;
        this.abi = abi;
        this.hardware = hardware;
        this.manufacturer = manufacturer;
        this.brand = brand;
        this.model = model;
        this.androidId = androidId;
        this.locale = locale;
        this.advertisingId = advertisingId;
    }

    @Override
    public boolean equals(Object o) {
        // Any throwable raised in the body reaches the outer catch and is rethrown through
        // sneakyThrow. This includes the unwrapped causes of reflective failures. Callers see the
        // original exception type even though equals declares none.
        try {
            int step = phase20 + 13;
            phase21 = step % 128;
            boolean result = false;
            // The comparison method is found by this decoded name on Object with one Object
            // parameter. Because the call is reflective, each field value's own override runs by
            // dynamic dispatch. The counter's parity picks which of two table slices supplies the
            // name.
            String methodName;
            if (step % 2 == 0) {
                methodName = decode(23269, 3, (char) 0).intern();
            } else {
                methodName = decode(157, 6, (char) 0).intern();
            }
            // The identity check returns before any field is read.
            if (this == o) {
                phase21 = (phase20 + 69) % 128;
                return true;
            }
            if (!(o instanceof DeviceInfo2)) {
                int base = phase20;
                step = base + 55;
                phase21 = step % 128;
                if (step % 2 == 0) {
                    result = true;
                }
                step = base + 11;
                phase21 = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
                return result;
            }
            final DeviceInfo2 other = (DeviceInfo2) o;
            // canEqual is asked of the other object with this as its argument. A subclass that
            // overrides canEqual can thus refuse to equal a plain DeviceInfo2, which keeps the
            // relation symmetric.
            if (!other.canEqual(this)) {
                phase21 = (phase20 + 33) % 128;
                return false;
            }

            // Fields are compared in the order platform, osVersion, buildId, abi, hardware,
            // manufacturer, brand, model, androidId, locale, advertisingId. The first mismatch
            // returns false, and later fields are never read.
            final Object this$platform = this.platform;
            final Object other$platform = other.platform;
            // Each field follows the same rule. Both null counts as a match and moves on, and
            // exactly one null returns false. Otherwise this side's value is called with the other
            // side's value as the argument.
            if (this$platform == null) {
                int base = phase20;
                phase21 = (base + 3) % 128;
                if (other$platform != null) {
                    phase21 = ModMath.addMod(base & 0x68, base | 0x68, -1, 128);
                    return false;
                }
            } else {
                phase20 = (phase21 + 45) % 128;
                boolean same;
                try {
                    // invoke receives the argument array holding the other value and returns a
                    // boxed Boolean, which is unboxed here. A null return would fail at this
                    // unboxing.
                    same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$platform, new Object[] {other$platform});
                } catch (Throwable e) {
                    // Reflection wraps an exception thrown inside the invoked method in an
                    // InvocationTargetException. Rethrowing its cause surfaces the method's own
                    // exception, while a throwable without a cause is rethrown as it is.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (!same) {
                    return false;
                }
            }

            // osVersion is checked the same way as platform. A null on this side matches only a
            // null on the other.
            final Object this$osVersion = this.osVersion;
            final Object other$osVersion = other.osVersion;
            if (this$osVersion == null) {
                phase20 = (phase21 + 63) % 128;
                if (other$osVersion != null) {
                    return false;
                }
            } else {
                step = phase21 + 25;
                phase20 = step % 128;
                try {
                    if (step % 2 != 0) {
                        Object[] args = new Object[0];
                        args[1] = other$osVersion;
                        Class<?>[] types = new Class<?>[0];
                        types[1] = Object.class;
                        if (!(Boolean) Object.class.getMethod(methodName, types).invoke(this$osVersion, args)) {
                            return false;
                        }
                    } else {
                        if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$osVersion, new Object[] {other$osVersion})) {
                            return false;
                        }
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }

            final Object this$buildId = this.buildId;
            final Object other$buildId = other.buildId;
            // For buildId the non-null case is tested first, and the both-null and one-null cases
            // sit in the else branch below.
            if (this$buildId != null) {
                step = phase21 + 35;
                phase20 = step % 128;
                boolean same;
                try {
                    if (step % 2 != 0) {
                        Object[] args = new Object[0];
                        args[0] = other$buildId;
                        Class<?>[] types = new Class<?>[0];
                        types[0] = Object.class;
                        same = (Boolean) Object.class.getMethod(methodName, types).invoke(this$buildId, args);
                    } else {
                        same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$buildId, new Object[] {other$buildId});
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (!same) {
                    phase21 = (phase20 + 19) % 128;
                    return false;
                }
            } else {
                step = phase20 + 63;
                phase21 = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
                // A null buildId here against a non-null one on the other side fails the
                // comparison.
                if (other$buildId != null) {
                    phase20 = (phase21 + 115) % 128;
                    phase21 = (phase20 + 19) % 128;
                    return false;
                }
            }

            final Object this$abi = this.abi;
            final Object other$abi = other.abi;
            // abi follows the same null-then-reflective rule as the fields before it.
            if (this$abi == null) {
                step = phase20 + 93;
                phase21 = step % 128;
                if (step % 2 == 0) {
                    int trap = 79 / 0;
                }
                if (other$abi != null) {
                    phase21 = (phase20 + 105) % 128;
                    return false;
                }
            } else {
                step = phase21 + 65;
                phase20 = step % 128;
                boolean same;
                try {
                    if (step % 2 != 0) {
                        Object[] args = new Object[1];
                        args[1] = other$abi;
                        Class<?>[] types = new Class<?>[0];
                        types[0] = Object.class;
                        same = (Boolean) Object.class.getMethod(methodName, types).invoke(this$abi, args);
                    } else {
                        same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$abi, new Object[] {other$abi});
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (!same) {
                    phase21 = (phase20 + 105) % 128;
                    return false;
                }
            }

            final Object this$hardware = this.hardware;
            final Object other$hardware = other.hardware;
            // hardware follows the same rule.
            if (this$hardware == null) {
                int base = phase20;
                phase21 = (base + 39) % 128;
                if (other$hardware != null) {
                    phase21 = (base + 17) % 128;
                    step = phase21 + 65;
                    phase20 = step % 128;
                    if (step % 2 != 0) {
                        throw null;
                    }
                    return false;
                }
            } else {
                phase20 = (phase21 + 75) % 128;
                boolean same;
                try {
                    same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$hardware, new Object[] {other$hardware});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (!same) {
                    step = phase21 + 65;
                    phase20 = step % 128;
                    if (step % 2 != 0) {
                        throw null;
                    }
                    return false;
                }
            }

            final Object this$manufacturer = this.manufacturer;
            final Object other$manufacturer = other.manufacturer;
            // manufacturer follows the same rule. A mismatch here ends the comparison before
            // brand, model and the ID fields are looked at.
            if (this$manufacturer == null) {
                phase21 = (phase20 + 15) % 128;
                if (other$manufacturer != null) {
                    return false;
                }
            } else {
                step = phase21 + 79;
                phase20 = step % 128;
                try {
                    if (step % 2 != 0) {
                        Object[] args = new Object[0];
                        args[0] = other$manufacturer;
                        Class<?>[] types = new Class<?>[0];
                        types[0] = Object.class;
                        if (!(Boolean) Object.class.getMethod(methodName, types).invoke(this$manufacturer, args)) {
                            return false;
                        }
                    } else {
                        if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$manufacturer, new Object[] {other$manufacturer})) {
                            return false;
                        }
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }

            final Object this$brand = this.brand;
            final Object other$brand = other.brand;
            // brand follows the same rule.
            if (this$brand == null) {
                int base = phase20;
                step = base + 27;
                phase21 = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
                if (other$brand != null) {
                    phase21 = (base + 49) % 128;
                    step = phase20 + 49;
                    phase21 = step % 128;
                    if (step % 2 == 0) {
                        int trap = 48 / 0;
                    }
                    return false;
                }
            } else {
                phase20 = (phase21 + 85) % 128;
                boolean same;
                try {
                    same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$brand, new Object[] {other$brand});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (!same) {
                    step = phase20 + 49;
                    phase21 = step % 128;
                    if (step % 2 == 0) {
                        int trap = 48 / 0;
                    }
                    return false;
                }
            }

            final Object this$model = this.model;
            final Object other$model = other.model;
            // model follows the same rule.
            if (this$model == null) {
                step = phase20 + 123;
                phase21 = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
                if (other$model != null) {
                    return false;
                }
            } else {
                phase21 = (phase20 + 101) % 128;
                boolean same;
                try {
                    same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$model, new Object[] {other$model});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (!same) {
                    return false;
                }
            }

            final Object this$androidId = this.androidId;
            final Object other$androidId = other.androidId;
            // androidId compares whatever text is stored, which after populate is the encoded
            // form. Two records filled by populate match only if their encoded strings are equal.
            if (this$androidId == null) {
                int base = phase20;
                phase21 = ModMath.addMod(base ^ 0xe, (base & 0xe) << 1, -1, 128);
                if (other$androidId != null) {
                    int state = phase21;
                    phase20 = ModMath.subtractMod(state & 0x61, ~(state | 0x61), 1, 128);
                    return false;
                }
            } else {
                phase21 = (phase20 + 59) % 128;
                boolean same;
                try {
                    same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$androidId, new Object[] {other$androidId});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (!same) {
                    int state = phase21;
                    phase20 = ModMath.subtractMod(state & 0x61, ~(state | 0x61), 1, 128);
                    return false;
                }
            }

            final Object this$locale = this.locale;
            final Object other$locale = other.locale;
            // locale is compared before advertisingId, the reverse of their declaration order.
            if (this$locale == null) {
                step = (phase20 + 101) % 128;
                phase21 = step;
                if (other$locale != null) {
                    phase20 = (step + 103) % 128;
                    return false;
                }
            } else {
                phase20 = (phase21 + 117) % 128;
                step = phase20 + 5;
                phase21 = step % 128;
                try {
                    if (step % 2 == 0) {
                        Object[] args = {other$locale};
                        Class<?>[] types = new Class<?>[0];
                        types[1] = Object.class;
                        if (!(Boolean) Object.class.getMethod(methodName, types).invoke(this$locale, args)) {
                            return false;
                        }
                    } else {
                        if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$locale, new Object[] {other$locale})) {
                            return false;
                        }
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }

            final Object this$advertisingId = this.advertisingId;
            final Object other$advertisingId = other.advertisingId;
            // advertisingId is checked last. A record whose value populate turned into null equals
            // only a record that also holds null here.
            if (this$advertisingId == null) {
                phase21 = (phase20 + 11) % 128;
                if (other$advertisingId != null) {
                    return false;
                }
            } else {
                phase21 = (phase20 + 113) % 128;
                boolean same;
                try {
                    same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(this$advertisingId, new Object[] {other$advertisingId});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (!same) {
                    return false;
                }
            }
            step = phase21 + 105;
            phase20 = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            // Reached once all eleven fields have matched.
            return true;
        } catch (Throwable t) {
            // sneakyThrow's return type lets this be written as a throw statement, so the compiler
            // sees that the method cannot fall through. The call itself always throws.
            throw sneakyThrow(t);
        }
    }

    public boolean canEqual(final Object other) {
        // Only the instanceof test decides the answer: true for DeviceInfo2 and its subclasses,
        // false for null. The counter updates around it do not change the result.
        int state = (phase21 + 11) % 128;
        phase20 = state;
        boolean result = other instanceof DeviceInfo2;
        phase21 = (state + 3) % 128;
        return result;
    }

    @Override
    public int hashCode() {
        try {
            // Each field's hash method is found by a decoded name on Object with no parameters and
            // invoked reflectively. The fields are visited in the same order equals uses.
            int step = phase20 + 97;
            phase21 = step % 128;
            // Preset so that a null advertisingId contributes 43 without any further assignment at
            // the end of the chain.
            int advertisingIdHash = 43;
            String methodName;
            int result;
            // The counter's parity picks both the decoded method name and the starting value, 0 on
            // one branch and 59 on the other.
            if (step % 2 == 0) {
                methodName = decode(121, 9, (char) 31412).intern();
                result = 0;
            } else {
                methodName = decode(163, 8, (char) 31412).intern();
                result = 59;
            }
            // result starts at the seed and adds platform's hash. Each later field then multiplies
            // result by 59 and adds its own contribution, and a null platform adds 43. With seed
            // 59 and platform null: 59 + 43 = 102, then 102 * 59 = 6018 before osVersion's hash is
            // added.
            final Object this$platform = this.platform;
            int platformHash;
            if (this$platform == null) {
                platformHash = 43;
            } else {
                step = phase21 + 19;
                phase20 = step % 128;
                try {
                    if (step % 2 != 0) {
                        ((Integer) Object.class.getMethod(methodName).invoke(this$platform)).intValue();
                        throw null;
                    }
                    // The reflective call returns a boxed Integer, unboxed into this field's
                    // contribution.
                    platformHash = (Integer) Object.class.getMethod(methodName).invoke(this$platform);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // int arithmetic wraps silently on overflow. With eleven multiplications by 59, the
            // running value wraps for ordinary string hashes.
            result = result + platformHash;

            final Object this$osVersion = this.osVersion;
            // The multiply comes before the null check. Every field, present or absent, therefore
            // scales all earlier contributions by 59.
            result = result * 59;
            int osVersionHash;
            if (this$osVersion == null) {
                step = phase20 + 71;
                phase21 = step % 128;
                osVersionHash = step % 2 == 0 ? 22 : 43;
            } else {
                phase21 = (phase20 + 41) % 128;
                phase20 = (phase21 + 19) % 128;
                try {
                    osVersionHash = (Integer) Object.class.getMethod(methodName).invoke(this$osVersion);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                phase21 = (phase20 + 25) % 128;
            }
            result = result + osVersionHash;

            final Object this$buildId = this.buildId;
            result = result * 59;
            int buildIdHash;
            // A null buildId adds 43, as for platform.
            if (this$buildId == null) {
                phase21 = (phase20 + 51) % 128;
                buildIdHash = 43;
            } else {
                int base = phase21;
                phase20 = ModMath.subtractMod(base & 0x4b, ~(base | 0x4b), 1, 128);
                try {
                    buildIdHash = (Integer) Object.class.getMethod(methodName).invoke(this$buildId);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                phase20 = (phase21 + 115) % 128;
            }
            result = result + buildIdHash;

            final Object this$abi = this.abi;
            result = result * 59;
            int abiHash;
            if (this$abi == null) {
                step = phase21 + 53;
                phase20 = step % 128;
                abiHash = step % 2 != 0 ? 20 : 43;
            } else {
                step = phase21 + 41;
                phase20 = step % 128;
                try {
                    if (step % 2 != 0) {
                        abiHash = (Integer) Object.class.getMethod(methodName).invoke(this$abi);
                        int trap = 14 / 0;
                    } else {
                        abiHash = (Integer) Object.class.getMethod(methodName).invoke(this$abi);
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = result + abiHash;

            final Object this$hardware = this.hardware;
            result = result * 59;
            int hardwareHash;
            // A null hardware adds 43.
            if (this$hardware == null) {
                int base = phase21;
                phase20 = ModMath.subtractMod((base | 0x73) << 1, (base ^ 0x73) - 1, 1, 128);
                hardwareHash = 43;
            } else {
                int base = phase21;
                phase20 = (base + 117) % 128;
                phase20 = ModMath.addMod(base & 0x52, base | 0x52, -1, 128);
                try {
                    hardwareHash = (Integer) Object.class.getMethod(methodName).invoke(this$hardware);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                phase21 = (phase20 + 117) % 128;
            }
            result = result + hardwareHash;

            final Object this$manufacturer = this.manufacturer;
            result = result * 59;
            int manufacturerHash;
            // A null manufacturer adds 43.
            if (this$manufacturer == null) {
                int base = phase21;
                phase20 = ModMath.subtractMod((base | 0x46) << 1, base ^ 0x46, 1, 128);
                manufacturerHash = 43;
            } else {
                phase20 = (phase21 + 59) % 128;
                try {
                    manufacturerHash = (Integer) Object.class.getMethod(methodName).invoke(this$manufacturer);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                phase20 = (phase21 + 37) % 128;
            }
            result = result + manufacturerHash;

            final Object this$brand = this.brand;
            result = result * 59;
            int brandHash;
            if (this$brand == null) {
                step = phase20 + 83;
                phase21 = step % 128;
                brandHash = step % 2 == 0 ? 102 : 43;
            } else {
                phase21 = (phase20 + 117) % 128;
                try {
                    brandHash = (Integer) Object.class.getMethod(methodName).invoke(this$brand);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                phase20 = (phase21 + 21) % 128;
            }
            result = result + brandHash;

            final Object this$model = this.model;
            result = result * 59;
            int modelHash;
            if (this$model == null) {
                step = phase20 + 39;
                phase21 = step % 128;
                modelHash = step % 2 == 0 ? 51 : 43;
                phase20 = (phase21 + 89) % 128;
            } else {
                int base = phase20;
                phase21 = ModMath.subtractMod(base ^ 0x1b, ~((base & 0x1b) << 1), 1, 128);
                step = base + 61;
                phase21 = step % 128;
                try {
                    if (step % 2 == 0) {
                        ((Integer) Object.class.getMethod(methodName).invoke(this$model)).intValue();
                        throw null;
                    }
                    modelHash = (Integer) Object.class.getMethod(methodName).invoke(this$model);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = result + modelHash;

            final Object this$androidId = this.androidId;
            result = result * 59;
            int androidIdHash;
            // A null androidId adds 43.
            if (this$androidId == null) {
                phase20 = (phase21 + 55) % 128;
                androidIdHash = 43;
            } else {
                phase20 = (phase21 + 95) % 128;
                step = phase20 + 65;
                phase21 = step % 128;
                try {
                    if (step % 2 == 0) {
                        androidIdHash = (Integer) Object.class.getMethod(methodName).invoke(this$androidId);
                        int trap = 28 / 0;
                    } else {
                        androidIdHash = (Integer) Object.class.getMethod(methodName).invoke(this$androidId);
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                phase21 = (phase20 + 65) % 128;
            }
            result = result + androidIdHash;

            final Object this$locale = this.locale;
            // locale and then advertisingId are hashed last, in the same order equals compares
            // them.
            result = result * 59;
            int localeHash;
            if (this$locale == null) {
                step = phase21 + 51;
                phase20 = step % 128;
                localeHash = step % 2 != 0 ? 60 : 43;
                phase21 = (phase20 + 23) % 128;
            } else {
                step = phase21 + 25;
                phase20 = step % 128;
                try {
                    if (step % 2 != 0) {
                        ((Integer) Object.class.getMethod(methodName).invoke(this$locale)).intValue();
                        throw null;
                    }
                    localeHash = (Integer) Object.class.getMethod(methodName).invoke(this$locale);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = result + localeHash;

            final Object this$advertisingId = this.advertisingId;
            result = result * 59;
            // A null advertisingId leaves the preset 43 in place, so only the counter changes in
            // this branch.
            if (this$advertisingId == null) {
                phase21 = (phase20 + 85) % 128;
            } else {
                phase20 = (phase21 + 85) % 128;
                int base = phase20;
                phase21 = ModMath.addOffsetMod(base ^ 0x20, (base & 0x20) << 1, 1, 128);
                try {
                    advertisingIdHash = (Integer) Object.class.getMethod(methodName).invoke(this$advertisingId);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int state = phase21;
                phase20 = ModMath.addOffsetMod(state ^ 0x34, (state & 0x34) << 1, 1, 128);
            }
            // Final step of the chain: result * 59, computed just above, plus advertisingId's
            // contribution.
            result = result + advertisingIdHash;
            phase21 = (phase20 + 39) % 128;
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public BaseRecord2 setJson(final JSONObject json) throws JSONException {
        int state = phase20;
        phase21 = ModMath.subtractMod((state | 0x65) << 1, (state ^ 0x65) - 1, 1, 128);
        // The superclass processes the JSON first. Every field after that is then reassigned
        // through the inherited optString, so no value from an earlier call or from populate
        // survives.
        super.setJson(json);
        // Each field uses exactly the same offset, length and key character as in newJsonObject.
        // That pairing is what lets setJson read back what newJsonObject wrote.
        platform = optString(decode(32, 6, (char) 0).intern());
        osVersion = optString(decode(38, 9, (char) 0).intern());
        buildId = optString(decode(47, 9, (char) 36745).intern());
        abi = optString(decode(56, 10, (char) 0).intern());
        hardware = optString(decode(66, 12, (char) 48585).intern());
        manufacturer = optString(decode(78, 18, (char) 44078).intern());
        brand = optString(decode(96, 11, (char) 31885).intern());
        model = optString(decode(107, 11, (char) 57884).intern());
        androidId = optString(decode(118, 10, (char) 63055).intern());
        // advertisingId is read before locale, matching the order used when writing.
        advertisingId = optString(decode(128, 11, (char) 0).intern());
        locale = optString(decode(139, 18, (char) 0).intern());
        phase20 = (phase21 + 71) % 128;
        // Returns this so calls can be chained. The declared type is BaseRecord2, so a caller that
        // needs DeviceInfo2 must cast.
        return this;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        // Each put returns the same JSONObject, which allows the chain. org.json's put with a null
        // value removes the mapping instead of storing JSON null. Any null field, such as an
        // advertisingId cleared by populate, is therefore absent from the output.
        JSONObject jsonObject = new JSONObject()
                .put(decode(32, 6, (char) 0).intern(), platform)
                .put(decode(38, 9, (char) 0).intern(), osVersion)
                .put(decode(47, 9, (char) 36745).intern(), buildId)
                .put(decode(56, 10, (char) 0).intern(), abi)
                .put(decode(66, 12, (char) 48585).intern(), hardware)
                .put(decode(78, 18, (char) 44078).intern(), manufacturer)
                .put(decode(96, 11, (char) 31885).intern(), brand)
                .put(decode(107, 11, (char) 57884).intern(), model)
                .put(decode(118, 10, (char) 63055).intern(), androidId)
                .put(decode(128, 11, (char) 0).intern(), advertisingId)
                .put(decode(139, 18, (char) 0).intern(), locale);
        // The counter update happens only after every put has succeeded.
        phase21 = (phase20 + 91) % 128;
        return jsonObject;
    }

    public void populate(final DeviceInfoProvider providerSensitive) {
        // AppContextHolder must return a context here, since its content resolver is used for the
        // Settings read below.
        phase20 = (phase21 + 11) % 128;
        // toUpperCase() without an argument uses the default locale, so the upper-cased text
        // follows that locale's case rules.
        platform = decode(0, 7, (char) 0).intern().toUpperCase();
        // osVersion and buildId are copied from Build.VERSION.RELEASE and Build.ID as the system
        // reports them.
        osVersion = Build.VERSION.RELEASE;
        buildId = Build.ID;
        abi = decode(7, 5, (char) 64174).intern();
        hardware = decode(12, 7, (char) 40881).intern();
        manufacturer = Build.MANUFACTURER;
        // Build.BRAND is kept in a local because it also serves as the fallback for androidId
        // below.
        String base = Build.BRAND;
        brand = base;
        model = Build.MODEL;
        // Reads a Settings.System entry under a decoded name. Settings.System.getString returns
        // null when the entry does not exist.
        androidId = Settings.System.getString(AppContextHolder.getAppContext().getContentResolver(), decode(19, 11, (char) 0).intern());
        // isEmpty runs only when containsNull has reported false.
        boolean missingAndroidId = ValueUtils.containsNull(androidId);
        if (!missingAndroidId) {
            int state = phase20;
            phase21 = ModMath.subtractOffsetMod((state | 0xa) << 1, state ^ 0xa, -1, 128);
            missingAndroidId = androidId.isEmpty();
        }
        // A missing or empty entry falls back to the brand. For example, a brand of abc gives the
        // encoded text YWJj.
        if (missingAndroidId) {
            androidId = base;
            phase21 = (phase20 + 73) % 128;
        }
        // URL-safe alphabet without padding
        androidId = Base64.encodeToString(androidId.getBytes(), 9).replaceAll(decode(30, 2, (char) 25434).intern(), "");
        // The provider's stored value is taken as it is, and only missing or empty values are
        // changed.
        advertisingId = providerSensitive.getStoredId();
        boolean missingAdvertisingId = ValueUtils.containsNull(advertisingId);
        if (!missingAdvertisingId) {
            int state = phase21;
            phase20 = ModMath.addOffsetMod(state & 0x4c, state | 0x4c, 1, 128);
            missingAdvertisingId = advertisingId.isEmpty();
        }
        // Turning a missing or empty value into null makes newJsonObject omit the key. equals and
        // hashCode then treat the field like any unset one.
        if (missingAdvertisingId) {
            advertisingId = null;
            int state = phase20;
            phase21 = ModMath.subtractMod((state | 0x35) << 1, (state ^ 0x35) - 1, 1, 128);
        }
        // Locale.toString joins language and country with an underscore, as in en_US, or gives the
        // language alone when no country is set.
        locale = Locale.getDefault().toString();
        int step = phase21 + 39;
        phase20 = step % 128;
        if (step % 2 != 0) {
            int trap = 40 / 0;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not,
        // propagates unchanged. The declared RuntimeException is never actually returned.
        throw (T) thrown;
    }
}
