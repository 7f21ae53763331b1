/*
 * Carries three enrollment-completion flags through a Parcel, and ParcelCreator of kind 0 rebuilds
 * them.
 */
package app.state2

import android.os.Parcel
import android.os.Parcelable

data class EndOfEnrollmentState(
    val endOfEnlistment: Boolean,
    val synchroCards: Boolean,
    val activateOnlineAuthentication: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<EndOfEnrollmentState> =
            ParcelCreator(0) as Parcelable.Creator<EndOfEnrollmentState>
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each flag is written as 1 or 0 in declaration order. ParcelCreator reads them back in
        // this same order, so reordering either side swaps the flags.
        out.writeInt(if (endOfEnlistment) 1 else 0)
        out.writeInt(if (synchroCards) 1 else 0)
        out.writeInt(if (activateOnlineAuthentication) 1 else 0)
    }
}
