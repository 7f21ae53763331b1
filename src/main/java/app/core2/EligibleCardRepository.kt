package app.core2

import android.content.Context
import android.content.res.AssetManager
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.security.keystore.KeyGenParameterSpec
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import androidx.cardview.widget.CardView
import androidx.room.RoomDatabase
import app.bitmappool.ArrayPool
import app.bitmappool.BitmapKey
import app.bitmappool.BitmapPool
import app.bitmappool.LinkedEntry
import app.bitmappool.PoolStrategy
import app.bitmappool.Poolable
import app.cache.DigestContainer
import app.cache.WriteLock
import app.callback.DelegatingCallback
import app.check.Preconditions
import app.collection.ArrayMap
import app.payment3.MiscHelpers
import app.payment3.StringHelper
import app.decode.BitmapResource
import app.decode.BufferedStream
import app.decode.DecodeCallbacks
import app.emoji.EmojiHelper
import app.engine.CacheStrategyImpl
import app.engine.Resource
import app.engine.SourceGenerator
import app.factory.PoolFactories
import app.fonts.FontResult
import app.fonts.FontRunnable
import app.io.Buffer
import app.io.ByteString
import app.json.JsonWriter
import app.keypool.KeyPool
import app.load.DataSource
import app.load.Key
import app.load.LoadOptions
import app.load.ResourceEncoder
import app.loader.LoadData
import app.loader.LoaderFactory
import app.options.OptionsFactory
import app.pool.FactoryPool
import app.pool.LoaderCache
import app.pool.LockPool
import app.registry.RegistryEntry
import app.res.Styleable
import app.signal.CancelListener
import app.support.ExceptionCatchingStream
import app.support.LruCache
import app.support.Util
import app.tasks.TaskRunnable
import app.text.TextHelperDelegate
import app.util.ObjectPair
import app.util.Pool
import app.util.SynchronizedPool
import app.work.Cancellable
import cards.pay.paycardsrecognizer.sdk.ui.ScanCardActivity
import cards.pay.paycardsrecognizer.sdk.ui.ScanCardFragment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.IdentityHashMap
import java.util.Queue
import java.util.concurrent.atomic.AtomicReference

/**
 * Multi-purpose holder: [kind] selects the role, [first] and [second] hold the state for that role.
 */
