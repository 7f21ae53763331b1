package app.pmp.events

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * View model that holds one [MessageState] and changes it by handling [Event2] intents.
 */
abstract class BaseIntentViewModel(initialState: MessageState) : ViewModel() {

    private val mutableState = MutableStateFlow(initialState)

    val state: StateFlow<MessageState> = mutableState

    /**
     * Replaces the state by what the reducer returns for the current one.
     */
    fun setState(reducer: (MessageState) -> Any?) {
        mutableState.value = reducer(mutableState.value) as MessageState
    }

    /**
     * Handles the intent in the view model's scope.
     */
    fun dispatch(intent: Event2): Job = viewModelScope.launch { handleIntent(intent) }

    abstract suspend fun handleIntent(intent: Event2): Any?
}
