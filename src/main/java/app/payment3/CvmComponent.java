/*
 * Serializes a card component that pairs a CvmType with two WalletItem parts into JSON.
 * newJsonObject starts from the parent's JSON and adds the type name and each part's own JSON
 * under keys produced by decryptString. decryptString reverses a character shuffle and then a
 * position-based XOR. Both methods read and rewrite the shared static counters stateIndex and
 * stateBits.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;
import com.cysafen.cbp.wallet.common.model.CvmType;

import org.json.JSONException;
import org.json.JSONObject;
import a.BaseCard;

public class CvmComponent extends BaseCard {

    private CvmType cvmType;
    private WalletItem primaryPart;
    private WalletItem secondaryPart;

    private static int stateIndex = 1;
    private static int stateBits;

    /**
     * Passes ComponentIdentifier.MPA's value to the parent constructor along with the id, instance
     * id and display name. The three fields are stored as given, with no null check, so a null one
     * makes newJsonObject fail later.
     */
    public CvmComponent(final String id, final String instanceId, final String displayName, final CvmType cvmType, final WalletItem primaryPart, final WalletItem secondaryPart) {
        super(id, instanceId, ComponentIdentifier.MPA.getValue(), displayName);
        this.cvmType = cvmType;
        this.secondaryPart = secondaryPart;
        this.primaryPart = primaryPart;
    }


    private static long xorKey10 = -3501822475522315410L;

    private static final String labelKeyA = null;
    private static final String labelKeyB = null;
    private static final String labelKeyC = null;

    @Override
    public JSONObject newJsonObject() throws JSONException {
        stateIndex = (stateBits + 0x45) % 128;
        // Each put returns the same JSONObject, so the chain adds three entries to the parent's
        // object. primaryPart and secondaryPart are serialized by their own newJsonObject.
        JSONObject retObject = super.newJsonObject()
                .put(decryptString("").intern(), cvmType.name())
                .put(decryptString("").intern(), primaryPart.newJsonObject())
                .put(decryptString("").intern(), secondaryPart.newJsonObject());
        int check = stateBits + 0x31;
        stateIndex = check % 128;
        if (check % 2 == 0) {
            throw null;
        }

        return retObject;
    }

    // Decodes an obfuscated string: the first four chars are the key, the rest is the payload
    private static String decryptString (String input) {
        int counter = (stateBits + 33) % 128;
        stateIndex = counter;

        char[] ca = null;
        if (input != null) {
            counter += 93;
            stateBits = counter % 128;
            if (counter % 2 != 0) {
                input.toCharArray();
                throw null;
            }
            ca = input.toCharArray();
        }
        char[] a = CharShuffler.shuffleByMask(xorKey10, ca);

        // Characters 0 to 3 act as a repeating key. For i = 6 the char is XORed with a[2] and with
        // 2 times xorKey10, cut to 16 bits by the char cast. The input needs at least four chars,
        // or the String constructor throws.
        for (int i = 4; i < a.length; i++) {
            a[i] = (char)(a[i] ^ a[i % 4] ^ (i - 4) * xorKey10);
        }
        return new String(a, 4, a.length - 4);
    }
}
