/*
 * Serves as the Parcelable.Creator for two types, selected by kind. A kind of 0 means
 * EndOfEnrollmentState, and any other value means DecryptedStringWrapper.
 */
package app.state2

import android.os.Parcel
import android.os.Parcelable
import app.ids.DecryptedStringWrapper

/**
 * Parcelable.Creator implementation parameterised by [kind].
 *  - 0 → [Parcelable.Creator]<[EndOfEnrollmentState]>
 *  - else → [Parcelable.Creator]<[DecryptedStringWrapper]>
 */
class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any?> {

    /**
     * Any non-zero Int reads as true, so the 1 written by EndOfEnrollmentState restores true.
     */
    override fun createFromParcel(parcel: Parcel): Any? = when (kind) {
        0 -> EndOfEnrollmentState(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )
        else -> DecryptedStringWrapper(parcel.readString()!!)
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        // Typed arrays of nulls are cast to Array<Any?> to satisfy the untyped Creator signature.
        0 -> arrayOfNulls<EndOfEnrollmentState>(size) as Array<Any?>
        else -> arrayOfNulls<DecryptedStringWrapper>(size) as Array<Any?>
    }
}
