/*
 * Runs one of many unrelated deferred actions, picked by the integer actionCode given at
 * construction and applied to param, which each branch casts to the type it expects. run takes no
 * arguments, so these two constructor values are its only input, and the branches share no state.
 * Longer branches delegate to private helpers: Room invalidation refresh for 12, result listener
 * delivery for 14, wake lock timeout release for 18 and a pending callback for 19. The Room path
 * calls collectInvalidatedTableIds from inside its own read.
 */
package app.fetch

import V.G_2
import W0.y_2
import app.payment3.C_2
import android.content.Context
import android.database.sqlite.SQLiteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.Toolbar
import androidx.biometric.FingerprintDialogFragment
import androidx.preference.EditTextPreferenceDialogFragmentCompat
import androidx.preference.PreferenceFragmentCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.urbanairship.UALog
import java.io.IOException
import app.core2.u0_2
import app.biometric.O_2

/**
 * actionCode selects the branch in run. Codes 0 to 28 other than 10 have their own branch, and
 * every other value, 10 included, reaches the final else branch. param must be the type that
 * branch casts it to, or run throws ClassCastException.
 */
class MultiTaskRunnable(val actionCode: Int, val param: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (this.actionCode) {
            0 -> {
                // Only an IllegalStateException whose message is exactly the onSaveInstanceState
                // text is swallowed. Any other message is rethrown, and so is a null one, which
                // TextUtils.equals treats as unequal.
                try {
                    ComponentActivity.x(this.param as ComponentActivity)
                } catch (e: IllegalStateException) {
                    val message = e.message
                    if (!TextUtils.equals(message, "Can not perform this action after onSaveInstanceState")) {
                        throw e
                    } else {
                        return
                    }
                }
            }
            1 -> {
                val drawable = this.param as i.b_2
                drawable.a(true)
                drawable.invalidateSelf()
            }
            2 -> {
                val view = this.param as u0_2
                view.t = null
                view.drawableStateChanged()
            }
            3 -> {
                val menuView = (this.param as Toolbar).i
                if (menuView != null) {
                    val presenter = menuView.B
                    if (presenter != null) {
                        presenter.n()
                    }
                }
            }
            4 -> {
                val fragment = this.param as FingerprintDialogFragment
                val context = fragment.context
                if (context == null) {
                    Log.w("FingerprintFragment", "Not resetting the dialog. Context is null.")
                } else {
                    fragment.A.h(1)
                    fragment.A.g(context.getString(O_2.fingerprint_dialog_touch_sensor))
                }
            }
            5 -> {
                val helper = this.param as Z.g_2
                if (helper.w) {
                    // u marks the first pass: the start time e and the last-frame time f are both
                    // set to now, g is set to -1 and h to 0.5.
                    if (helper.u) {
                        helper.u = false
                        val scroller = helper.i
                        val now = AnimationUtils.currentAnimationTimeMillis()
                        scroller.e = now
                        scroller.g = -1L
                        scroller.f = now
                        scroller.h = 0.5F
                    }
                    val scroller = helper.i
                    // Scrolling stops and w is cleared when g is positive and now is past g plus
                    // i, or when helper.f() returns false; only the other branch goes on to
                    // compute a delta and call G_2.m.
                    if (scroller.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i || !helper.f()) {
                        helper.w = false
                    } else {
                        if (helper.v) {
                            helper.v = false
                            val uptimeMillis = SystemClock.uptimeMillis()
                            // cancel the touch the target would otherwise still be handling
                            val event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0F, 0.0F, 0)
                            helper.k.onTouchEvent(event)
                            event.recycle()
                        }
                        if (scroller.f == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentTime = AnimationUtils.currentAnimationTimeMillis()
                        val value = scroller.a(currentTime)
                        // f keeps the time of the previous pass, so elapsed is the time since the
                        // last pass, and f is moved forward for the next one.
                        val elapsed = currentTime - scroller.f
                        scroller.f = currentTime
                        // The factor 4v - 4v² is 0 at v = 0 and at v = 1, and peaks at 1 when v =
                        // 0.5. With elapsed 16 ms, v 0.5 and d 2, delta is 16 × 1 × 2 = 32.
                        val delta = (elapsed * (value * 4.0F + -4.0F * value * value) * scroller.d).toInt()
                        Z.h_2.b(helper.y, delta)
                        val target = helper.k
                        G_2.m(target, this)
                    }
                }
            }
            6 -> {
                (this.param as c0.e_2).s(0)
            }
            7 -> {
                C_2.s(this.param)
                SystemClock.uptimeMillis()
                throw NullPointerException()
            }
            8 -> {
                (this.param as EditTextPreferenceDialogFragmentCompat).D()
            }
            9 -> {
                val listContainer = (this.param as PreferenceFragmentCompat).k
                listContainer.focusableViewAvailable(listContainer)
            }
            11 -> {
                (this.param as v0.l_2).i()
                throw NullPointerException()
            }
            12 -> {
                refreshInvalidationTables()
            }
            13 -> {
                val pager = this.param as ViewPager
                pager.setScrollState(0)
                pager.p()
            }
            14 -> {
                notifyResultListeners()
            }
            15 -> {
                val manager = this.param as com.bumptech.glide.n_2
                manager.k.p(manager)
            }
            16 -> {
                val cleaner = this.param as o1.c_2
                // drains the reference queue until interrupted; an interrupt restores the flag and ends the loop
                while (true) {
                    try {
                        while (true) {
                            // Only InterruptedException is caught, so an exception of any other
                            // type thrown by remove or b leaves run by propagating.
                            cleaner.b(cleaner.c.remove() as o1.b_2)
                        }
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            17 -> {
                val timeout = IOException("TIMEOUT")
                if ((this.param as D2.j_2).c(timeout)) {
                    Log.w("Rpc", "No response")
                }
            }
            18 -> {
                releaseWakeLockTimeout()
            }
            19 -> {
                runPendingCallback()
            }
            20 -> {
                val settleRunnable = this.param as L2.d_2
                settleRunnable.c = false
                val dragHelper = (settleRunnable.e as BottomSheetBehavior).M
                // While the drag helper exists and i() returns true, a is called again with the
                // same b. Otherwise D(b) runs, and only when behavior.L equals 2.
                if (dragHelper != null && dragHelper.i()) {
                    settleRunnable.a(settleRunnable.b)
                } else {
                    val behavior = settleRunnable.e as BottomSheetBehavior
                    if (behavior.L == 2) {
                        behavior.D(settleRunnable.b)
                    }
                }
            }
            21 -> {
                val view = this.param as View
                (view.context.getSystemService("input_method") as InputMethodManager).showSoftInput(view, 1)
            }
            22 -> {
                val context = this.param as Context
                try {
                    // The instance is created once under the class lock, using the context of the
                    // first caller; once j is set, later contexts are not used.
                    val receiver: com.google.android.play.core.splitinstall.internal.a_2 =
                        synchronized(h3.j_2::class.java) {
                            if (h3.j_2.j == null) {
                                h3.j_2.j = h3.j_2(context)
                            }
                            h3.j_2.j
                        }
                    // f is set and a() is called under the receiver's own lock. A
                    // SecurityException from either step is logged and not rethrown.
                    synchronized(receiver) {
                        receiver.f = true
                        receiver.a()
                    }
                } catch (e: SecurityException) {
                    Log.e("SplitCompat", "Failed to set broadcast receiver to always on.")
                }
            }
            23 -> {
                // Any Exception from cleanup is logged and swallowed.
                try {
                    (this.param as g3.a_2).a.b()
                } catch (e: Exception) {
                    Log.e("SplitCompat", "Failed to cleanup splitcompat storage", e)
                }
            }
            // The ThreadLocal is set on whichever thread runs this, so only code on that thread
            // sees TRUE.
            24 -> {
                ((this.param as com.google.firebase.messaging.t_2).l as ThreadLocal<Any?>).set(java.lang.Boolean.TRUE)
            }
            25 -> {
                UALog.i("Deleting all analytic events.")
                val eventManager = (this.param as F4.c_2).f
                synchronized(eventManager.h) {
                    (eventManager.e as G4.d_2).o()
                }
            }
            26 -> {
                val task = this.param as S4.h_2
                if (task.a) {
                    task.d()
                    task.b()
                }
            }
            27 -> {
                val task = this.param as V4.g_2
                task.e = false
                task.g.b(task.d)
            }
            28 -> {
                val batcher = this.param as H3.b_2
                // The list is copied and cleared under lock c, so items queued while the copy is
                // being processed wait for a later run.
                val pending = synchronized(batcher.c) {
                    val queued = ArrayList<Any?>(batcher.b as List<*>)
                    (batcher.b as MutableList<*>).clear()
                    queued
                }
                for (item in pending) {
                    // A SQLiteException is logged for that item and the loop goes on. The failed
                    // item is not requeued, because b was already cleared.
                    try {
                        (batcher.d as c5.d_2).g(item as c5.e_2)
                    } catch (e: SQLiteException) {
                        UALog.v(e)
                    }
                }
            }
            else -> {
                val display = this.param as o5.e_2
                if (display.b == null) {
                    display.c = false
                    val listener = display.a
                    if (listener != null) {
                        (listener.j as o5.q_2).l.a.d()
                    }
                }
            }
        }
    }

    /**
     * Takes the lock returned by getCloseLock for the whole check. Every early return and every
     * caught exception still releases it in the finally block.
     */
    private fun refreshInvalidationTables() {
        val tracker = this.param as androidx.room.w_2
        val lock = tracker.a.`getCloseLock$room_runtime_release`()
        lock.lock()
        var invalidatedTableIds: Set<Int>
        try {
            if (!tracker.c()) {
                return
            }
            // compareAndSet turns the pending flag f from true to false, so a refresh runs only if
            // one is pending, and two concurrent runs cannot both get past this point.
            if (!tracker.f.compareAndSet(true, false)) {
                return
            }
            if (tracker.a.inTransaction()) {
                return
            }
            val db = tracker.a.openHelper.j0()
            db.f0()
            // n0 runs even when collection throws; d0 is reached only after collection succeeds.
            try {
                invalidatedTableIds = collectInvalidatedTableIds()
                db.d0()
            } finally {
                db.n0()
            }
        } catch (e: IllegalStateException) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
            invalidatedTableIds = emptySet()
        } catch (e: SQLiteException) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
            invalidatedTableIds = emptySet()
        } finally {
            lock.unlock()
        }
        // Observers are called after the lock is released, each one under tracker.k and each with
        // the same set of ids.
        if (invalidatedTableIds.isNotEmpty()) {
            synchronized(tracker.k) {
                val iterator = tracker.k.iterator()
                while (iterator.hasNext()) {
                    ((iterator.next() as Map.Entry<*, *>).value as androidx.room.u_2).a(invalidatedTableIds)
                }
            }
        }
    }

    /**
     * Reads the first column of every row flagged invalidated = 1. buildSet drops duplicate ids,
     * and use closes the cursor even on error.
     */
    fun collectInvalidatedTableIds(): Set<Int> {
        val tracker = this.param as androidx.room.w_2
        val tableIds = buildSet {
            tracker.a.query(E0.a_2("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"), null).use { cursor ->
                while (cursor.moveToNext()) {
                    add(cursor.getInt(0))
                }
            }
        }
        // Only a non-empty result calls V on tracker.h. A null h makes checkNotNull throw
        // IllegalStateException, which refreshInvalidationTables catches.
        if (tableIds.isNotEmpty()) {
            checkNotNull(tracker.h)
            requireNotNull(tracker.h).V()
        }
        return tableIds
    }

    /**
     * Works under lock a_4. When b() is true, the wake lock is logged as force-released and d() is
     * called; if b() still returns true afterwards, c is set to 1 and e() runs.
     */
    private fun releaseWakeLockTimeout() {
        val wakeLock = this.param as C2.a_2
        synchronized(wakeLock.a_4) {
            if (wakeLock.b()) {
                Log.e("WakeLock", "${wakeLock.j} ** IS FORCE-RELEASED ON TIMEOUT **")
                wakeLock.d()
                if (wakeLock.b()) {
                    wakeLock.c = 1
                    wakeLock.e()
                }
            }
        }
    }

    private fun runPendingCallback() {
        val task = this.param as D2.n_2
        synchronized(task.k) {
            val callback = task.l as D2.c_2?
            if (callback != null) {
                callback.e()
            }
        }
    }

    /**
     * A missing result d returns early. Otherwise, a non-null value a goes to every listener in a,
     * and a null value sends the error b to every listener in b.
     */
    private fun notifyResultListeners() {
        val task = this.param as y_2
        if (task.d == null) {
            return
        }
        val result = task.d
        val value = result.a
        if (value != null) {
            synchronized(task) {
                // Listeners are copied before iterating, so a listener that changes the list while
                // being called does not break the loop.
                for (listener in ArrayList<Any?>(task.a)) {
                    (listener as W0.v_2).d(value)
                }
            }
        } else {
            val error = result.b
            synchronized(task) {
                val listeners = ArrayList<Any?>(task.b)
                // With no failure listener, the error is only logged through i1.b_2.c.
                if (listeners.isEmpty()) {
                    i1.b_2.c("Lottie encountered an error but no failure listener was added:", error)
                } else {
                    for (listener in listeners) {
                        (listener as W0.v_2).d(error)
                    }
                }
            }
        }
    }
}
