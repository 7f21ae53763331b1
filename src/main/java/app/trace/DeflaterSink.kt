package app.trace

import java.io.IOException
import java.util.zip.Deflater

/**
 * Compresses everything written through it with the given Deflater and writes the compressed bytes
 * into the buffered sink.
 */
class DeflaterSink : Sink {
    private val sink: BufferedSink
    private val deflater: Deflater
    private var closed = false

    constructor(sink: BufferedSink, deflater: Deflater) {
        this.sink = sink
        this.deflater = deflater
    }

    constructor(sink: Sink, deflater: Deflater) : this(Buffers.buffer(sink), deflater) {}

    @Throws(IOException::class)
    private fun deflate(syncFlush: Boolean) {
        val buffer = sink.buffer()
        // Keeps draining the deflater into tail segments until it produces nothing and asks for
        // more input.
        while (true) {
            // Asks for a tail segment with at least one free byte to deflate into.
            val s: Segment = buffer.writableSegment(1)

            // Segments hold 8192 bytes; a sync flush pushes out all pending output.
            val deflated: Int = if (syncFlush) {
                // Space left in the segment, e.g. limit 8000 leaves 192 bytes for this pass.
                deflater.deflate(s.data, s.limit, 8192 - s.limit, Deflater.SYNC_FLUSH)
            } else {
                deflater.deflate(s.data, s.limit, 8192 - s.limit)
            }
            if (deflated > 0) {
                s.limit += deflated
                buffer.size += deflated.toLong()
                sink.emitCompleteSegments()
            } else if (deflater.needsInput()) {
                if (s.pos == s.limit) {
                    // We allocated a tail segment, but didn't end up needing it. Recycle!
                    buffer.head = s.pop()
                    SegmentPool.recycle(s)
                }
                return
            }
        }
    }

    override fun timeout(): Timeout {
        return sink.timeout()
    }

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        checkOffsetAndCount(source.size, 0, byteCount)
        var remaining: Long = byteCount
        while (remaining > 0) {
            // Share bytes from the head segment of 'source' with the deflater.
            val head = source.head!!
            // Only the head segment's bytes are handed over per pass, e.g. 10000 bytes remaining
            // with 8192 in the head deflates 8192 now and 1808 next pass.
            val toDeflate: Int = Math.min(remaining, (head.limit - head.pos).toLong()).toInt()
            deflater.setInput(head.data, head.pos, toDeflate)

            // Deflate those bytes into sink.
            deflate(false)

            // Mark those bytes as read.
            source.size -= toDeflate.toLong()
            remaining -= toDeflate.toLong()
            head.pos += toDeflate
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }
        }
    }

    @Throws(IOException::class)
    fun finish() {
        deflater.finish()
        // After finish(), this drains whatever compressed output the deflater still holds.
        deflate(false)
    }

    @Throws(IOException::class)
    override fun close() {
        // A second close does nothing.
        if (closed) return

        // Emit deflated data to the underlying sink. If this fails, still close
        // the deflater and the sink.
        var thrown: Throwable? = null
        try {
            finish()
        } catch (e: Throwable) {
            thrown = e
        }
        try {
            deflater.end()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }
        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }
        // Set even when a step threw, so a later close never retries; only the first error is
        // rethrown.
        closed = true
        if (thrown != null) throw thrown
    }

    @Throws(IOException::class)
    override fun flush() {
        // The sync flush makes the deflater give up all pending output before the sink is flushed.
        deflate(true)
        sink.flush()
    }

    override fun toString(): String {
        return "DeflaterSink($sink)"
    }
}
