package app.payment3;

import com.cysafen.cbp.wallet.common.model.CardStatus;

import java.util.Map;

public class CardStatusHolder extends BaseRequest {
    private CardStatus status2;
    private static int[] cipherKey = {};
    // Rolling counters; their parity picks the branches taken below.
    private static int round;
    private static int seed = 1;

    // Decrypts a protected string from its packed form.
    private static String decode(int length, int[] input) {
        seed = (round + 31) % 128;
        char[] charOut = new char[4];
        char[] charData = new char[input.length << 1];
        int[] key = (int[]) cipherKey.clone();
        for (int i = 0; i < input.length; i += 2) {
            round = (seed + 87) % 128;
            int data = input[i];
            charOut[0] = (char) (data >> 16);
            charOut[1] = (char) data;
            data = input[i + 1];
            charOut[2] = (char) (data >> 16);
            charOut[3] = (char) data;
            FeistelCipher2.cipherBlock(charOut, key, false);
            int i2 = i << 1;
            charData[i2] = charOut[0];
            charData[i2 + 1] = charOut[1];
            charData[i2 + 2] = charOut[2];
            charData[i2 + 3] = charOut[3];
            round = (seed + 99) % 128;
        }
        return new String(charData, 0, length);
    }

    public CardStatusHolder(CardInfo2 cardInfo,
                            CardStatus status) {
        super(cardInfo);
        status2 = status;
    }

    public CardStatusHolder(CardInfo2 cardInfo,
                            CardStatus status,
                            Map<String, String> parameters) {
        super(cardInfo);
        status2 = status;
        setParameters(parameters);
    }

    @Override
    public boolean equals(Object obj) {
        round = (seed + 51) % 128;
        if (obj == this) {
            seed = (round + 99) % 128;
            round = (seed + 105) % 128;
            return true;
        }
        if (!(obj instanceof CardStatusHolder)) {
            round = (seed + 53) % 128;
            return round % 2 != 0;
        } else if (!((CardStatusHolder) obj).checkInstance(this)) {
            round = (seed + 23) % 128;
            return round % 2 != 0;
        } else {
            CardStatus status = getStatus2();
            CardStatus status2 = ((CardStatusHolder) obj).getStatus2();
            boolean matches = false;
            if (status == null) {
                seed = (round + 105) % 128;
                if (seed % 2 == 0) {
                    throw null;
                } else if (status2 == null) {
                    matches = true;
                } else {
                    seed = (round + 61) % 128;
                }
            } else {
                round = (seed + 105) % 128;
                seed = (round + 71) % 128;
                // The comparison method is looked up by its protected name.
                try {
                    if (seed % 2 == 0) {
                        Object[] args = new Object[0];
                        args[0] = status2;
                        matches = (Boolean) Object.class.getMethod(decode(76, new int[]{}).intern(), Object.class).invoke(status, args);
                    } else {
                        Object[] args = {status2};
                        matches = (Boolean) Object.class.getMethod(decode(6, new int[]{}).intern(), Object.class).invoke(status, args);
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw sneakyThrow(cause);
                    }
                    throw sneakyThrow(e);
                }
            }
            if (!matches) {
                round = (seed + 47) % 128;
                if (round % 2 != 0) {
                    int i2 = 98 / 0;
                }
                return false;
            }
            round = (seed + 107) % 128;
            if (round % 2 != 0) {
                throw null;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        seed = (round + 5) % 128;
        CardStatus status = getStatus2();
        int statusHash;
        if (status == null) {
            int seedValue = seed;
            round = (seedValue + 75) % 128;
            statusHash = round % 2 != 0 ? 89 : 43;
            round = (seedValue + 99) % 128;
        } else {
            round = (seed + 91) % 128;
            // The hash method is looked up by its protected name.
            try {
                Integer hash;
                if (round % 2 != 0) {
                    hash = (Integer) Object.class.getMethod(decode(69, new int[]{}).intern(), null).invoke(status, null);
                } else {
                    hash = (Integer) Object.class.getMethod(decode(8, new int[]{}).intern(), null).invoke(status, null);
                }
                statusHash = hash;
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(e);
            }
        }
        int result = statusHash + 59;
        seed = (round + 61) % 128;
        if (seed % 2 == 0) {
            int i11 = 85 / 0;
        }
        return result;
    }


    public CardStatus getStatus2() {
        round = (seed + 23) % 128;
        return status2;
    }

    public boolean checkInstance(Object obj) {
        round = (seed + 69) % 128;
        boolean isInstance = obj instanceof CardStatusHolder;
        if (round % 2 != 0) {
            int i2 = 80 / 0;
        }

        round = (seed + 107) % 128;
        if (round % 2 != 0) {
            int i3 = 77 / 0;
        }

        return isInstance;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
