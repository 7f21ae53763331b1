package app.payment3;

public class RetryConfig2 extends CardStatusCheck {

    private static final int TIMEOUT_MS6 = 2500;

    @Override
    public int getDefaultCode() {
        return 7;
    }

    @Override
    public long getTimeout() {
        return TIMEOUT_MS6;
    }
}
