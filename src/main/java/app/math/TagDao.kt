/*
 * Top-level helpers for several unrelated jobs, plus one abstract class: formatting money, card
 * numbers and expiry dates; HMAC and hex encoding; reading view, screen and theme state; building
 * DI components; bridging a callback task into a coroutine; and blocking push delivery. A group of
 * Parcel readers shares one layout: readSize decodes a field header, and each reader then moves
 * the parcel position to the field's end, so the next header is read from the right place. The
 * safe* and floor* functions give overflow-checked and floor-based long and int arithmetic.
 * TagDao's bulk methods call its abstract single-entity methods once per non-null item.
 */
package app.math

import R8.a_2
import analytics.AnalyticsTracker
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowInsets
import android.widget.EditText
import androidx.fragment.app.B_2
import androidx.fragment.app.y0_2
import androidx.room.RoomDatabase
import app.actions.ActionRequest
import app.card.action.PushJob
import app.card.action.PushManager
import app.card.repository.CardChecker
import app.card.repository.PmpCardStateInteractor
import app.cardlist.HceManager
import app.channel.select.BufferOverflow
import app.codec.EnumLookup
import app.config.SharedConfig
import app.core.FatalErrorEventAdapter
import app.core2.DeliveryLatchRunnable
import app.helpers.ContextHelper
import cards.pay.paycardsrecognizer.sdk.ndk.f_2
import color.ComplexColor
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.Autopilot
import com.urbanairship.UALog
import com.urbanairship.UAirship
import com.urbanairship.push.PushMessage
import com.urbanairship.push.fcm.FcmPushProvider
import completion.CompletionListener
import components.Component
import components.Dependency
import coroutines.CardsCallbackHolder
import coroutines.CoroutineDispatcher
import coroutines.ExecutorDispatcher
import dateformat.DateTimeFormatter
import dateformat.DateTimeFormatterBuilder
import datetime.Clock
import datetime.CurrentDate
import org.threeten.bp.Instant as DateTime
import datetime.LocalDateTime
import datetime.Month
import datetime.YearMonth
import datetime.Zone
import datetime.ZonedDateTime
import db.binding.ProviderBinding
import delivery.PushDelivery
import dependencies.DependencyMarker
import dependencies.DependencyProvider
import di.FactoryBuilder
import executors.TaskExecutors
import factories.ComponentFactory
import flow.Flow
import flowfusion.FusibleFlow
import functions.KeyFunction
import gca.caps.ewallet.gcv.sdk.model.VCard
import io.Buffer
import java.io.EOFException
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.reflect.KClass
import mapping.ActionMapper
import org.xmlpull.v1.XmlPullParser
import tasks.FetchEligibleCardsContinuation
import wrappers.CheckedListenerWrapper

// ===== Extensions =====

fun String.formatCurrency(currencyCode: String): String {
    // Without a match, 2 decimals and a euro sign are used; "12345" with "EUR" is split by
    // formatAmount using the looked-up digit count.
    val currency =
        EnumLookup.findByCode(currencyCode)
    // Falls back to 2 decimals when the code is unknown.
    val decimalDigits = currency?.decimalDigits ?: 2
    val symbol = currency?.symbol ?: "€"
    return "${formatAmount(decimalDigits)} $symbol"
}

/**
 * Digits only; "12345" with 2 decimals gives 123.45, printed as "123,45"; any sign, space or dot
 * returns null.
 */
fun String.formatAmount(decimals: Int): String? {
    if (this.matches(Regex("^\\d+$"))) {
        val amount = this.toBigDecimal().movePointLeft(decimals)
        return "%.${decimals}f".format(amount).replace(".", ",")
    }
    return null
}

/**
 * Every part, null included (joined as "null"), is joined with ':' and signed with the UTF-8 key
 * bytes.
 */
fun hmacSha256Base64(key: String, parts: List<String?>): String {
    val mac = Mac.getInstance("HmacSHA256")
    mac.init(SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "HmacSHA256"))
    val message = parts.joinToString(":")
    val hash = mac.doFinal(message.toByteArray(StandardCharsets.UTF_8))
    // Base64.DEFAULT wraps lines, so the result ends in a newline; callers comparing strings must
    // match that.
    return Base64.encodeToString(hash, Base64.DEFAULT)
}

/**
 * Two nulls are equal; a single null is unequal.
 */
