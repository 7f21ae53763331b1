/*
 * Works out whether the user's payment cards can pay contactless by checking the HCE card list
 * from cardsRepository against the eligible Welritec cards. The result goes back as a
 * CardStateResult or through an ApiResult callback. checkCardsStatus returns early on a fetch
 * failure, an empty list or a suspended card, and otherwise hands off to computeCardsStatus, which
 * compares each HCE card with the refreshed eligible card. updateCardStatusIfNeeded writes a new
 * status through UpdateCardStatusAction. On CL_READY it may also enqueue an EvviRex work request
 * and post a notification, keeping the masked PANs already announced in PersistentStorage2 under
 * "cards_ready".
 */
package app.card.repository

import kotlinx.coroutines.Dispatchers
import android.util.Log
import android.content.Intent
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.async.CoroutineLauncher
import app.vallara.query.VallaRaRepository
import app.vallara.query.EligibleWelritecCardRepository
import app.vallara.query.GetAllCardsAction
import app.vallara.query.LoadPmpEligibleCardsLambda
import app.vallara.query.WelritecCardRepositoryImpl
import app.vallara.query.UpdateCardStatusAction
import app.cardlist.CardsRepository
import app.codec.NotificationHelper
import app.codec.PersistentStorage2
import app.di.StringResources
import app.result.ApiResult
import app.result.CardsFailure
import app.result.CardsSuccess
import app.wallet.flow.CardStateResult
import com.cysafen.cbp.wallet.common.model.CardStatus
import fr.fensavo.macarte.data.model.card.VallaRa
import fr.fensavo.macarte.data.model.card.CardInfoHCE
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.HceCardStatus
import fr.fensavo.macarte.data.model.card.hasNoObsoleteDate
import fr.fensavo.macarte.data.model.card.isClReady
import fr.fensavo.macarte.EWalletApplication.Companion.getAppContext
import fr.fensavo.macarte.presentation.settings.paymentcards.SynchronizeCardsActivity
import fr.fensavo.macarte.service.pmp.EvviRex

/**
 * welritecCardRepository is cast to WelritecCardRepositoryImpl in getReadyCardStatus and
 * updateCardStatusIfNeeded, so any other implementation makes those calls throw
 * ClassCastException.
 */
