/*
 * A `Callable` whose `call` switches on `executorType`. Type 0 runs `o.c()` on a `t0.a_2` task at
 * background priority and flags the task. Types 1 and 2 go to `loadComposition`, types 3 and 5 go
 * to `executeCleanup`, and type 4 calls `C3.m_2.a`. Every other value reads a Room query into a
 * list of `TransactionRecord`. `target` and `argument` are untyped and are cast inside each
 * branch, so a caller must pair each code with the matching types, or the call fails with
 * `ClassCastException`. `finalize` acts only for type 6.
 */
package app.tasks2

import android.os.Binder
import android.os.Process
import android.util.Log
import androidx.room.M_2
import app.converters.ConverterUtils
import app.payment.TransactionOperation
import app.payment.TransactionRecord
import app.payment.TransactionStatus
import app.payment.TransactionType
import app.transactions.AppDatabase2
import U7.K_2
import W0.k_2
import W0.x_2
import com.airbnb.lottie.LottieAnimationView
import h3.e_2
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable
import java.util.concurrent.Executor

/**
 * A [Callable] that runs one of several operations, selected by [executorType].
 */
class DispatchTask : Callable<Any?> {

    /**
     * Also read again by `executeCleanup`, `loadComposition` and `finalize`, which split 1 from 2,
     * 3 from 5, and single out 6.
     */
    @JvmField
    val executorType: Int
    /**
     * Its expected type depends on `executorType`; for example, it is a `LottieAnimationView` for
     * 1 and an `AppDatabase2` for the query branch.
     */
    @JvmField
    val target: Any?
    @JvmField
    var argument: Any?

    constructor(executorType: Int, target: Any?, argument: Any?) {
        this.executorType = executorType
        this.target = target
        this.argument = argument
    }

    /**
     * Fixes the type to 0 and leaves `argument` null, which matches the nullable array cast in
     * that branch.
     */
    constructor(s: t0.a_2) : this(0, s, null)

    /**
     * Type 2 with a null target; `loadComposition` then passes the stream and a null second
     * parameter to `k_2.d`.
     */
    constructor(stream: ByteArrayInputStream) : this(2, null, stream)

