package app.payment3;

import org.json.JSONException;
import org.json.JSONObject;

public class PairedJson extends BaseRecord2 {
    private JSONObject firstJson;
    private JSONObject secondJson;
    private static final String jsonKeyA = null;
    private static final String jsonKeyB = null;

    public PairedJson(
            JSONObject credentials,
            JSONObject content
    ) {
        this.firstJson = credentials;
        this.secondJson = content;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        return new JSONObject()
                .put(decodeString(10, new int[]{}).intern(), firstJson)
                .put(decodeString(16, new int[]{}).intern(), secondJson);
    }

    @Override
    public BaseRecord2 setJson(JSONObject json) throws JSONException {
        super.setJson(json);
        firstJson = json.getJSONObject(decodeString(10, new int[]{}).intern());
        secondJson = json.getJSONObject(decodeString(16, new int[]{}).intern());

        return this;
    }

    public JSONObject getFirstJson() {
        return firstJson;
    }

    public void setFirstJson(
            JSONObject firstJson
    ) {
        this.firstJson = firstJson;
    }

    public JSONObject getSecondJson() {
        return secondJson;
    }

    public void setSecondJson(JSONObject secondJson) {
        this.secondJson = secondJson;
    }

    private static String decodeString(int length, int[] inPersonWeDress){
        final char CHARS_PER_GROUP=4;
        char[] temp = new char[CHARS_PER_GROUP];
        char[] result = new char[inPersonWeDress.length << 1];
        int[] wereTrouble = tableKey.clone();
        for(int i = 0; i < inPersonWeDress.length; i+=2){
            int group = inPersonWeDress[i];
            temp[0] = (char)(group >> 16);
            temp[1] = (char)group;
            group = inPersonWeDress[i+1];
            temp[2] = (char)(group >> 16);
            temp[3] = (char)group;
            FeistelCipher2.cipherBlock(temp,wereTrouble,false);
            result[i << 1] = temp[0];
            result[(i << 1)+1] = temp[1];
            result[(i << 1)+2] = temp[2];
            result[(i << 1)+3] = temp[3];
        }
        return new String(result, 0, length);
    }
    private static  int[] tableKey = new int[] {
    };
}
