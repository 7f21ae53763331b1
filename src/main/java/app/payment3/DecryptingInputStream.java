/*
 * Turns a stream of 16-byte cipher blocks into plain bytes by decrypting one block at a time into
 * outputBlock and serving reads from it. fillBlock is the only method that pulls input. It keeps
 * one byte of lookahead in nextByte to tell whether the block just decrypted is the last one, and
 * only then trims that block by the pad count in its final byte. The read, available and skip
 * methods all go through fillBlock and the pos/size cursor.
 */
package app.payment3;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/* Reads 16-byte cipher blocks from the wrapped stream and returns the decrypted bytes, dropping the padding of the last block. */
public class DecryptingInputStream extends FilterInputStream {
    /**
     * Counts the table rounds plus the final S-box round; decryptBlock reads 4 * (rounds + 1) ints
     * of roundKeys in total.
     */
    private final int rounds;
    private final int[] roundKeys;
    private final byte[][] rowOrder;
    private final byte[] inputBlock;
    private final byte[] outputBlock;
    /**
     * Lookahead byte: Integer.MAX_VALUE means not yet read, and -1 means the wrapped stream has
     * ended.
     */
    private int nextByte = Integer.MAX_VALUE;
    /**
     * pos and size both start at 16, so the first read sees the block as used up and triggers a
     * fill.
     */
    private int pos = 16;
    private int size = 16;
    private static final byte[] SBOX = CipherTables.SBOX;
    private static final int[] td0 = CipherTables.T0;
    private static final int[] td1 = CipherTables.T1;
    private static final int[] td2 = CipherTables.T2;
    private static final int[] td3 = CipherTables.T3;
    /**
     * Scratch for the four 32-bit words, reused by every decryptBlock call.
     */
    private final int[] state = new int[4];

    public DecryptingInputStream(InputStream stream, int rounds, byte[] key, byte[][] shifts) {
        super(stream);
        this.inputBlock = new byte[16];
        this.outputBlock = new byte[16];
        this.rounds = rounds;
        this.roundKeys = CipherTables.expandKey(key, rounds);
        // Invert each index table so that entry value -> position.
        byte[][] inverse = new byte[shifts.length][];
        // Each shifts row must be a permutation of its own indices, or an index is out of range or
        // an entry is left at 0. For example, row {1, 2, 3, 0} becomes {3, 0, 1, 2}.
        for (int i = 0; i < shifts.length; i++) {
            inverse[i] = new byte[shifts[i].length];
            for (int j = 0; j < shifts[i].length; j++) {
                inverse[i][shifts[i][j]] = (byte) j;
            }
        }
        this.rowOrder = inverse;
    }

    /* Decrypts the next block once the current one is used up; returns the usable length of the current block. */
    private int fillBlock() throws IOException {
        // Reads the lookahead only on the very first call; later calls reuse the byte read after
        // the previous block.
        if (this.nextByte == Integer.MAX_VALUE) {
            this.nextByte = this.in.read();
        }
        if (this.pos == 16) {
            int first = this.nextByte;
            this.inputBlock[0] = (byte) first;
            // A missing first byte at a block boundary is reported as an exception, not as end of
            // stream.
            if (first < 0) {
                throw new IllegalStateException("unexpected block size");
            }
            int filled = 1;
            // read may return fewer bytes than asked, so this loops until the block is full or
            // input stops.
            while (filled < 16) {
                int read = this.in.read(this.inputBlock, filled, 16 - filled);
                if (read <= 0) {
                    break;
                }
                filled += read;
            }
            if (filled < 16) {
                throw new IllegalStateException("unexpected block size");
            }
            decryptBlock(this.inputBlock, 0, this.outputBlock, 0);
            // One byte past the block decides whether this was the last block; that byte becomes
            // the first byte of the next block.
            int following = this.in.read();
            this.nextByte = following;
            this.pos = 0;
            // On the last block the final byte is the pad count, so a value of 4 gives size 12. A
            // pad above 16 gives a negative size, so no byte of that block is returned.
            this.size = following < 0 ? 16 - (this.outputBlock[15] & 255) : 16;
        }
        return this.size;
    }

