package app.payment3;

import android.content.ComponentName;
import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Parcelable;

import com.cysafen.cbp.application.ContactlessEntryPoint;
import com.cysafen.cbp.application.Failure;

public final class CardEmulationManager extends FileEntry {
    private static int counter = 1;
    private static int shift = 44;
    private static CardEmulationManager instance;
    private static int stateB = 0;

    private static String decodeString(String input, int offset, int len, boolean reverse, int rotateShift) {
        char[] buffer = null;
        if (input != null) {
            int step = counter + 87;
            stateB = step % 128;
            if (step % 2 != 0) {
                input.toCharArray();
                throw null;
            }
            buffer = input.toCharArray();
        }
        char[] decoded = new char[len];

        // Phase 1: Apply offset adjustment and static shift
        for (int i = 0; i < len; ++i) {
            counter = (stateB + 81) % 128;
            decoded[i] = (char) (buffer[i] +offset);
            decoded[i] = (char) (decoded[i] - shift);
        }

        // Phase 2: Rotate right
        if ((0 | rotateShift) > 0) {
            char[] temp = new char[len];
            System.arraycopy(decoded, 0, temp, 0, len);

            System.arraycopy(temp, 0, decoded, len - rotateShift, rotateShift);
            System.arraycopy(temp, rotateShift, decoded, 0, len - rotateShift);
        }

        // Phase 3: Optional reverse
        if (reverse) {
            stateB = (counter + 57) % 128;
            char[] reversed = new char[len];
            int i = 0;
            while (i < len) {
                int step = stateB + 123;
                counter = step % 128;
                if (step % 2 == 0) {
                    reversed[i] = decoded[(len) % i + 1];
                    i += 33;
                    continue;
                }
                reversed[i] = decoded[len - i - 1]; // From end
                i++;
            }
            decoded = reversed;
        }

        return new String(decoded);
    }


    public static CardEmulationManager getInstance() {

        // singleton
        stateB = ((counter ^ 55) + ((counter & 55) << 1)) % 128;
        if (instance == null) {
            instance = new CardEmulationManager();
            stateB = (((counter | 53) << 1) - (~(counter & 53) & (counter | 53))) % 128;
        }

        int step = stateB + 21;
        counter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return instance;
    }

    public Failure getAppletInstance() {
        int step = counter + 3;
        stateB = step % 128;
        if (step % 2 != 0) {
            Parcelable.Creator<Failure> creator = Failure.CREATOR;
            throw null;
        }
        Failure value = Failure.TAP_AND_PAY_NEEDED;
        step = counter + 117;
        stateB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return value;
    }


    @Override
    public boolean isSupported() {

        Context context = AppContextHolder.getAppContext();
        CardEmulation gab = CardEmulation.getInstance(NfcAdapter.getDefaultAdapter(context));
        // default service for the category, or the category allows a foreground preference
        boolean supported = false;
        if (gab.isDefaultServiceForCategory(new ComponentName(context, ContactlessEntryPoint.class),
                decodeString("", 153, 7, true, 2).intern())) {
            int step = stateB + 29;
            counter = step % 128;
            boolean categoryAllowed = step % 2 == 0
                    ? gab.categoryAllowsForegroundPreference(decodeString("", 2657, 53, true, 5).intern())
                    : gab.categoryAllowsForegroundPreference(decodeString("", 153, 7, true, 2).intern());
            supported = !categoryAllowed;
        }
        if (!supported && !gab.categoryAllowsForegroundPreference(decodeString("", 153, 7, true, 2).intern())) {
            counter = (stateB + 1) % 128;
            stateB = (counter + 103) % 128;
            return false;
        }
        stateB = BitOps.g(counter & 13, ~(counter ^ 13 | counter & 13), 1, 128);
        stateB = (counter + 103) % 128;
        return true;

    }

    @Override
    public Object getValue() {
        counter = (stateB + 23) % 128;
        Failure value = getAppletInstance();
        int step = counter + 29;
        stateB = step % 128;
        if (step % 2 != 0) {
            int fault = 76 / 0;
        }
        return value;

    }
}
