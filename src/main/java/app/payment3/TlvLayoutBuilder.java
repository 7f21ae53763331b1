/*
 * Fills three inherited static tables that map TableKey fields to byte ranges of a record layout.
 * fromConfig clears the tables, then reads the ranges from the card's ConfigRecord if the card is
 * enrolled, or fixes them in code if not. The tables are static, so each call replaces the layout
 * for every reader. Callers must therefore run fromConfig before reading the ranges.
 */
package app.payment3;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.LinkedList;
import a.ValueUtils;

public class TlvLayoutBuilder extends SessionManager {

    /**
     * Length stays 0 when markerBytes is empty. Otherwise the loop stops at the first prefix of
     * the marker that equals a listed buffer.
     */
    private static int findMatchLength() {
        LinkedList<byte[]> bufferList = new LinkedList<>();
        bufferList.add(new byte[]{});

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int length = 0;
        for (int byteIndex = 0; byteIndex < markerBytes.length && length == 0; ) {
            outputStream.write(markerBytes[byteIndex]);
            for (byte[] buffer : bufferList) {
                if (buffer[byteIndex] == -1) {
                    buffer[byteIndex] = markerBytes[byteIndex];
                }

                if (Arrays.equals(outputStream.toByteArray(), buffer)) {
                    ++byteIndex;
                    length = byteIndex;
                    break;
                }
            }
            ++byteIndex;
        }
        return length;
    }
    public static TlvLayoutBuilder fromConfig(CardDetails4 cardDetails) {
        // Clearing first ensures that no range from an earlier card survives.
        rangesA.clear();
        rangesB.clear();
        rangesC.clear();

        if (Boolean.TRUE.equals(cardDetails.isEnrolled())) {
            ConfigRecord token3 = cardDetails.getToken3();

            rangesB.put(TableKey.HEADER, token3.getRegion(TableKey.HEADER.getName()));
            rangesB.put(TableKey.VERSION, token3.getRegion(TableKey.VERSION.getName()));
            rangesB.put(TableKey.LENGTH, token3.getRegion(TableKey.LENGTH.getName()));
            rangesB.put(TableKey.FLAGS, token3.getRegion(TableKey.FLAGS.getName()));
            rangesB.put(TableKey.SCHEME, token3.getRegion(TableKey.SCHEME.getName()));
            rangesB.put(TableKey.STATUS, token3.getRegion(TableKey.STATUS.getName()));
            rangesB.put(TableKey.CHECKSUM, token3.getRegion(TableKey.CHECKSUM.getName()));
            rangesC.put(TableKey.PADDING, new ByteRange(2, 6));

            token3.getCacheA();
            // The marker length shifts COUNT only when the config supplies a count region.
            int matchLength = findMatchLength();
            int offset = 0;
            ByteRange countRange = token3.setToken(TableKey.COUNT.getName());
            if (ValueUtils.containsNull(new Object[]{countRange})) {
                // Default position, used without the marker offset.
                countRange = new ByteRange(15, 2);
            } else {
                offset = matchLength;
            }
            // For a configured COUNT at offset 10, length 2, with match length 4, this stores (14,
            // 2). The default stores (15, 2). Enrolled cards keep COUNT in rangesA, and unenrolled
            // cards keep it in rangesB.
            rangesA.put(TableKey.COUNT, new ByteRange(countRange.getOffset() + offset, countRange.getLength()));

        } else {
            // The fixed layout is contiguous: HEADER 0–5, VERSION 6–11, COUNT 12–13, LENGTH 14–18,
            // FLAGS 19–20, SCHEME 21–23, STATUS 24, CHECKSUM 25–28. PADDING (2, 6) sits in a
            // separate table and overlaps the header.
            rangesB.put(TableKey.HEADER, new ByteRange(0, 6));
            rangesB.put(TableKey.VERSION, new ByteRange(6, 6));
            rangesB.put(TableKey.LENGTH, new ByteRange(14, 5));
            rangesB.put(TableKey.FLAGS, new ByteRange(19, 2));
            rangesB.put(TableKey.SCHEME, new ByteRange(21, 3));
            rangesB.put(TableKey.STATUS, new ByteRange(24, 1));
            rangesB.put(TableKey.CHECKSUM, new ByteRange(25, 4));
            rangesC.put(TableKey.PADDING, new ByteRange(2, 6));
            rangesB.put(TableKey.COUNT, new ByteRange(12, 2));
        }
        // The instance carries no layout of its own, because the ranges live in the static tables.
        return new TlvLayoutBuilder();
    }
}
