package app.payment3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A constructed BER-TLV is parsed into its children, kept by tag (BerTag's hashCode encodes the tag).
 */
public class TlvNodeTest {

    @Test
    public void parsesAConstructedTlvIntoItsChildrenByTag() {
        TlvNode node = new TlvNode(new byte[]{0x70, 0x06, (byte) 0x82, 0x01, 0x05, (byte) 0x83, 0x01, 0x06});

        assertEquals(2, node.getChildren().size());
        assertArrayEquals(new byte[]{0x05}, node.getChildren().get(new BerTag(new byte[]{(byte) 0x82})).getValue());
        assertArrayEquals(new byte[]{0x06}, node.getChildren().get(new BerTag(new byte[]{(byte) 0x83})).getValue());
    }
}
