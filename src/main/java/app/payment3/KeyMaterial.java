/*
 * Holds key bytes as a head part and a body part, built from two arrays or by splitting a flat
 * buffer, and writes them back as one buffer with the head first. The constructor and both setters
 * store copies, getBody returns a copy, and getHead returns the stored array itself. Every method
 * except the constructor also moves the shared static values state and counter.
 */
package app.payment3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import util.BitOps;
import a.ValueUtils;

public class KeyMaterial {
    public static final int HEADER_SIZE = 14;
    public static final int BODY_SIZE = 40;
    /**
     * This is only the starting capacity; the stream grows if the setters install longer arrays,
     * since no length is checked.
     */
    private static final int BUFFER_SIZE = HEADER_SIZE + BODY_SIZE;

    private byte[] head;
    private byte[] body;

    private static int state = 1;
    private static int counter;

    public KeyMaterial(byte[] head, byte[] body) {
        // Cloning keeps later changes to the caller's arrays out of this key; a null argument
        // throws a NullPointerException.
        this.head = head.clone();
        this.body = body.clone();
    }

    /**
     * Splits data at HEADER_SIZE using ValueUtils.copyRange: the head comes from the start and the
     * body follows it.
     */
    public static KeyMaterial fromBytes(byte[] data) {
        byte[] head = ValueUtils.copyRange(data, 0, HEADER_SIZE);
        byte[] body = ValueUtils.copyRange(data, HEADER_SIZE, BODY_SIZE);
        KeyMaterial km = new KeyMaterial(head, body);
        state = (counter + 0x33) % 128;
                return km;
    }

    public byte[] getHead() {
        int next = (state + 0x3b) % 128;
        counter = next;
        // Unlike getBody, this hands out the stored array, so the caller can change this key's
        // head.
        byte[] result = head;
        state = BitOps.subtractMod((next | 0x4b) << 1, (next ^ 0x4b) - 1, 1, 128);
        return result;
    }

    public void setBody(byte[] b) {
        int start = state;
        counter = BitOps.subtractMod(start & 0x37, ~(start | 0x37), 1, 128);
        this.body = b.clone();
        int next = state + 105;
        counter = next % 128;
       if(next % 2 != 0) throw new java.lang.NullPointerException();
    }

    public byte[] getBody() {
        int entry = counter + 0x2b;
        state = entry % 128;
        byte[] result;
        if(entry % 2 == 0) {
            result = this.body.clone();
            int t = 20/0;
        } else {
            result = this.body.clone();
        }
        int next = counter + 113;
        state = next % 128;
      if(next % 2 == 0) throw new java.lang.NullPointerException();
        return result;
    }

    /**
     * The output length is the sum of the current head and body lengths.
     */
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(BUFFER_SIZE);
        bos.write(head);
        bos.write(body);

        byte[] out = bos.toByteArray();
        int next = state + 0x41;
        counter = next % 128;
      if(next % 2 != 0) throw new java.lang.NullPointerException();
        return out;
    }

    public void setHead(byte[] head) {
        counter = (state + 0x77) % 128;
        this.head = head.clone();
        int next = state + 0x15;
        counter = next % 128;
        if (next % 2 != 0) {
            int t = 95/0;
        }
    }
}
