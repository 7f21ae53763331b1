/*
 * Each class instance is a tagged dispatcher: the Int passed to the constructor picks one branch
 * inside every interface method, so one object can stand in for many single-purpose callbacks. A
 * given kind means something different in each method; kind 1, for example, encodes a
 * PayloadMessage in apply but returns an executor in createComponent. The companion builds
 * instances with kinds 15 and 16 for push payloads. Kinds a method does not list fall through to
 * that method's else branch. The only shared mutable state touched here is the SessionsHolder
 * singleton.
 */
package app.dispatch

import android.util.JsonReader
import app.actions.ActionRequest
import db.binding.HeadersResult
import app.common.Registry
import app.components.ComponentFactory
import app.components.ComponentKey
import app.config.ConfigBinding
import app.dependencies.DependencyMarker
import app.dependencies.SessionsHolder
import app.dependencies.SessionsProvider
import app.enrollment.EnrollmentRequest
import app.events.MessagingEvent
import app.executors.NoopInitializer
import app.factories.HelperFactory
import app.factories.SupportCheck
import app.tasks.ComponentLookup
import app.functions.ValueTransformer
import app.http.ResultHandler
import app.json.JsonException
import app.json.JsonValue
import app.lookup.ValueLookup
import app.navigation.AlternatePayload
import app.navigation.ContentPayload
import app.navigation2.FocusHelper
import app.payload.PayloadException
import app.payload.PayloadFilter
import app.navigation.model.PushPayload
import app.report.PayloadMessage
import app.settings.SettingsBinding
import app.sources.ObjectSource
import app.suppliers.ComponentSupplier
import app.tasks.TaskContinuation
import app.tasks.TaskResult
import app.values.ValueParser
import cgu.DefaultHelper
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.messaging.p_2
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.urbanairship.UAirship
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.nio.charset.Charset
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * kind is fixed at construction and is read by every kind-dependent method below to choose its
 * branch.
 */
