/*
 * Routes Android messages to one of three behaviors, chosen by the constructor that built the
 * handler. Each constructor stores its argument in target and fixes mode, and handleMessage casts
 * target back to the type that mode implies. In mode 2, message 3 switches the camera torch on or
 * off according to arg1. In mode 3, message 3 launches a coroutine in target's context that passes
 * the bundled session string to sessionUpdate. Any other message in modes 2 and 3 falls through to
 * the base Handler.
 */
package app.view

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.preference.PreferenceFragmentCompat
import app.async.CoroutineLauncher
import app.camera.CameraHolder
import app.camera.TorchControl
import app.scanner.ScanController
import app.session.sessionUpdate
import app.util.TargetChecks
import cards.pay.paycardsrecognizer.sdk.ndk.i_2
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class MessageHandler : Handler {
    /**
     * Set once by the constructor, so it stays paired with the matching target type.
     */
    val mode: Int
    /**
     * Holds the constructor argument; handleMessage casts it without checking, so its runtime type
     * must match mode.
     */
    val target: Any

    constructor(preferenceFragmentCompat: PreferenceFragmentCompat, looper: Looper)
        : super(looper) {
        this.target = preferenceFragmentCompat
        this.mode = 1
    }

    @Suppress("DEPRECATION")
    constructor(backgroundDispatcher: CoroutineContext) : super(Looper.getMainLooper()) {
        this.target = backgroundDispatcher
        this.mode = 3
    }

    /**
     * Messages run on the supplied looper, so torch changes happen on that thread.
     */
    constructor(cameraLooper: Looper, cameraRecognizer: i_2) : super(cameraLooper) {
        this.target = cameraRecognizer
        this.mode = 2
    }

    @Suppress("DEPRECATION")
    override fun handleMessage(msg: Message) {
        when (mode) {
            0 -> {
                if (msg.what == 1) {
                    TargetChecks.verify(target)
                    throw NullPointerException()
                } else if (msg.what == 2) {
                    TargetChecks.verify(target)
                    throw NullPointerException()
                } else if (msg.what == 3) {
                    TargetChecks.verify(target)
                    throw NullPointerException()
                } else {
                    throw RuntimeException("Unknown message $msg")
                }
            }
            1 -> {
                if (msg.what == 1) {
                    val prefFragment = target as PreferenceFragmentCompat
                    prefFragment.j.javaClass
                }
            }
            2 -> {
                if (msg.what == 3) {
                    val cameraRecognizer = target as i_2
                    // Any nonzero arg1 means on: arg1 = 1 lights the torch and 0 turns it off.
                    val torchOn = msg.arg1 != 0
                    // Throws ClassCastException unless the recognizer is a ScanController whose
                    // holder is a CameraHolder; a null camera skips the torch call.
                    val camera = ((cameraRecognizer as ScanController).holder as CameraHolder).camera
                    camera?.let {
                        if (torchOn) {
                            TorchControl.setTorch(true, it)
                        } else {
                            TorchControl.setTorch(false, it)
                        }
                    }
                }

                super.handleMessage(msg)
            }
            else -> {
                /*
                 * Process events originating from the SessionLifecycleService.
                 */
                if (msg.what == 3) {
                    // A missing bundle or key falls back to the default rather than failing.
                    val sessionData =
                        msg.data?.getString("SessionUpdateExtra")
                            ?: ""

                    // A new scope is built from target for each message, so the update runs in
                    // that context instead of on the handler thread.
                    val scope = CoroutineScope(target as CoroutineContext)
                    CoroutineLauncher.launch(scope) {
                        sessionUpdate(sessionData)
                    }
                } else {
                    Log.w("SessionLifecycleClient", "Received unexpected event from the SessionLifecycleService: $msg")
                    super.handleMessage(msg)
                }
            }
        }
    }
}
