/*
 * Carries an account number and contactless and foreign option flags and statuses across Android
 * Parcels. writeToParcel writes the account number through its own writeToParcel, then six ints.
 * createFromParcel reads them back in the same order, so the two methods must change together.
 * Booleans travel as 1 or 0, and any non-zero int reads back as true.
 */
package fr.fensavo.macarte.data.model.card

import app.ids.DecryptedStringWrapper

import android.os.Parcel
import android.os.Parcelable

data class VallaRaInformation(var accountNumber: DecryptedStringWrapper = DecryptedStringWrapper(""),
                              var activeContactlessOption: Boolean = false,
                              var activeForeignOption: Boolean = false,
                              var contactlessStatus: Int = -1,
                              var foreignStatus: Boolean = false,
                              var viewContactlessStatus: Boolean = false,
                              var viewForeignStatus: Boolean = false) :
    Parcelable {

    companion object CREATOR : Parcelable.Creator<VallaRaInformation> {
        override fun createFromParcel(parcel: Parcel): VallaRaInformation {
            return VallaRaInformation(
                DecryptedStringWrapper.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<VallaRaInformation?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        accountNumber.writeToParcel(parcel, flags)
        parcel.writeInt(if (activeContactlessOption) 1 else 0)
        parcel.writeInt(if (activeForeignOption) 1 else 0)
        parcel.writeInt(contactlessStatus)
        parcel.writeInt(if (foreignStatus) 1 else 0)
        parcel.writeInt(if (viewContactlessStatus) 1 else 0)
        parcel.writeInt(if (viewForeignStatus) 1 else 0)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }
}
