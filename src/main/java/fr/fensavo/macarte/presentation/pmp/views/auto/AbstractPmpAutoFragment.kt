package fr.fensavo.macarte.presentation.pmp.views.auto

import fr.fensavo.macarte.presentation.BaseFragment
import app.viewmodel.FragmentActivityProvider
import app.viewmodel.FragmentViewModelLazy

abstract class AbstractPmpAutoFragment : BaseFragment() {

    @JvmField
    val binding: Lazy<Any?>

    init {
        // These fixed ids involve no table lookup, so every subclass gets provider id 23 and lazy
        // id 21.
        val provider = FragmentActivityProvider(this, 23)
        binding = lazy(LazyThreadSafetyMode.NONE, FragmentViewModelLazy(this, provider, 21))
    }
}
