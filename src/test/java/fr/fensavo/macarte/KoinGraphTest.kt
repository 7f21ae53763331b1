/*
 * Checks the Koin graph that the application's onCreate started, using Koin's internal registries.
 * It first requires every mapping key of the three VallaRaRepository modules to be registered. It
 * then resolves each non-worker definition in its own scope and checks the instance's type. Worker
 * definitions are not resolved from Koin; they are built through the application's WorkManager
 * worker factory with hand-made WorkerParameters.
 */
package fr.fensavo.macarte

import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.di.VallaRaRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID
import java.util.concurrent.Executors

/**
 * The Koin graph that EWalletApplication.onCreate starts: the app's three module declarations are
 * loaded, and each of their definitions resolves, with all it gets from the graph, to an instance of
 * the type it is declared under. Fragments resolve in the scope of their activity; workers come
 * from the application's worker factory, as WorkManager asks it for them.
 */
@RunWith(RobolectricTestRunner::class)
class KoinGraphTest {

    @OptIn(KoinInternalApi::class)
    @Test
    fun theApplicationStartsTheAppModuleAndEachOfItsDefinitionsResolves() {
        val app = RuntimeEnvironment.getApplication() as EWalletApplication
        val koin = GlobalContext.get()
        val modules = listOf(VallaRaRepository.coreRegistry, VallaRaRepository.factoryRegistry, VallaRaRepository.workerRegistry)
        assertTrue(modules.all { module -> module.mappings.keys.all { it in koin.instanceRegistry.instances } })

        val root = koin.scopeRegistry.rootScope
        // A definition bound under several types appears under several keys; distinct resolves it
        // only once.
        val definitions = modules.flatMap { module -> module.mappings.values.map { it.beanDefinition } }.distinct()
        val (workers, others) = definitions.partition { ListenableWorker::class.java.isAssignableFrom(it.primaryType.java) }
        for (definition in others) {
            // Definitions outside the root scope, such as fragments scoped to an activity, get a
            // scope whose id is the qualifier's own value.
            val scope = if (definition.scopeQualifier == root.scopeQualifier) root
            else koin.getOrCreateScope(definition.scopeQualifier.value, definition.scopeQualifier)
            val instance: Any = scope.get(definition.primaryType, definition.qualifier)
            assertTrue("$definition", definition.primaryType.isInstance(instance))
        }

        val executor = Executors.newSingleThreadExecutor()
        // Random id, empty input, no tags; the progress and foreground updaters hand back futures
        // that never complete, which is enough to construct a worker.
        val parameters = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, WorkManagerTaskExecutor(executor), app.workManagerConfiguration.workerFactory,
            ProgressUpdater { _, _, _ -> SettableFuture.create<Void>() },
            ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>() }
        )
        // Exactly two worker definitions are expected across the three modules.
        assertEquals(2, workers.size)
        for (definition in workers) {
            val name = definition.primaryType.java.name
            // Asks the factory by class name, as WorkManager does when it runs a request.
            val worker = app.workManagerConfiguration.workerFactory.createWorkerWithDefaultFallback(app, name, parameters)
            assertTrue(name, definition.primaryType.isInstance(worker))
        }
        executor.shutdown()
    }
}
