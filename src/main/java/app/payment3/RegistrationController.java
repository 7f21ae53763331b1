/*
 * Handles two registration events for a SessionKey. onStart rejects the session as
 * MOBILE_COMPROMISED and posts a CardList3 when either device check returns true, and otherwise
 * runs a RegistrationTask in the background. onAlreadyRegistered attaches an ALREADY_REGISTERED
 * failure and posts it as an ErrorEvent2. Static counters modulo 128 are updated throughout, and
 * some of their parities throw.
 */
package app.payment3;

import android.content.Context;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

@Logged
public class RegistrationController {
    private static int rotorNext;
    private static int rotor = 1;
    private static char[] table = new char[]{};
    private static long keyMul = 4130052254658857139L;

    /**
     * Decodes length chars of table from start by XORing each with keyMul times its index and with
     * keyChar, keeping the low 16 bits; start + length must stay within table. It throws when
     * rotorNext + 109 is even.
     */
    private static String decrypt(int start, int length, char keyChar) {
        int next = rotorNext + 81;
        rotor = next % 128;
        char[] result = new char[length];

        for (int idx = 0; idx < length; idx++) {
            char value = table[start + idx];
            long mul = keyMul * (long) idx;
            // compute decrypted char
            char decryptedChar = (char) (value ^ mul ^ keyChar);
            result[idx] = decryptedChar;
            rotorNext = (rotor + 37) % 128;
        }
        String decrypted = new String(result);
        int end = rotorNext + 109;
        rotor = end % 128;
        if (end % 2 == 0) {
            throw null;
        }
        return decrypted;
    }

    @HandlerAnnotation(getIndexes = 8)
    public void onAlreadyRegistered(SessionKey session) {
        Failure err = new Failure(Failure.Type.ALREADY_REGISTERED, decrypt(0, 46, '\0').intern());
        session.setFailure(err);
        EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.DEFAULT, err, session.getParams()));
        int state = rotorNext;
        int low = state & 5;
        // This reduces to state + 5, so from rotorNext 0 mixed is 5, which is odd, and the handler
        // returns normally.
        int mixed = ((state | 5) & ~low) - ~-(-(low << 1)) - 1;
        rotor = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
    }

    @HandlerAnnotation(getIndexes = 10)
    public void onStart(SessionKey session) {
        int start = rotorNext;
        // (start & 9) + (start | 9) equals start + 9.
        rotor = ((start & 9) + (start | 9)) % 128;
        Context ctx = AppContextHolder.getAppContext();

        if (ConnectivityHelper.isConnected(ctx)) {
            EventBus.getOrCreateInstance().post(new CardList3(CardModel.DEFAULT));
            session.reject(Failure.MOBILE_COMPROMISED);
            int state = rotorNext;
            int flipped = state & ~0x5d | ~state & 0x5d;
            int carry = -(-((state & 0x5d) << 1));
            rotor = ((flipped & carry) + (carry | flipped)) % 128;
        } else if (DeviceSupportCheck.isDeviceSupported(ctx)) {
            EventBus.getOrCreateInstance().post(new CardList3(CardModel.DEFAULT));
            session.reject(Failure.MOBILE_COMPROMISED);
            rotor = (rotorNext + 65) % 128;
        } else {
            // Only reached when both checks return false; the task carries this controller and the
            // session on to the connection handler.
            RegistrationTask task = new RegistrationTask(this, CardModel.DEFAULT, session);
            new WrappedRequest(task).execute(new Void[0]);
            rotor = (rotorNext + 3) % 128;
        }

        int end = rotorNext;
        int low = end & 3;
        int high = end ^ 3 | low;
        rotor = ((low & high) + (high | low)) % 128;
    }
}
