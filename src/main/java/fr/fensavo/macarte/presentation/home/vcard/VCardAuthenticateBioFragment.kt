/*
 * Shows the virtual card's fingerprint step in the home's bottom sheet. It inflates a layout
 * holding a restart button and a link to the code step, and fails if either view is missing. The
 * home's CardViewModel is resolved lazily from the activity's store.
 */
package fr.fensavo.macarte.presentation.home.vcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.binding.ButtonTextBinding
import androidx.viewbinding.ViewBindings
import fr.fensavo.macarte.presentation.BaseFragment
import app.di.LayoutIds
import app.di.ViewIds
import app.viewmodel.FragmentActivityProvider
import app.async.CoroutineLauncher
import app.wallet.flow.CardViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

open class VCardAuthenticateBioFragment : BaseFragment() {

    @JvmField
    val viewModel: Lazy<*> =
        FragmentActivityProvider(this, 13).let { provider ->
            // The home's view model, from the activity's store.
            lazy(LazyThreadSafetyMode.NONE) {
                CoroutineLauncher.resolveViewModel(CardViewModel::class, provider().viewModelStore, defaultViewModelCreationExtras, koinScope())
            }
        }

    @OptIn(KoinInternalApi::class)
    private fun koinScope() = getKoinScope()

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(LayoutIds.fragment_vcard_auth_bio, container, false)
        val layout = view as LinearLayout
        // id always holds the view being looked up, so the exception below names the first view
        // that is missing.
        var id = ViewIds.buttonRestartBio
        val button = ViewBindings.findChildViewById(view, id) as Button?
        if (button != null) {
            id = ViewIds.linkRestartPin
            val link = ViewBindings.findChildViewById(view, id) as AppCompatTextView?
            if (link != null) {
                ButtonTextBinding(layout, button, link, 2)
                return layout
            }
        }
        val resourceName = view.resources.getResourceName(id)
        // For example, a missing link gives a message ending in the resource name, in the form
        // package:id/linkRestartPin.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    final override fun onDestroyView() {
        super.onDestroyView()
    }
}
