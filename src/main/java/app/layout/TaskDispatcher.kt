/*
 * Routes each value collected from a flow to one of several handlers chosen by a fixed kind code,
 * so one collector class serves window layout, preferences, form reporting, channel creation, push
 * flags, transaction history and broadcast status flows. The constructor's owner and state carry
 * whatever the chosen branch needs, such as the downstream collector, a view model or controller,
 * a context or a cached value. Each branch casts them to its expected types when a value arrives.
 * Some kinds forward a value to another collector, while others only update views, report events
 * or change shared state.
 */
package app.layout

import android.util.Log
import app.card.action.PushFlags
import app.core.PreferenceStore
import app.core2.ButtonsController
import app.core2.ButtonsViewModel
import app.core2.CheckSyncStatusContinuation
import app.core2.DisplayUpdate
import app.forms.FormDisplay
import app.forms.FormInputs
import app.forms.FormState
import app.forms.Ids
import app.forms.LayoutData
import app.forms.input.FormInputKind
import app.home.history.TransactionHistoryAdapter
import app.home.history.TransactionRecordWrapper
import app.payment.TransactionRecord
import app.payment2.BroadcastStatus
import app.payment2.PaymentMode2
import app.payment2.ProfileKeys
import app.payment3.MiscHelpers
import app.reporting.FormDisplayEvent
import app.support.TypeChecks
import app.time.DateValue
import app.util.ReportingRules
import app.vts.VtsViewModel
import app.binding.StickyStateBinding
import fr.fensavo.macarte.presentation.home.OperationsFragment
import worker.AutoInitController
import experiment.AirshipConfig
import experiment.ChannelTag
import experiment.ManagerListener
import android.content.Context
import android.content.Intent
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.C0_2
import androidx.recyclerview.widget.RecyclerView
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import com.airbnb.lottie.LottieAnimationView
import com.urbanairship.UALog
import com.urbanairship.UAirship
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CopyOnWriteArrayList

/**
 * kind selects the branch in emit and never changes, and the meaning of owner and state depends on
 * that branch.
 */
