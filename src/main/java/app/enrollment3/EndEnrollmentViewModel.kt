package app.enrollment3

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The end of the enrolment screen's work: FinishEnrollmentLambda runs the steps not yet done, and
 * [outcome] gets SuccessState, FatalErrorEvent or CheckHceCardsContinuation.
 */
class EndEnrollmentViewModel(private val controller: EndEnrollmentController) : ViewModel() {

    val outcome = MutableLiveData<Any?>()

    fun finishEnrollment() {
        viewModelScope.launch {
            // With no usable card stored, nothing sets the outcome: the enrolment has no card to end with.
            val result = Ref.ObjectRef<Any?>().apply { element = FatalErrorEvent }
            try {
                // A step that fails ends its own scope here, not the screen's: the lambda has
                // already chosen the outcome for it.
                coroutineScope { FinishEnrollmentLambda(controller, result, controller.enrollmentStateRepository.state)(this) }
            } catch (e: Exception) {
                Log.v("EndEnrollmentViewModel", "end of the enrolment stopped: $e")
            }
            outcome.value = result.element
        }
    }
}
