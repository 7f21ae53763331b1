/*
 * Keeps one shared token in a lazily created singleton that extends FileEntry. Every getInstance
 * call overwrites the token. isSupported returns false for a null token and true for an empty one.
 * Any other token must fully match a pattern decoded by decodeText. getValue and getAppInfo ignore
 * the token and return the fixed Failure constant BAD_PAN_EXPIRY_DATE_FORMAT. Every method also
 * steps the shared static state and counter values.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;

public final class TokenSession extends FileEntry {
    private String token;
    public static final int MAX_RETRY = 4;
    /**
     * Seeds both the CharShuffler mask and the per-character mixing in decodeText.
     */
    private static long key = 494695423608315557L;
    private static TokenSession instance;
    // control-flow counters
    private static int state = 1;
    private static int counter = 0;

    private TokenSession() {

    }

    /**
     * Holders of the instance all see the token from the latest call, because there is only one
     * instance.
     */
    public static TokenSession getInstance(String token) {
        int next = counter + 27;
        state = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        if (instance == null) {
            instance = new TokenSession();
            state = (counter + 51) % 128;
        }
        instance.setToken(token);
        TokenSession session = instance;
        state = (counter + 39) % 128;
        return session;
    }

    /**
     * Shuffles the chars by key, then XORs each char from index 4 onward with one of the first
     * four chars and with (i-4)*key. The cast to char keeps only the low 16 bits of that long
     * value.
     */
    private static String decodeText(String input) {
        char[] chars = null;
        if (input != null) {
            int next = counter + 63;
            state = next % 128;
            if (next % 2 == 0) {
                input.toCharArray();
                throw null;
            }
            chars = input.toCharArray();
        }
        chars = CharShuffler.shuffleByMask(key, chars);
        int i = 4;
        while (i < chars.length) {
            int next = counter + 47;
            state = next % 128;
            if (next % 2 == 0) {
                chars[i] = (char) (chars[i] & chars[i + 3] | (i - 5 | key));
                i += 36;
                continue;
            }
            chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * key);
            i++;
        }
        // The first four chars act only as mixing keys and are dropped. For example, 10 input
        // chars yield a 6-char result, so the input needs at least four chars.
        input = new String(chars, 4, chars.length - 4);
        int next = state + 19;
        counter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return input;
    }

    @Override
    public boolean isSupported() {
        int start = counter;
        boolean check = true;
        int next = start + 77;
        state = next % 128;
        if (next % 2 == 0) {
            String current = token;
            int trap = 40 / 0;
            if (current == null) {
                state = (counter + 113) % 128;
                check = false;
                counter = (state + 31) % 128;
                return check;
            }
        } else if (token == null) {
            state = (counter + 113) % 128;
            check = false;
            counter = (state + 31) % 128;
            return check;
        }
        next = start + 29;
        state = next % 128;
        if (next % 2 == 0) {
            token.isEmpty();
            throw null;
        }
        // An empty token skips the pattern test, and check stays true.
        if (!token.isEmpty()) {
            next = counter + 27;
            state = next % 128;
            boolean trap = next % 2 == 0;
            String current = token;
            // The pattern is decoded again on every call. String.matches requires the whole token
            // to match, not just a part of it.
            String pattern = decodeText("").intern();
            if (trap) {
                current.matches(pattern);
                throw null;
            }
            if (!current.matches(pattern)) {
                state = (counter + 113) % 128;
                check = false;
            } else {
                counter = (state + 81) % 128;
            }
        } else {
            counter = (state + 81) % 128;
        }
        counter = (state + 31) % 128;
        return check;
    }

    @Override
    public Object getValue() {
        int next = state + 45;
        counter = next % 128;
        int parity = next % 2;
        // Returns the same constant that getAppInfo returns.
        Failure failure = getAppInfo();
        if (parity != 0) {
            int trap = 4 / 0;
        }
        return failure;
    }

    public Failure getAppInfo() {
        state = (counter + 29) % 128;
        // The token is not read, so the result is the same for any token.
        Failure failure = Failure.BAD_PAN_EXPIRY_DATE_FORMAT;
        int next = state + 85;
        counter = next % 128;
        if (next % 2 != 0) {
            int trap = 39 / 0;
        }
        return failure;
    }

    public void setToken(String token) {
        int next = counter = (state + 75) % 128;
        // The token is stored as given. A null token makes isSupported return false.
        this.token = token;
        next += 31;
        state = next % 128;
        if (next % 2 == 0) {
            int trap = 63 / 0;
        }
    }
}
