/*
 * Lists the FAQ categories held in the FAQ store's current state, one ParameterLinkItem each; a
 * click dispatches FaqIntent.OpenCategory with the category itself, and FAQActivity, which
 * collects the same store, then shows FAQCategoryFragment. The close button leaves the FAQ through
 * FAQActivity.onClose.
 */
package fr.fensavo.macarte.presentation.settings

import app.alerts.AlertSettingsStore
import app.alerts.FaqScreenState
import app.async.CoroutineLauncher
import app.binding.FaqCategoryViewModel
import faq.FaqIntent
import protect.runtime.ClassInitializer
import app.viewmodel.FragmentActivityProvider
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.BaseFragment
import fr.fensavo.macarte.presentation.form_ui.ParameterLinkItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

class FAQRootFragment : BaseFragment() {

    @JvmField
    var binding: FaqCategoryViewModel? = null

    @JvmField
    val presenter: Lazy<Any?>

    @OptIn(KoinInternalApi::class)
    private fun koinScope() = getKoinScope()

    init {
        // The store is the hosting activity's.
        val producer = FragmentActivityProvider(this, 0)
        // Resolved on first access in onViewCreated; sharing FAQActivity's store is what lets a
        // dispatch here drive the activity's navigation.
        presenter = lazy(LazyThreadSafetyMode.NONE) {
            CoroutineLauncher.resolveViewModel(AlertSettingsStore::class, producer().viewModelStore, defaultViewModelCreationExtras, koinScope())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_faq_root, container, false)
        binding = FaqCategoryViewModel.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the view; onViewCreated returns early when it is null.
        binding = null
    }

    /**
     * One row per category, in list order, each opening its category; every row but the last gets
     * the list-item background.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.stickyHeader.binding.buttonClose.setOnClickListener { (requireActivity() as FAQActivity).onClose(it) }
        // The categories come from the state field named questions, read once; null leaves only
        // the close button wired.
        val categories = ((presenter.value as AlertSettingsStore).state.value as FaqScreenState).questions ?: return
        categories.forEachIndexed { index, item ->
            val category = item as FAQCategory
            binding.itemsContainer.addView(ParameterLinkItem(requireContext()).apply {
                setText(category.titleText)
                setOnClickListener { openCategory(category) }
                // With two categories only row 0 gets the background, and the last row is left
                // plain.
                if (index + 1 < categories.size) {
                    setBackground(R.drawable.background_card_listitem)
                }
            })
        }
    }

    fun openCategory(category: FAQCategory) {
        (presenter.value as AlertSettingsStore).dispatch(FaqIntent.OpenCategory(category))
    }

    companion object {

        const val requestCode = 0

        init {
            ClassInitializer.onInitialize(FAQRootFragment::class.java)
        }
    }
}
