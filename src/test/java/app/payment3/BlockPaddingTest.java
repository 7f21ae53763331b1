package app.payment3;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * removePadding drops the 0x80 marker and the zeros after it in the last block; a block with no
 * marker comes back whole.
 */
public class BlockPaddingTest {

    @Test
    public void keepsABlockOfZerosWithoutMarker() {
        assertArrayEquals(new byte[16], new BlockPadding().removePadding(new byte[16]));
        assertArrayEquals(new byte[5], new BlockPadding().removePadding(new byte[5]));
    }
}
