/*
 * Carries one card's data and eligibility flags through Android Parcels. writeToParcel and
 * createFromParcel are a pair that must handle every field in the same order and with the same
 * encoding: booleans as 1/0 ints, enums by constant name, DecryptedStringWrapper fields through
 * the wrapper's own parcel methods, and obsoleteDate through Java serialization. Several
 * properties are var, so markAsFavorite and other callers can change a card after it is built.
 */
package fr.fensavo.macarte.data.model.card

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.Instant as DateTime
import app.ids.DecryptedStringWrapper

/**
 * As a data class, equals and hashCode cover every constructor property, including the var ones.
 * Changing a card therefore changes its hash, so avoid doing that while it is a key in a
 * hash-based set or map.
 */
data class EligibleWelritecCard(
    val maskedPan: String,
    val debitTypeCode: String?,
    val ifr: Ifr,
    val expirationDate: DecryptedStringWrapper,
    val isVadEligible: Boolean,
    val isPmpEligible: Boolean,
    val isP2pEligible: Boolean,
    var isFavoriteCard: Boolean,
    val productLabel: String,
    val supportAccountId: DecryptedStringWrapper,
    val timContractId: String,
    val idelex: DecryptedStringWrapper,
    val idelco: DecryptedStringWrapper,
    val productCodeId: String,
    val cmsSheetId: String,
    val isVadActivated: Boolean,
    val isDoubleAction: Boolean,
    val order: Int,
    val isUsable: Boolean,
    val isSynchronizedEwallet: Boolean,
    val isSynchronizedHCE: Boolean,
    var obsoleteDate: DateTime?,
    var artFileName: String?,
    var cardDisplayType: String?,
    var hceCardStatus: HceCardStatus,
    val isVirtualCard: Boolean?,
    val isVirtualFamily: Boolean,
) : Parcelable {

    /**
     * This method only ever sets the flag to true; clearing it means assigning isFavoriteCard
     * directly.
     */
    fun markAsFavorite() {
        isFavoriteCard = true
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(maskedPan)
            writeString(debitTypeCode)
            // The enum is stored by constant name and Ifr.valueOf restores it on read; its string
            // codes such as "C" are not what goes into the parcel.
            writeString(ifr.name)
            // The wrapper writes its own fields inline at this point, so the reader must call the
            // wrapper's CREATOR at exactly the same position.
            expirationDate.writeToParcel(out, flags)
            // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
            writeInt(if (isVadEligible) 1 else 0)
            writeInt(if (isPmpEligible) 1 else 0)
            writeInt(if (isP2pEligible) 1 else 0)
            writeInt(if (isFavoriteCard) 1 else 0)
            writeString(productLabel)
            supportAccountId.writeToParcel(out, flags)
            writeString(timContractId)
            idelex.writeToParcel(out, flags)
            idelco.writeToParcel(out, flags)
            writeString(productCodeId)
            writeString(cmsSheetId)
            writeInt(if (isVadActivated) 1 else 0)
            writeInt(if (isDoubleAction) 1 else 0)
            writeInt(order)
            writeInt(if (isUsable) 1 else 0)
            writeInt(if (isSynchronizedEwallet) 1 else 0)
            writeInt(if (isSynchronizedHCE) 1 else 0)
            // Null is allowed here; the reader casts the deserialized object back to Instant.
            writeSerializable(obsoleteDate)
            writeString(artFileName)
            writeString(cardDisplayType)
            writeString(hceCardStatus.name)
            // Nullable flag: a presence marker (1) precedes the value; null is written as a single 0
            isVirtualCard?.let { writeInt(1) }
            writeInt(if (isVirtualCard == true) 1 else 0)
            writeInt(if (isVirtualFamily) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<EligibleWelritecCard> {
        /**
         * The strings read with !! were written from non-null properties, so a parcel produced by
         * writeToParcel never trips them. A misaligned parcel fails with a NullPointerException,
         * or with an IllegalArgumentException from valueOf when an enum name does not match.
         */
        override fun createFromParcel(parcel: Parcel): EligibleWelritecCard = EligibleWelritecCard(
            maskedPan = parcel.readString()!!,
            debitTypeCode = parcel.readString(),
            ifr = Ifr.valueOf(parcel.readString()!!),
            expirationDate = DecryptedStringWrapper.CREATOR.createFromParcel(parcel),
            isVadEligible = parcel.readInt() != 0,
            isPmpEligible = parcel.readInt() != 0,
            isP2pEligible = parcel.readInt() != 0,
            isFavoriteCard = parcel.readInt() != 0,
            productLabel = parcel.readString()!!,
            supportAccountId = DecryptedStringWrapper.CREATOR.createFromParcel(parcel),
            timContractId = parcel.readString()!!,
            idelex = DecryptedStringWrapper.CREATOR.createFromParcel(parcel),
            idelco = DecryptedStringWrapper.CREATOR.createFromParcel(parcel),
            productCodeId = parcel.readString()!!,
            cmsSheetId = parcel.readString()!!,
            isVadActivated = parcel.readInt() != 0,
            isDoubleAction = parcel.readInt() != 0,
            order = parcel.readInt(),
            isUsable = parcel.readInt() != 0,
            isSynchronizedEwallet = parcel.readInt() != 0,
            isSynchronizedHCE = parcel.readInt() != 0,
            obsoleteDate = parcel.readSerializable() as DateTime?,
            artFileName = parcel.readString(),
            cardDisplayType = parcel.readString(),
            hceCardStatus = HceCardStatus.valueOf(parcel.readString()!!),
            isVirtualCard = if (parcel.readInt() != 0) parcel.readInt() != 0
            else null,
            isVirtualFamily = parcel.readInt() != 0
        )

        /**
         * Android calls this to allocate arrays of cards read from a parcel; every entry starts as
         * null.
         */
        override fun newArray(size: Int) = arrayOfNulls<EligibleWelritecCard>(size)
    }
}
