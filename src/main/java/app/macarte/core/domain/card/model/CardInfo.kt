/*
 * Carries the paying card's identifiers between screens as a Parcelable. The of function builds it
 * from an eligible card, and CREATOR rebuilds it from a Parcel.
 */
package app.macarte.core.domain.card.model

import android.os.Parcel
import android.os.Parcelable
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard

/** The card whose account pays a P2P transfer: its contract, its masked number, its label and its account. */
data class CardInfo(
    val idelco: String,
    val maskedPan: String,
    val productLabel: String,
    val accountId: String
) : Parcelable {

    /**
     * Writes the four strings in a fixed order that createFromParcel reads back in the same order;
     * reordering one side alone swaps the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idelco)
        parcel.writeString(maskedPan)
        parcel.writeString(productLabel)
        parcel.writeString(accountId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CardInfo> {
        /**
         * Each !! throws NullPointerException if the parcel holds a null string at that place.
         */
        override fun createFromParcel(parcel: Parcel) =
            CardInfo(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<CardInfo?> = arrayOfNulls(size)

        /**
         * Takes the fieldToEncrypt value of idelco and of supportAccountId, and the masked number
         * and label as they are.
         */
        fun of(card: EligibleWelritecCard) =
            CardInfo(card.idelco.fieldToEncrypt, card.maskedPan, card.productLabel, card.supportAccountId.fieldToEncrypt)
    }
}
