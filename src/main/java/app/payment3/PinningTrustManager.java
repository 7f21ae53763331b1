/*
 * Checks TLS server chains in two stages. TrustChains.buildChain and a delegate X509TrustManager
 * run the standard check first, and then the chain passes only if TrustChains.isPinned matches
 * some certificate against the stored pins. Each pin is a four-long LongBuffer, 256 bits, built
 * from eight ints, four longs or a 64-digit hex string, and the KeyStore constructors get the
 * delegate from TrustChains.createTrustManager. Client certificates are always refused, and
 * getAcceptedIssuers returns an empty array of a class loaded by name.
 */
package app.payment3;

import java.math.BigInteger;
import java.nio.LongBuffer;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.lang.reflect.Array;

import javax.net.ssl.X509TrustManager;

public class PinningTrustManager implements X509TrustManager {
    private static int cursor = 1;
    private static final byte[] stringTable = {};
    private static int offset;
    private static int limit = 248;

    private final LongBuffer[] keyBlocks;
    private final X509TrustManager trustManager;

    public PinningTrustManager(int[] pins) {
        // The cast picks the KeyStore overload, because a bare null would match both the KeyStore
        // and the X509TrustManager constructors.
        this(pins, (KeyStore) null);
    }

    public PinningTrustManager(int[] pins, KeyStore keyStore) {
        this(pins, TrustChains.createTrustManager(keyStore));
    }

    public PinningTrustManager(int[] pins, X509TrustManager trustManager) {
        this.trustManager = trustManager;
        // Integer division drops a partial pin: 17 ints make 2 blocks, and the last int is
        // ignored.
        this.keyBlocks = new LongBuffer[pins.length / 8];
        int index = 0;
        int blockIndex = 0;
        // each block packs eight ints into four longs, high word first
        while (blockIndex < this.keyBlocks.length) {
            LongBuffer block = LongBuffer.allocate(4);
            // Masking with 0xFFFFFFFF stops sign extension, so ints 1 and -1 pack to
            // 0x00000001FFFFFFFF rather than to -1.
            block.put((pins[index] & 4294967295L) << 32 | pins[index + 1] & 4294967295L);
            int next = index + 2;
            block.put((pins[next] & 4294967295L) << 32 | pins[next + 1] & 4294967295L);
            index = next + 2;
            block.put((pins[index] & 4294967295L) << 32 | pins[index + 1] & 4294967295L);
            index = index + 2;
            block.put((pins[index] & 4294967295L) << 32 | pins[index + 1] & 4294967295L);
            index = index + 2;
            this.keyBlocks[blockIndex] = block;
            blockIndex = blockIndex + 1;
        }
    }

    public PinningTrustManager(long[] pins) {
        this(pins, (KeyStore) null);
    }

    public PinningTrustManager(long[] pins, KeyStore keyStore) {
        this(pins, TrustChains.createTrustManager(keyStore));
    }

    public PinningTrustManager(long[] pins, X509TrustManager trustManager) {
        this.trustManager = trustManager;
        // Takes four longs per pin and ignores any leftovers after the last full group.
        this.keyBlocks = new LongBuffer[pins.length / 4];
        int index = 0;
        int blockIndex = 0;
        while (blockIndex < this.keyBlocks.length) {
            LongBuffer block = LongBuffer.allocate(4);
            block.put(pins[index]);
            // The four reads are pins[index] through pins[index + 3], in order.
            int index2 = index + 2;
            block.put(pins[index + 1]);
            int index3 = index2 + 1;
            block.put(pins[index2]).put(pins[index3]);
            this.keyBlocks[blockIndex] = block;
            blockIndex = blockIndex + 1;
            index = index3 + 1;
        }
    }

    public PinningTrustManager(String[] pins) {
        this(pins, (KeyStore) null);
    }

    public PinningTrustManager(String[] pins, KeyStore keyStore) {
        this(pins, TrustChains.createTrustManager(keyStore));
    }

