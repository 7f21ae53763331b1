package coroutines.core;

import viewmodel.BaseViewModel;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.ranges.RangesKt;

public final class GrowableArray {
    private volatile AtomicReferenceArray<Object> array;

    public GrowableArray(int size) {
        this.array = new AtomicReferenceArray(size);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object getAt(int index) {
        AtomicReferenceArray<Object> a = this.array;
        return index < a.length() ? a.get(index) : null;
    }

    public final void setAt(int index, BaseViewModel value) {
        AtomicReferenceArray<Object> current = this.array;
        int oldSize = current.length();
        if (index < oldSize) {
            current.set(index, value);
            return;
        }
        AtomicReferenceArray<Object> b = new AtomicReferenceArray(RangesKt.coerceAtLeast(index + 1, oldSize * 2));
        for (int i = 0; i < oldSize; i++) {
            b.set(i, current.get(i));
        }
        b.set(index, value);
        this.array = b;
    }
}
