/*
 * Selects a stored Welritec card on the wallet SDK and builds the card list for the carousel.
 * selectCard sends the configured event for a card. On success it deletes the stored card and
 * hands off to markCardAsFavorite, which selects the card on the cards repository. loadCards reads
 * or clears the stored cards, drops obsolete ones and picks a carousel status. When exactly one
 * usable card has no favorite, loadCards marks it, selects it through markCardAsFavorite and puts
 * it first. Each delete and load casts the card repository to WelritecCardRepositoryImpl, so it
 * must be that class.
 */
package app.welritec.cardselection

import app.async.CoroutineLauncher
import app.vallara.query.DeleteWelritecCardAction
import app.vallara.query.EligibleWelritecCardRepository
import app.vallara.query.LoadUsableCardsLambda
import app.vallara.query.WelritecCardRepositoryImpl
import app.cardlist.CardsRepository
import app.dispatch.DispatcherHolder
import app.result.CardsFailure
import app.result.CardsSuccess
import com.cysafen.cbp.application.Failure
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.hasNoObsoleteDate
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.EWalletSDKError

class WelritecCardSelector(
    private val cardsRepository: CardsRepository,
    private val welritecCardRepository: EligibleWelritecCardRepository,
    private val eventCode: EWalletSDK.EventCode
): CardInteractor {
    override suspend fun selectCard(card: EligibleWelritecCard): NoActiveCardCoroutine {
        // The event carries both card identifiers, and its outcome decides whether selection goes
        // on.
        val result = cardsRepository.sendCardEvent(eventCode, card.idelco.value, card.idelex.value)
        when (result) {
            is CardsFailure -> {
                // Only the two listed SDK error types get their own state. Any other type becomes
                // STANDARD_ERROR.
                return when ((result.error as EWalletSDKError).type) {
                    EWalletSDKError.ErrorType.USER_NOT_AUTHENTICATED -> {
                        NoActiveCardCoroutine.USER_NOT_AUTHENTICATED
                    }
                    EWalletSDKError.ErrorType.UNAVAILABLE_PREFERRED_CARD -> {
                        NoActiveCardCoroutine.UNAVAILABLE_PREFERRED_CARD
                    }
                    else -> NoActiveCardCoroutine.STANDARD_ERROR
                }
            }

            is CardsSuccess -> {
                // Passing true next keeps markCardAsFavorite from deleting this stored card a
                // second time.
                CoroutineLauncher.runOn(DispatcherHolder.io) { DeleteWelritecCardAction(welritecCardRepository as WelritecCardRepositoryImpl, card)() }
                return markCardAsFavorite(card, true)
            }
        }
    }

    override suspend fun markCardAsFavorite(card: EligibleWelritecCard, useFavorite: Boolean): NoActiveCardCoroutine {
        val result = cardsRepository.selectCard(card.idelex.value, null)
        when(result) {
            is CardsFailure -> {
                // Only HARDWARE_UNAVAILBLE and NO_CARD_AVAILABLE stop with
                // STANDARD_ERROR_ACTIVE_CARD.
                when(result.error as Failure.Type?) {
                    Failure.Type.HARDWARE_UNAVAILBLE, Failure.Type.NO_CARD_AVAILABLE -> {
                        return NoActiveCardCoroutine.STANDARD_ERROR_ACTIVE_CARD
                    }
                    else -> {}
                }
            }
            is CardsSuccess -> {
                // false is what loadCards passes when it picks a card itself, so the stored copy
                // is deleted after selection.
                if (!useFavorite) {
                    CoroutineLauncher.runOn(DispatcherHolder.io) {
                        DeleteWelritecCardAction(welritecCardRepository as WelritecCardRepositoryImpl, card)()
                    }
                }
                return NoActiveCardCoroutine.SUCCESS
            }

        }
        // Reached only by failures not matched above, so those also report SUCCESS.
        return NoActiveCardCoroutine.SUCCESS
    }

    override suspend fun loadCards(useFavorite: Boolean) : SyncResult{
        // true loads the usable cards on io. false clears the stored cards and continues with the
        // list clearWelritecCards returns.
        val cards = when(useFavorite) {
            true -> {
                CoroutineLauncher.runOn(DispatcherHolder.io, LoadUsableCardsLambda(welritecCardRepository as WelritecCardRepositoryImpl))
            }
            false -> {
                welritecCardRepository.clearWelritecCards()
            }
        }
        // Status and favorite choice look only at non-obsolete cards, but the returned list still
        // holds the obsolete ones.
        val cardsNoObsolete = cards.filter { card -> card.hasNoObsoleteDate() }
        val favoriteCard = cardsNoObsolete.firstOrNull{ it.isFavoriteCard }


        // With no usable card, or with useFavorite false, no favorite handling happens. The state
        // is OK if any card is usable, else NO_AVAILABLE_CARD.
        return if(cardsNoObsolete.isEmpty() || (!useFavorite)) {
            SyncResult(
                    eligibleWelritecCards= cards,
                    responseState = if(cardsNoObsolete.isNotEmpty()) CarouselCardStatus.OK
                    else CarouselCardStatus.NO_AVAILABLE_CARD
            )
        } else if (favoriteCard != null) {
            // In this branch cardsNoObsolete is never empty, so the state is always OK.
            val responseState = if(cardsNoObsolete.isNotEmpty()) CarouselCardStatus.OK else CarouselCardStatus.NO_AVAILABLE_CARD

            SyncResult(eligibleWelritecCards= cards, responseState = responseState)
        }
        else {
            // No usable card is a favorite. With two or more, the user must choose. Example: A
            // obsolete, B usable gives [B, A] with FAVCARD_CHANGED.
            when (cardsNoObsolete.size) {
                1 -> {
                    // Only one usable card: make it the favorite, select it and put it first.
                    val updatedFavoriteCard = cardsNoObsolete[0]

                    updatedFavoriteCard.markAsFavorite()
                    // The selection result is not checked, so FAVCARD_CHANGED is returned even if
                    // selection fails.
                    markCardAsFavorite(updatedFavoriteCard, false)

                    val allCards = mutableListOf(updatedFavoriteCard)
                    // Filtering by idelex drops the chosen card from the rest, so it appears only
                    // once, at the head.
                    val filtered = cards.filter { it.idelex != updatedFavoriteCard.idelex }
                    allCards.addAll(filtered)

                    SyncResult(eligibleWelritecCards= allCards, responseState = CarouselCardStatus.FAVCARD_CHANGED)
                }
                else -> {
                    SyncResult(eligibleWelritecCards= cards, responseState = CarouselCardStatus.FAVCARD_TO_BE_SELECTED)
                }
            }
        }
    }

}
