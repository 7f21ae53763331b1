/*
 * Runs one queued EvviRex work request. It reads an ACTION ordinal from the worker's input data
 * and maps it to a PmpAction, then calls the worker's transaction or card-state interactors. Card
 * actions also read IDELEX, DC_ID and CARD_STATUS. CARD_BALANCE and any other action do nothing
 * but still report success, and every throwable inside invoke is turned into a failure Result.
 */
package app.evvirex

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import androidx.work.ListenableWorker
import fr.fensavo.macarte.data.model.card.HceCardStatus
import fr.fensavo.macarte.service.pmp.EvviRex

class EvviRexLambda(
    private val worker: EvviRex
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope): ListenableWorker.Result {
        return try {
            val index = worker.inputData.getInt(
                "ACTION",
                -1
            )
            // A missing ACTION yields index -1, so values()[-1] throws and the catch below returns
            // failure.
            val action = PmpAction.values()[index]

            Log.v(coroutineScope.javaClass.simpleName, "PMP WORKER HANDLE: $action")
            with(worker) {
                when (action) {
                    PmpAction.FETCH -> pmpTransactionInteractor.fetchTransactionHistory()
                    PmpAction.UPDATE -> pmpTransactionInteractor.updatePmpTransactions()
                    PmpAction.CARD_STATUS -> {
                        val idelex = worker.inputData.getString("IDELEX")
                        val dcId = worker.inputData.getString("DC_ID")
                        val cardStatusIndex =
                            worker.inputData.getInt("CARD_STATUS", -1)
                        // Matches on each entry's value field rather than its ordinal, and any
                        // code that matches no entry falls back to UNDEFINED.
                        val cardStatus = HceCardStatus.values()
                            .find { it.value == cardStatusIndex }
                            ?: HceCardStatus.UNDEFINED

                        cardStateInteractor.updateCardStatusIfNeeded(
                            idelex,
                            cardStatus,
                            dcId
                        )
                    }

                    PmpAction.CHECK_CACHE -> {
                        val idelex = worker.inputData.getString("IDELEX")
                        val dcId = worker.inputData.getString("DC_ID")
                        // Unlike CARD_STATUS, which passes a nullable IDELEX on, this skips the
                        // lookup when IDELEX is absent.
                        idelex?.let {
                            cardStateInteractor.hceRepository.selectCard(idelex, dcId)
                        }
                    }


                    PmpAction.CARD_BALANCE -> {
                    }
                    else -> {}
                }
            }
            ListenableWorker.Result.success()
        } catch (throwable: Throwable) {
            // The message is logged only when it is non-null, under the scope's class name.
            throwable.message?.let { Log.v(coroutineScope.javaClass.simpleName, it) }
            ListenableWorker.Result.failure()
        }

    }
}
