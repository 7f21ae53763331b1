/*
 * Wraps one string so it can be compared, hashed, printed and sent through a Parcel. Equality,
 * hash code, toString and the parcel payload all use the same raw field, so two wrappers with
 * equal strings are interchangeable. Parcel reads go through the shared CREATOR.
 */
package app.ids

import android.os.Parcel
import android.os.Parcelable
import app.codec.KeystoreCipher
import app.state2.ParcelCreator

public class DecryptedStringWrapper(
    public val fieldToEncrypt: String
) : Parcelable {
    public fun getDecryptedValue(): String = KeystoreCipher.encrypt(fieldToEncrypt)

    /**
     * The wrapped value as it stands, the string that the wrapper's equality and hash follow.
     */
    public val value: String
        get() = fieldToEncrypt


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so an instance of a subclass never equals a plain
        // wrapper even when the strings match.
        if (other?.javaClass != javaClass) return false

        other as DecryptedStringWrapper

        if (fieldToEncrypt != other.fieldToEncrypt) return false

        return true
    }

    override fun hashCode(): Int {
        return fieldToEncrypt.hashCode()
    }

    override fun toString(): String {
        return fieldToEncrypt
    }

    override fun describeContents(): Int = 0

    /**
     * Only the single string is written, with no flags or extra fields, so reading it back has to
     * consume exactly one string.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(fieldToEncrypt)
    }

    public companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        public val CREATOR: Parcelable.Creator<DecryptedStringWrapper> =
            ParcelCreator(1) as Parcelable.Creator<DecryptedStringWrapper>
    }
}
