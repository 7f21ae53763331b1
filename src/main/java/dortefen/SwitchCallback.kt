/*
 * Handles each value emitted by a flow for one of many screens or layout models, picking the
 * handler by the integer kind fixed at construction and casting target to the type that kind
 * expects. emit is the single entry point: some kinds are handled inline, and the rest go to
 * helper methods (runAction, handleResult, applyFlag, close, showText, showList, navigateTo),
 * which switch on kind again to choose the target type. The class holds no state of its own beyond
 * the two constructor fields, so each emission is handled on its own, though many handlers change
 * state held by the target. All casts are unchecked, so pairing a kind with the wrong target or
 * value type throws ClassCastException on the first emission.
 */
package dortefen

import android.util.Log
import actioncallbacks.MessageCallback
import fr.fensavo.macarte.analytics.AnalyticsEvent as AnalyticsEvents
import android.content.Intent
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.appcompat.widget.AppCompatTextView
import banner.BannerController
import behaviors.BehaviorChecks
import cards.VCardExtensions
import com.airbnb.lottie.LottieAnimationView
import com.cysafen.cbp.application.Failure
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo
import com.urbanairship.UALog
import com.urbanairship.android.layout.ui.ModalActivity
import com.urbanairship.android.layout.ui.ThomasBannerView
import common.PreferenceStore
import common.SingleEvent
import delayedactions.DelayedTask
import enrollmentstate.EnrollmentErrorState
import enrollmentstate.EnrollmentFailureState
import enrollmentstate.EnrollmentSuccessState
import erroraction.ErrorAction
import errors.FailureMessages
import extensions.UiExtensions
import faq.FaqDestination
import faq.FaqViewModel
import faqviews.FaqQuestionItem
import fr.fensavo.macarte.R
import fr.fensavo.macarte.data.model.message.Message
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.CrunchySimpleHeaderLayout
import fr.fensavo.macarte.presentation.SplashActivity
import fr.fensavo.macarte.presentation.enrollment.EnrollmentActivity
import fr.fensavo.macarte.presentation.error.ErrorEndEnrollmentActivity
import fr.fensavo.macarte.presentation.form_ui.ParameterLinkItem
import fr.fensavo.macarte.presentation.home.endEnrollment.EndEnrollmentActivity
import fr.fensavo.macarte.presentation.home.vcard.VCardDetailsFragment
import fr.fensavo.macarte.presentation.pmp.PmpActivity
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoAction.SelectBio
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.AssignCvmError
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.EligibilityError
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.FatalError
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.Finished
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.FirstBio
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.HardwareUnavailable
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.MobileCompromisedOther
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.MobileCompromisedUSBDebug
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.NfcDisconnected
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.NoActiveCardError
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.NoCredentialError
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.PayKO
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.PayOK
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.PaymentSuccess
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.PaymentTimeout
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.PmpCanceled
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.PmpStopped
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.RedirectedToManual
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.SelectActiveCard
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.TPEConnectionLoss
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.TechnicalError
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.UnknownError
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.WaitingFingerprint
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.WaitingPIN
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel.PmpAutoUIState.WaitingTAP
import fr.fensavo.macarte.presentation.pmp.views.PmpChangeFavoriteCardActivity
import fr.fensavo.macarte.presentation.pmp.views.PmpChangeFavoriteCardFragment
import fr.fensavo.macarte.presentation.pmp.views.PmpManuelFingerPrintFragment
import fr.fensavo.macarte.presentation.pmp.views.auto.PmpAutoActivity
import fr.fensavo.macarte.presentation.pmp.views.auto.PmpAutoTimeoutFragment
import fr.fensavo.macarte.presentation.settings.AlertCardSelectionFragment
import fr.fensavo.macarte.presentation.settings.FAQActivity
import fr.fensavo.macarte.presentation.settings.FAQCategory
import fr.fensavo.macarte.presentation.settings.FAQCategoryFragment
import fr.fensavo.macarte.presentation.settings.FAQQuestion
import fr.fensavo.macarte.presentation.settings.FAQQuestionFragment
import fr.fensavo.macarte.presentation.settings.FAQRootFragment
import fr.fensavo.macarte.presentation.settings.FavoriteCardSelectionFragment
import fr.fensavo.macarte.presentation.settings.security.SecurityActivity
import fr.fensavo.macarte.presentation.settings.security.SecurityFragment
import fr.fensavo.macarte.presentation.settings.security.mpin.ResetMpinFragment
import fr.fensavo.macarte.presentation.settings.security.mpin.SettingsOtpFragment
import fr.fensavo.macarte.presentation.vts.VtsActivity
import gca.caps.ewallet.gcv.sdk.model.VCard
import kotlinx.coroutines.flow.FlowCollector
import layoutmodel.ButtonModel
import layoutmodel.ContainerModel
import layoutmodel.EventCallback
import layoutmodel.LayoutHost
import layoutmodel.ModelActions
import layoutmodel.PagerIndicatorModel
import layoutmodel.StateModel
import layoutmodel.TapModel
import layoutmodel.ToggleModel
import layoutmodel.ViewStateUpdate
import layoutstate.EventHandler
import layoutstate.LayoutEvent
import layoutstate.LayoutState
import layoutstate.PagerState
import observers.ChannelObserver
import payload.PayloadData
import pmpauto.BooleanRelay
import pmpauto.PmpAutoTask
import pmpdialogs.ConnectionLossDialogTask
import pmpdialogs.PayKoDialogTask
import pmpstate.FingerprintEvents
import pmpstate.PmpAutoErrorState
import pmpui.PaymentMode
import app.payment.pmp.PmpAutoState
import remotedata.RemoteDataProcessor
import remotepayload.RemotePayload
import reporting.ButtonTapEvent
import scopes.ScopeProvider
import security.ResetMpinStep
import security.SecurityDestination

