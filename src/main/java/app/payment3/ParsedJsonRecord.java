package app.payment3;

import org.json.JSONException;
import org.json.JSONObject;

public class ParsedJsonRecord extends BaseRecord2 {
    private static final String unusedNull = null;
    private static final String unusedNullTwo = null;
    private String value;

    /**
     * This is the starting key for decodeString. Each call clones it, so whatever cipherBlock does
     * to its key never carries over to the next call.
     */
    private static int[] decodeTable = {
        869199909,
        -1317314629,
        -766224744,
        -1209330846,
        1706484046,
        -756011061,
        700472291,
        -82475630,
        -1425072703,
        200599607,
        1209734926,
        1698980609,
        -1917986443,
        1512698392,
        313093809,
        -1833807416,
        -1540861588,
        1365598331
    };

    // Decodes an obfuscated string, four chars per block
    private static String decodeString(int length, int[] data) {
        // Each int holds two chars, high 16 bits first, so the output has twice as many chars as
        // data has ints. data.length must be even, or reading data[offset + 1] runs past the end.
        char[] temporaryBuffer = new char[4];
        char[] decodedCharacters = new char[data.length << 1];
        int[] expandedKey = decodeTable.clone();

        for (int offset = 0; offset < data.length; offset += 2) {
            temporaryBuffer[0] = (char) (data[offset] >> 16);
            temporaryBuffer[1] = (char) (data[offset]);

            temporaryBuffer[2] = (char) (data[offset + 1] >> 16);
            temporaryBuffer[3] = (char) (data[offset + 1]);

            // The four chars are processed in place with the running key copy, so block order
            // matters.
            FeistelCipher2.cipherBlock(temporaryBuffer, expandedKey, false);

            int baseIndex = offset << 1;
            decodedCharacters[baseIndex] = temporaryBuffer[0];
            decodedCharacters[baseIndex + 1] = temporaryBuffer[1];
            decodedCharacters[baseIndex + 2] = temporaryBuffer[2];
            decodedCharacters[baseIndex + 3] = temporaryBuffer[3];
        }

        // Only the first length chars are kept. For example, 6 ints give 12 chars, and a length of
        // 9 drops the last 3.
        return new String(decodedCharacters, 0, length);
    }

    @Override
    public BaseRecord2 setJson(JSONObject object) throws JSONException {
        // The base fields are filled in first.
        super.setJson(object);
        // Both names start with the same first block of input and differ only after it.
        String key = decodeString(
            9,
            new int[] {
                    1351016595,
                    206709770,
                    1161931145,
                    -681740828,
                    545934296,
                    2012592965
            }
        ).intern();
        String fallbackKey = decodeString(
            9,
            new int[] {
                    1351016595,
                    206709770,
                    -491296356,
                    -2058826864,
                    1536709268,
                    -122076437
            }
        ).intern();

        // The first name wins. The second is used only when the first is missing or JSON null. If
        // neither is present, value stays null.
        value = object.optString(
            key,
            object.optString(fallbackKey, null)
        );
        return this;
    }

    public String getValue() {
        return value;
    }
}