    public PinningTrustManager(String[] pins, X509TrustManager trustManager) {
        this.keyBlocks = new LongBuffer[pins.length];
        this.trustManager = trustManager;

        for (int i = 0; i < this.keyBlocks.length; ++i) {
            // Lower-casing lets upper-case hex digits through, and replaceAll removes whatever its
            // decoded pattern matches before the 16-digit slices are parsed.
            String pin = pins[i].toLowerCase();
            int n = stringTable[71];
            int n2 = -stringTable[23];
            int n3 = stringTable[19] - 1;
            LongBuffer lw = LongBuffer.allocate(4);
            String hex = pin.replaceAll(decodeString((byte) n, (byte) n2, (byte) n3), "");
            // BigInteger.longValue wraps values above Long.MAX_VALUE, so ffffffffffffffff gives
            // -1. Fewer than 48 hex digits make substring throw, and a last slice longer than 16
            // digits keeps only its low 64 bits.
            long l0 = new BigInteger(hex.substring(0, 16), 16).longValue();
            lw.put(l0);
            long l1 = new BigInteger(hex.substring(16, 32), 16).longValue();
            lw.put(l1);
            long l2 = new BigInteger(hex.substring(32, 48), 16).longValue();
            lw.put(l2);
            long l3 = new BigInteger(hex.substring(48), 16).longValue();
            lw.put(l3);
            this.keyBlocks[i] = lw;
        }
    }

    /**
     * Builds a string of 36 - lengthBase bytes. The first byte is 106 - 4 * seed, and each later
     * byte adds the next stringTable entry to a running value. The String(byte[], 0) constructor
     * turns each byte into a char whose high byte is zero.
     */
    private static String decodeString(short tableStart, int lengthBase, short seed) {
        byte[] array = stringTable;
        int start = tableStart + 4;
        int value = 106 - seed * 4;
        int length = 36 - lengthBase;
        byte[] output = new byte[length];
        int delta = length - 1;
        int index = -1;
        int mod;
        if (array == null) {
            cursor = (offset + 17) % 128;
            mod = delta;
        } else {
            index++;
            start++;
            output[index] = (byte) value;
            if (index == delta) {
                return new String(output, 0);
            }
            mod = array[start];
        }

        while (true) {
            value += mod;
            offset = (cursor + 7) % 128;
            index++;
            start++;
            output[index] = (byte) value;
            if (index == delta) {
                return new String(output, 0);
            }
            mod = array[start];
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        throw new CertificateException(
                decodeString((byte) (limit & 32), (byte) (stringTable[50] - 1), (byte) -stringTable[62]));
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        int step = 103;
        offset = ((step & cursor) + (step | cursor)) % 128;
        // The delegate check runs outside the try, so its CertificateException reaches the caller
        // unchanged.
        chain = TrustChains.buildChain(chain);
        trustManager.checkServerTrusted(chain, authType);
        try {
            int count = chain.length;
            cursor = (offset + 23) % 128;
            // This update equals i + 1; for example i = 2 gives (3 << 1) - 3 = 3.
            for (int i = 0; i < count; i = ((i | 1) << 1) - (i ^ 1)) {
                step = offset + 71;
                cursor = step % 128;
                boolean check = TrustChains.isPinned(chain[i], this.keyBlocks);
                if (step % 2 == 0) {
                    throw null;
                }
                // One pinned certificate anywhere in the built chain is enough to accept the whole
                // chain.
                if (check) {
                    int ofs = 27;
                    cursor = ((ofs & offset) + (ofs | offset)) % 128;
                    return;
                }
            }

            cursor = (offset + 97) % 128;
        } catch (Exception ex) {
            // any failure while matching the pins is reported as an untrusted chain
        }
        // Reached when no certificate in the chain matched a pin.
        throw new CertificateException();
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        offset = (51 + cursor) % 128;
        try {
            byte tableStart = (byte) stringTable[71];
            byte lengthBase = (byte) stringTable[18];
            // Loads a class by a decoded name. The cast below succeeds only if that class is
            // X509Certificate or a subtype, and any failure is rethrown unchecked.
            Class type = Class.forName(decodeString(tableStart, lengthBase, (byte) (lengthBase - 2)));
            Object array = Array.newInstance(type, 0);
            offset = (cursor + 105) % 128;
            return (X509Certificate[]) array;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
