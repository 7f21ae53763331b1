/*
 * Shows a migration screen that follows a flow of MigrationStep values from the view model and can
 * be left by the later link, back or a downward swipe. onCreate binds the layout's views one by
 * one and sets the content. It then collects the view model's uiState, with STARTED as the minimum
 * lifecycle state, and hands each distinct step to render. render enables the action button except
 * while loading and shows a dialog on error. On success it switches to the second child and calls
 * proceed, which stores the migration flag, opens the connection screen and finishes. The click
 * listeners are attached last, once the binding exists.
 */
package fr.fensavo.macarte.presentation.vts

import app.di.LayoutIds
import app.di.ViewIds

import app.vts.MigrationStep
import app.vts.ProfileSettingsViewModel
import app.vts.VtsClickListener

import app.guard.BaseViewModel

import androidx.lifecycle.Lifecycle

import app.nfc.support.lifecycleCollectCoroutine
import app.codec.PersistentStorage2

import viewbinding.ActivityVtsBinding
import viewbinding.EndEnrollmentBinding

import app.pmp.events.ComponentViewModelLambda

import app.async.CoroutineLauncher

import androidx.viewbinding.ViewBindings
import androidx.lifecycle.lifecycleScope
import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.connection.ConnectionActivity

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.appcompat.widget.AppCompatTextView

import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.CrunchySimpleHeaderLayout

class VtsActivity : BaseActivity() {
    @JvmField
    val viewModel = lazy(LazyThreadSafetyMode.NONE, ComponentViewModelLambda(this, 19))
    /**
     * Assigned only in onCreate, once every required view is found. render reads it, but is only
     * reached from the collector launched after the assignment.
     */
    lateinit var binding: ActivityVtsBinding
    @JvmField
    val swipeToCloseEnabled = true

    public override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Each touch goes through BaseViewModel.verifyEvent before the normal dispatch.
        BaseViewModel.verifyEvent(event)
        return super.dispatchTouchEvent(event)
    }

    public override fun onTouchEvent(event: MotionEvent): Boolean {
        if (swipeToCloseEnabled) {
            // A downward swipe of more than 150 px closes the screen
            val action = event.action
            val swipedDown: Boolean
            if (action != MotionEvent.ACTION_DOWN) {
                // The start y is kept in the shared CoroutineLauncher.touchStartY. For example, a
                // down at y=200 and an up at y=400 differ by 200 > 150, which closes the screen.
                // An up at y=300 differs by only 100, and move events never close it.
                swipedDown = action == MotionEvent.ACTION_UP && event.y - CoroutineLauncher.touchStartY > 150.0f
            } else {
                CoroutineLauncher.touchStartY = event.y
                swipedDown = false
            }
            if (swipedDown) {
                navigateBack()
            }
        }
        // super runs even after navigateBack, so the event is still passed on.
        return super.onTouchEvent(event)
    }

    fun onClose(view: View) {
        navigateBack()
    }

    /** Back, the later link and a swipe down close the screen. */
    fun navigateBack() {
        finish()
    }

    fun handleBackPressed() {
        navigateBack()
    }

    /** The migration is done: the start goes on to the connection. */
    fun proceed() {
        // The flag is saved before the connection screen starts and this one finishes.
        PersistentStorage2.save(true, "vts_migration_done")
        startActivity(Intent(this, ConnectionActivity::class.java))
        finish()
    }

    /** Shows the migration's step: the question (its button off while it runs), its error, or its end. */
    private fun render(step: MigrationStep) {
        // Only Loading disables the button; Error, Success and any other step enable it again.
        binding.buttonAction.isEnabled = step != MigrationStep.Loading
        when (step) {
            // The switcher keeps its current child; only the dialog shows.
            MigrationStep.Error -> showDialog(getString(R.string.vts_titreErreurInscription), getString(R.string.vts_descErreurInscription))
            MigrationStep.Success -> {
                // Shows the switcher's second child, then proceed finishes the activity.
                binding.switcher.displayedChild = 1
                proceed()
            }
            else -> binding.switcher.displayedChild = 0
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binds the views of activity_vts, failing on the first missing one
        val view = layoutInflater.inflate(LayoutIds.activity_vts, null, false)
        // viewId always holds the last ID looked up, so the exception at the end names the first
        // view that was missing. For example, a missing laterLink stops the chain with viewId =
        // laterLink.
        var viewId = ViewIds.buttonAction
        val button = ViewBindings.findChildViewById<View>(view, viewId) as Button?
        if (button != null) {
            viewId = ViewIds.endEnrollmentLayout
            val endEnrollmentView = ViewBindings.findChildViewById<View>(view, viewId)
            if (endEnrollmentView != null) {
                val endEnrollment = EndEnrollmentBinding.bind(endEnrollmentView)
                viewId = ViewIds.laterLink
                val laterLink = ViewBindings.findChildViewById<View>(view, viewId) as AppCompatTextView?
                if (laterLink != null) {
                    viewId = ViewIds.logo
                    // The logo and the subtitle are only checked for presence and are not kept in
                    // the binding.
                    if ((ViewBindings.findChildViewById<View>(view, viewId) as ImageView?) != null) {
                        // The inflated root itself is the ViewSwitcher and is passed twice to
                        // ActivityVtsBinding.
                        val switcher = view as ViewSwitcher
                        viewId = ViewIds.simpleHeader
                        val header = ViewBindings.findChildViewById<View>(view, viewId) as CrunchySimpleHeaderLayout?
                        if (header != null) {
                            viewId = ViewIds.vtsMigrationSubtitle
                            if ((ViewBindings.findChildViewById<View>(view, viewId) as TextView?) != null) {
                                viewId = ViewIds.vtsMigrationTitle
                                val title = ViewBindings.findChildViewById<View>(view, viewId) as TextView?
                                if (title != null) {
                                    binding = ActivityVtsBinding(switcher, button, endEnrollment, laterLink, switcher, header, title)
                                    setContentView(binding.rootView)

                                    // The header's close buttons hand the screen back unchanged: it closes by its
                                    // link, back or a swipe down.
                                    setupHeader(binding.simpleHeader) { it }

                                    isActive = false

                                    val uiState = (viewModel.value as ProfileSettingsViewModel).uiState
                                    // distinctUntilChanged drops consecutive equal steps. A
                                    // repeated Error does not open a second dialog, and a repeated
                                    // Success does not call proceed again.
                                    val stateFlow = uiState.map { it.uiState }.distinctUntilChanged()
                                    val collector = FlowCollector<MigrationStep> { render(it) }
                                    val minState = Lifecycle.State.STARTED
                                    CoroutineLauncher.launch(
                                        lifecycleScope,
                                        null,
                                        0,
                                        { lifecycleCollectCoroutine(stateFlow, this@VtsActivity, minState, collector) },
                                        3
                                    )

                                    binding.buttonAction.setOnClickListener(VtsClickListener(this, 0))

                                    binding.laterLink.setOnClickListener(VtsClickListener(this, 1))
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; viewId is then that lookup's ID.
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
