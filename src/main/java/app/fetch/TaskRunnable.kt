/*
 * Runs one of many unrelated small jobs selected by actionCode, casting param to the type that
 * code expects. Most branches make a single call. The larger ones do four things: emit lifecycle
 * pause and stop events, reset table-observation state under nested locks, write a string deque to
 * SharedPreferences, and run a schedule pass. In that pass, each schedule's conditions are checked
 * on the engine's handler while this thread waits, and the outcome is stored. Codes without their
 * own branch fall to else, which shows the soft keyboard for a View.
 */
package app.fetch

import V.K_2
import X4.y_2
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import androidx.fragment.app.F_2
import androidx.fragment.app.j0_2
import androidx.lifecycle.i0_2
import androidx.lifecycle.z_2
import androidx.work.CoroutineWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.fetch.l_2
import app.fetch.m_2
import app.fetch.u_2
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.firebase.messaging.D_2
import com.urbanairship.UALog
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CountDownLatch
import y0.f0_2

/**
 * Each instance always runs the same branch on the same param, because both fields are read-only.
 */
class TaskRunnable(val actionCode: Int, val param: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (this.actionCode) {
            0 -> {
                (this.param as ComponentActivity).invalidateOptionsMenu()
            }
            1 -> {
                val holder = this.param as l_2
                val pending = holder.j
                // j runs once and is then cleared; if run() throws, j stays set.
                if (pending != null) {
                    pending.run()
                    holder.j = null
                }
            }
            2 -> {
                m_2.b(this.param as m_2)
            }
            5 -> {
                j0_2.a(4, this.param as ArrayList<View>)
            }
            6 -> {
                F_2.g(this.param as F_2)
            }
            7 -> {
                val lifecycleOwner = this.param as i0_2
                // ON_PAUSE is sent when counter j is 0, which records k. ON_STOP follows only when
                // counter i is also 0 and a pause was recorded, and then l is set.
                if (lifecycleOwner.j == 0) {
                    lifecycleOwner.k = true
                    lifecycleOwner.n.e(z_2.ON_PAUSE)
                }
                if (lifecycleOwner.i == 0 && lifecycleOwner.k) {
                    lifecycleOwner.n.e(z_2.ON_STOP)
                    lifecycleOwner.l = true
                }
            }
            8 -> {
                val tracker = this.param as androidx.room.w_2
                // Under lock m, g is cleared. Every flag in array b is reset to false and d is set
                // while the observed-tables object is also locked, so its readers see both changes
                // together.
                synchronized(tracker.m) {
                    tracker.g = false
                    val observedTables = tracker.i
                    synchronized(observedTables) {
                        Arrays.fill(observedTables.b, false)
                        observedTables.d = true
                    }
                    // close() runs only when h is non-null.
                    tracker.h?.close()
                }
            }
            9 -> {
                CoroutineWorker.a(this.param as CoroutineWorker)
            }
            10 -> {
                ConstraintTrackingWorker.a(this.param as ConstraintTrackingWorker)
            }
            11 -> {
                val lifecycle = this.param as W1.l_2
                // A Y.b_2 built with code 6 and this lifecycle is passed to C on d.
                val task = Y.b_2(6, lifecycle)
                (lifecycle.d as X1.k_2).C(task)
            }
            13 -> {
                val settleRunnable = this.param as L2.d_2
                settleRunnable.c = false
                val behavior = settleRunnable.e as SideSheetBehavior
                val dragHelper = behavior.i
                // Settling continues through a(b) while the drag helper's i() is true. Otherwise
                // s(b) is applied, but only when the behavior's state h is 2.
                if (dragHelper != null && dragHelper.i()) {
                    settleRunnable.a(settleRunnable.b)
                } else if (behavior.h == 2) {
                    behavior.s(settleRunnable.b)
                }
            }
            14 -> {
                (this.param as d3.e_2).t(true)
            }
            15 -> {
                val dropdown = this.param as d3.k_2
                // The popup state is read once and used both for t() and for m, so the two agree.
                val popupShowing = dropdown.h.isPopupShowing
                dropdown.t(popupShowing)
                dropdown.m = popupShowing
            }
            16 -> {
                (this.param as W3.c_2).a(false)
            }
            17 -> {
                val queue = this.param as u_2
                // The deque itself is the lock, so it cannot change mid-iteration. Each item is
                // followed by separator d; for example, items x and y with separator ";" give
                // "x;y;". commit() writes synchronously inside the lock.
                synchronized(queue.e as ArrayDeque<*>) {
                    val editor = (queue.b as SharedPreferences).edit()
                    val key = queue.c_3 as String
                    val builder = StringBuilder()
                    for (item in queue.e as ArrayDeque<String>) {
                        builder.append(item)
                        builder.append(queue.d as String)
                    }
                    editor.putString(key, builder.toString()).commit()
                }
            }
            18 -> {
                val intentTask = this.param as D_2
                Log.w("FirebaseMessaging",
                    "Service took too long to process intent: " + intentTask.a.action + " finishing.")
                intentTask.b.d(null)
            }
            19 -> {
                val viewHolder: f0_2 = this.param as U4.l_2
                K_2.c(viewHolder.a_4)
            }
            20 -> {
                val engine = this.param as y_2
                // P is asked only for state 1. When two or more schedules come back, they are
                // sorted by comparator c.
                val states = intArrayOf(1)
                val dataManager = engine.t
                val schedules = dataManager.P(states) as MutableList<d5.f_2>
                if (!schedules.isEmpty()) {
                    if (schedules.size > 1) {
                        Collections.sort(schedules, engine.c)
                    }
                    for (entry in schedules) {
                        val schedule = entry.a
                        val state = schedule.o
                        // A schedule whose state o is not 1 is logged and skipped.
                        if (state != 1) {
                            UALog.e("Unable to execute schedule when state is %s scheduleID: %s",
                                state, schedule.b)
                            continue
                        }
                        // When y_2.i(entry) is true, the entry goes to engine.h and no condition
                        // check is posted.
                        if (y_2.i(entry)) {
                            engine.h(entry)
                            continue
                        }
                        // conditions are checked on the engine's handler thread
                        val latch = CountDownLatch(1)
                        val conditionCheck = X4.n_2(engine, entry, latch)
                        engine.j.post(conditionCheck)
                        try {
                            // This thread blocks until the posted check counts down the latch. An
                            // interrupt is logged and the flag restored, and the loop then reads
                            // whatever result fields are set.
                            latch.await()
                        } catch (e: InterruptedException) {
                            UALog.e(e, "Failed to execute schedule. ")
                            Thread.currentThread().interrupt()
                        }
                        // A non-null j marks a failed check: the schedule is deleted through n and
                        // the entry is passed to engine.j.
                        if (conditionCheck.j != null) {
                            UALog.e("Failed to check conditions. Deleting schedule: %s", schedule.b)
                            dataManager.n(schedule)
                            engine.j(Collections.singleton(entry))
                            continue
                        }
                        // A null result counts as 0, so the schedule is left unchanged.
                        val result = conditionCheck.i ?: 0
                        val triggers = entry.b
                        // -1 sets state 6, saves it and passes the schedule reloaded by id to
                        // engine.n. 1 sets state 2 and 2 sets state 0, each saved through u0 with
                        // the triggers. Any other result does nothing.
                        when (result) {
                            -1 -> {
                                UALog.v("Schedule invalidated: %s", schedule.b)
                                y_2.r(entry, 6)
                                dataManager.u0(schedule, triggers)
                                engine.n(Collections.singletonList(dataManager.J(schedule.b)))
                            }
                            0 -> {
                                UALog.v("Schedule not ready for execution: %s", schedule.b)
                            }
                            1 -> {
                                UALog.v("Schedule executing: %s", schedule.b)
                                y_2.r(entry, 2)
                                dataManager.u0(schedule, triggers)
                            }
                            2 -> {
                                UALog.v("Schedule execution skipped: %s", schedule.b)
                                y_2.r(entry, 0)
                                dataManager.u0(schedule, triggers)
                            }
                        }
                    }
                }
            }
            21 -> {
                (this.param as X4.c_2).a(4)
            }
            22 -> {
                val adapterWrapper = this.param as o5.b_2
                try {
                    // Exceptions from f.b() are only logged, so they do not propagate out of
                    // run().
                    adapterWrapper.f.b()
                } catch (e: Exception) {
                    UALog.e(e, "AdapterWrapper - Exception during onDisplayFinished().")
                }
            }
            23 -> {
                val manager = this.param as z5.c_2
                try {
                    manager.c()
                } catch (e: z5.j_2) {
                    // On z5.j_2, removeCallbacks is called for f on a new main-looper handler, and
                    // f is then posted to run 1000 ms later.
                    val handler = Handler(Looper.getMainLooper())
                    val retry = manager.f
                    handler.removeCallbacks(retry)
                    handler.postDelayed(retry, 1000L)
                }
            }
            24 -> {
                (this.param as U.a_2<E5.b_2>).accept(E5.b_2(E5.c_2.GRANTED, false))
            }
            25 -> {
                (this.param as g5.m_2).h(2)
            }
            else -> {
                // Reached by any code without its own branch, such as 3, 4 or 12. "input_method"
                // is the input method service name, and flag 1 is SHOW_IMPLICIT.
                val view = this.param as View
                val systemService = view.context.getSystemService("input_method")
                (systemService as InputMethodManager).showSoftInput(view, 1)
            }
        }
    }
}
