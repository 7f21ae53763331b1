/*
 * Event object that asks for a cardholder verification (CVM) step. Each constructor sets card
 * models, the CVM request category and a CVM_TYPE attribute, then calls start(). The constructors
 * that take raw bytes target PRIMARY with MOBILE_PIN, while the key-based one takes its title and
 * CVM type from its arguments. equals and hashCode compare the data bytes by content and the
 * token, reading both through getData and getToken.
 */
package app.payment3;

import analytics.EventCategory;
import analytics.ConfigFields;

import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CvmType;

import java.util.Arrays;

public class PinCvmRequest extends BaseEntry {

    private static long keyB = -7123115380702369470L;

    private static int stateCounter = 1;
    private static int keyA = 0;

    private static int stateIndex = 0;
    private static char keyC = 0;

    /**
     * Set only by the CardInfo2 constructor, to ActionType.DEFAULT; the others leave it null,
     * which equals and hashCode both handle.
     */
    ActionType token;

    byte[] data;

    /**
     * Set only by the key-based constructor; null otherwise.
     */
    CvmType cvmType;

    /**
     * No data and no listener: describes a MOBILE_PIN request on the PRIMARY card.
     */
    public PinCvmRequest() {

        setCards(new CardModel[]{CardModel.PRIMARY});
        setRequest(EventCategory.CVM);
        getAttributes().put(ConfigFields.CVM_TYPE, CvmType.MOBILE_PIN.name());
        start();
    }

    /**
     * Passes the builder to BaseEntry and is the only constructor that sets token.
     */
    public PinCvmRequest(byte[] data, CardInfo2 builder) {
        super(builder);
        setCards(new CardModel[]{CardModel.PRIMARY});
        this.token = ActionType.DEFAULT;
        this.data = data;
        setRequest(EventCategory.CVM);
        getAttributes().put(ConfigFields.CVM_TYPE, CvmType.MOBILE_PIN.name());
        start();
    }

    /**
     * The constructor CardOperations.startPinFlow uses; token stays null.
     */
    public PinCvmRequest(byte[] data, IResultCallback listener) {
        setCards(new CardModel[]{CardModel.PRIMARY});
        setService(listener);
        this.data = data;
        setRequest(EventCategory.CVM);
        getAttributes().put(ConfigFields.CVM_TYPE, CvmType.MOBILE_PIN.name());
        start();
    }

    public PinCvmRequest(String key, CvmType cvmType,
                         IResultCallback iResultCallback) {
        setTitle(key);
        setService(iResultCallback);
        // Cards come from CardModel.of(CVM_REQUEST) rather than PRIMARY, and the attribute records
        // the given type instead of MOBILE_PIN.
        setCards(CardModel.of(CardModel.CVM_REQUEST));
        this.cvmType = cvmType;
        getAttributes().put(ConfigFields.CVM_TYPE, cvmType.name());
        setRequest(EventCategory.CVM);
        start();
    }

    /**
     * Decodes an obfuscated string constant using the given key, mask and seed.
     */
    private static String decode(String input, String key, char mask, String seed, int offset) {
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] inputChars = input != null ? input.toCharArray() : null;
        // Works on clones so the caller's arrays stay unchanged; the mask alters only the first
        // key char and the offset only the third seed char.
        char[] keyWork = keyChars.clone();
        char[] seedWork = seedChars.clone();
        int index = 0;
        keyWork[0] = (char) (mask ^ keyWork[0]);
        seedWork[2] += (char) offset;
        int length = inputChars.length;
        char[] result = new char[length];

