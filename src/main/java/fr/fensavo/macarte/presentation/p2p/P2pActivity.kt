/*
 * Runs a multi-step peer-to-peer flow inside one activity, where each step names a container
 * layout through layoutId and gets a fragment added into it. The view model's state drives forward
 * navigation: each distinct step it emits goes to showFragment, which pushes the step on
 * backStack, adds that step's fragment, reveals its layout and refreshes the app bar through
 * updateHeader. Back presses pop backStack, remove the top fragment, hide its layout and fade the
 * previous one back in, finishing the activity when no step is left. currentStep and
 * viewModel.backFromSummary are shared by onBackPressed, showFragment and isCancelAllowed. A back
 * press on the summary step asks for cancel confirmation instead of navigating.
 */
package fr.fensavo.macarte.presentation.p2p

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import fr.fensavo.macarte.databinding.ActivityP2pBinding
import fr.fensavo.macarte.databinding.IncludeAppBarBinding
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.p2p.P2pStep.*
import fr.fensavo.macarte.presentation.p2p.account.P2pAccountSelectionFragment
import fr.fensavo.macarte.presentation.p2p.amount.P2pAmountFragment
import fr.fensavo.macarte.presentation.p2p.amount.P2pCeilingInformationFragment
import fr.fensavo.macarte.presentation.p2p.contact.P2pContactFragment
import fr.fensavo.macarte.presentation.p2p.contact.addContactName.P2pAddContactNameFragment
import fr.fensavo.macarte.presentation.p2p.model.CeilingInfo
import fr.fensavo.macarte.presentation.p2p.reason.P2pReasonFragment
import fr.fensavo.macarte.presentation.p2p.summary.P2pSummaryFragment
import fr.fensavo.macarte.presentation.p2p.validation.P2pValidationFragment
import fr.fensavo.macarteca.R
import androidx.core.content.ContextCompat
import androidx.lifecycle.asLiveData
import app.client.wallet.auth.events.AuthEvents
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Stack

/**
 * Wrapping Activity for the P2P flow.
 *
 * It also keeps all the fragments allocated for a particular flow and navigates between them.
 */
class P2pActivity : BaseActivity() {

  /**
   * Set in onCreate before any listener or observer can use it, so reading it earlier throws.
   */
  lateinit var binding: ActivityP2pBinding
  lateinit var appBarBinding: IncludeAppBarBinding

  val viewModel: P2pViewModel by viewModel()
  /**
   * Steps currently on screen, newest on top. showFragment pushes and onBackPressed pops, and
   * updateHeader reads its size to decide on the back arrow.
   */
  val backStack = Stack<P2pStep>()
  /**
   * Updated when a step is shown or uncovered by a back press. isCancelAllowed reads it.
   */
  var currentStep: P2pStep = P2pStep.SELECT_ACCOUNT

  /**
   * Loaded on first access, after the activity exists. The same Animation instance is then reused
   * for every layout it runs on.
   */
  val slideIn: Animation by lazy {
    AnimationUtils.loadAnimation(this, R.anim.slide_in)
  }

  val slideAndFadeOut: Animation by lazy {
    AnimationUtils.loadAnimation(this, R.anim.slide_out)
  }

  val fadeIn: Animation by lazy {
    AnimationUtils.loadAnimation(this, R.anim.fade_in)
  }

  /**
   * Used only by fadeOutLayout.
   */
  val fadeOutTo75: Animation by lazy {
    AnimationUtils.loadAnimation(this, R.anim.fade_out_to_75)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)

    binding = ActivityP2pBinding.inflate(layoutInflater)
    appBarBinding = binding.includeAppBarLayout
    setContentView(binding.root)

    appBarBinding.backArrow.setImageResource(R.drawable.ic_white_down_arrow)

    // Ceiling info from the launching intent is dispatched before the observers and start() below
    // are set up. If the extra is absent, nothing is dispatched.
    intent.getParcelableExtra<CeilingInfo>("P2P_CEILING_INFO")?.let { ceilingInfo ->
      viewModel.dispatch(P2pAction.SetCeilingInfo(ceilingInfo))
    }

    appBarBinding.backButton.setOnClickListener {
      onBackPressed()
    }

    // Any auth event closes the flow, whatever it carries.
    AuthEvents.events.observe(this) {
      finish()
    }

