package fr.fensavo.macarte.presentation.settings

import app.alerts.AlertSettingsStore
import app.alerts.FaqScreenState
import app.alerts.NavigationTarget
import app.async.CoroutineLauncher
import app.codec.ConsumableEvent
import faq.FaqDestination
import faq.FaqIntent
import protect.runtime.ClassInitializer
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.BaseActivity
import java.util.Stack
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

class FAQActivity : BaseActivity() {

    /** The FAQ screens shown, the top being the visible one. */
    @JvmField
    val backStack = Stack<Any>()

    /** The FAQ store, shared with the FAQ fragments through this screen's view-model store. */
    @JvmField
    val presenter: Lazy<Any?> = lazy(LazyThreadSafetyMode.NONE) { createStore() }

    @OptIn(KoinInternalApi::class)
    private fun createStore(): AlertSettingsStore =
        CoroutineLauncher.resolveViewModel(AlertSettingsStore::class, viewModelStore, defaultViewModelCreationExtras, getKoinScope())

    /**
     * Shows the screen that each new state asks for; the categories are loaded on a first start.
     */
    fun initScreen() {
        val store = presenter.value as AlertSettingsStore
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                store.state.collect { navigateTo((it as FaqScreenState).category) }
            }
        }
        if (backStack.isEmpty()) {
            store.dispatch(FaqIntent.Load)
        }
    }

    /**
     * The categories replace the container; a category and a question are added on the back stack
     * so back returns to the screen before. DEFAULT starts the stack again. A transaction after the
     * state is saved is dropped.
     */
    private fun navigateTo(event: ConsumableEvent<*>?) {
        val action = event?.getContentIfNotHandled() as FaqDestination? ?: return
        if (action == FaqDestination.DEFAULT) backStack.clear()
        backStack.push(action)
        val fragment: Class<out Fragment> = when (action) {
            FaqDestination.DEFAULT -> FAQRootFragment::class.java
            FaqDestination.CATEGORY -> FAQCategoryFragment::class.java
            FaqDestination.QUESTION -> FAQQuestionFragment::class.java
        }
        try {
            supportFragmentManager.beginTransaction().apply {
                if (action != FaqDestination.DEFAULT) addToBackStack("faqBS")
            }.replace(R.id.frameLayoutContainer, fragment, null).commit()
        } catch (e: IllegalStateException) {
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = super.dispatchTouchEvent(ev)

    /** Back returns to the previous FAQ screen, and leaves the FAQ from the categories. */
    fun onBack(view: View) {
        if (supportFragmentManager.backStackEntryCount > 0) {
            backStack.pop()
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    fun onClose(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq)
        initScreen()
    }

    companion object {
        init {
            ClassInitializer.onInitialize(FAQActivity::class.java)
        }

        @JvmField
        val screenId = NavigationTarget(2, 0)
    }
}
