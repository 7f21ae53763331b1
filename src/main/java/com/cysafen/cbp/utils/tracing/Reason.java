/*
 * Holds a reason as two strings, a code and a description. Both are final and are set only by the
 * constructors. Instances can be sent through an Android Parcel or through Java serialization. The
 * parcel form is the code followed by the description, written by writeToParcel and read back in
 * that order by the Parcel constructor. The CREATOR rebuilds a Reason through readReason and
 * builds arrays through createArray. Each method also updates two static counters along the way.
 */
package com.cysafen.cbp.utils.tracing;

import Arithmetic.BitOps;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Reason information holder.
 */
public class Reason implements Parcelable, Serializable {
    /**
     * Creator that Android calls to rebuild Reason objects; createFromParcel goes through
     * readReason, which calls the Parcel constructor.
     */
    public static final Creator<Reason> CREATOR = new Creator<Reason>() {
        private static int shadowCounter;
        private static int counter = 1;

        @Override
        public Reason createFromParcel(Parcel in) {
            int var1 = counter;
            shadowCounter = ((var1 & 27) + (var1 | 27)) % 128;
            Reason reason = readReason(in);
            int var2 = shadowCounter;
            // 2(a | b) - (a ^ b) equals a + b, so this is (shadowCounter + 53) % 128.
            counter = (((var2 | 54) << 1) - (var2 ^ 54) - 1) % 128;
            return reason;
        }

        @Override
        public Reason[] newArray(int size) {
            int var1 = counter;
            shadowCounter = BitOps.subtractMod(var1 ^ 3, ~((var1 & 3) << 1), 1, 128);
            Reason[] reasons = createArray(size);
            int var2 = counter;
            shadowCounter = ((var2 & 61) + (var2 | 61)) % 128;
            return reasons;
        }

        public Reason readReason(Parcel parcel) {
            // The whole read is done by the Parcel constructor; this method only updates a counter
            // afterwards.
            Reason reason = new Reason(parcel);
            int var1 = shadowCounter;
            counter = ((var1 & 47) + (var1 | 47)) % 128;
            return reason;
        }

        public Reason[] createArray(int size) {
            int var1 = counter;
            int sum = (var1 & 123) + (var1 | 123);
            shadowCounter = sum % 128;
            Reason[] reasons = new Reason[size];
            if (sum % 2 != 0) {
                throw null;
            }
            return reasons;
        }
    };
    /**
     * A fixed id means Java serialization still accepts stored forms while the field layout stays
     * compatible; changing it makes older serialized forms fail to load.
     */
    private static final long serialVersionUID = 5882721639503455240L;
    // Control-flow counters; they carry no reason state.
    private static int  shadowCounter;
    private static int  counter            = 1;
    /**
     * Either field may be null: a null written with writeString comes back as null from
     * readString.
     */
    private final   String code;
    private final   String desc;

    static {
        int var1 = counter;
        int sum = (var1 & 45) + (var1 | 45);
        shadowCounter = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
    }

    /**
     * Constructor.
     * @param code reason code
     * @param desc reason description
     */
    public Reason(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Constructor.
     * @param in parcel holding the code and the description
     */
    public Reason(Parcel in) {
        // Must read in the order that writeToParcel writes: code, then description.
        this.code = in.readString();
        this.desc = in.readString();
    }

    @Override
    public int describeContents() {
        int var2 = counter;
        int sum = (var2 & 9) + (var2 | 9);
        int reduced = sum % 128;
        shadowCounter = reduced;
        int var1 = sum % 2 != 0 ? 1 : 0;
        counter = BitOps.addMod(reduced & 14, reduced | 14, 1, 128);
        return var1;
    }

    /**
     * Return reason code.
     * @return string code
     */
    public String getCode() {
        // Counter steps: 103 is added here and 121 further down, each taken modulo 128.
        int var1 = (counter + 103) % 128;
        shadowCounter = var1;
        String v1 = this.code;
        counter = ((var1 & 121) + (var1 | 121)) % 128;
        return v1;
    }

    /**
     * Return reason description.
     * @return string description
     */
    public String getDesc() {
        int var1 = shadowCounter;
        String v1 = this.desc;
        // 2(a | b) - (a ^ b) - 1 equals a + 119, so counter becomes (shadowCounter + 119) % 128.
        int sum = ((var1 | 120) << 1) - (var1 ^ 120) - 1;
        counter = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return v1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int var1 = shadowCounter;
        int sum = (var1 & 35) + (var1 | 35);
        counter = sum % 128;
        if (sum % 2 == 0) {
            dest.writeString(this.code);
            dest.writeString(this.desc);
            throw null;
        }
        // Code first, then description, which is the order the Parcel constructor reads them.
        dest.writeString(this.code);
        dest.writeString(this.desc);
        int var2 = counter;
        // (a & b) + (a | b) equals a + b, so shadowCounter becomes (counter + 45) % 128.
        shadowCounter = ((var2 & 45) + (var2 | 45)) % 128;
    }
}
