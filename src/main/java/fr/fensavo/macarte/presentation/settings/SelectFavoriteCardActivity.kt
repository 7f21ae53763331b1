/*
 * Lets the user pick a favourite card from a carousel fragment and send it to a view model,
 * closing with RESULT_OK once the choice succeeds. onCreate must build the binding and, on first
 * creation, add the fragment before initScreen runs, because initScreen dereferences the binding.
 * The state is collected only while the screen is started, and each state sets the button and the
 * feedback message. isSelectionPending is shared between the click handler and render, and it
 * survives recreation through the saved-instance bundle.
 */
package fr.fensavo.macarte.presentation.settings

import app.alerts.AlertThresholdsViewModel as FavoriteCardViewModel
import app.alerts.EligibleCardItem
import app.alerts.WelritecCardsState
import app.async.CoroutineLauncher
import app.binding.FeedbackHeaderBinding
import app.pmp.events.FeedbackLevel
import app.welritec.cardselection.NoActiveCardCoroutine
import protect.runtime.ClassInitializer
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.CrunchySimpleHeaderLayout
import fr.fensavo.macarte.presentation.FeedbackView
import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

class SelectFavoriteCardActivity : BaseActivity() {

    @JvmField
    var binding: FeedbackHeaderBinding? = null

    @JvmField
    val presenter: Lazy<Any?>

    @JvmField
    var isSelectionPending: Boolean

    init {
        // The view model, made on first use from this screen's own store.
        presenter = lazy(LazyThreadSafetyMode.NONE) { createViewModel() }
        // Every new instance starts with a selection pending; onCreate restores a sent one.
        isSelectionPending = true
    }

    /**
     * Back closes the screen; the button sends the card shown in the carousel as the new
     * favourite. The state then shows the cards, the answer of the choice, or the hint.
     */
    fun initScreen() {
        val viewModel = presenter.value as FavoriteCardViewModel
        // Throws if called before onCreate has built the binding.
        val binding = binding!!
        binding.headerView.binding.buttonBack.setOnClickListener { onBack(it) }
        binding.actionButton.setOnClickListener {
            // On a fresh start this fragment comes from the commitNow in onCreate; after
            // recreation the fragment manager restores it.
            val fragment = supportFragmentManager.findFragmentById(R.id.cardSelection) as FavoriteCardSelectionFragment
            // getOrNull makes the click do nothing when the position has no card, e.g. position 3
            // with 3 cards.
            fragment.cards.getOrNull(fragment.currentPosition)?.let { card ->
                isSelectionPending = false
                // Stops a second dispatch until render re-enables the button.
                binding.actionButton.isEnabled = false
                viewModel.dispatch(EligibleCardItem(fragment.currentPosition, card))
            }
        }
        lifecycleScope.launch {
            // Collection stops when the screen leaves STARTED and restarts on return.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { render(it as WelritecCardsState) }
            }
        }
        viewModel.loadCards()
    }

    private fun render(state: WelritecCardsState) {
        val binding = binding ?: return
        // Needs at least one card and no outcome yet; an empty or null list gives a disabled
        // button.
        binding.actionButton.isEnabled = !state.cards.isNullOrEmpty() && state.pendingAction == null
        val outcome = state.pendingAction
        // Outcomes are checked before the hint and are ignored while a selection is pending. A
        // stale outcome in the state therefore cannot close the screen before the user has
        // clicked.
        when {
            outcome == NoActiveCardCoroutine.SUCCESS && !isSelectionPending -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            outcome != null && !isSelectionPending -> {
                binding.feedbackView.visibility = View.VISIBLE
                binding.feedbackView.showMessage(FeedbackLevel.Error, getString(R.string.parametres_carteFavorite_titre),
                    getString(R.string.parametres_carteFavorite_erreur), null)
                // Overrides the rule above so that the user can retry after an error.
                binding.actionButton.isEnabled = true
            }
            state.showHint -> {
                binding.feedbackView.visibility = View.VISIBLE
                binding.feedbackView.showMessage(FeedbackLevel.Info, getString(R.string.parametres_carteFavorite_titre),
                    getString(R.string.parametres_carteFavorite_astuce), null)
            }
            else -> binding.feedbackView.visibility = View.GONE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in onCreate.
        outState.putBoolean("isSelectionPending", isSelectionPending)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = super.dispatchTouchEvent(ev)

    @OptIn(KoinInternalApi::class)
    fun createViewModel(): FavoriteCardViewModel =
        CoroutineLauncher.resolveViewModel(FavoriteCardViewModel::class, viewModelStore, defaultViewModelCreationExtras, getKoinScope())

    fun onBack(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved bundle, or no saved value, the selection starts as pending.
        isSelectionPending = savedInstanceState?.getBoolean("isSelectionPending", true) ?: true
        setContentView(R.layout.activity_select_favorite_card)
        binding = FeedbackHeaderBinding(
            requireViewById<ConstraintLayout>(R.id.root),
            requireViewById<Button>(R.id.actionButton),
            requireViewById<FeedbackView>(R.id.feedbackView),
            requireViewById<CrunchySimpleHeaderLayout>(R.id.simpleHeader),
            requireViewById<TextView>(R.id.favoriteCardDescription),
            0
        )
        // Skipped on recreation so that the restored fragment, with its position, is not replaced.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.cardSelection, FavoriteCardSelectionFragment()).commitNow()
        }
        initScreen()
    }

    companion object {
        const val requestCode = 0

        init {
            ClassInitializer.onInitialize(SelectFavoriteCardActivity::class.java)
        }
    }
}
