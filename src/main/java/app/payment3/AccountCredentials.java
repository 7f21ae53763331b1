/*
 * Holds an account id and auth token pair, compares and hashes it by both fields, and serialises
 * it to a two-key JSON object. Equality and hashing fetch each field through its getter, then call
 * an Object method, looked up by a name from decode, on the field value. The static counters
 * opIndex and opState are shared by every instance and static method, and most calls rewrite them.
 * Their parity then picks which branch the next call takes. Exceptions thrown by reflective calls
 * are unwrapped to their cause and rethrown unchecked through rethrow.
 */
package app.payment3;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class AccountCredentials extends BaseRecord2 {

    private static final String keyLabel = null;
    private static final String tagLabel = null;
    /**
     * Used as the XOR mask in decode; only its low 16 bits survive the cast to char.
     */
    private static long serialVersionUid = 3198520668806202697L;
    private String accountId;
    private String authToken;
    /**
     * Kept in the range 0..127 by the modulo on each update; the parity of these counters chooses
     * branches throughout the class.
     */
    private static int opIndex;
    private static int opState = 1;

    public AccountCredentials() {
    }

    public AccountCredentials(String accountId, String authToken) {
        this.accountId = accountId;
        this.authToken = authToken;
    }

    /**
     * Treats the first char as a seed and rebuilds the remaining chars, so the result is one char
     * shorter than the input; for example, with seed 5, the char at position 2 becomes tag[2] ^ 10
     * ^ mask.
     */
    private static String decode(final String appid) {
        final char[] tag = appid != null ? appid.toCharArray() : null;
        final char keySeed = tag[0];
        final char[] keyRet = new char[tag.length - 1];
        opIndex = (opState + 15) % 128;
        for (int a = 1; a < tag.length; ) {
            int check = opState + 53;
            opIndex = check % 128;
            // Nothing inside the loop changes opState, so the same branch is taken on every pass.
            if (check % 2 != 0) {
                keyRet[a] = (char) ((tag[a] & (a >>> keySeed)) ^ (serialVersionUid));
                a += 66;
            } else {
                keyRet[a - 1] = (char) (tag[a] ^ a * keySeed ^ (serialVersionUid));
                a++;
            }
        }
        return new String(keyRet);
    }

    /**
     * Compares accountId first and then authToken; a null field equals only a null field, and
     * non-null values are compared by reflectively invoking a one-argument Object method on this
     * side's value with the other side's value.
     */
    @Override
    public boolean equals(final Object o) {
        try {
            if (o == this) return true;
            if (!(o instanceof AccountCredentials)) return false;
            AccountCredentials other = (AccountCredentials) o;
            // Calling canEqual on the other object keeps equality symmetric when a subclass
            // narrows what it accepts; if it refuses, the result follows the parity of opIndex +
            // 33.
            if (!other.canEqual((Object) this)) {
                int check = opIndex + 33;
                opState = check % 128;
                return check % 2 == 0;
            }
            final Object this$accountId = this.getAccountId();
            final Object other$accountId = other.getAccountId();
            if (this$accountId == null) {
                opIndex = (opState + 83) % 128;
                if (other$accountId != null) return false;
            } else if (this$accountId != null) {
                opIndex = (opState + 73) % 128;
                try {
                    final Method methodsition =
                            java.lang.Object.class.getMethod(decode("").intern(), new Class[]{java.lang.Object.class});
                    if (!(Boolean) methodsition.invoke(this$accountId, new Object[]{other$accountId})) return false;
                } catch (Throwable t) {
                    // Reflection wraps the invoked method's exception, so the cause is thrown to
                    // surface the original error.
                    if (t.getCause() != null) throw t.getCause();
                    else throw t;
                }
            }
            final Object this$authToken = this.getAuthToken();
            final Object other$authToken = other.getAuthToken();
            if (this$authToken == null) {
                opIndex = (opState + 29) % 128;
                return other$authToken == null;
            } else {

                opState = (opIndex + 71) % 128;
                try {
                    final Method methodsition =
                            java.lang.Object.class.getMethod(decode("").intern(), new Class[]{java.lang.Object.class});
                    return (Boolean) methodsition.invoke(this$authToken, new Object[]{other$authToken});
                } catch (Throwable t) {
                    if (t.getCause() != null) throw t.getCause();
                    else throw t;
                }
            }
        } catch (Throwable undeclared) {
            // Lets checked throwables from reflection leave this method even though it declares
            // none.
            throw rethrow(undeclared);
        }
    }

    /**
     * Folds both field hashes with prime 59 from a start of 1, using 43 for a null field; with
     * both fields null this gives (1 * 59 + 43) * 59 + 43 = 6061.
     */
    @Override
    public int hashCode() {
        try {
            final int PRIME = 59;
            int result = 1;
            final Object $accountId = this.getAccountId();
            int accountHash;
            if ($accountId == null) {
                accountHash = 43;
            } else {
                int check = opIndex + 77;
                opState = check % 128;
                try {
                    final Method methodsition = java.lang.Object.class
                            .getMethod(decode("").intern(), (Class<?>[]) null);
                    if (check % 2 == 0) {
                        ((Integer) methodsition.invoke($accountId, (Object[]) null)).intValue();
                        throw null;
                    }
                    accountHash = (Integer) methodsition.invoke($accountId, (Object[]) null);
                } catch (Throwable t) {
                    if (t.getCause() != null) throw t.getCause();
                    else throw t;
                }
            }
            // The account hash is folded in before the token hash, so swapping the two field
            // values generally changes the result.
            result = result * PRIME + accountHash;
            final Object $authToken = this.getAuthToken();
            int authHash = 43;
            if ($authToken == null) {
                opState = (opIndex + 81) % 128;
            } else {
                try {
                    final Method methodsition =
                            java.lang.Object.class.getMethod(decode("").intern(), (Class<?>[]) null);
                    authHash = (Integer) methodsition.invoke($authToken, (Object[]) null);
                } catch (Throwable t) {
                    if (t.getCause() != null) throw t.getCause();
                    else throw t;
                }
            }
            return result * PRIME + authHash;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Like the other accessors, it advances the shared counters before or after touching the
     * field.
     */
    public String getAccountId() {
        int check = opIndex + 117;
        opState = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        return this.accountId;
    }

    public void setAccountId(final String accountId) {
        int check = opIndex + 27;
        opState = check % 128;
        this.accountId = accountId;
        if (check % 2 == 0) {
            throw null;
        }
        opIndex = (opState + 95) % 128;

    }

    public String getAuthToken() {
        int check = opState + 93;
        opIndex = check % 128;
        String token = this.authToken;
        if (check % 2 != 0) {
            int fault = 29 / 0;
        }
        return token;
    }

    /**
     * Accepts any AccountCredentials, including subclasses; equals relies on it to decide whether
     * a subclass may compare as equal.
     */
    public boolean canEqual(final Object other) {
        int check = opState + 21;
        opIndex = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
        boolean result = other instanceof AccountCredentials;
        opIndex = (opState + 61) % 128;
        return result;
    }

    public void setAuthToken(final String authToken) {
        int check = opState + 53;
        opIndex = check % 128;

        this.authToken = authToken;
        if (check % 2 != 0) {
            int fault = 53 / 0;
        }
    }

    /**
     * Puts the token and the id under two keys taken from decode; JSONObject.put returns the same
     * object, so the calls chain, and a null field value leaves its key out.
     */
    @Override
    public JSONObject newJsonObject() throws JSONException {
        JSONObject result = new JSONObject().put(decode("").intern(), this.authToken).put(decode("")
                .intern(), this.accountId);
        int check = opState + 15;
        opIndex = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
        return result;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable propagates unchanged,
        // and the declared return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
