/*
 * AppHelper is one multi-role object: an integer kind chosen by the constructor plus an untyped
 * payload that each method casts to the type it needs, so a method works only on an instance built
 * with a matching payload. The roles are a countdown-latch callback, a scheduler-config builder,
 * lottie network-cache file naming and writing, keyset key creation with unique random ids, and
 * Urban Airship module lookup grouped by component group. Other roles are choosing a URI loader by
 * kind, and clearing shared preferences when a backup restore is detected. Nothing coordinates the
 * roles: each call reads or lazily fills the single payload field.
 */
package app.storage

import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import android.util.SparseArray
import android.view.View
import app.async.CoroutineLauncher
import app.builder.ConfigValueBuilder
import app.channel.VallaRaRepository
import app.channel.ChannelRegistrationRequest
import app.channel.ResultHandler
import app.channel.SessionRequestBlock
import app.codec.Base64UrlCodec
import app.compat.ColorHolder
import app.compat.DrawableLoader
import app.components.Component
import app.config.ConfigBuilder
import app.context.ContextHolder
import app.core.ExecutorHolder
import app.core.ResolveReceiver
import app.core2.CheckHceCardsContinuation
import app.crypto.CardNumberState
import app.di.InstanceSource
import app.events2.ScopedProviderType
import app.font.TypefaceHolder
import app.holder.SessionsHolder
import app.inject.InstanceFactory
import app.keyset.KeyTemplate
import app.keyset.PmpCoordinatorUiState
import app.keyset.PmpCoordinatorViewModel
import app.keyset.PmpTransactionInteractor
import app.keyset.PrefixType
import app.loader.AssetFetcherFactory
import app.loader.AssetUriLoader
import app.loader.CvmRecord
import app.loader.FingerprintResultCallback
import app.loader.LoaderRegistry
import app.loader.ResourceUriLoader
import app.loader.UriFetcherFactory
import app.loader.UriLoader
import app.menu.EWalletWalletService
import app.menu.MenuBuilder
import app.menu.ProfileRepository
import app.pmp.ui.PmpGestureListener
import app.runtime.ErrorInfo
import app.runtime.PmpAutoViewModel
import app.runtime.SessionConfig
import app.scheduling.ConfigValue
import app.scheduling.Flag
import app.scheduling.SchedulerConfig
import app.session.SessionManager
import app.tasks.ApplicationInfo2
import app.tasks.CancelListener
import app.tasks.CompletionContinuation
import app.tasks.EnrollmentRequest
import app.tasks.TaskResult
import app.time.Clock
import app.transport.Priority
import app.typeface.TypefaceCallback
import app.util.WorkController
import app.widget.ViewStateListener
import com.bumptech.glide.load.data.k_2
import com.google.crypto.tink.shaded.protobuf.y_2
import com.google.gson.internal.q_2
import com.google.gson.m_2
import com.urbanairship.UALog
import com.urbanairship.UAirship
import gca.caps.jaegertracing.internal.metrics.Gauge
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.GeneralSecurityException
import java.security.SecureRandom
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.Continuation

/**
 * A payload of the wrong type makes the cast in whichever method reads it throw
 * ClassCastException, so pair each method with the constructor that sets up its payload.
 */
