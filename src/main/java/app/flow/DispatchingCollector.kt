/*
 * Wraps another FlowCollector and handles each emitted value in a way fixed once by the integer
 * mode given at construction: it forwards the value, forwards a field or summary taken from it,
 * drops it, or throws. Most modes cast the value to the one type they expect, so a collector must
 * only receive that mode's value type, or the cast throws. Each forward suspends on the delegate's
 * emit.
 */
package app.flow

import android.view.MotionEvent
import app.autocomplete.Suggestion
import app.context.AppContextProvider
import app.message.MessageStateHolder
import app.paging.PageEvent
import app.paging.PageLoad
import app.paging.PagingState
import app.search.SearchUpdate
import app.vts.VtsState
import app.wallet.flow.PaymentState
import buttons.PageSummary
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every value that passes any mode goes to delegate; a mode outside 0 to 27, negatives included,
 * takes the final branch.
 */
class DispatchingCollector(
    private val delegate: FlowCollector<Any?>,
    private val mode: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            // Only Handler11 forwards, unwrapped to its value; the two failure variants rethrow
            // their stored cause, UnknownUpdate raises IllegalStateException, and any other value
            // throws NoWhenBranchMatchedException.
            0 -> when (value) {
                is StoreUpdate.Handler11 -> delegate.emit(value.value)
                is StoreUpdate.CardInfoViewModel -> throw value.cause
                is StoreUpdate.SyncResult -> throw value.cause
                is StoreUpdate.UnknownUpdate -> error(
                    "This is a bug in DataStore. Please file a bug at: " +
                            "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                )
                else -> throw NoWhenBranchMatchedException()
            }

            1 -> {
                if (value is PageLoad) delegate.emit(value)
            }

            2 -> {
                val state = value as PagingState
                delegate.emit(state.inputState())
            }

            3 -> {
                val state = value as PagingState
                // Passes only at index 0, and only when page differs from lastPage or both are 0;
                // for example page 2, lastPage 2 is dropped, while page 0, lastPage 0 passes.
                if ((state.page != state.lastPage || (state.page == 0 && state.lastPage == 0)) && state.index == 0)
                    delegate.emit(value)
            }

            4 -> {
                val pair = value as Pair<*, *>
                // Compared as Int, so Pair(3, 3L) counts as equal and is dropped, while Pair(1, 2)
                // passes.
                if ((pair.first as Number).toInt() != (pair.second as Number).toInt()) delegate.emit(value)
            }

            5 -> {
                val state = value as PagingState
                delegate.emit(Pair(state.page, state.lastPage))
            }

            // Only true passes; false is dropped, and null fails the non-null cast.
            6 -> if (value as Boolean) delegate.emit(value)
            7 -> if (value as Boolean) delegate.emit(value)
            8 -> {
                val state = value as PagingState
                delegate.emit(PageSummary(state.items.size, state.page, state.index, state.sections))
            }

            9 -> {
                if (value is PageEvent) delegate.emit(value)
            }

            10 -> {
                if (value is PageEvent) delegate.emit(value)
            }

            11 -> {
                // The event is forwarded only when shouldHandle returns true for it.
                if (AppContextProvider.shouldHandle(value as MotionEvent)) delegate.emit(value)
            }

            // The value is replaced by Unit, so downstream learns only that a value arrived.
            12 -> delegate.emit(Unit)
            13 -> {
                if (AppContextProvider.shouldHandle(value as MotionEvent)) delegate.emit(value)
            }

            14 -> delegate.emit(Unit)
            15 -> {
                val s = value as String?
                if (s != null) delegate.emit(s)
            }

            16 -> {
                // Drops both a null Suggestion and one whose text is null; only the text goes on,
                // unlike mode 17, which forwards the Suggestion itself.
                val s = (value as Suggestion?)?.text
                if (s != null) delegate.emit(s)
            }

            17 -> {
                val s = value as Suggestion?
                if (s != null) delegate.emit(s)
            }

            18 -> {
                val s = (value as Suggestion?)?.text
                if (s != null) delegate.emit(s)
            }

            19 -> {
                val pair = value as Pair<*, *>
                // The whole pair is forwarded only when its second element equals NEW_DATA.
                if (pair.second == SearchUpdate.NEW_DATA) delegate.emit(value)
            }

            20 -> delegate.emit((value as VtsState).hasVisaCard)
            21 -> delegate.emit((value as MessageStateHolder).message)
            22 -> delegate.emit((value as MessageStateHolder).message)
            23 -> delegate.emit((value as PaymentState).mode)
            24 -> delegate.emit((value as PaymentState).status)
            25 -> delegate.emit((value as PaymentState).isLoading)
            26 -> delegate.emit((value as PaymentState).items)
            27 -> delegate.emit((value as PaymentState).isReady)
            else -> delegate.emit((value as PaymentState).isEnabled)
        }
    }
}
