/*
 * Holds a user profile of five strings and a CardConfig token, reads it from and writes it to
 * JSON, and gives field-by-field equality and a hash code. Every method also advances two static
 * counters, stepSeed and stepCounter. They are shared by all instances, each new value is a sum
 * reduced mod 128, and its parity picks between branches. The names handed to optString and
 * JSONObject.put, and the method names called by reflection in equals and hashCode, are all
 * produced at run time by decodeString from the encodedChars pool. equals and hashCode read the
 * fields through the getters, so each comparison or hash also moves the counters. Any throwable
 * raised inside them is passed on through sneakyThrow.
 */
package app.payment3;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import util.MixMath;

/**
 * Extends BaseRecord2 and overrides its setJson and newJsonObject, calling the base versions first
 * so the base record's part is handled before this class's six fields. Being Serializable, the
 * non-transient fields, token included, form the default serialized state.
 */
public class UserProfile extends BaseRecord2 implements Serializable {
    /**
     * Fixed stream identifier: serialized data whose class carries a different value fails to
     * deserialize with InvalidClassException, so changing it breaks reading data already stored.
     */
    private static final long serialVersionUID = -7849800798111154409L;
    private static final String keyNameA = null;
    // Two counters stirred on every call; their parity decides which branch runs.
    private static int stepCounter;
    /**
     * Starts at 1, so the first call in a process has a fixed outcome: if equals runs first it
     * computes 1 + 0x51 = 82, which is even, and decodes its method name with reverse set to true.
     */
    private static int stepSeed = 1;
    private static final String keyNameB = null;
    private static final String keyNameC = null;
    private static final String keyNameD = null;
    private static final String keyNameE = null;
    private static final String keyNameF = null;

    /**
     * Character pool that decodeString copies its working slice from; every decoded name is
     * derived only from these chars and the layout, mask and reverse arguments.
     */
    private static char[] encodedChars = {};

    /**
     * Profile strings; each is set by its setter and by setJson, read through its getter, written
     * by newJsonObject and included in both equals and hashCode.
     */
    private String userKey, name, nickname, email, avatar;

    /**
     * Card configuration held with the profile; setJson builds it with CardConfig.deserialize, and
     * newJsonObject calls token.getValue(), so the token must be non-null before newJsonObject
     * runs or a NullPointerException follows.
     */
    private CardConfig token;

