package app.pmp.events

import androidx.activity.ComponentActivity

/**
 * Initializer of an activity's lazy view models and panels: [kind] picks what is made for
 * [activity].
 */
class ComponentViewModelLambda(
    private val activity: ComponentActivity,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        else -> throw IllegalArgumentException("ComponentViewModelLambda kind $kind")
    }
}
