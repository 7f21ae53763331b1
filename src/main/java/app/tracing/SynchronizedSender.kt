package app.tracing

import io.jaegertracing.internal.JaegerSpan
import io.jaegertracing.spi.Sender

/**
 * The span sender shared by the reporter's flush thread and the SDK's explicit flushes (a log line
 * sent with flush): one of them at a time, so a batch is never read while spans are added to it.
 */
class SynchronizedSender(private val delegate: Sender) : Sender {
    @Synchronized
    override fun append(span: JaegerSpan): Int = delegate.append(span)

    @Synchronized
    override fun flush(): Int = delegate.flush()

    @Synchronized
    override fun close(): Int = delegate.close()
}
