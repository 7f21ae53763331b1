package app.vallara.query

import app.enrollment.login.ProfileInsertResultHandler
import fr.fensavo.macarte.data.model.Profile
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.auth.CustomerInformation

/** The store of the customer's profile (ProfileRepository2 is the app's). */
interface ProfileRepository {
    /** Forgets the stored profile, as a new login does before it stores the customer's. */
    suspend fun clearProfile()

    /** The customer's stored profile, or null before a login stored one. */
    suspend fun getProfile(): Profile?

    /** Checks that the customer who just logged in may enrol, and tells [onResult]. */
    suspend fun syncProfile(
        customerInformation: CustomerInformation,
        eventCode: EWalletSDK.EventCode,
        emptyList: List<Any?>,
        onResult: ProfileInsertResultHandler
    )
}
