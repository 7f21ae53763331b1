/*
 * Holds one card enrollment request: a byte array payload and an EnrollmentCard, plus a fixed list
 * of three CardModel values and the result callback that the constructor hands to BaseEntry
 * setters. equals and hashCode compare the payload by content and reach the card through
 * reflective calls on Object methods whose names transformChars builds. Every method also steps
 * the two shared static fields counter and state modulo 128, and some branches end in an exception
 * depending on their parity. The outcome of a call can therefore depend on which methods of this
 * class ran before it. No instance field is written after construction.
 */
package app.payment3;

import java.lang.reflect.Method;
import java.util.Arrays;

import arith.ModArith;
import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.usecase.enrollment.add.card.model.EnrollmentCard;

public class CardEnrollmentRequest extends BaseEntry {
    /**
     * Subtracted from every character in transformChars after the key is added.
     */
    private static int shift = 59;
    /**
     * Shared by all instances and threads; updates of the form (other + constant) % 128 keep it
     * within 0..127.
     */
    private static int counter = 1;
    private static int state;
    /**
     * Holds the caller's array reference as passed to the constructor, so later changes to that
     * array show through getData and equals.
     */
    private byte[] data;
    private EnrollmentCard card3;

    /**
     * Returns the stored reference itself, not a copy.
     */
    public byte[] getData() {
        state = (counter + 87) % 128;
        return this.data;
    }

    // Decodes an obfuscated string: shifts each char, rotates the result and optionally reverses it
    private static String transformChars(String input, int key, int wing,
                                         boolean mode, int bits) {
        char[] chars = null;
        if (input != null) {
            chars = input.toCharArray();
            counter = (state + 23) % 128;

        }
        // Each output char is input char + key - shift, wrapping at 16 bits, so input must hold at
        // least wing chars; for example 'a' (97) with key 10 gives 97 + 10 - 59 = 48, which is
        // '0'.
        char[] output = new char[wing];
        for (int i = 0; i < wing; ++i) {
            output[i] = (char) (chars[i] + key);
            output[i] -= shift;

        }

        if (bits > 0) {
            char[] copy = new char[wing];
            System.arraycopy(output, 0, copy, 0, wing);
            // Rotates right by split places: with wing 6 and bits 4, "ABCDEF" becomes "EFABCD";
            // bits above wing would make split negative and arraycopy would throw.
            int split = wing - bits;
            System.arraycopy(copy, 0, output, split, bits);
            System.arraycopy(copy, bits, output, 0, split);
        }
        // When mode is set, the rotated chars are reversed as a final step.
        if (mode) {
            state = (counter + 29) % 128;
            char[] reversed = new char[wing];
            for (int i = 0; i < wing; i++) {
                reversed[i] = output[wing - i - 1];
            }
            output = reversed;
        }
        return new String(output);
    }

    /**
     * Returns the card stored by the constructor; null is possible and is handled by equals and
     * hashCode.
     */
    public EnrollmentCard getCard3() {
        counter = (state + 67) % 128;
        EnrollmentCard card3=this.card3;
        state = (counter + 15) % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return card3;
    }

    /**
     * equals calls this on the other object with this as argument, so both sides must accept each
     * other's type.
     */
    public boolean isSameType(Object object) {
        counter = (state + 81) % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return object instanceof CardEnrollmentRequest;
    }

