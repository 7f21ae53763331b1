/*
 * Runs the end of enrollment: it refreshes cards, asks the controller to authenticate, and then
 * runs the completion steps in a launched coroutine. It waits for that coroutine before it reports
 * the result through the shared outcome reference.
 */
package app.enrollment3

import app.async.CoroutineLauncher
import app.vallara.query.WelritecCardRepositoryImpl
import app.codec.PersistentStorage2
import kotlinx.coroutines.CoroutineScope
import android.util.Log
import app.state2.EndOfEnrollmentState as EnrollmentState
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import kotlin.jvm.internal.Ref

/**
 * Logique métier de la fin de l'enrôlement.
 * Le résultat (succès ou erreur) est placé dans [outcome].
 */
class FinishEnrollmentLambda(
    private val manager: EndEnrollmentController,
    private val outcome: Ref.ObjectRef<Any?>,
    private val request: EnrollmentState
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // A null refresh returns at once and leaves outcome unchanged; a failed cast goes to
            // the catch below.
            val eligibleCard: EligibleWelritecCard = (manager.welritecCardRepository as WelritecCardRepositoryImpl).refreshWelritecCards()
                ?: return
            val synchroDone = manager.authenticateIfNeeded(request)

            Log.v("FinishEnrollment", "synchroCardDone = " + synchroDone)
            // join() suspends until the launched block ends, so SuccessState is set only
            // afterwards.
            CoroutineLauncher.launch(scope) {
                manager.completeEnrollment(request)
                manager.handleOnlineAuthentication(request)

                // The enrolled flag is saved before the stored end-of-enrollment entries and their
                // _iv companions are removed.
                PersistentStorage2.save(true, "isEnrolled")

                // Suppression des informations de fin d'enrôlement une fois l'enrôlement marqué comme terminé
                PersistentStorage2.preferences().edit()
                    .remove("end_enrollment_information")
                    .remove("end_enrollment_information_iv")
                    .apply()

                PersistentStorage2.preferences().edit()
                    .remove("end_enrollment_state")
                    .remove("end_enrollment_state_iv")
                    .apply()
            }.join()
            Log.v("FinishEnrollment", "4298 - finishEnrollment terminé")
            outcome.element = SuccessState
        } catch (e: Exception) {
            e.printStackTrace()
            // EnrollmentException maps to FatalErrorEvent; any other exception, including a failed
            // cast, maps to CheckHceCardsContinuation.
            outcome.element = if (e is EnrollmentException) FatalErrorEvent else CheckHceCardsContinuation
        }
    }
}
