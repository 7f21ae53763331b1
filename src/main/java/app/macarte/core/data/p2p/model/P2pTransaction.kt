package app.macarte.core.data.p2p.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A P2P transfer created on the backend and waiting for its payment: its reference, the amount in
 * cents with its currency, the beneficiary's name and the e-mail or phone number that reaches them.
 */
data class P2pTransaction(
    val transactionId: String,
    val amount: Int,
    val currencyCode: String,
    val beneficiary: String,
    val contact: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transactionId)
        parcel.writeInt(amount)
        parcel.writeString(currencyCode)
        parcel.writeString(beneficiary)
        parcel.writeString(contact)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<P2pTransaction> {
        override fun createFromParcel(parcel: Parcel) = P2pTransaction(
            parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()
        )

        override fun newArray(size: Int): Array<P2pTransaction?> = arrayOfNulls(size)
    }
}
