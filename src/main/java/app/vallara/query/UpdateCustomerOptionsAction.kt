/*
 * Copies the SDK's customer option flags onto the stored profile and saves it again through
 * InsertProfileAction on DispatcherHolder.io, returning the resulting row ids.
 */
package app.vallara.query

import app.async.CoroutineLauncher
import app.dispatch.DispatcherHolder
import fr.fensavo.macarte.data.model.CustomerOptionsProfile
import gca.caps.ewallet.sdk.model.auth.CustomerOptions

internal class UpdateCustomerOptionsAction(
    private val repository: ProfileRepository2,
    private val customerOptions: CustomerOptions
) {

    suspend operator fun invoke(): List<Long> {
        // With no stored profile, nothing is written and an empty id list comes back.
        val profile = repository.profileDao.getProfile() ?: return emptyList()
        profile.apply {
            // The whole options object is replaced, so bank is set to null on every update.
            customerOptionsProfile = CustomerOptionsProfile(
                hasContactless = customerOptions.hasContactless,
                hasEwallet = customerOptions.hasEwallet,
                hasForeign = customerOptions.hasForeign,
                hasP2p = customerOptions.hasP2p,
                hasPaymentLimit = customerOptions.hasPaymentLimit,
                hasRemote = customerOptions.hasRemote,
                bank = null
            )
        }

        return CoroutineLauncher.withContext(DispatcherHolder.io) {
            InsertProfileAction(repository, profile)()
        }
    }


}
