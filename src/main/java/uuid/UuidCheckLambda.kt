/*
 * A one-argument function object whose body is native; its companion runs ClassInitializer for the
 * class before creating the single shared instance.
 */
package uuid

import protect.runtime.ClassInitializer

public class UuidCheckLambda : (Any?) -> Any? {
    external override fun invoke(value: Any?): Any?

    public companion object {
        init {
            ClassInitializer.onInitialize(UuidCheckLambda::class.java)
        }

        public val instance: UuidCheckLambda = UuidCheckLambda()
    }
}
