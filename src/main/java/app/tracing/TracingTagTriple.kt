package app.tracing

import app.payment3.runtime.ClassInitializer

/**
 * All three fields are non-null and are compared together for equality.
 */
data class TracingTagTriple(
    val name: String,
    val value: String,
    val source: String
) {
    companion object {
        init {
            ClassInitializer.onInitialize(TracingTagTriple::class.java)
        }
    }
}
