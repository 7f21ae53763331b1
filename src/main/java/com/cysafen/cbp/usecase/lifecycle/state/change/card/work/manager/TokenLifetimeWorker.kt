package com.cysafen.cbp.usecase.lifecycle.state.change.card.work.manager

import Arithmetic.BitOps
import android.content.Context
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkerParameters
import com.cysafen.cbp.boot.context.work.manager.CbpWorker
import analytics.Channel
import analytics.ConfigFields
import app.payment3.AppLog
import app.payment3.EventBus
import analytics.EventCategory
import app.payment3.FeistelCipher2
import analytics.Analytics
import app.payment3.Task
import app.payment3.WorkerRequest
import java.util.concurrent.TimeUnit

class TokenLifetimeWorker(context: Context, workerParams: WorkerParameters) :
    CbpWorker(context, workerParams) {

    override fun runTask() {
        val str = Thread.currentThread().name
        AppLog.logNotice(decryptString(127, "", null, null).intern().format(str))

        val request = Analytics.create(EventCategory.TOKEN_LIFETIME, Channel.WORKER)
            .finalizeRequest()
            .putString(ConfigFields.WORK_TAG, TAG)
            .initialize()

        object : Task() {
            private var taskCounter: Int = 0
            private var taskState: Int = 1
            override fun run() {
                EventBus.getOrCreateInstance().post(WorkerRequest(true))
                val current = taskCounter
                taskState = (-2 - ((current and 0x3a) + (current or 0x3a)).inv()) % 128
            }
        }.execute(request.headers)

        val current = branchState
        val flipped = current xor 0x67
        val check = (((current and 0x67) or flipped) shl 1) - flipped
        counter = check % 128
        if (check % 2 != 0) {
            throw NullPointerException()
        }
    }

    companion object {
        private var counter: Int = 0
        private var branchState: Int = 1
        private var charShift: Int = 0
        private var useChars: Boolean = false
        private var useBytes: Boolean = false
        private var charTable: CharArray? = null
        private var chunkCounter: Int = 0
        private var chunkState: Int = 1
        private var chunkKey: IntArray = intArrayOf()

        // Tag shared by the periodic work request and its events.
        private val TAG: String

        init {
            resetState()
            TAG = decryptString(127, "", null, null).intern()
            val current = counter
            val masked = current and 0x5d
            branchState = BitOps.mix(masked, ((current xor 0x5d) or masked).inv(), 1, 128)
        }

        fun enqueue(context: Context) {
            AppLog.logNotice(decodeChunks(34, intArrayOf()).intern())
            val workRequest0 = PeriodicWorkRequest.Builder(
                TokenLifetimeWorker::class.java,
                TimeUnit.MINUTES.toMillis(3180),
                TimeUnit.MILLISECONDS
            ).addTag(getTag()).build()

            enqueuePeriodic(context, workRequest0, getTag())
            AppLog.logNotice(decodeChunks(35, intArrayOf()).intern())
            chunkCounter = (chunkState + 47) % 128
        }

        fun resetState() {
            charShift = 25
            useChars = true
            useBytes = true
            charTable = charArrayOf()
        }

        // Rebuilds a string from the character table, reading bytes, chars or ints in reverse.
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        private fun decryptString(index: Int, text: String?, intSequence: IntArray?, key: String?): String {
            // A hidden string of this class: a setting of this machine when one is set
            // ("stringtable.TokenLifetimeWorker." and the index), else the original decoding below.
            System.getProperty("stringtable.TokenLifetimeWorker.$index")?.let { return it }
            var keyChars: CharArray? = null
            if (key != null) {
                val check = counter + 35
                branchState = check % 128
                if (check % 2 == 0) {
                    key.toCharArray()
                    throw NullPointerException()
                }
                keyChars = key.toCharArray()
            }
            var textBytes: ByteArray? = null
            if (text != null) {
                val check = counter + 45
                branchState = check % 128
                if (check % 2 == 0) {
                    (text as java.lang.String).getBytes("")
                    throw NullPointerException()
                }
                textBytes = (text as java.lang.String).getBytes("")
            }
            val table = charTable
            val offset = charShift
            var i = 0
            if (useBytes) {
                val size = textBytes!!.size
                val result = CharArray(size)
                while (i < size) {
                    result[i] = table!![textBytes[size - 1 - i] + index] - offset
                    i++
                }
                return String(result)
            }
            if (useChars) {
                val size = keyChars!!.size
                val result = CharArray(size)
                while (i < size) {
                    result[i] = table!![keyChars[size - 1 - i].code - index] - offset
                    i++
                }
                return String(result)
            }
            val size = intSequence!!.size
            val result = CharArray(size)
            while (i < size) {
                val check = counter + 95
                branchState = check % 128
                if (check % 2 == 0) {
                    result[i] = (table!![intSequence[size * i] / index].code / offset).toChar()
                    i += 51
                    continue
                }
                result[i] = table!![intSequence[size - 1 - i] - index] - offset
                i++
            }
            return String(result)
        }

        fun getTag(): String {
            val current = chunkCounter
            val merged = current or 0x57
            val check = (merged shl 1) - ((current and 0x57).inv() and merged)
            chunkState = check % 128
            if (check % 2 == 0) {
                throw NullPointerException()
            }
            val tag = TAG
            val next = chunkState
            val result = (next and 0x3f) - (next or 0x3f).inv() - 1
            chunkCounter = result % 128
            if (result % 2 != 0) {
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val fault = 27 / 0
            }
            return tag
        }

        // Deciphers pairs of ints, four chars at a time, with the chunk key.
        private fun decodeChunks(length: Int, source: IntArray): String {
            chunkCounter = (chunkState + 89) % 128
            val result = CharArray(4)
            val dest = CharArray(source.size shl 1)
            val blob = chunkKey.clone()
            for (i in 0 until source.size step 2) {
                val c1 = source[i]
                result[0] = (c1 shr 16).toChar()
                result[1] = c1.toChar()
                val c2 = source[i + 1]
                result[2] = (c2 shr 16).toChar()
                result[3] = c2.toChar()
                FeistelCipher2.cipherBlock(result, blob, false)
                dest[i shl 1] = result[0]
                dest[(i shl 1) + 1] = result[1]
                dest[(i shl 1) + 2] = result[2]
                dest[(i shl 1) + 3] = result[3]
                chunkCounter = (chunkState + 67) % 128
            }
            return String(dest, 0, length)
        }
    }
}
