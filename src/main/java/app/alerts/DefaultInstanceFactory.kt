package app.alerts

import protect.runtime.ClassInitializer

/**
 * Stateless factory used through the shared instance; the private constructor means no other
 * instance can exist.
 */
class DefaultInstanceFactory private constructor() : Function0<Any?> {
    override fun invoke() = TODO()

    companion object {
        // Runs once, when the class is first initialized.
        init {
            ClassInitializer.onInitialize(DefaultInstanceFactory::class.java)
        }

        @JvmField
        val instance = DefaultInstanceFactory()
    }
}
