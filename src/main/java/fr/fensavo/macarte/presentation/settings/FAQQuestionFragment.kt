/*
 * Shows the question held in the FAQ store's current state: onCreateView builds
 * AnimationSwitcherBinding from the layout, and onViewCreated wires back to FAQActivity.onBack and
 * fills the category title, the question and the answer text. The answer's $sos_carte placeholder
 * is replaced by questionId, which the constructor reads once from PersistentStorage2, with a
 * StringTable fallback. The binding lives only as long as the view.
 */
package fr.fensavo.macarte.presentation.settings

import app.alerts.AlertSettingsStore
import app.alerts.FaqScreenState
import app.async.CoroutineLauncher
import app.codec.PersistentStorage2
import app.binding.AnimationSwitcherBinding
import protect.runtime.StringTable
import app.viewmodel.FragmentActivityProvider
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.BaseFragment
import fr.fensavo.macarte.presentation.CrunchyCollapsedHeaderLayout
import protect.runtime.ClassInitializer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

class FAQQuestionFragment : BaseFragment() {

    @JvmField
    var binding: AnimationSwitcherBinding? = null

    @JvmField
    val presenter: Lazy<Any?>

    @JvmField
    val questionId: String

    @OptIn(KoinInternalApi::class)
    private fun koinScope() = getKoinScope()

    init {
        // The store is the hosting activity's.
        val producer = FragmentActivityProvider(this, 0)
        presenter = lazy(LazyThreadSafetyMode.NONE) {
            CoroutineLauncher.resolveViewModel(AlertSettingsStore::class, producer().viewModelStore, defaultViewModelCreationExtras, koinScope())
        }
        // Read when the object is built, including when the fragment manager rebuilds it, so a
        // value stored later shows only in a new fragment instance.
        val stored = PersistentStorage2.getString(StringTable.get("302"))
        questionId = if (stored == null) StringTable.get("303") else stored
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_faq_question, container, false)
        // The root is cast to LinearLayoutCompat, so the layout's top view must be one; each
        // requireViewById throws when an id is missing.
        binding = AnimationSwitcherBinding(
            view.requireViewById<ConstraintLayout>(R.id.faqQuestionContent),
            view.requireViewById<AppCompatTextView>(R.id.faqAnswer),
            view.requireViewById<CrunchyCollapsedHeaderLayout>(R.id.collapsedHeader),
            view as LinearLayoutCompat,
            view.requireViewById<AppCompatTextView>(R.id.faqQuestion),
            view.requireViewById<AppCompatTextView>(R.id.faqCategoryTitle)
        )
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the view; onViewCreated returns early when it is null.
        binding = null
    }

    /**
     * Shows the selected question under its category's title. Each two-character "\n" of the
     * stored answer becomes a line break, and the placeholder $sos_carte the stored SOS number.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        (binding.lottieAnimationEnrollementSuccess as CrunchyCollapsedHeaderLayout).requireViewById<View>(R.id.buttonBack)
            .setOnClickListener { (requireActivity() as FAQActivity).onBack(it) }
        // Read once, not collected; if selectedQuestion is null the texts stay as inflated, but
        // the back button above is already wired.
        val state = (presenter.value as AlertSettingsStore).state.value as FaqScreenState
        val question = state.selectedQuestion ?: return
        // A missing category leaves an empty title rather than failing.
        binding.textViewTitle.text = state.selectedCategory?.titleText ?: ""
        (binding.textViewSubTitle as AppCompatTextView).text = question.question
        // Without a line.separator property the answer keeps its stored text, and only the
        // placeholder is replaced.
        var message = if (System.getProperty("line.separator") == null) question.answer
        else question.answer.replace("\\n", System.getProperty("line.separator")!!)
        // The $ is escaped so the pattern is the literal text $sos_carte and not a Kotlin string
        // template.
        message = message.replace("\$sos_carte", questionId)
        (binding.lottieAnimationEndEnrollement as AppCompatTextView).text = message
    }

    companion object {
        init {
            ClassInitializer.onInitialize(FAQQuestionFragment::class.java)
        }
    }
}