class PmpCardStateInteractor(
  private val cardsRepository: CardsRepository,
  private val welritecCardRepository: EligibleWelritecCardRepository,
  private val vallaRaRepository: VallaRaRepository
) : CardChecker {

  /** The HCE card repository that card selection goes through. */
  override val hceRepository: CardsRepository
    get() = cardsRepository

  /**
   * Reads the card list with forced set to false and reports through the callback rather than a
   * return value. For example, Welritec card A that is contactless-ready with a ready HCE match,
   * plus card B with no HCE match, gives {A: true, B: false}.
   */
  suspend fun checkCardsReadyToPay(cards: List<EligibleWelritecCard>, callback: (ApiResult<*>) -> Unit) {
    Log.d("PmpCardStateInteractor", "CAPSEW-6267 checkCardListIsReadyToPay -> getHceCards")
    Log.d("PmpCardStateInteractor", "CAPSEW-6267 getHceCards -> getCardList")
    val result = cardsRepository.getCardList(forced = false)

    if (result is CardsFailure) {
      Log.v(this.javaClass.simpleName, "failed with ${result.a}")
      // The failure payload is not passed on; the callback always receives CardsFailure(false).
      callback(CardsFailure(false))
    } else {
      val hceCards = (result as CardsSuccess<*>).a as List<CardInfoHCE>
      val cardsStatus = hashMapOf<String?, Boolean>()
      // Results are keyed by the encrypted idelex. A Welritec card with no matching HCE card maps to
      // false, and duplicate ids keep the last value.
      cards.forEach { pmpCard ->
        hceCards.firstOrNull { hceCard ->
          hceCard.idelex == pmpCard.idelex.value
        }?.let { hceCard ->
          cardsStatus[pmpCard.idelex.value] = pmpCard.isClReady() && hceCard.isReady()
        } ?: run {
          cardsStatus[pmpCard.idelex.value] = false
        }
      }
      callback(CardsSuccess(cardsStatus))
    }
  }

  /**
   * Loads eligible cards on the IO dispatcher; one contactless-ready card is enough for OK, so two
   * cards neither of which is ready give NO_CARD_CL_READY.
   */
  suspend fun getReadyCardStatus(): CardStateResult {
    val cards = CoroutineLauncher.runOn(
      dispatcher = Dispatchers.IO,
      caller = LoadPmpEligibleCardsLambda(welritecCardRepository as WelritecCardRepositoryImpl)
    )
    return if (cards.isEmpty()) {
      CardStateResult.NO_CARD
    } else if (cards.firstOrNull { it.isClReady() } != null) {
      CardStateResult.OK
    } else {
      CardStateResult.NO_CARD_CL_READY
    }
  }

  suspend fun checkCardsStatus(withInternet: Boolean, verifyAllCards: Boolean): CardStateResult {
    Log.d("PmpCardStateInteractor", "CAPSEW-6267 checkCardsStatus -> getCardList")
    Log.d("PmpCardStateInteractor", "CAPSEW-6267 getHceCards -> getCardList")
    // Unlike checkCardsReadyToPay, this passes true for forced.
    return when (val result = cardsRepository.getCardList(true)) {
      is CardsFailure -> {
        CardStateResult.GET_CARD_FAILURE
      }
      is CardsSuccess -> {
        val cards = result.a
        if (cards.isEmpty()) {
          CardStateResult.NO_CARD
        } else {
          // Tags are queried only when an eligible Welritec card with an encrypted idelex exists.
          val favoriteCardIdelex =
            welritecCardRepository.refreshWelritecCards()?.idelex?.value.also {
              if (it != null) {
                Log.v(this.javaClass.simpleName, it)
              }
            }
          // A single suspended card makes the whole result CARD_SUSPENDED, whatever the other
          // cards' states.
          val globalStatus = when {
            cards.any { it.cardStatus == CardStatus.SUSPENDED } -> {
              CardStateResult.CARD_SUSPENDED
            }
            else -> {
              CardStateResult.OK
            }
          }
          when {
            // When verifyAllCards is false the answer is only OK or CARD_SUSPENDED, and
            // computeCardsStatus, which refreshes the Welritec cards again, is not called.
            !verifyAllCards || globalStatus == CardStateResult.CARD_SUSPENDED -> globalStatus
            else -> {
              computeCardsStatus(cardList = cards, hasInternetConnection = withInternet)
            }
          }
        }
      }
    }
  }

  /**
   * Folds the HCE list into favourite flags and flags for the other cards, then picks one result
   * by the fixed priority of the when below.
   */
  suspend fun computeCardsStatus(cardList: List<CardInfoHCE>, hasInternetConnection: Boolean): CardStateResult {
    var isFavoritePmpCardFound = false
    var isFavoriteHceCardReady = false
    var isFavoriteHceCardHasNbCredentials = false
    var isHceCardWithClready = false
    var isHceCardWithNbCredentials = false
    val cardEligible = welritecCardRepository.refreshWelritecCards()

    // Only cards whose idelex matches the eligible Welritec card set the favourite flags, and a
    // later duplicate overwrites an earlier one. Every other card can only turn its flags on, so
    // one qualifying card is enough.
    cardList.forEach { cardHce ->
      if (cardHce.idelex == cardEligible?.idelex?.value) {
        isFavoritePmpCardFound = true
        // The favourite is ready only when the Welritec card is contactless-ready, not past its
        // obsolete date, and in CL_READY state on the HCE side.
        isFavoriteHceCardReady =
          cardEligible.isClReady() && cardEligible.hasNoObsoleteDate() && cardHce.cardStatus == CardStatus.CL_READY
        isFavoriteHceCardHasNbCredentials = cardHce.nbCredentials > 0
      } else {
        isHceCardWithClready = isHceCardWithClready || cardHce.cardStatus == CardStatus.CL_READY
        isHceCardWithNbCredentials = isHceCardWithNbCredentials || cardHce.nbCredentials > 0
      }
    }

    // Branch order decides the result. A favourite that is ready with zero credentials gives
    // FAVORITE_CARD_NO_CREDENTIAL. A favourite that is found but not ready falls through to the
    // other cards' flags: no other CL_READY card gives NO_CARD_CL_READY, another card with
    // credentials gives FAVORITE_CARD_KO, and otherwise hasInternetConnection picks between the
    // two NO_CARD_CREDENTIALS results.
    return when {
      isFavoritePmpCardFound && isFavoriteHceCardReady && isFavoriteHceCardHasNbCredentials -> {
        CardStateResult.OK
      }
      isFavoritePmpCardFound && isFavoriteHceCardReady -> {
        CardStateResult.FAVORITE_CARD_NO_CREDENTIAL
      }
      !isFavoritePmpCardFound -> {
        CardStateResult.CARDS_OUT_OF_SYNC
      }
      !isHceCardWithClready -> {
        CardStateResult.NO_CARD_CL_READY
      }
      isHceCardWithNbCredentials -> {
        CardStateResult.FAVORITE_CARD_KO
      }
      hasInternetConnection -> {
        CardStateResult.NO_CARD_CREDENTIALS_WITH_INTERNET
      }
      else -> {
        CardStateResult.NO_CARD_CREDENTIALS_WITHOUT_INTERNET
      }
    }
  }

  /**
   * Forces a refresh of the card list. A fetch failure is only logged and yields false, the same
   * as having no ready card.
   */
  suspend fun hasOtherActiveCards(): Boolean {
    Log.d("PmpCardStateInteractor", "CAPSEW-6267 hasOtherActiveCards -> getCardList")
    Log.d("PmpCardStateInteractor", "CAPSEW-6267 getHceCards -> getCardList")
    var isHceCardActive = false
    when (val result = cardsRepository.getCardList(true)) {
      is CardsFailure -> {
        Log.v(this.javaClass.simpleName, "getCardList() has error ${result.a}")
      }
      is CardsSuccess -> {
        isHceCardActive = result.a.any { it.isReady() }
      }
    }
    return isHceCardActive
  }

  /**
   * Loads every VallaRa on the IO dispatcher and returns the first whose idElementContratEtendu
   * value equals idelex, or null when none does.
   */
  suspend fun findVallaRaByIdelex(idelex: String): VallaRa? =
    CoroutineLauncher.runOn(
      dispatcher = Dispatchers.IO,
      caller = { GetAllCardsAction(vallaRaRepository)() }
    ).firstOrNull() { idelex == it.idElementContratEtendu?.value }

  /**
   * A null idelex skips the status write and the worker, but a CL_READY status still reaches the
   * notification step, where it takes the unknown-card path.
   */
  override suspend fun updateCardStatusIfNeeded(
    idelex: String?,
    status: HceCardStatus,
    dcId: String?
  ) {
    Log.v(this.javaClass.simpleName, "CARD_STATE_CHANGED - updateCardStatusIfNeeded with $status")
    idelex?.let {
      val cardsRepo = welritecCardRepository as WelritecCardRepositoryImpl

      CoroutineLauncher.runOn(
        dispatcher = Dispatchers.IO,
        caller = { UpdateCardStatusAction(it, cardsRepo, status)() }
      )

      val eligibleCard = cardsRepo.refreshWelritecCards()
      // The worker is enqueued only when the updated card is the current eligible card and the new
      // status is CL_READY; dcId may be null in the input data.
      if (eligibleCard?.idelex?.value == idelex
        && status == HceCardStatus.CL_READY
      ) {
        Log.v(this.javaClass.simpleName, "CAPSEW-5896 setActiveCard worker launched")
        // The request is built and enqueued here
        val request = OneTimeWorkRequest.Builder(EvviRex::class.java)
          .setInputData(
            Data.Builder()
              .putInt("ACTION", 3)
              .putString("DC_ID", dcId)
              .putString("IDELEX", idelex)
              .build()
          ).build()
        WorkManager.getInstance(getAppContext()).enqueue(request)
      }
    }

    if (status == HceCardStatus.CL_READY) {
      Log.v(this.javaClass.simpleName, "CAPSEW-7464 getting maskedPan")
      val maskedPan: String? = idelex?.let { findVallaRaByIdelex(it)?.maskedPAN }
      Log.v(this.javaClass.simpleName, "CAPSEW-7464 showNotification maskedPan=$maskedPan")

      val resources = getAppContext().resources

      // Announced PANs are kept as one string joined with "|", and the check is a substring test
      // on that string. With "1234|5678" stored, pan "5678" posts nothing, while a new pan is
      // appended and announced once.
      maskedPan?.let { pan ->
        val storedPans = PersistentStorage2.load("cards_ready")
        if (storedPans == null || !storedPans.contains(pan)) {
          PersistentStorage2.save(
            if (storedPans != null) storedPans + "|" + pan else pan,
            "cards_ready"
          )
          val title: String = resources.getString(StringResources.home_new_card_title)
          val desc: String = resources.getString(StringResources.home_new_card_desc, pan)
          
          NotificationHelper.showNotification(title, desc, null, null)
        }
      } ?: run {
        // With no masked PAN found, the flag is saved and the notification carries an action whose
        // intent opens SynchronizeCardsActivity; this path does not consult "cards_ready", so it
        // repeats on every CL_READY update.
        PersistentStorage2.save(true, "cl_ready_synchro_invite")
        val title: String = resources.getString(StringResources.home_new_card_title)
        val desc: String = resources.getString(StringResources.home_new_card_desc_unknown_card)
        val action: String = resources.getString(StringResources.generique_mettre_a_jour)
        
        NotificationHelper.showNotification(
          title, desc, action, 
          Intent(getAppContext(), SynchronizeCardsActivity::class.java)
        )
      }
    }
  }
}
