/*
 * Drives the FAQ screens from intents. Load shows the category list read from the bundled FAQ,
 * OpenCategory remembers a category, and OpenQuestion picks one of its questions. Each intent sets
 * a ConsumableEvent naming the screen to show next.
 */
package app.alerts

import protect.runtime.ClassInitializer
import app.codec.ConsumableEvent
import app.pmp.events.BaseIntentViewModel
import app.pmp.events.Event2
import faq.FaqDestination
import faq.FaqIntent
import fr.fensavo.macarte.presentation.settings.FAQCategory

/**
 * The FAQ screens' store: the categories, the selected category and question, and the screen to
 * show next as a one-time event.
 */
class AlertSettingsStore(state: FaqScreenState) :
    BaseIntentViewModel(state) {

    /**
     * The FAQ is read on the first Load only, and later Loads reuse the same list.
     */
    val lazyFactory = lazy(DefaultInstanceFactory.instance)

    override suspend fun handleIntent(intent: Event2) {
        when (intent) {
            FaqIntent.Load -> setState {
                FaqScreenState(true, ConsumableEvent(FaqDestination.DEFAULT), lazyFactory.value as List<*>, null, null)
            }
            is FaqIntent.OpenCategory -> setState {
                FaqScreenState.a(it as FaqScreenState, ConsumableEvent(FaqDestination.CATEGORY), null, intent.category, null, 2)
            }
            is FaqIntent.OpenQuestion -> setState {
                val state = it as FaqScreenState
                // Needs an earlier OpenCategory: with no selected category the cast throws, and so
                // does an index outside its questions.
                val question = (state.selectedCategory as FAQCategory).questions[intent.index]
                FaqScreenState.a(state, ConsumableEvent(FaqDestination.QUESTION), null, null, question, 6)
            }
        }
    }

    companion object {
        init {
            ClassInitializer.onInitialize(AlertSettingsStore::class.java)
        }
    }
}
