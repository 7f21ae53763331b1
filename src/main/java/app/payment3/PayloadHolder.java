/*
 * Wraps a byte payload together with a result callback and the PAYLOAD_HOLDER card model. equals
 * and hashCode are both defined by the payload's contents. equals also asks the other holder,
 * through matches, to accept this one before the bytes are compared.
 */
package app.payment3;

import java.util.Arrays;

import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.generic.common.model.CardModel;

import mixing.Mixer;

public class PayloadHolder extends BaseEntry {
    // Static counters only steer the opaque branch checks below.
    private static int counter = 1;
    private static int lastValue;
    /**
     * The constructor stores the caller's array without copying it, so later writes to that array
     * change what equals and hashCode see.
     */
    byte[] payload;

    public PayloadHolder() {
    }

    public PayloadHolder(byte[] payload, IResultCallback callback) {
        setService(callback);
        setCards(CardModel.of(CardModel.PAYLOAD_HOLDER));
        this.payload = payload;
    }

    /**
     * Acts as the other side's type check in equals: it accepts any PayloadHolder, including
     * subclasses that do not override it.
     */
    public boolean matches(Object obj) {
        int i = counter;
        int i1 = i & 9;
        int i2 = (i | 9) & ~i1;
        int i3 = -(-(i1 << 1));
        int i4 = (i2 & i3) + (i2 | i3);
        lastValue = i4 % 128;
        int i5 = i4 % 2;
        boolean z = obj instanceof PayloadHolder;
        if (i5 != 0) {
            throw null;
        }
        return z;
    }

    public byte[] getPayload() {
        int i = lastValue;
        int i1 = i & 0x51;
        int i2 = ((i ^ 0x51 | i1) << 1) - ~-((i | 0x51) & ~i1) - 1;
        counter = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return payload;
    }

    @Override
    public boolean equals(Object obj) {
        int i = counter;
        int i1 = i & 0x3f;
        int i2 = i | 0x3f;
        boolean z = true;
        int i3 = (i1 ^ i2) + ((i1 & i2) << 1);
        lastValue = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        boolean z1 = false;
        // The same reference returns at once, without comparing arrays.
        if (obj == this) {
            i += 89;
            lastValue = i % 128;
            return i % 2 != 0 ? false : z;
        }
        if (!(obj instanceof PayloadHolder)) {
            int i4 = (i ^ 0x7b) + ((i & 0x7b) << 1);
            lastValue = i4 % 128;
            return !(i4 % 2 == 0 ? true : z1);
        }
        PayloadHolder payloadHolder = (PayloadHolder) obj;
        // Runs the other holder's matches with this, so a subclass that overrides matches can
        // decline equality.
        if (!payloadHolder.matches(this)) {
            int i4 = lastValue;
            counter = (-2 - ~(((i4 | 0x64) << 1) - (i4 ^ 0x64))) % 128;
            return false;
        }
        // Compares contents, not references: equal bytes make equal holders, and two null payloads
        // also count as equal under Arrays.equals.
        if (!Arrays.equals(getPayload(), payloadHolder.getPayload())) {
            int i4 = lastValue;
            int blended = Mixer.blend(i4 & ~0x75 | ~i4 & 0x75, ~-(-((i4 & 0x75) << 1)), 1, 128);
            counter = blended;
            int i5 = blended & ~0x69 | ~blended & 0x69;
            int i6 = -(-((blended & 0x69) << 1));
            lastValue = ((i5 & i6) + (i6 | i5)) % 128;
            return false;
        }
        int i4 = counter;
        int i5 = ((i4 | 0x61) << 1) - (i4 ^ 0x61);
        lastValue = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = lastValue;
        int i1 = i & 0x63;
        counter = Mixer.blend((i ^ 0x63 | i1) << 1, ~-((i | 0x63) & ~i1), 1, 128);
        // The hash comes from the payload bytes so that it agrees with equals; a null payload
        // hashes to 0 under Arrays.hashCode.
        int hashCode = Arrays.hashCode(getPayload());
        int i2 = 0x3b & hashCode;
        int i3 = lastValue;
        int i4 = (i3 & 0x38) + (i3 | 0x38);
        counter = (~i4 + (i4 << 1)) % 128;
        // The first term is hashCode ^ 0x3b and the rest adds back twice the shared bits, so the
        // result is hashCode + 59, wrapping on int overflow; e.g. a null payload returns 59.
        return ((hashCode | 0x3b) & ~i2) - ~-(-(i2 << 1)) - 1;
    }
}