class DispatchingFactory(@JvmField val kind: Int) :
    JsonObjectReader,
    EnrollmentRequest,
    TaskContinuation,
    ValueTransformer,
    ComponentSupplier,
    ValueLookup,
    ResultHandler,
    PayloadFilter,
    HelperFactory,
    SupportCheck,
    ObjectSource,
    Converter<ResponseBody, Any>,
    ComponentFactory {

    companion object {

        @JvmStatic
        @Throws(PayloadException::class)
        fun wrapPayload(payload: PushPayload): ActionRequest {
            val version = payload.version
            val presentation = payload.presentation
            // Only versions 1 and 2 pass, and only with a ContentPayload or AlternatePayload.
            // Version 3 with a ContentPayload throws, as does a null presentation, because the is
            // checks fail on null.
            if (!(version >= 1 && version <= 2 && (presentation is ContentPayload || presentation is AlternatePayload))) {
                throw PayloadException("Payload is not valid: $presentation")
            }
            return when (presentation) {
                is ContentPayload -> ActionRequest(payload, DispatchingFactory(15))
                is AlternatePayload -> ActionRequest(payload, DispatchingFactory(16))
                else -> throw PayloadException("Presentation not supported: $presentation")
            }
        }
    }

    @Throws(JsonException::class)
    override fun handleResponse(code: Int, map: LinkedHashMap<*, *>, body: String?): Any? =
        when (kind) {
            // Integer division groups status codes by class: 302 / 100 = 3 returns the Location
            // header, while 200 / 100 = 2 returns null.
            13 -> if (code / 100 == 3) map["Location"] as String? else null
            14 -> HeadersResult(map)
            19 -> {
                if (FocusHelper.isHttpSuccess(code)) {
                    // The body must be a JSON object, and the result is its top-level channel_id
                    // read as a string.
                    JsonValue.parse(body).optMap().opt("channel_id").optString()
                } else null
            }
            // A failure yields the JsonValue.NULL sentinel rather than Kotlin null.
            20 -> if (FocusHelper.isHttpSuccess(code)) JsonValue.parse(body) else JsonValue.NULL
            else -> Unit
        }

    /**
     * Kinds other than 1 and 4 expect a String (or null) and hand it to ValueParser.
     */
    override fun apply(value: Any?): Any? =
        when (kind) {
            1 -> JsonTransform.encoder.encodeToString(value as PayloadMessage?).toByteArray(Charset.forName("UTF-8"))
            4 -> {
                val event = value as MessagingEvent
                val encoder = p_2.a
                // The bytes are collected in memory, so the result holds only what the encoder
                // wrote.
                val stream = ByteArrayOutputStream()
                try {
                    encoder.encodeTo(event, stream)
                } catch (e: IOException) {
                    // Encoding errors are ignored; whatever was written is returned
                }
                stream.toByteArray()
            }
            else -> ValueParser.parse(value as String?)
        }

    /**
     * This returns null for every key and every kind.
     */
    override fun get(key: String): String? = null

    /**
     * Kinds 7 and 10 read the same member, and any kind not listed reads the same member as kind
     * 9.
     */
    override fun getComponent(): Any? =
        when (kind) {
            7 -> UAirship.j().u
            8 -> UAirship.j().j
            9 -> UAirship.j().k
            10 -> UAirship.j().u
            11 -> {
                // The config is paired with its own store in the binding.
                val config = UAirship.j().i
                ConfigBinding(config, config.store)
            }
            12 -> {
                val settings = UAirship.j().t
                SettingsBinding(settings, settings.store)
            }
            22 -> UAirship.j().i(ComponentLookup::class.java)
            else -> UAirship.j().k
        }

    override fun then(result: TaskResult): Any =
        when (kind) {
            // Kind 2 maps every task result to 403, and other kinds give -1; the result argument
            // is never read.
            2 -> HttpURLConnection.HTTP_FORBIDDEN
            else -> -1
        }

    /**
     * A new helper is created on each call, whatever the kind.
     */
    override fun createHelper(): Any = DefaultHelper()

    /**
     * bytes() reads the whole response body into memory.
     */
    @Throws(IOException::class)
    override fun convert(value: ResponseBody): Any = value.bytes()

    override fun createComponent(registry: Registry): Any? =
        when (kind) {
            // Kinds 0 to 2 each return the value held by a different ExecutorsRegistrar field
            // through get().
            0 -> ExecutorsRegistrar.a.get()
            1 -> ExecutorsRegistrar.c.get()
            2 -> ExecutorsRegistrar.b.get()
            3 -> NoopInitializer.INSTANCE
            4 -> TransportRegistrar.c(registry)
            5 -> TransportRegistrar.b(registry)
            6 -> TransportRegistrar.a(registry)
            7 -> FirebaseInstallationsRegistrar.a(registry)
            8 -> {
                // This collects every component registered under the DependencyMarker key.
                val set = registry.getAll(ComponentKey.of(DependencyMarker::class.java))
                // Create the shared holder once, re-checking under the lock
                val instance = SessionsHolder.instance ?: synchronized(SessionsHolder::class.java) {
                    // The second null check inside the lock stops two threads from each creating a
                    // holder; the first one stored is the one every caller reuses.
                    SessionsHolder.instance ?: SessionsHolder(0).also {
                        SessionsHolder.instance = it
                    }
                }
                SessionsProvider(set, instance)
            }
            // Kinds 9 to 13 and any other value each call a different FirebaseSessionsRegistrar
            // function with the same registry.
            9 -> FirebaseSessionsRegistrar.f(registry)
            10 -> FirebaseSessionsRegistrar.e(registry)
            11 -> FirebaseSessionsRegistrar.d(registry)
            12 -> FirebaseSessionsRegistrar.c(registry)
            13 -> FirebaseSessionsRegistrar.a(registry)
            else -> FirebaseSessionsRegistrar.b(registry)
        }

    /**
     * Reading is delegated to JsonTransform, and an IOException passes to the caller.
     */
    @Throws(IOException::class)
    override fun readFrom(reader: JsonReader): Any? = JsonTransform.parse(reader)

    /**
     * This reports support for every kind.
     */
    override fun isSupported(): Boolean {
        return true
    }
}
