package app.payment3;

public final class ServiceRegistry extends ServiceRegistry2 {

    private static ServiceRegistry instance;
    private static int counter = 1;
    private static int stateB = 0;

    private ServiceRegistry() {
        setHandler(5, new VisaBrandProvider());
        setHandler(6, new RetryPolicy3());
        setHandler(7, new DelayPolicy());
        setHandler(8, new ApduHandlerD());
    }

    /**
     * Singleton.
     *
     * @return the instance
     */
    public static ServiceRegistry getInstance2() {
        stateB = (-2 - ~(((counter | 10) << 1) - (counter ^ 10))) % 128;
        if (instance == null) {
            instance = new ServiceRegistry();
            stateB = BitOps.s(counter ^ 126, (counter & 126) << 1, 1, 128);
        }
        int step = -2 - ~(((counter | 64) << 1) - (counter ^ 64));
        stateB = step % 128;
        if (step % 2 != 0) {
            int fault = 47 / 0;
        }
        return instance;
    }

}
