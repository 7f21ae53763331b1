package app.payment3;

import okio.BufferedSink;
import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import com.google.gson.JsonArray;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import arith.BitOps;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class Base64Codec {

    // running counters stirred by every call
    private static int stateIndex = 1;
    private static int stateValue;

    private Base64Codec() {
        throw new UnsupportedOperationException(unscramble("").intern());
    }

    public static int decodeInt(byte[] bytes) {
        int mixed = stateValue + 0x5f;
        stateIndex = mixed % 128;
        String text = encodeBytes(bytes);
        if (mixed % 2 == 0) {
            Integer.parseInt(text);
            throw null;
        }
        return Integer.parseInt(text);
    }

    private static final int[] digitTable;
    private static final String decodierungsVariableMitTippfehler = null;
    private static final String initialisativeVeränderungsFunktion = null;
    private static char neueSuperklasse;
    private static char blieblart;
    private static char EFEFEF;
    private static char PrivateCaptainPlanet;
    public static void initKeys() {
        neueSuperklasse = '\u9a7a';
        blieblart = '\u3853';
        EFEFEF = '\u19a3';
        PrivateCaptainPlanet = '\u8eb4';
    }

    // decrypts an embedded string two chars at a time; the first decrypted char holds the length
    private static String unscramble(String text) {
        Object chars = text;
        if (text != null) {
            stateIndex = (stateValue + 11) % 128;
            chars = text.toCharArray();
        }
        char[] source = (char[]) chars,
                result = new char[source.length];

        char[] pair = new char[2];
        stateValue = (stateIndex + 87) % 128;

        for (int i = 0; i < source.length; i += 2) {
            stateValue = (stateIndex + 33) % 128;

            pair[0] = source[i];
            pair[1] = source[i + 1];

            TeaCipher.decryptPairs(pair, PrivateCaptainPlanet, blieblart, neueSuperklasse, EFEFEF);

            result[i] = pair[0];
            result[i + 1] = pair[1];
        }
        return new String(result, 1, result[0]);
    }


    public static RequestBody createRequestBody(final byte[] input) {
        RequestBody body = new RequestBody() {
            private static int stateIndex1 = 1;
            private static int stateValue1;
            private static int[] cipherKey = {

            };

            // decrypts packed char data with the block cipher
            private static String DFString(int length, int[] data) {
                char[] sb = new char[4];
                char[] outc = new char[data.length << 1];
                int[] key = cipherKey.clone();
                int i = 0;
                while (i < data.length) {
                    stateValue1 = (stateIndex1 + 5) % 128;
                    sb[0] = (char) (data[i] >> 16); sb[1] = (char) (data[i]); sb[2] = (char) (data[i + 1] >> 16); sb[3] = (char) (data[i + 1]);
                    FeistelCipher2.cipherBlock(sb, key, false);
                    outc[i<<1] = sb[0]; outc[(i<<1)+1] = sb[1]; outc[(i<<1)+2] = sb[2]; outc[(i<<1)+3] = sb[3];
                    i += 2;
                    stateValue1 = (stateIndex1 + 101) % 128;
                }
                return new String(outc, 0, length);
            }

            @Override
            public MediaType contentType() {
                stateIndex1 = (stateValue1 + 0x3d) % 128;
                MediaType ret = MediaType.parse(DFString(16, new int[]{}).intern());
                stateValue1 = (stateIndex1 + 0x3d) % 128;
                return ret;
            }

            @Override
            public void writeTo(BufferedSink p) throws IOException {
                int mixed = stateIndex1 + 0x51;
                stateValue1 = mixed % 128;
                byte[] data = input;
                if (mixed % 2 != 0) {
                    p.write(data);
                    throw null;
                }
                p.write(data);
                stateValue1 = (stateIndex1 + 0x39) % 128;
            }
        };

        stateValue = (stateIndex + 7) % 128;
        return body;
    }

    private static final StringCodec codec;

    public static String formatInt(String value) {
        int mixed = stateValue + 0x79;
        stateIndex = mixed % 128;
        String format;
        try {
            if (mixed % 2 == 0) {
                Locale locale = Locale.getDefault();
                String str = unscramble("").intern();
                Object[] format1 = {};
                int parsed = Integer.parseInt(value);
                format1[1] = parsed;
                format = String.format(locale, str, format1);
            } else {
                format = String.format(Locale.getDefault(),
                        unscramble("").intern(),
                        Integer.parseInt(value));
            }
        } catch (Exception e) {
            if (e instanceof NumberFormatException) {
                String hex;
                try {
                    int p = Integer.parseInt(value, 16);
                    hex = String.format(
                            unscramble("").intern(),
                            p
                    );
                } catch (Exception e2) {
                    return null;
                }
                int check = stateValue + 99;
                stateIndex = check % 128;
                if (check % 2 == 0) {
                    throw null;
                }
                return hex;
            }

            int check = stateIndex + 0x7b;
            stateValue = check % 128;
            if (check % 2 != 0) {
                throw null;
            }
            return null;
        }
        int check = stateIndex + 0x65;
        stateValue = check % 128;
        if (check % 2 != 0) {
            int unused = 1 / 0;
        }
        return format;
    }

    public static String decodeToString(byte[] bytes)
    {
        int mixed = stateValue + 0x77;
        stateIndex = mixed % 128;
        String result = (mixed % 2 == 0)
                ? codec.padString(encodeBytes(bytes), 0, false)
                : codec.padString(encodeBytes(bytes), 0, true);
        int check = stateIndex + 0x43;
        stateValue = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
        return result;
    }

    public static <KEY, VALUE, T extends Map<KEY,VALUE>> T toMap(JSONObject object, Class<T> tClass) throws JSONException {
        int mixed = stateIndex + 0x7b;
        stateValue = mixed % 128;
        try {
            if (mixed % 2 != 0) {
                tClass.newInstance();
                object.keys();
                throw null;
            }
            T result = tClass.newInstance();
            Iterator<String> keys = object.keys();
            stateIndex = BitOps.subtractMod(stateValue ^ 9, ~((stateValue & 9) << 1), 1, 128);
            while(keys.hasNext()) {
                stateIndex = (stateValue + 0x5d) % 128;
                String key = keys.next();
                result.put((KEY) key, (VALUE) object.get(key));
                stateIndex = (stateValue + 0x49) % 128;
            }
            int check = stateValue + 0x61;
            stateIndex = check % 128;
            if (check % 2 == 0) {
                throw null;
            }
            return result;
        } catch (JSONException | IllegalAccessException | InstantiationException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public static byte[] checkedBytes(String rawStr) throws UnsupportedEncodingException
    {
        int mixed = stateValue + 0x1f;
        stateIndex = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
        if (rawStr == null || rawStr.isEmpty()) {
            String m = unscramble("").intern();
            throw new UnsupportedEncodingException(m);
        }
        stateValue = (stateIndex + 61) % 128;
        String str1 = unscramble("").intern();
        String replace = rawStr.replaceAll(str1, "");
        byte[] bytes = decodeBytes(replace);
        int check = stateValue + 0x2f;
        stateIndex = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        return bytes;
    }

    // combines the last three bytes as base-100 digits, the last byte being the lowest
    public static int decodeBase100(byte[] input) {
        int first = (stateIndex + 0x5b) % 128;
        stateValue = first;
        stateIndex = (first + 0x2f) % 128;
        int sum = 0;

        for(int i = 0; i < 3; i++) {
            stateValue = (stateIndex + 43) % 128;
            double val = digitTable[input[input.length - 1 - i] & 0xFF];
            sum = (int) (Math.pow(100.0, i) * val + sum);
            stateValue = (stateIndex + 0x4b) % 128;
        }
        int check = stateIndex + 87;
        stateValue = check % 128;
        if (check % 2 != 0) {
            throw null;
        }

        return sum;
    }

    public static String repeat(String str, int times) {
        stateValue = (stateIndex + 0x71) % 128;
        if (times <= 0) {
            int check = stateIndex + 0x6d;
            stateValue = check % 128;
            if (check % 2 != 0) {
                throw null;
            }
            return "";
        }

        StringBuilder builder = new StringBuilder(str.length() * times);

        stateValue = BitOps.addMod(stateIndex & 0x6c, stateIndex | 0x6c, 1, 128);
        while(times > 0) {
            stateValue = (stateIndex + 105) % 128;
            builder.append(str);
            stateIndex = (stateValue + 0x6f) % 128;
            times -= 1;
        }

        str = builder.toString();
        int check = stateIndex + 0xd;
        stateValue = check % 128;
        if (check % 2 != 0) {
            int unused = 66 / 0;
        }
        return str;
    }

    public static <T> List<T> toList(JsonArray jsonArray, Class<T> tClass) throws JSONException
    {
        List<T> list = toObjectList(new JSONArray(jsonArray.toString()), tClass);
        stateValue = (stateIndex + 0x3f) % 128;
        return list;
    }

    public static <T> List<T> toObjectList(JSONArray jsonArray, Class<T> tClass) throws JSONException {
        int start = (stateValue + 9) % 128;
        stateIndex = start;
        if(jsonArray == null) {
            int ret = BitOps.addMod(start & 0x36, start | 0x36, 1, 128);
            stateValue = ret;
            stateIndex = BitOps.differenceMod((ret | 0x14) << 1, ret ^ 0x14, -1, 128);
            return null;
        }
        List<T> result = new ArrayList<T>();
        try {
            T record = tClass.newInstance();
            stateValue = (stateIndex + 0x27) % 128;
            for(int i = 0; i < jsonArray.length(); i++) {
                int entry = stateIndex;
                stateValue = (entry + 0xd) % 128;
                if(record instanceof BaseRecord2) {
                    stateValue = (entry + 0x6d) % 128;
                    result.add((T) ((BaseRecord2) tClass.newInstance()).setJson(jsonArray.getJSONObject(i)));
                    stateValue = (stateIndex + 0x13) % 128;
                } else {
                    Object element = jsonArray.get(i);
                    result.add((T) element);
                    stateValue = BitOps.subtractMod((stateIndex | 0x23) << 1, ~-(stateIndex ^ 0x23), 1, 128);
                }
                stateIndex = (stateValue + 0x6d) % 128;
            }
            int done = (stateValue + 5) % 128;
            stateIndex = done;
            int check = done + 0x31;
            stateValue = check % 128;
            if (check % 2 != 0) {
                throw null;
            }
            return result;
        } catch (JSONException | IllegalAccessException | InstantiationException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public static byte[] parseHexBytes(String str) {
        stateIndex = BitOps.subtractMod(stateValue ^ 0x53, ~((stateValue & 0x53) << 1), 1, 128);
        byte[] bytez = new byte[str.length()];
        stateValue = (stateIndex + 0x77) % 128;

        int i = 0; while(i < str.length()) {
            bytez[i] = (byte) (Integer.parseInt(str.charAt(i) + "{".substring(1)));
            i++;
            stateIndex = (stateValue + 0x4d) % 128;
        }
        stateValue = (stateIndex + 0x49) % 128;

        return bytez;
    }

    public static int parseIntSafe(String str) {
        int result;
        stateValue = BitOps.addMod(stateIndex ^ 0x3c, (stateIndex & 0x3c) << 1, 1, 128);
        try {
            result = Integer.parseInt(str);
        } catch (Exception e) {
            if (e instanceof NumberFormatException) {
                try {
                    result = Integer.parseInt(str, 16);
                } catch (Exception e2) {
                    return 0;
                }
                int check = stateIndex + 41;
                stateValue = check % 128;
                if (check % 2 != 0) {
                    throw null;
                }
                return result;
            }
            int check = stateIndex + 0x3b;
            stateValue = check % 128;
            if (check % 2 != 0) {
                int unused = 12 / 0;
            }
            return 0;
        }
        stateValue = BitOps.subtractMod(stateIndex ^ 0x73, ~((stateIndex & 0x73) << 1), 1, 128);
        return result;
    }

    public static String byteToString(byte b) {

        String str;
        stateValue = (stateIndex + 0x67) % 128;
        byte[] byA = {b};
        str= Hex.encodeHexString(byA, false);
        int check = stateIndex + 0x3d;
        stateValue = check % 128;
        if (check % 2 != 0) {
            int unused = 39 / 0;
        }
        return str;
    }

    public static <T extends Map> List<T> toMapList(JSONArray jsonArray, Class<T> tClass) throws JSONException
    {
        int start = stateIndex;
        stateValue = (start + 0x41) % 128;
        if (jsonArray == null) {
            int shifted = start + 69;
            int reduced = shifted % 128;
            stateValue = reduced;
            if (shifted % 2 != 0) {
                throw null;
            }
            int check = reduced + 0x75;
            stateIndex = check % 128;
            if (check % 2 == 0) {
                int unused = 77 / 0;
            }
            return null;
        }
        List<T> result = new ArrayList<T>();
        stateValue = BitOps.subtractMod((stateIndex | 0x2f) << 1, ~-(stateIndex ^ 0x2f), 1, 128);
        try {
            int i = 0;
            while (i < jsonArray.length()) {
                int step = stateIndex + 7;
                stateValue = step % 128;
                JSONObject map = jsonArray.getJSONObject(i);

                T item = (T) toMap(map, (Class) tClass);
                result.add(item);

                if (step % 2 != 0) {
                    i += 49;
                } else {
                    i += 1;
                }
                stateIndex = (stateValue + 0x3d) % 128;
            }
        } catch (JSONException e) {
            throw new JSONException(e.getMessage());
        }
        int base = stateIndex;
        stateValue = (base + 0x35) % 128;
        int check = base + 0x45;
        stateValue = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
        int last = base + 0x67;
        stateValue = last % 128;
        if (last % 2 != 0) {
            int unused = 40 / 0;
        }
        return result;
    }

    public static boolean isValidBytes(byte[] bytez) {
        int start = stateIndex + 0x47;
        stateValue = start % 128;
        int length = bytez.length;
        stateIndex = (stateValue + 119) % 128;

        boolean ok = true;

        int i = 0; while (i < length) {
            stateValue = (stateIndex + 0x31) % 128;
            if (!isDecimalByte(bytez[i])) {
                int check = stateIndex + 0x31;
                stateValue = check % 128;
                ok = check % 2 != 0;
            }
            i++;
            stateValue = (stateIndex + 0x19) % 128;
        }
        int check = stateValue + 0x2d;
        stateIndex = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        return ok;
    }

    public static boolean isDecimalByte(byte b){
        byte hi , lo; // high and low nibble of the byte
        boolean ret = false;
        int mixed = stateIndex + 0x49;
        int base = mixed % 128;
        stateValue = base;
        if (mixed % 2 != 0) {
            byte masked = (byte) (b & 0x11b9);
            int cleared = masked & ~4;
            int doubled = (masked ^ 0xfffffffb | cleared) << 1;
            int negated = -((masked | 0xfffffffb) & ~cleared);
            hi = (byte) ((byte) (((doubled | negated) << 1) - (negated ^ doubled)) & 0x64);
            int flipped = b ^ 0x6a;
            int shared = b & 0x6a;
            lo = (byte) (shared & flipped | flipped ^ shared);
        } else {
            hi = (byte) ((byte) (byte) (b & 0xf0) >>> 4 & 0x0f);
            lo = (byte) (b & 0x0f);
        }
        if (hi >= 0) {
            stateIndex = (base + 0x23) % 128;
            if (hi <= 9) {
                int check = base + 0x19;
                stateIndex = check % 128;
                if (check % 2 == 0) {
                    int unused = 70 / 0;
                }
                if (lo >= 0) {
                    int next = (base + 0x17) % 128;
                    stateIndex = next;
                    if (lo <= 9) {
                        stateValue = (next + 0x17) % 128;
                        ret = true;
                    }
                }
            }
        }
        if (!ret) {
            stateIndex = BitOps.subtractMod(base ^ 0x2b, ~((base & 0x2b) << 1), 1, 128);
        }
        stateValue = (stateIndex + 0x4f) % 128;
        return ret;
    }

    public static byte[] decodeBytes(String str) {
        int mixed = stateValue + 0x31;
        stateIndex = mixed % 128;
        byte[] res;
        try {
            res = Hex.decodeHex(str);
        } catch (DecoderException e) {
            return null;
        }
        if (mixed % 2 == 0) {
            throw null;
        }
        int check = stateValue + 0xd;
        stateIndex = check % 128;
        if (check % 2 == 0) {
            int unused = 87 / 0;
        }
        return res;
    }

    public static char[] bytesToChars(byte[] bytes) {
        stateValue = (stateIndex + 0x67) % 128;
        char[] result = Hex.encodeHex(bytes);
        stateValue = (stateIndex + 0x37) % 128;
        return result;
    }

    public static int unsignedValue(byte signedByte) {
        int start = (stateIndex + 0x13) % 128;
        stateValue = start;
        int ret = signedByte & 0xff;
        int check = start + 0x1d;
        stateIndex = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        return ret;
    }

    public static String padOrTruncate(String input, int paddingLimit) {
        int mixed = stateIndex + 15;
        stateValue = mixed % 128;
        int diff = (mixed % 2 != 0)
                ? paddingLimit % input.length()
                : paddingLimit - input.length();
        if (diff > 0) {
            String result = String.format(unscramble("").intern(),
                    input,
                    repeat(unscramble("").intern(), diff));
            int check = stateIndex + 0xf;
            stateValue = check % 128;
            if (check % 2 != 0) {
                int unused = 9 / 0;
            }
            return result;
        } else {
            String result2 = input.substring(0,paddingLimit);
            stateIndex = (stateValue + 0x3b) % 128;
            return result2;
        }
    }

    public static String encodeBytes(byte[] bytez) {
        int mixed = stateIndex + 0x39;
        stateValue = mixed % 128;
        String str = (mixed % 2 != 0) ? Hex.encodeHexString(bytez, true) : Hex.encodeHexString(bytez, false);
        int check = stateValue + 0x4d;
        stateIndex = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        return str;
    }

    public static List<String> toStringList(List<StringPair2> items) {
        List<String> result = new ArrayList<String>();
        Iterator<StringPair2> iterator = items.iterator();
        stateValue = (stateIndex + 0x35) % 128;
        while(iterator.hasNext()){
            stateIndex = (stateValue + 0x29) % 128;
            result.add(iterator.next().getFirst());
            stateIndex = BitOps.subtractMod(stateValue ^ 0x21, ~((stateValue & 0x21) << 1), 1, 128);
        }
        int check = stateIndex + 0x77;
        stateValue = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
        return result;
    }

    public static byte[] toBytes(String hexString) {
        int mixed = stateValue + 0x31;
        stateIndex = mixed % 128;
        if (mixed % 2 == 0) {
            decodeBytes(hexString.replaceAll(unscramble("").intern(), ""));
            throw null;
        }
        String str = unscramble("").intern();
        byte[] bytes = decodeBytes(hexString.replaceAll(str, ""));
        int check = stateIndex + 0x33;
        stateValue = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
        return bytes;
    }
    public static String unsignedToText(byte[] text) throws InvalidParameterException {
        stateIndex = BitOps.subtractMod((stateValue | 0x32) << 1, stateValue ^ 0x32, 1, 128);
        if (text == null) {
            throw new InvalidParameterException(unscramble("").intern());
        }
        String rc = encodeBytes(text);
        int check = stateValue + 73;
        stateIndex = check % 128;
        if (check % 2 == 0) {
            int unused = 43 / 0;
        }
        return rc;
    }
    public static String bytesToString(byte[] bytes) throws UnsupportedEncodingException{
        String bTs = new String(bytes,unscramble("").intern());
        stateValue = (stateIndex + 95) % 128;
        return bTs;
    }

    public static <T extends BaseRecord2> JSONArray toJsonArray(T[] records) throws JSONException {
        JSONArray array = new JSONArray();
        int length = records.length;
        stateValue = (stateIndex + 0x75) % 128;
        for (int i = 0; i < length; i++) {
            stateIndex = BitOps.subtractMod(stateValue ^ 0x5d, ~((stateValue & 0x5d) << 1), 1, 128);
            T le = records[i];
            array.put(le.newJsonObject());
            stateIndex = BitOps.subtractMod(stateValue & 3, ~(stateValue | 3), 1, 128);
        }
        stateValue = (stateIndex + 0x19) % 128;
        return array;
    }
    public static void initLookup() {
        stateValue = (stateIndex + 61) % 128;
        int i = 0;
        while (i < digitTable.length) {
            int mixed = stateValue + 111;
            stateIndex = mixed % 128;
            String ert = Hex.encodeHexString(new byte[]{(byte) i});
            int cint = (mixed % 2 == 0) ? 1 : 0;
            boolean parsed;
            try {
                if (mixed % 2 == 0) {cint = Integer.parseInt(ert, 95);}
                else {cint = Integer.parseInt(ert, 10);}
                parsed = true;
            }catch(NumberFormatException | NullPointerException e){
                parsed = false;
            }
            if (parsed) {
                stateIndex = BitOps.combineMod(stateValue ^ 0x7e, (stateValue & 0x7e) << 1, -1, 128);
            }
            digitTable[i] = cint;
            i++;
            stateIndex = BitOps.subtractMod(stateValue ^ 0x33, ~((stateValue & 0x33) << 1), 1, 128);
        }
        stateIndex = (stateValue + 1) % 128;
    }static {
        initKeys();
        digitTable = new int[0xff];
        codec = new HexCodec();
        initLookup();
        stateValue = (stateIndex + 0x6d) % 128;
    }
}