    private void decryptBlock(byte[] src, int off, byte[] dst, int dstOff) {
        int[] words = this.state;
        // Loads the bytes big-endian into four words and XORs in the first four round keys; the
        // sign bits of src[off] are shifted out by << 24.
        words[0] = (src[off + 3] & 255) | (src[off] << 24) | ((src[off + 1] & 255) << 16) | ((src[off + 2] & 255) << 8);
        int[] keys = this.roundKeys;
        words[0] = words[0] ^ keys[0];
        words[1] = ((src[off + 4] & 255) << 24) | ((src[off + 5] & 255) << 16) | ((src[off + 6] & 255) << 8) | (src[off + 7] & 255);
        words[1] = words[1] ^ keys[1];
        words[2] = ((src[off + 8] & 255) << 24) | ((src[off + 9] & 255) << 16) | ((src[off + 10] & 255) << 8) | (src[off + 11] & 255);
        words[2] = words[2] ^ keys[2];
        words[3] = ((src[off + 12] & 255) << 24) | ((src[off + 13] & 255) << 16) | ((src[off + 14] & 255) << 8) | (src[off + 15] & 255);
        words[3] = words[3] ^ keys[3];
        int keyIndex = 4;
        // Each table round fills a fresh array, so all four new words come from the old ones.
        // rowOrder[r][c] picks the word whose byte r feeds word c.
        for (int round = 1; round < this.rounds; round++) {
            int[] next = new int[4];
            next[0] = (td3[words[this.rowOrder[3][0]] & 255] ^ (td0[(words[this.rowOrder[0][0]] >>> 24) & 255] ^ td1[(words[this.rowOrder[1][0]] >>> 16) & 255])) ^ td2[(words[this.rowOrder[2][0]] >>> 8) & 255];
            next[0] = next[0] ^ this.roundKeys[keyIndex];
            next[1] = (td3[words[this.rowOrder[3][1]] & 255] ^ (td0[(words[this.rowOrder[0][1]] >>> 24) & 255] ^ td1[(words[this.rowOrder[1][1]] >>> 16) & 255])) ^ td2[(words[this.rowOrder[2][1]] >>> 8) & 255];
            next[1] = next[1] ^ this.roundKeys[keyIndex + 1];
            next[2] = (td3[words[this.rowOrder[3][2]] & 255] ^ (td0[(words[this.rowOrder[0][2]] >>> 24) & 255] ^ td1[(words[this.rowOrder[1][2]] >>> 16) & 255])) ^ td2[(words[this.rowOrder[2][2]] >>> 8) & 255];
            next[2] = next[2] ^ this.roundKeys[keyIndex + 2];
            next[3] = (td3[words[this.rowOrder[3][3]] & 255] ^ (td0[(words[this.rowOrder[0][3]] >>> 24) & 255] ^ td1[(words[this.rowOrder[1][3]] >>> 16) & 255])) ^ td2[(words[this.rowOrder[2][3]] >>> 8) & 255];
            next[3] = next[3] ^ this.roundKeys[keyIndex + 3];
            words[0] = next[0];
            words[1] = next[1];
            words[2] = next[2];
            words[3] = next[3];
            keyIndex += 4;
        }
        // The final round uses SBOX directly with the last four round keys and writes each word to
        // dst big-endian.
        int key0 = this.roundKeys[keyIndex];
        dst[dstOff] = (byte) ((SBOX[words[this.rowOrder[0][0]] >>> 24] ^ (key0 >>> 24)) & 255);
        dst[dstOff + 1] = (byte) ((SBOX[(words[this.rowOrder[1][0]] >>> 16) & 255] ^ (key0 >>> 16)) & 255);
        dst[dstOff + 2] = (byte) ((SBOX[(words[this.rowOrder[2][0]] >>> 8) & 255] ^ (key0 >>> 8)) & 255);
        dst[dstOff + 3] = (byte) ((SBOX[words[this.rowOrder[3][0]] & 255] ^ key0) & 255);
        int key1 = this.roundKeys[keyIndex + 1];
        dst[dstOff + 4] = (byte) ((SBOX[words[this.rowOrder[0][1]] >>> 24] ^ (key1 >>> 24)) & 255);
        dst[dstOff + 5] = (byte) ((SBOX[(words[this.rowOrder[1][1]] >>> 16) & 255] ^ (key1 >>> 16)) & 255);
        dst[dstOff + 6] = (byte) ((SBOX[(words[this.rowOrder[2][1]] >>> 8) & 255] ^ (key1 >>> 8)) & 255);
        dst[dstOff + 7] = (byte) ((SBOX[words[this.rowOrder[3][1]] & 255] ^ key1) & 255);
        int key2 = this.roundKeys[keyIndex + 2];
        dst[dstOff + 8] = (byte) ((SBOX[words[this.rowOrder[0][2]] >>> 24] ^ (key2 >>> 24)) & 255);
        dst[dstOff + 9] = (byte) ((SBOX[(words[this.rowOrder[1][2]] >>> 16) & 255] ^ (key2 >>> 16)) & 255);
        dst[dstOff + 10] = (byte) ((SBOX[(words[this.rowOrder[2][2]] >>> 8) & 255] ^ (key2 >>> 8)) & 255);
        dst[dstOff + 11] = (byte) ((SBOX[words[this.rowOrder[3][2]] & 255] ^ key2) & 255);
        int key3 = this.roundKeys[keyIndex + 3];
        dst[dstOff + 12] = (byte) ((SBOX[words[this.rowOrder[0][3]] >>> 24] ^ (key3 >>> 24)) & 255);
        dst[dstOff + 13] = (byte) ((SBOX[(words[this.rowOrder[1][3]] >>> 16) & 255] ^ (key3 >>> 16)) & 255);
        dst[dstOff + 14] = (byte) ((SBOX[(words[this.rowOrder[2][3]] >>> 8) & 255] ^ (key3 >>> 8)) & 255);
        dst[dstOff + 15] = (byte) ((SBOX[words[this.rowOrder[3][3]] & 255] ^ key3) & 255);
    }