        stateIndex = (stateCounter + 87) % 128;
        // For each char, CharMixer.mixChars updates the key work array first, and then the char is
        // combined with it and the numeric keys; counter parity picks which combination applies.
        while (index < length) {
            int step = stateCounter + 73;
            stateIndex = step % 128;
            if (step % 2 != 0) {
                CharMixer.mixChars(keyWork, seedWork, index);
                result[index] = (char) (int) ((((inputChars[index] | keyWork[(index + 3) * 3]) * keyB) | keyA) - keyC);
                index += 83;
            } else {
                CharMixer.mixChars(keyWork, seedWork, index);
                result[index] = (char) (int) (inputChars[index] ^ keyWork[(index + 3) % 4] ^ keyB ^ keyA ^ keyC);
                index++;
            }
            stateCounter = (stateIndex + 9) % 128;
        }
        return new String(result);
    }

    /**
     * equals calls this on the other object, so a subclass that overrides it can refuse equality
     * with a plain PinCvmRequest.
     */
    public boolean canEqual(Object other) {
        stateIndex = (stateCounter + 101) % 128;
        stateCounter = (stateIndex + 71) % 128;
        return other instanceof PinCvmRequest;
    }

    @Override
    public boolean equals(Object obj) {
        try {
            PinCvmRequest pinCvmRequest;
            if (obj == this) {
                stateIndex = (stateCounter + 121) % 128;
                return true;
            }

            if (!(obj instanceof PinCvmRequest)) {
                stateCounter = (stateIndex + 3) % 128;
                return false;
            }
            pinCvmRequest = (PinCvmRequest) obj;
            if (!pinCvmRequest.canEqual(this)) {
                return false;
            }
            // Arrays compare by content, so requests holding equal bytes in different arrays still
            // match, and two null arrays also match.
            if (!Arrays.equals(getData(), pinCvmRequest.getData())) {
                stateCounter = (stateIndex + 97) % 128;
                return false;
            }
            ActionType token = getToken();
            ActionType token2 = pinCvmRequest.getToken();
            // Two null tokens count as equal; a null token against a non-null one falls through to
            // false.
            if (token == null) {
                stateCounter = (stateIndex + 37) % 128;
                if (stateCounter % 2 == 0) {
                    int unused = 44 / 0;
                    if (token2 == null) {
                        return true;
                    }
                } else if (token2 == null) {
                    return true;
                }
            } else {
                stateCounter = (stateIndex + 31) % 128;
                try {
                    if (stateCounter % 2 == 0) {
                        Object[] args = new Object[]{token2};
                        Class cls = Object.class;
                        String methodName = decode("", "", '\ub51e', "", 0).intern();
                        Class[] clsArr = new Class[0];
                        clsArr[1] = Object.class;
                        if (((Boolean) cls.getMethod(methodName, clsArr).invoke(token, args)).booleanValue()) {
                            return true;
                        }
                    } else {
                        Object[] args = new Object[]{token2};
                        // A non-null token is compared reflectively through a one-argument method
                        // looked up on Object by the name decode returns, with token2 as the
                        // argument.
                        if (((Boolean) Object.class.getMethod(decode("", "", '\ub51e', "", 0).intern(), Object.class).invoke(token, args)).booleanValue()) {
                            return true;
                        }
                    }
                } catch (Throwable error) {
                    // Reflective calls wrap the callee's exception, so the cause is rethrown when
                    // present to surface the original error.
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
            }
            return false;
        } catch (Throwable thrown) {
            // rethrow lets checked throwables leave without a throws clause.
            throw rethrow(thrown);
        }
    }


    @Override
    public int hashCode() {
        try {
            stateCounter = (stateIndex + 49) % 128;
            // Starts from the data hash plus 59, then multiplies by 59 and adds the token hash.
            // Example: null data hashes to 0 and a null token adds 43, giving (0 + 59) * 59 + 43 =
            // 3524.
            int result = Arrays.hashCode(getData()) + 59;
            ActionType token = getToken();

            int tokenHash;
            if (token == null) {
                tokenHash = 43;
            } else {
                try {
                    // A non-null token's hash comes from a reflective no-argument call looked up
                    // on Object by the name decode returns.
                    tokenHash = (Integer) Object.class.getMethod(decode("", "", '\0', "", 0).intern(), (Class[]) null).invoke(token, (Object[]) null);
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
            }
            int hashCode = (result * 59) + tokenHash;
            stateIndex = (stateCounter + 17) % 128;
            return hashCode;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Retrieves the value of the 'token' field from the current instance.
     * @return the value associated with the 'token' field, or null if not set.
     */
    public ActionType getToken() {
        stateCounter = (stateIndex + 75) % 128;
        return this.token;
    }


    public CvmType getCvmType() {
        return cvmType;
    }

    /**
     * Returns the stored array itself, so a caller that changes it also changes this request's
     * equals and hashCode.
     */
    public byte[] getData() {
        stateIndex = (stateCounter + 119) % 128;
        if ((stateCounter + 119) % 2 != 0) {
            throw new NullPointerException();
        }
        byte[] data = this.data;
        stateIndex = (stateCounter + 87) % 128;
        return data;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
