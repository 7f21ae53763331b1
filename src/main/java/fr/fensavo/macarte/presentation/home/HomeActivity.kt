/*
 * Hosts the home screen. A bottom tab bar switches between the cards carousel and the operations
 * and settings screens, and a bottom sheet shows the virtual card's code, fingerprint or details
 * step. onCreate binds the views, hides the sheet and restores the selected tab. It then collects
 * the card view model's availability events while started, and each event drives showVCard.
 * onResume reloads the cards and may show a rating dialog. onSaveInstanceState stores the tab so
 * that a recreated activity returns to it.
 */
package fr.fensavo.macarte.presentation.home

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import app.binding.NavigationHostBinding
import app.guard.BaseViewModel
import app.codec.RatingStatus
import app.koin.KoinHolder
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.pmp.events.ComponentViewModelLambda
import app.wallet.flow.CardStateResult
import app.wallet.flow.CardViewModel
import app.wallet.flow.ErrorResultEvent
import app.wallet.flow.FlowSession
import app.wallet.flow.SessionWrapper
import app.vcard2.RemainingAttemptsReason
import fr.fensavo.macarte.presentation.home.vcard.VCardAuthenticateBioFragment
import fr.fensavo.macarte.presentation.home.vcard.VCardAuthenticateMpinFragment
import fr.fensavo.macarte.presentation.home.vcard.VCardDetailsFragment
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.BaseActivity
import kotlin.coroutines.Continuation

class HomeActivity : BaseActivity() {

    /**
     * This holds the menu item id of the shown tab, not a position. Only showTab sets it, and only
     * once it has recognised the id.
     */
    @JvmField
    var selectedTab: Int? = null

    @JvmField
    var binding: NavigationHostBinding? = null

    @JvmField
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * Both lazies build their value through ComponentViewModelLambda, and n0 casts cardsPanel's
     * value to the CardViewModel. Because the mode is NONE there is no locking, so the first read
     * must happen on the main thread.
     */
    @JvmField
    val cardsPanel: Lazy<*>

    @JvmField
    val drawer: Lazy<*>

    init {
        val mode = LazyThreadSafetyMode.NONE
        // Variant indexes are resolved from the runtime table
        val get = StringTable.get(71)
        // The branch is chosen by the sign of table entry 71: a positive entry passes 1217, zero
        // passes 327 and a negative entry passes 7.
        cardsPanel = lazy(mode, ComponentViewModelLambda(this, if (get >= 0) { if (get != 0) 1217 else 327 } else 7))
        val get1 = StringTable.get(72)
        drawer = lazy(mode, ComponentViewModelLambda(this, if (get1 >= 0) { if (get1 != 0) 8 else 138 } else 89))
    }

    companion object {
        const val initialTab = 0

        init {
            ClassInitializer.onInitialize(HomeActivity::class.java)
        }
    }

    override external fun U()

    override external fun V()

    /** Every touch is checked by the guard before the screen gets it. */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        BaseViewModel.verifyEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    external fun m0(continuation: Continuation<*>): Any?

    fun n0(): CardViewModel = cardsPanel.value as CardViewModel

    external fun o0(state: CardStateResult)

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun onBack(view: View) {
        finish()
    }

