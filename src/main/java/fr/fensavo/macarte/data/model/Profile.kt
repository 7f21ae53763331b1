/*
 * Carries a user's profile, mostly as DecryptedStringWrapper values, so Android can pass it
 * between components as a Parcelable. writeToParcel writes the fields in constructor order, with a
 * 0 or 1 int flag before each nullable field except idHce. CREATOR reads the same sequence back to
 * rebuild a Profile. equals and hashCode cover all fields, and enum fields are written by constant
 * name.
 */
package fr.fensavo.macarte.data.model

import android.os.Parcel
import android.os.Parcelable
import app.ids.DecryptedStringWrapper

/**
 * The var fields can be reassigned after construction, which changes the results of equals and
 * hashCode, while the val fields and idKey stay fixed.
 */
class Profile(
    var idBam: DecryptedStringWrapper,
    var email: DecryptedStringWrapper?,
    var birthDate: DecryptedStringWrapper,
    var phone: DecryptedStringWrapper?,
    var trustedPhone: TrustedPhone?,
    var underage: Underage?,
    var idCustomer: DecryptedStringWrapper?,
    var idHce: String?,
    val emailWelritec: DecryptedStringWrapper?,
    val p2pEmail1: DecryptedStringWrapper?,
    val p2pPhone1: DecryptedStringWrapper?,
    val p2pEmail2: DecryptedStringWrapper?,
    val p2pPhone2: DecryptedStringWrapper?,
    var customerOptionsProfile: CustomerOptionsProfile?,
    val idKey: Long
) : Parcelable {

    /**
     * Returns 0, which reports no special contents such as file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Two profiles are equal only when all fifteen fields match, and the check stops at the first
     * mismatch. Wrapper and option fields use their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Profile) return false

        if (idBam != other.idBam) return false
        if (email != other.email) return false
        if (birthDate != other.birthDate) return false
        if (phone != other.phone) return false
        if (trustedPhone != other.trustedPhone) return false
        if (underage != other.underage) return false
        if (idCustomer != other.idCustomer) return false
        if (idHce != other.idHce) return false
        if (emailWelritec != other.emailWelritec) return false
        if (p2pEmail1 != other.p2pEmail1) return false
        if (p2pPhone1 != other.p2pPhone1) return false
        if (p2pEmail2 != other.p2pEmail2) return false
        if (p2pPhone2 != other.p2pPhone2) return false
        if (customerOptionsProfile != other.customerOptionsProfile) return false
        return idKey == other.idKey
    }

    // Wrapped values are hashed through their underlying string
    override fun hashCode(): Int {
        // Each step multiplies the running total by 31 and adds the next field's hash, with 0 for
        // a null field. For example, a total of 1 followed by a hash of 5 gives 36. Overflow wraps
        // silently.
        var result = idBam.value.hashCode()
        result = 31 * result + (email?.value?.hashCode() ?: 0)
        result = 31 * result + birthDate.value.hashCode()
        result = 31 * result + (phone?.value?.hashCode() ?: 0)
        result = 31 * result + (trustedPhone?.hashCode() ?: 0)
        result = 31 * result + (underage?.hashCode() ?: 0)
        result = 31 * result + (idCustomer?.value?.hashCode() ?: 0)
        result = 31 * result + (idHce?.hashCode() ?: 0)
        result = 31 * result + (emailWelritec?.value?.hashCode() ?: 0)
        result = 31 * result + (p2pEmail1?.value?.hashCode() ?: 0)
        result = 31 * result + (p2pPhone1?.value?.hashCode() ?: 0)
        result = 31 * result + (p2pEmail2?.value?.hashCode() ?: 0)
        result = 31 * result + (p2pPhone2?.value?.hashCode() ?: 0)
        result = 31 * result + (customerOptionsProfile?.hashCode() ?: 0)
        result = 31 * result + idKey.hashCode()
        return result
    }

    /**
     * Each wrapper is printed through its own toString, so what appears for wrapped values depends
     * on DecryptedStringWrapper.
     */
    override fun toString(): String {
        return "Profile(idBam=$idBam, email=$email, birthDate=$birthDate, phone=$phone, trustedPhone=$trustedPhone, " +
                "underage=$underage, idCustomer=$idCustomer, idHce=$idHce, emailWelritec=$emailWelritec, " +
                "p2pEmail1=$p2pEmail1, p2pPhone1=$p2pPhone1, p2pEmail2=$p2pEmail2, p2pPhone2=$p2pPhone2, " +
                "customerOptionsProfile=$customerOptionsProfile, idKey=$idKey)"
    }

    /**
     * createFromParcel reads fields back by position. A field added, removed or reordered here
     * must change at the same spot there, or later reads take the wrong bytes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        idBam.writeToParcel(out, flags)
        // A 0 marks a null field and a 1 marks a present one. The reader tests this flag before
        // reading the wrapper.
        if (email == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            email?.writeToParcel(out, flags)
        }
        birthDate.writeToParcel(out, flags)
        if (phone == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            phone?.writeToParcel(out, flags)
        }
        if (trustedPhone == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The enum is written by name rather than by its value string, because the reader
            // restores it with valueOf.
            out.writeString(trustedPhone?.name)
        }
        if (underage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(underage?.name)
        }
        if (idCustomer == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            idCustomer?.writeToParcel(out, flags)
        }
        // idHce has no flag because writeString carries null itself, and readString returns it.
        out.writeString(idHce)
        if (emailWelritec == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            emailWelritec.writeToParcel(out, flags)
        }
        if (p2pEmail1 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            p2pEmail1.writeToParcel(out, flags)
        }
        if (p2pPhone1 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            p2pPhone1.writeToParcel(out, flags)
        }
        if (p2pEmail2 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            p2pEmail2.writeToParcel(out, flags)
        }
        if (p2pPhone2 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            p2pPhone2.writeToParcel(out, flags)
        }
        if (customerOptionsProfile == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            customerOptionsProfile?.writeToParcel(out, flags)
        }
        // idKey is non-null and comes last, so a plain readLong ends the read.
        out.writeLong(idKey)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Profile> = object : Parcelable.Creator<Profile> {
            // Constructor arguments are evaluated left to right, so each readInt flag is consumed
            // just before the field it guards, in write order.
            override fun createFromParcel(`in`: Parcel): Profile {
                return Profile(
                    DecryptedStringWrapper.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else DecryptedStringWrapper.CREATOR.createFromParcel(`in`),
                    DecryptedStringWrapper.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else DecryptedStringWrapper.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else TrustedPhone.valueOf(`in`.readString()!!),
                    if (`in`.readInt() == 0) null else Underage.valueOf(`in`.readString()!!),
                    if (`in`.readInt() == 0) null else DecryptedStringWrapper.CREATOR.createFromParcel(`in`),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else DecryptedStringWrapper.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else DecryptedStringWrapper.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else DecryptedStringWrapper.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else DecryptedStringWrapper.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else DecryptedStringWrapper.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else CustomerOptionsProfile.CREATOR.createFromParcel(`in`),
                    `in`.readLong()
                )
            }

            // Creates an array for Parcelable.Creator in which every slot starts as null.
            override fun newArray(size: Int): Array<Profile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
