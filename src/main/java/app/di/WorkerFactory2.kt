/*
 * Builds WorkManager workers for Koin. It takes Context and the data-layer dependencies from the
 * scope and WorkerParameters from the parameters passed at resolution.
 */
package app.di

import android.content.Context
import androidx.work.WorkerParameters
import app.card.repository.CardChecker
import app.card.repository.HcePaymentInteractor
import app.card.repository.PmpDataSource
import app.dispatch2.SharedInstance
import fr.fensavo.macarte.service.hce.SdkAvailabilityWorker
import fr.fensavo.macarte.service.pmp.EvviRex
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin worker definitions: 0 builds the PMP worker, anything else the SDK availability worker.
class WorkerFactory2(val kind: Int) : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return when (kind) {
            0 -> EvviRex(
                scope.get<Context>(),
                parameters.get<WorkerParameters>(),
                scope.get<PmpDataSource>(),
                scope.get<CardChecker>()
            )
            else -> SdkAvailabilityWorker(
                scope.get<Context>(),
                parameters.get<WorkerParameters>(),
                scope.get<HcePaymentInteractor>(),
                SharedInstance.INSTANCE
            )
        }
    }

    /**
     * These two instances cover both branches, so definitions can reuse them without building new
     * factories.
     */
    companion object {
        @JvmField
        val pmpFactory = WorkerFactory2(0)

        @JvmField
        val sdkFactory = WorkerFactory2(1)
    }
}
