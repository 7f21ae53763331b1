package coroutines.core;

import concurrency.MainDispatcher;
import support.BitOps;

import java.util.Iterator;
import java.util.List;

import kotlin.sequences.SequencesKt;

public abstract class MainDispatcherLoader {
    public static final MainDispatcher mainDispatcher;

    static {
        // Reading the field forces Parallelism to be initialized first
        int processors = Parallelism.NCPU;
        MainDispatcher dispatcher;
        String fastServiceLoaderProperty;
        Object best;
        try {
            fastServiceLoaderProperty = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException e) {
            fastServiceLoaderProperty = null;
        }
        if (fastServiceLoaderProperty != null) {
            Boolean.parseBoolean(fastServiceLoaderProperty);
        }
        List factories = SequencesKt.toList(SequencesKt.asSequence(BitOps.loadServices()));
        Iterator iterator = factories.iterator();
        if (!iterator.hasNext()) {
            best = null;
        } else {
            best = iterator.next();
            if (iterator.hasNext()) {
                int bestPriority = ((NoActiveCardCoroutine) best).priority();
                do {
                    Object next = iterator.next();
                    int nextPriority = ((NoActiveCardCoroutine) next).priority();
                    if (bestPriority < nextPriority) {
                        best = next;
                        bestPriority = nextPriority;
                    }
                } while (iterator.hasNext());
            }
        }
        NoActiveCardCoroutine noActiveCardCoroutine = (NoActiveCardCoroutine) best;
        found: {
            if (noActiveCardCoroutine != null) {
                try {
                    dispatcher = noActiveCardCoroutine.createDispatcher(factories);
                } catch (Throwable e) {
                    noActiveCardCoroutine.handleFailure();
                    dispatcher = null;
                }
                if (dispatcher != null) {
                    mainDispatcher = dispatcher;
                    break found;
                }
            }
            throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
    }
}
