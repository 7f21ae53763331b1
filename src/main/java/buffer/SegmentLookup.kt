/*
 * Finds the index of the segment holding byte pos by binary-searching the first segments.size
 * directory entries, which in Okio are cumulative segment end offsets.
 */
package buffer

import okio.SegmentedByteString

fun SegmentedByteString.segmentIndexFor(pos: Int): Int {
    val directory = this.directory
    // Searching for pos + 1 makes an exact match land on the segment ending at pos. A miss returns
    // low: with entries [3, 7], pos 4 gives key 5 and result 1.
    val key = pos + 1
    var low = 0
    var high = segments.size - 1

    while (low <= high) {
        val mid = (low + high).ushr(1)
        val midVal = directory[mid]

        when {
            midVal < key -> low = mid + 1
            midVal > key -> high = mid - 1
            else -> return mid
        }
    }

    // Not found: the insertion point.
    return (-(low + 1)).inv()
}
