package app.payment3;

/**
 * A check of a check chain (see BaseRecord): isSupported tells whether it passes, getValue
 * gives the chain its Payload when it does not (ByteHolder, SignatureCheck, LengthChecker, ...).
 */
public abstract class BaseResult extends BaseRecord<Object> {
    /** The APDU response that the check reads (LengthChecker, StatusCheck, ResponseStatusCheck). */
    protected byte[] responseData;
    /** The bytes that a one-value check reads (ByteValue, ApduResponseHandler). */
    protected byte[] bytes;

    public void setResponseData(byte[] responseData) {
        this.responseData = responseData;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
