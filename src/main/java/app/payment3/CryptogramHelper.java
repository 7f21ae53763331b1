package app.payment3;

import com.cysafen.cbp.generic.broadcast.CryptogramsWrapper;

public final class CryptogramHelper {
    private static char mask = '\u0004';
    private static int state;
    private static int phase = 1;
    private static char[] table = {};

    private CryptogramHelper() {
        throw new UnsupportedOperationException(decodeString("",
                (byte) 117, 50).intern());
    }

    // Decodes an encoded string by substituting character pairs through the lookup table.
    private static String decodeString(String str, byte b, int len)

 {
        char[] chars = (char[])null;
        if (str != null) {
            chars = str.toCharArray();
        }
        char[] tbl = table;
        char msk = mask;
        char [] out = new char[len];
        int i2;
        if ((len % 2) != 0) {
            int idx = --len;
            out[idx] = (char) (chars[idx] - b);
            state = (phase + 47) % 128;
        }
        if (len > 1) {
            i2 = 0;
            while (i2 < len) {
                int ph = state + 99;
                phase = ph % 128;
                char ch1 = chars[i2];
                char ch2 = chars[phase % 2 == 0 ? i2 % 1 : i2 + 1];
                int _q1;
                int _r1;
                int _q2;
                int _r2;
                int _ri1;
                int _ro1;
                int _ri2;
                int _ro2;
                if (ch1 == ch2) {
                    out[i2] = (char) (ch1 - b);
                    out[i2 + 1] = (char) (ch2 - b);
                } else {
                    _q1 = IntMath.quotient(ch1, msk);
                    _r1 = IntMath.remainder(ch1, msk);
                    _q2 = IntMath.quotient(ch2, msk);
                    _r2 = IntMath.remainder(ch2, msk);
                    if (_r1 == _r2) {
                        phase = (state + 51) % 128;
                        _ri1 = IntMath.wrapIndex(_q1, msk);
                        _ri2 = IntMath.wrapIndex(_q2, msk);
                        _ro1 = IntMath.multiplyAdd(_ri1, _r1, msk);
                        _ro2 = IntMath.multiplyAdd(_ri2, _r2, msk);
                        out[i2] = tbl[_ro1];
                        out[i2 + 1] = tbl[_ro2];
                    } else if (_q1 == _q2) {
                        phase = (state + 77) % 128;
                        _ri1 = IntMath.wrapIndex(_r1, msk);
                        _ri2 = IntMath.wrapIndex(_r2, msk);
                        _ro1 = IntMath.multiplyAdd(_q1, _ri1, msk);
                        _ro2 = IntMath.multiplyAdd(_q2, _ri2, msk);
                        out[i2] = tbl[_ro1];
                        out[i2 + 1] = tbl[_ro2];
                    } else {
                        _ro1 = IntMath.multiplyAdd(_q1, _r2, msk);
                        _ro2 = IntMath.multiplyAdd(_q2, _r1, msk);
                        out[i2] = tbl[_ro1];
                        out[i2 + 1] = tbl[_ro2];
                    }
                }

                i2 += 2;
            }
        }
        return new String(out);
    }
    public static CryptogramsWrapper buildWrapper(byte[] h, byte[] s) {
        int v = state;
        phase = (v + 93) % 128;
        boolean b = ((v + 93) % 128) % 2 == 0;
        {
            if (b) {
                CryptogramsWrapper.builder().withUmdCryptogram(h).withCloudPinStamp(s).build();
                throw null;
            }

            return CryptogramsWrapper.builder().withUmdCryptogram(h).withCloudPinStamp(s).build();

        }
    }


}
