/*
 * Looks up the phone number on the IO dispatcher and posts the response to mutableResultState; the
 * repository must be a ProfileRepository2 or the cast throws.
 */
package app.otp

import app.async.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import app.vallara.query.FindPhoneAction
import app.vallara.query.ProfileRepository2

class FetchStateCoroutine(private val viewModel: OtpViewModel) {
    suspend operator fun invoke() {
        val response = CoroutineLauncher.withContext(
            Dispatchers.IO,
        ) { FindPhoneAction(viewModel.profileRepository as ProfileRepository2)() }
        viewModel.mutableResultState.postValue(response)
    }
}
