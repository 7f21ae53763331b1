/*
 * Holds an integer kind tag plus four untyped slots, first to fourth, whose contents depend on the
 * constructor used. The layouts include sparse collections, a default scope with hash maps, int
 * lists, a channel with a cancellation hook, notification settings, a metadata table with a
 * code-point index, database statements, manager state, or plain strings. Slots are read back only
 * through casts, so callers must know the layout a kind implies. The companion registers the class
 * with ClassInitializer when it is initialized.
 */
package app.core

import android.app.Application
import android.app.NotificationManager
import android.graphics.Typeface
import android.util.SparseArray
import app.async.ChannelFactory
import app.async.DefaultScope
import app.async.SerialExecutor
import app.collection.SparseMap
import app.collection.SparseSet
import app.coroutines.AuthKey
import app.coroutines.AuthState
import app.coroutines.DeferredResult
import app.coroutines.TaskScope
import app.flow.CancelMessageHandler
import app.flow.DispatchLambda
import app.flow.PayloadHandler
import app.flow.ResultCallback
import app.flow.StoreReadLambda
import worker.CharSorter
import worker.IndexedSpan
import app.emoji.metadata.TableReader
import app.events2.ScopedProviderType
import app.manager.ManagerConfig
import app.manager.ManagerListener
import app.manager.ManagerState
import app.math.ConfigHolder
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import app.pool.IntList
import app.pool.IntMap
import app.records.RecordHolder
import app.scheduling.TaskScheduler
import app.storage.LocalStorage
import app.storage.SettingsStore
import app.storage.AppHelper
import app.util.Checks
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.PreferenceDataDatabase
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipFile

// Numeric constants are resolved through StringTable at runtime.
class PreferenceStore : ScopedProviderType, ManagerListener {

  /**
   * Tag recording which slot layout this instance holds.
   */
  @JvmField
  var kind: Int = 0

  @JvmField
  var second: Any? = null

  @JvmField
  var third: Any? = null

  @JvmField
  var fourth: Any? = null

  @JvmField
  var first: Any? = null

  constructor() {
    initDefaults()
  }

  /**
   * Compares kind against a series of targets. The sign of a StringTable entry (positive, zero or
   * negative) picks each target from three values. The first matching target fixes the slot
   * contents. For example, if entry 200 is zero, the first target is 211, so kind 211 gets the
   * sparse collections. A kind matching none of them gets three int lists and a 32-element IntMap
   * array.
   */
  constructor(kind: Int) {
    this.kind = kind
    val get = StringTable.get(200)
    if (kind == (if (get >= 0) (if (get != 0) -168 else 211) else 4)) {
      first = SparseMap()
      second = SparseArray<Any?>()
      third = SparseSet()
      fourth = SparseMap()
      return
    }
    val get1 = StringTable.get(201)
    if (kind == (if (get1 >= 0) (if (get1 != 0) 109 else -139) else 13)) {
      initDefaults()
      return
    }
    val get2 = StringTable.get(202)
    if (kind == (if (get2 >= 0) (if (get2 != 0) -1 else 15) else -131)) {
      val get3 = StringTable.get(206)
      first = AppHelper(if (get3 >= 0) (if (get3 != 0) 254 else 28) else 62)
      second = LinkedHashMap<Any?, Any?>()
      return
    }
    val get3 = StringTable.get(203)
    // This kind, and the next, leave all four slots null.
    if (kind == (if (get3 >= 0) (if (get3 != 0) 264 else 9) else 1013)) {
      return
    }
    val get4 = StringTable.get(204)
    if (kind == (if (get4 >= 0) (if (get4 != 0) 142 else 10) else 22)) {
      return
    }
    val get5 = StringTable.get(205)
    // One capacity, picked the same way, is shared by all three lists.
    val capacity = if (get5 >= 0) (if (get5 != 0) 290 else 256) else 308
    first = IntList(capacity, 0)
    second = IntList(capacity, 0)
    third = IntList(capacity, 0)
    fourth = arrayOfNulls<IntMap>(32)
  }

  constructor(kind: Int, first: Any?, second: Any?, third: Any?, fourth: Any?) {
    this.kind = kind
    this.first = first
    this.second = second
    this.third = third
    this.fourth = fourth
  }

  /**
   * Channel layout: first holds the scope, second the read lambda, third a channel from
   * ChannelFactory, and fourth a counter starting at zero.
   */
  constructor(
    scope: TaskScope,
    onComplete: PayloadHandler,
    onUndeliveredElement: ResultCallback,
    consumeMessage: StoreReadLambda
  ) {
    val get = StringTable.get(207)
    kind = if (get >= 0) (if (get != 0) 222 else 2) else 254
    first = scope
    second = consumeMessage
    val get1 = StringTable.get(208)
    third = ChannelFactory.create(Int.MAX_VALUE, null, if (get1 >= 0) (if (get1 != 0) 6 else 1849897427) else -1)
    fourth = AtomicInteger(0)
    // A CancelMessageHandler holding this store is registered on completion only when the scope's
    // context has an AuthKey element; otherwise nothing is hooked.
    val job = (first as TaskScope).context.get(AuthKey.KEY) as AuthState?
    if (job != null) {
      val handler = CancelMessageHandler(onComplete, this, onUndeliveredElement, 0)
      (job as DeferredResult).onCompletion(false, true, handler)
    }
  }