class TaskDispatcher(
    val kind: Int,
    val owner: Any,
    val state: Any
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Read on every emission but used only by the two form-input reporting branches.
        val formInput = FormInputKind.FORM_INPUT

        when (kind) {
            0 -> {
                // Pass on the first folding feature of the layout, if there is one
                val info = value as WindowLayoutInfo

                // Only the first FoldingFeature is forwarded, and a layout without one emits
                // nothing downstream.
                val feature = info.displayFeatures
                    .firstOrNull { candidate -> candidate is FoldingFeature }

                if (feature != null) {
                    val out = owner as FlowCollector<Any>
                    out.emit(feature)
                }
            }
            1 -> {
                // Map the stored value to a payment mode
                val storage = value as PreferenceStore

                // If the store returns null here, the cast to a non-null String throws instead of
                // producing a payment mode.
                val key = storage.get(ProfileKeys.KEY) as String
                val next = PaymentMode2(key)

                val out = owner as FlowCollector<Any?>
                out.emit(next)
            }
            2 -> {
                val p = value as Ids
                val m = state as CheckSyncStatusContinuation
                // The view state's value is read at the moment the id arrives, so the pair does
                // not follow later updates to that flow.
                val scope = m.viewState
                val r = scope.flow.value
                val combined = Pair(p, r)
                val target = owner as FlowCollector<in Pair<Ids, Any?>>
                target.emit(combined)
            }
            3 -> {
                val form = value as FormState

                // A form already marked as reported is ignored.
                if (form.displayReported) {
                    // no-op
                } else {
                    val isEmpty = form.displayedInputs.isEmpty()

                    // With no displayed inputs nothing is reported and the scope is not cancelled,
                    // so a later emission that has inputs can still report.
                    if (isEmpty) {
                        UALog.v("Skipped form display reporting! No inputs are currently displayed.")
                    } else {
                        val data = form.buildFormInfo()
                        val handler = owner as CheckSyncStatusContinuation
                        val key = FormDisplayEvent(data)
                        val event = LayoutData.copyWith(handler.layoutData, data, null, null, 6)
                        handler.report(key, event)

                        // The view state is updated before the collecting scope is cancelled, so
                        // the reported state is recorded even though no further form states are
                        // collected.
                        val domain = DisplayUpdate.REPORTED
                        handler.viewState.update(domain)

                        val task = state as CoroutineScope
                        task.cancel("Successfully reported form display.")
                    }
                }
            }
            4 -> {
                val display = value as FormDisplay
                val vm = owner as ButtonsController
                val collector = state as List<*>
                val inputs = display.inputs

                // Submitted before the reporting check, so this runs whether or not the inputs are
                // reported.
                vm.dispatcher.submit(
                    C0_2(5, display, vm)
                )

                // Inputs are reported only when ReportingRules approves the list held in state,
                // and the display's inputs are copied into a list first.
                val any = ReportingRules.shouldReport(collector)
                if (any) {
                    val list = inputs.toList()
                    vm.reportInputs(formInput, list)
                }
            }
            5 -> {
                val formInputs = value as FormInputs
                val vm = owner as ButtonsViewModel
                val collector = state as List<*>

                vm.dispatcher.submit(
                    C0_2(6, formInputs, vm)
                )

                val any = ReportingRules.shouldReport(collector)
                if (any) {
                    val items = formInputs.inputs
                    vm.reportInputs(formInput, items)
                }
            }
            6 -> {
                val channelId = value as String
                val airship = owner as AirshipConfig
                val ctx = state as Context
                // The broadcast is sent only when the runtime config enables it, and it is limited
                // to the app's own package and category.
                val broadcastEnabled = airship.runtimeConfig.configOptions.broadcastsEnabled

                if (broadcastEnabled) {
                    val intent = Intent("com.urbanairship.CHANNEL_CREATED")
                        .setPackage(UAirship.getPackageName())
                        .addCategory(UAirship.getPackageName())
                        .putExtra("channel_id", channelId)
                    // A failing broadcast is logged and does not stop the listeners below from
                    // being notified.
                    try {
                        ctx.sendBroadcast(intent)
                    } catch (t: Exception) {
                        UALog.e(t, ChannelTag.BROADCAST_ERROR)
                    }
                }

                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during a callback do not disturb this loop.
                val listeners = airship.channelListeners as CopyOnWriteArrayList<ManagerListener>
                for (listener in listeners) {
                    listener.onChannelCreated(channelId)
                }
            }
            7 -> {
                // Only pass on values that differ from the given one
                val incoming = value as String?
                val target = owner as FlowCollector<Any?>
                // Comparison uses equals, including null: with state "a", an incoming "a" is
                // dropped, while "b" or null is forwarded.
                val latest = state as String?

                if (incoming != latest) {
                    target.emit(incoming)
                }
            }
            8 -> {
                val flags = value as PushFlags
                val coordinator = owner as AutoInitController
                val currentFlag = state as PushFlags?

                if (coordinator.dispatched || flags != currentFlag) {
                    val delegates = coordinator.delegates as List<*>
                    val iterator = delegates.iterator()
                    while (iterator.hasNext()) {
                        TypeChecks.verify(iterator.next())
                    }
                    coordinator.dispatched = true
                }
            }
            9 -> {
                val records = value as List<TransactionRecord>
                val fragment = owner as OperationsFragment
                val adapter = state as TransactionHistoryAdapter

                // A non-empty list hides the placeholder scroll view (8 is View.GONE) and shows
                // the recycler (0 is View.VISIBLE). An empty list does the reverse and plays the
                // empty-state animation.
                if (records.isNotEmpty()) {
                    val binding = fragment.binding

                    // Without a binding the visibility change is skipped, but the adapter below is
                    // still refilled.
                    if (binding != null) {
                        val sticky = binding.contentView as StickyStateBinding
                        val nested = sticky.secondView as NestedScrollView

                        nested.setVisibility(8)
                        val recycler = binding.secondView as RecyclerView
                        recycler.setVisibility(0)
                    }

                    // Flatten the records into day headers followed by their entries
                    val flat = mutableListOf<Any>()
                    var lastDate: DateValue? = null

                    for (record in records) {
                        val wrapper = record.dateHeader
                        val date = wrapper.date

                        // Each record is compared with the date of the last header, not with the
                        // previous record. Records dated D1, D1, D2 give [header D1, r1, r2,
                        // header D2, r3], and the header item is the record's own dateHeader
                        // wrapper.
                        val addHeader = lastDate == null || !MiscHelpers.isSameDay(lastDate, date)
                        if (addHeader) {
                            if (lastDate != null) {
                                val last = flat.last()
                                last as? TransactionRecordWrapper
                            }
                            lastDate = date
                            flat.add(wrapper)
                        }

                        val item = TransactionRecordWrapper(record)
                        flat.add(item)
                    }

                    if (records.isNotEmpty()) {
                        val last = flat.last()
                        last as? TransactionRecordWrapper
                    }

                    // The whole list is replaced, and notifyDataSetChanged rebinds every row.
                    adapter.items = flat
                    adapter.notifyDataSetChanged()
                } else {
                    val binding = fragment.binding

                    if (binding != null) {
                        val sticky = binding.contentView as StickyStateBinding
                        val list = sticky.secondView as NestedScrollView
                        list.setVisibility(0)

                        val recycler = binding.secondView as RecyclerView
                        recycler.setVisibility(8)

                        val animation = sticky.firstView as LottieAnimationView
                        animation.setAnimation("no_operation.json")
                        animation.playAnimation()
                    }
                }
            }
            10 -> {
                val phase = value as BroadcastStatus
                val ordinal = phase.ordinal
                // Adding one to the ordinal makes the check below true only for the first
                // BroadcastStatus constant.
                val isStepStarted = ordinal + 1

                if (isStepStarted == 1) {
                    val scope = owner as CoroutineScope
                    Log.d("VtsViewModel", "Broadcast récupéré")

                    val vm = state as VtsViewModel
                    val job = vm.broadcastJob
                    // Any pending broadcast job is cancelled before broadcastReceived is set, so a
                    // received broadcast ends that wait.
                    if (job != null) {
                        job.cancel(null)
                    }
                    vm.broadcastReceived = true
                }
            }
            else -> {
                // Run the action on each value before passing it on
                val result = value
                val out = owner as FlowCollector<in Any?>
                // The action's return value is discarded. Downstream receives the original value
                // only after the action has finished.
                val action = state as suspend (Any?) -> Any?
                action(result)
                out.emit(result)
            }
        }
    }
}
