package worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.shared.core.features.security.SecurityInteractor
import fr.fensavo.macarte.service.security.SecurityWorker
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * The application's worker factory. The app's workers are Koin definitions qualified by their class
 * name and bound to ListenableWorker (WorkerFactory2 in the module); each request gets its own
 * WorkerParameters. SecurityWorker is built here with the module's SecurityInteractor. A class that
 * has neither is left to the next factory.
 */
class AppWorkerFactory : WorkerFactory(), KoinComponent {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? =
        getKoin().getOrNull<ListenableWorker>(named(workerClassName)) { parametersOf(workerParameters) }
            ?: when (workerClassName) {
                SecurityWorker::class.java.name ->
                    getKoin().getOrNull<SecurityInteractor>()?.let { SecurityWorker(it, appContext, workerParameters) }
                else -> null
            }
}