    /**
     * 解密入口
     */
    private static String decodeString(int[] layout, boolean reverse, String bitMask) {
        // Decodes one slice of encodedChars using layout = {start, length, skip, rotation} in a
        // fixed order: copy, optional bit unpacking, left rotation, optional reversal, then
        // subtraction of skip from every char. Each stage works on the previous stage's output, so
        // reordering them changes the decoded text.
        try {
            Object fallback = bitMask;
            // stepCounter becomes (stepSeed + 65) mod 128 before any decoding work is done.
            int next = stepSeed + 65;
            stepCounter = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            // When bitMask is null, the null fallback is cast to byte[] and bits stays null, so
            // the unpacking stage below is skipped entirely.
            byte[] bits = (byte[]) (bitMask != null ? bitMask.getBytes("") : fallback);
            // Layout must hold at least four entries and start + length must lie inside
            // encodedChars, or the indexing and arraycopy throw; skip here is the same value as
            // layout[2] used in the subtraction stage.
            int start = layout[0], length = layout[1], skip = layout[2], rotation = layout[3];
            char[] source = encodedChars;
            char[] chars = new char[length];
            System.arraycopy(source, start, chars, 0, length);
            if (bits != null) {
                char[] unpacked = new char[length];
                char previous = '\0';
                // Each char is rebuilt from the previous output: out[j] = 2 * in[j] + (bits[j] ==
                // 1 ? 1 : 0) - out[j-1], with 0 before the first. For example, in {5, 3} with bits
                // {1, 0} gives 11, then 6 - 11, which wraps to 65531 because char arithmetic is
                // mod 65536. bits must hold at least length bytes.
                for (int j = 0; j < length; j++) {
                    if (bits[j] == 1) {
                        unpacked[j] = (char) ((chars[j] << 1) + 1 - previous);
                    } else {
                        unpacked[j] = (char) ((chars[j] << 1) - previous);
                    }
                    previous = unpacked[j];
                }
                chars = unpacked;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                // Left rotation by rotation places: copy[0..rotation) moves to the tail and
                // copy[rotation..length) to the front, so with length 5 and rotation 2 "abcde"
                // becomes "cdeab"; rotation must not exceed length.
                int head = length - rotation;
                System.arraycopy(copy, 0, chars, head, rotation);
                System.arraycopy(copy, rotation, chars, 0, head);
            }
            // Reversal runs after rotation, so rotating then reversing is not the same as the
            // opposite order; this branch also sets stepSeed from stepCounter.
            if (reverse) {
                char[] reversed = new char[length];
                for (int n = 0; n < length; n++) {
                    reversed[n] = chars[length - n - 1];
                }
                stepSeed = (stepCounter + 79) % 128;
                chars = reversed;
            }
            // Subtracts layout[2] from every char with wraparound mod 65536; for example, with
            // skip 3 the char 'd' (100) becomes 'a' (97).
            if (skip > 0) {
                stepSeed = (stepCounter + 51) % 128;
                for (int index = 0; index < length; index++) {
                    chars[index] -= layout[2];
                }
            }
            return new String(chars);
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves through sneakyThrow, so callers see the original
            // exception type and not a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Checks identity, then type, then canEqual, then compares token, name, userKey, nickname,
     * email and avatar in that order, returning false at the first pair that differs. Two nulls
     * count as a match and a null against a non-null as a mismatch. Each non-null field is
     * compared by invoking, through reflection, the public one-argument Object method named by
     * equalsName on this object's value, with the other object's value as argument.
     */
    @Override
    public boolean equals(Object o) {
        try {
            int seed = stepSeed;
            // Equivalent to seed + 0x51: the xor term holds the bits added without carry and the
            // shifted and holds the carries. Other counter updates in the class use the same
            // identities, such as (a | b) + (a & b) or 2 * (a | b) - (a ^ b) for a + b, and ~x + 2
            // * x or -2 - ~x for x - 1.
            int step = (seed & ~0x51 | ~seed & 0x51) + ((seed & 0x51) << 1);
            stepCounter = step % 128;
            String equalsName;
            // The parity of step only chooses whether the method name is decoded with reverse
            // false or true; in both branches o == this falls through to the return true below,
            // and any other object breaks out to the type check.
            sameInstance: {
                if (step % 2 != 0) {
                    equalsName = decodeString(new int[]{}, false, "").intern();
                    if (o != this) {
                        break sameInstance;
                    }
                } else {
                    equalsName = decodeString(new int[]{}, true, "").intern();
                    if (o != this) {
                        break sameInstance;
                    }
                }
                int next = stepCounter + 53;
                stepSeed = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                return true;
            }
            // Anything that is not a UserProfile, null included, is unequal, since instanceof is
            // false for null.
            if (!(o instanceof UserProfile)) {
                int counter = stepCounter;
                int next = ((counter | 0x51) << 1) - (counter ^ 0x51);
                stepSeed = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                return false;
            }
            UserProfile other = (UserProfile) o;
            // canEqual is called on the other object, so the other's class decides whether it
            // accepts this one; here it only tests that the argument is a UserProfile.
            if (!other.canEqual(this)) {
                int counter = stepSeed;
                int masked = counter & 0x45;
                stepCounter = MixMath.combineDifference(masked, ~-(-(counter ^ 0x45 | masked)), 1, 128);
                return false;
            }
            CardConfig thisToken = getToken();
            CardConfig otherToken = other.getToken();
            // Token check: both null breaks out and goes on to the name check; a null against a
            // non-null, or a reflective comparison returning false, falls to the return false at
            // the end of this block.
            tokenMatch: {
                if (thisToken == null) {
                    int counter = stepCounter;
                    int doubled = (counter ^ 0x23 | counter & 0x23) << 1;
                    int negated = -(~counter & 0x23 | counter & ~0x23);
                    int reduced = ((doubled & negated) + (negated | doubled)) % 128;
                    stepSeed = reduced;
                    if (otherToken == null) {
                        break tokenMatch;
                    }
                    stepCounter = MixMath.combineDifference((reduced | 0x3c) << 1, reduced ^ 0x3c, 1, 128);
                } else {
                    int counter = stepSeed;
                    stepCounter = (-2 - ~(((counter | 0x10) << 1) - (counter ^ 0x10))) % 128;
                    boolean same;
                    try {
                        Object[] args = {otherToken};
                        // The method is looked up on Object but invoked on thisToken, so dynamic
                        // dispatch reaches an override in the token's class if one exists; the
                        // Boolean result is unboxed.
                        same = (Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisToken, args);
                    } catch (Throwable e) {
                        // When the invoked method itself throws, reflection wraps it in
                        // InvocationTargetException; rethrowing the cause passes the original
                        // throwable on, while errors without a cause are rethrown as they are.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (same) {
                        break tokenMatch;
                    }
                }
                int counter = stepCounter;
                int masked = counter & 0x5f;
                int rest = (counter | 0x5f) & ~masked;
                int carry = -(-(masked << 1));
                stepSeed = ((rest ^ carry) + ((rest & carry) << 1)) % 128;
                return false;
            }
            String thisName = getName();
            String otherName = other.getName();
            // Name check with the same rules as the token check: both null goes on to userKey, and
            // a null against a non-null or a false comparison reaches the return false below.
            nameMatch: {
                if (thisName == null) {
                    int counter = stepSeed;
                    int masked = counter & 0x6f;
                    int next = ((counter | 0x6f) & ~masked) + (masked << 1);
                    int reduced = next % 128;
                    stepCounter = reduced;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    if (otherName == null) {
                        break nameMatch;
                    }
                    int low = reduced & 7;
                    int high = reduced ^ 7 | low;
                    stepSeed = ((low ^ high) + ((low & high) << 1)) % 128;
                } else {
                    int counter = stepCounter;
                    int differing = counter ^ 0x1d;
                    int carry = -(-((counter & 0x1d) << 1));
                    stepSeed = ((differing & carry) + (differing | carry)) % 128;
                    stepSeed = (counter + 37) % 128;
                    boolean same;
                    try {
                        Object[] args = {otherName};
                        same = (Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisName, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (same) {
                        break nameMatch;
                    }
                }
                int counter = stepCounter;
                int next = (counter & 0x15) + (counter | 0x15);
                stepSeed = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                return false;
            }
            String thisUserKey = getUserKey();
            String otherUserKey = other.getUserKey();
            // userKey check: both null goes on to the nickname check, and any mismatch, including
            // one side null, ends at the return false closing this block.
            userKeyMatch: {
                if (thisUserKey == null) {
                    int counter = stepSeed;
                    int masked = counter & 0x49;
                    int next = ((counter ^ 0x49 | masked) << 1) - (~masked & (counter | 0x49));
                    stepCounter = next % 128;
                    if (next % 2 != 0) {
                        int unused = 40 / 0;
                        if (otherUserKey == null) {
                            break userKeyMatch;
                        }
                    } else if (otherUserKey == null) {
                        break userKeyMatch;
                    }
                    stepCounter = ((counter ^ 0x31) + ((counter & 0x31) << 1)) % 128;
                } else {
                    int counter = stepCounter;
                    int sum = (counter ^ 0x1e) + ((counter & 0x1e) << 1);
                    int reduced = (~sum + (sum << 1)) % 128;
                    stepSeed = reduced;
                    int next = (reduced & ~0x1d | 0x1d & ~reduced) + ((reduced & 0x1d) << 1);
                    stepCounter = next % 128;
                    int parity = next % 2;
                    try {
                        if (parity != 0) {
                            Object[] args = new Object[0];
                            args[0] = otherUserKey;
                            if ((Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisUserKey, args)) {
                                break userKeyMatch;
                            }
                        } else {
                            Object[] args = {otherUserKey};
                            if ((Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisUserKey, args)) {
                                break userKeyMatch;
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
                return false;
            }
            String thisNickname = getNickname();
            String otherNickname = other.getNickname();
            // This block is nested the other way round: a nickname mismatch breaks out to the
            // final return false after the block, while a match falls through into the email and
            // avatar checks placed inside it.
            nicknameMatch: {
                if (thisNickname == null) {
                    int counter = stepSeed;
                    stepCounter = ((counter ^ 0x69) + ((counter & 0x69) << 1)) % 128;
                    // A null nickname matches only a null one; when the other is non-null the
                    // block is left and the method returns false.
                    if (otherNickname != null) {
                        stepCounter = ((counter & 0x51) + (counter | 0x51)) % 128;
                        break nicknameMatch;
                    }
                } else {
                    int reducedCounter = (stepCounter + 107) % 128;
                    stepSeed = reducedCounter;
                    int masked = reducedCounter & 0x51;
                    int rest = (0x51 | reducedCounter) & ~masked;
                    int carry = -(-(masked << 1));
                    int next = (rest ^ carry) + ((rest & carry) << 1);
                    stepCounter = next % 128;
                    int parity = next % 2;
                    try {
                        if (parity != 0) {
                            Object[] args = new Object[0];
                            args[0] = otherNickname;
                            Class<Object> type = Object.class;
                            Class[] parameterTypes = new Class[0];
                            parameterTypes[0] = Object.class;
                            if (!(Boolean) type.getMethod(equalsName, parameterTypes).invoke(thisNickname, args)) {
                                break nicknameMatch;
                            }
                        } else {
                            Object[] args = {otherNickname};
                            if (!(Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisNickname, args)) {
                                break nicknameMatch;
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
                String thisEmail = getEmail();
                String otherEmail = other.getEmail();
                // Email check: both null or equal breaks out to the avatar check; a mismatch,
                // including one side null, reaches the return false after the if/else.
                emailMatch: {
                    if (thisEmail == null) {
                        int counter = stepSeed;
                        int masked = counter & 0x1f;
                        int rest = (counter | 0x1f) & ~masked;
                        int carry = masked << 1;
                        int next = ((rest | carry) << 1) - (rest ^ carry);
                        int reduced = next % 128;
                        stepCounter = reduced;
                        if (next % 2 != 0) {
                            int unused = 86 / 0;
                            if (otherEmail == null) {
                                break emailMatch;
                            }
                        } else if (otherEmail == null) {
                            break emailMatch;
                        }
                        stepSeed = MixMath.combineDifference(reduced ^ 0x49, ~-(-((reduced & 0x49) << 1)), 1, 128);
                    } else {
                        int counter = stepCounter;
                        int masked = counter & 0x15;
                        int combined = -(-(counter ^ 0x15 | masked));
                        stepSeed = (((masked | combined) << 1) - (masked ^ combined)) % 128;
                        int next = (counter & ~0x3b | ~counter & 0x3b) + ((counter & 0x3b) << 1);
                        stepSeed = next % 128;
                        int parity = next % 2;
                        try {
                            if (parity == 0) {
                                Object[] args = {otherEmail};
                                Class<Object> type = Object.class;
                                Class[] parameterTypes = new Class[0];
                                parameterTypes[1] = Object.class;
                                if ((Boolean) type.getMethod(equalsName, parameterTypes).invoke(thisEmail, args)) {
                                    break emailMatch;
                                }
                            } else {
                                Object[] args = {otherEmail};
                                if ((Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisEmail, args)) {
                                    break emailMatch;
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
                    int counter = stepSeed;
                    int sum = (counter & 0x5e) + (counter | 0x5e);
                    stepCounter = (~sum + (sum << 1)) % 128;
                    return false;
                }
                // Avatar is the last field compared, so besides identity a match here is the only
                // path that returns true.
                String thisAvatar = getAvatar();
                String otherAvatar = other.getAvatar();
                int shifted;
                // Both null returns true at once; a null against a non-null skips the comparison
                // and reaches the return false below.
                if (thisAvatar == null) {
                    int counter = stepCounter;
                    int reduced = MixMath.combineSum(counter & 0x3e, counter | 0x3e, 1, 128);
                    stepSeed = reduced;
                    if (otherAvatar == null) {
                        shifted = stepCounter + 126;
                        stepSeed = (~shifted + (shifted << 1)) % 128;
                        return true;
                    }
                    int sum = (reduced & 0x3a) + (reduced | 0x3a);
                    stepCounter = (~sum + (sum << 1)) % 128;
                } else {
                    int counter = stepCounter;
                    stepSeed = ((counter ^ 0x67) + ((counter & 0x67) << 1)) % 128;
                    boolean same;
                    try {
                        Object[] args = {otherAvatar};
                        same = (Boolean) Object.class.getMethod(equalsName, Object.class).invoke(thisAvatar, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (same) {
                        shifted = stepCounter + 126;
                        stepSeed = (~shifted + (shifted << 1)) % 128;
                        return true;
                    }
                }
                int counter = stepCounter;
                int masked = counter & 0x23;
                int combined = counter | 0x23;
                stepSeed = ((masked & combined) + (combined | masked)) % 128;
                return false;
            }
            // Reached only when the nickname check breaks out with a mismatch.
            int counter = stepCounter;
            int next = (counter ^ 0x3b) + ((counter & 0x3b) << 1);
            stepSeed = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Combines the same six fields as equals with a running multiply-and-add: the result starts at
     * 1 and each field applies result = result * 59 + fieldHash, with 43 used for a null token,
     * name, userKey or nickname. Non-null field hashes come from reflectively calling the
     * no-argument Object method named by hashCodeName, and every addition is written as bitwise
     * terms that reduce to a plain int sum, wrapping on overflow.
     */
    @Override
    public int hashCode() {
        try {
            int seed = stepSeed;
            // entryMask + entryBits equals seed + 0x51, which the next line computes as 2 * (mask
            // | bits) - (bits ^ mask).
            int entryMask = seed & 0x51;
            int entryBits = -(-(seed | 0x51));
            stepCounter = (((entryMask | entryBits) << 1) - (entryBits ^ entryMask)) % 128;
            String hashCodeName = decodeString(new int[]{}, true, null).intern();
            CardConfig tokenValue = getToken();
            int avatarHash = 79;
            int tokenHash;
            if (tokenValue == null) {
                int counter = stepCounter;
                int low = counter & 0x57;
                int high = counter ^ 0x57 | low;
                int reduced = ((low ^ high) + ((high & low) << 1)) % 128;
                stepSeed = reduced;
                int reducedMask = reduced & 0x4f;
                stepCounter = MixMath.combineDifference((reduced ^ 0x4f | reducedMask) << 1, ~-(~reducedMask & (reduced | 0x4f)), 1, 128);
                tokenHash = 43;
            } else {
                int counter = stepCounter;
                int reduced = MixMath.mergeDifference((counter | 0x46) << 1, counter ^ 0x46, -1, 128);
                stepSeed = reduced;
                stepCounter = ((reduced ^ 1) + ((reduced & 1) << 1)) % 128;
                try {
                    // getMethod with a null parameter list finds the no-argument method, and
                    // invoke with null arguments calls it with none; the Integer result is
                    // unboxed.
                    tokenHash = (Integer) Object.class.getMethod(hashCodeName, null).invoke(tokenValue, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int current = stepSeed;
                stepCounter = ((current & 0x65) + (current | 0x65)) % 128;
            }
            // tokenMask and tokenBits are h & 0x3b and h | 0x3b, whose sum is h + 59, that is the
            // starting 1 times 59 plus the token hash; with a null token h is 43 and result is
            // 102.
            int tokenMask = 0x3b & tokenHash;
            int tokenBits = -(-(tokenHash ^ 0x3b | tokenMask));
            int result = ((tokenMask | tokenBits) << 1) - (tokenBits ^ tokenMask);
            String nameValue = getName();
            // Each field multiplies the running result by 59 before adding its own hash; for
            // example, 102 * 59 = 6018, and a null name then makes result 6061.
            int scaled = result * 59;
            int nameHash;
            if (nameValue == null) {
                int counter = stepSeed;
                int doubled = (counter ^ 0x65 | counter & 0x65) << 1;
                int negated = -(~counter & 0x65 | counter & ~0x65);
                stepCounter = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
                nameHash = 43;
            } else {
                int shifted = stepCounter + 20;
                int reduced = (~shifted + (shifted << 1)) % 128;
                stepSeed = reduced;
                stepCounter = (((reduced | 0x15) << 1) - (reduced ^ 0x15)) % 128;
                try {
                    nameHash = (Integer) Object.class.getMethod(hashCodeName, null).invoke(nameValue, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                stepSeed = (stepCounter + 91) % 128;
            }
            // (a ^ b) + ((a & b) << 1) is a + b, so result becomes scaled + nameHash.
            result = (scaled ^ nameHash) + ((nameHash & scaled) << 1);
            String userKeyValue = getUserKey();
            scaled = result * 59;
            int userKeyHash;
            if (userKeyValue == null) {
                int counter = stepCounter;
                stepSeed = MixMath.combineDifference((counter ^ 9 | counter & 9) << 1, ~-(~counter & 9 | counter & ~9), 1, 128);
                userKeyHash = 43;
            } else {
                int counter = stepCounter;
                int low = counter & 0x27;
                int high = -(-(counter | 0x27));
                int next = (low ^ high) + ((high & low) << 1);
                stepSeed = next % 128;
                int parity = next % 2;
                try {
                    if (parity == 0) {
                        ((Integer) Object.class.getMethod(hashCodeName, null).invoke(userKeyValue, null)).intValue();
                        throw null;
                    }
                    userKeyHash = (Integer) Object.class.getMethod(hashCodeName, null).invoke(userKeyValue, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int current = stepSeed;
                stepCounter = MixMath.combineDifference((current | 0x59) << 1, ~-(~current & 0x59 | current & ~0x59), 1, 128);
            }
            // The xor and carry terms sum to scaled + userKeyHash, and the following line adds
            // them again in the (a & b) + (a | b) form.
            int userKeyXor = ~userKeyHash & scaled | ~scaled & userKeyHash;
            int userKeyCarry = -(-((userKeyHash & scaled) << 1));
            result = (userKeyXor & userKeyCarry) + (userKeyCarry | userKeyXor);
            String nicknameValue = getNickname();
            scaled = result * 59;
            int nicknameHash;
            if (nicknameValue == null) {
                int counter = stepSeed;
                int doubled = (counter | 0x13) << 1;
                int negated = -(counter ^ 0x13);
                stepCounter = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
                nicknameHash = 43;
            } else {
                int counter = stepCounter;
                int differing = counter ^ 0x3b;
                stepSeed = MixMath.combineDifference((counter & 0x3b | differing) << 1, ~-differing, 1, 128);
                int masked = counter & 0x61;
                stepSeed = MixMath.combineDifference((counter | 0x61) & ~masked, ~-(-(masked << 1)), 1, 128);
                try {
                    nicknameHash = (Integer) Object.class.getMethod(hashCodeName, null).invoke(nicknameValue, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int current = stepSeed;
                stepCounter = MixMath.combineSum(current ^ 0x58, (current & 0x58) << 1, 1, 128);
            }
            // nicknameOverlap and nicknameUnion are scaled & h and scaled | h, whose sum is scaled
            // + nicknameHash.
            int nicknameAddend = -(-nicknameHash);
            int nicknameOverlap = scaled & nicknameAddend;
            int nicknameUnion = -(-(nicknameAddend ^ scaled | nicknameOverlap));
            result = (nicknameOverlap ^ nicknameUnion) + ((nicknameUnion & nicknameOverlap) << 1);
            String emailValue = getEmail();
            scaled = result * 59;
            int emailHash;
            if (emailValue == null) {
                int counter = stepCounter;
                int low = counter & 0x29;
                int high = -(-(counter | 0x29));
                int next = (low & high) + (high | low);
                stepSeed = next % 128;
                emailHash = next % 2 == 0 ? 44 : 43;
            } else {
                int counter = stepSeed;
                int masked = counter & 0x4b;
                stepCounter = MixMath.combineDifference(masked, ~-(-(counter ^ 0x4b | masked)), 1, 128);
                try {
                    emailHash = (Integer) Object.class.getMethod(hashCodeName, null).invoke(emailValue, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int current = stepSeed;
                int differing = current ^ 0x33;
                int carry = -(-((current & 0x33) << 1));
                stepCounter = ((differing ^ carry) + ((carry & differing) << 1)) % 128;
            }
            // The email hash is added directly to the scaled result, with no bitwise rewriting.
            result = scaled + emailHash;
            String avatarValue = getAvatar();
            scaled = result * 59;
            if (avatarValue == null) {
                int next = stepSeed + 83;
                stepCounter = next % 128;
                if (next % 2 == 0) {
                    avatarHash = 43;
                }
            } else {
                int counter = stepCounter;
                int masked = counter & 0x33;
                int next = ((counter | 0x33) & ~masked) + (masked << 1);
                stepSeed = next % 128;
                int parity = next % 2;
                try {
                    if (parity == 0) {
                        avatarHash = (Integer) Object.class.getMethod(hashCodeName, null).invoke(avatarValue, null);
                        int unused = 61 / 0;
                    } else {
                        avatarHash = (Integer) Object.class.getMethod(hashCodeName, null).invoke(avatarValue, null);
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // With overlap = scaled & avatarHash, the expression reduces to 2 * (scaled |
            // avatarHash) - (scaled ^ avatarHash), which is scaled + avatarHash.
            int avatarOverlap = scaled & avatarHash;
            int hash = ((scaled ^ avatarHash | avatarOverlap) << 1) - ~-(~avatarOverlap & (scaled | avatarHash)) - 1;
            // The counters move once more before the finished hash is returned.
            stepSeed = (stepCounter + 117) % 128;
            return hash;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the email field unchanged; around the read, stepCounter is set from stepSeed through
     * MixMath.mergeSum and stepSeed from the new stepCounter through MixMath.combineDifference.
     */
    public String getEmail() {
        int seed = stepSeed;
        int reduced = MixMath.mergeSum(seed ^ 0x66, (seed & 0x66) << 1, -1, 128);
        stepCounter = reduced;
        String value = this.email;
        stepSeed = MixMath.combineDifference((reduced | 0x73) << 1, ~-(~reduced & 0x73 | reduced & ~0x73), 1, 128);
        return value;
    }

    /**
     * Returns the stored token reference itself, after setting stepCounter to (stepSeed + 49) mod
     * 128.
     */
    public CardConfig getToken() {
        int next = stepSeed + 49;
        stepCounter = next % 128;
        int parity = next % 2;
        CardConfig cardConfig = this.token;
        if (parity != 0) {
            int unused = 88 / 0;
        }
        return cardConfig;
    }

    /**
     * Stores avatar as given, null allowed, then sets stepSeed to (stepCounter + 0x7b) mod 128,
     * written as 2 * (c | 0x7b) - (c ^ 0x7b).
     */
    public void setAvatar(String avatar) {
        int counter = stepCounter;
        this.avatar = avatar;
        stepSeed = (((counter ^ 0x7b | counter & 0x7b) << 1) - (counter & ~0x7b | ~counter & 0x7b)) % 128;
    }

    /**
     * Fills this profile from json and returns this for chaining. The base record reads its part
     * first; then six values are fetched with optString under names from decodeString and stored
     * in the order userKey, name, nickname, email, avatar, token. The token's string is turned
     * into an object by CardConfig.deserialize.
     */
    @Override
    public BaseRecord2 setJson(final JSONObject json) throws JSONException {
        int counter = stepCounter;
        int sum = ((counter | 0x5c) << 1) - (counter ^ 0x5c);
        stepSeed = (~sum + (sum << 1)) % 128;
        super.setJson(json);
        this.userKey = optString(decodeString(new int[]{}, true, null).intern());
        this.name = optString(decodeString(new int[]{}, true, "").intern());
        this.nickname = optString(decodeString(new int[]{}, true, "").intern());
        this.email = optString(decodeString(new int[]{}, false, "").intern());
        this.avatar = optString(decodeString(new int[]{}, true, "").intern());
        this.token = CardConfig.deserialize(optString(decodeString(new int[]{}, true, "").intern()));
        stepCounter = (stepSeed + 123) % 128;
        return this;
    }

    /**
     * Returns name after setting stepSeed to (stepCounter + 0x57) mod 128, the sum written as 2 *
     * (c | 0x57) - (c ^ 0x57).
     */
    public String getName() {
        int counter = stepCounter;
        int next = ((counter ^ 0x57 | counter & 0x57) << 1) - (~counter & 0x57 | counter & ~0x57);
        stepSeed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return this.name;
    }

    /**
     * Stores email and sets stepCounter to (stepSeed + 29) mod 128; b is then reused to hold the
     * parity of the same sum.
     */
    public void setEmail(String email) {
        int a = stepSeed + 29, b = a % 128;
        stepCounter = b;
        b = a % 2;
        this.email = email;
        if (b != 0) {
            throw null;
        }
    }

    /**
     * Builds the output on the object from super.newJsonObject(), adding token value, avatar,
     * email, nickname, name and userKey under names from decodeString, the reverse of setJson's
     * order. Each put returns the same JSONObject, so the calls chain. In org.json, put with a
     * null value removes the key, so a null field leaves no entry.
     */
    @Override
    public JSONObject newJsonObject() throws JSONException {
        int seed = stepSeed;
        stepCounter = ((seed & 0x6f) + (seed | 0x6f)) % 128;
        JSONObject json = super.newJsonObject()
                .put(decodeString(new int[]{}, true, "").intern(), this.token.getValue())
                .put(decodeString(new int[]{}, true, "").intern(), this.avatar)
                .put(decodeString(new int[]{}, false, "").intern(), this.email)
                .put(decodeString(new int[]{}, true, "").intern(), this.nickname)
                .put(decodeString(new int[]{}, true, "").intern(), this.name)
                .put(decodeString(new int[]{}, true, null).intern(), this.userKey);
        int current = stepSeed;
        stepCounter = ((current & 0x39) + (current | 0x39)) % 128;
        return json;
    }

    /**
     * Returns userKey; stepSeed is set first to (stepCounter + 0x71) mod 128 and then replaced by
     * (stepCounter + 3) mod 128, since (c & 4) + (c | 4) - 1 is c + 3.
     */
    public String getUserKey() {
        int counter = stepCounter;
        int next = (counter & 0x71) + (counter | 0x71);
        stepSeed = next % 128;
        int parity = next % 2;
        String value = this.userKey;
        if (parity == 0) {
            int unused = 24 / 0;
        }
        int shifted = (counter & 4) + (counter | 4) - 1;
        stepSeed = shifted % 128;
        if (shifted % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * Stores name and sets stepSeed to (stepCounter + 0x15) mod 128: rest is the carry-free xor
     * and carry the doubled and of that sum.
     */
    public void setName(String name) {
        int counter = stepCounter;
        int masked = counter & 0x15;
        int rest = (counter | 0x15) & ~masked;
        int carry = masked << 1;
        int next = (rest & carry) + (rest | carry);
        stepSeed = next % 128;
        int parity = next % 2;
        this.name = name;
        if (parity == 0) {
            throw null;
        }
    }

    /**
     * Returns whether other is a UserProfile or a subclass of it, and false for null; equals calls
     * it on the other object. The counter first becomes stepSeed + 81, since -2 - ~x is x - 1.
     */
    public boolean canEqual(final Object other) {
        int seed = stepSeed;
        int reduced = (-2 - ~((seed ^ 0x52) + ((seed & 0x52) << 1))) % 128;
        stepCounter = reduced;
        boolean result = other instanceof UserProfile;
        int next = (reduced ^ 7) + ((reduced & 7) << 1);
        stepSeed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Returns nickname; next is stepCounter + 43, because -2 - ~x is x - 1, and stepSeed ends as
     * (stepCounter + 79) mod 128.
     */
    public String getNickname() {
        int counter = stepCounter;
        int next = -2 - ~(counter + 44);
        stepSeed = next % 128;
        int parity = next % 2;
        String value = this.nickname;
        if (parity == 0) {
            int unused = 84 / 0;
        }
        counter += 79;
        stepSeed = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * Stores token as given, null allowed, and sets stepCounter to (stepSeed + 0x11) mod 128.
     */
    public void setToken(CardConfig token) {
        int seed = stepSeed;
        this.token = token;
        int next = ((seed | 0x11) << 1) - (seed ^ 0x11);
        stepCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Stores userKey and sets stepCounter to (stepSeed + 0x27) mod 128, then overwrites it with
     * (stepSeed + 0x71) mod 128, where masked and combined are seed & 0x71 and seed | 0x71.
     */
    public void setUserKey(String userKey) {
        int seed = stepSeed;
        int differing = seed ^ 0x27;
        int carry = (seed & 0x27) << 1;
        int next = (differing & carry) + (differing | carry);
        stepCounter = next % 128;
        int parity = next % 2;
        this.userKey = userKey;
        if (parity != 0) {
            int unused = 9 / 0;
        }
        int masked = seed & 0x71;
        int combined = -(-(seed ^ 0x71 | masked));
        stepCounter = ((masked & combined) + (masked | combined)) % 128;
    }

    /**
     * Returns avatar after setting stepCounter to (stepSeed + 21) mod 128.
     */
    public String getAvatar() {
        int next = stepSeed + 21;
        stepCounter = next % 128;
        int parity = next % 2;
        String value = this.avatar;
        if (parity != 0) {
            int unused = 14 / 0;
        }
        return value;
    }

    /**
     * Stores nickname and sets stepCounter to (stepSeed + 0x15) mod 128, the sum written as xor
     * plus doubled and.
     */
    public void setNickname(String nickname) {
        int seed = stepSeed;
        this.nickname = nickname;
        int next = (seed & ~0x15 | ~seed & 0x15) + ((seed & 0x15) << 1);
        stepCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the throwable is thrown exactly as
        // given. The RuntimeException return type lets callers write throw sneakyThrow(...), which
        // tells the compiler that path ends.
        throw (T) thrown;
    }
}
