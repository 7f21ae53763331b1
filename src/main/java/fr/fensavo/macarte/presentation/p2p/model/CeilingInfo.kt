package fr.fensavo.macarte.presentation.p2p.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/** What the P2P ceilings still allow: the amounts left for the day and for the week, and whether either is reached. */
data class CeilingInfo(
    val remainingDaily: BigDecimal,
    val remainingWeekly: BigDecimal,
    val isDailyCeilingReached: Boolean,
    val isWeeklyCeilingReached: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(remainingDaily.toPlainString())
        parcel.writeString(remainingWeekly.toPlainString())
        parcel.writeInt(if (isDailyCeilingReached) 1 else 0)
        parcel.writeInt(if (isWeeklyCeilingReached) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CeilingInfo> {
        override fun createFromParcel(parcel: Parcel) =
            CeilingInfo(BigDecimal(parcel.readString()), BigDecimal(parcel.readString()), parcel.readInt() == 1, parcel.readInt() == 1)

        override fun newArray(size: Int): Array<CeilingInfo?> = arrayOfNulls(size)

        /** The ceilings as the backend's remaining limits give them. */
        fun of(remainingDaily: BigDecimal, remainingWeekly: BigDecimal) = CeilingInfo(
            remainingDaily, remainingWeekly, remainingDaily.signum() <= 0, remainingWeekly.signum() <= 0
        )
    }
}
