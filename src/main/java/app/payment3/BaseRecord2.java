/*
 * Holds a JSONObject given through setJson and reads typed values from it by key, falling back to
 * 0, false, an empty string or a caller default when a key is absent, null or of the wrong type. A
 * true required flag routes through checkRequired, or an inline copy of it, which throws a
 * JSONException whose message joins decoded text with the key. Nested objects become fresh
 * instances of a given BaseRecord2 subclass, and lists and arrays go through Base64Codec or are
 * built here for output. setJson must run before any read: the number and boolean getters turn an
 * unset map into their default, while the string, object and list readers let the
 * NullPointerException out.
 */
package app.payment3;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseRecord2 {

    /**
     * Shared by every decode call; since each result is cast to char, only the low 16 bits of this
     * value affect the output.
     */
    private static long decodeKey = -7257407410225364384L;
    /**
     * Stored by reference in setJson, so later changes to the same JSONObject by other holders
     * show up in later reads.
     */
    private JSONObject mJsonMap;

    /**
     * Throws only when the value is null and the key is required; a present value or an optional
     * key passes silently.
     */
    private void checkRequired(Object v, String key, boolean required)
            throws JSONException {
        if (v == null && required) {
            StringBuilder builder = new StringBuilder();
            builder.append(decode("")).append(key);
            String message = TextUtil.appendAndBuild(decode(""), builder);
            throw new JSONException(message);
        }
    }

    // The first char is the key for the remaining chars.
    private static String decode(String str) {
        char[] c = str.toCharArray();
        char key = c[0];
        char[] chars = new char[c.length - 1];
        // Each char at position i is XORed with i times the key char and with decodeKey, so equal
        // chars encode differently by position; the output is one char shorter than the input.
        for (int i = 1; i < c.length; i++) {
            chars[i - 1] = (char) (c[i] ^ (i * key) ^ decodeKey);
        }
        return new String(chars);
    }

    /**
     * A missing key, a non-numeric value or an unset map all give 0.0; org.json getDouble also
     * parses numeric strings, so "2.5" reads as 2.5.
     */
    public double doubleOpt(String key, boolean required)
            throws org.json.JSONException {
        Double value;
        try {
            value = this.mJsonMap.getDouble(key);
        } catch (NullPointerException | JSONException e) {
            value = 0.0;
        }
        checkRequired(value, key, required);
        return value;
    }

    /**
     * Passes the argument string itself to Base64Codec.toBytes; a null or empty argument returns
     * null without calling it.
     */
    public byte[] getByteValue(String key) {
        if (key != null && !key.isEmpty()) {
            return Base64Codec.toBytes(key);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T> T objOpt(String key, Class<T> cls) {
        Object r = null;
        try {
            if (!this.mJsonMap.isNull(key)) {
                r = this.mJsonMap.get(key);
            }
        } catch (JSONException e) {
            // a missing value yields null
        }
        return (T) r;
    }

    @SuppressWarnings("unchecked")
    public <T> T objOpt(String tag, boolean required, Class<T> cls)
            throws JSONException {
        Object r;
        try {
            // Only a JSONObject is wrapped, in a new cls instance made by its no-argument
            // constructor; arrays, strings and numbers come back unchanged.
            r = objOpt(tag, BaseRecord2.class);
            checkRequired(r, tag, required);
            if (r instanceof JSONObject) {
                r = ((BaseRecord2) cls.newInstance()).setJson((JSONObject) r);
            }
            return (T) r;
        } catch (JSONException | InstantiationException | IllegalAccessException ex) {
            // Reflection failures are rethrown as JSONException with just the message, so callers
            // handle a single exception type.
            throw new JSONException(ex.getMessage());
        }
    }

    public String strOrDef(String key, boolean required, String defValue)
            throws org.json.JSONException {
        try {
            String value = this.mJsonMap.getString(key);
            // A JSON null must not replace the default, so isNull is checked after getString and
            // the throw is caught at once, leaving defValue unchanged.
            if (this.mJsonMap.isNull(key)) {
                throw new JSONException(decode("").intern() + key
                        + decode("").intern());
            }
            defValue = value;
        } catch (JSONException e) {
            // keep the default value
        }
        // Fails only when the key is unusable and the default passed in is itself null.
        checkRequired(defValue, key, required);
        return defValue;
    }

    public JSONArray toJsonArray(BaseRecord2[] arr)
            throws org.json.JSONException {
        // A null input gives null, not an empty array; toJsonObject below follows the same rule.
        JSONArray array = null;
        if (arr != null) {
            array = Base64Codec.toJsonArray(arr);
        }
        return array;
    }

    public JSONObject toJsonObject(BaseRecord2 baseRecord) throws org.json.JSONException {
        JSONObject object = null;
        if (baseRecord != null) {
            object = baseRecord.newJsonObject();
        }
        return object;
    }

    public int getIntValue(String key, boolean required) throws org.json.JSONException {
        return getIntValue(key, required, 0);
    }

    /**
     * Returns this so a freshly made instance can be filled and used in one expression, as objOpt
     * does.
     */
    public BaseRecord2 setJson(JSONObject obj) throws org.json.JSONException {
        this.mJsonMap = obj;
        return this;
    }

    public <T> List<T> listOpt(String key, boolean required, Class cls)
            throws org.json.JSONException {
        JSONArray jsonArray = null;
        try {
            jsonArray = this.mJsonMap.getJSONArray(key);
        } catch (JSONException e) {
            // handled by the null check below
        }
        // When the key is optional, a null array still goes on to Base64Codec.
        if (jsonArray == null) {
            if (required) {
                StringBuilder builder = new StringBuilder();
                builder.append(decode("")).append(key);
                String message = TextUtil.appendAndBuild(decode(""), builder);
                throw new JSONException(message);
            }
        }
        // A HashMap or any subclass of it selects the map list; every other class goes to
        // toObjectList.
        if (HashMap.class.isAssignableFrom(cls)) {
            return Base64Codec.toMapList(jsonArray, cls);
        }
        return Base64Codec.toObjectList(jsonArray, cls);
    }

    public <T extends BaseRecord2> JSONArray recordsToJsonArray(List<T> list)
            throws org.json.JSONException {
        JSONArray array = null;
        if (list != null) {
            // A zero-length array lets toArray size the result to the list, keeping list order.
            array = toJsonArray(list.toArray(new BaseRecord2[0]));
        }
        return array;
    }

    public JSONObject newJsonObject() throws org.json.JSONException {
        JSONObject result = new JSONObject();
        return result;
    }

    /**
     * A missing key, a JSON null or a failed read gives a new empty string; a NullPointerException
     * from an unset map is not caught.
     */
    public String stringOpt(String key) throws org.json.JSONException {
        String result;
        try {
            result = this.mJsonMap.getString(key);
            if (this.mJsonMap.isNull(key)) {
                throw new JSONException(decode("").intern() + key
                        + decode("").intern());
            }
        } catch (JSONException e) {
            result = new String();
        }
        return result;
    }

    public <T> JSONArray listToJsonArray(List<T> list)
            throws org.json.JSONException {
        JSONArray objArray = null;
        if (list != null) {
            objArray = new JSONArray();
            for (Iterator<T> listItr = list.iterator(); listItr.hasNext(); ) {
                Object objItem = listItr.next();

                // Null items are skipped, so the array can be shorter than the list; records
                // become their newJsonObject and other items are put as they are, in list order.
                if (objItem != null) {
                    if (objItem instanceof BaseRecord2) {
                        objItem = ((BaseRecord2) objItem).newJsonObject();
                    }
                    objArray.put(objItem);
                }
            }
        }
        return objArray;
    }

    public boolean booleanOpt(String key, boolean required) throws org.json.JSONException {
        Boolean value;
        try {
            // org.json getBoolean also accepts the strings "true" and "false" in any case;
            // anything else, or an unset map, gives false.
            value = this.mJsonMap.getBoolean(key);
        } catch (NullPointerException | JSONException e) {
            value = Boolean.FALSE;
        }
        checkRequired(value, key, required);
        return value;
    }

    public long longOpt(String key, boolean required)
            throws org.json.JSONException {
        Long value;
        try {
            // A fractional value is truncated, so a stored 7.9 reads as 7.
            value = this.mJsonMap.getLong(key);
        } catch (NullPointerException | JSONException e) {
            value = 0L;
        }
        checkRequired(value, key, required);
        long result = value;
        return result;
    }

    public int getIntValue(String key, boolean required, int defValue)
            throws org.json.JSONException {
        Integer value = null;
        try {
            // A value that cannot be read gives defValue; a stored 3.7 reads as 3 through org.json
            // getInt.
            value = this.mJsonMap.getInt(key);
        } catch (NullPointerException | JSONException e) {
            value = defValue;
        }
        checkRequired(value, key, required);
        int result = value;
        return result;
    }

    public String getStringValue(String key, boolean required) throws org.json.JSONException {
        String result;
        try {
            result = this.mJsonMap.getString(key);
            // A result equal to the decoded text counts as absent and follows the missing-key path
            // below.
            if (decode("").intern().equals(result)) {
                throw new JSONException(decode("").intern() + key
                        + decode("").intern());
            }
        } catch (JSONException e) {
            // The required check is done here directly: with required set, a missing or rejected
            // value throws, otherwise a new empty string is returned.
            if (required) {
                StringBuilder builder = new StringBuilder();
                builder.append(decode("")).append(key);
                String message = TextUtil.appendAndBuild(decode(""), builder);
                throw new JSONException(message);
            }
            return new String();
        }
        return result;
    }

    /**
     * optString and readString both delegate to stringOpt and share its empty-string fallback.
     */
    public String optString(String key) throws org.json.JSONException {
        return stringOpt(key);
    }

    public String readString(String key) throws org.json.JSONException {
        return stringOpt(key);
    }

    /**
     * The get-prefixed methods from here to the end delegate unchanged, keeping each target's
     * defaults and required handling.
     */
    public String getStringOrDefault(String key, boolean required, String defValue) throws org.json.JSONException {
        return strOrDef(key, required, defValue);
    }

    public String getNonEmptyString(String key, boolean required) throws org.json.JSONException {
        return getStringValue(key, required);
    }

    public int getInt(String key, boolean required) throws org.json.JSONException {
        return getIntValue(key, required);
    }

    public long getLong(String key, boolean required) throws org.json.JSONException {
        return longOpt(key, required);
    }

    public boolean getBoolean(String key, boolean required) throws org.json.JSONException {
        return booleanOpt(key, required);
    }

    public byte[] getBytes(String key) {
        return getByteValue(key);
    }
}
