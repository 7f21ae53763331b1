package fr.fensavo.macarte.presentation.pmp.views.auto

import app.async.CoroutineLauncher
import app.payment.pmp.PmpAutoViewModel
import fr.fensavo.macarte.presentation.BaseFragment
import app.viewmodel.FragmentActivityProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

abstract class AbstractPmpAutoFragment : BaseFragment() {

    @OptIn(KoinInternalApi::class)
    private fun koinScope() = getKoinScope()

    /** The hosting automatic payment's view model. */
    @JvmField
    val binding: Lazy<Any?>

    init {
        // These fixed ids involve no table lookup, so every subclass gets provider id 23.
        val provider = FragmentActivityProvider(this, 23)
        binding = lazy(LazyThreadSafetyMode.NONE) {
            CoroutineLauncher.resolveViewModel(PmpAutoViewModel::class, provider().viewModelStore, defaultViewModelCreationExtras, koinScope())
        }
    }

    val viewModel: PmpAutoViewModel
        get() = binding.value as PmpAutoViewModel
}