fun stringEquals(s1: String?, s2: String?): Boolean {
    return if (s1 == null) {
        s2 == null
    } else s1 == s2
}

/**
 * Only a 16-digit PAN is grouped: the lookahead puts a space after each four digits that have a
 * digit following, so there is no trailing space, e.g. "1234 5678 9012 3456".
 */
fun VCard.formatCardNumber(): String {
    return if (pan.length == 16) {
        Regex("(\\d{4})(?=\\d)").replace(pan, "$1 ")
    } else {
        pan
    }
}

/**
 * A 4-char MMyy value becomes MM/yy; any other length is returned unchanged.
 */
fun VCard.formatExpiry(): String {
    return if (expirationDate.length == 4) {
        "${expirationDate.substring(0, 2)}/${expirationDate.substring(2, 4)}"
    } else {
        expirationDate
    }
}

/**
 * A card counts as expired once its MMyy expiry month lies before the current month.
 */
fun VCard.isExpired(): Boolean {
    // The parse throws if the value is not MMyy.
    val expiry = DateTimeFormatter.ofPattern("MMyy").parse(this.expirationDate, YearMonth.FROM) as YearMonth
    val today = CurrentDate.now(Clock.systemDefaultZone())
    val month = Month.of(today.month)
    requireNonNull(month, "month")
    val now = YearMonth.of(today.year, month.getValue())
    val yearDiff = expiry.year - now.year
    // The year decides unless equal; for expiry month 1 and current month 3 of the same year, 1 -
    // 3 = -2 < 0, so the card is expired, while the current expiry month itself is not.
    return (if (yearDiff == 0) expiry.month - now.month else yearDiff) < 0
}

/**
 * Returns the attribute id itself (not the resolved resource id) when the theme resolves it to a
 * resource; otherwise defaultValue.
 */
fun resolveAttrOrDefault(
    context: Context,
    attrResId: Int,
    defaultValue: Int
): Int {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(attrResId, typedValue, true)
    return if (typedValue.resourceId != 0) {
        attrResId
    } else {
        defaultValue
    }
}

/**
 * Maps layout size buckets to 1 (small), 2 (normal or large), 3 (xlarge), and 0 for undefined.
 */
fun Context.getScreenSizeClass(): Int {
    return when (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) {
        Configuration.SCREENLAYOUT_SIZE_SMALL -> 1
        Configuration.SCREENLAYOUT_SIZE_NORMAL, Configuration.SCREENLAYOUT_SIZE_LARGE -> 2
        Configuration.SCREENLAYOUT_SIZE_XLARGE -> 3
        else -> 0
    }
}

/**
 * True for any input type other than TYPE_NULL.
 */
fun EditText.hasInputType(): Boolean {
    return this.inputType != InputType.TYPE_NULL
}

fun View.getVisibilityState(): y0_2 {
    // A visible view with zero alpha is reported as INVISIBLE, since nothing is drawn; other
    // values throw.
    val viz = if (alpha == 0f && visibility == View.VISIBLE) {
        y0_2.INVISIBLE
    } else {
        when (visibility) {
            View.VISIBLE -> y0_2.VISIBLE
            View.INVISIBLE -> y0_2.INVISIBLE
            View.GONE -> y0_2.GONE
            else -> throw IllegalArgumentException("Unknown visibility $visibility")
        }
    }
    return viz
}

fun String?.isNullOrEmpty(): Boolean {
    return this == null || this.length == 0
}

fun hasAttribute(parser: XmlPullParser, attributeName: String): Boolean {
    // Only attributes in the Android namespace are found.
    return parser.getAttributeValue("http://schemas.android.com/apk/res/android", attributeName) != null
}

/**
 * The receiver must be an Activity or the cast throws; on API R and up, system bar insets are
 * subtracted unless allowFullscreen, while older devices ignore the flag.
 */
public fun Context.getWindowHeight(allowFullscreen: Boolean): Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val metrics = (this as Activity).windowManager.currentWindowMetrics
        if (allowFullscreen) {
            metrics.bounds.height()
        } else {
            with(metrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())) {
                (metrics.bounds.height() - top - bottom)
            }
        }
    } else {
        val metrics = DisplayMetrics()
        (this as Activity).windowManager.defaultDisplay.getMetrics(metrics)
        metrics.heightPixels
    }

/**
 * Same rules as getWindowHeight, but for width using the left and right insets.
 */
