package app.state2

import com.google.gson.Gson
import kotlin.jvm.internal.Lambda

/**
 * Returns a new [Gson] instance on every call.
 */
object GsonProvider : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Nothing is cached, so each call allocates a separate instance.
     */
    override fun invoke(): Any? = Gson()
}
