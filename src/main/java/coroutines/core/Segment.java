package coroutines.core;

import concurrency.CleanableNode;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.Volatile;

public abstract class Segment extends EnrollmentRequest implements CleanableNode {
    public static final AtomicIntegerFieldUpdater CLEANED_AND_POINTERS_UPDATER = AtomicIntegerFieldUpdater.newUpdater(Segment.class, "cleanedAndPointers");
    public final long segmentId;
    @Volatile
    private volatile int cleanedAndPointers;

    public Segment(long id, Segment prev, int pointers) {
        super(prev);
        this.segmentId = id;
        this.cleanedAndPointers = pointers << 16;
    }

    public abstract void cleanSlot(int i, CoroutineContext coroutineContext);

    public abstract int getMaxSlots();

    @Override
    public final boolean isRemoved() {
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = CLEANED_AND_POINTERS_UPDATER;
        if (atomicIntegerFieldUpdater.get(this) != getMaxSlots() || getPrev() == null) {
            return false;
        }
        return true;
    }

    public final void incPointers() {
        if (CLEANED_AND_POINTERS_UPDATER.incrementAndGet(this) == getMaxSlots()) {
            onFullyRemoved();
        }
    }

    public final boolean tryIncPointers() {
        int cur;
        do {
            AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = CLEANED_AND_POINTERS_UPDATER;
            cur = atomicIntegerFieldUpdater.get(this);
            if (cur == getMaxSlots() && getPrev() != null) {
                return false;
            }
        } while (!atomicIntegerFieldUpdater.compareAndSet(this, cur, cur + 65536));
        return true;
    }

    public final boolean tryRemove() {
        if (CLEANED_AND_POINTERS_UPDATER.addAndGet(this, -65536) == getMaxSlots() && getPrev() != null) {
            return true;
        }
        return false;
    }
}
