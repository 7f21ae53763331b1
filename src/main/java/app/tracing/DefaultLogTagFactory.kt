/*
 * A zero-argument factory with a private constructor, so only the shared instance exists.
 * JaegerTracingLogger passes it to lazy.
 */
package app.tracing

import protect.runtime.ClassInitializer

class DefaultLogTagFactory private constructor() : Function0<Any?> {
    override fun invoke() = TODO()

    companion object {
        init {
            ClassInitializer.onInitialize(DefaultLogTagFactory::class.java)
        }

        @JvmField
        val instance = DefaultLogTagFactory()
    }
}
