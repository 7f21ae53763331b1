package app.payment3

import com.cysafen.cbp.application.Failure
import com.cysafen.cbp.usecase.lifecycle.provide.cardmetadata.callback.CardMetadataCallback
import kotlin.text.StringsKt
import util.BitOps

object MetadataFetcher : BaseStore() {
    private var xorKey: Long = 0L
    private var encodedChars: CharArray = CharArray(0)
    private var state: Int = 0
    private var decodeIndex: Int = 0
    @JvmField
    val cardLabel: String? = null

    private var shortData: ShortArray? = null
    private var stepA: Int = 1
    private var offsetBase: Int = 117
    private var stepB: Int = 0
    private var byteData: ByteArray? = byteArrayOf()
    private var indexBase: Int = -963038251
    private var charBase: Int = 1680371526

    init {
        state = 1
        initStatics()
        val seed = decodeIndex + 123
        state = seed % 128
        if (seed % 2 == 0) {
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val trap = 5 / 0
        }
    }

    // Decodes an embedded string constant.
    private fun decryptString(offset: Int, length: Int, key: Char): String {
        val chars = CharArray(length)
        state = (decodeIndex + 47) % 128
        var index = 0
        while (index < length) {
            val step = state + 43
            var next = step % 128
            decodeIndex = next
            if (step % 2 != 0) {
                chars[index] = ((encodedChars[offset % index].code.toLong() / (index * xorKey)) or key.code.toLong()).toInt().toChar()
                index += 17
            } else {
                chars[index] = (encodedChars[offset + index].code.toLong() xor (index * xorKey) xor key.code.toLong()).toInt().toChar()
                index++
            }
            next += 117
            state = next % 128
        }

        return String(chars)
    }

    fun initStatics() {
        encodedChars = charArrayOf()
        xorKey = 9219667895290632698L
    }

    // Decodes an embedded string constant used by the metadata callback.
    private fun decodeMessage(
        offset: Int,
        lengthSeed: Int,
        shift: Short,
        charSeed: Int,
        mask: Byte
    ): String {
        val builder = StringBuilder()
        val base = offsetBase
        var length = lengthSeed + base
        var extra = 0
        var count = 1
        val readsLength: Int
        if (length == -1) {
            stepA = (stepB + 125) % 128
            readsLength = 1
        } else {
            readsLength = 0
        }

        if (readsLength != 0) {
            stepA = (stepB + 33) % 128
            val bytes = byteData
            length = if (bytes != null) {
                (bytes[indexBase + offset] + base).toByte().toInt()
            } else {
                (shortData!![indexBase + offset] + base).toShort().toInt()
            }
        }

        if (length > 0) {
            var current = stepA
            stepB = (current + 73) % 128
            val start = offset + length - 2 + indexBase
            if (readsLength != 0) {
                current += 51
                stepB = current % 128
                extra = 1
            }
            var position = start + extra

            var ch = (charSeed + charBase).toChar()
            builder.append(ch)
            while (count < length) {
                val bytes = byteData
                val previous: Int
                val delta: Int
                if (bytes != null) {
                    previous = position - 1
                    delta = (bytes[position] + shift).toByte().toInt()
                } else {
                    previous = position - 1
                    delta = (shortData!![position] + shift).toShort().toInt()
                }

                ch = (ch.code + (delta xor mask.toInt())).toChar()
                position = previous
                builder.append(ch)
                count++
            }
        }

        return builder.toString()
    }

