package app.payment3;

import java.util.Arrays;

public class CardProfile3 extends HceFeature {
    private static char KEY_B = (char) 47172;
    private static char KEY_A = (char) 62961;
    private static char KEY_D = (char) 44332;
    private static char KEY_C = (char) 57553;
    private static CardProfile3 INSTANCE;
    private PaymentCard2 key;
    private Payload cert;
    private byte[] data;
    private static int step = 1;
    private static int hold;

    // Decodes an obfuscated name; the first decoded char holds the length
    private static String unscrambleName(String text) {
        Object source = text;
        int state = step;
        hold = (state + 81) % 128;
        if (text != null) {
            state += 15;
            hold = state % 128;
            if (state % 2 != 0) {
                text.toCharArray();
                throw null;
            }
            source = text.toCharArray();
        }
        char[] encoded = (char[]) source;
        char[] target = new char[encoded.length];
        char[] chars = new char[2];
        for (int i = 0; i < encoded.length; i += 2) {
            step = (hold + 47) % 128;
            chars[0] = encoded[i];
            int next = i + 1;
            chars[1] = encoded[next];
            TeaCipher.decryptPairs(chars, KEY_C, KEY_D, KEY_A, KEY_B);
            target[i] = chars[0];
            target[next] = chars[1];
        }
        char length = target[0];
        return new String(target, 1, length);
        }

    public static CardProfile3 getInstance(PaymentCard2 key, byte[] data) {
        int state = step + 43;
        hold = state % 128;
        create: {
            if (state % 2 != 0) {
                CardProfile3 current = INSTANCE;
                int unused = 18 / 0;
                if (current != null) {
                    break create;
                }
            } else if (INSTANCE != null) {
                break create;
            }
            INSTANCE = new CardProfile3();
        }
        INSTANCE.setKey( key);
        INSTANCE.setData( data);
        CardProfile3 result = INSTANCE;
        int next = hold + 49;
        step = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
        }


    @Override
    public boolean equals(Object op) {
        try {
            if (op == this) {
                return true;
            }
            if (!(op instanceof CardProfile3)) {
                return false;
            }
            final CardProfile3 other = (CardProfile3) op;
            if (!other.canEqual(this)) {
                return false;
            }
            final PaymentCard2 this$key = this.getKey();
            final PaymentCard2 other$key = other.getKey();
            if (this$key == null) {
                if (other$key != null) {
                    hold = (step + 57) % 128;
                    return false;
                }
            } else {
                hold = (step + 47) % 128;
                boolean keysEqual;
                try {
                    Object[] arguments = {other$key};
                    keysEqual = (Boolean) Object.class
                            .getMethod(unscrambleName("").intern(),
                            Object.class).invoke(this$key, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (!keysEqual) {
                    hold = (step + 57) % 128;
                    return false;
                }
            }
            if (Arrays.equals( this.getData(), other.getData())) {
                final Payload this$cert = this.getCert();
                final Payload other$cert = other.getCert();
                if (this$cert == null) {
                    if (other$cert != null) {
                        hold = (step + 123) % 128;
                        return false;
                    }
                } else {
                    step = (hold + 17) % 128;
                    boolean certsEqual;
                    try {
                        Object[] arguments = {other$cert};
                        certsEqual = (Boolean) Object.class
                                .getMethod(unscrambleName("").intern(),
                                Object.class).invoke(this$cert, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!certsEqual) {
                        hold = (step + 123) % 128;
                        return false;
                    }
                }
                int next = step + 51;
                hold = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                return true;
            }
            step = (hold + 123) % 128;
            return false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
        }

    @Override
    public int hashCode() {
        try {
            int state = hold + 121;
            step = state % 128;
            int parity = state % 2;
            int certHash = 43;
            int seed;
            int keyHash;
            keyPart: {
                PaymentCard2 value;
                if (parity == 0) {
                    value = this.getKey();
                    seed = 33554432;
                    if (value == null) {
                        hold = (step + 69) % 128;
                        keyHash = 43;
                        break keyPart;
                    }
                } else {
                    value = this.getKey();
                    seed = 59;
                    if (value == null) {
                        hold = (step + 69) % 128;
                        keyHash = 43;
                        break keyPart;
                    }
                }
                int current = step;
                hold = (current + 99) % 128;
                hold = (current + 39) % 128;
                try {
                    keyHash = (Integer) Object.class
                            .getMethod(unscrambleName("").intern(),
                            (Class<?>[]) null).invoke(value, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int result = (seed + keyHash) * 59;
            result = Arrays.hashCode( this.getData()) + result;
            final Payload $cert = this.getCert();
            result = result * 59;
            if ($cert != null) {
                step = (hold + 99) % 128;
                try {
                    certHash = (Integer) Object.class
                            .getMethod(unscrambleName("").intern(),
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

    public PaymentCard2 getKey() {
        int next = step + 125;
        hold = next % 128;
        int parity = next % 2;
        PaymentCard2 value = this.key;
        if (parity != 0) {
            int unused = 85 / 0;
        }
        return value;
        }


    public void setCert(Payload cert) {
        int next = step + 35;
        int state = next % 128;
        hold = state;
        int parity = next % 2;
        this.cert = cert;
        if (parity != 0) {
            throw null;
        }
        state += 101;
        step = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        }

    public void setKey(PaymentCard2 key) {
        int state = step;
        this.key = key;
        hold = (state + 29) % 128;
        }

    @Override
    public boolean isSupported() {
        int state = step;
        boolean supported = true;
        int next = state + 1;
        hold = next % 128;
        byte[] record;
        int r;
        check: {
            if (next % 2 != 0) {
                record = key.getPayload().getCardData().getLayout().getRecord().getBytes();
                if ((record[5] | 3) == 0) {
                    step = (hold + 101) % 128;
                    r = 1;
                    break check;
                }
            } else {
                record = key.getPayload().getCardData().getLayout().getRecord().getBytes();
                if ((record[3] & 4) == 0) {
                    step = (hold + 101) % 128;
                    r = 1;
                    break check;
                }
            }
            if ((this.data[1] & 0xE0) == 0x20) {
                step = (hold + 23) % 128;
                r = 0;
            } else {
                step = (hold + 101) % 128;
                r = 1;
            }
        }
        if (r != 0) {
            if ((record[3] & 0x10) != 0) {
                hold = (step + 39) % 128;
                if ((this.data[1] & 0xE0) == 0x60) {
                    supported = false;
                }
            }
            return supported;
        }
        int last = step + 1;
        hold = last % 128;
        if (last % 2 != 0) {
            throw null;
        }
        return false;
        }

    @Override
    public Object getValue() {
        int next = hold + 1;
        step = next % 128;
        int parity = next % 2;
        Payload value = getCert();
        if (parity == 0) {
            int unused = 86 / 0;
        }
        return value;
        }

    public void setData(byte[] data) {
        int next = step + 95;
        int state = next % 128;
        hold = state;
        int parity = next % 2;
        this.data = data;
        if (parity != 0) {
            int unused = 15 / 0;
        }
        state += 57;
        step = state % 128;
        }

    public boolean canEqual(Object other) {
        int state = step = (hold + 125) % 128;
        boolean temp = other instanceof CardProfile3;
        hold = (state + 51) % 128;
        return temp;
        }

    public byte[] getData() {
        int next = hold + 121;
        step = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return this.data;
        }

    public Payload getCert() {
        int next = hold + 57;
        step = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return this.cert;
        }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
        }
    }
