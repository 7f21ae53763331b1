package app.payment3;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPayload2 extends PaymentRecord2{


    private String code;
    private String name;
    private String description;
    private byte[] payload;
    private JSONObject details;
    private JSONObject extras;
    private boolean enabled;
   private static char[] alphabet = {};
  private static  char mixChar='\u0005';

    private static  final String KEY_E = null;
    private static  final String KEY_C = null;
    private static  final String KEY_A = null;
    private static  final String KEY_F = null;
    private static  final String KEY_G = null;

    private static  final String KEY_B = null;

    private static  final String KEY_D = null;

    public JsonPayload2(String code,String name,String description,byte[]payload,JSONObject details,
                        JSONObject extras,boolean enabled){

        this.code=code;
        this.name=name;
        this.description=description;
        this.payload=payload;
        this.details=details;
        this.extras=extras;
        this.enabled=enabled;
    }


    // Reverses the pairwise character substitution used for stored strings.
    private static String decodeString(String sourceString, byte lastKey, int size) {
        char sourceArray[] = (char[]) ((sourceString != null) ? sourceString.toCharArray() : null);
        char sourcedic[] = alphabet;

        char secret=mixChar;
       char resut[] = new char[size];

        int i = 0;
        if ((size % 2) != 0) {
            size--;
            resut[size] = (char) (sourceArray[size] - lastKey);
        }

        if (size > 1) {
            for (i = 0; i < size; i += 2) {
                char firstChar = sourceArray[i];
                char secondChar = sourceArray[i + 1];

                if (firstChar != secondChar) {
                    int firstNumber = IntMath.quotient(firstChar, secret);
                    int firstLetter = IntMath.remainder(firstChar, secret);
                    int secondNumber = IntMath.quotient(secondChar, secret);
                    int secondLetter = IntMath.remainder(secondChar, secret);

                    if (firstLetter == secondLetter) {
                        firstNumber = IntMath.wrapIndex(firstNumber, secret);
                        secondNumber = IntMath.wrapIndex(secondNumber, secret);

                        firstChar = (char) IntMath.multiplyAdd(firstNumber, firstLetter, secret);
                        secondChar = (char) IntMath.multiplyAdd(secondNumber, secondLetter, secret);
                    } else if (firstNumber == secondNumber) {
                        firstLetter = IntMath.wrapIndex(firstLetter, secret);
                        secondLetter = IntMath.wrapIndex(secondLetter, secret);

                        firstChar = (char) IntMath.multiplyAdd(firstNumber, firstLetter, secret);
                        secondChar = (char) IntMath.multiplyAdd(secondNumber, secondLetter, secret);
                    } else {
                        firstChar = (char) IntMath.multiplyAdd(firstNumber, secondLetter, secret);
                        secondChar = (char) IntMath.multiplyAdd(secondNumber, firstLetter, secret);
                    }

                    firstChar = sourcedic[firstChar];
                    secondChar = sourcedic[secondChar];
                } else {
                    firstChar = (char) (firstChar - lastKey);
                    secondChar = (char) (secondChar - lastKey);
                }

                resut[i + 0] = firstChar;
                resut[i + 1] = secondChar;
            }
        }

        return new String(resut);

    }

    @Override
    public JSONObject newJsonObject() throws JSONException {

        JSONObject json=new JSONObject()
                .put(decodeString("",(byte)56,9).intern(),code)
                .put(decodeString("",(byte)44,5).intern(),name)
                .put(decodeString("",(byte)29,10).intern(),description)
                .put(decodeString(""
                       ,(byte)36,27).intern() ,Base64Codec.encodeBytes(payload))
                .put(decodeString("",(byte)37,10).intern(),details)
                .put(decodeString("",(byte)73,16).intern(),extras)
                .put(decodeString("",(byte)6,12).intern(),enabled);

        return json;
    }


    public JsonPayload2 parseJson(JSONObject json) throws JSONException{
        super.setJson(json);
        code=readString(decodeString("", (byte) 56, 9).intern());
        name=readString(decodeString("", (byte) 44, 5).intern());
        description=readString(decodeString("", (byte) 29, 10).intern());

        payload= Base64Codec.toBytes(
                readString(decodeString(""
                                ,(byte)36,27).intern()));

        details=json.getJSONObject(decodeString("",(byte)37,10).intern());
        extras=json.getJSONObject(decodeString("",(byte)73,16).intern());
        enabled=json.getBoolean(decodeString("",(byte)6,12).intern());
        return this;
    }

    @Override
    public BaseRecord2 setJson(JSONObject json) throws JSONException {
        return parseJson(json);
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return this.payload;
    }

    public void setDetails(JSONObject details) {
        this.details = details;
    }

    public JSONObject getDetails() {
        return this.details;
    }


    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public JSONObject getExtras() {
        return this.extras;
    }

    public boolean isEnabled() {
       return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public void decrypt(String key){
        this.name=key;
    }

}
