/*
 * Builds the profile to store from the SDK's customer information and the given idHce, then writes
 * it. If a profile already exists, its fields are overwritten in place and the same object is
 * inserted again. Otherwise a new profile is created, with the remaining fields null and 1L as the
 * last argument. The result is the id list from InsertProfileAction.
 */
package app.vallara.query

import app.async.CoroutineLauncher
import app.ids.DecryptedStringWrapper
import app.dispatch.DispatcherHolder
import fr.fensavo.macarte.data.model.Profile
import fr.fensavo.macarte.data.model.TrustedPhone
import fr.fensavo.macarte.data.model.Underage
import gca.caps.ewallet.sdk.model.auth.CustomerInformation

internal class SaveCustomerProfileAction(
    private val repository: ProfileRepository2,
    private val customerInformation: CustomerInformation,
    private val idHce: String
) {

    suspend operator fun invoke(): List<Long> {
        val profile = repository.profileDao.getProfile()
        val newProfile = if (profile != null) {
            profile.apply {
                idBam = DecryptedStringWrapper(customerInformation.idBAM)
                email = customerInformation.email?.let { DecryptedStringWrapper(it) }
                birthDate = DecryptedStringWrapper(customerInformation.birthDate)
                // Phone is trimmed before wrapping and email is not. A null phone or email stays
                // null instead of being wrapped.
                phone = customerInformation.phone?.let { DecryptedStringWrapper(it.trim()) }
                trustedPhone = TrustedPhone.fromSdk(customerInformation.trustedPhone)
                underage = Underage.fromSdk(customerInformation.underage)
                idCustomer = DecryptedStringWrapper(customerInformation.idCustomer)
                // The qualified this selects the action's idHce, because inside apply the bare
                // name refers to the profile's own property.
                this.idHce = this@SaveCustomerProfileAction.idHce
            }
        } else {
            Profile(
                idBam = DecryptedStringWrapper(customerInformation.idBAM),
                email = customerInformation.email?.let { DecryptedStringWrapper(it) },
                birthDate = DecryptedStringWrapper(customerInformation.birthDate),
                phone = customerInformation.phone?.let { DecryptedStringWrapper(it.trim()) },
                trustedPhone = TrustedPhone.fromSdk(customerInformation.trustedPhone),
                underage = Underage.fromSdk(customerInformation.underage),
                idCustomer = DecryptedStringWrapper(customerInformation.idCustomer),
                idHce = idHce,
                null,
                null,
                null,
                null,
                null,
                null,
                1L
            )
        }

        // The profile read above runs on the caller's context. Only the insert switches to
        // DispatcherHolder.io.
        return CoroutineLauncher.withContext(DispatcherHolder.io) {
            // The insert runs in its own transaction, so the read above and this write are not
            // atomic together.
            InsertProfileAction(repository, newProfile)()
        }
    }
}
