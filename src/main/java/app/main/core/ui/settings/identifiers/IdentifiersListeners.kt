package app.main.core.ui.settings.identifiers

import android.content.Intent
import android.view.View
import fr.fensavo.macarte.presentation.settings.identifiers.IdentifiersActivity
import fr.fensavo.macarte.presentation.settings.identifiers.P2pReceptionStatusActivity
import kotlinx.coroutines.flow.FlowCollector

/** The app bar's back button: back, as the system's. */
class IdentifiersBackListener(private val activity: IdentifiersActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.onBackPressed()
}

/** The app bar's back button once the screen is set up: the screen slides out. */
class IdentifiersNavigateListener(private val activity: IdentifiersActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.finishWithAnimation()
}

/** The P2P reception link opens the P2P reception status. */
class IdentifiersP2pListener(private val activity: IdentifiersActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.startActivity(Intent(activity, P2pReceptionStatusActivity::class.java))
    }
}

/**
 * Shows the identifiers: each text, or its row hidden when the customer has none; the Welritec
 * block hidden when there is neither; the P2P reception link only with the P2P option.
 */
class IdentifiersUpdateHandler(private val activity: IdentifiersActivity) : FlowCollector<IdentifiersUi> {
    override suspend fun emit(value: IdentifiersUi) {
        val binding = activity.binding
        binding.textViewIdWelritecPurchase.text = value.purchaseId
        binding.textViewIdWelritecPurchase.visibility = if (value.purchaseId != null) View.VISIBLE else View.GONE
        binding.textViewIdWelritecTransfer.text = value.transferIds
        binding.textViewIdWelritecTransfer.visibility = if (value.transferIds != null) View.VISIBLE else View.GONE
        binding.welritecIds.visibility =
            if (value.purchaseId != null || value.transferIds != null) View.VISIBLE else View.GONE
        binding.buttonP2pReceptionStatus.visibility = if (value.p2pAvailable) View.VISIBLE else View.GONE
    }
}