    override fun call(): Any? {
        return when (executorType) {
            0 -> {
                val task = target as t0.a_2

                // Flag `m` is set before any work, so it is true even when the work fails.
                task.m.set(true)
                try {
                    // Changes the priority of the calling thread, and nothing here restores it
                    // afterwards.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                    val params = argument as Array<Void>?
                    task.o.c()
                    // Sends any Binder commands queued by this thread to the kernel before the
                    // task is finished.
                    Binder.flushPendingCommands()
                } catch (t: Throwable) {
                    // Flag `l` records the failure before the throwable is rethrown to the caller
                    // of `call`.
                    task.l.set(true)
                    throw t
                } finally {
                    // Runs on both success and failure, after `l` has been set on the failure
                    // path.
                    task.a(null)
                }
                null
            }

            // Types 1 and 2 share this route; `loadComposition` decides between them.
            1 -> loadComposition()
            2 -> loadComposition()
            // Type 3 takes the boolean-controlled branch in `executeCleanup`, while type 5 goes to
            // `C3.p_2.a`.
            3 -> executeCleanup()
            4 -> {
                val event = target as C3.m_2?
                val threadName = argument as String?
                C3.m_2.a(event, threadName, false)
                null
            }

            5 -> executeCleanup()
            else -> {
                // Reached for 6 and for any other unlisted code, including negative ones. `target`
                // must be an `AppDatabase2` and `argument` an `M_2` statement.
                val db = (target as AppDatabase2).db
                val statement = argument as M_2?
                val cursor = e_2.A(db, statement, false)
                try {
                    // Column indices are resolved once by name before the loop, so each row read
                    // only uses integers.
                    val idIndex = K_2.e(cursor, "id")
                    val amountIndex = K_2.e(cursor, "amount")
                    val currencyIndex = K_2.e(cursor, "currency")
                    val amountInEuroIndex = K_2.e(cursor, "amountInEuro")
                    val operationIndex = K_2.e(cursor, "operation")
                    val statusIndex = K_2.e(cursor, "status")
                    val nameIndex = K_2.e(cursor, "name")
                    val typeIndex = K_2.e(cursor, "type")
                    val dateIndex = K_2.e(cursor, "date")
                    val atcIndex = K_2.e(cursor, "atc")
                    val dcIdIndex = K_2.e(cursor, "dcId")
                    val tokenLastDigitsIndex = K_2.e(cursor, "tokenLastDigits")
                    val reasonIndex = K_2.e(cursor, "reason")
                    val contactIndex = K_2.e(cursor, "contact")
                    val contactEmailIndex = K_2.e(cursor, "contactEmail")
                    val contactPhoneIndex = K_2.e(cursor, "contactPhone")
                    val schemeIndex = K_2.e(cursor, "scheme")
                    val consolidatedIndex = K_2.e(cursor, "consolidated")
                    val transactionReferenceIndex = K_2.e(cursor, "transaction_ref")
                    val isAcceptedIpIndex = K_2.e(cursor, "is_accepted_ip")

                    // The list is presized to the cursor's row count.
                    val result = ArrayList<TransactionRecord>(cursor.count)
                    while (cursor.moveToNext()) {
                        val id = if (cursor.isNull(idIndex)) null else cursor.getString(idIndex)
                        val amount = if (cursor.isNull(amountIndex)) null else cursor.getString(amountIndex)
                        // Amount, name, reason, contact, email, phone and reference columns are
                        // read as nullable strings and then passed through `toEncryptedField`.
                        // `currency`, `atc`, `dcId` and `tokenLastDigits` are stored as read.
                        val amountDecoded = ConverterUtils.toEncryptedField(amount)
                        val currency = if (cursor.isNull(currencyIndex)) null else cursor.getString(currencyIndex)
                        val amountInEuro = if (cursor.isNull(amountInEuroIndex)) null else cursor.getString(amountInEuroIndex)
                        val amountInEuroDecoded = ConverterUtils.toEncryptedField(amountInEuro)
                        // Operation, status and type have no null check. A stored name that
                        // matches no enum constant makes `valueOf` throw
                        // `IllegalArgumentException`, and the whole query fails.
                        val operation = TransactionOperation.valueOf(cursor.getString(operationIndex))
                        val status = TransactionStatus.valueOf(cursor.getString(statusIndex))
                        val name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                        val nameDecoded = ConverterUtils.toEncryptedField(name)
                        val type = TransactionType.valueOf(cursor.getString(typeIndex))
                        val dateString = if (cursor.isNull(dateIndex)) null else cursor.getString(dateIndex)
                        val date = ConverterUtils.toEncryptedDate(dateString)
                        val atc = if (cursor.isNull(atcIndex)) null else cursor.getString(atcIndex)
                        val dcId = if (cursor.isNull(dcIdIndex)) null else cursor.getString(dcIdIndex)
                        val tokenLastDigits = if (cursor.isNull(tokenLastDigitsIndex)) null else cursor.getString(tokenLastDigitsIndex)
                        val reasonText = if (cursor.isNull(reasonIndex)) null else cursor.getString(reasonIndex)
                        val reason = ConverterUtils.toEncryptedField(reasonText)
                        val contactText = if (cursor.isNull(contactIndex)) null else cursor.getString(contactIndex)
                        val contact = ConverterUtils.toEncryptedField(contactText)
                        val contactEmailText = if (cursor.isNull(contactEmailIndex)) null else cursor.getString(contactEmailIndex)
                        val contactEmail = ConverterUtils.toEncryptedField(contactEmailText)
                        val contactPhoneText = if (cursor.isNull(contactPhoneIndex)) null else cursor.getString(contactPhoneIndex)
                        val contactPhone = ConverterUtils.toEncryptedField(contactPhoneText)
                        // Scheme is read with `getInt` and mapped by `toCardScheme`.
                        val scheme = ConverterUtils.toCardScheme(cursor.getInt(schemeIndex))
                        // Zero gives false; 1, 2 or any other nonzero value gives true.
                        val consolidated = cursor.getInt(consolidatedIndex) != 0

                        val transactionRefText = if (cursor.isNull(transactionReferenceIndex)) null else cursor.getString(transactionReferenceIndex)
                        val transactionRef = ConverterUtils.toEncryptedField(transactionRefText)
                        // Three states: SQL NULL stays null, 0 becomes false, and any other
                        // integer becomes true.
                        val isAcceptedIpRaw = if (cursor.isNull(isAcceptedIpIndex)) null else cursor.getInt(isAcceptedIpIndex)
                        val isAcceptedIp = isAcceptedIpRaw?.let { it != 0 }

                        val transactionRecord = TransactionRecord(
                            id = id,
                            encryptedAmount = amountDecoded,
                            currency = currency,
                            encryptedAmountInEuro = amountInEuroDecoded,
                            operation = operation,
                            status = status,
                            encryptedName = nameDecoded,
                            type = type,
                            encryptedDate = date,
                            atc = atc,
                            dcId = dcId,
                            tokenLastDigits = tokenLastDigits,
                            encryptedReason = reason,
                            encryptedContact = contact,
                            encryptedContactEmail = contactEmail,
                            encryptedContactPhone = contactPhone,
                            scheme = scheme,
                            consolidated = consolidated,
                            encryptedTransactionRef = transactionRef,
                            isAcceptedIp = isAcceptedIp
                        )
                        result.add(transactionRecord)
                    }
                    result
                } finally {
                    // The cursor is closed even when a row conversion throws midway.
                    cursor.close()
                }
            }
        }
    }

