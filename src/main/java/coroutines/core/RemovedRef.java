package coroutines.core;

public final class RemovedRef {
    public final FatalErrorEvent ref;

    public RemovedRef(FatalErrorEvent ref) {
        this.ref = ref;
    }

    @Override
    public final String toString() {
        return "Removed[" + this.ref + ']';
    }
}
