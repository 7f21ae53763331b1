package app.main.core.ui.settings.identifiers

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.card.dao.ProfileDaoBase
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.settings.ContactActivity
import fr.fensavo.macarte.presentation.settings.identifiers.P2pReceptionStatusActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** What the P2P reception status screen asks of its view model. */
sealed class P2pReceptionStatusEvents {
    /** Reads the customer's options from the stored profile. */
    object Init : P2pReceptionStatusEvents()
}

/** Whether transfers from other customers reach this customer; null until the profile is read. */
data class P2pReceptionState(val receptionEnabled: Boolean?)

/** The reception of P2P transfers, as the customer's options stored at enrolment give it. */
class P2pReceptionViewModel(private val profileDao: ProfileDaoBase) : ViewModel() {

    private val mutableState = MutableStateFlow(P2pReceptionState(null))

    val state: StateFlow<P2pReceptionState> = mutableState

    fun onEvent(event: P2pReceptionStatusEvents) {
        when (event) {
            P2pReceptionStatusEvents.Init -> viewModelScope.launch(Dispatchers.IO) {
                mutableState.value = P2pReceptionState(profileDao.getProfile()?.customerOptionsProfile?.hasP2p == true)
            }
        }
    }
}

/** The status as the screen shows it. */
object P2pReceptionStatusMapper : (P2pReceptionState) -> Boolean? {
    override fun invoke(state: P2pReceptionState): Boolean? = state.receptionEnabled
}

/** Shows the status: its value, and the text that goes with it. */
class P2pReceptionUpdateHandler(private val activity: P2pReceptionStatusActivity) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        val binding = activity.binding
        val enabled = value ?: return
        binding.textViewP2pReceptionStatusComponent.textViewValue.text = activity.getString(
            if (enabled) R.string.parametres_receptionFonds_active else R.string.parametres_receptionFonds_inactive
        )
        binding.textViewP2pReceptionStatusText.text = activity.getString(
            if (enabled) R.string.parametres_receptionFonds_texte_active else R.string.parametres_receptionFonds_texte_inactive
        )
    }
}

/** The change button: the reception is changed with the customer's adviser, whom the contact screen reaches. */
class P2pReceptionChangeListener(private val activity: P2pReceptionStatusActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.startActivity(Intent(activity, ContactActivity::class.java))
    }
}

/** The bar's back button: back, as the system's. */
class P2pReceptionBackListener(private val activity: P2pReceptionStatusActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.onBackPressed()
}
