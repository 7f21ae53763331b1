package app.payment3;

import java.util.Arrays;
import a.ValueUtils;

public class CardState2 extends BaseSession2 {

    private byte[] data;
    private static int OFFSET = 165;
    private static int step=1;
    private static int hold;
    private Payload cert;

    private static CardState2 INSTANCE;

    // Decodes an obfuscated name by shifting, rotating and optionally reversing its chars
    private static String decodeLookupName(String text, int offset, int length, boolean reverse, int colIdx) {
        hold = (step + 25) % 128;
        char[] chars = text != null ? text.toCharArray() : null;
        char[] newData = new char[length];
        for (int idx = 0; idx < length; ++idx) {
            newData[idx] = (char) ((newData[idx] = (char) (chars[idx] + offset)) - OFFSET);
        }
        if (colIdx > 0) {
            step = (hold + 105) % 128;
            char[] closeData = new char[length];
            System.arraycopy(newData, 0, closeData, 0, length);
            System.arraycopy(closeData, 0, newData, length - colIdx, colIdx);
            System.arraycopy(closeData, colIdx, newData, 0, length - colIdx);
        }
        if (reverse) {
            char[] reverseText = new char[length];
            step = (hold + 57) % 128;
            for (int idx = 0; idx < length; ++idx) {
                reverseText[idx] = newData[length - idx - 1];
            }
            newData = reverseText;
        }
        String val = new String(newData);
        hold = (step + 11) % 128;
        return val;
    }


    public static CardState2 getInstance(byte[] data) {
        hold = (step + 33) % 128;
        if (INSTANCE == null) {
            INSTANCE = new CardState2();
            hold = (step + 111) % 128;
        }
        INSTANCE.setData(data);
        return INSTANCE;
    }

    public Payload getCert() {
        int state = hold;
        Payload cert = this.cert;
        int next = state + 69;
        step = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return cert;
    }

    public boolean canEqual(Object other) {
        int next = step + 59;
        hold = next % 128;
        if (next % 2 != 0) {
            boolean temp = other instanceof CardState2;
            throw null;
        }
        return other instanceof CardState2;
    }

    @Override
    public boolean equals(Object o) {
        try {
            if (o == this) {
                hold = (step + 31) % 128;
                return true;
            }
            if (!(o instanceof CardState2)) {
                return false;
            }
            final CardState2 other = (CardState2) o;
            if (!other.canEqual(this)) {
                return false;
            }
            if (Arrays.equals(getData(), other.getData())) {
                final Payload this$cert = getCert();
                final Payload other$cert = other.getCert();
                if (this$cert == null) {
                    hold = (step + 7) % 128;
                    if (other$cert == null) {
                        return true;
                    }
                } else {
                    boolean certsEqual;
                    try {
                        Object[] arguments = {other$cert};
                        certsEqual = (Boolean) Object.class
                                .getMethod(decodeLookupName("", 273, 6, true, 6).intern(), Object.class)
                                .invoke(this$cert, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (certsEqual) {
                        return true;
                    }
                }
                return false;
            }
            step = (hold + 121) % 128;
            return false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int hashCode() {
        try {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + Arrays.hashCode(getData());
            final Payload $cert = this.getCert();
            result = result * PRIME;
            int certHash;
            if ($cert == null) {
                step = (hold + 77) % 128;
                certHash = 43;
            } else {
                step = (hold + 7) % 128;
                try {
                    certHash = (Integer) Object.class
                            .getMethod(decodeLookupName("", 264, 8, false, 2).intern(),
                            (Class<?>[]) null).invoke($cert, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            return result + certHash;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean isSupported()
    {
        step = (hold + 85) % 128;
        boolean hasNull = ValueUtils.containsNull(new Object[]{CardRegistry.getPayload()});
        boolean trusted = false;
        if (!hasNull && !Arrays.equals(CardRegistry.getPayload(), data)) {
            int next = step + 65;
            hold = next % 128;
            if (next % 2 == 0) {
                trusted = true;
            }
        }
        return trusted;
    }

    @Override
    public Object getValue() {
        int next = hold + 121;
        step = next % 128;
        if (next % 2 == 0) {
            getCert();
            throw null;
        }
        Payload cert = getCert();
        int last = hold + 117;
        step = last % 128;
        if (last % 2 == 0) {
            throw null;
        }
        return cert;
    }


    public void setCert(Payload cert) {
        int next = hold + 21;
        step = next % 128;
        int parity = next % 2;
        this.cert = cert;
        if (parity == 0) {
            throw null;
        }
    }

    public byte[] getData() {
        int next = step + 71;
        hold = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return data;
    }

    public void setData(byte[] data) {
        int state = step = (hold + 111) % 128;
        this.data = data;
        int next = state + 101;
        hold = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
