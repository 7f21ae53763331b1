/*
 * Shows the category held in the FAQ store's current state: onViewCreated reads selectedCategory
 * once, fills the header title and adds one FaqQuestionItem per question, and a row click
 * dispatches FaqIntent.OpenQuestion with the row's index. The store is the one FAQActivity
 * collects, so the activity's navigateTo then shows FAQQuestionFragment. The back button calls
 * FAQActivity.onBack, which pops one FAQ screen.
 */
package fr.fensavo.macarte.presentation.settings

import app.alerts.AlertSettingsStore
import app.alerts.FaqScreenState
import app.async.CoroutineLauncher
import app.binding.FaqCategoryViewModel
import faq.FaqIntent
import faqviews.FaqQuestionItem
import protect.runtime.ClassInitializer
import app.viewmodel.FragmentActivityProvider
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

/**
 * Shows one FAQ category: its title and one row per question.
 */
class FAQCategoryFragment : BaseFragment() {

    @JvmField
    var binding: FaqCategoryViewModel? = null

    @JvmField
    val presenter: Lazy<Any?>

    @OptIn(KoinInternalApi::class)
    private fun koinScope() = getKoinScope()

    init {
        // The store is the hosting activity's.
        val producer = FragmentActivityProvider(this, 0)
        // Resolved on first access, in onViewCreated, not when the fragment object is built.
        presenter = lazy(LazyThreadSafetyMode.NONE) {
            CoroutineLauncher.resolveViewModel(AlertSettingsStore::class, producer().viewModelStore, defaultViewModelCreationExtras, koinScope())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_faq_category, container, false)
        binding = FaqCategoryViewModel.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped with the view so the fragment holds no views while it has none; onViewCreated
        // returns early if it is null.
        binding = null
    }

    /**
     * Rows are appended in list order; the click passes the row index. Every row except the last
     * gets the list-item background.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.stickyHeader.binding.buttonBack.setOnClickListener { (requireActivity() as FAQActivity).onBack(it) }
        // The state is read once, not collected, so the list shows the category selected when the
        // view is made; with none, only the back button is wired.
        val category = ((presenter.value as AlertSettingsStore).state.value as FaqScreenState).selectedCategory ?: return
        binding.stickyHeader.setTitle(category.titleText)
        category.questions.forEachIndexed { index, question ->
            binding.itemsContainer.addView(FaqQuestionItem(requireContext()).apply {
                setText(question.question)
                setOnClickListener { openQuestion(index) }
                // Example: three questions give rows 0 and 1 the background and leave row 2
                // without it.
                if (index + 1 < category.questions.size) {
                    setBackground(R.drawable.background_card_listitem)
                }
            })
        }
    }

    fun openQuestion(index: Int) {
        (presenter.value as AlertSettingsStore).dispatch(FaqIntent.OpenQuestion(index))
    }

    companion object {

        const val requestCode = 0

        init {
            ClassInitializer.onInitialize(FAQCategoryFragment::class.java)
        }
    }
}