    @Override
    public boolean equals(Object object) {
        state = (counter + 17) % 128;
        if (state % 2 != 0) {
            throw null;
        }
        // Identity short-circuits before any field is read.
        if (object == this) {
            counter = (state + 17) % 128;
            if (counter % 2 == 0) {
                throw null;
            }
            return true;
        }
        if (!(object instanceof CardEnrollmentRequest)) {
            state = (counter + 65) % 128;
            if (state % 2 != 0) {
                throw null;
            }
            return false;
        }
        CardEnrollmentRequest cardEnrollmentRequest = (CardEnrollmentRequest) object;
        // The payload is compared only after the other object has confirmed that it accepts this
        // one.
        if (!cardEnrollmentRequest.isSameType(this)) {
            counter = (state + 37) % 128;
            state = (counter + 99) % 128;
            return false;

        }

        // Arrays.equals compares contents, and two null payloads count as equal.
        if (!Arrays.equals(this.getData(), cardEnrollmentRequest.getData())) {
            counter = (state + 123) % 128;
            state = (counter + 21) % 128;
            return false;

        }

        EnrollmentCard enrollmentCard = this.getCard3();
        EnrollmentCard enrollmentCard2 = cardEnrollmentRequest.getCard3();
        // When both cards are null the requests are equal; when only this card is null, control
        // drops to the false return below.
        if (enrollmentCard == null) {
            counter = (state + 69) % 128;
            if (counter % 2 == 0) {
                throw null;
            }
            if (enrollmentCard2 == null) {
                state = (counter + 119) % 128;
                if (state % 2 != 0) {
                    throw null;
                }
                return true;
            }

            state = (counter + 105) % 128;
        } else {
            state = (counter + 31) % 128;
            Object[] objectArray = new Object[]{enrollmentCard2};
            Class clazz = Object.class;
            boolean equal;

            try {
                // Looks up a one-argument method on Object by a computed name and invokes it on
                // this card with the other card; its Boolean result decides equality.
                Method method = clazz.getMethod(transformChars("", 167, 6, false, 4).intern(), Object.class);
                equal = (Boolean) method.invoke((Object) enrollmentCard, objectArray);
            } catch (Throwable throwable) {
                // Invocation wraps the called method's exception in InvocationTargetException, so
                // its cause is unwrapped and rethrown unchanged.
                Throwable throwable2 = throwable.getCause();
                if (throwable2 != null) {
                    throw sneakyThrow(throwable2);
                }
                throw sneakyThrow(throwable);
            }
            if (equal) {
                state = (counter + 119) % 128;
                if (state % 2 != 0) {
                    throw null;
                }
                return true;
            }
        }
        counter = (state + 117) % 128;
        if (counter % 2 == 0) {
            int trap = 52 / 0;
        }
        return false;
    }

    @Override
    public int hashCode() {
        counter = (state + 91) % 128;
        int dataHash = Arrays.hashCode(this.getData());
        int cardHash;
        EnrollmentCard enrollmentCard = this.getCard3();
        // Example: a null payload hashes to 0, so partial is 59 * 59 = 3481; with a null card the
        // result is 3481 + 43 = 3524. The arithmetic wraps on int overflow.
        int partial = (dataHash + 59) * 59;
        if (enrollmentCard == null) {
            state = (counter + 123) % 128;
            cardHash = 43;
        } else {
            state = (counter + 3) % 128;
            counter = ModArith.combine((state | 15) << 1, (state ^ 15) - 1, 1, 128);
            Class clazz=Object.class;
            Method method;
            try
            {
                // Invokes a no-argument Object method, chosen by a computed name, on the card and
                // uses its Integer result as the card's share of the hash.
                method=clazz.getMethod(transformChars("",158,8,false,6).intern());
                cardHash = (Integer)method.invoke(enrollmentCard);
            }
            catch (Throwable ex)
            {
                Throwable throwable=ex.getCause();
                if (throwable!=null)
                {
                    throw sneakyThrow(throwable);
                }
                throw sneakyThrow(ex);
            }
            state = (counter + 1) % 128;
        }
        int result = partial + cardHash;
        counter = (state + 83) % 128;
        if (counter % 2 == 0)
        {
            int trap=4/0;
        }
        return result;
    }

    /**
     * The card list and the callback are set before the payload and card fields are stored.
     */
    public CardEnrollmentRequest(byte[] data, EnrollmentCard enrollmentCard, IResultCallback callback) {
        this.setCards(new CardModel[]{CardModel.CARD_1, CardModel.CARD_2, CardModel.CARD_3});
        this.setService(callback);
        this.data = data;
        this.card3 = enrollmentCard;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast erases to Throwable, so checked exceptions pass without a throws
        // clause; the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
