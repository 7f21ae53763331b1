package com.cysafen.cbp.usecase.lifecycle.provide.cardmetadata.callback

import com.cysafen.cbp.application.Failure
import analytics.Channel
import app.payment3.AppLog
import analytics.EventCategory
import app.payment3.ParameterHolder
import analytics.Analytics
import app.payment3.ServiceLocator

abstract class CardMetadataCallback : ParameterHolder() {

    private val request = Analytics.create(EventCategory.CARD_METADATA, Channel.CALLBACK)
        .withHeaders(ServiceLocator.getConfigLoader().loadAll())
        .initialize()

    companion object {
        private var branchState = 1
        private var counter = 0
        private var lengthOffset = 47
        private var shortTable: ShortArray? = null
        private var byteTable: ByteArray? = byteArrayOf()
        private var indexOffset = 554555633
        private var charOffset = 1949245865

        // Rebuilds a string from the embedded byte or short table.
        private fun decode(
            index: Int,
            length: Int,
            delta: Short,
            start: Int,
            mask: Byte
        ): String {
            val builder = StringBuilder()
            val offset = lengthOffset
            var count = length + offset
            var step = 1
            val fromTable: Int
            if (count == -1) {
                branchState = (counter + 29) % 128
                fromTable = 1
            } else {
                fromTable = 0
            }
            if (fromTable != 0) {
                val check = counter + 9
                branchState = check % 128
                if (check % 2 == 0) {
                    throw NullPointerException()
                }
                val bytes = byteTable
                count = if (bytes != null) {
                    (bytes[indexOffset + index] + offset).toByte().toInt()
                } else {
                    (shortTable!![indexOffset + index] + offset).toShort().toInt()
                }
            }
            if (count > 0) {
                val base = index + count - 2 + indexOffset
                val extra: Int
                if (fromTable != 0) {
                    branchState = (counter + 123) % 128
                    extra = 1
                } else {
                    extra = 0
                }
                var position = base + extra
                var current = (start + charOffset).toChar()
                builder.append(current)
                while (step < count) {
                    val check = counter + 79
                    branchState = check % 128
                    val value: Int
                    if (check % 2 == 0) {
                        val bytes = byteTable
                        @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                        val fault = 76 / 0
                        value = if (bytes == null) {
                            (shortTable!![position] + delta).toShort().toInt()
                        } else {
                            (bytes[position] + delta).toByte().toInt()
                        }
                    } else {
                        val bytes = byteTable
                        value = if (bytes == null) {
                            (shortTable!![position] + delta).toShort().toInt()
                        } else {
                            (bytes[position] + delta).toByte().toInt()
                        }
                    }
                    position--
                    current += value xor mask.toInt()
                    builder.append(current)
                    step++
                }
            }
            return builder.toString()
        }
    }

    open fun onCardStateChanged(failure: Failure) {
        AppLog.logTrace(decode(-554555546, -48, 78.toShort(), -1949245741, 3.toByte()).intern() + failure)
        request.withFailure(failure).flush()
        val current = counter
        val mixed = (current and 0x19.inv()) or (current.inv() and 0x19)
        val carry = (current and 0x19) shl 1
        val check = (mixed xor carry) + ((carry and mixed) shl 1)
        branchState = check % 128
        if (check % 2 == 0) {
            throw NullPointerException()
        }
    }

    open fun onStatusChanged(str: String) {
        AppLog.logTrace(decode(-554555621, -48, (-3).toShort(), -1949245741, (-46).toByte()).intern() + str)
        request.flush()
        branchState = (counter + 49) % 128
    }
}
