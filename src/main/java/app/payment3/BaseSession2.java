package app.payment3;

/**
 * A check of a check chain (see BaseRecord): isSupported tells whether it passes, getValue
 * gives the chain its Payload when it does not (ByteResult, ApduStatus, CvmOutcome, ...).
 */
public abstract class BaseSession2 extends BaseRecord<Object> {
    /** The bytes that the check reads (a status word, a tag, a card's flags). */
    protected byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
