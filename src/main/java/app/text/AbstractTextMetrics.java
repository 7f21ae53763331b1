/*
 * Abstract base whose single data object is read as a different type by each group of methods: a
 * CommunicationState for direction checks, a Queue used as a pool of up to 20 SyncResult objects,
 * a List of view models for the value-holder methods, or a VallaRaRepository for building an
 * enrollment request. Among the shown methods, mode only changes what toString prints. isRtlText
 * asks the stored state first and calls the subclass's isDefaultRtl only when the state is null or
 * undecided. Every access casts data, so callers must use only the methods that match the data
 * they passed in.
 */
package app.text;

import actions2.Action;

import app.errors.FatalErrorEvent;
import app.payment.VallaRaRepository;
import app.payment.CvmRecord;
import app.payment.EnrollmentRequest;
import app.payment.FingerprintResultCallback;
import app.payment.Subscriber;
import app.sync.SyncResult;
import app.values.ValueHolder;
import app.viewmodel.BaseViewModel;

import com.google.crypto.tink.shaded.protobuf.A_2;
import com.google.crypto.tink.shaded.protobuf.G_2;
import com.google.crypto.tink.shaded.protobuf.b_2;
import com.google.crypto.tink.shaded.protobuf.m_2;

import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;

public abstract class AbstractTextMetrics implements ValueHolder, FingerprintResultCallback {
    public int mode;
    /**
     * Its type depends on the constructor used, and a method called on the wrong kind fails with
     * ClassCastException.
     */
    public final Object data;

    public abstract boolean isDefaultRtl();
    public abstract float measure(Object obj);
    public abstract A_2 createSpec(b_2 spec);
    public abstract void applyWidth(Object obj, float width);
    public abstract A_2 toProto(m_2 value) throws G_2;
    public abstract void validateSpec(b_2 spec) throws GeneralSecurityException;

    /**
     * Stores the action itself as data, with mode 9.
     */
    public AbstractTextMetrics(Action action) {
        this(9, action);
    }

    /**
     * Pool form: mode 5 with an empty ArrayDeque whose initial capacity matches the 20-entry cap
     * enforced by recycle.
     */
    public AbstractTextMetrics() {
        this.mode = 5;
        char[] chars = FatalErrorEvent.CHARS;
        this.data = new ArrayDeque(20);
    }

    public AbstractTextMetrics(int i, Object obj) {
        this.mode = i;
        this.data = obj;
    }

    public final boolean isRtlText(CharSequence charSequence, int end) {
        // Requires end to lie between 0 and the text length; for "abc", end 3 passes while end 4
        // or -1 throws.
        if (charSequence == null || end < 0 || charSequence.length() - end < 0) {
            throw new IllegalArgumentException();
        }
        CommunicationState state = (CommunicationState) this.data;
        if (state == null) {
            return isDefaultRtl();
        }
        // Result 0 means right-to-left and 1 means left-to-right; any other result falls back to
        // the subclass default.
        switch (state.resolveDirection(charSequence, end)) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                return isDefaultRtl();
        }
    }

    public final void recycle(SyncResult result) {
        // Entries beyond 20 are dropped: with 20 already queued, the result is discarded rather
        // than pooled.
        if (((Queue) this.data).size() < 20) {
            ((Queue) this.data).offer(result);
        }
    }

    @Override
    public final boolean isSingleEmpty() {
    // True for an empty list, or for a list of one view model that reports itself empty; a list of
    // two empty models gives false.
    return ((List) this.data).isEmpty() || (((List) this.data).size() == 1 && ((BaseViewModel) ((List) this.data).get(0)).isEmpty());
    }

    @Override
    public final List getValues() {
        return (List) this.data;
    }

    @Override
    public final CvmRecord createSubscriber(Subscriber subscriber) {
        // The subscriber argument is not used; the request is built from the constant 2 and the
        // stored repository.
        return new EnrollmentRequest(2, ((VallaRaRepository) this.data));
    }

    @Override
    public final String toString() {
        String result;
        // Only mode 4 prints the list, giving for example "values=[a, b]", or an empty string when
        // the list is empty; every other mode uses Object's form.
        switch (this.mode) {
            case 4:
                StringBuilder stringBuilder = new StringBuilder();
                if (!((List) this.data).isEmpty()) {
                    stringBuilder.append("values=");
                    stringBuilder.append(Arrays.toString(((List) this.data).toArray()));
                }
                result = stringBuilder.toString();
                break;
            default:
                result = super.toString();
                break;
        }
        return result;
    }
}
