package app.hce

import app.result.CardsFailure
import app.result.CardsSuccess
import com.cysafen.cbp.application.Failure
import com.cysafen.cbp.common.callback.StringCallback
import com.google.gson.reflect.TypeToken
import fr.fensavo.macarte.presentation.pmp.repo.TransactionDetail
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes a [ConfigFetcher.fetch] with the wallet service's answer: the card's transactions read
 * from the JSON it sends, or a CardsFailure with the failure it reports.
 */
internal class FetchCallback(
    private val continuation: Continuation<Any>,
    private val fetcher: ConfigFetcher,
) : StringCallback.StringCallbackStub() {

    override fun onSuccess(responseData: String?) {
        val type = object : TypeToken<List<TransactionDetail>>() {}.type
        val transactions: List<TransactionDetail> = fetcher.gsonLazy.value.fromJson(responseData, type)
        continuation.resume(CardsSuccess(transactions))
    }

    override fun onFailure(failure: Failure?) {
        continuation.resume(CardsFailure(failure))
    }
}
