/*
 * Wraps a four-argument suspend reference to h_2, whose name and signature text depend on i: 1
 * selects resolveDeferred, any other value resolveStatic. invoke casts its four arguments and
 * hands them to a, which picks the behaviour by i.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package experiment

import W4.p_2
import android.content.Context
import com.urbanairship.audience.DeviceInfoProvider
import experiment.Experiment
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionReferenceImpl

class g_2(@JvmField val i: Int, resolver: h_2) : FunctionReferenceImpl(
    4,
    resolver,
    h_2::class.java,
    if (i != 1) "resolveStatic" else "resolveDeferred",
    if (i != 1) {
        "resolveStatic(Lcom/urbanairship/experiment/Experiment;Lcom/urbanairship/audience/DeviceInfoProvider;Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;"
    } else {
        "resolveDeferred(Lcom/urbanairship/experiment/Experiment;Lcom/urbanairship/audience/DeviceInfoProvider;Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;"
    },
    0
), Function4<Any?, Any?, Any?, Any?, Any?>, SuspendFunction {

    fun a(
        experiment: Experiment,
        deviceInfoProvider: DeviceInfoProvider,
        identifier: String?,
        continuation: Continuation<Any?>
    ): Any? =
        when (i) {
            0 -> {
                val owner = receiver as h_2
                val audience: p_2 = experiment.audience
                val context: Context = owner.context
                audience.b(context, experiment.created, deviceInfoProvider, identifier, continuation)
            }

            else -> false
        }

    // A mismatched argument type throws ClassCastException here; only p3 may be null.
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? =
        a(p1 as Experiment, p2 as DeviceInfoProvider, p3 as String?, p4 as Continuation<Any?>)
}
