/*
 * Shows the identifiers screen. It binds the layout by hand, sets up the app bar, and renders the
 * view model's state through a mapper and an update handler. In onCreate it sends the Init event
 * and wires the mapped state flow. It then attaches listener objects, each built with this
 * activity, to the back button and the P2P reception status button, and records an analytics
 * event. Closing, by back press or finishWithAnimation, finishes with a slide-out transition.
 */
package fr.fensavo.macarte.presentation.settings.identifiers

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.lifecycleScope
import fr.fensavo.macarte.analytics.AnalyticsEvent
import app.main.core.databinding.AppBarBinding
import app.main.core.databinding.IdentifiersBinding
import app.main.core.ui.settings.identifiers.IdentifiersBackListener
import app.main.core.ui.settings.identifiers.IdentifiersEvent
import app.main.core.ui.settings.identifiers.IdentifiersFlowMapper
import app.main.core.ui.settings.identifiers.IdentifiersNavigateListener
import app.main.core.ui.settings.identifiers.IdentifiersP2pListener
import app.main.core.ui.settings.identifiers.IdentifiersUpdateHandler
import app.main.core.ui.settings.identifiers.IdentifiersViewModel
import common.flow.extensions.collectWhenStarted
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import common.flow.extensions.map
import shared.android.extensions.trackEvent
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.form_ui.ParameterLinkItem
import fr.fensavo.macarteca.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class IdentifiersActivity : BaseActivity() {

    /**
     * Resolved lazily by Koin on first access, and kept across configuration changes like any
     * activity-scoped ViewModel.
     */
    private val viewModel: IdentifiersViewModel by viewModel()

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: IdentifiersBinding
    private lateinit var appBarBinding: AppBarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binds the layout's views, failing with the id of the first missing one
        val view = layoutInflater.inflate(R.layout.activity_identifiers, null, false)
        // Updated before each lookup so that, when the chain stops, it holds the id of the view
        // that was not found. For example, if welritecIds is absent, the message names
        // R.id.welritecIds.
        var missingId = R.id.buttonP2pReceptionStatus
        var inflated: IdentifiersBinding? = null
        val buttonP2pReceptionStatus = view.findViewById<ParameterLinkItem>(R.id.buttonP2pReceptionStatus)
        if (buttonP2pReceptionStatus != null) {
            missingId = R.id.includeBarLayout
            val includeBarLayout = view.findViewById<View>(R.id.includeBarLayout)
            if (includeBarLayout != null) {
                val barLayoutBinding = AppBarBinding.bind(includeBarLayout)
                missingId = R.id.welritecIds
                val welritecIds = view.findViewById<LinearLayoutCompat>(R.id.welritecIds)
                if (welritecIds != null) {
                    missingId = R.id.textViewIdWelritecPurchase
                    val textViewIdWelritecPurchase = view.findViewById<TextView>(R.id.textViewIdWelritecPurchase)
                    if (textViewIdWelritecPurchase != null) {
                        missingId = R.id.textViewIdWelritecTransfer
                        val textViewIdWelritecTransfer = view.findViewById<TextView>(R.id.textViewIdWelritecTransfer)
                        if (textViewIdWelritecTransfer != null) {
                            // The root is cast to LinearLayoutCompat, so a layout with another
                            // root type fails here with ClassCastException instead of the
                            // missing-view message.
                            inflated = IdentifiersBinding(
                                view as LinearLayoutCompat,
                                buttonP2pReceptionStatus,
                                barLayoutBinding,
                                welritecIds,
                                textViewIdWelritecPurchase,
                                textViewIdWelritecTransfer
                            )
                        }
                    }
                }
            }
        }
        binding = inflated
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        setContentView(view)
        appBarBinding = binding.includeBarLayout

        // Init is sent before the state collection below is set up.
        viewModel.onEvent(IdentifiersEvent.Init)

        appBarBinding.title.text = getString(R.string.parametres_home_identifiants)
        appBarBinding.actionButton.visibility = View.GONE
        appBarBinding.backButton.setOnClickListener(IdentifiersBackListener(this))

        // Each state is mapped for display. Consecutive equal results are dropped and, if the
        // handler is slow, only the latest pending value is kept.
        viewModel.state
            .map(mapper = IdentifiersFlowMapper)
            .distinctUntilChanged()
            .conflate()
            .collectWhenStarted(this, IdentifiersUpdateHandler(this))

        // Replaces the listener set on the same button above, since a view holds one click
        // listener; this navigate listener is the one in effect.
        appBarBinding.backButton.setOnClickListener(IdentifiersNavigateListener(this))
        binding.buttonP2pReceptionStatus.setOnClickListener(IdentifiersP2pListener(this))

        // Runs on every onCreate, so a recreated activity records the event again.
        lifecycleScope.trackEvent(AnalyticsEvent.accueil_identifiants)
    }

    override fun onBackPressed() {
        finishWithAnimation()
    }

    /**
     * The transition is overridden after finish, so the closing screen slides out to the right
     * while the one beneath stays in place.
     */
    fun finishWithAnimation() {
        finish()
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
