/*
 * Sets the last four token digits on a transaction record from the eligible card that matches its
 * dcId, then inserts the record on Dispatchers.IO through InsertTransactionLambda. The insert
 * happens whether or not a card was found.
 */
package app.card.repository

import kotlinx.coroutines.Dispatchers
import android.util.Log
import app.async.CoroutineLauncher
import app.vallara.query.WelritecCardRepositoryImpl
import app.coroutine.CoroutineScope
import app.coroutine.TimeoutUtil
import app.payment.TransactionRecord
import app.transactions2.InsertTransactionLambda

class CardSelectionLambda(
    private val owner: PmpTransactionInteractor,
    private val target: TransactionRecord,
) {
    suspend operator fun invoke(scope: CoroutineScope) {

        val timeoutOneHundredMillis = 3_000L
        // Loading HCE cards is bounded by timeoutOneHundredMillis (3_000L). A null result skips
        // the lookup and leaves tokenLastDigits untouched.
        val cards = TimeoutUtil.withTimeoutOrNull(timeoutOneHundredMillis) {
            owner.getHceCards2()
        }
        cards?.firstOrNull {
            (it.dcId == target.dcId)
        }?.let { card ->
            val list = (owner.eligibleWelritecCardRepository as WelritecCardRepositoryImpl).getWelritecCardsOrderedByFavorite()
            val eligibleCard = list.firstOrNull { card.idelex == it.idelex.value }
            Log.v(scope.javaClass.simpleName, "CAPSEW-4525 eligibleCard found ${eligibleCard?.maskedPan}")
            // takeLast(4) turns a maskedPan such as ****1234 into 1234. When no eligible card
            // shares the idelex, this sets null.
            target.tokenLastDigits = eligibleCard?.maskedPan?.takeLast(4)
        }

        CoroutineLauncher.execute(
            Dispatchers.IO,
            InsertTransactionLambda(
                owner.transactionRecordsRepository,
                target
            )
        )
    }
}