    /**
     * Type 3 splits on the boolean `argument`. Every other type calls `C3.p_2.a` with `target` and
     * `argument` cast to nullable types.
     */
    fun executeCleanup(): D2.p_2 {
        return when (executorType) {
            // When the flag is false, files matching filter `C3.m_2.r` in directory `g.b` are
            // deleted. The three directories `d`, `e` and `f` of `m.b.b` are then listed and
            // passed to `H3.a_2.a`.
            3 -> if (!(argument as Boolean)) {
                Log.isLoggable("FirebaseCrashlytics", 2)

                val data = target as Q1.p_2
                val fatalErrorEvent = data.k as C3.m_2
                val filesFilter = C3.m_2.r

                val reportFiles = H3.b_2.t((fatalErrorEvent.g.b as File).listFiles(filesFilter)) as List<File>
                for (file in reportFiles) {
                    file.delete()
                }

                (fatalErrorEvent.m.b as H3.a_2).b
                    .let { nativeFiles ->
                        (nativeFiles.d as File).let { dir ->
                            H3.a_2.a(H3.b_2.t(dir.listFiles()))
                        }
                        (nativeFiles.e as File).let { dir ->
                            H3.a_2.a(H3.b_2.t(dir.listFiles()))
                        }
                        (nativeFiles.f as File).let { dir ->
                            H3.a_2.a(H3.b_2.t(dir.listFiles()))
                        }
                    }

                // After the file work, `q.d(null)` runs, and the result of `t3.b_2.p(null)`
                // becomes this branch's return value.
                fatalErrorEvent.q.d(null)
                t3.b_2.p(null)
            } else {
                // Reached only when `argument` is true.
                Log.isLoggable("FirebaseCrashlytics", 3)

                val didUserConsent = argument as Boolean
                val data = target as Q1.p_2
                val dataCollectionArbiter = (data.k as C3.m_2).b

                if (!didUserConsent) {
                    throw IllegalStateException("An invalid data collection token was used.")
                }

                (dataCollectionArbiter.h as D2.j_2).d(null)

                // The executor comes from `e.i`. The returned value is whatever `j` yields when
                // given that executor and a new `Q1.p_2` built with this task and code 22.
                val executor = (data.k as C3.m_2).e.i as Executor
                (data.j as D2.i_2).j(executor, Q1.p_2(this, executor, 22))
            }

            else -> C3.p_2.a(target as C3.p_2?, argument as W1.k_2?)
        }
    }

    /**
     * Type 1 loads through a `LottieAnimationView` target; any other type reads from `argument` as
     * an `InputStream` with `target` as a nullable string.
     */
    fun loadComposition(): x_2 {
        return when (executorType) {
            1 -> {
                val view = target as LottieAnimationView
                val cacheKey = argument as String?

                if (view.y) {
                    // When `view.y` is true, the key is also passed with an `asset_` prefix, so
                    // `"anim.json"` becomes `"asset_anim.json"`. Otherwise that parameter is null.
                    val context = view.context
                    val assetKey = cacheKey
                    k_2.c(context, cacheKey, "asset_$assetKey")
                } else {
                    k_2.c(view.context, cacheKey, null)
                }
            }

            else -> k_2.d(argument as InputStream?, target as String?)
        }
    }

    /**
     * Only type 6 acts here, calling `A()` on the statement when the task is collected. For that
     * type, `argument` must be an `M_2`, or the cast throws inside the finalizer.
     */
    @Throws(Throwable::class)
    protected fun finalize() {
        when (this.executorType) {
            6 -> (this.argument as M_2).A()
        }
    }
}
