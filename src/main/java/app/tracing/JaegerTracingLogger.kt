/*
 * Records HTTP calls on OpenTracing spans. TracingInterceptor checks isTraced, starts a span, then
 * passes it with the elapsed milliseconds to reportResponse or reportError. Both methods tag the
 * span with an encodeTags string holding the response time, and with a JSON array of
 * MobileLogDataTag written by the Moshi list adapter. reportResponse also copies a text body into
 * that array without consuming it.
 */
package app.tracing

import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gca.caps.ewallet.sdk.remote.client.interceptors.logging.MobileLogDataTag
import io.jaegertracing.internal.JaegerTracer
import io.jaegertracing.spi.Sender
import io.opentracing.Span
import io.opentracing.Tracer
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import kotlin.collections.listOf
import okhttp3.Response
import okhttp3.internal.closeQuietly
import okhttp3.internal.http.promisesBody
import okio.Buffer
import okio.GzipSource

class JaegerTracingLogger(tracer: JaegerTracer, val sender: Sender, val tags: Map<String, String>, val tagList: List<String>, val serviceName: String, moshi: Moshi) {
    val tracer: Tracer = tracer
    val requiredKeywords = listOf(StringTable.get("323"), StringTable.get("324"))
    val dateFormat = SimpleDateFormat(StringTable.get("325"), Locale.getDefault())
    /**
     * Moshi adapter for List<MobileLogDataTag>, built once and reused by both report methods.
     */
    val jsonMapper: JsonAdapter<List<MobileLogDataTag>> = moshi.adapter(Types.newParameterizedType(List::class.java, MobileLogDataTag::class.java))
    /**
     * Each lazy value is made on first access and then kept; the three factories differ only in
     * their index.
     */
    val lazyStatusTag = lazy(TracerLogTagFactory(this, 2))
    val lazyLevelTag = lazy(TracerLogTagFactory(this, 1))
    val lazyResponseTag = lazy(TracerLogTagFactory(this, 0))
    val lazyDefaultTag = lazy(DefaultLogTagFactory.instance)

    fun reportError(e: Exception, tag: Span, responseTime: Long) {
        val encodedTags = encodeTags(mapOf(StringTable.get("328") to responseTime.toString()))
        tag.setTag(StringTable.get("329"), encodedTags)

        val tagJsonArray = ArrayList<MobileLogDataTag>()
        // Falls back to a fixed StringTable text when the exception has no message.
        tagJsonArray.add(MobileLogDataTag(StringTable.get("50"), e.message ?: StringTable.get("127")))
        val jsonTagArray = jsonMapper.toJson(tagJsonArray)
        tag.setTag(StringTable.get("330"), jsonTagArray)

        tag.setTag(StringTable.get("331"), StringTable.get("332"))
    }

    /** The keywords of a span: the required ones, then each tag as name=value, separated by ';'. */
    fun encodeTags(tags: Map<String, String>): String =
        (requiredKeywords + tags.map { (name, value) -> "$name=$value" }).joinToString(";")

    /** Whether the call to [url] is one of the API calls that are traced. */
    fun isTraced(url: String): Boolean = tagList.any { url.contains(it) }

    fun reportResponse(response: Response, tag: Span, responseTime: Long) {
        // Example: a call that took 120 ms gives the required keywords, then responseTime=120, all
        // joined by ';'.
        tag.setTag("keywords", encodeTags(mapOf("responseTime" to responseTime.toString())))
        // isSuccessful covers codes 200 to 299, so a 404 is tagged ERROR.
        tag.setTag("level", if (response.isSuccessful) "INFO" else "ERROR")
        val tagArray = ArrayList<MobileLogDataTag>()
        val headers = response.headers
        val responseBody = response.body

        // promisesBody is false for HEAD requests, and for 1xx, 204 and 304 answers that declare
        // no length; those keep an empty body string.
        val bodyHasContent = response.promisesBody() && responseBody != null

        var bodyString = ""
        if (bodyHasContent) {
            val contentEncoding = headers["Content-Encoding"]
            // Any other encoding is not decoded here, so its body is logged as an empty string.
            if (contentEncoding == null || contentEncoding.equals("identity", ignoreCase = true) || contentEncoding.equals("gzip", ignoreCase = true)) {
                // Buffers the whole body in the source's own buffer. Later reads use clones, so
                // the caller can still read the body.
                var buffer = responseBody!!.source().apply { request(Long.MAX_VALUE) }.buffer
                try {
                    if (contentEncoding != null && contentEncoding.equals("gzip", ignoreCase = true)) {
                        // Inflates a clone into a fresh Buffer, which leaves the response's
                        // buffered bytes gzipped for the caller.
                        buffer.clone().use { compressed ->
                            GzipSource(compressed).use { gzippedSource ->
                                buffer = Buffer()
                                buffer.writeAll(gzippedSource)
                            }
                        }
                    }
                    val charset = responseBody.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                    val length = responseBody.contentLength()
                    // contentLength is -1 when unknown, so only a declared empty body is skipped.
                    if (isProbablyText(buffer) && length != 0L) {
                        buffer.clone().use { bodyString = it.readString(charset) }
                    }
                } finally {
                    buffer.closeQuietly()
                }
            }
        }
        // Added even when empty, so each response entry has responseBody followed by responseCode.
        tagArray += MobileLogDataTag("responseBody", bodyString)

        tagArray += MobileLogDataTag("responseCode", response.code.toString())

        val jsonTagArray = jsonMapper.toJson(tagArray)
        tag.setTag("response", jsonTagArray)

    }

    companion object {
        init {
            ClassInitializer.onInitialize(JaegerTracingLogger::class.java)
        }

        /** Whether the start of [buffer] reads as text: no control characters but whitespace. */
        fun isProbablyText(buffer: Buffer): Boolean = try {
            // Checks only the first 64 bytes, copied so that buffer itself is left unread.
            val prefix = Buffer()
            buffer.copyTo(prefix, 0, minOf(buffer.size, 64L))
            var text = true
            while (text && !prefix.exhausted()) {
                val codePoint = prefix.readUtf8CodePoint()
                // Whitespace controls such as \n pass, but a 0x00 byte marks the buffer as binary.
                // An empty buffer counts as text.
                text = !(Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint))
            }
            text
        } catch (e: java.io.EOFException) {
            false
        }
    }
}