class EligibleCardRepository(
    var kind: Int,
    var first: Any?,
    var second: Any?,
) : CancelListener, com.bumptech.glide.load.data.d_2, PoolStrategy, ResourceEncoder, DecodeCallbacks {

    /**
     * Only kinds 18, 19, 20, 22, 27 and 28 get state here; any other kind keeps first and second
     * null. Kind 18 nests a kind 19 instance, and put, get and removeLast work on that nested
     * grouped map.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            19 -> {
                // Kind 19 is a grouped linked map. first is the head sentinel of a circular list
                // of groups, and second maps each key to its group. insertValue, takeFromList and
                // removeLastValue keep the two in step.
                first = LinkedEntry(null)
                second = HashMap<Any?, Any?>()
            }
            20 -> {
                // Kind 20 pairs a map from name to WriteLock with a pool of released locks, which
                // is the layout releaseLock reads.
                first = HashMap<Any?, Any?>()
                second = LockPool(10)
            }
            18 -> {
                // put and get take their lookup keys from this KeyPool. The grouped map hands keys
                // back through offer when it already holds an equal key or drops an empty group.
                first = KeyPool(0)
                second = EligibleCardRepository(19)
            }
            28 -> {
                // Kind 28 keeps bucket names in insertion order in first and one list per name in
                // second, as getOrAddList and findRegisteredClasses expect.
                first = ArrayList<Any?>()
                second = HashMap<Any?, Any?>()
            }
            27 -> {
                first = AtomicReference<Any?>()
                second = ArrayMap()
            }
            22 -> {
                // Kind 22 is the layout computeSafeKey expects: a cache from Key to its hex string
                // in first, and a pool of digest containers in second.
                first = LruCache(1000L)
                val factory = DelegatingCallback(12, this)
                val pool = SynchronizedPool(10)
                second = FactoryPool(pool, factory, PoolFactories.EMPTY_RESETTER, 15)
            }
        }
    }

    /**
     * Kind 2 keeps the card view in second for setShadowPadding.
     */
    public constructor(cardView: CardView) : this(2, null, cardView)

    /**
     * Two colors get stops at 0 and 1. The three-color form adds a middle stop at 0.5, so the
     * colors are spread evenly.
     */
    constructor(i1: Int, i2: Int) : this(3, intArrayOf(i1, i2), floatArrayOf(0f, 1f))

    constructor(i1: Int, i2: Int, i3: Int) : this(3, intArrayOf(i1, i2, i3), floatArrayOf(0f, 0.5f, 1f))

    constructor(fragment: ScanCardFragment) : this(11, null, fragment)

    /**
     * Kind 8 keeps the alias in first, and toString asks the Android key store whether it holds
     * that alias.
     */
    constructor(keyAlias: String, spec: KeyGenParameterSpec) : this(8, keyAlias, spec)

    /**
     * Kind 0 pairs the EditText with an EmojiHelper built on it, and the emoji methods below go
     * through that helper's impl.
     */
    constructor(editText: EditText) : this(0, editText, EmojiHelper(editText))

    /**
     * The set is backed by an IdentityHashMap, so its elements are matched by reference rather
     * than by equals.
     */
    constructor(database: RoomDatabase) : this(7, database, Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>()))

    constructor(pool: FactoryPool) : this(LoaderFactory(pool))

    constructor(factory: LoaderFactory) : this(23, factory, LoaderCache(12))

    /**
     * The arguments arrive in reverse order: second, then first, then kind.
     */
    constructor(second: Any?, first: Any?, kind: Int) : this(kind, first, second)

    /**
     * offsets must hold at least as many items as colors, and each item must be an Int or a Float
     * respectively, or the indexing or casts throw. Colors [r, g] with offsets [0f, 1f] give
     * intArrayOf(r, g) and floatArrayOf(0f, 1f).
     */
    constructor(colors: ArrayList<*>, offsets: ArrayList<*>) : this(3, IntArray(colors.size), FloatArray(colors.size)) {
        val size = colors.size
        for (index in 0 until size) {
            (first as IntArray)[index] = colors[index] as Int
            (second as FloatArray)[index] = offsets[index] as Float
        }
    }

    /**
     * For kind 12, equality is tested against an ObjectPair, not against another instance of this
     * class. Each side matches when it is the same reference, or when the pair's value is non-null
     * and equal. Every other kind keeps identity equality.
     */
    override fun equals(other: Any?): Boolean {
        when {
            kind == 12 -> {
                if (other is ObjectPair<*, *>) {
                    val pair: ObjectPair<*, *> = other
                    return (pair.first === first || (pair.first != null && pair.first == first)) && (pair.second === second || (pair.second != null && pair.second == second))
                }
                return false
            }
            else -> return super.equals(other)
        }
    }

    override fun hashCode(): Int {
        when {
            // A null side counts as 0, so first "a" with second null hashes to "a".hashCode().
            // Other kinds use the identity hash.
            kind == 12 -> return (if (first != null) first.hashCode() else 0) xor (if (second != null) second.hashCode() else 0)
            else -> return super.hashCode()
        }
    }

    override fun toString(): String {
        when (kind) {
            19 -> {
                // Walks from the sentinel's next around the ring back to the sentinel. Each key is
                // printed with the size of its group, e.g. "GroupedLinkedMap( {k1:2}, {k2:0} )".
                // With no groups the result is "GroupedLinkedMap(  )".
                val builder: StringBuilder = StringBuilder("GroupedLinkedMap( ")
                var current: LinkedEntry = (first as LinkedEntry).next
                var hasEntries: Boolean = false
                while (!current.equals(first as LinkedEntry)) {
                    builder.append('{')
                    builder.append(current.key)
                    builder.append(':')
                    val values = current.values
                    builder.append(if (values != null) values.size else 0)
                    builder.append("}, ")
                    current = current.next
                    hasEntries = true
                }
                if (hasEntries) {
                    // Drops the ", " left after the last group. It is skipped for an empty ring,
                    // where nothing was appended.
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }
            18 -> return "AttributeStrategy:\n  " + (second as EligibleCardRepository)
            8 -> {
                val builder: StringBuilder = StringBuilder("MasterKey{keyAlias=").append(first as String).append(", isKeyStoreBacked=")
                // All four key store exceptions are swallowed, so any failure to open or query the
                // store reports isKeyStoreBacked=false instead of throwing.
                var isKeyStoreBacked: kotlin.Boolean = false
                try {
                    val keyStore: KeyStore = java.security.KeyStore.getInstance("AndroidKeyStore")
                    keyStore.load(null)
                    isKeyStoreBacked = keyStore.containsAlias(first as String)
                } catch (ignored: KeyStoreException) {
                } catch (ignored: CertificateException) {
                } catch (ignored: NoSuchAlgorithmException) {
                } catch (ignored: java.io.IOException) {
                }
                return MiscHelpers.appendAndBuild(builder, isKeyStoreBacked, "}")
            }
            12 -> {
                // Both sides are printed with a space between them, e.g. "Pair{a b}"; a null side
                // prints as "null".
                return "Pair{" + first + " " + second + "}"
            }
            else -> return super.toString()
        }
    }

    /**
     * Builds a lookup key from the bitmap's width, height and config, reusing a queued key when
     * one is available. The bitmap is then filed under that key in the grouped map in second, so
     * bitmaps whose keys the map treats as equal share one group.
     */
    override fun put(bitmap: Bitmap) {
        val keyPool: KeyPool = first as KeyPool
        val width: Int = bitmap.getWidth()
        val height: Int = bitmap.getHeight()
        val config: Bitmap.Config? = bitmap.getConfig()
        val pooled: Poolable? = (keyPool.queue as Queue<*>).poll() as Poolable?
        val key: BitmapKey = (if (pooled == null) keyPool.create() else pooled) as BitmapKey
        key.width = width
        key.height = height
        key.config = config
        (second as EligibleCardRepository).insertValue(key, bitmap)
    }

    /**
     * Takes from the tail of the grouped map. New groups are added at the tail, while get moves
     * each group it looks up to the head.
     */
    override fun removeLast(): Bitmap? {
        return (second as EligibleCardRepository).removeLastValue() as Bitmap?
    }

    /**
     * Builds the key the same way as put, but passes it to takeFromList. That method moves the
     * group to the head and returns its most recently added bitmap, or null when none is stored.
     */
    override fun get(width: Int, height: Int, config: Bitmap.Config?): Bitmap? {
        val keyPool: KeyPool = first as KeyPool
        val pooled: Poolable? = (keyPool.queue as Queue<*>).poll() as Poolable?
        val key: BitmapKey = (if (pooled == null) keyPool.create() else pooled) as BitmapKey
        key.width = width
        key.height = height
        key.config = config
        return (second as EligibleCardRepository).takeFromList(key) as Bitmap?
    }

    override fun getSize(bitmap: Bitmap): Int {
        return Util.getBitmapByteSize(bitmap)
    }

    override fun logBitmap(width: Int, height: Int, config: Bitmap.Config?): String {
        return describeBitmap(width, height, config)
    }

    override fun logBitmap(bitmap: Bitmap): String {
        return describeBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig())
    }

    /**
     * Success callback for the fetch described by first. It acts only when the generator's current
     * loadData is this very LoadData, so a result from a load that has been replaced is dropped.
     */
    override fun f(data: Any?) {
        val generator: SourceGenerator = second as SourceGenerator
        val loadData: LoadData = first as LoadData
        val current = generator.loadData
        if (current != null && current === loadData) {
            val strategy = generator.helper.diskCacheStrategy
            // Null data skips caching and is reported at once. Under mode 1, data is always handed
            // on directly. Under mode 2, data is kept for caching unless it came from
            // DATA_DISK_CACHE or MEMORY_CACHE. Under any other mode, only REMOTE data is kept.
            // Kept data goes into dataToCache, and the callback is asked to reschedule instead of
            // onDataFetcherReady being called.
            if (data != null) {
                val dataSource: DataSource = loadData.fetcher.c()
                val mode: Int = (strategy as CacheStrategyImpl).mode

                if (mode != 1) {
                    if (mode != 2) {
                        if (dataSource == DataSource.REMOTE) {
                            generator.dataToCache = data
                            generator.callback.reschedule()
                            return
                        }
                    } else if (!(dataSource === DataSource.DATA_DISK_CACHE || dataSource === DataSource.MEMORY_CACHE)) {
                        generator.dataToCache = data
                        generator.callback.reschedule()
                        return
                    }
                }
            }
            // Reached for null data, for data the mode does not cache, and for every result under
            // mode 1. The generator's originalKey travels with the result.
            val sourceKey = loadData.sourceKey
            val fetcher = loadData.fetcher
            val dataSource: DataSource = fetcher.c()
            val originalKey = generator.originalKey
            generator.callback.onDataFetcherReady(sourceKey, data, fetcher, dataSource, originalKey)
        }
    }

    /**
     * Failure counterpart of f, with the same check against a replaced loadData. The error is
     * reported with the generator's originalKey and the fetcher.
     */
    override fun d(e: Exception) {
        val generator: SourceGenerator = second as SourceGenerator
        val loadData: LoadData = first as LoadData
        val current = generator.loadData
        if (current != null && current === loadData) {
            val fetcher = loadData.fetcher
            generator.callback.onDataFetcherFailed(generator.originalKey, e, fetcher, fetcher.c())
        }
    }

    override fun onCancel() {
        (first as Cancellable).cancel()
    }

    /**
     * Sets markLimit to the current buffer size while holding the stream's monitor, so the update
     * cannot interleave with other code that synchronizes on the stream.
     */
    override fun onObtainBounds() {
        val stream: BufferedStream = first as BufferedStream
        synchronized(stream) {
            stream.markLimit = stream.buffer.size
        }
    }

    /**
     * If the wrapped stream recorded an IOException while decoding, any decoded bitmap goes back
     * to the pool before the exception is rethrown. The caller gets the error, and the bitmap
     * stays available for reuse.
     */
    override fun onDecodeComplete(bitmap: Bitmap?, pool: BitmapPool) {
        val exception: IOException? = (second as ExceptionCatchingStream).exception
        if (exception != null) {
            if (bitmap != null) {
                pool.put(bitmap)
            }
            throw exception
        }
    }

    /**
     * Stores the padding in the card view's l, then passes each side plus the matching side of k
     * to CardView.a. For example, left 4 with k.left 2 passes 6.
     */
    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        (second as CardView).l.set(left, top, right, bottom)
        val cardView: CardView = second as CardView
        CardView.a(cardView, left + cardView.k.left, top + cardView.k.top, right + cardView.k.right, bottom + cardView.k.bottom)
    }

    /**
     * Scans groups from the tail toward the head and returns the last value of the first non-empty
     * group, or null if every group is empty. With groups k1 then k2 each holding one value, the
     * first call returns k2's value. A later call finds k2 empty, unlinks it and moves on to k1.
     */
    fun removeLastValue(): Any? {
        var entry: LinkedEntry = (first as LinkedEntry).prev
        var value: Any? = null
        while (entry != first) {
            val values = entry.values
            value = if (values != null && values.size > 0) values.removeAt(values.size - 1) else null
            if (value != null) {
                break
            }
            // The group is empty: unlink it and hand its key back for reuse
            entry.prev.next = entry.next
            entry.next.prev = entry.prev
            (second as MutableMap<Any?, LinkedEntry>).remove(entry.key)
            (entry.key as Poolable).offer()
            // The unlinked entry still holds its old prev, so the walk continues to the group
            // before it.
            entry = entry.prev
        }
        return value
    }

    /**
     * Kind 10 keeps the target directory under the app's cache dir in first and the application's
     * assets in second, for copyModelAssets.
     */
    constructor(context: Context) : this(10, File(context.cacheDir, "cardrecognizer/model/" + 9), context.applicationContext.assets)

    /**
     * Mirrors the asset tree below "cardrecognizer/model" + s into the same relative path under
     * first. An asset path that lists no children is copied as a file. Otherwise a directory is
     * created, and each child is handled by a recursive call with s + "/" + child; s "/a" with
     * child "b" becomes "/a/b".
     */
    @Throws(IOException::class)
    fun copyModelAssets(s: String) {
        val names: Array<String> = (second as AssetManager).list("cardrecognizer/model" + s)!!
        if (names.size == 0) {
            val file: File = File(first as File?, s)
            var inputStream: InputStream? = null
            var fileOutputStream: FileOutputStream? = null
            try {
                inputStream = (second as AssetManager).open("cardrecognizer/model" + s)
                val available: Int = inputStream.available()
                // A file whose length already equals the asset's available() count is left alone.
                // On any difference it is overwritten from the start, since append is false.
                if (file.length() != available.toLong()) {
                    fileOutputStream = FileOutputStream(file, false)
                    val buffer: ByteArray = ByteArray(1024)
                    // Copies in 1024-byte chunks until read returns zero or less.
                    while (true) {
                        val read: Int = inputStream.read(buffer)
                        if (read <= 0) {
                            break
                        }
                        fileOutputStream.write(buffer, 0, read)
                    }
                }
            } catch (th: Throwable) {
                // On failure both streams are closed with close errors ignored, and the original
                // throwable is rethrown.
                try {
                    inputStream?.close()
                } catch (ignored: IOException) {
                }
                try {
                    fileOutputStream?.flush()
                    fileOutputStream?.close()
                } catch (ignored: IOException) {
                }

                throw th
            }

            // The normal path closes the same way; fileOutputStream is still null when the copy
            // was skipped.
            try {
                inputStream?.close()
            } catch (ignored: IOException) {
            }
            try {
                fileOutputStream?.flush()
                fileOutputStream?.close()
            } catch (ignored: IOException) {
            }

            file.path
            return
        } else {
            val directory: File = File(first as File?, s)
            // mkdirs also creates any missing parent directories.
            if (!directory.exists()) {
                directory.mkdirs()
            }

            var index: kotlin.Int = 0
            val length: kotlin.Int = names.size
            while (index < length) {
                copyModelAssets(StringHelper.startBuilder(s, "/").append(names.get(index)).toString())
                index++
            }
        }
    }

    /**
     * Takes the bitmap out of the drawable and wraps it in a BitmapResource tied to the pool in
     * first. The encoder in second writes it, and its result is returned.
     */
    override fun encode(data: Any?, file: java.io.File?, options: LoadOptions?): kotlin.Boolean {
        val resource: Resource = data as Resource
        return (second as ResourceEncoder).encode(BitmapResource((resource.get() as BitmapDrawable).bitmap, first as BitmapPool), file, options)
    }

    /**
     * Code 0 posts a FontRunnable carrying the typeface; any other code posts a TaskRunnable
     * carrying that code. Both run on the Handler's thread with the callback from first.
     */
    fun postResult(result: FontResult) {
        val code: Int = result.result
        if (code == 0) {
            val callback: DelegatingCallback = first as DelegatingCallback
            (second as Handler).post(FontRunnable(this, callback, result.typeface, 0))
        } else {
            val callback: DelegatingCallback = first as DelegatingCallback
            (second as Handler).post(TaskRunnable(code, 3, this, callback))
        }
    }

    /**
     * Sets k and i INVISIBLE after j.a(). The error is logged, result code 1 set and the activity
     * finished only when u is set; without u none of that happens.
     */
    fun onScanFailed(e: Exception) {
        (second as ScanCardFragment).j.a()
        val fragment: ScanCardFragment = second as ScanCardFragment
        fragment.k.visibility = View.INVISIBLE
        fragment.i.visibility = View.INVISIBLE
        val listener = (second as ScanCardFragment).u
        if (listener != null) {
            val activity: ScanCardActivity = listener as ScanCardActivity
            activity.G()
            Log.e("ScanCardActivity", "Scan card failed", RuntimeException("onScanCardFinishedWithError()", e))
            activity.setResult(1)
            activity.finish()
        }
    }

    /**
     * Looks up the group for key, creating an empty one if missing, moves it to the head and pops
     * its most recently added value, or returns null when the group is empty. When a group already
     * exists, the passed key is offered back because the stored key stands in for it.
     */
    fun takeFromList(key: Poolable): Any? {
        var entry: LinkedEntry? = (second as MutableMap<Any?, LinkedEntry>)[key]
        if (entry == null) {
            entry = LinkedEntry(key)
            (second as MutableMap<Any?, LinkedEntry>)[key] = entry
        } else {
            key.offer()
        }

        // Move the entry to the head of the list
        entry.prev.next = entry.next
        // Both unlink steps must run before next and prev are overwritten, because they read the
        // old neighbours.
        entry.next.prev = entry.prev
        entry.next = (first as LinkedEntry).next
        entry.prev = first as LinkedEntry
        entry.next.prev = entry
        entry.prev.next = entry

        val removedElem: Any?
        val values = entry.values
        if (values != null && values.size > 0) {
            removedElem = values.removeAt(values.size - 1)
        } else {
            removedElem = null
        }
        return removedElem
    }

    override fun getEncodeStrategy(options: LoadOptions): Int {
        return (second as ResourceEncoder).getEncodeStrategy(options)
    }

    /**
     * A new key gets a group linked at the tail, while an existing key reuses its group and the
     * passed key is offered back. Values are appended, so takeFromList and removeLastValue return
     * them last in, first out within a group.
     */
    fun insertValue(key: Poolable, value: Any?) {
        var entry: LinkedEntry? = (second as MutableMap<Any?, LinkedEntry>)[key]

        if (entry == null) {
            entry = LinkedEntry(key)
            // Self-links the entry first, so it is a valid ring node before being spliced in.
            entry.next = entry
            entry.prev = entry
            // Link the new entry in just before the head, i.e. at the tail
            entry.prev = (first as LinkedEntry).prev
            entry.next = first as LinkedEntry

            entry.prev.next = entry
            entry.next.prev = entry
            (second as MutableMap<Any?, LinkedEntry>)[key] = entry
        } else {
            key.offer()
        }
        // values starts null and is created on the first insert.
        if (entry.values == null) {
            entry.values = ArrayList()
        }
        entry.values.add(value)
    }

    /**
     * Records s once in the ordered name list and returns the list stored for it, creating an
     * empty one on first use. The monitor keeps the name list and the map in step with
     * findRegisteredClasses.
     */
    @Synchronized
    fun getOrAddList(s: String): MutableList<Any?> {
        if (!(first as MutableList<String>).contains(s)) {
            (first as MutableList<String>).add(s)
        }
        var list: MutableList<Any?>? = (second as MutableMap<String, MutableList<Any?>>)[s]
        if (list == null) {
            list = ArrayList<Any?>()
            (second as MutableMap<String, MutableList<Any?>>)[s] = list
        }
        return list
    }

    /**
     * A NumberKeyListener is returned as it is; any other listener, null included, goes to the
     * emoji delegate.
     */
    fun wrapKeyListener(keyListener: KeyListener?): KeyListener? {
        if (keyListener is NumberKeyListener) {
            return keyListener
        }
        return ((second as EmojiHelper).impl as TextHelperDelegate).getKeyListener(keyListener)
    }

    /**
     * A null connection stays null; otherwise the delegate wraps it using the editor info.
     */
    fun wrapInputConnection(inputConnection: InputConnection?, editorInfo: EditorInfo?): InputConnection? {
        val helper: EmojiHelper = second as EmojiHelper
        return if (inputConnection == null) null else (helper.impl as TextHelperDelegate).onCreateInputConnection(inputConnection, editorInfo)
    }

    /**
     * Walks the names in the order getOrAddList first saw them. It collects an entry's
     * resourceClass when the entry's dataClass is dataClass or a supertype of it, and that
     * resourceClass is a subtype of the requested one. A class matched by several entries is added
     * once, at its first match.
     */
    @Synchronized
    fun findRegisteredClasses(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Class<*>> {
        val list: ArrayList<Class<*>> = ArrayList<Class<*>>()
        for (bucket: String in first as List<String>) {
            val entries: List<RegistryEntry>? = (second as Map<String, List<RegistryEntry>>)[bucket]
            if (entries == null) {
                continue
            }
            val it: Iterator<RegistryEntry> = entries.iterator()
            while (it.hasNext()) {
                val entry: RegistryEntry = it.next()

                if (entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass) && !list.contains(entry.resourceClass)) {
                    list.add(entry.resourceClass)
                }
            }
        }
        return list
    }

    /**
     * With no pool in second, a fresh array of the given size is allocated; otherwise the array
     * comes from the pool.
     */
    fun getByteArray(size: Int): ByteArray {
        val pool: ArrayPool? = second as ArrayPool?
        return if (pool == null) {
            ByteArray(size)
        } else pool.get(ByteArray::class.java, size) as ByteArray
    }

    /**
     * Each call gives up one interest in the lock for s. A count of 2 drops to 1 and the lock
     * stays mapped. A count of 1 drops to 0, and the lock is removed from the map and offered to
     * the pool. A count below 1 throws.
     */
    fun releaseLock(s: String) {
        val writeLock: WriteLock = synchronized(this) {
            val found = (first as MutableMap<String, WriteLock>)[s]
            Preconditions.checkNotNull(found, "Argument must not be null")
            val lock: WriteLock = found as WriteLock
            val interestedThreads: Int = lock.interestedThreads

            if (interestedThreads < 1) {
                throw IllegalStateException("Cannot release a lock that is not held, safeKey: $s, interestedThreads: ${lock.interestedThreads}")
            }
            lock.interestedThreads = interestedThreads - 1
            if (lock.interestedThreads == 0) {
                val removed: WriteLock? = (first as MutableMap<String, WriteLock>).remove(s)
                // Throws unless the entry removed from the map is the very lock just decremented.
                if (removed != lock) {
                    throw IllegalStateException("Removed the wrong lock, expected to remove: $lock, but actually removed: $removed, safeKey: $s")
                }
                val lockPool: LockPool = second as LockPool
                synchronized(lockPool.queue as Queue<*>) {
                    // Keep at most 10 released locks for reuse
                    if ((lockPool.queue as Queue<*>).size < 10) {
                        (lockPool.queue as Queue<Any?>).offer(removed)
                    }
                }
            }
            lock
        }
        // Unlocking runs after the synchronized block ends, so this object's monitor is not held
        // while the write lock is released.
        writeLock.lock.unlock()
    }

    /**
     * Returns the cached hex string for key, or hashes the key's disk cache bytes with a pooled
     * digest and caches the result. The LruCache lock is not held while hashing, so two threads
     * may hash the same key, and the later put wins.
     */
    fun computeSafeKey(key: Key): String {
        var s: String? = null
        synchronized(first as LruCache) {
            s = (first as LruCache).get(key) as String?
        }
        if (s == null) {
            val acquired = (second as Pool).acquire()
            Preconditions.checkNotNull(acquired, "Argument must not be null")
            val container: DigestContainer = acquired as DigestContainer
            try {
                // The finally block returns the container to the pool even if hashing throws.
                key.updateDiskCacheKey(container.messageDigest)
                val digest: ByteArray = container.messageDigest.digest()
                val chars: CharArray = Util.DIGEST_CHARS
                synchronized(chars) {
                    // Hex-encode the digest into the shared character buffer
                    for (index in digest.indices) {
                        // Each byte fills positions 2*index and 2*index+1. Byte -1 gives (value
                        // and 0xff) ushr 4 = 15 and value and 0xf = 15, while byte 0x3A gives 3
                        // and 10. The 0xff mask is needed because toInt keeps the sign, and -1
                        // ushr 4 alone would be far out of range.
                        val value: Int = digest[index].toInt()
                        val position: Int = index * 2
                        val hexChars: CharArray = Util.HEX_CHARS
                        chars[position] = hexChars[(value and 0xff) ushr 4]
                        chars[position + 1] = hexChars[value and 0xf]
                    }
                    // String(chars) copies the shared buffer, so the buffer can be overwritten
                    // once the lock is released.
                    s = String(chars)
                }
            } finally {
                (second as Pool).release(container)
            }
        }
        synchronized(first as LruCache) {
            (first as LruCache).put(key, s)
            return s!!
        }
    }

    /**
     * Reads emojiCompatEnabled from the view's attributes, defaulting to true when the attribute
     * is absent. The TypedArray is recycled even if reading throws, and the result goes to the
     * emoji delegate.
     */
    fun applyEmojiAttributes(set: AttributeSet?, defStyleAttr: Int) {
        val context: Context = (first as EditText).context
        val attributes: TypedArray = context.obtainStyledAttributes(set, Styleable.AppCompatTextView, defStyleAttr, 0)
        var enabled: Boolean = false
        try {
            if (attributes.hasValue(Styleable.AppCompatTextView_emojiCompatEnabled)) {
                enabled = attributes.getBoolean(Styleable.AppCompatTextView_emojiCompatEnabled, true)
            } else {
                enabled = true
            }
        } finally {
            attributes.recycle()
        }
        ((second as EmojiHelper).impl as TextHelperDelegate).setEnabled(enabled)
    }

    companion object {
        /**
         * Shared by both logBitmap overloads: the pieces "[", width, "x", height and "], " are
         * followed by the config, and a null config appends "null".
         */
        @JvmStatic
        fun describeBitmap(width: Int, height: Int, config: Bitmap.Config?): String {
            return StringHelper.startBuilder("[", width, "x", height, "], ").append(config).toString()
        }

        /**
         * Builds each string's escaped form followed by a closing quote, reusing one Buffer. A
         * copy of the input and the byte strings go into a kind 13 instance through
         * OptionsFactory.of, and an IOException from the buffer becomes an AssertionError.
         */
        @JvmStatic
        public fun quoteStrings(vararg strings: String): EligibleCardRepository {
            try {
                val byteStrings: Array<ByteString?> = arrayOfNulls<ByteString>(strings.size)
                val buffer: Buffer = Buffer()
                var index: Int = 0
                while (index < strings.size) {
                    val value: String = strings[index]
                    val replacements = JsonWriter.REPLACEMENT_CHARS

                    // 34 is the ASCII double quote.
                    buffer.writeByte(34)
                    val length: Int = value.length
                    var last: Int = 0
                    for (position: Int in 0..length - 1) {
                        val ch: Char = value[position]

                        val replacement: String
                        // ASCII characters are replaced only when the table has a non-null entry
                        // for them. Above ASCII, only U+2028 and U+2029 are escaped, and every
                        // other character is written unchanged.
                        if (ch < '\u0080') {
                            replacement = replacements[ch.code] ?: continue
                        } else if (ch == '\u2028') {
                            replacement = "\\u2028"
                        } else if (ch == '\u2029') {
                            replacement = "\\u2029"
                        } else {
                            continue
                        }
                        if (last < position) {
                            buffer.writeUtf8(last, position, value)
                        }
                        buffer.writeUtf8(replacement)
                        last = position + 1
                    }
                    if (last < length) {
                        buffer.writeUtf8(last, length, value)
                    }
                    buffer.writeByte(34)
                    // Drop the leading quote so each entry matches the text after an opening quote
                    buffer.readByte()
                    // Reading the whole remaining size empties the buffer, so the next string
                    // starts from nothing.
                    byteStrings[index] = buffer.readByteString(buffer.size)
                    index++
                }
                // The clone keeps later changes to the caller's array from reaching the stored
                // strings.
                val copy = strings.clone()
                return EligibleCardRepository(13, copy, OptionsFactory.of(byteStrings))
            } catch (e: IOException) {
                throw java.lang.AssertionError(e)
            }
        }
    }
}
