package fr.fensavo.macarte.presentation.enrollment.cgu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.di.LayoutIds
import app.di.ViewIds
import app.enrollment.CguFragmentLambda
import app.enrollment.CguIndexedLambda
import cgu.CguWebViewClient
import fr.fensavo.macarte.presentation.CrunchyStickyHeaderLayout
import fr.fensavo.macarte.presentation.FeedbackView
import app.binding.RootBinding
import fr.fensavo.macarte.presentation.enrollment.EnrollmentFragment
import gca.caps.ewallet.sdk.EWalletSDK
import protect.runtime.ClassInitializer
import app.enrollment.CguViewModel
import app.enrollment.EnrollmentCallback
import org.koin.androidx.viewmodel.ext.android.viewModel

class CguFragment : EnrollmentFragment() {
    @JvmField
    var listener: EnrollmentCallback? = null

    @JvmField
    var binding: RootBinding? = null

    @JvmField
    var cguLoaded: Boolean = false

    @JvmField
    var isError: Boolean = false

    @JvmField
    var contentVisible: Boolean = false

    @JvmField
    var isEnabled: Boolean = false

    @JvmField
    var pageTitle: String? = null

    @JvmField
    var pageText: String? = null

    @JvmField
    var pageUrl: String? = null

    @JvmField
    val lazyViewModel: Lazy<CguViewModel>

    init {
        // Koin gives the step its own view model, created on first read and then reused.
        lazyViewModel = viewModel<CguViewModel>()
    }

    /**
     * Stays LAUNCH until something assigns another code.
     */
    @JvmField
    var eventCode: EWalletSDK.EventCode = EWalletSDK.EventCode.LAUNCH

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory's arguments: the event the CGU is read for, and whether it is already
        // accepted (the settings only show it again).
        arguments?.getString(ARG_EVENT_CODE)?.let { eventCode = EWalletSDK.EventCode.valueOf(it) }
        isEnabled = arguments?.getBoolean(ARG_ACCEPTED) != true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.fragment_cgu, container, false)
        binding = RootBinding(
            view as ConstraintLayout,
            view.requireViewById<Button>(ViewIds.buttonCguAccept),
            view.requireViewById<TextView>(ViewIds.buttonCguRefuse),
            view.requireViewById<LinearLayoutCompat>(ViewIds.linearLayoutCgu),
            view.requireViewById<LinearLayoutCompat>(ViewIds.llCguUpdate),
            view.requireViewById<FeedbackView>(ViewIds.feedback),
            view.requireViewById<CrunchyStickyHeaderLayout>(ViewIds.stickyHeaderLayout),
            view.requireViewById<WebView>(ViewIds.webviewCgu),
        )
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** The text is asked for until one came; after an error, coming back to the screen asks again. */
    override fun onResume() {
        super.onResume()
        if (pageTitle == null) w().loadCgu(eventCode, isError)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val current = binding ?: return
        (current.webview as WebView).webViewClient = CguWebViewClient(1, this)
        // The accept and refuse buttons show only when the CGU waits for the customer's answer.
        current.layout1.visibility = if (isEnabled) View.VISIBLE else View.GONE
        current.nextButton.isEnabled = false
        w().legalTextLiveData.observe(viewLifecycleOwner) { CguFragmentLambda(this).invoke(it) }
        w().eventLiveData.observe(viewLifecycleOwner) { CguIndexedLambda(this, 0).invoke(it) }
    }

    fun w(): CguViewModel = lazyViewModel.value

    /** Accepts the CGU shown: its version goes to the wallet. */
    fun x() {
        val version = pageTitle ?: return
        binding?.nextButton?.isEnabled = false
        w().acceptCgu(eventCode, version)
    }

    /** Shows the page once it is loaded and styled. */
    fun y() {
        val current = binding ?: return
        contentVisible = true
        current.webview.visibility = View.VISIBLE
    }

    companion object {
        const val ARG_EVENT_CODE = "event_code"
        const val ARG_ACCEPTED = "is_accepted"

        @JvmField
        val requestCode: Int = 0

        init {
            // Runs once, when the class is first initialized, before any instance is constructed.
            ClassInitializer.onInitialize(CguFragment::class.java)
        }

        /** The page is loaded: the accept button may be used. */
        @JvmStatic
        fun v(fragment: CguFragment) {
            fragment.cguLoaded = true
            fragment.binding?.nextButton?.isEnabled = fragment.isEnabled
        }
    }
}
