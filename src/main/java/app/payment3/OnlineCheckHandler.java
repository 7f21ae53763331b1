package app.payment3;

public final class OnlineCheckHandler extends BaseResult {
    private static final String UNSET_TEXT = null;
    private static OnlineCheckHandler instance = null;
    private static int lengthCard = 99;
    private static int checkpoint = 1;
    private static int counter = 0;
    private CardResponse card;

    // decodes an obfuscated string constant
    private static String decode(String input, int k, int l, boolean xor, int d) {
        char[] in = input != null ? input.toCharArray() : null;
        char[] out = new char[l];
        checkpoint = (counter + 105) % 128;
        // subtract
        for (int i = 0; i < l; i++) {
            out[i] = (char) (in[i] + k);
            out[i] = (char) (out[i] - lengthCard);
        }
        // rotate left by d
        if (d > 0) {
            char[] copy = new char[l];
            System.arraycopy(out, 0, copy, 0, l);

            System.arraycopy(copy, 0, out, l - d, d);
            System.arraycopy(copy, d, out, 0, l - d);
            counter = (checkpoint + 33) % 128;
        }
        // reverse
        if (xor) {
            char[] ret = new char[l];
            for (int i = 0; i < l; i++) {
                counter = (checkpoint + 15) % 128;
                ret[i] = out[l - i - 1];

            }
            out = ret;
        }
        return (new String(out));
    }

    public static OnlineCheckHandler getInstance(CardResponse card) {
        counter = (checkpoint + 49) % 128;
        if (instance == null) {
            instance = new OnlineCheckHandler();
            counter = (checkpoint + 39) % 128;
        }
        instance.setCard(card);
        return instance;
    }

    public PaymentStatus getOutcome() {
        checkpoint = (counter + 67) % 128;
        PaymentStatus status = PaymentStatus.PENDING;
        counter = (checkpoint + 99) % 128;
        return status;
    }

    @Override
    public boolean isSupported() {
        boolean result = true;
        counter = (checkpoint + 95) % 128;
        if (card.unsupported().equalsIgnoreCase(decode("\u0001\u0001\u0001\0", 168, 4, true, 3).intern())) {
            checkpoint = (counter + 61) % 128;
            result = false;
        }
        return result;
    }

    @Override
    public Object getValue() {
        checkpoint = (counter + 117) % 128;
        if ((counter + 117)%2 == 0) {
            getOutcome();
            throw null;
        }
        PaymentStatus status = getOutcome();
        counter = (checkpoint + 115) % 128;
        return status;
    }

    public void setCard(CardResponse card) {
        checkpoint = (counter + 41) % 128;
        this.card = card;
        if ((counter + 41)%2 == 0) {
            counter = 78 / 0;
        }
    }
}
