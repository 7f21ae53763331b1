/*
 * A concrete metrics object that supports only direction queries. It stores a
 * CommunicationStateImpl as data under mode 0, so isRtlText inherited from the base asks that
 * state first and falls back to the fixed rtl flag when the state is null or undecided. Its
 * measuring, width, spec and proto methods all throw AbstractMethodError, so callers must use this
 * type only for direction checks.
 */
package app.text;

import com.google.crypto.tink.shaded.protobuf.A_2;
import com.google.crypto.tink.shaded.protobuf.G_2;
import com.google.crypto.tink.shaded.protobuf.b_2;
import com.google.crypto.tink.shaded.protobuf.m_2;

import java.security.GeneralSecurityException;

public final class RtlTextMetrics extends AbstractTextMetrics {
    /**
     * The default direction returned by isDefaultRtl whenever the state cannot decide.
     */
    public final  boolean rtl;

    public RtlTextMetrics(CommunicationStateImpl cardInfoViewModel, boolean rtl) {
        super(0, cardInfoViewModel);
        this.rtl = rtl;
    }

    @Override
    public final boolean isDefaultRtl() {
        return this.rtl;
    }

    @Override
    public A_2 createSpec(b_2 spec) {
        throw new AbstractMethodError();
    }

    @Override
    public void applyWidth(Object obj, float width) {
        throw new AbstractMethodError();
    }

    @Override
    public A_2 toProto(m_2 value) throws G_2 {
        throw new AbstractMethodError();
    }

    @Override
    public float measure(Object obj) {
        throw new AbstractMethodError();
    }

    @Override
    public void validateSpec(b_2 spec) throws GeneralSecurityException {
        throw new AbstractMethodError();
    }
}
