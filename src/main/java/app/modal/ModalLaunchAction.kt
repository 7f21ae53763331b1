/*
 * A suspend lambda that, when invoked, collects a FlowMapper built around the given flow into a
 * SwitchCallback bound to the activity.
 */
package app.modal

import app.flow.FlowMapper
import dortefen.SwitchCallback
import com.urbanairship.android.layout.ui.ModalActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class ModalLaunchAction(private val flow: Flow<*>, private val activity: ModalActivity) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val mapped: Flow<*> = FlowMapper(flow, 10)
        mapped.collect(SwitchCallback(9, activity))
    }
}
