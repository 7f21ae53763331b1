package app.form

import app.core.AuthState
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode

/**
 * A function passed to [FormCustomCode] that adds or removes a job.
 *
 * @property formCode The [FormCustomCode] instance containing the jobs
 * @property job The job to be added or removed
 * @property mode 0 for adding the job, any other value for removing it
 */
public class JobsModifier(
    private val formCode: FormCustomCode,
    private val job: AuthState,
    private val mode: Int
) : (MutableSet<Any>) -> Unit {

    /**
     * Adds or removes the job depending on [mode].
     */
    override fun invoke(jobs: MutableSet<Any>) {
        // Mode 0 adds job to formCode.formValidators; any other value, including negatives,
        // removes it.
        when (mode) {
            0 -> formCode.formValidators.add(job)
            else -> formCode.formValidators.remove(job)
        }
    }
}
