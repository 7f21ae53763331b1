/*
 * Carries five BigDecimal card limits across Android Parcels. Each limit is written with
 * writeSerializable and read back with readSerializable. The parcel stores no field names, so the
 * order in writeToParcel and createFromParcel must match. Swapping two lines would swap two limits
 * without any error.
 */
package fr.fensavo.macarte.data.model.card

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

data class VallaRaLimits(var nationalMonthlyPaymentLimit: BigDecimal = BigDecimal.ZERO,
                         var internationalMonthlyPaymentLimit: BigDecimal = BigDecimal.ZERO,
                         var caWeeklyWithdrawalLimit: BigDecimal = BigDecimal.ZERO,
                         var otherBankWeeklyWithdrawalLimit: BigDecimal = BigDecimal.ZERO,
                         var foreignWeeklyWithdrawalLimit: BigDecimal = BigDecimal.ZERO) : Parcelable {

    companion object CREATOR : Parcelable.Creator<VallaRaLimits> {
        override fun createFromParcel(parcel: Parcel): VallaRaLimits {
            return VallaRaLimits(
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal
            )
        }

        override fun newArray(size: Int): Array<VallaRaLimits?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The serialized form keeps the scale, so 10.50 comes back as 10.50, not 10.5.
        parcel.writeSerializable(nationalMonthlyPaymentLimit)
        parcel.writeSerializable(internationalMonthlyPaymentLimit)
        parcel.writeSerializable(caWeeklyWithdrawalLimit)
        parcel.writeSerializable(otherBankWeeklyWithdrawalLimit)
        parcel.writeSerializable(foreignWeeklyWithdrawalLimit)
    }

    /**
     * Returns 0: there are no special contents.
     */
    override fun describeContents(): Int { return 0 }
}
