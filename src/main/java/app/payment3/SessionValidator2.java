/*
 * Checks a status byte buffer held by BaseResult. isSupported records REJECTED for a non-zero
 * status, and MISMATCH for an empty value or one whose lookup under CODE differs from a decrypted
 * constant. Otherwise it leaves status null, the only case in which it can return true.
 * getInstance shares one instance and swaps in new data on every call, so a caller must read its
 * result before the next getInstance.
 */
package app.payment3;

public final class SessionValidator2 extends BaseResult {

    private static int shiftKey = 47;
    private static SessionValidator2 instance;
    private PaymentStatus status;

    private static final String NULL_TEXT = null;
    private static final byte ZERO = 0;
    private static final byte CODE = 7;

    private static int counterA;
    private static int counterB = 1;

    // Shifts each character, then optionally rotates and reverses the result.
    private static String decrypt(String input, int rotate, int limit, boolean shuffle, int salt) {
        Object chars = input;
        if (input != null) {
            int next = counterA + 13;
            counterB = next % 128;
            if (next % 2 == 0) {
                input.toCharArray();
                throw null;
            }
            chars = input.toCharArray();
        }
        final char[] source = (char[]) chars;
        char[] arr = new char[limit];
        int i = 0;

        while (i < limit) {
            int next = counterB + 1;
            counterA = next % 128;
            if (next % 2 != 0) {
                arr[i] = (char) ((arr[i] = (char) (rotate >> source[i])) << shiftKey);
                i += 118;
                continue;
            }

            // Each character becomes the source character plus rotate minus shiftKey; for 'a'
            // (97), with rotate 99 and shiftKey 47, that gives 149.
            arr[i] = (char)((arr[i] = (char)(source[i] + rotate)) - shiftKey);
            i++;
        }

        if (salt > 0) {
            counterB = (counterA + 79) % 128;
            char[] buffer = new char[limit];
            System.arraycopy(arr, 0, buffer, 0, limit);
            // A positive salt rotates the array left by salt places: for limit 5 and salt 2,
            // elements 2 to 4 move to the front and 0 to 1 to the end. salt must not exceed limit.
            int overlap = limit - salt;
            System.arraycopy(buffer, 0, arr, overlap, salt);
            System.arraycopy(buffer, salt, arr, 0, overlap);
        }

        if (shuffle) {
            final char[] narr = new char[limit];
            int j = 0;
            while (j < limit) {
                int current = counterA;
                int next = current + 125;
                counterB = next % 128;
                if (next % 2 == 0) {
                    narr[j] = arr[(limit << j) / 0];
                    j += 106;
                } else {
                    // The shuffle pass copies arr into narr in reverse order.
                    narr[j] = arr[limit - j - 1];
                    j++;
                }
                current += 7;
                counterB = current % 128;
            }
            arr = narr;
        }
        return new String(arr);
    }

    @Override
    public boolean isSupported() {
        // status is cleared first so a result from earlier data cannot carry over into this check.
        status = null;
        byte code = reader.readStatus(data);
        boolean fallback = true;

        if (code != 0) {
            int next = counterA + 95;
            counterB = next % 128;
            if (next % 2 == 0) {
                status = PaymentStatus.REJECTED;
                throw null;
            }
            status = PaymentStatus.REJECTED;
        } else if (reader.readLength(data) == 0 || !ByteOps.lookup(reader.readValue(data), CODE).equals(decrypt("", 99, 1, true, 1).intern())) {
            status = PaymentStatus.MISMATCH;
        }

        PaymentStatus current = status;
        boolean valid = false;
        if (current == null) {
            int next = counterB + 113;
            int low = next % 128;
            counterA = low;
            valid = next % 2 != 0 ? false : fallback;
            low += 43;
            counterB = low % 128;
        }
        return valid;
    }

    @Override
    public Object getValue() {
        // Returns the same PaymentStatus that getState gives, typed as Object.
        counterA = (counterB + 107) % 128;
        PaymentStatus value = getState();
        counterA = (counterB + 39) % 128;
        return value;
    }

    public PaymentStatus getState() {
        int next = counterB + 99;
        int low = next % 128;
        counterA = low;
        if (next % 2 != 0) {
            throw null;
        }
        final PaymentStatus status = this.status;
        low += 101;
        counterB = low % 128;
        return status;
    }

    public static SessionValidator2 getInstance(byte[] s) {
        int next = counterB + 41;
        counterA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // The instance is created once and then shared by every caller, with setData replacing its
        // data on each call.
        if (instance == null) {
            instance = new SessionValidator2();
            counterB = (counterA + 81) % 128;
        }
        instance.setData(s);
        return instance;
    }
}