class AppHelper(
    @JvmField var kind: Int,
    @JvmField var payload: Any?,
) : ProfileRepository, InstanceFactory, FingerprintResultCallback, AssetFetcherFactory, UriFetcherFactory, ScopedProviderType,
    ApplicationInfo2, EnrollmentRequest, CompletionContinuation, TypefaceCallback, CancelListener, q_2, Gauge {

    /**
     * The latch starts at a count of one, so the first call to release, onSuccess or onFailure
     * opens it for any waiter and later calls have no further effect.
     */
    constructor() : this(16, CountDownLatch(1))

    // The initial payload depends on the kind
    constructor(kind: Int) : this(kind, null) {
        // For example, kind 10 gets a HashMap and 28 gets a codec for readCachedBytes. Kinds 24
        // and 26 keep null, which getRecordsByType needs so it can build and cache its module
        // table. Every other kind gets an ArrayDeque.
        payload = when (kind) {
            10 -> HashMap<Any?, Any?>()
            24, 26 -> null
            28 -> Base64UrlCodec(-1, null, true)
            else -> ArrayDeque<Any?>()
        }
    }

    companion object {
        @JvmStatic
        fun randomNonZeroInt(): Int {
            // SecureRandom fills four bytes, which are packed big-endian into an Int.
            val randomKeyId = SecureRandom()
            var keyId = 0
            val keyIdAsBytes = ByteArray(4)
            while (keyId == 0) {
                randomKeyId.nextBytes(keyIdAsBytes)
                // Masking the first byte with 0x7f clears the sign bit, so results lie in
                // 1..Int.MAX_VALUE once the loop rejects zero; bytes FF 00 00 01 give 0x7F000001 =
                // 2130706433.
                keyId = (keyIdAsBytes[0].toInt() and 0x7f) shl 24 or
                        ((keyIdAsBytes[1].toInt() and 0xff) shl 16) or
                        ((keyIdAsBytes[2].toInt() and 0xff) shl 8) or
                        (keyIdAsBytes[3].toInt() and 0xff)
            }
            return keyId
        }

        @JvmStatic
        fun buildCacheFileName(s: String, type: CacheFileType, isTemp: Boolean): String {
            // Every run of characters outside letters, digits and underscore is removed before the
            // name is built, so "a/b.json" becomes "lottie_cache_abjson" followed by the type's
            // extension, or by ".temp" plus that extension when isTemp is true.
            val name = StringBuilder("lottie_cache_")
            val fileName = s.replace(Regex("\\W+"), "")
            name.append(fileName)
            if (isTemp) {
                val tempExtension = ".temp" + type.extension
                name.append(tempExtension)
            } else {
                name.append(type.extension)
            }
            return name.toString()
        }
    }

    /**
     * Kind 22 holds the shared preferences. The marker file is created only once, and
     * createNewFile returns false if another caller made it first, which skips the clearing.
     */
    constructor(context: Context) : this(
        22,
        context.getSharedPreferences("com.google.android.gms.appid", 0),
    ) {
        val lock = ColorHolder.lock
        val path = DrawableLoader.noBackupDir(context)
        val lockFile = File(path, "com.google.android.gms.appid-no-backup")
        // A missing marker while the preferences already hold entries is treated as restored data:
        // it is logged and the preferences are cleared with a synchronous commit before the
        // constructor returns.
        if (!lockFile.exists()) {
            try {
                if (lockFile.createNewFile()) {
                    val empty: Boolean
                    // Each read and write of payload here happens while holding this object's
                    // monitor.
                    synchronized(this) {
                        val sharedPrefs = payload as SharedPreferences
                        empty = sharedPrefs.all.isEmpty()
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        synchronized(this) {
                            val sharedPrefs = payload as SharedPreferences
                            sharedPrefs.edit().clear().commit()
                        }
                    }
                }
            } catch (e: IOException) {
                // Level 3 is Log.DEBUG. An IOException never escapes, so construction still
                // completes and the preferences stay as they were.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    e.message
                }
            }
        }
    }

    /**
     * Kind 5 wraps a SessionsHolder built from the context and gesture listener.
     */
    constructor(context: Context, listener: PmpGestureListener) : this(
        5,
        SessionsHolder(context, listener),
    )

    constructor(context: Context, listener: PmpGestureListener, i: Int) : this(context, listener)

    constructor(requestSession: VallaRaRepository) : this(25, requestSession)

    /**
     * A submenu state change first closes its root menu, then the change is passed on to the
     * presenter's callback when one is set.
     */
    override fun onStateChange(last_state: MenuBuilder, is_connected: Boolean) {
        if (last_state is EWalletWalletService) {
            last_state.rootMenu().close(false)
        }
        val payload1 = payload as CheckHceCardsContinuation
        val callback = payload1.callback
        callback?.onStateChange(last_state, is_connected)
    }

    /**
     * Returns false for the presenter's own menu. Any other menu must be an EWalletWalletService,
     * or the cast throws. Its item id is stored before delegating, and with no callback the result
     * is false.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        val presenter = payload as CheckHceCardsContinuation
        if (menu === presenter.menu) {
            return false
        }
        presenter.openSubMenuId = (menu as EWalletWalletService).item.itemId
        val callback = presenter.callback
        return callback?.onOpenSubMenu(menu) ?: false
    }

    @Suppress("UNCHECKED_CAST")
    override fun createSchedulerConfig(): Any {
        // The clock comes from the InstanceSource payload and is checked only after the three
        // priority entries are built, so a null clock still fails with "missing required property:
        // clock".
        val clock = (payload as InstanceSource).get() as Clock?
        val builder = ConfigBuilder(4, null)
        val backendPriority = Priority.DEFAULT
        val builder1 = ConfigValueBuilder(17)
        val networkNone = Collections.emptySet<Flag>()
        if (networkNone == null) {
            throw NullPointerException("Null flags")
        }
        builder1.flags = networkNone
        // DEFAULT: 30000 ms delta (30 s) and at most 86400000 ms (24 h) delay, with no flags.
        builder1.delta = 30000L
        builder1.maxAllowedDelay = 86400000L
        val backendInstance = builder1.build()
        (builder.values as MutableMap<Priority, ConfigValue>)[backendPriority] = backendInstance
        val priority = Priority.HIGHEST
        val builder2 = ConfigValueBuilder(17)
        val flags = Collections.emptySet<Flag>()
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        builder2.flags = flags
        // HIGHEST: 1000 ms delta (1 s), same 24 h maximum delay.
        builder2.delta = 1000L
        builder2.maxAllowedDelay = 86400000L
        val instance = builder2.build()
        (builder.values as MutableMap<Priority, ConfigValue>)[priority] = instance
        val priority1 = Priority.VERY_LOW
        val builder3 = ConfigValueBuilder(17)
        val noFlags = Collections.emptySet<Flag>()
        if (noFlags == null) {
            throw NullPointerException("Null flags")
        }
        builder3.flags = noFlags
        // VERY_LOW: both delta and maximum delay are 24 h.
        builder3.delta = 86400000L
        builder3.maxAllowedDelay = 86400000L
        // The empty flag set assigned above is replaced here, so VERY_LOW entries carry
        // DEVICE_IDLE.
        val networkTypes = Collections.unmodifiableSet(HashSet(Arrays.asList(Flag.DEVICE_IDLE)))
        if (networkTypes == null) {
            throw NullPointerException("Null flags")
        }
        builder3.flags = networkTypes
        val instance1 = builder3.build()
        (builder.values as MutableMap<Priority, ConfigValue>)[priority1] = instance1
        builder.clock = clock
        if (clock == null) {
            throw NullPointerException("missing required property: clock")
        }
        // Only the number of keys is compared, so a Priority constant with no entry above makes
        // this throw.
        if ((builder.values as MutableMap<*, *>).keys.size < Priority.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        val map = builder.values as MutableMap<Priority, ConfigValue>
        // Swapping in a fresh map leaves the filled map owned solely by the returned
        // SchedulerConfig.
        builder.values = HashMap<Any?, Any?>()
        val clock1 = builder.clock as Clock
        return SchedulerConfig(clock1, map)
    }

    /**
     * Each of the seven SessionManager fields is cast, and a null or wrong-typed field throws.
     */
    override fun buildSessionConfig(): Any {
        val sessionManager = payload as SessionManager
        return SessionConfig(
            sessionManager.firstComponent as Component,
            sessionManager.secondComponent as Component,
            sessionManager.thirdComponent as Component,
            sessionManager.fourthComponent as Component,
            sessionManager.viewModel as PmpAutoViewModel,
            sessionManager.errorInfo as ErrorInfo,
            sessionManager.controller as WorkController,
        )
    }

    override fun applyTypeface(typeface: Typeface?) {
        val typefaceRef = payload as TypefaceHolder
        // recalculate(false) runs only when updateTypeface reports a change.
        if (typefaceRef.updateTypeface(typeface)) {
            typefaceRef.recalculate(false)
        }
    }

    /**
     * release, onSuccess and onFailure all count down the same latch, so completion, failure and
     * cancellation each release a waiter alike.
     */
    override fun release() {
        (payload as CountDownLatch).countDown()
    }

    fun hideView(view: View) {
        // Only a view that is attached to a parent is set to GONE. The listener is notified with
        // state 0 in every case.
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (payload as ViewStateListener).onStateChanged(0)
    }

    fun runInScope(
        repositoryDispatcher: ChannelRegistrationRequest,
        contentResolver: ResultHandler,
        continuation: Continuation<Any?>,
    ): Any? {
        // SessionRequestBlock runs on ExecutorHolder.dispatcher with this object and both
        // arguments, and whatever withContext returns for the continuation is passed back.
        return CoroutineLauncher.withContext(
            continuation,
            ExecutorHolder.dispatcher,
            SessionRequestBlock(this, repositoryDispatcher, contentResolver, null),
        )
    }

    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun addKey(template: KeyTemplate) {
        // createKey picks an id not yet in the keyset. Both methods synchronize on this, so
        // another addKey on the same instance cannot take that id before the key is added.
        val keyData = createKey(template)
        val coord = payload as PmpCoordinatorViewModel
        coord.c()
        PmpTransactionInteractor.addKey(coord.j as PmpTransactionInteractor, keyData)
    }

    override fun openUriFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 {
        // Requires a ContentResolver payload.
        return com.bumptech.glide.load.data.o_2(payload as ContentResolver, uri, 1)
    }

    fun getNetworkCacheDir(): File {
        val file = File((payload as ContextHolder).context.cacheDir, "lottie_network_cache")
        // A regular file occupying the directory name is deleted so mkdirs can create the
        // directory in its place.
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun getKeysetHandle(): SessionsHolder {
        val coord = payload as PmpCoordinatorViewModel
        val m = coord.a() as PmpTransactionInteractor
        // A keyset with no keys throws instead of returning a handle.
        if (m.keyCount() <= 0) {
            throw GeneralSecurityException("empty keyset")
        }
        return SessionsHolder(22, m)
    }

    override fun openAssetFetcher(manager: AssetManager, s: String): k_2 {
        return k_2(manager, s, 1)
    }

    fun readCachedBytes(s: String): ByteArray {
        // Works only on kind 28 instances, whose payload is the codec.
        return (payload as Base64UrlCodec).decode(s)
    }

    fun getModulesByName(s: String): Collection<ResolveReceiver> {
        // Each module name maps to a fixed group number; for example "analytics" reads group 1 and
        // "push" group 0.
        return when (s) {
            "push" -> this.getRecordsByType(0)
            "in_app_v2" -> this.getRecordsByType(3)
            "message_center" -> this.getRecordsByType(2)
            "contact" -> this.getRecordsByType(9)
            "location" -> this.getRecordsByType(6)
            "analytics" -> this.getRecordsByType(1)
            "chat" -> this.getRecordsByType(8)
            "channel" -> this.getRecordsByType(7)
            "experiment" -> this.getRecordsByType(12)
            "preference_center" -> this.getRecordsByType(10)
            "automation" -> this.getRecordsByType(4)
            "named_user" -> this.getRecordsByType(5)
            else -> {
                // Unknown names are logged at verbose level and yield an empty list, so callers
                // such as setModulesEnabled do nothing.
                UALog.v(
                    "Unable to find module: %s",
                    s,
                )
                return Collections.emptyList()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getRecordsByType(i: Int): Set<ResolveReceiver> {
        // On first use the modules from UAirship are grouped into sets keyed by componentGroup and
        // cached in payload, so later calls reuse the table and do not see modules added after it
        // was built.
        if (payload == null) {
            val moduleServices = UAirship.j()
            val modules = moduleServices.b as ArrayList<ResolveReceiver>
            val modulesTypes = SparseArray<MutableSet<ResolveReceiver>>()
            for (m in modules) {
                var module = modulesTypes.get(m.componentGroup())
                if (module == null) {
                    module = HashSet()
                    modulesTypes.put(m.componentGroup(), module)
                }
                module.add(m)
            }
            payload = modulesTypes
        }
        val result = payload as SparseArray<Set<ResolveReceiver>>
        // A group with no modules returns an empty set rather than null.
        return result.get(i, Collections.emptySet())
    }

    override fun onFailure(e: Exception) {
        (payload as CountDownLatch).countDown()
    }

    override fun onSuccess(o: Any?) {
        (payload as CountDownLatch).countDown()
    }

    /**
     * The value is ignored.
     */
    override fun update(textSize: Long) {}

    fun setModulesEnabled(s: String, enabled: Boolean) {
        for (module in this.getModulesByName(s)) {
            // Only modules whose current state differs are written, so repeating a call with the
            // same value stores nothing.
            if (module.isComponentEnabled() != enabled) {
                val dataStore = module.dataStore
                val enabledKey = module.enabledKey
                dataStore.put(enabledKey, enabled)
            }
        }
    }

    @Synchronized
    fun containsKeyId(pKeyId: Int): Boolean {
        val coord = payload as PmpCoordinatorViewModel
        // Linear scan of the key list, so its cost grows with the number of keys.
        val itr = Collections.unmodifiableList(
            (coord.j as PmpTransactionInteractor).keyList(),
        ).iterator()
        while (itr.hasNext()) {
            if ((itr.next() as PmpCoordinatorUiState).keyId() == pKeyId) {
                return true
            }
        }
        return false
    }

    override fun createLoader(registry: LoaderRegistry): CvmRecord {
        // Kind 12 uses the AssetManager payload and kind 13 the Resources payload, the latter
        // delegating to the registry's Uri-to-InputStream loader. Every other kind gets a
        // UriLoader over this object.
        return when (kind) {
            12 -> AssetUriLoader(payload as AssetManager, this)
            13 -> {
                val sourceFactory = ResourceUriLoader(
                    payload as Resources,
                    registry.build(Uri::class.java, InputStream::class.java),
                )
                sourceFactory
            }
            else -> UriLoader(this)
        }
    }

    override fun r(): Any {
        // Never returns normally. It always throws, with the payload as a String message.
        throw m_2(payload as String)
    }

    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun createKey(template: KeyTemplate): PmpCoordinatorUiState {
        val universal = CardNumberState.newKeyData(template)
        var keyId: Int
        synchronized(this) {
            // Ids are redrawn until one is absent from the keyset. containsKeyId takes the same
            // monitor, which is reentrant here.
            keyId = randomNonZeroInt()
            while (containsKeyId(keyId)) {
                keyId = randomNonZeroInt()
            }
        }
        var universalWrapperType = template.outputPrefixType()
        // UNKNOWN_PREFIX is replaced by TINK, so a stored key never keeps the unknown prefix type.
        if (universalWrapperType == PrefixType.UNKNOWN_PREFIX) {
            universalWrapperType = PrefixType.TINK
        }
        val builder: y_2 = PmpCoordinatorUiState.newBuilder()
        builder.c()
        PmpCoordinatorUiState.setKeyData(builder.j as PmpCoordinatorUiState, universal)
        builder.c()
        PmpCoordinatorUiState.setKeyId(builder.j as PmpCoordinatorUiState, keyId)
        builder.c()
        PmpCoordinatorUiState.setEnabledStatus(builder.j as PmpCoordinatorUiState)
        builder.c()
        PmpCoordinatorUiState.setOutputPrefixType(builder.j as PmpCoordinatorUiState, universalWrapperType)
        // The built state holds the key data, the chosen id, enabled status and the resolved
        // prefix type.
        return builder.a() as PmpCoordinatorUiState
    }

    @Throws(IOException::class)
    fun writeCacheFile(
        s: String,
        inputStream: InputStream,
        type: CacheFileType,
    ): File {
        // The name always has the temp form, so the returned file is the ".temp" variant in the
        // network cache directory.
        val fileName = buildCacheFileName(s, type, true)
        val file = File(this.getNetworkCacheDir(), fileName)
        try {
            FileOutputStream(file).use { output ->
                val buffer1 = ByteArray(1024)
                var shift: Int
                // read returns -1 at end of stream, and each pass writes only the bytes actually
                // read; 2500 bytes arrive as 1024, 1024 and 452.
                while ((inputStream.read(buffer1).also { shift = it }) != -1) {
                    output.write(buffer1, 0, shift)
                }
                output.flush()
            }
        } finally {
            // The input is closed even when opening or writing the output throws, while use closes
            // the output stream itself.
            inputStream.close()
        }
        return file
    }

    override fun then(task: TaskResult): Any? {
        // Always completes with null whatever the task result.
        return null
    }
}
