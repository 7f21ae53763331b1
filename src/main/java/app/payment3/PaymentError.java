/*
 * Builds an error analytics entry on top of BaseEntry. The string constructor sets a title and the
 * ALERT category. setError attaches a Failure as listener and then calls setParams, which stores
 * the attribute map and submits the entry. equals, canEqual and hashCode read no instance fields,
 * so the result depends only on type and on the static flowSeed and flowState counters, which
 * every method steps modulo 128.
 */
package app.payment3;

import analytics.EventCategory;
import analytics.ConfigFields;

import arith.FlowMath;

import com.cysafen.cbp.application.Failure;

import java.util.Map;

public class PaymentError extends BaseEntry {
    private static int flowSeed = 1;
    private static int flowState;

    public void setParams(Map<ConfigFields, Object> map) {
        int i = flowSeed;
        int i2 = (i & 11) + (i | 11);
        flowState = i2 % 128;
        if (i2 % 2 != 0) {
            setAttributes(map);
            submit();
            throw null;
        }
        // Attributes are stored before submit so the submitted entry carries the map.
        setAttributes(map);
        submit();
    }

    public void setError(Failure failure, Map<ConfigFields, Object> map) {
        int i = flowState;
        flowSeed = ((i ^ 29) + ((i & 29) << 1)) % 128;
        // The listener is set before setParams because setParams submits the entry straight away.
        setListener(failure);
        setParams(map);
        int i2 = flowSeed + 101;
        flowState = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        int i = flowSeed;
        int i2 = i + 117;
        int i3 = i2 % 128;
        flowState = i3;
        if (i2 % 2 != 0) {
            throw null;
        }
        if (obj == this) {
            flowState = ((i & 97) + (i | 97)) % 128;
            return true;
        }
        if (!(obj instanceof PaymentError)) {
            int next = FlowMath.subtractAndReduce((i3 & ~59) | (~i3 & 59), ~((i3 & 59) << 1), 1, 128);
            flowSeed = next;
            int i4 = next & 1;
            flowState = ((((next ^ 1) | i4) << 1) - ((next | 1) & ~i4)) % 128;
            return false;
        }
        // The other object's canEqual is asked, so a subclass that overrides canEqual can refuse
        // equality in both directions.
        if (!((PaymentError) obj).canEqual(this)) {
            int i4 = flowSeed;
            int i5 = i4 & 19;
            int i6 = (i4 ^ 19) | i5;
            int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
            flowState = i7 % 128;
            if (i7 % 2 != 0) {
                throw null;
            }
            return false;
        }
        int i4 = flowState;
        int i5 = (i4 & 78) + (i4 | 78);
        flowSeed = (~i5 + (i5 << 1)) % 128;
        return true;
    }

    public boolean canEqual(Object obj) {
        int i = flowState;
        int i2 = ((((i ^ 49) | (i & 49)) << 1) - ((~i & 49) | (i & ~49))) % 128;
        flowSeed = i2;
        // The returned value depends only on the runtime type of obj; the counter steps around it
        // do not change it.
        boolean z = obj instanceof PaymentError;
        int i3 = (i2 ^ 123) + ((i2 & 123) << 1);
        flowState = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return z;
    }

    @Override
    public int hashCode() {
        int i = flowState;
        int i2 = i & 9;
        int i3 = i2 + ((i ^ 9) | i2);
        int i4 = i3 % 128;
        flowSeed = i4;
        // (i & 9) + ((i ^ 9) | (i & 9)) equals i + 9, so the result is 0 when flowState + 9 is
        // even and 1 otherwise; for example flowState 3 gives 12 and so 0.
        int result = i3 % 2 == 0 ? 0 : 1;
        int i5 = (i4 & 76) + (i4 | 76) - 1;
        flowState = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
        return result;
    }

    public PaymentError(String str) {
        setTitle(str);
        setRequest(EventCategory.ALERT);
    }

    /**
     * Leaves both the title and the request category unset, unlike the string constructor.
     */
    public PaymentError() {
    }
}