    @Override
    public int available() throws IOException {
        // May block while a new block is read and decrypted.
        fillBlock();
        return this.size - this.pos;
    }

    @Override
    public void close() throws IOException {
        super.close();
    }

    @Override
    public synchronized void mark(int readLimit) {
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() throws IOException {
        byte[] block = this.outputBlock;
        fillBlock();
        int i = this.pos;
        // Returns -1 once pos reaches size, which on the last block is the trimmed length.
        if (i >= this.size) {
            return -1;
        }
        this.pos = i + 1;
        return block[i] & 255;
    }

    @Override
    public int read(byte[] buf) throws IOException {
        return read(buf, 0, buf.length);
    }

    @Override
    public int read(byte[] buf, int off, int length) throws IOException {
        byte[] block = this.outputBlock;
        // Copies byte by byte and refills across block boundaries; a length of 0 returns 0 without
        // touching the stream.
        for (int i = off; i < off + length; i++) {
            fillBlock();
            if (this.pos >= this.size) {
                if (i == off) {
                    return -1;
                }
                // Returns the count copied, i - off: with off 2, length 10 and a stop at i 7 this
                // is 10 - (12 - 7) = 5.
                return length - ((off + length) - i);
            }
            this.pos = this.pos + 1;
            buf[i] = block[this.pos - 1];
        }
        return length;
    }

    @Override
    public synchronized void reset() throws IOException {
    }

    @Override
    public long skip(long n) throws IOException {
        long i;
        // Skips by single-byte reads, so it stops early at end of data and returns 0 for n of 0 or
        // less.
        for (i = 0; i < n && read() != -1; i++) {
        }
        return i;
    }
}
