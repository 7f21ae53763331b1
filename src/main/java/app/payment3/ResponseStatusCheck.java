package app.payment3;

/**
 * Checks the tags and the length of the response data.
 *
 * The failure found by isSupported() is kept and returned by getStatus()
 */
public final class ResponseStatusCheck extends BaseResult {
    /**
     * All callers share one object, and getInstance() replaces the data.
     */
    private static ResponseStatusCheck instance;
    private PaymentStatus status;

    private static final byte STATUS_OK_MARK = 0x16;
    private static final byte STATUS_RETRY_MARK = (byte) 0x8E;
    private static final byte STATUS_ERROR_MARK = (byte) 0x80;

    public static ResponseStatusCheck getInstance(byte[] responseData) {
        if (instance == null) {
            instance = new ResponseStatusCheck();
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

        // The expected order is outer tag 0x80, inner tag 0x8E, field tag 0x80, then the length.
        // The first step that fails sets the status.
        if (parser.readTag(responseData) != STATUS_ERROR_MARK) {
            status = PaymentStatus.INVALID_HEADER;
        } else {
            if (parser.readInnerTag(responseData) == STATUS_RETRY_MARK) {
                if (parser.readFieldTag(responseData) == STATUS_ERROR_MARK) {
                    // STATUS_OK_MARK is used here as the length 0x16, which is 22. Both the
                    // declared length and the actual value must be 22 bytes.
                    if (parser.readLength(responseData) != STATUS_OK_MARK
                        || parser.readValue(responseData).length
                        != STATUS_OK_MARK) {
                        status = PaymentStatus.INVALID_LENGTH;
                    }
                } else {
                    status = PaymentStatus.INVALID_TAG;
                }
            } else {
                status = PaymentStatus.INVALID_TAG;
            }
        }

        return status == null;
    }

    @Override
    public Object getValue() {
        return getStatus();
    }
}
