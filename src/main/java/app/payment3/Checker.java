/*
 * Decides whether a payment profile has the ids and keys it needs, and records the reason in a
 * Failure value when it does not. getInstance keeps one shared Checker and overwrites its profile
 * and its enabled and paused flags on every call, so those settings belong to the most recent
 * caller. isValid clears the stored failure and runs the checks through hasValidKeys,
 * isProfileValid and resolveCardApp. It reports success only when no failure was recorded, and
 * getValue and getCardApp then return that failure. Every method also rewrites two static
 * integers, stateCode and stateIndex, modulo 128, and in several methods their parity chooses a
 * branch.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;
import a.Context2;

/**
 * Callers share instances through the static instance field that getInstance fills, so a profile
 * or flag set by one caller stays in place for the next.
 */
public final class Checker extends BasePaymentResult {
    /**
     * Static, so one value is shared by every Checker. It starts at 1 and each method recomputes
     * it modulo 128 from stateIndex or from itself; Java's remainder keeps the sign, so a negative
     * intermediate leaves a negative value.
     */
    private static int stateCode = 1;
    private static Checker instance = null;
    private static int stateIndex = 0;
    /**
     * Failure from the most recent isValid run; null means the profile passed. isValid resets it
     * to null before any check, and resolveCardApp only ever assigns PROFILE_INCOMPLETE to it.
     */
    private Failure cardApp;
    /**
     * Its reduced-mode flag selects which ids and keys are required. It may be null, and then both
     * isProfileValid and hasValidKeys return false.
     */
    private Context2 profile;
    /**
     * When set without paused, resolveCardApp requires a complete key set from hasValidKeys.
     */
    private boolean enabled;
    /**
     * When set without enabled, resolveCardApp requires isProfileValid to pass.
     */
    private boolean paused;

    /**
     * Returns whether the profile carries the ids its mode needs. Reduced mode needs a non-blank
     * primary id; full mode needs non-blank primary and secondary ids. A null profile or a null
     * keys object gives false. For example, a full-mode profile with primary "A1" and secondary ""
     * returns false, while the same profile in reduced mode returns true.
     */
    private boolean isProfileValid() {
        int index = stateIndex;
        int flipped = index ^ 59;
        int doubled = (index & 59 | flipped) << 1;
        int negated = -flipped;
        int next = ((doubled | negated) << 1) - (doubled ^ negated);
        stateCode = next % 128;
        if (next % 2 == 0) {
            profile.isReducedMode().booleanValue();
            throw null;
        }
        // A null profile skips this branch and is reported as invalid by the null check further
        // down.
        if (profile != null && profile.isReducedMode()) {
            int code = stateCode;
            int common = code & 57;
            next = common + (code ^ 57 | common);
            stateIndex = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            Context2 current = profile;
            boolean result = false;
            // Reduced mode only needs the primary id.
            if (current != null && current.getKeys() != null) {
                code = stateCode;
                int differing = code & ~85 | ~code & 85;
                int carry = -(-((code & 85) << 1));
                stateIndex = ((differing & carry) + (carry | differing)) % 128;
                if (!isValueBlank(profile.getKeys().getPrimaryId())) {
                    index = stateIndex;
                    common = index & 91;
                    int merged = index ^ 91 | common;
                    stateCode = ((common ^ merged) + ((merged & common) << 1)) % 128;
                    result = true;
                }
            }
            // Reached when the keys object is null or the primary id is blank, so result is still
            // false here.
            if (!result) {
                index = stateIndex;
                int sum = ((index | 122) << 1) - (index ^ 122);
                stateCode = (~sum + (sum << 1)) % 128;
            }
            code = stateCode;
            flipped = code ^ 71;
            next = ((code & 71 | flipped) << 1) - flipped;
            stateIndex = next % 128;
            if (next % 2 != 0) {
                int fault = 40 / 0;
            }
            return result;
        }
        // Full-mode path, which a null profile also takes because the reduced-mode branch needs a
        // non-null profile.
        Context2 current = profile;
        boolean valid = false;
        // Otherwise both the primary and the secondary id are needed.
        if (current != null) {
            index = stateIndex;
            int common = index & 71;
            stateCode = (common + (index ^ 71 | common)) % 128;
            if (current.getKeys() != null) {
                int code = stateCode;
                flipped = code ^ 17;
                doubled = (code & 17 | flipped) << 1;
                negated = -flipped;
                next = ((doubled | negated) << 1) - (doubled ^ negated);
                stateIndex = next % 128;
                if (next % 2 != 0) {
                    isValueBlank(profile.getKeys().getPrimaryId());
                    throw null;
                }
                // The secondary id is checked only after the primary id passes, so a blank primary
                // id returns false without reading the secondary.
                if (!isValueBlank(profile.getKeys().getPrimaryId())) {
                    index = stateIndex;
                    next = ((index | 117) << 1) - (index ^ 117);
                    stateCode = next % 128;
                    if (next % 2 == 0) {
                        isValueBlank(profile.getKeys().getSecondaryId());
                        throw null;
                    }
                    if (!isValueBlank(profile.getKeys().getSecondaryId())) {
                        int sum = stateCode + 66;
                        stateIndex = (~sum + (sum << 1)) % 128;
                        valid = true;
                    }
                }
            }
        }
        // Covers a null profile, null keys, or a blank primary or secondary id.
        if (!valid) {
            int code = stateCode;
            stateIndex = ((code & 101) + (code | 101)) % 128;
        }
        index = stateIndex;
        next = (index & 100) + (index | 100) - 1;
        stateCode = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return valid;
    }

