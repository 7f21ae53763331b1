/*
 * Shows the P2P funds reception status screen. It binds a layout that nests a label/value status
 * component, titles the nav bar, and renders the view model's state through a mapper and an update
 * handler. The status label is fixed in setupStatusView, while the other shown values come through
 * the state flow. Listener objects built with this activity handle the change button and the back
 * button, and Init is sent only after the state collection is wired. Back press finishes with a
 * slide-out transition.
 */
package fr.fensavo.macarte.presentation.settings.identifiers

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import fr.fensavo.macarte.analytics.AnalyticsEvent
import app.core.main.databinding.NavBarBinding
import app.main.core.databinding.P2pReceptionStatusBinding
import app.main.core.databinding.P2pStatusBinding
import app.main.core.ui.settings.identifiers.P2pReceptionBackListener
import app.main.core.ui.settings.identifiers.P2pReceptionChangeListener
import app.main.core.ui.settings.identifiers.P2pReceptionStatusEvents
import app.main.core.ui.settings.identifiers.P2pReceptionStatusMapper
import app.main.core.ui.settings.identifiers.P2pReceptionUpdateHandler
import app.main.core.ui.settings.identifiers.P2pReceptionViewModel
import common.flow.extensions.collectWhenStarted
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import common.flow.extensions.map
import shared.android.extensions.trackEvent
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarteca.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class P2pReceptionStatusActivity : BaseActivity() {

    val viewModel: P2pReceptionViewModel by viewModel()

    lateinit var binding: P2pReceptionStatusBinding
    private lateinit var appBarBinding: NavBarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binds the layout's views, failing with the id of the first missing one
        val view = layoutInflater.inflate(R.layout.activity_p2p_reception_status, null, false)
        // Holds the id of the outer view being looked up, so the final exception names the first
        // one not found.
        var missingId = R.id.btnP2pReceptionStatusChange
        var inflated: P2pReceptionStatusBinding? = null
        val btnP2pReceptionStatusChange = view.findViewById<Button>(R.id.btnP2pReceptionStatusChange)
        if (btnP2pReceptionStatusChange != null) {
            missingId = R.id.imageViewP2pReceptionStatus
            val imageViewP2pReceptionStatus = view.findViewById<ImageView>(R.id.imageViewP2pReceptionStatus)
            if (imageViewP2pReceptionStatus != null) {
                missingId = R.id.includeBarLayout
                val includeBarLayout = view.findViewById<View>(R.id.includeBarLayout)
                if (includeBarLayout != null) {
                    val barLayoutBinding = NavBarBinding.bind(includeBarLayout)
                    missingId = R.id.textViewP2pReceptionStatusComponent
                    // The status component is an included layout bound separately; its root must
                    // be a ConstraintLayout or the cast below throws ClassCastException.
                    val statusComponent = view.findViewById<View>(R.id.textViewP2pReceptionStatusComponent)
                    if (statusComponent != null) {
                        val statusRoot = statusComponent as ConstraintLayout
                        // A second tracker for the component's own children, whose lookups run
                        // inside statusComponent rather than the whole layout.
                        var missingStatusId = R.id.textViewLabel
                        var statusBinding: P2pStatusBinding? = null
                        val textViewLabel = statusComponent.findViewById<TextView>(R.id.textViewLabel)
                        if (textViewLabel != null) {
                            missingStatusId = R.id.textViewValue
                            val textViewValue = statusComponent.findViewById<TextView>(R.id.textViewValue)
                            if (textViewValue != null) {
                                // The same component root fills both of the first two parameters.
                                statusBinding = P2pStatusBinding(statusRoot, statusRoot, textViewLabel, textViewValue)
                            }
                        }
                        // A missing label or value throws here at once, naming the inner id,
                        // before the outer text and title views are checked. For example, without
                        // textViewValue the message names R.id.textViewValue.
                        if (statusBinding == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " +
                                    statusComponent.resources.getResourceName(missingStatusId)
                            )
                        }
                        missingId = R.id.textViewP2pReceptionStatusText
                        val textViewP2pReceptionStatusText =
                            view.findViewById<TextView>(R.id.textViewP2pReceptionStatusText)
                        if (textViewP2pReceptionStatusText != null) {
                            missingId = R.id.textViewP2pReceptionStatusTitle
                            val textViewP2pReceptionStatusTitle =
                                view.findViewById<TextView>(R.id.textViewP2pReceptionStatusTitle)
                            if (textViewP2pReceptionStatusTitle != null) {
                                // Built only when all seven parts were found. Casting the root to
                                // ConstraintLayout fails with ClassCastException for any other
                                // root type.
                                inflated = P2pReceptionStatusBinding(
                                    view as ConstraintLayout,
                                    btnP2pReceptionStatusChange,
                                    imageViewP2pReceptionStatus,
                                    barLayoutBinding,
                                    statusBinding,
                                    textViewP2pReceptionStatusText,
                                    textViewP2pReceptionStatusTitle
                                )
                            }
                        }
                    }
                }
            }
        }
        binding = inflated
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        setContentView(view)
        appBarBinding = binding.includeBarLayout
        // The title is set once here and does not come from the state.
        appBarBinding.titleText.text = getString(R.string.parametres_monIdentifiant_receptionFonds)

        // Must follow the binding assignment above, since it reads the lateinit binding through
        // the nested status binding.
        setupStatusView()

        binding.btnP2pReceptionStatusChange.setOnClickListener(
            P2pReceptionChangeListener(this)
        )

        appBarBinding.backButton.setOnClickListener(P2pReceptionBackListener(this))

        // Consecutive equal mapped states are skipped, and a slow handler sees only the latest
        // one.
        viewModel.state
            .map(mapper = P2pReceptionStatusMapper)
            .distinctUntilChanged()
            .conflate()
            .collectWhenStarted(this, P2pReceptionUpdateHandler(this))

        // Sent after the collection above is wired, the reverse of the order used on the
        // identifiers screen.
        viewModel.onEvent(P2pReceptionStatusEvents.Init)

        // Recorded on every onCreate, including after the activity is recreated.
        lifecycleScope.trackEvent(AnalyticsEvent.reception_fonds)
    }

    /** The status component names what it shows; its value comes with the state. */
    fun setupStatusView() {
        binding.textViewP2pReceptionStatusComponent.textViewLabel.text = getString(R.string.parametres_receptionFonds_statut)
    }

    override fun onBackPressed() {
        // finish comes first, then the transition override, so this screen slides out to the right
        // while the one beneath stays in place.
        finish()
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

}
