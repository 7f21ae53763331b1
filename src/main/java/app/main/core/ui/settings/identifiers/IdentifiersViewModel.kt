package app.main.core.ui.settings.identifiers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.card.dao.ProfileDaoBase
import fr.fensavo.macarte.data.model.Profile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** What the identifiers screens ask of their view model. */
sealed class IdentifiersEvent {
    /** Reads the customer's stored profile. */
    object Init : IdentifiersEvent()
}

/** The customer's profile as stored on this device, null until read or when none is stored. */
data class IdentifiersState(val profile: Profile?, val loaded: Boolean)

/**
 * The identifiers of the customer: the one the purchases go through and the ones that transfers
 * reach, read from the profile stored at enrolment.
 */
class IdentifiersViewModel(private val profileDao: ProfileDaoBase) : ViewModel() {

    private val mutableState = MutableStateFlow(IdentifiersState(null, false))

    val state: StateFlow<IdentifiersState> = mutableState

    fun onEvent(event: IdentifiersEvent) {
        when (event) {
            IdentifiersEvent.Init -> viewModelScope.launch(Dispatchers.IO) {
                mutableState.value = IdentifiersState(profileDao.getProfile(), true)
            }
        }
    }
}
