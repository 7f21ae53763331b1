package app.form

import app.core.AuthState
import app.core.DeferredResult
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode

/**
 * Coroutine that keeps a job registered on a custom code component while it runs.
 *
 * @param code The [FormCustomCode] instance holding the registered jobs
 * @param job The job to register and wait for
 */
public class JobSequenceCoroutine(
    private val code: FormCustomCode,
    private val job: AuthState
) {
    /**
     * Registers the job, waits for it to finish, then unregisters it.
     */
    public suspend fun run() {
        // Register the job
        FormCustomCode.modifyJobs(code, JobsModifier(code, job, 0))

        try {
            // Wait for job completion
            (job as DeferredResult).join()
        } finally {
            // Unregister the job
            FormCustomCode.modifyJobs(code, JobsModifier(code, job, 1))
        }
    }
}
