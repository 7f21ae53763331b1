package app.payment3;

import android.util.Base64;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyBundle2 extends BaseRecord2 implements Serializable {

    private static final long serialVersionUID = -2821415483831780232L;
    private byte[] firstBytes;
    private byte[] secondBytes;
    private byte[] thirdBytes;
    private byte[] fourthBytes;

    public KeyBundle2() {
    }

    public KeyBundle2(byte[] firstBytes, byte[] secondBytes, byte[] thirdBytes, byte[] fourthBytes) {
        this.firstBytes = firstBytes;
        this.secondBytes = secondBytes;
        this.thirdBytes = thirdBytes;
        this.fourthBytes = fourthBytes;
    }

    // Расшифровывает строку по таблицам byteTable/shortTable
    private static String decode(int index, int lengthBase, short shift, int charBase, byte mask) {
        StringBuilder sb = new StringBuilder();
        int base = KeyBundle2.offset;
        int lenOfValue = lengthBase + base;
        int step = 0;
        int i = 1;
        int fromTable;
        if (lenOfValue == -1) {
            int next = firstKeyword + 51;
            secondKeyword = next % 128;
            if (next % 2 == 0) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            byte[] array = KeyBundle2.byteTable;
            if (array != null) {
                int next = secondKeyword + 81;
                firstKeyword = next % 128;
                lenOfValue = (byte) (next % 2 == 0 ? array[index / KeyBundle2.keyA] >>> base : array[KeyBundle2.keyA + index] + base);
            } else {
                lenOfValue = (short) (KeyBundle2.shortTable[KeyBundle2.keyA + index] + base);
            }
        }
        if (lenOfValue > 0) {
            int start = index + lenOfValue - 2 + KeyBundle2.keyA;
            if (fromTable != 0) {
                firstKeyword = (secondKeyword + 91) % 128;
                step = 1;
            }
            int valuePosition = start + step;
            char ch = (char) (charBase + KeyBundle2.keyB);
            sb.append(ch);
            while (i < lenOfValue) {
                int next = (secondKeyword + 29) % 128;
                firstKeyword = next;
                byte[] array = KeyBundle2.byteTable;
                if (array != null) {
                    next++;
                    secondKeyword = next % 128;
                    int nextPosition;
                    if (next % 2 != 0) {
                        nextPosition = valuePosition + 119;
                        ch >>>= (byte) (array[valuePosition] >> shift) ^ mask;
                    } else {
                        nextPosition = valuePosition - 1;
                        ch += (byte) (array[valuePosition] + shift) ^ mask;
                    }
                    valuePosition = nextPosition;
                } else {
                    ch += (short) (KeyBundle2.shortTable[valuePosition] + shift) ^ mask;
                    valuePosition--;
                }
                sb.append(ch);
                i++;
                secondKeyword = (firstKeyword + 3) % 128;
            }
        }
        return sb.toString();
    }

    private static final String fieldNameA = null;
    private static final String fieldNameB = null;
    private static final String fieldNameC = null;
    private static final String fieldNameD = null;

    private static int firstKeyword = 1;
    private static int secondKeyword;

    private static short[] shortTable;
    private static byte[] byteTable = {};
    private static int keyA = 700577718;
    private static int keyB = 1652453667;
    private static int offset = 68;

    @Override
    public JSONObject newJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject()
                .put(decode(-700577718, -62, (short) -90, -1652453566, (byte) 0).intern(), this.firstBytes)
                .put(decode(-700577713, -62, (short) -43, -1652453558, (byte) 0).intern(), this.secondBytes)
                .put(decode(-700577708, -62, (short) -41, -1652453555, (byte) 0).intern(), this.thirdBytes)
                .put(decode(-700577703, -58, (short) -117, -1652453555, (byte) 0).intern(), this.fourthBytes);
        int state = secondKeyword;
        int both = state & 0x65;
        int combined = -(-(state ^ 0x65 | both));
        firstKeyword = ((both ^ combined) + ((combined & both) << 1)) % 128;
        return jsonObject;
    }

    public byte[] getFirstBytes() {
        int state = firstKeyword;
        int sum = (state & ~0x57 | ~state & 0x57) + ((state & 0x57) << 1);
        secondKeyword = sum % 128;
        int parity = sum % 2;
        byte[] bArr = this.firstBytes;
        if (parity != 0) {
            int trap = 69 / 0;
        }
        secondKeyword = Arithmetic.BitOps.advanceCounter(state ^ 0x26, (state & 0x26) << 1, -1, 128);
        return bArr;
    }

    public byte[] getSecondBytes() {
        int counter = (-2 - ~(firstKeyword + 84)) % 128;
        secondKeyword = counter;
        byte[] bArr2 = this.secondBytes;
        int both = counter & 0x33;
        int combined = -(-(counter ^ 0x33 | both));
        firstKeyword = (((both | combined) << 1) - (combined ^ both)) % 128;
        return bArr2;
    }

    public byte[] getThirdBytes() {
        int state = secondKeyword;
        int both = state & 0x4d;
        int combined = -(-(state ^ 0x4d | both));
        int counter = firstKeyword = (((both | combined) << 1) - (combined ^ both)) % 128;
        byte[] bArr = this.thirdBytes;
        int shifted = counter + 48;
        int sum = ~shifted + (shifted << 1);
        secondKeyword = sum % 128;
        if (sum % 2 != 0) {
            int trap = 79 / 0;
        }
        return bArr;
    }

    public byte[] getFourthBytes() {
        int state = firstKeyword;
        int counter = secondKeyword = (((state | 0x33) << 1) - (state ^ 0x33)) % 128;
        byte[] bArr = this.fourthBytes;
        firstKeyword = (-2 - ~(counter + 84)) % 128;
        return bArr;
    }

    public KeyBundle2 loadFrom(JSONObject jsonObject) throws JSONException {
        int state = firstKeyword;
        int diff = state & ~0x39 | ~state & 0x39;
        int carry = (state & 0x39) << 1;
        secondKeyword = (((diff | carry) << 1) - (carry ^ diff)) % 128;
        super.setJson(jsonObject);
        this.firstBytes = Base64.decode(readString(decode(-700577718, -62, (short) -90, -1652453566, (byte) 0).intern()), 0);
        this.secondBytes = Base64.decode(readString(decode(-700577713, -62, (short) -43, -1652453558, (byte) 0).intern()), 0);
        this.thirdBytes = Base64.decode(readString(decode(-700577708, -62, (short) -41, -1652453555, (byte) 0).intern()), 0);
        this.fourthBytes = Base64.decode(readString(decode(-700577703, -58, (short) -117, -1652453555, (byte) 0).intern()), 0);
        int current = firstKeyword;
        int both = current & 0x69;
        int doubled = (current ^ 0x69 | both) << 1;
        int negated = -((current | 0x69) & ~both);
        int sum = ((doubled | negated) << 1) - (negated ^ doubled);
        secondKeyword = sum % 128;
        if (sum % 2 != 0) {
            int trap = 73 / 0;
        }
        return this;
    }

    @Override
    public BaseRecord2 setJson(JSONObject jsonObject) throws JSONException {
        int state = firstKeyword;
        int both = state & 0x1f;
        int either = state | 0x1f;
        int sum = (both & either) + (either | both);
        secondKeyword = sum % 128;
        if (sum % 2 != 0) {
            this.loadFrom(jsonObject);
            throw null;
        }
        return this.loadFrom(jsonObject);
    }
}