    /**
     * Creates the shared instance on first use. On every call it replaces that instance's profile
     * and both flags, so a second caller's arguments overwrite the first caller's. The cardApp
     * stored by an earlier isValid call is left untouched until isValid runs again.
     */
    public static Checker getInstance(Context2 profile, boolean enabled, boolean paused) {
        int code = stateCode;
        int common = code & 11;
        stateIndex = (((code | 11) & ~common) + (common << 1)) % 128;
        if (instance == null) {
            instance = new Checker();
            int sum = stateCode + 74;
            stateIndex = (~sum + (sum << 1)) % 128;
        }
        // These setters run whether or not the instance was just created, so an existing instance
        // also picks up the new arguments.
        instance.setProfile(profile);
        instance.setEnabled(enabled);
        instance.setPaused(paused);
        Checker result = instance;
        code = stateCode;
        int next = ((code | 5) << 1) - (code ^ 5);
        stateIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Treats null and the empty string as blank. Any other string, including one made only of
     * spaces, counts as present, so " " returns false and "" returns true.
     */
    private boolean isValueBlank(String value) {
        int code = stateCode;
        stateIndex = Arithmetic.BitOps.addMod(code ^ 90, (code & 90) << 1, 1, 128);
        boolean blank = true;
        // The null test comes first so that isEmpty is never called on null.
        if (value != null) {
            code += 9;
            stateIndex = code % 128;
            if (code % 2 != 0) {
                value.isEmpty();
                throw null;
            }
            if (!value.isEmpty()) {
                code = stateCode;
                int common = code & 35;
                int merged = -(-(code ^ 35 | common));
                stateIndex = (((common | merged) << 1) - (merged ^ common)) % 128;
                blank = false;
            }
        }
        if (blank) {
            code = stateCode;
            stateIndex = Arithmetic.BitOps.addMod(code ^ 2, (code & 2) << 1, 1, 128);
        }
        int index = stateIndex;
        int next = ((index | 80) << 1) - (index ^ 80) - 1;
        stateCode = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return blank;
    }

    /**
     * Returns cardApp after possibly setting it to PROFILE_INCOMPLETE. That happens when enabled
     * is set without paused and the key set is incomplete, or when paused is set without enabled
     * and the profile is invalid. With both flags set, neither assignment happens here, because
     * isValid already handles that combination. With neither flag set, nothing is checked. It
     * never clears cardApp, so it relies on isValid having reset it.
     */
    private Failure resolveCardApp() {
        int index = stateIndex;
        stateCode = ((index & 39) + (index | 39)) % 128;
        if (enabled) {
            int flipped = index ^ 59;
            int doubled = (index & 59 | flipped) << 1;
            int negated = -flipped;
            stateCode = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
            // The key check runs whenever enabled is set, but its result only matters when paused
            // is false.
            if (!hasValidKeys()) {
                int code = stateCode;
                int common = code & 25;
                int updated = (common + (code ^ 25 | common)) % 128;
                stateIndex = updated;
                if (!paused) {
                    common = updated & 59;
                    int doubledSum = (updated ^ 59 | common) << 1;
                    int negatedSum = -((updated | 59) & ~common);
                    int next = (doubledSum & negatedSum) + (doubledSum | negatedSum);
                    stateCode = next % 128;
                    if (next % 2 == 0) {
                        cardApp = Failure.PROFILE_INCOMPLETE;
                        throw null;
                    }
                    cardApp = Failure.PROFILE_INCOMPLETE;
                }
            }
        }
        // The first block needs paused to be false and this one needs enabled to be false, so at
        // most one of them assigns a failure.
        if (paused) {
            stateIndex = (stateCode + 39) % 128;
            // isProfileValid runs whenever paused is set, but a failure is recorded only if
            // enabled is false.
            if (!isProfileValid()) {
                int current = stateIndex;
                int common = current & 79;
                stateCode = Arithmetic.BitOps.subtractMod(~common & (current | 79), ~-(-(common << 1)), 1, 128);
                if (!enabled) {
                    current += 23;
                    stateCode = current % 128;
                    if (current % 2 == 0) {
                        cardApp = Failure.PROFILE_INCOMPLETE;
                        int fault = 93 / 0;
                    } else {
                        cardApp = Failure.PROFILE_INCOMPLETE;
                    }
                }
            }
        }
        // Reads the field instead of a local, so the value returned is whatever cardApp holds
        // after both blocks.
        Failure result = cardApp;
        index = stateIndex;
        int next = (index ^ 41) - ~((index & 41) << 1) - 1;
        stateCode = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Checks that the keys object exists and that each required key is non-blank, testing them in
     * order and stopping at the first blank one. Full mode, which a null profile also takes, needs
     * the root, session, mac, encryption, signing and exchange keys; reduced mode needs only the
     * first four. For example, a reduced profile with those four keys but no signing key returns
     * true, while the same keys in full mode return false.
     */
    private boolean hasValidKeys() {
        int code = stateCode;
        stateIndex = ((code & 37) + (code | 37)) % 128;
        // A null profile is treated as full mode and fails the null check below.
        boolean reduced = profile != null && profile.isReducedMode();
        if (!reduced) {
            Context2 current = profile;
            if (current != null) {
                code = stateCode;
                stateIndex = (((code ^ 27 | code & 27) << 1) - (~code & 27 | code & ~27)) % 128;
                if (current.getKeys() != null) {
                    code = stateCode;
                    stateIndex = (((code | 67) << 1) - (code ^ 67)) % 128;
                    if (!isValueBlank(profile.getKeys().getRootKey())) {
                        int index = stateIndex;
                        stateCode = ((index ^ 95) + ((index & 95) << 1)) % 128;
                        if (!isValueBlank(profile.getKeys().getSessionKey())) {
                            code = stateCode;
                            stateIndex = ((code ^ 35) + ((code & 35) << 1)) % 128;
                            if (!isValueBlank(profile.getKeys().getMacKey())) {
                                index = stateIndex;
                                int flipped = index ^ 13;
                                int carry = (index & 13) << 1;
                                stateCode = ((flipped & carry) + (carry | flipped)) % 128;
                                if (!isValueBlank(profile.getKeys().getEncryptionKey())) {
                                    code = stateCode;
                                    int common = code & 19;
                                    int doubled = (code ^ 19 | common) << 1;
                                    int negated = -((code | 19) & ~common);
                                    stateIndex = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
                                    if (!isValueBlank(profile.getKeys().getSigningKey())) {
                                        code = stateCode;
                                        int next = (code & 122) + (code | 122) - 1;
                                        stateIndex = next % 128;
                                        if (next % 2 != 0) {
                                            isValueBlank(profile.getKeys().getExchangeKey());
                                            throw null;
                                        }
                                        if (!isValueBlank(profile.getKeys().getExchangeKey())) {
                                            code = stateCode;
                                            stateIndex = ((code & ~103 | ~code & 103) + ((code & 103) << 1)) % 128;
                                            code = stateCode;
                                            stateIndex = Arithmetic.BitOps.addMod(code ^ 30, (code & 30) << 1, 1, 128);
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Any null profile, null keys object or blank full-mode key falls through to here.
            stateIndex = (stateCode + 11) % 128;
            code = stateCode;
            stateIndex = Arithmetic.BitOps.addMod(code ^ 30, (code & 30) << 1, 1, 128);
            return false;
        }
        // Reduced mode only needs the first four keys.
        code = stateCode;
        int common = code & 3;
        int next = common + (code ^ 3 | common);
        stateIndex = next % 128;
        boolean present;
        if (next % 2 != 0) {
            Context2 current = profile;
            int fault = 18 / 0;
            present = current != null;
        } else {
            present = profile != null;
        }
        // present is true exactly when profile is non-null, whichever branch set it; the getKeys
        // test is evaluated only then.
        if (present && profile.getKeys() != null) {
            code = stateCode;
            int differing = code & ~101 | ~code & 101;
            int carry = (code & 101) << 1;
            stateIndex = (((differing | carry) << 1) - (carry ^ differing)) % 128;
            if (!isValueBlank(profile.getKeys().getRootKey())) {
                code = stateCode;
                next = (code & 81) + (code | 81);
                stateIndex = next % 128;
                if (next % 2 != 0) {
                    isValueBlank(profile.getKeys().getSessionKey());
                    throw null;
                }
                if (!isValueBlank(profile.getKeys().getSessionKey())) {
                    code = stateCode;
                    int both = code & 121;
                    next = ((code | 121) & ~both) - ~(both << 1) - 1;
                    stateIndex = next % 128;
                    boolean macBlank;
                    if (next % 2 != 0) {
                        macBlank = isValueBlank(profile.getKeys().getMacKey());
                        int fault = 41 / 0;
                    } else {
                        macBlank = isValueBlank(profile.getKeys().getMacKey());
                    }
                    // Short-circuit evaluation reads the encryption key only when the mac key is
                    // present.
                    if (!macBlank && !isValueBlank(profile.getKeys().getEncryptionKey())) {
                        int index = stateIndex;
                        int shared = index & 89;
                        stateCode = (shared + (index ^ 89 | shared)) % 128;
                        stateIndex = (stateCode + 21) % 128;
                        return true;
                    }
                }
            }
        }
        // Reached when a reduced-mode profile has null keys or lacks one of its four keys.
        code = stateCode;
        int sum = (code ^ 74) + ((code & 74) << 1);
        stateIndex = (~sum + (sum << 1)) % 128;
        stateIndex = (stateCode + 21) % 128;
        return false;
    }

    public boolean isPaused() {
        int next = stateIndex + 15;
        stateCode = next % 128;
        int parity = next % 2;
        boolean value = paused;
        if (parity == 0) {
            int fault = 43 / 0;
        }
        return value;
    }

    /**
     * Returns the stored profile, which a later getInstance call may have replaced since this
     * checker last ran isValid.
     */
    public Context2 getProfile() {
        int index = stateIndex;
        Context2 value = profile;
        stateCode = (index + 1) % 128;
        return value;
    }

    @Override
    public boolean isValid() {
        int index = stateIndex;
        int common = index & 51;
        int merged = index ^ 51 | common;
        int next = (common & merged) + (common | merged);
        stateCode = next % 128;
        if (next % 2 == 0) {
            cardApp = null;
            throw null;
        }
        // Cleared first so that a failure from an earlier run cannot carry into this result.
        cardApp = null;
        boolean rejected = false;
        if (paused && enabled) {
            index += 41;
            stateCode = index % 128;
            if (!hasValidKeys()) {
                next = stateIndex + 115;
                stateCode = next % 128;
                if (next % 2 == 0) {
                    isProfileValid();
                    throw null;
                }
                // isProfileValid is tried only after the key check fails, so either check passing
                // is enough to avoid this rejection.
                if (!isProfileValid()) {
                    cardApp = Failure.PROFILE_INCOMPLETE;
                    int current = stateIndex;
                    int both = current & 93;
                    stateCode = Arithmetic.BitOps.subtractMod(both, ~(current ^ 93 | both), 1, 128);
                    rejected = true;
                }
            }
        }
        // Skipped after the combined-flag rejection so that resolveCardApp cannot replace that
        // failure. When both flags are set and either check passed, resolveCardApp assigns nothing
        // and cardApp stays null.
        if (!rejected) {
            cardApp = resolveCardApp();
            int current = stateIndex;
            stateCode = ((current & 83) + (current | 83)) % 128;
        }
        boolean valid;
        // The boolean result depends only on whether a failure was recorded.
        if (cardApp == null) {
            int current = stateIndex;
            int flipped = current ^ 3;
            int carry = -(-((current & 3) << 1));
            stateCode = ((flipped & carry) + (carry | flipped)) % 128;
            valid = true;
        } else {
            stateIndex = (stateCode + 119) % 128;
            valid = false;
        }
        int code = stateCode;
        int differing = code & ~79 | ~code & 79;
        int carry = (code & 79) << 1;
        stateIndex = (((differing | carry) << 1) - (carry ^ differing)) % 128;
        return valid;
    }

    @Override
    public Object getValue() {
        int index = stateIndex;
        int flipped = index ^ 125;
        int doubled = (index & 125 | flipped) << 1;
        int negated = -flipped;
        stateCode = ((doubled & negated) + (doubled | negated)) % 128;
        Object value = getCardApp();
        index = stateIndex;
        int common = index & 43;
        int merged = -(-(index ^ 43 | common));
        stateCode = ((common ^ merged) + ((merged & common) << 1)) % 128;
        return value;
    }

    /**
     * Replacing the profile does not reset cardApp, so getCardApp keeps reporting the old result
     * until isValid runs again.
     */
    public void setProfile(Context2 profile) {
        int index = stateIndex;
        this.profile = profile;
        stateCode = Arithmetic.BitOps.subtractMod(index & ~9 | ~index & 9, ~((index & 9) << 1), 1, 128);
    }

    /**
     * Changes only the flag; the stored failure is not recomputed until the next isValid call.
     */
    public void setPaused(boolean paused) {
        int index = stateIndex;
        int doubled = (index ^ 9 | index & 9) << 1;
        int negated = -(~index & 9 | index & ~9);
        int code = ((doubled & negated) + (negated | doubled)) % 128;
        stateCode = code;
        this.paused = paused;
        int next = (code & ~109 | ~code & 109) + ((code & 109) << 1);
        stateIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    public boolean isEnabled() {
        int code = stateCode;
        int common = code & 89;
        int merged = -(-(code | 89));
        int next = (common & merged) + (common | merged);
        stateIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        boolean value = enabled;
        common = code & 121;
        merged = -(-(code ^ 121 | common));
        next = ((common | merged) << 1) - (merged ^ common);
        stateIndex = next % 128;
        if (next % 2 != 0) {
            int fault = 94 / 0;
        }
        return value;
    }

    /**
     * Returns the field that isValid sets: null before the first check and after a passing one,
     * and PROFILE_INCOMPLETE after a failing one.
     */
    public Failure getCardApp() {
        int index = stateIndex;
        Failure cardApp = this.cardApp;
        int common = index & 77;
        int next = ((index | 77) & ~common) + (common << 1);
        stateCode = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return cardApp;
    }

    /**
     * Like the other setters, it does not recompute cardApp, so isValid must run again for the new
     * flag to take effect.
     */
    public void setEnabled(boolean enabled) {
        int index = stateIndex;
        this.enabled = enabled;
        int doubled = (index ^ 87 | index & 87) << 1;
        int negated = -(index & ~87 | ~index & 87);
        stateCode = ((doubled & negated) + (doubled | negated)) % 128;
    }
}
