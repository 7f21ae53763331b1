package coroutines.core;

import concurrency.AppContextProvider;

public abstract class ScopedNode {
    public abstract Object resume(Object token);

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '@' + AppContextProvider.identityHex(this);
    }
}
