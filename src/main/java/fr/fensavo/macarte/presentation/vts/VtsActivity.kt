package fr.fensavo.macarte.presentation.vts

import flowops.FlowOps

import app.di.LayoutIds
import app.di.ViewIds

import app.vts.ProfileSettingsViewModel
import app.vts.VtsClickListener

import app.guard.BaseViewModel

import androidx.lifecycle.Lifecycle

import app.nfc.support.LifecycleCollectCoroutine

import viewbinding.ActivityVtsBinding
import viewbinding.EndEnrollmentBinding

import app.pmp.events.ComponentViewModelLambda
import app.pmp.events.IdentityFunction

import scopes.LifecycleScopes

import streams.ActivityCollector

import transforms.FlowTransform

import app.async.CoroutineLauncher

import com.bumptech.glide.d_2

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
    /**
     * The view model is created on first access with no locking, so it must only be read from the
     * main thread.
     */
    @JvmField
    val viewModel = lazy(LazyThreadSafetyMode.NONE, ComponentViewModelLambda(this, 19))
    lateinit var binding: ActivityVtsBinding
    @JvmField
    val swipeToCloseEnabled = true

    /**
     * Every touch event goes through BaseViewModel.verifyEvent before normal dispatch.
     */
    public override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        BaseViewModel.verifyEvent(event)
        return super.dispatchTouchEvent(event)
    }

    public override fun onTouchEvent(event: MotionEvent): Boolean {
        if (swipeToCloseEnabled) {
            // A downward swipe of more than 150 px closes the screen
            val action = event.action
            val swipedDown: Boolean
            // The start Y is kept in a shared static and set only on ACTION_DOWN. Only ACTION_UP
            // is compared against it, so move events never close the screen. For example, down at
            // y=200 and up at y=360 gives 160 > 150, which closes.
            if (action != MotionEvent.ACTION_DOWN) {
                swipedDown = action == MotionEvent.ACTION_UP && event.y - CoroutineLauncher.touchStartY > 150.0f
            } else {
                CoroutineLauncher.touchStartY = event.y
                swipedDown = false
            }
            if (swipedDown) {
                navigateBack()
            }
        }
        return super.onTouchEvent(event)
    }

    fun onClose(view: View) {
        navigateBack()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binds the views of activity_vts, failing on the first missing one
        val view = layoutInflater.inflate(LayoutIds.activity_vts, null, false)
        // viewId is updated before each lookup, so the exception below names the view that was
        // missing.
        var viewId = ViewIds.buttonAction
        val button = d_2.l(view, viewId) as Button?
        if (button != null) {
            viewId = ViewIds.endEnrollmentLayout
            val endEnrollmentView = d_2.l(view, viewId)
            if (endEnrollmentView != null) {
                val endEnrollment = EndEnrollmentBinding.bind(endEnrollmentView)
                viewId = ViewIds.laterLink
                val laterLink = d_2.l(view, viewId) as AppCompatTextView?
                if (laterLink != null) {
                    viewId = ViewIds.logo
                    // The logo and subtitle are only checked for presence; they are not passed to
                    // the binding.
                    if ((d_2.l(view, viewId) as ImageView?) != null) {
                        // The root view is cast to ViewSwitcher and passed twice, as root and as
                        // switcher.
                        val switcher = view as ViewSwitcher
                        viewId = ViewIds.simpleHeader
                        val header = d_2.l(view, viewId) as CrunchySimpleHeaderLayout?
                        if (header != null) {
                            viewId = ViewIds.vtsMigrationSubtitle
                            if ((d_2.l(view, viewId) as TextView?) != null) {
                                viewId = ViewIds.vtsMigrationTitle
                                val title = d_2.l(view, viewId) as TextView?
                                if (title != null) {
                                    binding = ActivityVtsBinding(switcher, button, endEnrollment, laterLink, switcher, header, title)
                                    setContentView(binding.rootView)

                                    setupHeader(binding.simpleHeader, IdentityFunction.instance)

                                    isActive = false

                                    val uiState = (viewModel.value as ProfileSettingsViewModel).uiState
                                    val stateFlow = FlowOps.adapt(FlowTransform(uiState, 28))
                                    val collector = ActivityCollector(1, this)
                                    val minState = Lifecycle.State.STARTED
                                    // uiState is collected in the lifecycle scope, only while the
                                    // activity is at least STARTED.
                                    CoroutineLauncher.launch(
                                        LifecycleScopes.scopeOf(this),
                                        null,
                                        0,
                                        LifecycleCollectCoroutine(stateFlow, this, minState, collector, null),
                                        3
                                    )

                                    // Tags 0 and 1 tell VtsClickListener which control was tapped:
                                    // the action button or the later link.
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
        // This line is reached only when a lookup returned null.
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