    // distinctUntilChanged keeps an unchanged step from reaching showFragment again, and a null
    // step is ignored.
    viewModel.state.map { state -> state.step }.distinctUntilChanged().asLiveData().observe(this) { step ->
      step?.let { showFragment(it) }
    }

    // Each new non-null dialog value is shown once, with no fragment tag.
    viewModel.state.map { state -> state.errorDialog }.distinctUntilChanged().asLiveData().observe(this) { dialog ->
      dialog?.show(supportFragmentManager, null)
    }

    // Launched in the view model's scope, so start() is tied to the view model's lifetime rather
    // than to this activity's lifecycle.
    viewModel.viewModelScope.launch {
      viewModel.start()
    }
  }

  /**
   * Ends in one of three ways. An empty or single-step stack finishes the activity. SUMMARY on top
   * stays and asks for confirmation. Otherwise the top step is removed and the one below is shown
   * again. backFromSummary is cleared first and set again only when summary ends up on screen.
   */
  override fun onBackPressed() {
    viewModel.backFromSummary = false
    if (backStack.isNotEmpty()) {
      val elemToRemove = backStack.pop()

      // Popping the last step leaves nothing to show. For example, a stack holding only
      // SELECT_ACCOUNT pops to empty and finish() runs.
      if (backStack.empty()) {
        finish()
      } else if (elemToRemove != SUMMARY) {
        // Undoes the header change showFragment makes for CEILING_INFO: the title and back button
        // come back and the arrow is hidden.
        if (elemToRemove == CEILING_INFO) {
          appBarBinding.titleText.visibility = View.VISIBLE
          appBarBinding.backButton.visibility = View.VISIBLE
          appBarBinding.backArrow.visibility = View.INVISIBLE
        }
        val nextElem = backStack.peek()
        currentStep = nextElem
        // Landing back on the summary makes isCancelAllowed return false.
        if (nextElem == SUMMARY) {
          viewModel.backFromSummary = true
        }

        // Each branch removes the first fragment of that step's class, if one is attached, then
        // slides its layout out and sets it GONE.
        when (elemToRemove) {
          SELECT_ACCOUNT -> {
            elemToRemove.layoutId.let { layoutId ->
              supportFragmentManager.fragments.find { it is P2pAccountSelectionFragment }
                  ?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
              val layout: LinearLayout = requireViewById(layoutId)
              layout.startAnimation(slideAndFadeOut)
              layout.visibility = View.GONE
            }
          }
          AMOUNT -> {
            elemToRemove.layoutId.let { layoutId ->
              supportFragmentManager.fragments.find { it is P2pAmountFragment }
                  ?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
              val layout: LinearLayout = requireViewById(layoutId)
              layout.startAnimation(slideAndFadeOut)
              layout.visibility = View.GONE
            }
          }
          CONTACT -> {
            elemToRemove.layoutId.let { layoutId ->
              supportFragmentManager.fragments.find { it is P2pContactFragment }
                  ?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
              val layout: LinearLayout = requireViewById(layoutId)
              layout.startAnimation(slideAndFadeOut)
              layout.visibility = View.GONE
            }
          }
          ADD_CONTACT_NAME -> {
            elemToRemove.layoutId.let { layoutId ->
              supportFragmentManager.fragments.find { it is P2pAddContactNameFragment }
                  ?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
              val layout: LinearLayout = requireViewById(layoutId)
              layout.startAnimation(slideAndFadeOut)
              layout.visibility = View.GONE
            }
          }
          REASON -> {
            elemToRemove.layoutId.let { layoutId ->
              supportFragmentManager.fragments.find { it is P2pReasonFragment }
                  ?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
              val layout: LinearLayout = requireViewById(layoutId)
              layout.startAnimation(slideAndFadeOut)
              layout.visibility = View.GONE
            }
          }
          SUMMARY -> {
            elemToRemove.layoutId.let { layoutId ->
              supportFragmentManager.fragments.find { it is P2pSummaryFragment }
                  ?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
              val layout: LinearLayout = requireViewById(layoutId)
              layout.startAnimation(slideAndFadeOut)
              layout.visibility = View.GONE
            }
          }
          CEILING_INFO -> {
            elemToRemove.layoutId.let { layoutId ->
              supportFragmentManager.fragments.find { it is P2pCeilingInformationFragment }
                  ?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
              val layout: LinearLayout = requireViewById(layoutId)
              layout.startAnimation(slideAndFadeOut)
              layout.visibility = View.GONE
            }
          }
          VALIDATION -> {
            elemToRemove.layoutId.let { layoutId ->
              supportFragmentManager.fragments.find { it is P2pValidationFragment }
                  ?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
              val layout: LinearLayout = requireViewById(layoutId)
              layout.startAnimation(slideAndFadeOut)
              layout.visibility = View.GONE
            }
          }
        }

        // The uncovered layout was never hidden, so only its fade-in runs and its visibility is
        // left as it is.
        nextElem.layoutId.let { layoutId ->
          val layout: LinearLayout = requireViewById(layoutId)
          layout.startAnimation(fadeIn)
        }
        updateHeader(nextElem)
      } else {
        // Summary is pushed back, so the stack is unchanged if the dialog is dismissed. Confirming
        // leads to closeP2p.
        backStack.push(elemToRemove)
        viewModel.backFromSummary = true
        showCancelConfirmation()
      }
    } else {
      // An empty stack means no step has been shown yet, so back simply finishes.
      finish()
    }
  }

  /**
   * Does nothing when the top of the stack already uses the same layoutId, so a repeated step
   * never adds a second fragment to one container. Otherwise it pushes the step, updates
   * currentStep, adds a new fragment instance into the step's layout, makes the layout visible and
   * refreshes the header.
   */
  private fun showFragment(step: P2pStep) {
    if (backStack.isEmpty() || backStack.peek().layoutId != step.layoutId) {
      backStack.push(step)
      currentStep = step

      step.let { fragmentType ->
        when (fragmentType) {
          // Hides the title and swaps the back button for the arrow. INVISIBLE keeps the button's
          // space in the bar, and onBackPressed reverses all three changes.
          CEILING_INFO -> {
            appBarBinding.titleText.visibility = View.GONE
            appBarBinding.backButton.visibility = View.INVISIBLE
            appBarBinding.backArrow.visibility = View.VISIBLE
            fragmentType.layoutId.let { layoutId ->
              supportFragmentManager.beginTransaction().add(layoutId, P2pCeilingInformationFragment()).commit()
              val layout: LinearLayout = requireViewById(layoutId)
              layout.visibility = View.VISIBLE
              layout.startAnimation(slideIn)
            }
          }
          // This step's layout becomes visible without the slide-in animation the other steps use.
          SELECT_ACCOUNT -> {
            fragmentType.layoutId.let { layoutId ->
              supportFragmentManager.beginTransaction().add(layoutId, P2pAccountSelectionFragment()).commit()
              val layout: LinearLayout = requireViewById(layoutId)
              layout.visibility = View.VISIBLE
            }
          }
          AMOUNT -> {
            fragmentType.layoutId.let { layoutId ->
              supportFragmentManager.beginTransaction().add(layoutId, P2pAmountFragment()).commit()

              val layout: LinearLayout = requireViewById(layoutId)
              layout.visibility = View.VISIBLE
              layout.startAnimation(slideIn)
            }
          }
          CONTACT -> {
            fragmentType.layoutId.let { layoutId ->
              supportFragmentManager.beginTransaction().add(layoutId, P2pContactFragment()).commit()
              val layout: LinearLayout = requireViewById(layoutId)
              layout.visibility = View.VISIBLE
              layout.startAnimation(slideIn)
            }
          }
          ADD_CONTACT_NAME -> {
            fragmentType.layoutId.let { layoutId ->
              supportFragmentManager.beginTransaction().add(layoutId, P2pAddContactNameFragment()).commit()
              val layout: LinearLayout = requireViewById(layoutId)
              layout.visibility = View.VISIBLE
              layout.startAnimation(slideIn)
            }
          }
          REASON -> {
            fragmentType.layoutId.let { layoutId ->
              supportFragmentManager.beginTransaction().add(layoutId, P2pReasonFragment()).commit()
              val layout: LinearLayout = requireViewById(layoutId)
              layout.visibility = View.VISIBLE
              layout.startAnimation(slideIn)
            }
          }
          SUMMARY -> {
            fragmentType.layoutId.let { layoutId ->
              supportFragmentManager.beginTransaction().add(layoutId, P2pSummaryFragment()).commit()
              val layout: LinearLayout = requireViewById(layoutId)
              layout.visibility = View.VISIBLE
              layout.startAnimation(slideIn)
            }
          }
          VALIDATION -> {
            fragmentType.layoutId.let { layoutId ->
              supportFragmentManager.beginTransaction().add(layoutId, P2pValidationFragment()).commit()
              val layout: LinearLayout = requireViewById(layoutId)
              layout.visibility = View.VISIBLE
              layout.startAnimation(slideIn)
            }
          }
        }
      }

      updateHeader(step)
    }
  }

  /**
   * Allows cancelling only on SELECT_ACCOUNT or AMOUNT, and only while the user has not returned
   * onto the summary. For example, AMOUNT with backFromSummary false gives true, and the same step
   * with backFromSummary true gives false.
   */
  fun isCancelAllowed(): Boolean {
    return !viewModel.backFromSummary && (currentStep == SELECT_ACCOUNT || currentStep == AMOUNT)
  }

  // Fades the given layout out to 75% opacity
  fun fadeOutLayout(layoutId: Int) {
    // requireViewById throws if no view has this id. The layout's visibility is left unchanged.
    val layout: LinearLayout = requireViewById(layoutId)
    layout.startAnimation(fadeOutTo75)
  }

  /**
   * Close is dispatched first. When a session exists, finish waits for closeSession in
   * lifecycleScope, so if the activity is destroyed first the coroutine is cancelled and finish is
   * skipped.
   */
  fun closeP2p() {
    viewModel.dispatch(P2pAction.Close)

    if (viewModel.hasSession) {
      lifecycleScope.launch {
        viewModel.closeSession()
        finish()
      }
    } else {
      finish()
    }
  }

  /**
   * Confirming closes the whole flow through closeP2p. Cancelling only dismisses the dialog,
   * leaving the step and backStack untouched.
   */
  fun showCancelConfirmation() {
    val builder = AlertDialog.Builder(this)
    builder.setMessage(R.string.p2p_cancel_confirmation_message)
    builder
      .setPositiveButton(R.string.generique_confirmer) { _, _ ->
        closeP2p()
      }
      .setNegativeButton(R.string.generique_annuler) { dialog, _ ->
        dialog.cancel()
      }
    val dialog = builder.create()
    dialog.show()
  }

  /**
   * Updates the title and arrow visibility according to the current fragment
   */
  fun updateHeader(fragmentTypeDisplayed: P2pStep) {
    val currentState = viewModel.state.value
    when (fragmentTypeDisplayed) {
        CONTACT, ADD_CONTACT_NAME ->
          appBarBinding.titleText.text = getString(fragmentTypeDisplayed.titleRes, currentState?.name)
        REASON -> {
          val contact = currentState?.contact
          var info = currentState?.details?.contactInfo?.text
          // Prefers the contact's own info text when it is not empty. For example, an empty
          // contact text with a details text present keeps the details text, and a null state
          // leaves info null.
          if (!contact?.contactInfo?.text.isNullOrEmpty()) {
            info = contact?.contactInfo?.text
          }
          appBarBinding.titleText.text = getString(
            fragmentTypeDisplayed.titleRes,
            currentState?.name,
            info
          )
        }
        else ->
          if (fragmentTypeDisplayed.titleRes > 0) {
            appBarBinding.titleText.text = getString(fragmentTypeDisplayed.titleRes)
          }
      }

    // AMOUNT shows the arrow whenever other steps lie below it. For example, a stack of
    // SELECT_ACCOUNT then AMOUNT has size 2, so the arrow is visible. Every other case uses the
    // step's own backVisibility.
    if (fragmentTypeDisplayed == AMOUNT && backStack.size != 1) {
      appBarBinding.backArrow.visibility = View.VISIBLE
    } else {
      appBarBinding.backArrow.visibility = fragmentTypeDisplayed.backVisibility
    }
  }

  /**
   * Takes a View only to fit the click-handler signature, and routes through the same back logic
   * as the hardware back button.
   */
  @Suppress("UNUSED_PARAMETER")
  fun onBackClicked(view: View) {
    onBackPressed()
  }
}
