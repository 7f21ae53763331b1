/*
 * One-argument lambda that shares a Ref.ObjectRef box with the scope that created it, so both see
 * the same mutable variable.
 */
package app.alerts

import protect.runtime.ClassInitializer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class AlertRefLambda(@JvmField val ref: Ref.ObjectRef<*>?) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override external fun invoke(p1: Any?): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(AlertRefLambda::class.java)
        }
    }
}
