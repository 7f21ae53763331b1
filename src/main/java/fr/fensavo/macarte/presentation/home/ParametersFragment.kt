/*
 * Shows the settings tab as a fixed list of rows, each with a title, that open settings screens.
 * The favourite card's row starts its screen through an activity-result launcher registered at
 * construction. That launcher's callback wraps this fragment and can reach the home's cards view
 * model through v(). Every other row uses a plain startActivity. The binding lives from
 * onCreateView to onDestroyView.
 */
package fr.fensavo.macarte.presentation.home

import fr.fensavo.macarte.presentation.splash.UpdateMPinActivity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import binding.ParametersBinding
import callbacks.CheckedListenerWrapper
import contracts.ResultContract
import app.wallet.flow.CardViewModel
import fr.fensavo.macarte.presentation.BaseFragment
import app.viewmodel.FragmentActivityProvider
import app.async.CoroutineLauncher
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.form_ui.ParameterLinkItem
import fr.fensavo.macarte.presentation.settings.AlertThresholdsActivity
import fr.fensavo.macarte.presentation.settings.CguParametersActivity
import fr.fensavo.macarte.presentation.settings.ContactActivity
import fr.fensavo.macarte.presentation.settings.CookiesActivity
import fr.fensavo.macarte.presentation.settings.EditorInformationActivity
import fr.fensavo.macarte.presentation.settings.FAQActivity
import fr.fensavo.macarte.presentation.settings.GDPRPolicyActivity
import fr.fensavo.macarte.presentation.settings.SelectFavoriteCardActivity
import fr.fensavo.macarte.presentation.settings.UnsubscribeWelritecActivity
import fr.fensavo.macarte.presentation.settings.identifiers.IdentifiersActivity

class ParametersFragment : BaseFragment() {

    @JvmField
    var binding: ParametersBinding? = null

    /**
     * This is the CardViewModel from the activity's store, so it is the same instance the home
     * screen uses. v() casts it.
     */
    @JvmField
    val viewModel: Lazy<*>

    init {
        // Variant indexes are resolved from the runtime table
        val get = StringTable.get(187)
        // A positive table entry 187 gives 1691099133, zero gives 12 and a negative entry gives
        // 168.
        val provider = FragmentActivityProvider(this, if (get >= 0) { if (get != 0) 1691099133 else 12 } else 168)
        // The home's cards view model, from the activity's store; NONE means the first read must
        // be on the main thread.
        viewModel = lazy(LazyThreadSafetyMode.NONE) {
            CoroutineLauncher.resolveViewModel(CardViewModel::class, provider().viewModelStore, defaultViewModelCreationExtras, koinScope())
        }
    }

    @OptIn(KoinInternalApi::class)
    private fun koinScope() = getKoinScope()

    /**
     * registerForActivityResult must run before the fragment is created, so it is done in a
     * property initializer at construction rather than in a lifecycle callback.
     */
    @JvmField
    val pickFileLauncher = run {
        val get2 = StringTable.get(189)
        registerForActivityResult(
            ResultContract(0),
            CheckedListenerWrapper(if (get2 >= 0) { if (get2 != 0) -1 else 29 } else 172, this)
        )
    }

    companion object {
        const val initialStep = 0

        init {
            ClassInitializer.onInitialize(ParametersFragment::class.java)
        }
    }

    @Deprecated("Results come through pickFileLauncher")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is set here and read with !! below, so it must not be used before onCreateView
        // or after onDestroyView.
        binding = ParametersBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Each row shows its title and opens its screen; the favourite card's screen is started for
     * its result, which reloads the home's cards when the favourite changed. A row whose screen
     * is not in the app is hidden.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A local, non-null copy is taken, which the loop and the click listeners close over.
        val binding = binding!!
        // Each entry holds a row, a string resource for its title and the screen it opens. The
        // class is nullable so a row can be hidden. Every entry in this list names a class, so all
        // eleven rows show.
        val rows: List<Triple<ParameterLinkItem, Int, Class<out FragmentActivity>?>> = listOf(
            Triple(binding.preferredCardLink, R.string.parametres_home_ma_carte_preferentielle, SelectFavoriteCardActivity::class.java),
            Triple(binding.alertsLink, R.string.parametres_alertes_title, AlertThresholdsActivity::class.java),
            Triple(binding.identifiersLink, R.string.parametres_monIdentifiant, IdentifiersActivity::class.java),
            Triple(binding.mpinLink, R.string.parametres_monCodePaiement, UpdateMPinActivity::class.java),
            Triple(binding.faqParamsLink, R.string.parametres_home_faq, FAQActivity::class.java),
            Triple(binding.contactLink, R.string.parametres_home_contact, ContactActivity::class.java),
            Triple(binding.legalTextLink, R.string.parametres_home_cgu, CguParametersActivity::class.java),
            Triple(binding.cookiesLink, R.string.parametres_home_cookies, CookiesActivity::class.java),
            Triple(binding.dataProtectionLink, R.string.parametres_home_protection_de_vos_donnees, GDPRPolicyActivity::class.java),
            Triple(binding.editorInformationLink, R.string.parametres_home_informations_editeur, EditorInformationActivity::class.java),
            Triple(binding.unsubscribeLink, R.string.parametres_home_me_desinscrire, UnsubscribeWelritecActivity::class.java),
        )
        for ((row, title, screen) in rows) {
            // The titles are set in code from the resources, whatever text the layout holds.
            row.setText(getString(title))
            if (screen == null) {
                row.visibility = View.GONE
                continue
            }
            // screen is a new val on each pass of the loop, so every listener opens its own row's
            // screen.
            row.setOnClickListener {
                val intent = Intent(requireContext(), screen)
                // The identity check picks out the favourite card's row. Its screen's result
                // arrives through the launcher, while the other screens are started without a
                // result.
                if (row === binding.preferredCardLink) pickFileLauncher.launch(intent) else startActivity(intent)
            }
        }
    }

    /** The home's cards view model, which the favourite card's result reloads. */
    fun v(): CardViewModel = viewModel.value as CardViewModel
}