  /**
   * Builds the ConfigHolder from the application and options, then delegates with ThreadPools'
   * default executor.
   */
  constructor(application: Application, options: AirshipConfigOptions) : this(
    application,
    ConfigHolder(application, 1, options.a_4, StringTable.get("272")),
    ThreadPools.defaultExecutor()
  )

  constructor(application: Application, config: ConfigHolder, executor: SerialExecutor) {
    val get = StringTable.get(210)
    kind = if (get >= 0) (if (get != 0) 14 else -1) else 2010991217
    third = application
    first = config
    second = executor
    // The service lookup is cast nullably, so fourth may be null.
    fourth = application.getSystemService(StringTable.get("273")) as NotificationManager?
  }

  constructor(typeface: Typeface, metadataList: TableReader) {
    val get = StringTable.get(211)
    this.kind = if (get >= 0) (if (get != 0) -1 else 251) else 3
    this.fourth = typeface
    this.first = metadataList
    third = CharSorter(1024)
    // Reads the length of the vector stored at field offset 6.
    val list = first as TableReader
    // offset returns 0 when the field is absent, giving a count of 0. Otherwise the stored
    // relative offset is added to the field position to reach the vector, whose first int is its
    // length.
    val vectorField = list.offset(6)
    val count: Int
    if (vectorField != 0) {
      val position = vectorField + list.position
      val vector = list.buffer.getInt(position) + position
      count = list.buffer.getInt(vector)
    } else {
      count = 0
    }
    // Two chars per entry leave room for a surrogate pair, so a count of 3 gives a 6-char array. A
    // basic-plane code point fills only the first char and leaves the second zero.
    second = CharArray(count * 2)
    val list1 = first as TableReader
    val vectorField1 = list1.offset(6)
    val length: Int
    if (vectorField1 != 0) {
      val position = vectorField1 + list1.position
      val vector = list1.buffer.getInt(position) + position
      length = list1.buffer.getInt(vector)
    } else {
      length = 0
    }
    // For each entry, the id code point is written at index*2. Checks rejects an entry with no
    // code points. The span then goes into the sorter over the range 0 to its last code point.
    for (index in 0 until length) {
      val span = IndexedSpan(this, index)
      val item = span.metadataItem()
      val get1 = StringTable.get(212)
      // An absent id field reads as code point 0.
      val idField = item.offset(if (get1 >= 0) (if (get1 != 0) 39 else 29) else 4)
      Character.toChars(
        if (idField != 0) item.buffer.getInt(idField + item.position) else 0,
        second as CharArray,
        index * 2
      )
      val hasCodepoints = span.codepointsLength() > 0
      Checks.checkArgument(StringTable.get("274"), hasCodepoints)
      (third as CharSorter).put(span, 0, span.codepointsLength() - 1)
    }
  }

  constructor(database: PreferenceDataDatabase) {
    kind = 0
    first = database
    second = PreferenceInsertAdapter(this, database, 0)
    third = PreferenceStatement(database, 0)
    fourth = PreferenceStatement(database, 1)
  }

  constructor(state: ManagerState, config: ManagerConfig, files: HashSet<*>, done: AtomicBoolean) {
    val get = StringTable.get(213)
    kind = if (get >= 0) (if (get != 0) 1454856961 else 157) else 7
    fourth = state
    first = config
    second = files
    third = done
  }

  /**
   * Parameters arrive as first, third, second, fourth, but each goes to the slot of the same name.
   */
  constructor(first: String?, third: String?, second: String?, fourth: Boolean?) {
    val get = StringTable.get(214)
    kind = if (get >= 0) (if (get != 0) 12 else 569) else -1
    this.first = first
    this.second = second
    this.third = third
    this.fourth = fourth
  }

  /**
   * Default layout: the default scope in first, two empty hash maps in second and third, and a
   * fresh Object in fourth.
   */
  private fun initDefaults() {
    val scope = DefaultScope.DEFAULT
    val get = StringTable.get(199)
    kind = if (get >= 0) (if (get != 0) 31 else 13) else -1
    second = HashMap<Any?, Any?>()
    third = HashMap<Any?, Any?>()
    fourth = Any()
    first = scope
  }

  external override fun extract(zipFile: ZipFile, files: HashSet<*>)

  external override fun get(): Any?

  external fun getPreferenceDatabase(): LocalStorage

  external fun getConfig(): SettingsStore

  external fun delete(key: String)

  external fun deleteAll()

  external fun findRecord(key: String): RecordHolder?

  external fun getAll(): ArrayList<*>

  external fun getValue(key: String): String?

  external fun offer(message: DispatchLambda)

  external fun getKeys(): ArrayList<*>

  external fun query(key: String): PreferenceEntry?

  external fun upsert(entry: PreferenceEntry)

  external override fun toString(): String

  companion object {
    init {
      ClassInitializer.onInitialize(PreferenceStore::class.java)
    }

    @JvmStatic
    external fun schedule(tasks: List<*>, scheduler: TaskScheduler, delay: Long)
  }
}
