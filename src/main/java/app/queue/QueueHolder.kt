package app.queue

import java.util.concurrent.ConcurrentLinkedQueue

/** Work handed on before the network set-up exists, kept in arrival order. */
object QueueHolder {
    @JvmField
    val queue = ConcurrentLinkedQueue<Runnable>()
}
