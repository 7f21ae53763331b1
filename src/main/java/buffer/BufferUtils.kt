package buffer

import okio.Buffer
import okio.Options
import okio.Segment

val HEX_DIGIT_BYTES = "0123456789abcdef".toByteArray()

fun rangeEquals(
  segment: Segment,
  segmentPos: Int,
  bytes: ByteArray,
  bytesLimit: Int
): Boolean {
  var s = segment
  var data = s.data
  var pos = segmentPos
  var limit = s.limit

  // Byte 0 of bytes is never compared here. The caller must already have matched it.
  var i = 1
  while (i < bytesLimit) {
    if (pos == limit) {
      // Throws if the segment chain ends before bytesLimit bytes have been compared.
      s = s.next!!
      data = s.data
      pos = s.pos
      limit = s.limit
    }

    if (data[pos] != bytes[i]) {
      return false
    }

    pos++
    i++
  }

  return true
}

fun Buffer.readUtf8Line(newline: Long) = when {
  // Example: "ab\r\n" has newline 3, so 2 bytes are read as "ab" and 2 are skipped. With newline
  // 0, an empty string is read.
  newline > 0 && getByte(newline - 1) == '\r'.code.toByte() -> {
    // Read everything until '\r\n', then skip the '\r\n'.
    val result = readString(newline - 1, Charsets.UTF_8)
    skip(2)
    result
  }
  else -> {
    // Read everything until '\n', then skip the '\n'.
    val result = readString(newline, Charsets.UTF_8)
    skip(1) // '\n'.
    result
  }
}

fun Buffer.select(options: Options, selectTruncated: Boolean): Int {
  // An empty buffer matches nothing. It reports truncation only when asked to.
  val head = this.head ?: return when (selectTruncated) {
    true -> -2
    else -> -1
  }

  var s: Segment? = head
  var segmentBytes = head.data
  var segmentPos = head.pos
  var segmentLimit = head.limit

  val trie = options.trie
  var result = -1
  var pos = 0

  navigate@ while (true) {
    val node = trie[pos++]
    val prefix = trie[pos++]
    if (prefix != -1) {
      result = prefix
    }

    if (s == null) break

    var nextStep: Int
    // A list node holds -node bytes in a row, followed by one next step.
    if (node < 0) { // Node is a list.
      val count = node * -1
      val end = pos + count
      while (true) {
        val byte = segmentBytes[segmentPos++].toInt() and 0xff
        if (byte != trie[pos++]) return result // Mismatch: fall back to the longest prefix.
        val scanComplete = pos == end

        // Move on to the next segment once this one is used up.
        if (segmentPos == segmentLimit) {
          s = s!!.next!!
          segmentBytes = s.data
          segmentPos = s.pos
          segmentLimit = s.limit
          // Segments form a ring, so coming back to head means the input is used up.
          if (s === head) {
            // The input ended part way through a list.
            if (!scanComplete) break@navigate // Expect another byte.
            s = null
          }
        }

        if (scanComplete) {
          nextStep = trie[pos]
          break
        }
      }

    } else { // Node is a tree.
      // A tree node holds node sorted bytes, followed by node next steps in the same order.
      val byte = segmentBytes[segmentPos++].toInt() and 0xff

      val end = pos + node
      while (true) {
        if (pos == end) {
          return result // Fell out of the tree.
        } else if (byte == trie[pos]) {
          // The next step sits node slots after the matching byte.
          nextStep = trie[pos + node]

          // Move on to the next segment once this one is used up.
          if (segmentPos == segmentLimit) {
            s = s!!.next!!
            segmentBytes = s.data
            segmentPos = s.pos
            segmentLimit = s.limit
            if (s === head) {
              s = null
            }
          }
          break
        }

        pos++
      }
    }

    // A non-negative step is an option index.
    if (nextStep >= 0) return nextStep // Found a match.
    // A negative step is the trie offset of the next node, negated.
    pos = -nextStep
  }

  // The input ran out before the trie did.
  return if (selectTruncated) -2 else result
}
