package app.payment3;

import a.Context2;
import a.ValueUtils;

/**
 * Compares two bytes of the data with the credentials, as the token's flags require
 */
public final class SignatureCheck extends BaseResult {
    private byte[] data;

    private static final int CHALLENGE_TAG = 0x02;
    private static final int RESULT_LENGTH = 13;

    /**
     * All callers share one object, and every of() call replaces the source and data seen by
     * earlier callers.
     */
    private static SignatureCheck instance;

    private Context2 source;
    private PaymentStatus status;

    private SignatureCheck() {}

    public static SignatureCheck of(Context2 source, byte[] data) {
        if (instance == null) {
            instance = new SignatureCheck();
        }

        instance.setSource(source);
        instance.setData(data);
        return instance;
    }

    private void setData(byte[] data) {
        // The bytes are cloned, so later changes to the caller's array do not affect the check.
        this.data = data.clone();
    }

    private void setSource(Context2 source) {
        this.source = source;
    }

    public PaymentStatus getStatus() {
        return status;
    }

    @Override
    public boolean isSupported() {
        status = null;

        // This throws ClassCastException unless sequence() returns Credentials.
        Credentials credentials = (Credentials) source.sequence();
        byte[] responseKdf = ValueUtils.copyRange(data, RESULT_LENGTH, CHALLENGE_TAG);
        String dfName = credentials.getUsername();
        byte[] tokenBytes = Base64Codec.toBytes(source.getToken3().getFlags());

        // If the flags do not decode, no flag rule applies and the check passes.
        if (tokenBytes != null) {
            // Bit 0x02 fails a match and bit 0x04 fails a mismatch. For example, a flags byte of
            // 0x06 always fails and 0x00 always passes.
            if (Base64Codec.encodeBytes(responseKdf).equals(dfName)) {
                if ((tokenBytes[0] & 2) == 2) {
                    status = PaymentStatus.FLAG_MISMATCH;
                }
            } else if ((tokenBytes[0] & 4) == 4) {
                status = PaymentStatus.FLAG_MISMATCH;
            }
        }

        return status == null;
    }

    @Override
    public Object getValue() {
        return getStatus();
    }
}
