/*
 * Three strings, name, value and source, compared and copied as a data class.
 */
package app.tracing

import protect.runtime.ClassInitializer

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
