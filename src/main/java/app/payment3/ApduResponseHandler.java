/*
 * Classifies a response buffer into a PaymentStatus and reports whether it passed without any
 * status being set. create reuses one static instance and loads the new payload and session into
 * it, so each call overwrites what an earlier caller loaded. isSupported then fills the state that
 * getState and getValue return.
 */
package app.payment3;

import a.Context2;
import a.ValueUtils;

public final class ApduResponseHandler extends BaseResult {

    private static final byte STATUS_SW1 = (byte) 0xC0;
    private static final byte STATUS_OK  = (byte) 0x00;

    private static ApduResponseHandler instance;

    private PaymentStatus state;
    private Context2 session;

    public static ApduResponseHandler create(byte[] payload, Context2 ctx) {
        if (instance == null) {
            instance = new ApduResponseHandler();
        }
        instance.setBytes(payload);
        instance.setSession(ctx);
        return instance;
    }

    public PaymentStatus getState() {
        return state;
    }

    @Override
    public boolean isSupported() {
        state = null;
        byte sw1 = buffer.readByte(offset);
        // A first byte other than 0x80 ends at ACCEPTED, which makes the method return false.
        if (sw1 == (byte) 0x80) {
            if (buffer.peekByte(offset) != STATUS_SW1
                    && buffer.getFlag(offset) == 0
                    && ((buffer.peekByte(offset) & 0xC0) == STATUS_OK
                    || (buffer.peekByte(offset) & 0xC0) == 0x80)) {
                try {
                    final byte[] token3Hex = ValueUtils.toBytes(session.getToken3().getValue());
                    final byte sw2 = buffer.readAt(offset);
                    // Only a token that converts to exactly one byte equal to sw2 counts as a
                    // match. Any exception from the conversion is caught below and also declines.
                    final boolean match = token3Hex.length == 1 && token3Hex[0] == sw2;
                    if (!match) {
                        state = PaymentStatus.DECLINED;
                    }
                } catch (Exception e) {
                    state = PaymentStatus.DECLINED;
                }
            } else {
                state = PaymentStatus.REJECTED;
            }
        } else {
            state = PaymentStatus.ACCEPTED;
        }
        // Returns true only on the 0x80 path with a matching token, the one path that leaves state
        // null.
        return state == null;
    }

    @Override
    public Object getValue() {
        return getState();
    }

    public void setSession(Context2 ctx) {
        this.session = ctx;
    }

}
