package app.vallara.query

import app.card.dao.ProfileDao
import app.ewallet.calls.WalletService
import fr.fensavo.macarte.EWalletApplication
import gca.caps.ewallet.sdk.model.auth.CustomerInformation
import gca.caps.ewallet.sdk.model.auth.CustomerOptions
import gca.caps.ewallet.sdk.model.auth.TrustedPhone
import gca.caps.ewallet.sdk.model.auth.Underage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileRepository2Test {

    /**
     * The customer's profile is stored from the login's customer information, its phone read back
     * trimmed, its options replaced, and the profile forgotten.
     */
    @Test
    fun storesUpdatesAndClearsTheCustomersProfile() = runBlocking(Dispatchers.IO) {
        val repository = ProfileRepository2(ProfileDao(EWalletApplication.database), WalletService())
        val customer = CustomerInformation("customer-1", "1990-01-01", Underage.values().first(), "bam-1", "client@example.org",
            " 0612345678 ", TrustedPhone.RELIABLE)

        SaveCustomerProfileAction(repository, customer, "hce-1")()
        val stored = GetProfileAction(repository)()!!
        assertEquals(listOf("bam-1", "client@example.org", "hce-1"), listOf(stored.idBam.value, stored.email!!.value, stored.idHce))
        assertEquals("0612345678", FindPhoneAction(repository)())

        UpdateCustomerOptionsAction(repository, CustomerOptions(true, false, false, false, true, true))()
        val options = GetProfileAction(repository)()!!.customerOptionsProfile!!
        assertEquals(listOf(true, true, true), listOf(options.hasEwallet, options.hasContactless, options.hasP2p))

        repository.clearProfile()
        assertNull(GetProfileAction(repository)())
    }
}
