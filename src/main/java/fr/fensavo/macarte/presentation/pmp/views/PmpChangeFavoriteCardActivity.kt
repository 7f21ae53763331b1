/*
 * Lets the customer pick the card used for phone payment. The activity hosts a card carousel
 * fragment and sends the card at the carousel's current position to the presenter. It then renders
 * each state the presenter emits. The isSelectionPending flag links the two steps: it is cleared
 * on send and saved across recreation, and it decides whether an outcome closes the screen, shows
 * an error, or is ignored.
 */
package fr.fensavo.macarte.presentation.pmp.views

import protect.runtime.ClassInitializer
import protect.runtime.StringTable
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
import app.alerts.EligibleCardItem
import app.alerts.WelritecCardsState
import app.binding.FeedbackHeaderBinding
import app.pmp.events.ComponentViewModelLambda
import app.pmp.events.FeedbackLevel
import app.pmp.flow.PmpMpinPresenter
import app.welritec.cardselection.NoActiveCardCoroutine
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.CrunchySimpleHeaderLayout
import fr.fensavo.macarte.presentation.FeedbackView
import fr.fensavo.macarteca.R
import kotlinx.coroutines.launch

/**
 * The choice of the card that pays by phone, when the automatic payment found no active card.
 */
class PmpChangeFavoriteCardActivity : BaseActivity() {

    /**
     * Assigned in onCreate; any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var cardSelector: FeedbackHeaderBinding

    @JvmField
    val action: Lazy<Any?>

    /** True until the customer sends a card. */
    private var isSelectionPending = true

    init {
        // The lambda id is picked from the runtime value table
        val selector = StringTable.get(7)
        // With NONE there is no locking; the lambda runs on first access to value and its result
        // is kept.
        action = lazy(
            LazyThreadSafetyMode.NONE,
            ComponentViewModelLambda(this, if (selector >= 0) (if (selector != 0) 175 else 808) else 11)
        )
    }

    /**
     * Returns the same Lazy as action, so both names share one presenter instance.
     */
    val viewModel: Lazy<Any?>
        get() = action

    /**
     * Back closes the screen; the button sends the card shown in the carousel. The state then
     * shows the cards, or the answer of the choice.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to true on first launch or when the key is absent.
        isSelectionPending = savedInstanceState?.getBoolean("isSelectionPending", true) ?: true
        setContentView(R.layout.activity_pmp_change_favorite_card)
        cardSelector = FeedbackHeaderBinding(
            requireViewById<ConstraintLayout>(R.id.root),
            requireViewById<Button>(R.id.actionButton),
            requireViewById<FeedbackView>(R.id.feedbackView),
            requireViewById<CrunchySimpleHeaderLayout>(R.id.simpleHeader),
            requireViewById<TextView>(R.id.favoriteCardDescription),
            0
        )
        // On recreation the fragment manager restores the fragment itself, so it is only added on
        // first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.cardSelection, PmpChangeFavoriteCardFragment()).commitNow()
        }
        val presenter = action.value as PmpMpinPresenter
        cardSelector.headerView.binding.buttonBack.setOnClickListener { onClose(it) }
        cardSelector.actionButton.setOnClickListener {
            val fragment = supportFragmentManager.findFragmentById(R.id.cardSelection) as PmpChangeFavoriteCardFragment
            // getOrNull makes the click do nothing when the position has no card, for example
            // position 3 in a list of 2.
            fragment.cards.getOrNull(fragment.currentPosition)?.let { card ->
                isSelectionPending = false
                cardSelector.actionButton.isEnabled = false
                presenter.dispatch(EligibleCardItem(fragment.currentPosition, card))
            }
        }
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so render only touches
            // visible views.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                presenter.state.collect { render(it as WelritecCardsState) }
            }
        }
        presenter.loadCards()
    }

    private fun render(state: WelritecCardsState) {
        // For example, one card and no pendingAction enables the button; an empty or null list
        // disables it.
        cardSelector.actionButton.isEnabled = !state.cards.isNullOrEmpty() && state.pendingAction == null
        val outcome = state.pendingAction
        when {
            outcome == NoActiveCardCoroutine.SUCCESS && !isSelectionPending -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            // Any outcome other than SUCCESS, once a card was sent, counts as a failed choice.
            outcome != null && !isSelectionPending -> {
                cardSelector.feedbackView.visibility = View.VISIBLE
                cardSelector.feedbackView.showMessage(FeedbackLevel.Error, getString(R.string.pmp_choisir_carte_title),
                    getString(R.string.pmp_carte_preferentielle_indisponible_message), null)
                // Overrides the disabling above so the customer can send another card.
                cardSelector.actionButton.isEnabled = true
            }
            else -> cardSelector.feedbackView.visibility = View.GONE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the flag so the first render after recreation reads a pending outcome as it did
        // before.
        outState.putBoolean("isSelectionPending", isSelectionPending)
    }

    fun onClose(v: View) {
        finish()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean = super.dispatchTouchEvent(ev)

    companion object {
        const val initialState = 0

        init {
            // Runs once, when the class is initialized, with this activity's class.
            ClassInitializer.onInitialize(PmpChangeFavoriteCardActivity::class.java)
        }
    }
}
