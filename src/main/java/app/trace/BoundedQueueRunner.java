/*
 * Prepares a client event writer by attaching the inherited sink and giving the writer its own
 * bounded event queue.
 */
package app.trace;

import java.io.Serializable;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;

public final class BoundedQueueRunner extends ArrayScrambler {
    private final int capacity;

    public BoundedQueueRunner(Sink<EventWriterBase> sink, Executor executor, int capacity) {
        super(sink, executor);
        this.capacity = capacity;
    }

    public boolean runWithQueue(EventWriterBase writer) {
        writer.attach(getSink());
        // Each call builds a fresh queue, so writers never share one; a capacity below 1 makes
        // ArrayBlockingQueue throw IllegalArgumentException.
        BlockingQueue<Serializable> eventQueue = new ArrayBlockingQueue<Serializable>(capacity);
        ((ClientEventWriter) writer).setEventQueue(eventQueue);
        return true;
    }

    @Override
    public boolean prepare(CharMath charMath) {
        // The argument must be an EventWriterBase here and a ClientEventWriter inside
        // runWithQueue, or a cast throws ClassCastException.
        return runWithQueue((EventWriterBase) charMath);
    }
}
