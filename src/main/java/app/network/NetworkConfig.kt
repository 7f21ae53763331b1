package app.network

import appcontext.AppContextProvider
import app.queue.QueueHolder
import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import java.security.MessageDigest
import java.util.Locale
import okhttp3.logging.HttpLoggingInterceptor
import prefs.AppSettings

/**
 * Shared network configuration: the [application], an OkHttp [loggingInterceptor] at
 * `Level.BODY` in debuggable builds, the [appHelper] settings, the [userAgent] header value and the
 * [deviceIdHash].
 *
 * [userAgent] and [deviceIdHash] are filled in by [buildUserAgent] when the object is
 * initialised. The hash input is the first 15 characters of `Settings.Secure.ANDROID_ID`
 * (shorter ids go through `m()`), hashed with SHA-256 and hex-encoded.
 */
object NetworkConfig {

    /**
     * Object initialisers run top to bottom, so this runs before application is read.
     */
    init {
        // Touches the queue holder so it is initialised before the rest of this object.
        @Suppress("UNUSED_VARIABLE")
        val pending = QueueHolder.queue
    }

    /** Application-scoped context. */
    @JvmField
    val application: Application = AppContextProvider.application!!

    /**
     * In debuggable builds Level.BODY logs headers and full request and response bodies for every
     * call through this interceptor; other builds use Level.NONE.
     */
    @JvmField
    val loggingInterceptor: HttpLoggingInterceptor =
        HttpLoggingInterceptor().also {
            it.level = if (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
                HttpLoggingInterceptor.Level.BODY
            else
                HttpLoggingInterceptor.Level.NONE
        }

    @JvmField
    val appHelper: AppSettings = AppSettings(application)

    /** `User-Agent` string for outbound requests. Built once via [buildUserAgent]. */
    @JvmField
    var userAgent: String = ""

    /** Hex-encoded SHA-256 of the shortened `ANDROID_ID`. */
    @JvmField
    var deviceIdHash: String = ""

    /**
     * Must stay below the userAgent and deviceIdHash declarations, or their "" initialisers would
     * overwrite what buildUserAgent sets.
     */
    init {
        buildUserAgent()
    }

    private fun buildUserAgent() {
        val app = application
        userAgent = app.run {
            // A blank package name skips the lookup and leaves the version empty.
            val version = if (packageName.isNotBlank()) {
                try {
                    val pm = packageManager
                    @Suppress("DEPRECATION")
                    pm.getPackageInfo(packageName, 0)
                        .versionName
                        ?.substringBefore("-") ?: ""
                } catch (e: PackageManager.NameNotFoundException) {
                    // A missing package is only logged; the version becomes empty and the
                    // User-Agent is still built.
                    Log.i("buildUserAgent", "Application package name not found ${packageName}", e)
                    ""
                }
            } else ""

            val osVersion    = Build.VERSION.RELEASE
            // A null value becomes "UNKNOWN", and whitespace becomes "_" so each part stays one
            // token, e.g. "Pixel 7" gives "Pixel_7".
            val manufacturer = (Build.MANUFACTURER ?: "UNKNOWN")
                .uppercase(Locale.ROOT)
                .trim()
                .replace(Regex("\\s"), "_")
            val model = (Build.MODEL ?: "UNKNOWN")
                .trim()
                .replace(Regex("\\s"), "_")

            // If the metrics are null, display reads "nullxnull" and density reads "null".
            val dm: DisplayMetrics? = Resources.getSystem().displayMetrics
            val display = "${dm?.widthPixels}x${dm?.heightPixels}"
            val density = dm?.density

            "ewallet/$version Android/$osVersion $manufacturer/$model ${display}/$density"
        }

        // A null ANDROID_ID becomes "" and so takes the m() branch below.
        val signature: String = Settings.Secure.getString(
            app.contentResolver,
            Settings.Secure.ANDROID_ID
        ) ?: ""

        // Ids of 15 or more characters are cut to their first 15, e.g. 16 characters give 15, and
        // shorter ids go through m().
        val substr    = if (15 - signature.length <= 0) signature.substring(0, 15) else signature.padEnd(15, '0')

        val hashedBytes: ByteArray = try {
            val algorithm: MessageDigest = MessageDigest.getInstance("SHA-256")
            algorithm.digest(substr.toByteArray(Charsets.UTF_8))
        } catch (e: Exception) {
            // If SHA-256 is unavailable the digest is empty, so deviceIdHash ends up "".
            ByteArray(0)
        }

        // Each byte gives two lowercase hex digits, negative bytes included (-1 gives "ff"), so 32
        // digest bytes give 64 characters.
        deviceIdHash = hashedBytes.joinToString("") { "%02x".format(it) }
    }
}
