package app.payment3;

public final class StatusCheck extends BaseResult {
    /**
     * All callers share one object, and getInstance() replaces the data.
     */
    private static StatusCheck instance;
    private PaymentStatus status;

    public static StatusCheck getInstance(byte[] responseData) {
        if (instance == null) {
            instance = new StatusCheck();
        }

        instance.setResponseData(responseData);
        return instance;
    }

    public PaymentStatus getStatus() {
        return status;
    }

    @Override
    public boolean isSupported() {
        status = null;

        // Needs at least 5 bytes. The low bit of byte 4 must be set, so 0x01 passes and 0x02
        // fails.
        if ((responseData[4] & 1) != 1) {
            status = PaymentStatus.STATUS_BIT_MISSING;
        }

        return status == null;
    }

    @Override
    public Object getValue() {
        return getStatus();
    }
}
