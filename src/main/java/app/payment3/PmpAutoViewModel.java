/*
 * Card model for the MPA internal simple component that adds a content string to the JSON built by
 * BaseCard, under a decoded key. decodeString turns its input into pairs of characters and maps
 * each pair through the static charTable. Equal pairs and an odd trailing character are shifted by
 * rot instead. Each newJsonObject call decodes the key afresh.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

import org.json.JSONException;
import org.json.JSONObject;
import a.BaseCard;

public class PmpAutoViewModel extends BaseCard {
    private static int lastState = 1, nextState = 0;

    private static final String unused = null;
    /**
     * Passed as the last argument to every CharMath call, which splits each character into two
     * values and rebuilds a table index.
     */
    private static char separator = '\4';
    private static char[] charTable = new char[0];
    private String content;

    /**
     * The component type is fixed to MPA_INTERNAL_SIMPLE, and the three ids go to the base class
     * unchanged.
     */
    public PmpAutoViewModel(final String pmpAutoId, final String moduleId, final String providerId, final String content) {
        super(pmpAutoId, moduleId, ComponentIdentifier.MPA_INTERNAL_SIMPLE.getValue(), providerId);
        this.content = content;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {

        lastState = (nextState + 41) % 128;

        // The base object's fields come first; content is then added under the decoded key.
        JSONObject object = super.newJsonObject()
                .put(decodeString("", (byte) 42, 14).intern(),
                        content);

        lastState = (nextState + 117) % 128;
        return object;
    }

    // Decodes an obfuscated string constant pairwise through the character table.
    private static String decodeString(String str, byte rot, int length) {

        char[] inputChars = (str != null) ? str.toCharArray() : null;
        char[] charsets = charTable;
        char separator = PmpAutoViewModel.separator;
        char[] outputChars = new char[length];

        // An odd length decodes the last character alone by subtracting rot, then shrinks length
        // so the pair loop covers only the even prefix: for length 7, index 6 is done here and the
        // pairs are (0,1), (2,3) and (4,5).
        if (length % 2 != 0) {
            nextState = (lastState + 13) % 128;
            --length;
            outputChars[length] = (char) (inputChars[length] - rot);
        }
        // A length of 0, or 1 after the decrement above, leaves nothing to pair.
        if (length > 1) {

            for (int i = 0; i < length; i += 2) {
                char c1 = inputChars[i], c2 = inputChars[i + 1];
                // Identical characters in a pair are not looked up in the table; both are just
                // shifted down by rot.
                if (c1 == c2) {
                    int state = lastState;
                    outputChars[i] = (char) (c1 - rot);
                    outputChars[i + 1] = (char) (c2 - rot);
                    nextState = (state + 9) % 128;
                } else {
                    int d1 = CharMath.quotient(c1, separator), r1 = CharMath.remainder(c1, separator);
                    int d2 = CharMath.quotient(c2, separator), r2 = CharMath.remainder(c2, separator);
                    // When the second values match, each character is rebuilt from its own values
                    // with the first value passed through wrapIndex.
                    if (r1 == r2) {
                        outputChars[i] = charsets[CharMath.multiplyAdd(CharMath.wrapIndex(d1, separator), r1, separator)];
                        outputChars[i + 1] = charsets[CharMath.multiplyAdd(CharMath.wrapIndex(d2, separator), r2, separator)];
                    } else if (d1 == d2) {
                        outputChars[i] = charsets[CharMath.multiplyAdd(d1, CharMath.wrapIndex(r1, separator), separator)];
                        outputChars[i + 1] = charsets[CharMath.multiplyAdd(d2, CharMath.wrapIndex(r2, separator), separator)];
                    } else {
                        // Otherwise the two characters exchange their second values before the
                        // table lookup.
                        outputChars[i] = charsets[CharMath.multiplyAdd(d1, r2, separator)];
                        outputChars[i + 1] = charsets[CharMath.multiplyAdd(d2, r1, separator)];
                        lastState = (nextState + 29) % 128;
                    }
                }
            }
        }

        return new String(outputChars);

    }
}
