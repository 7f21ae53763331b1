/*
 * Holds a record parsed from a byte array: the constructor slices header, body, trailer, flags and
 * checksum at fixed offsets, while primary stays null until setPrimary is called. Every getter and
 * setter also updates two static counters shared by all instances, so each call's outcome depends
 * on the calls made before it on any record. Starting from seedIndex 1 and cursor 0, every method
 * leaves seedIndex odd and cursor even, which keeps each parity check from firing.
 */
package app.payment3;

import a.ValueUtils;

public class ApduRecord {

    // Parity counters; some odd/even branches fail on purpose.
    private static int seedIndex = 1;
    private static int cursor = 0;

    private final static int BLOCK_LEN = 8;
    private final static int KEY_LEN = 6;
    private final static int TAIL_SIZE = 11;
    private final static int PREFIX_LEN = 2;
    private final static int VERSION = 1;
    private final static int TAG_LEN = 6;
    private final static int DATA_LEN = BLOCK_LEN + 2;

    private byte[] header;
    private byte[] primary;
    private byte[] body;
    private byte[] trailer;
    private byte flags;
    private byte checksum;

    public ApduRecord(boolean hasSuffix, byte[] data) {
        // Records with the suffix flag start reading at byte 7, others at byte 2; every later
        // offset is relative to this start.
        int ofs = hasSuffix ? 7 : PREFIX_LEN;
        int cur = ofs;
        header = ValueUtils.copyRange(data, cur, KEY_LEN);
        cur += KEY_LEN;
        body = ValueUtils.copyRange(data, cur, PREFIX_LEN);
        cur += PREFIX_LEN;
        trailer = ValueUtils.copyRange(data, cur, PREFIX_LEN);
        cur += PREFIX_LEN;
        flags = ValueUtils.copyRange(data, cur, VERSION)[0];
        // Checksum sits at ofs + 11, right after the flags byte at ofs + 10; with ofs 2 the header
        // covers bytes 2 to 7, body 8 to 9, trailer 10 to 11, flags 12 and checksum 13.
        cur = ofs + TAIL_SIZE;
        checksum = ValueUtils.copyRange(data, cur, VERSION)[0];
    }

    public byte[] getPrimary() {
        int base = seedIndex;
        // With seedIndex odd, base + 9 and base + 43 are both even, e.g. 1 gives 10 and 44, so
        // neither branch runs.
        cursor = (base + 9) % 128;
        if(cursor % 2 != 0) {
            throw null;
        }
        byte[] t = primary;
        cursor = (base + 43) % 128;
        if(cursor % 2 != 0) {
            int unused = 34 / 0;
        }
        return t;
    }

    public void setHeader(byte[] header) {
        seedIndex = (cursor + 87) % 128;
        // The new header is stored before the parity check, so it stays in place even if the check
        // throws.
        this.header = header;
        if(seedIndex % 2 == 0) {
            throw null;
        }
        cursor = (seedIndex + 1) % 128;
        if(cursor % 2 != 0) {
            throw null;
        }
    }

    public byte[] getBody() {
        int base = seedIndex;
        cursor = (base + 23) % 128;
        byte[] b = body;
        if(cursor % 2 != 0) {
            int unused = 82 / 0;
        }
        cursor = (base + 9) % 128;
        return b;
    }

    public byte getFlags() {
        cursor = (seedIndex + 35) % 128;
        byte f = flags;
        // seedIndex moves by 118 in total, an even step, so its parity is unchanged: 1 becomes
        // 119.
        seedIndex = (cursor + 83) % 128;
        if(seedIndex % 2 == 0) {
            throw null;
        }
        return f;
    }

    public void setChecksum(byte checksum) {
        this.checksum = checksum;
        seedIndex = (cursor + 115) % 128;
    }

    public void setBody(byte[] body) {
        cursor = (seedIndex + 55) % 128;
        this.body = body;
        if(cursor % 2 != 0) {
            throw null;
        }
    }

    public byte[] getTrailer() {
        seedIndex = (cursor + 107) % 128;
        byte[] b = trailer;
        // cursor ends 88 above its old value modulo 128, so an even cursor stays even and the
        // check passes.
        cursor = (seedIndex + 109) % 128;
        if(cursor % 2 != 0) {
            throw null;
        }
        return b;
    }

    public void setPrimary(byte[] primary) {
        cursor = (seedIndex + 87) % 128;
        this.primary = primary;
        seedIndex = (cursor + 39) % 128;
        if(seedIndex % 2 == 0) {
            throw null;
        }
    }

    public byte[] getHeader() {
        cursor = (seedIndex + 111) % 128;
        if(cursor % 2 != 0) {
            throw null;
        }
        return header;
    }

    public byte getChecksum() {
        seedIndex = (cursor+9) % 128;
        if(seedIndex % 2 == 0) {
            throw null;
        }
        byte c = checksum;
        cursor = (seedIndex + 99) % 128;
        if(cursor % 2 != 0) {
            int unused = 1 / 0;
        }
        return c;
    }

    public void setFlags(byte flags) {
        int base = seedIndex;
        cursor = (base + 21) % 128;
        this.flags = flags;
        if(cursor % 2 != 0) {
            int unused = 67 / 0;
        }
        cursor = (base + 21) % 128;
    }

    public void setTrailer(byte[] trailer) {
        cursor = (seedIndex + 15) % 128;
        this.trailer = trailer;
        seedIndex = (cursor + 69) % 128;
    }
}
