/*
 * Reports whether any PMP-eligible card loaded on the IO dispatcher has a maskedPan that passes
 * E("4").
 */
package welritec

import kotlinx.coroutines.Dispatchers
import app.async.CoroutineLauncher
import app.vallara.query.EligibleWelritecCardRepositoryImpl
import app.vallara.query.LoadPmpEligibleCardsLambda
import app.coroutines.CoroutineScope

class HasWelritecCardLambda(private val cardsRepository: EligibleCardsRepository) {

    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        // The cast throws ClassCastException unless the repository is the Impl type that
        // LoadPmpEligibleCardsLambda takes.
        val repository = cardsRepository.welritecCardRepository as EligibleWelritecCardRepositoryImpl
        val list = CoroutineLauncher.runWithContext(Dispatchers.IO, LoadPmpEligibleCardsLambda(repository, null))
        return list.any { it.maskedPan.E("4") }
    }
}
