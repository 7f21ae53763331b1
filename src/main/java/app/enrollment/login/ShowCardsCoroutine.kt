package app.enrollment.login

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Hands the stored cards, the favourite first, to the screen through cardsState. */
class ShowCardsCoroutine(private val model: LoginViewModel) {
    suspend fun run() {
        model.cardsState.value = withContext(Dispatchers.IO) {
            model.eligibleWelritecCardRepository.getWelritecCardsOrderedByFavorite()
        }
    }
}
