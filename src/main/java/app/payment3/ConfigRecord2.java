/*
 * Holds one configuration entry made of eleven string fields and two linked objects, a RecordEntry
 * and a JsonEntity, and moves it to and from org.json objects under keys rebuilt by decode.
 * setJson hands the JSONObject to populate, which stores it in the base record and then fills each
 * field through the base helpers optString, getStringOrDefault and getObject. newJsonObject writes
 * the same keys back, turning the two links into JSON through the base toJsonObject. equals and
 * hashCode walk every field in one fixed order and call the relevant Object method reflectively by
 * a decoded name. Most methods also rewrite the static counters modeIndex and stateCounter, which
 * every instance shares, so the branch taken in one call depends on calls made earlier on any
 * record.
 */
package app.payment3;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import arith.BitOps;

/**
 * The {@code ConfigRecord2} class represents a configuration record that extends {@link BaseRecord2}
 * and implements {@link Serializable}. It encapsulates various configuration fields and provides
 * methods for accessing and modifying them, as well as for serializing and deserializing JSON data.
 */
public class ConfigRecord2 extends BaseRecord2 implements Serializable {

    /**
     * Serial version UID for serialization.
     */
    private static final long serialVersionUID = 8667474903166152867L;

    private static final String nullKeyA = null;
    private static final String nullKeyB = null;
    private static final String nullKeyC = null;
    private static final String nullKeyD = null;
    private static final String nullKeyE = null;
    private static final String nullKeyF = null;
    private static final String nullKeyG = null;
    private static final String nullKeyH = null;
    private static final String nullKeyI = null;
    private static final String nullKeyJ = null;
    private static final String nullKeyK = null;
    private static final String nullKeyL = null;
    private static final String nullKeyM = null;

    /**
     * Encoded string table and key used by {@link #decode(int, int, char)}.
     */
    private static char[] keyChars = {};
    /**
     * Multiplied by each character's position inside decode and XORed into the table character, so
     * every position of a rebuilt string gets its own mask on top of the caller's xorMask.
     */
    private static long keyMultiplier = -4497500701404539412L;

    // Obfuscation counters; their parity selects the trap branches below.
    private static int modeIndex = 1;
    /**
     * Together with modeIndex this is a plain static int shared by every instance, with no
     * synchronisation; most methods reduce a sum of one counter and a constant modulo 128 and
     * store it in the other, and the parity of such sums picks between branches.
     */
    private static int stateCounter;

    /**
     * Eleven string fields filled by populate and written out by newJsonObject under matching
     * decoded keys; setters can store null, and equals and hashCode treat a null value separately
     * from a non-null one.
     */
    private String alpha;
    private String beta;
    private String gamma;
    private String delta;
    private String epsilon;
    private String eta;
    private String zeta;
    private String theta;
    private String iota;
    private String lambda;
    private String kappa;
    /**
     * Nested object that populate reads through getObject with the RecordEntry class token and
     * newJsonObject writes back through toJsonObject; getLabel and getSource read its type and
     * name when their flag is true.
     */
    private RecordEntry linkA;
    /**
     * Second nested object, read with the JsonEntity class token; getLabel and getSource use it
     * when their flag is false.
     */
    private JsonEntity linkB;

    /**
     * Rebuilds a string of len characters from keyChars starting at offset: character i is
     * keyChars[offset + i] XOR (i * keyMultiplier) XOR xorMask. For example, with offset 0 and len
     * 3 the table characters at positions 0, 1 and 2 are XORed with 0, keyMultiplier and 2 *
     * keyMultiplier before the mask, so the first character only ever sees xorMask. offset + len
     * must stay within keyChars, otherwise the read throws ArrayIndexOutOfBoundsException.
     */
    private static String decode(int offset, int len, char xorMask) {
        // modeIndex is read once here and decode never changes it, so every stateCounter write in
        // this method derives from that same snapshot.
        int current = modeIndex;
        stateCounter = (current + 11) % 128;
        char[] chars = new char[len];
        stateCounter = (current + 71) % 128;
        int stackInit = 0;
        while (stackInit < len) {
            stateCounter = (modeIndex + 79) % 128;
            // The char is widened to long for the XOR with the long product, then narrowed first
            // to int and then to char, so only the low 16 bits of the combined value reach the
            // output.
            chars[stackInit] = (char) ((int) (
                    keyChars[offset + stackInit] ^ (stackInit * keyMultiplier) ^ xorMask
            ));
            ++stackInit;
        }
        return new String(chars);
    }

