/*
 * Suspending task that hands its FormCustomCode and a DispatchLambda built with 25 to
 * FormCustomCode.modifyJobs.
 */
package app.form

import app.flow.DispatchLambda
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode

public class CustomCodeCoroutine(
    public val code: FormCustomCode
) {
    public suspend fun run() {
        FormCustomCode.modifyJobs(code, DispatchLambda(25, code))
    }
}
