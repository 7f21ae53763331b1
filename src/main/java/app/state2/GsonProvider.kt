package app.state2

import com.google.gson.j_2
import kotlin.jvm.internal.Lambda

/**
 * Returns a new [j_2] instance on every call.
 */
object GsonProvider : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Nothing is cached, so each call allocates a separate instance.
     */
    override fun invoke(): Any? = j_2()
}
