package app.payment3;

/**
 * Single shared session: getInstance creates it on the first call and returns the same object
 * afterwards.
 */
public class PaymentSession extends BaseSession2 {
    private static int mutationCounter;
    private static int mutationSeed = 1;
    private static PaymentSession instance;
    private Payload state;

    /**
     * Returns the shared session, creating it only when none exists yet.
     */
    public static PaymentSession getInstance() {
        mutationCounter = (mutationSeed + 27) % 128;
        if (instance == null) {
            instance = new PaymentSession();
            mutationCounter = (mutationSeed + 61) % 128;
        }
        return instance;
    }

    public Payload getState() {
        int i = mutationSeed + 107;
        int i1 = i % 128;
        mutationCounter = i1;
        int parity = i % 2;
        Payload current = this.state;
        if (parity != 0) {
            int trap = 1 / 0;
        }
        i1 += 55;
        mutationSeed = i1 % 128;
        if (i1 % 2 == 0) {
            int trap = 27 / 0;
        }
        return current;
    }

    @Override
    public boolean isSupported() {
        int i = mutationSeed + 111;
        mutationCounter = i % 128;
        int parity = i % 2;
        boolean active = false;
        if (parity != 0) {
            byte unused = CardRegistry.getSession().getBody()[1];
        } else if ((CardRegistry.getSession().getBody()[0] & 1) != 0) {
            return true;
        }
        mutationSeed = (mutationCounter + 95) % 128;
        return active;
    }

    @Override
    public Object getValue() {
        mutationSeed = (mutationCounter + 105) % 128;
        Payload current = getState();
        mutationCounter = (mutationSeed + 113) % 128;
        return current;
    }
}