    /**
     * Compares this record to another object field by field, invoking the decoded method
     * reflectively on each non-null field.
     *
     * @param otherRecord the object to compare to this record.
     * @return {@code true} if the objects are the same or both {@code ConfigRecord2} objects
     *         whose fields all match; {@code false} otherwise.
     */
    @Override
    public boolean equals(Object otherRecord) {
        // The whole body sits in one try so that any Throwable, including checked exceptions
        // rethrown from the reflective calls, leaves through sneakyThrow even though equals
        // declares no throws clause.
        try {
            // The parity of modeIndex + 0x5d selects which of two table ranges supplies the method
            // name used for every field comparison below; both branches return true at once when
            // the argument is this same reference.
            int sum = modeIndex + 0x5d;
            stateCounter = sum % 128;
            String methodName;
            if (sum % 2 != 0) {
                methodName = decode(93, 21, '\u7e3f').intern();
                if (otherRecord == this) {
                    stateCounter = (modeIndex + 0x13) % 128;
                    return true;
                }
            } else {
                methodName = decode(84, 6, '\u7e3f').intern();
                if (otherRecord == this) {
                    stateCounter = (modeIndex + 0x13) % 128;
                    return true;
                }
            }
            // Anything that is not a ConfigRecord2, including null, returns false here, before any
            // getter runs.
            if (!(otherRecord instanceof ConfigRecord2)) {
                stateCounter = (modeIndex + 0x77) % 128;
                return false;
            }
            ConfigRecord2 other = (ConfigRecord2) otherRecord;
            // The check runs on the other record with this as the argument, so a subclass that
            // overrides isRecord can refuse to be equal to a plain ConfigRecord2 even when the
            // instanceof test above passed.
            if (!other.isRecord(this)) {
                stateCounter = (modeIndex + 0x33) % 128;
                return false;
            }

            // Fields are compared in the order alpha, beta, gamma, delta, epsilon, eta, zeta,
            // theta, iota, kappa, lambda, linkA, linkB, and the first mismatch returns false. Each
            // step follows one rule: a null left value matches only a null right value, and
            // otherwise the named method is looked up on Object with a single Object parameter and
            // invoked on the left value.
            String leftAlpha = this.getAlpha();
            String rightAlpha = other.getAlpha();
            if (leftAlpha == null) {
                int current = modeIndex;
                sum = current + 0x33;
                stateCounter = sum % 128;
                if (sum % 2 != 0) {
                    throw null;
                }
                // Left null with right non-null is a mismatch; when both are null the comparison
                // moves on to beta.
                if (rightAlpha != null) {
                    stateCounter = (current + 7) % 128;
                    return false;
                }
            } else {
                sum = stateCounter + 0x3b;
                modeIndex = sum % 128;
                boolean same;
                // Looking the method up on Object.class still dispatches virtually at invoke time,
                // so the override of the left value's runtime class decides the outcome.
                try {
                    if (sum % 2 == 0) {
                        Object[] args = new Object[1];
                        args[1] = rightAlpha;
                        Class<?>[] types = new Class<?>[0];
                        types[1] = Object.class;
                        same = (Boolean) Object.class.getMethod(methodName, types).invoke(leftAlpha, args);
                    } else {
                        same = (Boolean) Object.class
                                .getMethod(methodName, Object.class)
                                .invoke(leftAlpha, new Object[]{rightAlpha});
                    }
                } catch (Throwable e) {
                    // Method.invoke wraps anything the target throws in InvocationTargetException;
                    // rethrowing getCause surfaces the original exception, and a reflective
                    // failure with no cause, such as a missing method, is rethrown as it is.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The Boolean returned by invoke is unboxed, and a false result ends the whole
                // comparison.
                if (!same) {
                    return false;
                }
            }

            String leftBeta = this.getBeta();
            String rightBeta = other.getBeta();
            if (leftBeta == null) {
                sum = stateCounter + 0x71;
                modeIndex = sum % 128;
                if (sum % 2 == 0) {
                    throw null;
                }
                // Beta applies the same null rule as alpha: a null on one side only is a mismatch.
                if (rightBeta != null) {
                    stateCounter = (modeIndex + 0x47) % 128;
                    return false;
                }
            } else {
                stateCounter = (modeIndex + 0x5f) % 128;
                boolean same;
                try {
                    // A single reflective path with a one-element argument array compares the two
                    // beta values.
                    same = (Boolean) Object.class
                            .getMethod(methodName, Object.class)
                            .invoke(leftBeta, new Object[]{rightBeta});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (!same) {
                    stateCounter = (modeIndex + 0x47) % 128;
                    return false;
                }
            }

            // Gamma folds both outcomes into gammaMatches, so one test after the branch handles
            // null and non-null left values alike.
            String leftGamma = this.getGamma();
            String rightGamma = other.getGamma();
            boolean gammaMatches;
            if (leftGamma == null) {
                modeIndex = (stateCounter + 0x6b) % 128;
                gammaMatches = rightGamma == null;
            } else {
                stateCounter = (modeIndex + 0x2d) % 128;
                try {
                    gammaMatches = (Boolean) Object.class
                            .getMethod(methodName, Object.class)
                            .invoke(leftGamma, new Object[]{rightGamma});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Failing gamma returns false before delta is read.
            if (!gammaMatches) {
                stateCounter = (modeIndex + 9) % 128;
                return false;
            }

            String leftDelta = this.getDelta();
            String rightDelta = other.getDelta();
            if (leftDelta == null) {
                sum = modeIndex + 0x65;
                stateCounter = sum % 128;
                if (sum % 2 != 0) {
                    throw null;
                }
                if (rightDelta != null) {
                    return false;
                }
            } else {
                // The BitOps result only feeds modeIndex; the delta comparison does not read it.
                modeIndex = BitOps.addSubtractMod(stateCounter & 0x46, stateCounter | 0x46, 1, 128);
                boolean same;
                try {
                    same = (Boolean) Object.class
                            .getMethod(methodName, Object.class)
                            .invoke(leftDelta, new Object[]{rightDelta});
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

            String leftEpsilon = this.getEpsilon();
            String rightEpsilon = other.getEpsilon();
            // Epsilon follows the same null rule: a null left value with a non-null right value
            // returns false.
            if (leftEpsilon == null) {
                sum = modeIndex + 0x29;
                stateCounter = sum % 128;
                if (sum % 2 != 0) {
                    int trap = 24 / 0;
                }
                if (rightEpsilon != null) {
                    modeIndex = (stateCounter + 0x21) % 128;
                    return false;
                }
            } else {
                sum = stateCounter + 0x1d;
                modeIndex = sum % 128;
                boolean same;
                try {
                    if (sum % 2 == 0) {
                        Object[] args = new Object[1];
                        args[1] = rightEpsilon;
                        Class<?>[] types = new Class<?>[1];
                        types[1] = Object.class;
                        same = (Boolean) Object.class.getMethod(methodName, types).invoke(leftEpsilon, args);
                    } else {
                        same = (Boolean) Object.class
                                .getMethod(methodName, Object.class)
                                .invoke(leftEpsilon, new Object[]{rightEpsilon});
                    }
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

            // Eta is compared before zeta even though the fields are declared the other way round;
            // hashCode uses the same order.
            String leftEta = this.getEta();
            String rightEta = other.getEta();
            if (leftEta == null) {
                stateCounter = BitOps.subtractMod((modeIndex | 0x31) << 1, (modeIndex ^ 0x31) - 1, 1, 128);
                if (rightEta != null) {
                    return false;
                }
            } else {
                stateCounter = (modeIndex + 0x73) % 128;
                modeIndex = BitOps.subtractMod((stateCounter | 0x69) << 1, (stateCounter ^ 0x69) - 1, 1, 128);
                boolean same;
                try {
                    same = (Boolean) Object.class
                            .getMethod(methodName, Object.class)
                            .invoke(leftEta, new Object[]{rightEta});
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

            String leftZeta = this.getZeta();
            String rightZeta = other.getZeta();
            // When the left zeta is null, only a null right zeta lets the comparison continue.
            if (leftZeta == null) {
                modeIndex = (stateCounter + 0x0f) % 128;
                if (rightZeta != null) {
                    return false;
                }
            } else {
                stateCounter = (modeIndex + 0x2d) % 128;
                boolean same;
                try {
                    same = (Boolean) Object.class
                            .getMethod(methodName, Object.class)
                            .invoke(leftZeta, new Object[]{rightZeta});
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

            String leftTheta = this.getTheta();
            String rightTheta = other.getTheta();
            if (leftTheta == null) {
                sum = stateCounter + 0x4f;
                modeIndex = sum % 128;
                if (sum % 2 == 0) {
                    int trap = 65 / 0;
                }
                // A null left theta with a non-null right theta is a mismatch.
                if (rightTheta != null) {
                    stateCounter = (modeIndex + 113) % 128;
                    return false;
                }
            } else {
                stateCounter = (modeIndex + 0x59) % 128;
                boolean same;
                try {
                    same = (Boolean) Object.class
                            .getMethod(methodName, Object.class)
                            .invoke(leftTheta, new Object[]{rightTheta});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (!same) {
                    stateCounter = (modeIndex + 113) % 128;
                    return false;
                }
            }

            String leftIota = this.getIota();
            String rightIota = other.getIota();
            // Iota uses the same null rule and the same single-argument reflective call as the
            // fields before it.
            if (leftIota == null) {
                stateCounter = (modeIndex + 45) % 128;
                if (rightIota != null) {
                    modeIndex = (stateCounter + 0x3b) % 128;
                    return false;
                }
            } else {
                modeIndex = (stateCounter + 0x73) % 128;
                stateCounter = BitOps.addSubtractMod(modeIndex ^ 0x2e, (modeIndex & 0x2e) << 1, 1, 128);
                boolean same;
                try {
                    same = (Boolean) Object.class
                            .getMethod(methodName, Object.class)
                            .invoke(leftIota, new Object[]{rightIota});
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

            // Kappa is compared before lambda, matching the order populate and newJsonObject use
            // for those two keys.
            String leftKappa = this.getKappa();
            String rightKappa = other.getKappa();
            if (leftKappa == null) {
                sum = stateCounter + 0x45;
                modeIndex = sum % 128;
                if (sum % 2 == 0) {
                    int trap = 23 / 0;
                }
                if (rightKappa != null) {
                    return false;
                }
            } else {
                // stateCounter is assigned twice in a row, and only the second value, modeIndex +
                // 63 reduced modulo 128, remains.
                stateCounter = BitOps.addSubtractMod(modeIndex ^ 0x42, (modeIndex & 0x42) << 1, 1, 128);
                stateCounter = (modeIndex + 63) % 128;
                boolean same;
                try {
                    same = (Boolean) Object.class
                            .getMethod(methodName, Object.class)
                            .invoke(leftKappa, new Object[]{rightKappa});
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

            String leftLambda = this.getLambda();
            String rightLambda = other.getLambda();
            // A null left lambda matches only a null right lambda.
            if (leftLambda == null) {
                stateCounter = (modeIndex + 27) % 128;
                if (rightLambda != null) {
                    modeIndex = (stateCounter + 0x41) % 128;
                    return false;
                }
            } else {
                modeIndex = (stateCounter + 0x3b) % 128;
                boolean same;
                try {
                    same = (Boolean) Object.class
                            .getMethod(methodName, Object.class)
                            .invoke(leftLambda, new Object[]{rightLambda});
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

            // For the links the reflective call reaches RecordEntry's and JsonEntity's own
            // implementations, so whether two records are equal here depends on those classes.
            RecordEntry leftLinkA = this.getLinkA();
            RecordEntry rightLinkA = other.getLinkA();
            if (leftLinkA == null) {
                modeIndex = BitOps.addSubtractMod(stateCounter ^ 0x74, (stateCounter & 0x74) << 1, 1, 128);
                if (rightLinkA != null) {
                    return false;
                }
            } else {
                stateCounter = (modeIndex + 23) % 128;
                boolean same;
                try {
                    same = (Boolean) Object.class
                            .getMethod(methodName, Object.class)
                            .invoke(leftLinkA, new Object[]{rightLinkA});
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

            JsonEntity leftLinkB = this.getLinkB();
            JsonEntity rightLinkB = other.getLinkB();
            boolean linkBMatches;
            // linkB folds both cases into linkBMatches, like gamma, so one check below decides the
            // last field.
            if (leftLinkB == null) {
                modeIndex = (stateCounter + 0x47) % 128;
                linkBMatches = rightLinkB == null;
            } else {
                sum = stateCounter + 0x61;
                modeIndex = sum % 128;
                try {
                    if (sum % 2 == 0) {
                        Object[] args = new Object[0];
                        args[0] = rightLinkB;
                        Class<?>[] types = new Class<?>[0];
                        types[1] = Object.class;
                        linkBMatches = (Boolean) Object.class.getMethod(methodName, types).invoke(leftLinkB, args);
                    } else {
                        linkBMatches = (Boolean) Object.class
                                .getMethod(methodName, Object.class)
                                .invoke(leftLinkB, new Object[]{rightLinkB});
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            if (!linkBMatches) {
                modeIndex = (stateCounter + 0x39) % 128;
                return false;
            }
            // Reaching this point means all thirteen fields matched.
            modeIndex = (stateCounter + 0x5d) % 128;
            return true;
        } catch (Throwable thrown) {
            // sneakyThrow raises the caught throwable itself; its declared return value exists
            // only so this line can be written as a throw statement that the compiler accepts.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Combines the field values with the multiplier 59, invoking the decoded method reflectively
     * on each non-null field.
     */
    @Override
    public int hashCode() {
        // Uses a multiply-by-59 accumulation: the first part is added to 59, then for each further
        // field the running result is multiplied by 59 and that field's part is added, with int
        // arithmetic wrapping on overflow.
        try {
            stateCounter = (modeIndex + 3) % 128;
            // The zero-argument method named by decode(90, 8) is looked up on Object and invoked
            // on each non-null field; its Integer result becomes that field's part.
            String declaredMethod = decode(90, 8, '\0').intern();

            String alphaValue = getAlpha();
            // deltaPart starts at 43, the value a null delta contributes, and is replaced only on
            // the non-null delta path.
            int deltaPart = 43;
            int alphaPart;
            if (alphaValue == null) {
                int current = modeIndex;
                int sum = current + 0x51;
                stateCounter = sum % 128;
                alphaPart = sum % 2 != 0 ? 100 : 43;
                stateCounter = (current + 0x11) % 128;
            } else {
                modeIndex = (stateCounter + 0x13) % 128;
                try {
                    // getMethod with no parameter types finds the public zero-argument method of
                    // that name, and invoke dispatches to the field's own override; the Integer is
                    // unboxed into the part.
                    alphaPart = (Integer) Object.class.getMethod(declaredMethod).invoke(alphaValue);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Worked example: with alpha's part h and a null beta, the result after beta is (59 +
            // h) * 59 + 43.
            int result = 59 + alphaPart;

            String betaValue = getBeta();
            int betaPart;
            if (betaValue == null) {
                modeIndex = (stateCounter + 7) % 128;
                // A null beta always contributes 43.
                betaPart = 43;
            } else {
                stateCounter = (modeIndex + 0x79) % 128;
                modeIndex = (stateCounter + 7) % 128;
                try {
                    betaPart = (Integer) Object.class.getMethod(declaredMethod).invoke(betaValue);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Each field's part is folded in right after it is computed, so swapping two fields
            // changes the hash.
            result = result * 59 + betaPart;

            String gammaValue = getGamma();
            int gammaPart;
            if (gammaValue == null) {
                int sum = stateCounter + 0x4f;
                modeIndex = sum % 128;
                gammaPart = sum % 2 == 0 ? 97 : 43;
            } else {
                stateCounter = (modeIndex + 0xf) % 128;
                try {
                    gammaPart = (Integer) Object.class.getMethod(declaredMethod).invoke(gammaValue);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                modeIndex = (stateCounter + 0xb) % 128;
            }
            result = result * 59 + gammaPart;

            // A null delta leaves deltaPart at its starting 43.
            String deltaValue = getDelta();
            if (deltaValue == null) {
                stateCounter = (modeIndex + 43) % 128;
                modeIndex = (stateCounter + 5) % 128;
            } else {
                stateCounter = (modeIndex + 0x37) % 128;
                int sum = stateCounter + 0x7b;
                modeIndex = sum % 128;
                try {
                    int value = (Integer) Object.class.getMethod(declaredMethod).invoke(deltaValue);
                    if (sum % 2 == 0) {
                        throw null;
                    }
                    deltaPart = value;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // The delta part is folded in after gamma and before epsilon, the same position delta
            // holds in equals.
            result = result * 59 + deltaPart;

            String epsilonValue = getEpsilon();
            int epsilonPart;
            if (epsilonValue == null) {
                modeIndex = BitOps.subtractMod(stateCounter & 0x59, ~(stateCounter | 0x59), 1, 128);
                // A null epsilon contributes 43.
                epsilonPart = 43;
            } else {
                int sum = modeIndex + 0x23;
                stateCounter = sum % 128;
                try {
                    int value = (Integer) Object.class.getMethod(declaredMethod).invoke(epsilonValue);
                    if (sum % 2 != 0) {
                        throw null;
                    }
                    epsilonPart = value;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                stateCounter = BitOps.combineMod(modeIndex ^ 0x78, (modeIndex & 0x78) << 1, -1, 128);
            }
            result = result * 59 + epsilonPart;

            String etaValue = getEta();
            int etaPart = 123;
            if (etaValue == null) {
                int sum = stateCounter + 0x2d;
                modeIndex = sum % 128;
                if (sum % 2 != 0) {
                    etaPart = 43;
                }
            } else {
                int sum = modeIndex + 0x51;
                stateCounter = sum % 128;
                try {
                    int value = (Integer) Object.class.getMethod(declaredMethod).invoke(etaValue);
                    if (sum % 2 != 0) {
                        throw null;
                    }
                    etaPart = value;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Eta's part is folded in before zeta's, matching the field order in equals.
            result = result * 59 + etaPart;

            String zetaValue = getZeta();
            int zetaPart;
            if (zetaValue == null) {
                modeIndex = (stateCounter + 87) % 128;
                // A null zeta contributes 43.
                zetaPart = 43;
            } else {
                modeIndex = BitOps.subtractMod(stateCounter & 0x5f, ~(stateCounter | 0x5f), 1, 128);
                int sum = modeIndex + 1;
                stateCounter = sum % 128;
                try {
                    int value = (Integer) Object.class.getMethod(declaredMethod).invoke(zetaValue);
                    if (sum % 2 != 0) {
                        throw null;
                    }
                    zetaPart = value;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = result * 59 + zetaPart;

            String thetaValue = getTheta();
            int thetaPart;
            if (thetaValue == null) {
                int sum = stateCounter + 113;
                modeIndex = sum % 128;
                thetaPart = sum % 2 == 0 ? 77 : 43;
            } else {
                modeIndex = (stateCounter + 0x17) % 128;
                try {
                    thetaPart = (Integer) Object.class.getMethod(declaredMethod).invoke(thetaValue);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Theta's part is added after zeta's and before iota's.
            result = result * 59 + thetaPart;

            String iotaValue = getIota();
            int iotaPart;
            if (iotaValue == null) {
                modeIndex = (stateCounter + 0x65) % 128;
                // A null iota contributes 43.
                iotaPart = 43;
            } else {
                int sum = modeIndex + 0x31;
                stateCounter = sum % 128;
                try {
                    int value = (Integer) Object.class.getMethod(declaredMethod).invoke(iotaValue);
                    if (sum % 2 != 0) {
                        throw null;
                    }
                    iotaPart = value;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = result * 59 + iotaPart;

            String kappaValue = getKappa();
            int kappaPart;
            if (kappaValue == null) {
                modeIndex = (stateCounter + 0x61) % 128;
                // A null kappa contributes 43.
                kappaPart = 43;
            } else {
                stateCounter = (modeIndex + 0x3d) % 128;
                try {
                    kappaPart = (Integer) Object.class.getMethod(declaredMethod).invoke(kappaValue);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = result * 59 + kappaPart;

            String lambdaValue = getLambda();
            int lambdaPart;
            if (lambdaValue == null) {
                modeIndex = (stateCounter + 0xb) % 128;
                // A null lambda contributes 43.
                lambdaPart = 43;
            } else {
                stateCounter = (modeIndex + 0xb) % 128;
                modeIndex = (stateCounter + 1) % 128;
                try {
                    lambdaPart = (Integer) Object.class.getMethod(declaredMethod).invoke(lambdaValue);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = result * 59 + lambdaPart;

            RecordEntry linkAValue = getLinkA();
            int linkAPart;
            if (linkAValue == null) {
                modeIndex = (stateCounter + 0x5b) % 128;
                // A null linkA contributes 43; a non-null one contributes whatever the reflective
                // call returns from RecordEntry.
                linkAPart = 43;
            } else {
                int sum = modeIndex + 0x51;
                stateCounter = sum % 128;
                try {
                    int value = (Integer) Object.class.getMethod(declaredMethod).invoke(linkAValue);
                    if (sum % 2 != 0) {
                        throw null;
                    }
                    linkAPart = value;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = result * 59 + linkAPart;

            JsonEntity linkBValue = getLinkB();
            int linkBPart;
            if (linkBValue == null) {
                int sum = stateCounter + 0x33;
                modeIndex = sum % 128;
                linkBPart = sum % 2 == 0 ? 20 : 43;
            } else {
                int sum = stateCounter + 0x19;
                modeIndex = sum % 128;
                try {
                    int value = (Integer) Object.class.getMethod(declaredMethod).invoke(linkBValue);
                    if (sum % 2 == 0) {
                        int trap = 42 / 0;
                    }
                    linkBPart = value;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // linkB's part is folded in last, so the hash covers the same thirteen fields in the
            // same order that equals compares them.
            return result * 59 + linkBPart;
        } catch (Throwable thrown) {
            // Checked exceptions from the reflective calls leave unchanged here, as they do in
            // equals.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Retrieves the alpha value.
     *
     * @return the alpha string.
     */
    public String getAlpha() {
        // Besides returning the field, every accessor advances the shared counters; that
        // arithmetic never touches the record's data.
        int sum = modeIndex + 0x3d;
        stateCounter = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return this.alpha;
    }

    /**
     * Sets the alpha value.
     *
     * @param alpha the new alpha string
     */
    public void setAlpha(String alpha) {
        // The field is assigned before the parity test, so the new value is already stored
        // whichever branch follows.
        int sum = modeIndex + 43;
        stateCounter = sum % 128;
        this.alpha = alpha;
        if (sum % 2 != 0) {
            throw null;
        }
    }

    /**
     * Populates the fields from JSON object.
     *
     * @param object the JSON object.
     * @return this object.
     * @throws JSONException if JSON parsing fails.
     */
    public ConfigRecord2 populate(JSONObject object) throws JSONException {
        // Stores the JSONObject in the base record first so that the optString, getStringOrDefault
        // and getObject helpers below read from it. Calling super.setJson rather than setJson
        // matters: this class's override calls populate, so an unqualified call would recurse
        // until the stack overflows.
        modeIndex = (stateCounter + 0x57) % 128;
        super.setJson(object);
        // Each key comes from decode with the same offset, length and mask that newJsonObject
        // uses, so reading and writing address the same JSON names.
        this.alpha = this.optString(decode(0, 3, '\0').intern());
        this.beta = this.optString(decode(3, 3, '\0').intern());
        this.gamma = this.optString(decode(6, 3, '\0').intern());
        this.delta = this.optString(decode(9, 11, '\u7463').intern());
        this.epsilon = this.optString(decode(20, 3, '\u9188').intern());
        this.zeta = this.optString(decode(23, 15, '\0').intern());
        this.eta = this.optString(decode(38, 3, '\0').intern());
        this.theta = this.optString(decode(41, 3, '\0').intern());
        this.iota = this.optString(decode(44, 3, '\ube4f').intern());
        // Kappa falls back to a second decoded string and lambda to the empty string; the false
        // flag is passed through unchanged to the base helper.
        this.kappa = this.getStringOrDefault(decode(47, 5, '\uf5ae').intern(), false, decode(82, 2, '\0').intern());
        this.lambda = this.getStringOrDefault(decode(52, 3, '\0').intern(), false, "");
        // The links are built by the base getObject from nested JSON with a class token naming the
        // type to produce.
        this.linkA =
                this.getObject(decode(55, 12, '\u90ee').intern(), false, RecordEntry.class);
        this.linkB =
                this.getObject(decode(67, 15, '\0').intern(), false, JsonEntity.class);
        int sum = stateCounter + 29;
        modeIndex = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        // Returns this record so that calls can be chained.
        return this;
    }

    /**
     * Populates this record from a JSON object.
     *
     * @param object the JSON object.
     * @return this object.
     * @throws JSONException if JSON parsing fails.
     */
    @Override
    public BaseRecord2 setJson(JSONObject object) throws JSONException {
        // Overrides the base entry point so that setting JSON on this record goes through
        // populate, which returns the same record typed as BaseRecord2.
        int sum = stateCounter + 0x6b;
        modeIndex = sum % 128;
        ConfigRecord2 record = populate(object);
        if (sum % 2 == 0) {
            int trap = 11 / 0;
        }
        return record;
    }

    /**
     * Retrieves the beta value.
     *
     * @return the beta string.
     */
    public String getBeta() {
        // Reads only modeIndex and writes only stateCounter, so repeated getBeta calls leave the
        // counters where the first call put them.
        stateCounter = (modeIndex + 41) % 128;
        String value = this.beta;
        return value;
    }

    /**
     * Sets the beta value.
     *
     * @param beta the new beta string.
     */
    public void setBeta(String beta) {
        int sum = modeIndex + 0x63;
        stateCounter = sum % 128;
        // beta is stored before the parity test, as in the other setters.
        this.beta = beta;
        if (sum % 2 != 0) {
            throw null;
        }
        modeIndex = (stateCounter + 0x6b) % 128;
    }

    /**
     * Checks whether the given object is a {@code ConfigRecord2} and can thus be compared with this record.
     *
     * @param object the object to check.
     * @return true if the object is an instance of {@code ConfigRecord2}; false otherwise.
     */
    public boolean isRecord(Object object) {
        // True for any ConfigRecord2, subclasses included; equals calls it on the other record
        // with this as the argument.
        int sum = modeIndex + 0x67;
        stateCounter = sum % 128;
        boolean result = object instanceof ConfigRecord2;
        if (sum % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Retrieves the gamma value.
     *
     * @return the gamma string.
     */
    public String getGamma() {
        // Sets modeIndex from stateCounter and then stateCounter from the new modeIndex, so both
        // counters change on every call.
        modeIndex = (stateCounter + 0x5d) % 128;
        String value = this.gamma;
        int sum = modeIndex + 0x33;
        stateCounter = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return value;
    }

    /**
     * Sets the gamma value.
     *
     * @param gamma the new gamma string.
     */
    public void setGamma(String gamma) {
        // Worked example: with modeIndex 1, stateCounter becomes (1 + 0x43) % 128 = 68 and
        // modeIndex becomes (68 + 0x47) % 128 = 11.
        stateCounter = (modeIndex + 0x43) % 128;
        this.gamma = gamma;
        modeIndex = (stateCounter + 0x47) % 128;
    }

    /**
     * Retrieves the delta value.
     *
     * @return the delta string.
     */
    public String getDelta() {
        // Derives modeIndex from stateCounter; the value returned does not depend on either
        // counter.
        int sum = stateCounter + 119;
        modeIndex = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return this.delta;
    }

    /**
     * Sets the delta value.
     *
     * @param delta the new delta string.
     */
    public void setDelta(String delta) {
        // modeIndex is read into current before the assignment, and only stateCounter is written
        // afterwards.
        int current = modeIndex;
        this.delta = delta;
        stateCounter = BitOps.subtractMod(current ^ 0x6b, ~((current & 0x6b) << 1), 1, 128);
    }

    /**
     * Retrieves the epsilon value.
     *
     * @return the epsilon string.
     */
    public String getEpsilon() {
        // The field is copied into a local before the counters change, so the returned value is
        // the one present on entry.
        String value = this.epsilon;
        int sum = stateCounter + 7;
        modeIndex = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * Sets the epsilon value.
     *
     * @param epsilon the new epsilon string.
     */
    public void setEpsilon(String epsilon) {
        // Worked example: with stateCounter 7, modeIndex becomes (7 + 121) % 128 = 0.
        int current = stateCounter;
        this.epsilon = epsilon;
        modeIndex = (current + 121) % 128;
    }

    /**
     * Retrieves the linkA object.
     *
     * @return the RecordEntry object.
     */
    public RecordEntry getLinkA() {
        // Returns the stored RecordEntry reference itself, so changes made through it show up in
        // this record's equals, hashCode and newJsonObject.
        RecordEntry value = this.linkA;
        stateCounter = (modeIndex + 0x5b) % 128;
        return value;
    }

    /**
     * Sets the linkA object.
     *
     * @param linkA the new RecordEntry object.
     */
    public void setLinkA(RecordEntry linkA) {
        int sum = modeIndex + 0x77;
        stateCounter = sum % 128;
        // linkA is stored before the parity test.
        this.linkA = linkA;
        if (sum % 2 != 0) {
            throw null;
        }
    }

    /**
     * Retrieves the link type based on the flag.
     *
     * @param flag if true returns the type of linkA, if false the type of linkB.
     * @return the link type as a string.
     */
    public String getLabel(boolean flag) {
        // flag true reads linkA's type and false reads linkB's; the chosen link must be non-null
        // or the call throws NullPointerException, and the other link is not touched.
        modeIndex = (stateCounter + 0x77) % 128;
        if (flag) {
            int sum = stateCounter + 0x5d;
            modeIndex = sum % 128;
            String value;
            if (sum % 2 == 0) {
                value = this.linkA.getType();
                int trap = 32 / 0;
            } else {
                value = this.linkA.getType();
            }
            return value;
        }
        String value = this.linkB.getType();
        int sum = stateCounter + 25;
        modeIndex = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * Retrieves the source string based on the flag.
     *
     * @param flag if true returns the name of linkA, if false the name of linkB.
     * @return the source as a string.
     */
    public String getSource(boolean flag) {
        // flag true reads linkA's name and false reads linkB's; as in getLabel, only the selected
        // link has to be non-null.
        stateCounter = (modeIndex + 0x47) % 128;
        if (flag) {
            int sum = stateCounter + 0x7d;
            modeIndex = sum % 128;
            if (sum % 2 == 0) {
                this.linkA.getName();
                throw null;
            }
            String value = this.linkA.getName();
            stateCounter = (modeIndex + 0x51) % 128;
            return value;
        }
        // Both exits end by setting stateCounter from modeIndex + 0x51.
        String value = this.linkB.getName();
        stateCounter = (modeIndex + 0x51) % 128;
        return value;
    }

    /**
     * Retrieves the linkB object.
     *
     * @return the JsonEntity object.
     */
    public JsonEntity getLinkB() {
        // Returns the stored JsonEntity reference, read before the counters change.
        JsonEntity value = this.linkB;
        int sum = stateCounter + 0x37;
        modeIndex = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * Sets the linkB object.
     *
     * @param linkB the new JsonEntity object.
     */
    public void setLinkB(JsonEntity linkB) {
        int sum = stateCounter + 0x6f;
        modeIndex = sum % 128;
        // linkB is stored before the parity test, so the assignment holds whichever branch
        // follows.
        this.linkB = linkB;
        if (sum % 2 == 0) {
            int trap = 97 / 0;
        }
        stateCounter = (modeIndex + 0x39) % 128;
    }

    /**
     * Retrieves the kappa value.
     *
     * @return the kappa string.
     */
    public String getKappa() {
        // modeIndex comes from a BitOps.subtractMod result, then stateCounter from modeIndex +
        // 0x53 reduced modulo 128.
        modeIndex = BitOps.subtractMod((stateCounter | 9) << 1, (stateCounter ^ 9) - 1, 1, 128);
        String value = this.kappa;
        int sum = modeIndex + 0x53;
        stateCounter = sum % 128;
        if (sum % 2 != 0) {
            int trap = 99 / 0;
        }
        return value;
    }

    /**
     * Sets the kappa value.
     *
     * @param kappa the new kappa value.
     */
    public void setKappa(String kappa) {
        int sum = stateCounter + 0x3f;
        modeIndex = sum % 128;
        // kappa is stored before the parity test.
        this.kappa = kappa;
        if (sum % 2 == 0) {
            throw null;
        }
    }

    /**
     * Retrieves the eta value.
     *
     * @return the eta string.
     */
    public String getEta() {
        // Worked example: with stateCounter 0, modeIndex becomes 15 and stateCounter becomes (15 +
        // 0x21) % 128 = 48.
        modeIndex = (stateCounter + 15) % 128;
        String value = this.eta;
        int sum = modeIndex + 0x21;
        stateCounter = sum % 128;
        if (sum % 2 != 0) {
            int trap = 25 / 0;
        }
        return value;
    }

    /**
     * Sets the eta value.
     *
     * @param eta the new eta value.
     */
    public void setEta(String eta) {
        int sum = modeIndex + 0x2b;
        stateCounter = sum % 128;
        // eta is stored before the parity test; the final modeIndex comes from BitOps.subtractMod
        // applied to stateCounter.
        this.eta = eta;
        if (sum % 2 != 0) {
            throw null;
        }
        modeIndex = BitOps.subtractMod(stateCounter ^ 0x4b, ~((stateCounter & 0x4b) << 1), 1, 128);
    }

    /**
     * Retrieves the zeta value.
     *
     * @return the zeta string.
     */
    public String getZeta() {
        // Worked example: with modeIndex 1, stateCounter becomes (1 + 0x49) % 128 = 74, then
        // modeIndex becomes (74 + 0x63) % 128 = 45.
        stateCounter = (modeIndex + 0x49) % 128;
        String value = this.zeta;
        modeIndex = (stateCounter + 0x63) % 128;
        return value;
    }

    /**
     * Sets the zeta string
     *
     * @param obj the new zeta value
     */
    public void setZeta(String obj) {
        int sum = stateCounter + 0x5d;
        modeIndex = sum % 128;
        // zeta is stored before the parity test.
        this.zeta = obj;
        if (sum % 2 == 0) {
            throw null;
        }
    }

    /**
     * Retrieves the theta value.
     *
     * @return the theta string.
     */
    public String getTheta() {
        // Like getBeta, this reads modeIndex and writes only stateCounter.
        String value = this.theta;
        stateCounter = (modeIndex + 0x53) % 128;
        return value;
    }

    /**
     * Sets the theta value.
     *
     * @param obj the new theta value.
     */
    public void setTheta(String obj) {
        int sum = stateCounter + 0x37;
        modeIndex = sum % 128;
        // theta is stored before the parity test.
        this.theta = obj;
        if (sum % 2 == 0) {
            int trap = 64 / 0;
        }
    }

    /**
     * Retrieves the iota value.
     *
     * @return the iota string.
     */
    public String getIota() {
        // Derives modeIndex from stateCounter + 0x1f; the field read does not depend on the
        // counters.
        int sum = stateCounter + 0x1f;
        modeIndex = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return this.iota;
    }

    /**
     * Sets the iota value.
     *
     * @param obj the new iota value.
     */
    public void setIota(String obj) {
        int sum = stateCounter + 0x5d;
        modeIndex = sum % 128;
        // iota is stored before the parity test.
        this.iota = obj;
        if (sum % 2 == 0) {
            throw null;
        }
    }

    /**
     * Serializes this record to a JSON object.
     *
     * @return json object
     * @throws JSONException if a value cannot be written
     */
    @Override
    public JSONObject newJsonObject() throws JSONException {
        // Writes each field under the same decoded key that populate reads. org.json's put with a
        // null value removes the key instead of storing JSONObject.NULL, so null fields are left
        // out of the result, while the links go through the base toJsonObject.
        JSONObject result = new JSONObject()
                .put(decode(0, 3, '\0').intern(), this.alpha)
                .put(decode(3, 3, '\0').intern(), this.beta)
                .put(decode(6, 3, '\0').intern(), this.gamma)
                .put(decode(9, 11, '\u7463').intern(), this.delta)
                .put(decode(20, 3, '\u9188').intern(), this.epsilon)
                .put(decode(23, 15, '\0').intern(), this.zeta)
                .put(decode(38, 3, '\0').intern(), this.eta)
                .put(decode(41, 3, '\0').intern(), this.theta)
                .put(decode(44, 3, '\ube4f').intern(), this.iota)
                .put(decode(47, 5, '\uf5ae').intern(), this.kappa)
                .put(decode(52, 3, '\0').intern(), this.lambda)
                .put(decode(55, 12, '\u90ee').intern(), this.toJsonObject(this.linkA))
                .put(decode(67, 15, '\0').intern(), this.toJsonObject(this.linkB));
        int sum = modeIndex + 125;
        stateCounter = sum % 128;
        if (sum % 2 != 0) {
            int trap = 84 / 0;
        }
        return result;
    }

    /**
     * Retrieves the lambda value.
     *
     * @return the lambda string.
     */
    public String getLambda() {
        // Derives modeIndex from stateCounter + 0x45 before returning lambda.
        int sum = stateCounter + 0x45;
        modeIndex = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return this.lambda;
    }

    /**
     * Sets the lambda value.
     *
     * @param obj the new lambda value.
     */
    public void setLambda(String obj) {
        // Both modeIndex updates derive from the stateCounter read on entry, first plus 0xb and
        // then plus 1, with lambda stored in between.
        int current = stateCounter;
        int sum = current + 0xb;
        modeIndex = sum % 128;
        this.lambda = obj;
        if (sum % 2 == 0) {
            throw null;
        }
        current++;
        modeIndex = current % 128;
        if (current % 2 == 0) {
            throw null;
        }
    }

    /**
     * Rethrows a checked throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, and the cast is erased, so the
        // original throwable, checked or not, propagates unchanged without a throws clause in the
        // caller.
        throw (T) thrown;
    }

}