    /**
     * The home screen: the cards carousel above the tab bar, the virtual card's bottom sheet
     * hidden until its details are asked for.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Each !! throws if activity_home lacks that view. The properties used below (header,
        // bottomSheetLayout, containerTabBar, fragmentContainerView, biometricOverlay) come from
        // this holder.
        val binding = NavigationHostBinding(
            findViewById<ConstraintLayout>(R.id.layoutMainHome)!!,
            findViewById<BottomNavigationView>(R.id.bottomNavigationViewHome)!!,
            findViewById<FrameLayout>(R.id.black_overlay_view)!!,
            findViewById<FrameLayout>(R.id.frameLayoutContainer)!!,
            findViewById<LinearLayout>(R.id.linearLayoutBottomSheetVCard)!!,
            findViewById<FrameLayout>(R.id.dialogContainer)!!,
            findViewById<FragmentContainerView>(R.id.homeFragmentCardSelection)!!,
            findViewById<FrameLayout>(R.id.cardContainer)!!,
            findViewById<FragmentContainerView>(R.id.fragmentContainer)!!,
            findViewById<FrameLayout>(R.id.mainSwitcher)!!,
        )
        this.binding = binding
        // isHideable has to be true before STATE_HIDDEN is set, because BottomSheetBehavior
        // refuses the hidden state on a sheet that cannot hide.
        bottomSheetBehavior = BottomSheetBehavior.from<ViewGroup>(binding.bottomSheetLayout).apply {
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
        }
        // A first launch has no bundle, so the pay tab (navigation_pmp) is shown. After
        // recreation, the value comes from onSaveInstanceState.
        selectedTab = savedInstanceState?.getInt("selectedTab") ?: R.id.navigation_pmp
        (binding.header as BottomNavigationView).setOnItemSelectedListener { showTab(it.itemId) }
        (binding.header as BottomNavigationView).selectedItemId = selectedTab!!
        // The explicit call shows the tab even if setting selectedItemId did not reach the
        // listener. A repeated call does not replace the fragment again, because showTab replaces
        // it only when the fragment's class differs.
        showTab(selectedTab!!)
        // repeatOnLifecycle cancels the collection at onStop and restarts it at onStart, so the
        // bottom sheet is never changed while the screen is stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                n0().availability.collect { event ->
                    when (event) {
                        is SessionWrapper -> showVCard(event.session)
                        // A wrong code stays on the code's screen, which says the tries left.
                        is ErrorResultEvent -> if (event.reason !is RemainingAttemptsReason) {
                            // The sheet is closed before the popup, so the popup does not open
                            // over a step that failed.
                            showVCard(FlowSession.CLOSED)
                            showPopup(getString(R.string.home_vcard_popin_title), getString(R.string.home_vcard_popin_message), null, null, true, null, null, null, null, 500)
                        }
                    }
                }
            }
        }
    }

    /**
     * The virtual card's bottom sheet shows the step of its session: the payment code, the
     * fingerprint or the card's details; CLOSED hides it.
     */
    private fun showVCard(session: FlowSession) {
        val screen: Class<out Fragment> = when (session) {
            FlowSession.PIN -> VCardAuthenticateMpinFragment::class.java
            FlowSession.BIOMETRIC -> VCardAuthenticateBioFragment::class.java
            FlowSession.DETAILS -> VCardDetailsFragment::class.java
            FlowSession.CLOSED -> {
                // The sheet's own layout serves as the fragment container, so looking up its id
                // finds the step currently shown.
                supportFragmentManager.findFragmentById(R.id.linearLayoutBottomSheetVCard)?.let {
                    // commitNow removes the fragment synchronously, so the sheet is already empty
                    // when it hides and a later replace starts from nothing.
                    supportFragmentManager.beginTransaction().remove(it).commitNow()
                }
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                binding?.biometricOverlay?.visibility = View.GONE
                return
            }
        }
        // The replace swaps out any previous step. Because it is applied synchronously, the sheet
        // expands with its new content already in place.
        supportFragmentManager.beginTransaction().replace(R.id.linearLayoutBottomSheetVCard, screen, null).commitNow()
        binding?.biometricOverlay?.visibility = View.VISIBLE
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * The tab bar: "Payer" shows the cards carousel, the other tabs their screen in the fragment
     * container in its place.
     */
    private fun showTab(itemId: Int): Boolean {
        // Before onCreate has set the binding, this returns false. A false return from the item
        // listener tells BottomNavigationView not to mark the item as selected.
        val binding = binding ?: return false
        val tab = when (itemId) {
            R.id.navigation_operations -> OperationsFragment::class.java
            R.id.navigation_parametres -> ParametersFragment::class.java
            // null marks the pay tab, which has no fragment: the carousel container is shown
            // instead of the fragment container.
            R.id.navigation_pmp -> null
            else -> return false
        }
        // An unknown id returned false above, so selectedTab and the bar keep the previous tab.
        selectedTab = itemId
        binding.containerTabBar.visibility = if (tab == null) View.VISIBLE else View.GONE
        binding.fragmentContainerView.visibility = if (tab == null) View.GONE else View.VISIBLE
        // For example, a first tap on Operations replaces the fragment. A second tap finds
        // OperationsFragment already in place and commits nothing.
        if (tab != null && supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.javaClass != tab) {
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, tab, null).commitNow()
        }
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written while no tab has been shown.
        selectedTab?.let { outState.putInt("selectedTab", it) }
    }

    /** Each return to the home screen shows the cards as they stand. */
    public override fun onResume() {
        super.onResume()
        n0().loadCards()
        // The check runs on every resume, so a status set while the user was on another screen is
        // acted on when the user returns here.
        showRatingIfDue()
    }

    /**
     * A payment or an alert update that made the rating invitation due (KoinHolder's status) shows
     * it on the return to the home screen: the first invitation, or the new design's.
     */
    private fun showRatingIfDue() {
        // The "rating" tag keeps a second rating dialog from stacking over one that is already
        // showing.
        if (supportFragmentManager.findFragmentByTag("rating") != null) return
        // Any other status shows nothing. That includes POSTPONED, UI_POSTPONED and
        // UI_INITIALIZED, which the rating dialogs write, as read back by KoinHolder.
        val dialog = when (KoinHolder.getRatingStatus()) {
            RatingStatus.TO_BE_SHOWN, RatingStatus.TO_BE_SHOWN_AGAIN -> RatingDialogFragment()
            RatingStatus.UI_TO_BE_SHOWN, RatingStatus.UI_TO_BE_SHOWN_AGAIN -> RatingUIDialogFragment()
            else -> return
        }
        dialog.show(supportFragmentManager, "rating")
    }

    public override fun onStop() {
        super.onStop()
    }

    external fun p0(first: String, second: String, pair: Pair<*, *>)

    external fun q0()

    external fun r0()

    external fun s0()

    external fun t0()
}
