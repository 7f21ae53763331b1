package fr.fensavo.macarte.data.model

import android.os.Parcel
import android.os.Parcelable

class EnrollmentInformation(
    var email: String = "",
    var password: String = "",
    var hasWallet: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        out.writeString(email)
        out.writeString(password)
        // The boolean is written as 1 or 0; createFromParcel reads any non-zero value as true.
        out.writeInt(if (hasWallet) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<EnrollmentInformation> {
        override fun createFromParcel(parcel: Parcel): EnrollmentInformation {
            // Reads must follow the exact order of writeToParcel. Swapping the two readString
            // calls would silently exchange email and password.
            return EnrollmentInformation(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<EnrollmentInformation?> {
            return arrayOfNulls(size)
        }
    }
}