inline fun Context.getWindowWidth(allowFullscreen: Boolean): Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val metrics = (this as Activity).windowManager.currentWindowMetrics
        if (allowFullscreen) {
            metrics.bounds.width()
        } else {
            with(metrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())) {
                (metrics.bounds.width() - left - right)
            }
        }
    } else {
        val metrics = DisplayMetrics()
        (this as Activity).windowManager.defaultDisplay.getMetrics(metrics)
        metrics.widthPixels
    }

/**
 * No separator after the last item; null items print as "null", and an empty collection gives "".
 */
fun joinWithComma(sections: Collection<String?>): String {
    val sb = StringBuilder()
    val iterator = sections.iterator()
    while (iterator.hasNext()) {
        sb.append(iterator.next())
        if (iterator.hasNext()) {
            sb.append(",")
        }
    }
    return sb.toString()
}

/**
 * Adds clazz to the factory's bound classes, then registers the factory under a key built from
 * clazz, scope and qualifier, so a later entry with the same key replaces it.
 */
fun FactoryBuilder.registerFactory(clazz: KClass<*>) {
    val factory = this.factory
    val config = factory.config
    config.classes = config.classes + clazz
    val scopeConfig = factory.config
    val key = ContextHelper.scopeKey(clazz, scopeConfig.scope, scopeConfig.qualifier)
    registry.mappings.put(key, factory)
}

/**
 * Builds a type-1 component that needs a Context and is produced through name and factory.
 */
fun createContextComponent(name: String, factory: ComponentFactory): Component {
    val builder = Component.builder(DependencyMarker::class.java)
    builder.type = 1
    builder.add(Dependency.required(Context::class.java))
    builder.factory = DependencyProvider(0, name, factory)
    return builder.build()
}

/**
 * Builds a type-1 component whose factory yields a fixed marker for name and version.
 */
fun createNamedComponent(name: String, version: String): Component {
    val marker = DependencyMarker(name, version)
    val builder = Component.builder(DependencyMarker::class.java)
    builder.type = 1
    builder.factory = CheckedListenerWrapper(0, marker)
    return builder.build()
}

fun FusibleFlow.fuseWithDefaults(
    context: CoroutineContext = EmptyCoroutineContext,
    // -3 lets the flow choose its own buffer capacity
    capacity: Int = -3,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
): Flow = fuse(context, capacity, onBufferOverflow)

/**
 * An unfinished task suspends the coroutine; a finished one returns or throws at once.
 */
suspend fun FetchEligibleCardsContinuation.awaitTask(): Any? =
    if (!this.isComplete()) {
        suspendCoroutineUninterceptedOrReturn { continuation ->
            val task =
                CardsCallbackHolder(1, continuation.intercepted()).apply { reset() }
            // The listener runs on the MAIN executor and resumes the intercepted continuation.
            addOnCompleteListener(TaskExecutors.MAIN, CompletionListener(1, task))
            // Gives either a result already present or the suspension marker that makes the caller
            // suspend.
            task.awaitResult()
        }
    } else {
        // A stored exception wins over cancellation; only then is the result returned.
        this.getException()?.let { exception -> throw exception } ?: if (wasCancelled) {
            throw CancellationException("Task $this was cancelled normally.")
        } else {
            getResult()
        }
    }

/**
 * With no theme, attributes resolve without theme values.
 */
fun obtainStyledAttributes(
    resources: Resources,
    body: Resources.Theme?,
    set: AttributeSet?,
    attrs: IntArray,
): TypedArray = if (body == null) {
    resources.obtainAttributes(set, attrs)
} else {
    body.obtainStyledAttributes(set, attrs, 0, 0)
}

/**
 * Returns an empty ComplexColor when the attribute is absent, the inflation throws or the result
 * is null.
 */
fun loadComplexColor(
    array: TypedArray,
    parser: XmlPullParser,
    theme: Resources.Theme?,
    attributeName: String,
    index: Int,
): ComplexColor {
    if (hasAttribute(parser, attributeName)) {
        val value = TypedValue()
        array.getValue(index, value)
        val type = value.type
        // Plain color int values (types 28..31)
        if (type >= 28 && type <= 31) {
            return ComplexColor(value.data, 0, null, null)
        }
        // Any other type is treated as a resource reference and inflated with the theme.
        val resources = array.resources
        val resourceId = array.getResourceId(index, 0)
        val color = try {
            ComplexColor.inflate(resources, resourceId, theme)
        } catch (e: Exception) {
            Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e)
            null
        }
        if (color != null) {
            return color
        }
    }
    return ComplexColor(0, 0, null, null)
}