    override fun isMatch(payload: String, type: String): Boolean {
        AppLog.logTrace(decryptString(159, 43, '\u0000').intern() + payload)

        try {
            val iterator = ArrayConverter().convert(payload, CardList::class.java).contentsList.iterator()
            val start = state + 48
            decodeIndex = (start.inv() + (start shl 1)) % 128

            var match: ContentBundle? = null
            while (iterator.hasNext()) {
                val current = state
                val shared = current and 0x47
                decodeIndex = BitOps.combine((current or 0x47) and shared.inv(), (-(-(shared shl 1))).inv(), 1, 128)
                val candidate = iterator.next()
                if (candidate.typeCopy != type) {
                    continue
                }
                val found = state
                val diff = found xor 0x5b
                val doubled = ((found and 0x5b) or diff) shl 1
                val negated = -diff
                val next = ((doubled and negated) + (doubled or negated)) % 128
                decodeIndex = next
                state = (((next or 0x69) shl 1) - (next xor 0x69)) % 128
                match = candidate
                break
            }

            if (match == null) {
                val current = state
                val shared = current and 0x3d
                val doubled = ((current xor 0x3d) or shared) shl 1
                val negated = -((current or 0x3d) and shared.inv())
                decodeIndex = ((doubled xor negated) + ((negated and doubled) shl 1)) % 128

                val last = state
                val low = last and 0xf
                val combined = -(-((last xor 0xf) or low))
                decodeIndex = ((low and combined) + (combined or low)) % 128
                state = (decodeIndex + 69) % 128
                return false
            }

            val first = state
            val firstShared = first and 0xd
            val firstDoubled = ((first xor 0xd) or firstShared) shl 1
            val firstNegated = -((first or 0xd) and firstShared.inv())
            state = ((firstDoubled xor firstNegated) + ((firstNegated and firstDoubled) shl 1)) % 128

            val data = match.contentCopy.firstOrNull()
            if (data != null) {
                val step = decodeIndex + 69
                state = step % 128
                val hasText: Boolean
                if (step % 2 == 0) {
                    hasText = data.encodedDataText.length > 0
                } else {
                    val length = data.encodedDataText.length
                    hasText = length > 0
                }

                if (hasText) {
                    val current = state
                    val next = ((current or 0x5e) shl 1) - (current xor 0x5e) - 1
                    decodeIndex = next % 128
                    if (next % 2 == 0) {
                        decodeIndex = (((current or 0x2b) shl 1) - (current xor 0x2b)) % 128
                        return true
                    }
                } else {
                    state = (decodeIndex + 5) % 128
                }

                val current = state
                val shared = current and 0x65
                decodeIndex = ((((current xor 0x65) or shared) shl 1) - ((current or 0x65) and shared.inv())) % 128
            } else {
                val current = state
                val merged = current or 0x1d
                val doubled = merged shl 1
                val negated = -((current and 0x1d).inv() and merged)
                decodeIndex = ((doubled and negated) + (negated or doubled)) % 128
            }

            val current = decodeIndex
            val shared = current and 0x69
            state = ((((current xor 0x69) or shared) shl 1) - ((current or 0x69) and shared.inv())) % 128
            state = (decodeIndex + 69) % 128
            return false
        } catch (e: Exception) {
            AppLog.logError(decryptString(202, 39, '\ufa6c').intern() + e)
            state = (decodeIndex + 69) % 128
            return false
        }
    }

    fun fetchMetadata(request: BaseRequest) {
        val tag = request.label
        AppLog.logTrace(decryptString(5, 36, '\u0000').intern() + tag)

        val settings = request.source as Settings2

        val loader = MetadataProvider.MetadataLoader()
        loader.fetchMetadata(tag, object : CardMetadataCallback() {
            private val cardTag = tag

            override fun onCardStateChanged(failure: Failure) {
                stepB = (stepA + 33) % 128
                super.onCardStateChanged(failure)
                request.dispatchListener(failure)
                val current = stepA
                stepB = BitOps.combine(current and 0x15, (current or 0x15).inv(), 1, 128)
            }

            override fun onStatusChanged(status: String) {
                super.onStatusChanged(status)
                MetadataFetcher.store(cardTag, status)
                var msg = status
                try {
                    val sb = StringBuilder()
                    sb.append(decodeMessage(963038265, -105, (-123).toShort(), -1680371403, 33.toByte()).intern())
                    sb.append(settings.profile.profileName())
                    sb.append(decodeMessage(963038276, -116, (-89).toShort(), -1680371482, 118.toByte()).intern())
                    sb.append(StringsKt.I(status, decodeMessage(963038276, -116, 119.toShort(), -1680371403, (-50).toByte()).intern()))
                    msg = sb.toString()
                    val current = stepA
                    stepB = (((current or 0x2b) shl 1) - (current xor 0x2b)) % 128
                } catch (e: Exception) {
                    // the plain status is forwarded when the detailed message can't be built
                }
                request.forwardMessage(msg)
                val current = stepA
                val doubled = ((current xor 0x6f) or (current and 0x6f)) shl 1
                val negated = -((current.inv() and 0x6f) or (current and 0x6f.inv()))
                val sum = (doubled and negated) + (negated or doubled)
                stepB = sum % 128
                if (sum % 2 != 0) {
                    throw NullPointerException()
                }
            }
        })

        val current = decodeIndex
        val shared = current and 0x75
        val sum = shared + ((current xor 0x75) or shared)
        state = sum % 128
        if (sum % 2 == 0) {
            throw NullPointerException()
        }
    }
}
