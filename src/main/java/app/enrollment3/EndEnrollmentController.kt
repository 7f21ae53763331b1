/*
 * Runs the final steps of card enrollment, driven by the stored enrollment state.
 * loadEnrollmentData reads that state once, then runs three steps in a fixed order. Each step
 * skips its work when its flag is already set, and on success records the flag through a
 * PmpFlagUpdate. Card-listing and card-sync failures become NoConnectivityException for network
 * problems and MissingValueException otherwise, and they propagate out of loadEnrollmentData.
 */
package app.enrollment3

import app.vallara.query.EligibleWelritecCardRepository
import app.vallara.query.ProfileRepository
import errors.MissingValueException
import app.nfc.support.isNoInternetError
import app.result.CardsFailure
import app.result.CardsSuccess
import app.state2.EndOfEnrollmentState as EnrollmentState
import android.util.Log
import buttons.PmpFlagUpdate
import shared.core.network.connectivity.interceptor.impl.error.model.NoConnectivityException
import com.cysafen.cbp.application.Failure
import contactless.EndEnrollmentRepository
import contactless.EnrollmentStateStore
import contactless.SyncType
import fr.fensavo.macarte.EWalletApplication
import gca.caps.ewallet.sdk.EWalletSDKError
import kotlinx.coroutines.coroutineScope

class EndEnrollmentController(
    val endEnrollmentRepository: EndEnrollmentRepository,
    val welritecCardRepository: EligibleWelritecCardRepository,
    val profileRepository: ProfileRepository,
    val enrollmentStateRepository: EnrollmentStateStore,
) : NoActiveCardCoroutine {
    /**
     * Overwritten by every hasCardsToEnroll call with the eligible card count, and 0 until the
     * first call.
     */
    var cardCount: Int = 0

    suspend fun completeEnrollment(enrollmentState: EnrollmentState) {
        if (!enrollmentState.endOfEnlistment) {
            val profile = profileRepository.getProfile()
            // The email is sent only when both the profile and its email exist.
            profile?.email?.let { endEnrollmentRepository.sendWithRetry(it.value, 0) }
            // The flag is set even when no email was sent, so a missing profile still marks this
            // step as done.
            enrollmentStateRepository.updateState(PmpFlagUpdate(endOfEnlistment = true))
        }
    }

    suspend fun handleOnlineAuthentication(enrollmentState: EnrollmentState) {
        if (!enrollmentState.activateOnlineAuthentication) {
            // unlinkCustomerCards sets activateOnlineAuthentication on success, so a later run
            // with a refreshed state skips this call.
            unlinkCustomerCards()
        }
        Log.v("EndEnrollmentController", "4298 - manageOnlineAuthentication terminé")
    }

    suspend fun authenticateIfNeeded(enrollmentState: EnrollmentState): Boolean {
        // Returns true only after refreshCardState finishes without throwing, and a throw
        // propagates to the caller. False means there were no eligible cards, the SDK was not
        // initialized, or the cards were already synced.
        return if (hasCardsToEnroll() && !enrollmentState.synchroCards) {
            refreshCardState()
            true
        } else {
            false
        }
    }

    suspend fun unlinkCustomerCards() {
        val profile = profileRepository.getProfile()
        val customerId = profile?.idHce ?: ""

        when (val response = endEnrollmentRepository.getAllCard(customerId)) {
            is CardsSuccess -> {
                enrollmentStateRepository.updateState(
                    PmpFlagUpdate(activateOnlineAuthentication = true)
                )
            }
            is CardsFailure -> {
                val error = response.error
                // A network failure throws NoConnectivityException and any other failure throws
                // MissingValueException, so callers can tell them apart.
                if (error.type == Failure.Type.UNAVAILABLE_NETWORK) {
                    throw NoConnectivityException()
                }
                throw MissingValueException()
            }
        }
    }

    override suspend fun loadEnrollmentData(): FetchEligibleCardsContinuation {
        val state = enrollmentStateRepository.state
        lateinit var result: FetchEligibleCardsContinuation
        // Nothing inside is launched, so the steps run one after another, and the scope returns
        // only after all of them finish. result is assigned inside and read after it.
        coroutineScope {
            // All three steps see the state read above, so a flag written by an earlier step is
            // not visible to a later one in the same call.
            completeEnrollment(state)
            handleOnlineAuthentication(state)
            result = FetchEligibleCardsContinuation(authenticateIfNeeded(state))
        }
        return result
    }

    suspend fun resolveCardType(): SyncType {
        val compareCardType = welritecCardRepository.anyUsableCard()
        // For example, a usable card gives BOTH, and no usable card gives PHYSICAL_CARD.
        return if (compareCardType) SyncType.BOTH else SyncType.PHYSICAL_CARD
    }

    suspend fun hasCardsToEnroll(): Boolean {
        cardCount = welritecCardRepository.countPmpEligibleWelritecCards()
        // A count of 3 with an uninitialized EWalletApplication gives false, and a count of 0
        // gives false without checking initialization.
        return if (cardCount > 0) {
            EWalletApplication.isInitialized
        } else {
            false
        }
    }

    suspend fun refreshCardState() {
        val pullType = resolveCardType()
        val syncCardsResponse = endEnrollmentRepository.submitStatus(pullType)
        when (syncCardsResponse) {
            is CardsSuccess -> {
                enrollmentStateRepository.updateState(PmpFlagUpdate(synchroCards = true))
            }
            is CardsFailure -> {
                val sdkError = syncCardsResponse.error
                Log.v("EndEnrollmentController", "EWalletSDKError is ${sdkError.type}")

                // No-internet is checked first so it maps to NoConnectivityException, not
                // MissingValueException.
                if (sdkError.isNoInternetError()) {
                    throw NoConnectivityException()
                }

                if (sdkError.type in listOf(
                        EWalletSDKError.ErrorType.INVALID_DATA,
                        EWalletSDKError.ErrorType.TECHNICAL_ERROR,
                    )
                    || sdkError.type == EWalletSDKError.ErrorType.SDK_TIMEOUT_ERROR
                ) {
                    throw MissingValueException()
                }
                throw MissingValueException()
            }
        }
    }
}
