/*
 * Logs the customer in against the backend that StandInBackend.ensureStarted starts, then asks
 * NpcUrlFetcher, built on the default NPC service, for the NPC address and checks that it lies
 * under the local /npc/ path. The login has to come first, because the address is fetched for the
 * logged-in customer's device.
 */
package app.cardlist

import android.app.Application
import app.ewallet.calls.NpcService
import app.result.CardsFailure
import app.result.CardsSuccess
import backend.StandInBackend
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest
import gca.caps.ewallet.sdk.model.npc.NpcUrlResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NpcUrlFetcherTest {

    /** The logged-in customer's NPC address comes from the backend through the NPC service. */
    @Test
    fun fetchesTheNpcUrlOfTheLoggedInCustomersDevice() = runBlocking {
        StandInBackend.ensureStarted()
        val keypad = (EWalletSDK.authentication.getKeypad("PARAM") as SDKResponse.Success).value
        // The code 1357 is sent as the position of each of its digits in the keypad's sequence,
        // joined by semicolons, together with the keypad's id.
        EWalletSDK.authentication.authenticate("PARAM", EnrollAuthenticationRequest("12345678901",
            "1357".map { keypad.sequence.indexOf(it) }.joinToString(";"), bankCode = "13306").apply { keypadId = keypad.keypadId })

        val result = NpcUrlFetcher(NpcService.defaultNpcService).fetchNpcUrl()
        // A CardsFailure is raised as an assertion error that carries its error text, instead of
        // leaving the address null.
        val url = ((result as? CardsSuccess<*>)?.value as? NpcUrlResponse)?.npcUrl
            ?: throw AssertionError((result as CardsFailure<*>).error.toString())
        assertTrue(url, url.startsWith("http://127.0.0.1/npc/"))
    }
}
