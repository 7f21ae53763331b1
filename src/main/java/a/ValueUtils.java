package a;

import app.payment3.CharMixer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import app.payment3.CardException;
import app.payment3.Base64Codec;
import app.payment3.CardInfo2;

public final class ValueUtils {

    private static int stateA = 0;
    private static int stateB = 1;
    private static int mixInt = -496217839;
    private static long mixLong;
    private static char mixChar;

    private ValueUtils() {
        throw new UnsupportedOperationException(decodeLiteral("", "", (char) 0, "\u0000\u0000\u0000\u0000", 0).intern());
    }

    public static int bytesToInt(byte[] bytes) {
        int i = stateB;
        int i1 = i & 0x37;
        int i2 = -(-(i | 0x37));
        stateA = ((i1 & i2) + (i2 | i1)) % 128;
        int int1FromBytes = ByteBuffer.wrap(bytes).getInt();
        int state = stateB;
        stateA = ArithUtil.ModMath.minusMod(state & 0x19, ~(state | 0x19), 1, 128);
        return int1FromBytes;
    }

    private static final byte zeroByte = 0;
    private static final byte minusOneByte = -1;
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        throw (T) ex;
    }

    // Masks every character of the profile value except its first and last four.
    public static String transformString(byte[] bytes, CardInfo2 cardProfile) throws CardException {
        int i = stateB;
        int i2 = -2 - ~((i & 0x62) + (i | 0x62));
        stateA = i2 % 128;
        if (i2 % 2 != 0) {
            int trap = 11 / 0;
        }
        if (bytes == null || cardProfile == null) {
            throw new CardException();
        }
        int i3 = ((i | 0x65) << 1) - (i ^ 0x65);
        stateA = i3 % 128;
        String str = Base64Codec.encodeBytes(bytes);
        String currency = cardProfile.getCurrency();
        if (i3 % 2 != 0) {
            int trap = 15 / 0;
        }
        if (currency == null) {
            throw new CardException(cardProfile);
        }
        if (str.contains(currency)) {
            String prefix = currency.substring(0, 4);
            int currencyLength = currency.length();
            String substring = currency.substring(((currencyLength | 0xfffffffc) << 1) - (currencyLength ^ 0xfffffffc));
            StringBuilder sb = new StringBuilder();
            int i4 = stateA;
            int i5 = ((i4 ^ 0x61) + ((i4 & 0x61) << 1)) % 128;
            int i6 = 0;
            while (true) {
                stateB = i5;
                int length = currency.length();
                if (i6 >= (length & 7 | ~length & ~7) - ~-(-((length & ~7) << 1)) - 1) {
                    break;
                }
                int i7 = stateA;
                int i8 = i7 & 0x5b;
                stateB = ArithUtil.ModMath.minusMod((i7 | 0x5b) & ~i8, ~(i8 << 1), 1, 128);
                sb.append(decodeLiteral("", "", '\ub7f4', "\u0000\u0000\u0000\u0000", -1148519802).intern());
                i6++;
                int i9 = stateA;
                i5 = ArithUtil.ModMath.minusMod((i9 ^ 0x35 | i9 & 0x35) << 1, ~-(~i9 & 0x35 | i9 & ~0x35), 1, 128);
            }
            String replace = str.replace(currency, (prefix + sb) + substring);
            int i9 = stateB;
            stateA = ArithUtil.ModMath.minusMod(i9 & ~0x39 | ~i9 & 0x39, ~-(-((i9 & 0x39) << 1)), 1, 128);
            return replace;
        }
        int i10 = stateB;
        int i11 = ((i10 ^ 0x45 | i10 & 0x45) << 1) - (~i10 & 0x45 | i10 & ~0x45);
        stateA = i11 % 128;
        if (i11 % 2 != 0) {
            int trap = 96 / 0;
        }
        return str;
    }

    public static byte[] allocateBytes(int count) {
        try {
            int i1 = stateB;
            int i2 = (i1 ^ 0x11) + ((i1 & 0x11) << 1);
            int i3 = i2 % 128;
            stateA = i3;
            if (i2 % 2 != 0) {
                throw null;
            }
            if (count > 0) {
                int i4 = i3 & 0x53;
                int i5 = (i3 | 0x53) & ~i4;
                int i6 = -(-(i4 << 1));
                int i7 = ((i5 ^ i6) + ((i6 & i5) << 1)) % 128;
                stateB = i7;
                int i8 = i7 & 0x67;
                int i9 = ~i8 & (i7 | 0x67);
                int i10 = -(-(i8 << 1));
                int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
                stateA = i11 % 128;
                Object generator;
                try {
                    generator = Class.forName(decodeLiteral("", "", '\u8ac2', "\u0000\u0000\u0000\u0000", 0).intern())
                            .getDeclaredConstructor((Class<?>[]) null)
                            .newInstance((Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                byte[] bArr = new byte[count];
                int i13 = stateB;
                int i14 = i13 & 0x71;
                int i15 = -(-(i13 ^ 0x71 | i14));
                stateA = ((i14 ^ i15) + ((i15 & i14) << 1)) % 128;
                try {
                    Object[] args = {bArr};
                    Class.forName(decodeLiteral("", "", '\u8ac2', "\u0000\u0000\u0000\u0000", 0).intern())
                            .getMethod(decodeLiteral("", "", (char) 0, "\u0000\u0000\u0000\u0000", -2014622636).intern(), byte[].class)
                            .invoke(generator, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int i16 = stateB;
                int i17 = i16 & 0x35;
                int i18 = -(-(i16 ^ 0x35 | i17));
                int i19 = (i17 & i18) + (i18 | i17);
                stateA = i19 % 128;
                if (i19 % 2 != 0) {
                    throw null;
                }
                return bArr;
            }
            byte[] empty = new byte[0];
            int i4 = i1 & ~0x77 | ~i1 & 0x77;
            int i5 = -(-((i1 & 0x77) << 1));
            int i6 = (i4 & i5) + (i5 | i4);
            stateA = i6 % 128;
            if (i6 % 2 != 0) {
                int trap = 6 / 0;
            }
            return empty;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static byte[] serialize(Object obj) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        if (obj != null) {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(obj);
            objectOutputStream.flush();
            stateA = (stateB + 15) % 128;
        }
        byte[] bytes = byteArrayOutputStream.toByteArray();
        int i = stateA;
        stateB = ArithUtil.ModMath.plusMod(i ^ 0x76, (i & 0x76) << 1, 1, 128);
        return bytes;
    }

    // Returns the last {@code count} bytes of the array.
    public static byte[] checkedCopy(byte[] bArr, int count) throws CardException {
        int i1 = stateA;
        int i2 = i1 & 0x5f;
        int i3 = i1 ^ 0x5f | i2;
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        int i5 = i4 % 128;
        stateB = i5;
        try {
            if (i4 % 2 == 0) {
                int length = bArr.length;
                throw null;
            }
            if (bArr.length < count) {
                throw new CardException(bArr.length, count);
            }
            i5 += 117;
            int i7 = i5 % 128;
            stateA = i7;
            if (count < 0) {
                int i8 = i7 | 0x4f;
                int i9 = i8 << 1;
                int i10 = -(i8 & ~(i7 & 0x4f));
                stateA = ((stateB = ((i9 ^ i10) + ((i10 & i9) << 1)) % 128) + 69) % 128;
                return bArr;
            }
            int length = bArr.length;
            int i8 = -count;
            int i9 = (length ^ i8 | length & i8) << 1;
            int i10 = -(~length & i8 | ~i8 & length);
            byte[] bArr2 = copyRange(bArr, ((i9 | i10) << 1) - (i10 ^ i9), count);
            int i11 = stateA;
            stateB = ((i11 & 0x1d) + (i11 | 0x1d)) % 128;
            return bArr2;
        } catch (NullPointerException e) {
            throw new CardException();
        }
    }

    public static byte[] shortToBytes(short s) {
        int i = stateB;
        int i1 = i & 0x17;
        int i2 = (i | 0x17) & ~i1;
        int i3 = -(-(i1 << 1));
        int i4 = ((i2 | i3) << 1) - (i2 ^ i3);
        stateA = i4 % 128;
        int i5 = i4 % 2;
        ByteBuffer allocate = ByteBuffer.allocate(2);
        allocate.putShort(s);
        byte[] bytes = allocate.array();
        int i6 = stateB + 11;
        stateA = i6 % 128;
        if (i6 % 2 != 0) {
            throw null;
        }
        return bytes;
    }

    public static byte[] toPrimitive(Byte[] byteArr) {
        int i = stateB;
        int i1 = i & 0x67;
        int i2 = -(-(i ^ 0x67 | i1));
        int i3 = ((i1 & i2) + (i2 | i1)) % 128;
        stateA = i3;
        byte[] bArr2 = new byte[byteArr.length];
        int length = byteArr.length;
        int i4 = i3 & 0x29;
        stateB = (i4 + (i3 ^ 0x29 | i4)) % 128;
        int src = 0;
        int dst = 0;
        while (src < length) {
            int i7 = stateB;
            int i8 = i7 & 0x55;
            int i9 = -(-(i7 ^ 0x55 | i8));
            int i10 = ((i8 | i9) << 1) - (i9 ^ i8);
            stateA = i10 % 128;
            if (i10 % 2 != 0) {
                Byte b = byteArr[src];
                int i11 = dst & 0x28;
                int i12 = (dst ^ 0x28 | i11) << 1;
                int i13 = -(~i11 & (dst | 0x28));
                int i14 = (i12 & i13) + (i12 | i13);
                bArr2[dst] = b;
                int i15 = src & 0x7c;
                int i16 = src ^ 0x7c | i15;
                int i17 = (i15 ^ i16) + ((i16 & i15) << 1);
                int i18 = i17 & 0x58 | ~i17 & ~0x58;
                int i19 = -(-((i17 & ~0x58) << 1));
                src = (i18 ^ i19) + ((i18 & i19) << 1);
                dst = (i14 & ~1) - ~-(-(i14 | 0xfffffffe)) - 1;
            } else {
                Byte b = byteArr[src];
                int i11 = ((dst | 0xffffffaf) << 1) - (dst ^ 0xffffffaf) - 1;
                bArr2[dst] = b;
                int i12 = src & 1;
                int i13 = -(-(src ^ 1 | i12));
                src = (i12 & i13) + (i13 | i12);
                dst = (i11 ^ 0x54) + ((i11 & 0x54) << 1) - 1;
            }
            stateB = (stateA + 45) % 128;
        }
        int i17 = stateA;
        stateB = ArithUtil.ModMath.minusMod((i17 | 6) << 1, i17 ^ 6, 1, 128);
        return bArr2;
    }

    public static byte[] concat2(byte[]... bArr) {
        int i = stateB;
        int i1 = i & 0x49;
        stateA = ((~i1 & (i | 0x49)) + (i1 << 1)) % 128;
        int length = bArr.length;
        stateA = (i + 73) % 128;
        int putIndex = 0;
        int index = 0;
        int total = 0;
        while (index < length) {
            int i5 = stateA;
            int i6 = ((i5 ^ 0x2b) + ((i5 & 0x2b) << 1)) % 128;
            stateB = i6;
            int i7 = -(-bArr[index].length);
            total = ((total & i7) << 1) + (total ^ i7);
            index++;
            int i8 = i6 & 0x63;
            int i9 = i6 ^ 0x63 | i8;
            stateA = (((i8 | i9) << 1) - (i8 ^ i9)) % 128;
        }
        ByteBuffer wrap = ByteBuffer.wrap(new byte[total]);
        int length2 = bArr.length;
        int i5 = stateB;
        stateA = ArithUtil.ModMath.minusMod((i5 | 0x3b) << 1, ~-(i5 ^ 0x3b), 1, 128);
        while (putIndex < length2) {
            int i6 = stateB;
            int i7 = i6 & 0x35;
            int i8 = i6 ^ 0x35 | i7;
            stateA = ((i7 & i8) + (i8 | i7)) % 128;
            wrap.put(bArr[putIndex]);
            int i9 = putIndex & ~0x7e;
            int i10 = (putIndex | 0xffffff81) & ~i9;
            int i11 = -(-(i9 << 1));
            int i12 = (i10 & i11) + (i10 | i11);
            putIndex = ((i12 | 0x80) << 1) - ~-(i12 & ~0x80 | ~i12 & 0x80) - 1;
            int i13 = stateA;
            int i14 = i13 | 0x45;
            int i15 = i14 << 1;
            int i16 = -(~(i13 & 0x45) & i14);
            stateB = ((i15 & i16) + (i16 | i15)) % 128;
        }
        byte[] array = wrap.array();
        int i6 = stateA;
        int i7 = i6 ^ 0x23;
        int i8 = (i6 & 0x23) << 1;
        int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
        stateB = i9 % 128;
        if (i9 % 2 == 0) {
            throw null;
        }
        return array;
    }

    public static void wipe(byte[] bytes) {
        int i = stateA;
        int i1 = ((i | 0x73) << 1) - (~i & 0x73 | i & ~0x73);
        stateB = i1 % 128;
        if (i1 % 2 == 0) {
            int trap = 55 / 0;
        }
        if (bytes != null) {
            Arrays.fill(bytes, (byte) 0);
            int i2 = stateB;
            int i3 = i2 & 0x31;
            int i4 = -(-(i2 ^ 0x31 | i3));
            stateA = ((i3 ^ i4) + ((i4 & i3) << 1)) % 128;
        }
        int i2 = stateB;
        int i3 = ((i2 | 0x33) << 1) - (~i2 & 0x33 | i2 & ~0x33);
        stateA = i3 % 128;
        if (i3 % 2 != 0) {
            int trap = 47 / 0;
        }
    }

    public static byte[] copyPrefix(byte[] bArr, int i) {
        int i1 = stateA;
        int i2 = (i1 & ~0x59 | ~i1 & 0x59) - ~-(-((i1 & 0x59) << 1)) - 1;
        stateB = i2 % 128;
        int i3 = i2 % 2;
        byte[] bArr2 = copyRange(bArr, 0, i);
        int i4 = stateB;
        int i5 = i4 & 0x7b;
        int i6 = i4 ^ 0x7b | i5;
        int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
        stateA = i7 % 128;
        if (i7 % 2 != 0) {
            throw null;
        }
        return bArr2;
    }

    public static byte[] copyRange(byte[] bArr, int from, int count) {
        int i3 = stateA;
        int i4 = i3 & 0x3d;
        int i5 = ((i3 | 0x3d) & ~i4) - ~(i4 << 1) - 1;
        stateB = i5 % 128;
        return Arrays.copyOfRange(bArr, from, i5 % 2 == 0 ? count * from : from - ~-(-count) - 1);
    }

    public static Object deserialize(byte[] bArr) throws IOException, ClassNotFoundException {
        Object readObject = new ObjectInputStream(new ByteArrayInputStream(bArr)).readObject();
        int i = stateB;
        int i1 = (i ^ 0x73 | i & 0x73) << 1;
        int i2 = -(~i & 0x73 | i & ~0x73);
        stateA = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
        return readObject;
    }

    public static <T> List<T> asList(T... tArr) {
        stateA = (-2 - ~(stateB + 18)) % 128;
        if (tArr == null) {
            ArrayList<T> arrayList = new ArrayList<>();
            int i = stateA + 101;
            stateB = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            return arrayList;
        }
        ArrayList<T> arrayList2 = new ArrayList<>();
        Collections.addAll(arrayList2, tArr);
        stateA = (stateB + 121) % 128;
        return arrayList2;
    }

    // True when the second array is a prefix of the first.
    public static boolean bytesEqual(byte[] bArr, byte[] bArr2) {
        int i = stateB;
        int i1 = -2 - ~((i & 0x50) + (i | 0x50));
        stateA = i1 % 128;
        if (i1 % 2 != 0) {
            int trap = 85 / 0;
        }
        if (bArr != null && bArr2 != null) {
            int i2 = ((i | 0x3f) << 1) - (i ^ 0x3f);
            int i3 = i2 % 128;
            stateA = i3;
            if (i2 % 2 != 0) {
                int trap = 7 / 0;
            }
            if (bArr2.length <= bArr.length) {
                if (bArr == bArr2) {
                    i += 107;
                    stateA = i % 128;
                    return true;
                }
                stateB = ArithUtil.ModMath.differenceMod((i3 | 0x78) << 1, i3 ^ 0x78, -1, 128);
                int i5 = 0;
                while (i5 < bArr2.length) {
                    int i6 = stateB;
                    int i7 = i6 & 1;
                    int i8 = i6 ^ 1 | i7;
                    int i9 = (i7 & i8) + (i7 | i8);
                    stateA = i9 % 128;
                    if (i9 % 2 != 0) {
                        int trap = 52 / 0;
                    }
                    if (bArr[i5] != bArr2[i5]) {
                        int i10 = i6 & 0x71;
                        stateA = (i10 + (i6 ^ 0x71 | i10)) % 128;
                        return false;
                    }
                    i5++;
                    stateA = ((i6 ^ 0x5d) + ((i6 & 0x5d) << 1)) % 128;
                }
                int i9 = stateA;
                stateB = ((i9 ^ 0x2b) + ((i9 & 0x2b) << 1)) % 128;
                return true;
            }
        }
        int i2 = stateA;
        int i3 = i2 & 0x67;
        int i4 = (i2 | 0x67) & ~i3;
        int i5 = -(-(i3 << 1));
        stateB = ((i4 ^ i5) + ((i4 & i5) << 1)) % 128;
        return false;
    }

    public static byte[] intToBytes(int i) {
        int i3 = stateA;
        stateB = ((i3 & ~0x63 | ~i3 & 0x63) + ((i3 & 0x63) << 1)) % 128;
        byte[] bArr;
        try {
            bArr = encodeInt(i, 4);
        } catch (CardException e) {
            return new byte[0];
        }
        int i5 = stateA;
        int i6 = (i5 | 0x4b) << 1;
        int i7 = -(~i5 & 0x4b | i5 & ~0x4b);
        int i8 = (i6 & i7) + (i7 | i6);
        stateB = i8 % 128;
        if (i8 % 2 == 0) {
            throw null;
        }
        return bArr;
    }

    public static Byte[] toBoxed(byte[] bytes) {
        int i = stateB;
        stateA = ArithUtil.ModMath.minusMod(i ^ 0x31, ~((i & 0x31) << 1), 1, 128);
        Byte[] boxed = new Byte[bytes.length];
        int length = bytes.length;
        stateA = ((i & 0x71) + (i | 0x71)) % 128;
        int src = 0;
        int dst = 0;
        while (src < length) {
            int i3 = stateB;
            int i4 = i3 ^ 0x1f;
            int i5 = (i3 & 0x1f | i4) << 1;
            int i6 = -i4;
            stateA = ((i5 & i6) + (i5 | i6)) % 128;
            byte b = bytes[src];
            int i7 = dst ^ 1;
            int i8 = -(-((dst & 1) << 1));
            boxed[dst] = b;
            int i9 = src & 0x36;
            int i10 = -(-(src ^ 0x36 | i9));
            int i11 = (i9 ^ i10) + ((i10 & i9) << 1);
            src = (i11 ^ 0xffffffcc) + ((i11 & ~0x33) << 1) - 1;
            stateA = (stateB + 75) % 128;
            dst = ((i7 | i8) << 1) - (i7 ^ i8);
        }
        int i3 = stateA;
        int i4 = i3 & 0x61;
        int i5 = i4 - ~(i3 ^ 0x61 | i4) - 1;
        stateB = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        return boxed;
    }

    public static byte[] encodeInt(int value, int size) throws CardException {
        int state = stateA;
        int i3 = state & 0x71;
        int i4 = -(-(state ^ 0x71 | i3));
        int i5 = (i3 & i4) + (i3 | i4);
        stateB = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        if (size <= 0) {
            throw new CardException(size);
        }
        byte[] bArr = new byte[size];
        int i6 = state & 0x31;
        int i7 = -(-(state ^ 0x31 | i6));
        stateB = ((i6 & i7) + (i7 | i6)) % 128;
        int index = 0;
        while (index < size) {
            int i9 = stateB;
            int i10 = i9 & 0x43;
            int i11 = (~i10 & (i9 | 0x43)) - ~-(-(i10 << 1)) - 1;
            stateA = i11 % 128;
            if (i11 % 2 != 0) {
                bArr[(size >> index) - 1] = (byte) value;
                value %= 68;
                int i12 = index & ~0x3e | ~index & 0x3e;
                int i13 = -(-((index & 0x3e) << 1));
                int i14 = (i12 ^ i13) + ((i13 & i12) << 1);
                index = ((i14 | 0x31) << 1) - (i14 & ~0x31 | ~i14 & 0x31);
            } else {
                // Big-endian: the lowest byte goes last.
                int i12 = -index;
                int i13 = size ^ i12;
                int i14 = (i12 & size | i13) << 1;
                int i15 = -i13;
                int i16 = ((i14 | i15) << 1) - (i14 ^ i15);
                bArr[-2 - ~((i16 << 1) - i16)] = (byte) value;
                value >>= 8;
                index++;
            }
            int i12 = i9 ^ 0x4b;
            int i13 = (i9 & 0x4b | i12) << 1;
            int i14 = -i12;
            stateA = ((i13 ^ i14) + ((i13 & i14) << 1)) % 128;
        }
        int i9 = stateA;
        int i10 = i9 & 0x79;
        int i11 = i10 + (i9 ^ 0x79 | i10);
        stateB = i11 % 128;
        if (i11 % 2 == 0) {
            throw null;
        }
        return bArr;
    }

    private static String decodeLiteral(String str, String str2, char c, String str3, int i) {
        Object keySource = str3;
        Object maskSource = str2;
        Object textSource = str;
        if (str3 != null) {
            stateA = (stateB + 21) % 128;
            keySource = str3.toCharArray();
        }
        char[] key = (char[]) keySource;
        char[] mask = (char[]) (str2 != null ? str2.toCharArray() : maskSource);
        if (str != null) {
            stateA = (stateB + 111) % 128;
            textSource = str.toCharArray();
        }
        char[] text = (char[]) textSource;
        char[] maskCopy = mask.clone();
        char[] keyCopy = key.clone();
        int index = 0;
        maskCopy[0] = (char) (c ^ maskCopy[0]);
        keyCopy[2] += (char) i;
        int length = text.length;
        char[] result = new char[length];
        while (index < length) {
            CharMixer.mixChars(maskCopy, keyCopy, index);
            result[index] = (char) (int) (text[index] ^ maskCopy[(index + 3) % 4] ^ mixLong ^ mixInt ^ mixChar);
            index++;
            stateA = (stateB + 7) % 128;
        }
        return new String(result);
    }

    public static boolean containsNull(Object... objArr) {
        int i = stateB;
        int i1 = i ^ 0x27;
        int i2 = (i & 0x27 | i1) << 1;
        int i3 = -i1;
        int i4 = (((i2 | i3) << 1) - (i2 ^ i3)) % 128;
        stateA = i4;
        if (objArr != null) {
            int i5 = i4 & 0x53;
            stateB = ((~i5 & (i4 | 0x53)) + (i5 << 1)) % 128;
            int length = objArr.length;
            int i6 = i4 & ~0x53 | ~i4 & 0x53;
            int i7 = -(-((i4 & 0x53) << 1));
            stateB = (((i6 | i7) << 1) - (i7 ^ i6)) % 128;
            int index = 0;
            while (index < length) {
                int i9 = stateA;
                int i10 = i9 & 0x1f;
                int i11 = -(-(i9 ^ 0x1f | i10));
                int i12 = (i10 ^ i11) + ((i10 & i11) << 1);
                stateB = i12 % 128;
                if (i12 % 2 == 0) {
                    Object element = objArr[index];
                    throw null;
                }
                if (objArr[index] == null) {
                    int i13 = ((i9 ^ 0x29) + ((i9 & 0x29) << 1)) % 128;
                    stateB = i13;
                    int i14 = -2 - ~((i13 ^ 0x44) + ((i13 & 0x44) << 1));
                    stateA = i14 % 128;
                    if (i14 % 2 != 0) {
                        throw null;
                    }
                    return true;
                }
                int i13 = (index ^ 2) + ((index & 2) << 1);
                index = ~i13 + (i13 << 1);
                i9 += 7;
                stateB = i9 % 128;
            }
            int i9 = stateB;
            stateA = ArithUtil.ModMath.sumMod(i9 & 0x30, i9 | 0x30, -1, 128);
            int i10 = i9 & 0x27;
            int i11 = (((i9 | 0x27) & ~i10) + (i10 << 1)) % 128;
            stateA = i11;
            int i12 = (i11 & 0x6f) + (i11 | 0x6f);
            stateB = i12 % 128;
            if (i12 % 2 == 0) {
                int trap = 17 / 0;
            }
            return false;
        }
        int i5 = i4 & 0x7b;
        stateB = ArithUtil.ModMath.minusMod(i5, ~(i4 ^ 0x7b | i5), 1, 128);
        return true;
    }
}