/**
 * The dispatcher is cached in the database's map under a fixed key, so later calls reuse the one
 * wrapping the transaction executor.
 */
fun RoomDatabase.getTransactionDispatcher(): CoroutineDispatcher {
    val key = "TransactionDispatcher"
    return backingFieldMap.getOrPut(key) {
        ExecutorDispatcher(getTransactionExecutor())
    } as CoroutineDispatcher
}

/**
 * Looks at up to 16 code points of the first 64 bytes and reports whether they read as text.
 */
fun Buffer.isProbablyUtf8(): Boolean {
    // An empty buffer counts as text; an EOFException from a code point cut off within the copied
    // bytes returns false.
    try {
        Buffer().use { prefix ->
            copyTo(0L, prefix, size.coerceAtMost(64L))
            for (i in 0 until 16) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                // Control characters other than whitespace such as tab or newline mark the data as
                // binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        }
    } catch (e: EOFException) {
        return false
    }
}

/**
 * A header whose upper 16 bits are 4 passes with curSize 4; any other size throws with the size in
 * decimal and hex.
 */
fun validateSize(
    parcel: Parcel, expectedValue: Int, curSize: Int,
) {
    val nth = readSize(expectedValue, parcel)
    if (nth != curSize) {
        val hexString = Integer.toHexString(nth)
        throw B_2("Expected size " + curSize + " got " + nth + " (0x" + hexString + ")", parcel)
    }
}

/**
 * Compares against the end that readObjectHeader returned, to catch fields that were read past the
 * object.
 */
fun checkReadEnd(readEnd: Int, parcel: Parcel) {
    if (parcel.dataPosition() != readEnd) {
        throw B_2("Overread allowed size end=$readEnd", parcel)
    }
}

/**
 * A null map does nothing; each key becomes a request by name, or through the transformer when one
 * is given.
 */
fun applyMapEntries(entries: Map<String?, Any?>?, transformer: ActionMapper?) {
    if (entries == null) return

    for ((key, value) in entries) {
        val request = if (transformer == null) {
            ActionRequest.fromName(key)
        } else {
            (transformer.transform as KeyFunction).apply(key) as ActionRequest
        }
        // The value is set before actionName is called.
        request.value(value)
        request.actionName(null, null)
    }
}

/**
 * Null or empty gives ""; 16 chars are grouped 4-4-4-4 and 15 chars 4-6-5, e.g. "123456789012345"
 * gives "1234 567890 12345" with character 160 as separator; other lengths are copied unchanged.
 */
fun formatSpacedNumber(text: String?): String {
    if (text == null || TextUtils.isEmpty(text)) return ""
    val outChars = StringBuilder(20)
    val length = text.length
    for (i in 0 until length) {
        if (length == 16) {
            if (i != 0 && i % 4 == 0) {
                outChars.append(160.toChar())
            }
        } else if (length == 15) {
            if (i == 4 || i == 10) {
                outChars.append(160.toChar())
            }
        }
        outChars.append(text[i])
    }
    return outChars.toString()
}

fun dpToPx(context: Context, i: Int): Float {
    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so i is scaled by the display density.
    return TypedValue.applyDimension(1, i.toFloat(), context.resources.displayMetrics)
}

fun compareLong(x: Long, y: Long): Int {
    return if (x < y) -1 else if (x > y) 1 else 0
}

fun toHexString(bytes: ByteArray): String {
    val sb = StringBuilder()
    for (b in bytes) {
        // Java's formatter prints a negative byte as unsigned, so -1 gives "ff", always two chars
        // per byte.
        sb.append(String.format("%02x", b))
    }
    return sb.toString()
}

/**
 * Adds a silent animator spanning the longest child so the set lasts as long as its slowest animation.
 */
fun playTogetherWithDuration(set: AnimatorSet, animators: ArrayList<Animator>) {
    // The passed list is changed: the spacer is inserted at index 0.
    val size = animators.size
    var totalDuration = 0L
    for (i in 0 until size) {
        val animator = animators[i]
        val startDelay = animator.startDelay
        // Each child counts as delay plus duration: 100 + 200 and 0 + 250 give 300.
        totalDuration = Math.max(totalDuration, animator.duration + startDelay)
    }
    // The spacer animates 0 to 0, so it changes nothing, but the set lasts as long as the longest
    // child.
    val spacer: Animator = ValueAnimator.ofInt(0, 0)
    spacer.duration = totalDuration
    animators.add(0, spacer)
    set.playTogether(animators)
}

fun equalsNullSafe(value1: Any?, value2: Any?): Boolean {
    return if (value1 == null) {
        value2 == null
    } else if (value2 == null) {
        false
    } else value1 == value2
}

/**
 * Blocks the calling thread until the job finishes or times out, and then until deliveryLatch is
 * counted down.
 */
fun Context.handlePushMessage(remoteMessage: RemoteMessage) {
    val message = PushMessage(remoteMessage.data)
    val pushDelivery = PushDelivery(message)
    val deliveryLatch = CountDownLatch(1)
    val latchRunnable = DeliveryLatchRunnable(24, pushDelivery, deliveryLatch)

    val request = f_2(this)
    request.e = pushDelivery.message as PushMessage
    val providerClass = FcmPushProvider::class.java.toString()
    request.d = providerClass
    val executor = PushManager.executor
    AnalyticsTracker.checkNotNull(providerClass, "Provider class missing")
    AnalyticsTracker.checkNotNull(request.e as PushMessage, "Push Message missing")

    // The job runs on the push manager's executor.
    val future = executor.submit(PushJob(request))
    try {
        val millis = pushDelivery.timeoutMillis
        // A positive timeout bounds the wait; zero or less waits without limit; a timeout is only
        // logged.
        if (millis > 0) {
            future.get(millis, TimeUnit.MILLISECONDS)
        } else {
            future.get()
        }
    } catch (e: TimeoutException) {
        UALog.e("Application took too long to process push. App may get closed.")
    } catch (e2: Exception) {
        UALog.e(e2, "Failed to wait for notification")
    }

    // The latch is handed to this runnable; await below returns only once it is counted down.
    latchRunnable.run()

    try {
        deliveryLatch.await()
    } catch (e: InterruptedException) {
        UALog.e(e, "Failed to wait for push.")
        // Restores the interrupt flag so callers can still see it.
        Thread.currentThread().interrupt()
    }
}

fun initAirship(context: Context, token: String) {
    // Called first so the Autopilot step runs before the flags below are read.
    Autopilot.d(context)
    if (UAirship.x || UAirship.y) {
        val provider = ProviderBinding(FcmPushProvider::class.java, token, 15)
        val pushOptionsUpdateRunnable = FatalErrorEventAdapter(provider)
        val sharedCallbacks = UAirship.B
        // Under the lock on the shared collection, the runnable is queued if UAirship.C is set, or
        // else run at once.
        synchronized(sharedCallbacks) {
            if (UAirship.C) {
                sharedCallbacks.add(pushOptionsUpdateRunnable)
            } else {
                pushOptionsUpdateRunnable.run()
            }
        }
    }
}

/**
 * Returns the absolute end position of the object for a later checkReadEnd.
 */
fun readObjectHeader(parcel: Parcel): Int {
    val type = parcel.readInt()
    val nth = readSize(type, parcel)
    val start = parcel.dataPosition()

    // Only the lower 16 bits of the header are compared with a fixed constant; a mismatch throws.
    if (type.toChar() != '\u4f45') {
        val hexString = Integer.toHexString(type)
        throw B_2("Expected object header. Got 0x$hexString", parcel)
    }
    val end = nth + start
    // end < start catches int overflow from a huge size; an end past dataSize would read beyond
    // the parcel.
    if (end < start || end > parcel.dataSize()) {
        throw B_2("Size read is invalid start=$start end=$end", parcel)
    }
    return end
}

fun readString(
    i: Int, parcel: Parcel,
): String? {
    val nth = readSize(i, parcel)
    val curSize = parcel.dataPosition()
    // Size 0 means a null field and nothing is read.
    if (nth == 0) {
        return null
    }
    val string = parcel.readString()
    // Jumps to the field end whatever readString consumed, so the next header lines up.
    parcel.setDataPosition(curSize + nth)
    return string
}

fun getKoin(): a_2 {
    return SharedConfig.holder ?: error("KoinApplication has not been started")
}

fun <T : Parcelable> readParcelable(
    parcel: Parcel, i: Int, creator: Parcelable.Creator<T>,
): T? {
    val nth = readSize(i, parcel)
    val curSize = parcel.dataPosition()
    // As in readString: 0 is null, and afterwards the position is set to start + size.
    if (nth == 0) {
        return null
    }
    val createFromParcel = creator.createFromParcel(parcel)
    parcel.setDataPosition(curSize + nth)
    return createFromParcel
}

fun <T> readTypedList(
    parcel: Parcel,
    i: Int,
    creator: Parcelable.Creator<T>,
): ArrayList<T>? {
    val nth = readSize(i, parcel)
    val curSize = parcel.dataPosition()
    // Same size-zero and reposition rules as readParcelable.
    if (nth == 0) {
        return null
    }
    val aSlice = parcel.createTypedArrayList(creator)
    parcel.setDataPosition(curSize + nth)
    return aSlice
}

fun <T> readTypedArray(parcel: Parcel, i: Int, creator: Parcelable.Creator<T>): Array<T>? {
    val nth = readSize(i, parcel)
    val curSize = parcel.dataPosition()
    // Same size-zero and reposition rules as readParcelable.
    if (nth == 0) {
        return null
    }
    val array = parcel.createTypedArray(creator)
    parcel.setDataPosition(curSize + nth)
    return array
}

/**
 * The field size sits in the upper 16 bits of the header unless they are all set,
 * in which case it follows as a separate int.
 */
fun readSize(i: Int, parcel: Parcel): Int {
    // Header 0x00040003 gives size 4; with 0xFFFF in the upper half, the size comes from the next
    // int instead.
    return if (i and -65536 != -65536) {
        i.shr(16).toChar().code
    } else parcel.readInt()
}

fun readInt(i: Int, parcel: Parcel): Int {
    // Throws unless the header announces exactly 4 bytes.
    validateSize(parcel, i, 4)
    return parcel.readInt()
}

fun readBundle(
    type: Int,
    parcel: Parcel,
): Bundle? {
    val nth = readSize(type, parcel)
    val start = parcel.dataPosition()
    // Same size-zero and reposition rules as readParcelable.
    if (nth == 0) {
        return null
    }
    val `object` = parcel.readBundle()
    parcel.setDataPosition(start + nth)
    return `object`
}

inline fun skipField(
    type: Int,
    parcel: Parcel,
) {
    // Skips a field of unknown type by moving past its declared size.
    val nth = readSize(type, parcel)
    val curSize = parcel.dataPosition()
    parcel.setDataPosition(curSize + nth)
}

fun readBoolean(i: Int, parcel: Parcel): Boolean {
    // Any non-zero int reads as true.
    validateSize(parcel, i, 4)
    return parcel.readInt() != 0
}

fun requireNonNull(value: Any?, name: String) {
    if (value == null) {
        throw NullPointerException("$name must not be null")
    }
}

/**
 * Overflow happens only when a and b share a sign and the sum does not: Long.MAX_VALUE + 1 wraps
 * negative and throws.
 */
fun safeAdd(a: Long, b: Long): Long {
    val sum = a + b
    if ((a xor sum) < 0L && (a xor b) >= 0L) {
        throw ArithmeticException("Addition overflows a long: $a + $b")
    }
    return sum
}

fun safeMultiplyByInt(multiplier: Int, value: Long): Long {
    // -1, 0 and 1 are handled without multiplying.
    if (multiplier != -1) {
        if (multiplier != 0) {
            if (multiplier != 1) {
                val factor = multiplier.toLong()
                val product = value * factor
                // Dividing back by factor shows whether the product wrapped.
                if (product / factor != value) {
                    throw ArithmeticException("Multiplication overflows a long: $value * $multiplier")
                }
                return product
            }
            return value
        }
        return 0L
    }
    // Long.MIN_VALUE has no positive negation, so negating it throws.
    if (value == Long.MIN_VALUE) {
        throw ArithmeticException("Multiplication overflows a long: $value * $multiplier")
    }
    return -value
}

fun safeMultiply(a: Long, b: Long): Long {
    // Shortcuts for 1 avoid the checks; 0 falls through to return 0.
    if (b == 1L) {
        return a
    }
    if (a == 1L) {
        return b
    }
    if (a != 0L && b != 0L) {
        val product = a * b
        // Long.MIN_VALUE * -1 wraps back to MIN_VALUE, which the division check alone misses, so
        // both orders are tested.
        if (product / b != a || a == Long.MIN_VALUE && b == -1L || b == Long.MIN_VALUE && a == -1L) {
            throw ArithmeticException("Multiplication overflows a long: $a * $b")
        }
        return product
    }
    return 0L
}

fun safeDecrement(value: Int): Int {
    val result = value - 1
    // Only Int.MIN_VALUE flips sign when decremented, so only it throws.
    if ((value xor result) < 0 && (value xor 1) < 0) {
        throw ArithmeticException("Subtraction overflows an int: $value - 1")
    }
    return result
}

fun safeSubtract(a: Long, b: Long): Long {
    val difference = a - b
    // Overflow needs a and b of opposite sign and a result whose sign differs from a, e.g.
    // Long.MIN_VALUE - 1.
    if ((a xor difference) < 0L && (a xor b) < 0L) {
        throw ArithmeticException("Subtraction overflows a long: $a - $b")
    }
    return difference
}

fun safeToInt(value: Long): Int {
    // Throws outside the int range; values inside are returned unchanged.
    if (value > 2147483647L || value < -2147483648L) {
        throw ArithmeticException("Calculation overflows an int: $value")
    }
    return value.toInt()
}

fun floorDivide(dividend: Long, divisor: Long): Long {
    // For a positive divisor this rounds down: -7 and 2 give (-6)/2 - 1 = -4, the floor of -3.5.
    return if (dividend >= 0L) dividend / divisor else (dividend + 1L) / divisor - 1L
}

fun floorModulo(value: Int, divisor: Int): Int {
    // Gives a result in 0 until divisor for a positive divisor: -7 mod 3 gives (-1 + 3) % 3 = 2.
    return (value % divisor + divisor) % divisor
}

/**
 * Note the argument order: the divisor comes first; the result lies in 0 until divisor for a
 * positive divisor.
 */
fun floorModuloLong(divisor: Int, value: Long): Int {
    val longDivisor = divisor.toLong()
    return ((value % longDivisor + longDivisor) % longDivisor).toInt()
}

/**
 * The receiver must be a PmpCardStateInteractor or the cast throws.
 */
suspend fun CardChecker.checkCardReligion(checkAuto: Boolean = true, useWallet: Boolean = true) =
    (this as PmpCardStateInteractor).checkCardsStatus(checkAuto, useWallet)

/**
 * Needs a PmpCardStateInteractor whose repository is an HceManager; the second selectCard argument
 * is passed as null.
 */
suspend fun CardChecker.checkIfCardReligion(cardId: String) =
    ((this as PmpCardStateInteractor).cardsRepository as HceManager).selectCard(cardId, null)

/**
 * Abstract data access for ApplicationInfo2 rows and their children; subclasses supply the queries
 * and single-entity writes, while the bulk methods below build on those writes.
 */
abstract class TagDao {

    abstract fun getAll(): List<*>

    abstract fun getById(id: Int): List<*>

    abstract fun getByIdAndName(id: Int, name: String): List<*>

    abstract fun getByKey(key: String): ApplicationInfo2

    abstract fun count(): Int

    abstract fun getAllWithTags(): List<*>

    abstract fun getByKeys(keys: Collection<*>): List<*>

    abstract fun getByName(name: String): List<*>

    abstract fun getByTag(tag: String): List<*>

    abstract fun getByIdsVararg(vararg ids: Int): List<*>

    abstract fun insert(tag: VallaRaRepository, children: List<*>)

    /**
     * Inserts every non-null entry together with its children.
     */
    open fun insertAll(entities: ArrayList<ApplicationInfo2?>) {
        // Each call writes one entry; a failure partway leaves the earlier entries written.
        for (e in entities) {
            if (e != null) {
                insert(e.entity, e.children)
            }
        }
    }

    abstract fun delete(tag: VallaRaRepository)

    /**
     * Deletes the entity of every non-null entry.
     */
    open fun deleteAll(items: Collection<ApplicationInfo2?>) {
        // Only the entity is passed; children are not handed to delete.
        for (item in items) {
            if (item != null) {
                delete(item.entity)
            }
        }
    }

    abstract fun update(tag: VallaRaRepository, children: List<*>)

    /**
     * Updates every non-null entry together with its children.
     */
    open fun updateAll(items: List<ApplicationInfo2?>) {
        // Null entries are skipped, as in insertAll, one update call per entry.
        for (item in items) {
            if (item != null) {
                update(item.entity, item.children)
            }
        }
    }

    abstract fun replaceAll(items: ArrayList<*>)
}
