/*
 * Mutable record of six boolean option flags and a nullable bank string, made Parcelable by hand.
 * writeToParcel writes each flag as an int and then the bank. The Parcel constructor reads them
 * back in the same order, and the CREATOR companion calls it to rebuild instances.
 */
package fr.fensavo.macarte.data.model

import android.os.Parcel
import android.os.Parcelable

data class CustomerOptionsProfile(
    var hasContactless: Boolean,
    var hasEwallet: Boolean,
    var hasForeign: Boolean,
    var hasP2p: Boolean,
    var hasPaymentLimit: Boolean,
    var hasRemote: Boolean,
    var bank: String?
) : Parcelable {
    /**
     * Reads must follow writeToParcel's field order exactly; any nonzero int counts as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flags go out as 1 or 0, and bank may be written as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (hasContactless) 1 else 0)
        out.writeInt(if (hasEwallet) 1 else 0)
        out.writeInt(if (hasForeign) 1 else 0)
        out.writeInt(if (hasP2p) 1 else 0)
        out.writeInt(if (hasPaymentLimit) 1 else 0)
        out.writeInt(if (hasRemote) 1 else 0)
        out.writeString(bank)
    }

    companion object CREATOR : Parcelable.Creator<CustomerOptionsProfile> {
        override fun createFromParcel(parcel: Parcel): CustomerOptionsProfile {
            return CustomerOptionsProfile(parcel)
        }

        override fun newArray(size: Int): Array<CustomerOptionsProfile?> {
            return arrayOfNulls(size)
        }
    }
}
