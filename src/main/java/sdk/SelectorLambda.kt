package sdk

import protect.runtime.ClassInitializer
import config.RequestHeaders
import kotlin.jvm.internal.Lambda

/**
 * FIRST, SECOND and THIRD differ only by i.
 */
class SelectorLambda(@JvmField val i: Int) : Lambda<Any?>(0), Function0<Any?> {

    /** The header value that this selector gives: the correlation id, the user agent or the HCE id. */
    fun e(): String = when (i) {
        0 -> RequestHeaders.correlationId
        1 -> RequestHeaders.userAgent
        else -> RequestHeaders.hceTechnicalId
    }

    override fun invoke(): Any? = e()

    companion object {
        init {
            // This init block is declared before the instances, so it runs before any of them is
            // built.
            ClassInitializer.onInitialize(SelectorLambda::class.java)
        }

        @JvmField
        val FIRST = SelectorLambda(0)

        @JvmField
        val SECOND = SelectorLambda(1)

        @JvmField
        val THIRD = SelectorLambda(2)
    }
}