/**
 * Collects flow values for several screens: [kind] selects the handler and
 * [target] is the object that handler acts on.
 */
class SwitchCallback(
    val kind: Int,
    val target: Any,
) : FlowCollector<Any?> {

    /**
     * Dispatches on kind; any kind not matched below falls to the final else branch, which treats
     * the value as a ResetMpinStep.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Replaces the store's whole state with the emitted value; nothing is merged with the
            // previous state.
            0 -> (target as StateStore).state.set(value as StoreState)
            // These kinds ignore the emitted value, and the emission itself is the trigger for the
            // tap, toggle or button handling.
            1, 3, 7 -> runAction()
            // Kind 2 forwards to a ContainerModel and kind 5 to a LayoutHost; see handleResult for
            // the callback code each one uses.
            2, 5 -> handleResult(value as LayoutEvent)
            // Keeps a pager indicator in step with the pager; if the model has no indicatorHolder,
            // the emission is dropped.
            4 -> {
                val pagerState = value as PagerState
                val dialog = (target as PagerIndicatorModel).indicatorHolder
                if (dialog != null) {
                    val total = pagerState.pages.size
                    val indicator = dialog.indicatorView
                    // The dot count is set only on the first emission, because initialized then
                    // stays true. With 3 pages at index 1, count becomes 3 and position 1; a later
                    // emission with 4 pages moves the position but leaves the count at 3.
                    if (!dialog.initialized) {
                        dialog.initialized = true
                        indicator.setCount(total)
                    }
                    indicator.setPosition(pagerState.pageIndex)
                }
            }
            // Copies the four fields of the update into the state view; if stateView is null,
            // nothing happens.
            6 -> {
                val holder = target as StateModel
                val update = value as ViewStateUpdate
                holder.stateView?.update(update.index, update.primaryValue, update.secondaryValue, update.tertiaryValue)
            }
            // The return ends emit at once for both close kinds; see close for which target each
            // one shuts.
            8, 9 -> { close(); return }
            // Kind 10 ignores the string and kind 20 displays it; see showText.
            10, 20 -> showText(value as String?)
            11, 17, 21, 25, 26 -> showList(value as List<*>)
            // Kind 12 relays the flag and kind 13 drives the splash screen's startup choice; see
            // applyFlag.
            12, 13 -> applyFlag(value as Boolean)
            // Shows the enrollment message and passes a MessageCallback built for this activity
            // and message, to be used when the message is acted on.
            14 -> (value as Message).let { msg ->
                val activity = target as EnrollmentActivity
                activity.showMessage(msg, MessageCallback(9, activity, msg))
            }
            // Matches the value by type rather than casting it; values that are neither an error,
            // a failure nor a success state are only logged.
            15 -> value.let { state ->
                val activity = target as EndEnrollmentActivity
                Log.v(activity.javaClass.simpleName, "END_ENROLLMENT: $state")
                when (state) {
                    is EnrollmentErrorState, is EnrollmentFailureState -> {
                        // The error screen gets its title, reason, animation file name and button
                        // label as intent extras under fixed keys, which
                        // ErrorEndEnrollmentActivity must read with the same names.
                        val errorTitle = activity.getString(R.string.enrolement_titreErreurInscription)
                        val errorReason = activity.getString(R.string.enrolement_descErreurInscription)
                        val buttonText = activity.getString(R.string.generique_reessayer)
                        val intent = Intent(activity, ErrorEndEnrollmentActivity::class.java).apply {
                            putExtra("error_title", errorTitle)
                            putExtra("error_reason", errorReason)
                            putExtra("error_lottie_file", "service_unavailable.json")
                            putExtra("button_label", buttonText)
                        }
                        // The error screen is started, the failure is tracked, and this activity
                        // is finished, so going back does not return to the ended enrollment.
                        activity.startActivity(intent)
                        UiExtensions.trackEvent(ScopeProvider.scopeOf(activity), AnalyticsEvents.echec_installation_application)
                        activity.finish()
                    }
                    is EnrollmentSuccessState -> {
                        // On success, the view switcher moves to child 1, and the title and
                        // headline are shown (visibility 0 is View.VISIBLE) with the ready text.
                        activity.binding.apply {
                            (viewSwitcher as ViewSwitcher).displayedChild = 1
                            (animationView as LottieAnimationView).h()
                            titleText.visibility = 0
                            (headlineText as TextView).apply {
                                text = activity.getText(R.string.enrollement_ewallet_pret)
                                visibility = 0
                            }
                        }
                        // Schedules DelayedTask 26 on the activity after 2000 ms, which gives the
                        // success screen that long before the task runs.
                        UiExtensions.runDelayed(activity, 2000L, DelayedTask(26, activity))
                        UiExtensions.trackEvent(ScopeProvider.scopeOf(activity), AnalyticsEvents.confirmation_application_a_jour)
                    }
                }
            }
            // Cards for which VCardExtensions.isMasked is true leave the screen unchanged,
            // including the loader.
            16 -> (value as VCard).let { card ->
                if (VCardExtensions.isMasked(card)) return@let
                val fragment = target as VCardDetailsFragment
                (fragment.activity as? BaseActivity)?.hideLoader()
                fragment.binding?.apply {
                    numberText.text = VCardExtensions.displayNumber(card)
                    expiryText.text = VCardExtensions.displayExpiry(card)
                    cardCodeText.text = card.c
                    // The timer is 60 × 1000 = 60 000 ms; its job is kept in timeoutJob so the
                    // fragment can refer to it later.
                    val timeoutMs = 60L * 1000
                    fragment.timeoutJob = UiExtensions.runDelayed(fragment, timeoutMs, DelayedTask(28, fragment))
                }
            }
            // Only the AUTHENTICATED event acts; any other fingerprint event is ignored.
            18 -> if (value == FingerprintEvents.AUTHENTICATED) (target as PmpManuelFingerPrintFragment).onFingerprintAuthenticated()
            // Drives the automatic payment screen from its UI state; values are compared with the
            // state objects by equality, and a value that matches none of them does nothing.
            19 -> value.let { state ->
                val activity = target as PmpAutoActivity
                when (state) {
                    PmpCanceled -> activity.finish()
                    // Builds the biometric prompt from three strings plus the fingerprint fragment
                    // and passes it to the view model as a SelectBio action.
                    FirstBio -> {
                        val vm = activity.viewModel()
                        val info = BiometricInfo(
                            activity.getString(R.string.pmp_validation_titre),
                            activity.getString(R.string.pmp_validation_soustitre),
                            activity.getString(R.string.pmp_validation_lien_saisirCode),
                            activity.fingerprintFragment.value,
                        )
                        vm.handleAction(SelectBio(info))
                    }
                    WaitingFingerprint -> {
                        val vm = activity.viewModel()
                        // LVP mode selects the s_auth variant of the analytics event; the same
                        // choice is made for PIN and card selection below.
                        val isLvp = (vm.store.state.value as PmpAutoState).mode == PaymentMode.LVP
                        val msg = if (isLvp) AnalyticsEvents.authentification_BIO_s_auth else AnalyticsEvents.authentification_BIO_auth
                        UiExtensions.trackEvent(ScopeProvider.scopeOf(activity), msg)
                        activity.showFragment(activity.fingerprintFragment.value, R.id.fragmentContainer)
                    }
                    WaitingPIN -> {
                        val vm = activity.viewModel()
                        val isLvp = (vm.store.state.value as PmpAutoState).mode == PaymentMode.LVP
                        val msg = if (isLvp) AnalyticsEvents.authentification_MPIN_s_auth else AnalyticsEvents.authentification_MPIN_auth
                        UiExtensions.trackEvent(ScopeProvider.scopeOf(activity), msg)
                        activity.showFragment(activity.mpinFragment.value, R.id.fragmentContainer)
                    }
                    // Waiting for the tap, payment accepted and payment success all show the same
                    // in-progress screen.
                    WaitingTAP -> activity.showPaymentInProgress()
                    PayOK -> activity.showPaymentInProgress()
                    PaymentSuccess -> activity.showPaymentInProgress()
                    PaymentTimeout -> activity.showFragment(activity.timeoutFragment.value, R.id.fragmentContainer)
                    PmpStopped -> activity.finish()
                    Finished -> {
                        // Waits 3 × 1000 = 3000 ms before running PmpAutoTask on the activity.
                        val delayMs = 3L * 1000
                        UiExtensions.runDelayed(activity, delayMs, PmpAutoTask(activity, 0))
                    }
                    // Moves card selection to its own activity, flags that the call comes from the
                    // automatic flow, and finishes this one.
                    SelectActiveCard -> {
                        Log.d("PmpAutoActivity", "activeCards found, will start SelectFavoriteCardActivity")
                        val vm = activity.viewModel()
                        val isLvp = (vm.store.state.value as PmpAutoState).mode == PaymentMode.LVP
                        val msg = if (isLvp) AnalyticsEvents.choix_carte_s_auth else AnalyticsEvents.choix_carte_auth
                        UiExtensions.trackEvent(ScopeProvider.scopeOf(activity), msg)
                        val intent = Intent(activity, PmpChangeFavoriteCardActivity::class.java).apply {
                            putExtra("is_from_pmp_auto", true)
                            // State is read fresh from the store; a pending error state is copied
                            // into the intent, and its event is marked handled after it is read.
                            val error = (activity.viewModel().store.state.value as PmpAutoState).errorEvent?.pendingContent() as PmpAutoErrorState?
                            if (error != null) {
                                (activity.viewModel().store.state.value as PmpAutoState).errorEvent?.handled = true
                                putExtra("pmp_auto_error_state", error)
                            }
                        }
                        activity.startActivity(intent)
                        activity.finish()
                    }
                    // Hands the payment to the manual flow, and finishing stops this activity from
                    // staying on the back stack.
                    RedirectedToManual -> {
                        activity.startActivity(Intent(activity, PmpActivity::class.java))
                        activity.finish()
                    }
                    // The payment-refused dialog is launched as a task in the activity's scope
                    // rather than shown directly; the TPE connection loss case below does the
                    // same.
                    PayKO -> {
                        val view = ScopeProvider.scopeOf(activity)
                        val dialog = PayKoDialogTask(activity, null)
                        view.launchTask(dialog)
                    }
                    TPEConnectionLoss -> {
                        Log.v(activity.javaClass.simpleName, "showTPEConnectionLoss")
                        val view = ScopeProvider.scopeOf(activity)
                        val dialog = ConnectionLossDialogTask(activity, null)
                        view.launchTask(dialog)
                    }
                    // Hardware unavailable, technical error and (below) missing credential all
                    // lead to the same technical error screen.
                    HardwareUnavailable, TechnicalError -> {
                        activity.showTechnicalError()
                    }
                    FatalError -> {
                        // A missing failure type falls back to UNKNOWN, so a fatal error always
                        // has a title and message to show.
                        val failure = (activity.viewModel().store.state.value as PmpAutoState).failureType ?: Failure.Type.UNKNOWN
                        val infoMsg = FailureMessages.titleAndMessage(failure, activity)
                        // The payment screen is dismissed before the error is shown, and the error
                        // screen is then recorded as shown in errorScreenState.
                        activity.dismissPaymentScreen()
                        BaseActivity.showError(activity, infoMsg.first, infoMsg.second, null, null, false, 60)
                        activity.errorScreenState().shown = true
                    }
                    UnknownError -> {
                        // Sets result code 4 for the caller before finishing.
                        activity.setResult(4)
                        activity.finish()
                    }
                    MobileCompromisedUSBDebug -> activity.showUsbDebugWarning()
                    MobileCompromisedOther -> BaseActivity.showCompromisedDevice(activity)
                    EligibilityError -> {
                        // If no failure type is stored, return@let leaves the eligibility error
                        // without any UI; the AssignCvmError case below does the same.
                        val failure = (activity.viewModel().store.state.value as PmpAutoState).failureType ?: return@let
                        activity.showEligibilityError(failure)
                    }
                    AssignCvmError -> {
                        val failure = (activity.viewModel().store.state.value as PmpAutoState).failureType ?: return@let
                        activity.showAssignCvmError(failure)
                    }
                    // Shows the no-eligible-card error with an action that leads to settings
                    // synchronization.
                    NoActiveCardError -> {
                        val title = activity.getString(R.string.pmp_error_no_hce_eligible_card_title)
                        val desc = activity.getString(R.string.pmp_error_no_hce_eligible_card_desc)
                        activity.showErrorWithAction(title, desc, "service_unavailable.json", ErrorAction.SETTINGS_SYNCHRONIZE, activity.getString(R.string.pmp_error_no_hce_eligible_card_link))
                    }
                    NoCredentialError -> {
                        activity.showTechnicalError()
                    }
                    // Maps the NFC-off failure to a title and message, dismisses the payment
                    // screen, offers a link to the NFC settings, and records the error screen as
                    // shown.
                    NfcDisconnected -> {
                        val mapError = FailureMessages.titleAndMessage(Failure.Type.NFC_FEATURE_OFF, activity)
                        activity.dismissPaymentScreen()
                        activity.showErrorWithAction(mapError.first, mapError.second, "code_fail_green.json", ErrorAction.SETTINGS_NFC, activity.getString(R.string.generique_voirParametre))
                        activity.errorScreenState().shown = true
                    }
                }
            }
            // Kind 22 navigates the FAQ screen and kind 27 the security screen.
            22, 27 -> navigateTo(value as SingleEvent<*>)
            // Fills the category screen: the header gets the category title and each question
            // becomes a clickable row.
            23 -> (value as FAQCategory).let { category ->
                val fragment = target as FAQCategoryFragment
                fragment.binding?.stickyHeader?.setTitle(category.title)
                // Rows are appended and nothing here removes earlier children. All rows but the
                // last get the list-item background: with 3 questions, rows 0 and 1 get it and row
                // 2 does not.
                category.questions.forEachIndexed { index, item ->
                    val question = item as FAQQuestion
                    // If the binding is gone, the row is skipped; the click opens the question by
                    // its index in the category.
                    fragment.binding?.itemsContainer?.let { llq ->
                        val v = FaqQuestionItem(fragment.requireContext()).apply {
                            setText(question.question)
                            setOnClickListener { fragment.openQuestion(index) }
                            if (index + 1 < category.questions.size) {
                                setBackground(R.drawable.background_card_listitem)
                            }
                        }
                        llq.addView(v)
                    }
                }
            }
            // Fills the question screen: the title comes from the view model's selected category
            // (empty when none), the headline from the question text.
            24 -> (value as FAQQuestion).let { question ->
                val fragment = target as FAQQuestionFragment
                fragment.binding?.titleText?.let {
                    it.text = (fragment.viewModel.value as FaqViewModel).store.state.value.selectedCategory?.title ?: ""
                }
                (fragment.binding?.headlineText as AppCompatTextView?)?.let {
                    it.text = question.question
                }
                // Each literal backslash-n pair in the answer becomes the system line separator,
                // so "A\\nB" shows on two lines; if that property is null, the answer is used
                // unchanged.
                var message = if (System.getProperty("line.separator") == null) question.answer
                else question.answer.replace("\\n", System.getProperty("line.separator")!!)
                // The literal placeholder $sos_carte is replaced with the fragment's sosCardValue.
                message = message.replace("\$sos_carte", fragment.sosCardValue)
                (fragment.binding?.bodyText as AppCompatTextView?)?.let {
                    it.text = message
                }
            }
            else -> when ((value as ResetMpinStep).ordinal) {
                // Step ordinal 0 resets the entered code.
                0 -> (target as ResetMpinFragment).resetCode()
                // Step ordinal 1 switches the header to the confirmation title and hides the
                // description (visibility 8 is View.GONE); any other ordinal does nothing.
                1 -> (target as ResetMpinFragment).let { fragment ->
                    fragment.binding?.let { binding ->
                        (binding.header as CrunchySimpleHeaderLayout).setTitle(fragment.getString(R.string.parametres_reinitialiserCode_confirmer_titre))
                        (binding.descriptionText as AppCompatTextView).visibility = 8
                    }
                }
            }
        }
    }

    /**
     * Carries out the interaction for kinds 1, 3 and 7; it is called from emit, so the emitted
     * value plays no part.
     */
    suspend fun runAction() {
        when (kind) {
            // For a button, the tap is reported first, then any custom actions run with the same
            // reporting context, then interaction is notified if the button has a tap behavior,
            // and finally its behaviors are handled.
            1 -> (target as ButtonModel).let {
                val identifier = it.identifier
                val context = LayoutState.reportingContext(it.layoutState, null, null, identifier, 3)
                it.report(ButtonTapEvent(it.description, identifier), context)

                val customHandlers = it.actions
                // Custom actions run only when the list is neither null nor empty.
                if (!customHandlers.isNullOrEmpty()) {
                    it.runActions(customHandlers, context)
                }

                if (BehaviorChecks.hasTapBehavior(it.behaviors)) {
                    ModelActions.notifyInteraction(it)
                }
                ButtonModel.handleBehaviors(it)
            }
            // Kind 3 notifies a toggle, and the else branch, reached by kind 7, notifies a tap
            // model.
            3 -> ModelActions.notifyInteraction(target as ToggleModel)
            else -> ModelActions.notifyInteraction(target as TapModel)
        }
    }

    /**
     * Kind 12 posts the flag to a relay; the else branch, reached by kind 13, uses it to decide
     * the splash screen's next step.
     */
    fun applyFlag(value: Boolean) {
        when (kind) {
            12 -> (target as BooleanRelay).output.post(value)
            else -> (target as SplashActivity).let { activity ->
                activity.hideLoader()
                // When the flag is true, the VTS screen is started and startup is not continued
                // here.
                if (value) {
                    val intent = Intent(activity, VtsActivity::class.java)
                    activity.startActivity(intent)
                } else {
                    // When it is false, vts_migration_done is stored as true before startup
                    // continues.
                    PreferenceStore.instance.put(true, "vts_migration_done")
                    activity.continueStartup()
                }
            }
        }
    }

    /**
     * Kind 8 closes the banner and the else branch, reached by kind 9, finishes the modal
     * activity.
     */
    fun close() {
        when (kind) {
            // If bannerViewRef is null or yields no view, nothing is closed.
            8 -> (target as BannerController).let {
                (it.bannerViewRef?.get() as ThomasBannerView?)?.o(false, false)
            }
            else -> (target as ModalActivity).finish()
        }
    }

    fun showText(value: String?) {
        when (kind) {
            // Kind 10 ignores the text and sets the observer's status to 2.
            10 -> (target as ChannelObserver).status.update(2)
            else -> (target as PmpAutoTimeoutFragment).binding?.apply {
                // Kind 20 shows the text in the timeout title, or an empty string when it is null,
                // and makes the title visible.
                titleText?.let {
                    it.text = value ?: ""
                    it.visibility = 0
                }
            }
        }
    }

    /**
     * Delivers a list to the target chosen by kind; kind 26 reaches the final else branch.
     */
    fun showList(list: List<*>) {
        when (kind) {
            // Builds one payload from the data of each RemotePayload and hands it to the
            // processor.
            11 -> {
                val builder = PayloadData.newBuilder()
                // An element that is not a RemotePayload throws ClassCastException here, outside
                // the try block.
                for (payload in list) {
                    builder.i((payload as RemotePayload).data)
                }
                val config = builder.b()
                // A processing failure is logged and not rethrown, so the flow keeps being
                // collected.
                try {
                    RemoteDataProcessor.process(target as RemoteDataProcessor, config)
                } catch (e: Exception) {
                    UALog.e(e, "Failed to process remote data")
                }
            }
            17 -> (target as PmpChangeFavoriteCardFragment).updateCards(list)
            21 -> (target as AlertCardSelectionFragment).let {
                it.displayCards(list)
            }
            // Adds a clickable row per FAQ category with its title and icon; rows are appended,
            // and all but the last get the list-item background, as for the questions above.
            25 -> (target as FAQRootFragment).let { fragment ->
                list.forEachIndexed { index, item ->
                    val category = item as FAQCategory
                    fragment.binding?.itemsContainer?.let { llq ->
                        val v = ParameterLinkItem(fragment.requireContext()).apply {
                            setText(category.title)
                            setIcon(category.icon)
                            setOnClickListener { fragment.openCategory(category) }
                            if (index + 1 < list.size) {
                                setBackground(R.drawable.background_card_listitem)
                            }
                        }
                        llq.addView(v)
                    }
                }
            }
            else -> (target as FavoriteCardSelectionFragment).displayCards(list)
        }
    }

    /**
     * Wraps the layout event in an EventCallback with code 1 for a container model (kind 2) or
     * code 2 for a layout host (kind 5), then passes it to that target's event handler.
     */
    fun handleResult(value: LayoutEvent) {
        when (kind) {
            2 -> (target as ContainerModel).eventHandler.handle(EventCallback(value, 1))
            else -> ((target as LayoutHost).eventHandler as EventHandler).handle(EventCallback(value, 2))
        }
    }

    // region navigateTo

    /** Shows the screen named by the event's destination; a transaction that cannot be committed is ignored. */
    fun navigateTo(event: SingleEvent<*>) {
        // Kind 22 drives the FAQ screens and the else branch, reached by kind 27, drives the
        // security screens.
        when (kind) {
            22 -> {
                // A null pending destination returns without marking the event handled.
                val action = event.pendingContent() as FaqDestination? ?: return
                val activity = target as FAQActivity
                // The event is marked handled before any transaction, so it counts as consumed
                // even when the commit below is skipped.
                event.handled = true
                val containerId = R.id.frameLayoutContainer
                // The FAQ root replaces the container without a back stack entry; category and
                // question add an entry named faqBS, so back returns to the previous FAQ screen.
                when (action.ordinal) {
                    0 -> {
                        // The DEFAULT destination clears the navigation stack before it is pushed,
                        // so it becomes the only entry.
                        if (action == FaqDestination.DEFAULT) activity.navigationStack.clear()
                        activity.navigationStack.push(action)
                        val fragmentManager = activity.supportFragmentManager
                        // commit throws IllegalStateException when the activity's state has
                        // already been saved; that exception is swallowed, and the stack push
                        // above is kept.
                        try {
                            fragmentManager.beginTransaction()
                                .replace(containerId, FAQRootFragment::class.java, null)
                                .commit()
                        } catch (e: IllegalStateException) {
                        }
                    }
                    // Opens a category on top of the current FAQ screen; the FAQCategoryFragment
                    // is created by the fragment manager with no arguments.
                    1 -> {
                        if (action == FaqDestination.DEFAULT) activity.navigationStack.clear()
                        activity.navigationStack.push(action)
                        val fragmentManager = activity.supportFragmentManager
                        try {
                            fragmentManager.beginTransaction()
                                .addToBackStack("faqBS")
                                .replace(containerId, FAQCategoryFragment::class.java, null)
                                .commit()
                        } catch (e: IllegalStateException) {
                        }
                    }
                    // Opens a question in the same way as a category, with the same back stack
                    // name.
                    2 -> {
                        if (action == FaqDestination.DEFAULT) activity.navigationStack.clear()
                        activity.navigationStack.push(action)
                        val fragmentManager = activity.supportFragmentManager
                        try {
                            fragmentManager.beginTransaction()
                                .addToBackStack("faqBS")
                                .replace(containerId, FAQQuestionFragment::class.java, null)
                                .commit()
                        } catch (e: IllegalStateException) {
                        }
                    }
                }
            }
            else -> {
                // A null pending security destination returns without marking the event handled.
                val action = event.pendingContent() as SecurityDestination? ?: return
                val activity = target as SecurityActivity
                event.handled = true
                val containerId = R.id.frameLayoutContainer
                // The security main screen and the PIN reset screen replace the container without
                // a back stack entry, while the OTP screen is added under secbackStack. An ordinal
                // above 2 has no branch, so the event stays handled and the screen does not
                // change.
                when (action.ordinal) {
                    0 -> {
                        // As for FAQ, DEFAULT clears the navigation stack before the push.
                        if (action == SecurityDestination.DEFAULT) activity.navigationStack.clear()
                        activity.navigationStack.push(action)
                        val fragmentManager = activity.supportFragmentManager
                        try {
                            fragmentManager.beginTransaction()
                                .replace(containerId, SecurityFragment::class.java, null)
                                .commit()
                        } catch (e: IllegalStateException) {
                        }
                    }
                    1 -> {
                        if (action == SecurityDestination.DEFAULT) activity.navigationStack.clear()
                        activity.navigationStack.push(action)
                        val fragmentManager = activity.supportFragmentManager
                        try {
                            fragmentManager.beginTransaction()
                                .addToBackStack("secbackStack")
                                .replace(containerId, SettingsOtpFragment::class.java, null)
                                .commit()
                        } catch (e: IllegalStateException) {
                        }
                    }
                    // The PIN reset screen replaces the container without a back stack entry, so
                    // back does not return to the screen shown before it.
                    2 -> {
                        if (action == SecurityDestination.DEFAULT) activity.navigationStack.clear()
                        activity.navigationStack.push(action)
                        val fragmentManager = activity.supportFragmentManager
                        try {
                            fragmentManager.beginTransaction()
                                .replace(containerId, ResetMpinFragment::class.java, null)
                                .commit()
                        } catch (e: IllegalStateException) {
                        }
                    }
                }
            }
        }
    }

    // endregion
}
