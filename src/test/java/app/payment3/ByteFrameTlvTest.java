package app.payment3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * Card data is written as BER-TLV through ByteFrame.MessageWriter under the tags of the table's
 * entries: a one-byte or two-byte tag, then the length, with 0x81 before a length of 128 to 255 and
 * 0x82 before a two-byte length of 256 or more.
 */
public class ByteFrameTlvTest {

    @Test
    public void writesOneAndTwoByteTagsWithShortAndLongLengths() {
        Constant pan = new ConstantEntry(ConstantKind.NUMERIC, "", (byte) 0x5A);
        Constant amount = new ConstantEntry(ConstantKind.BINARY, "", (byte) 0x9F, (byte) 0x02);
        byte[] longValue = new byte[130];
        longValue[129] = 7;

        byte[] out = new ByteFrame.MessageWriter()
                .putBytes(pan, new byte[]{0x12, 0x34})
                .putBytes(amount, longValue)
                .putBytes(pan, new byte[0])
                .toMessage().copyBytes();

        assertEquals(4 + 2 + 2 + 130, out.length);
        assertArrayEquals(new byte[]{0x5A, 0x02, 0x12, 0x34, (byte) 0x9F, 0x02, (byte) 0x81, (byte) 130},
                Arrays.copyOf(out, 8));
        assertEquals(7, out[out.length - 1]);
    }

    @Test
    public void writesTwoLengthBytesAfter0x82ForValuesOf256OrMore() {
        Constant pan = new ConstantEntry(ConstantKind.NUMERIC, "", (byte) 0x5A);
        Constant amount = new ConstantEntry(ConstantKind.BINARY, "", (byte) 0x9F, (byte) 0x02);
        byte[] value = new byte[300];
        value[299] = 7;

        byte[] out = new ByteFrame.MessageWriter().putBytes(pan, value).putBytes(amount, value)
                .toMessage().copyBytes();

        assertEquals(4 + 300 + 5 + 300, out.length);
        assertArrayEquals(new byte[]{0x5A, (byte) 0x82, 0x01, 0x2C}, Arrays.copyOf(out, 4));
        assertArrayEquals(new byte[]{(byte) 0x9F, 0x02, (byte) 0x82, 0x01, 0x2C}, Arrays.copyOfRange(out, 304, 309));
        assertEquals(7, out[303]);
        assertEquals(7, out[out.length - 1]);
        assertArrayEquals(Arrays.copyOfRange(out, 304, 309), Arrays.copyOf(new ByteFrame.MessageWriter()
                .writeShortAndBytes((short) 0x9F02, value).toMessage().copyBytes(), 5));
    }
}
