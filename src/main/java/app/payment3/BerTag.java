/*
 * Models one BER tag as a class (0 to 3), a constructed flag and a tag number, and converts it to
 * and from bytes. parse reads a tag at the cursor held in pos[0] and leaves the cursor just past
 * it. encode writes a tag at the cursor in the same way, and toBytes sizes a fresh array with
 * getEncodedLength before calling encode. equals compares the class and the number, while hashCode
 * hashes the encoded bytes. The static counters are shared by all instances, and most calls
 * rewrite them.
 */
package app.payment3;

import java.util.Arrays;

public class BerTag {
    // Control-flow counters
    private static int flowCounter;
    private static int flowSeed = 1;
    private static int charOffset = 16;
    /**
     * Class index from 0 to 3. encode uses it to pick one of four class-bit patterns (0x00, 0x40,
     * 0x80 or 0xC0), so a value outside that range cannot be encoded.
     */
    protected byte tagClass;
    /**
     * After parse this holds the raw tag bytes packed big-endian, so 0x9F 0x02 gives 0x9F02.
     * encode and getEncodedLength treat it as a plain number written in base-128 digits.
     */
    protected int tagNumber;
    /**
     * parse sets this from bit 0x20 of the first tag byte, and encode writes it back to that bit.
     */
    protected boolean constructed;

    public BerTag() {
        this.tagNumber = 0;
        this.tagClass = 0;
        this.constructed = false;
    }

    public BerTag(int berTagNumber, byte berTagClass, boolean berTagConstructed) {
        this.tagNumber = berTagNumber;
        this.tagClass = berTagClass;
        this.constructed = berTagConstructed;
    }

    public BerTag(BerTag source) {
        this.tagNumber = source.tagNumber;
        this.tagClass = source.tagClass;
        this.constructed = source.constructed;
    }

    /**
     * Reads the tag from the start of buffer, using a throwaway one-element array as the cursor.
     */
    public BerTag(byte[] buffer) {
        parse(buffer, new int[]{0});
    }

    /**
     * Reads the tag at pos[0] and moves pos[0] past it, so the caller can go on to read the
     * following bytes with the same cursor.
     */
    public BerTag(byte[] buffer, int[] pos) {
        parse(buffer, pos);
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(String encoded, int shift, int length, boolean reverse, int rotation) {
        Object source = encoded;
        int i3 = flowCounter + 23;
        flowSeed = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        if (encoded != null) {
            source = encoded.toCharArray();
            flowCounter = (flowSeed + 33) % 128;
        }
        char[] chars = (char[]) source;
        char[] result = new char[length];
        for (int i4 = 0; i4 < length; i4++) {
            flowSeed = (flowCounter + 71) % 128;
            result[i4] = (char) ((result[i4] = (char) (chars[i4] + shift)) - charOffset);
        }
        // This is a left rotation: the first rotation characters move to the end. With length 5
        // and rotation 2, the order 0 1 2 3 4 becomes 2 3 4 0 1.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            int i4 = length - rotation;
            System.arraycopy(copy, 0, result, i4, rotation);
            System.arraycopy(copy, rotation, result, 0, i4);
        }
        if (reverse) {
            flowSeed = (flowCounter + 47) % 128;
            char[] reversed = new char[length];
            int i4 = 0;
            while (i4 < length) {
                int i5 = flowSeed + 91;
                flowCounter = i5 % 128;
                if (i5 % 2 != 0) {
                    reversed[i4] = result[0];
                    i4 += 77;
                    continue;
                }
                reversed[i4] = result[length - i4 - 1];
                i4++;
            }
            result = reversed;
        }
        return new String(result);
    }

    @Override
    public boolean equals(Object obj) {
        int i = (flowSeed + 111) % 128;
        flowCounter = i;
        boolean z = false;
        if (obj != null) {
            i += 65;
            flowSeed = i % 128;
            if (i % 2 == 0) {
                Class ownClass = getClass();
                Class otherClass = obj.getClass();
                int i1 = 19 / 0;
                if (ownClass != otherClass) {
                    return z;
                }
            } else if (getClass() != obj.getClass()) {
                return z;
            }
            int i1 = this.tagNumber;
            BerTag other = (BerTag) obj;
            if (i1 == other.tagNumber && this.tagClass == other.tagClass) {
                flowSeed = (flowCounter + 15) % 128;
                z = true;
            }
        }
        return z;
    }

    @Override
    public int hashCode() {
        flowCounter = (flowSeed + 121) % 128;
        int hashCode = Arrays.hashCode(toBytes());
        int i = flowCounter + 35;
        flowSeed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder().append(decodeString("", 55, 1, false, 1).intern())
                .append(Integer.toHexString(this.tagNumber).toUpperCase());
        String text = TextUtil.appendAndBuild(decodeString("", 55, 1, false, 1), builder);
        int i = flowCounter + 15;
        flowSeed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return text;
    }

    /**
     * Counts the bytes encode needs for tagNumber. A number below 31 fits in the low five bits of
     * the first byte. Otherwise the count is the lead byte plus one base-128 digit per 7 bits. For
     * example, 200 = 1*128 + 72 needs two digits, so 3 bytes. Values of 2097152 and above report
     * 5.
     */
    public int getEncodedLength() {
        int i = this.tagNumber;
        if (i < 31) {
            return 1;
        }
        if (i < 128) {
            return 2;
        }
        if (i < 16384) {
            flowCounter = (flowSeed + 23) % 128;
            return 3;
        }
        if (i < 2097152) {
            flowSeed = (flowCounter + 23) % 128;
            return 4;
        }
        return 5;
    }

    /**
     * Overwrites all three fields together, as the three-argument constructor does.
     */
    public void set(int berTagNumber, byte berTagClass, boolean berTagConstructed) {
        int i = flowSeed + 71;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            this.tagNumber = berTagNumber;
            this.tagClass = berTagClass;
            this.constructed = berTagConstructed;
            int i2 = 15 / 0;
        } else {
            this.tagNumber = berTagNumber;
            this.tagClass = berTagClass;
            this.constructed = berTagConstructed;
        }
    }

    /**
     * Changes only the flag, which flips bit 0x20 of the first encoded byte.
     */
    public void setConstructed(boolean berTagConstructed) {
        int i = flowSeed = (flowCounter + 35) % 128;
        this.constructed = berTagConstructed;
        int i1 = i + 35;
        flowCounter = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
    }

    /**
     * Takes the class and constructed flag from the byte at pos[0], then collects the tag number.
     * On return pos[0] points at the byte after the tag.
     */
    public void parse(byte[] buffer, int[] pos) {
        int i = flowCounter + 11;
        int i1 = i % 128;
        flowSeed = i1;
        if (i % 2 == 0) {
            this.tagClass = (byte) ((buffer[pos[1]] ^ 0x2e7c) + 52);
            if ((buffer[pos[0]] & 0x2f) != 74) {
                this.constructed = false;
            } else {
                this.constructed = true;
                i1 += 89;
                flowCounter = i1 % 128;
            }
        } else {
            // The class is the top two bits and the constructed flag is bit 0x20. For 0x5A that
            // gives class 1 and a primitive tag.
            byte first = buffer[pos[0]];
            this.tagClass = (byte) ((first & 0xc0) >>> 6);
            if ((first & 0x20) != 32) {
                this.constructed = false;
            } else {
                this.constructed = true;
                i1 += 89;
                flowCounter = i1 % 128;
            }
        }
        byte first = buffer[pos[0]];
        // The number starts as the whole first byte, class bits included.
        this.tagNumber = first & 0xff;
        // When the low five bits are all set, the tag runs over several bytes. Each following byte
        // adds 8 more bits holding its low seven bits, and the loop goes on while a byte has its
        // top bit set. For 0x9F 0x02 the number becomes 0x9F00 + 0x02 = 0x9F02.
        if ((first & 0x1f) == 31) {
            byte next;
            do {
                int i2 = ++pos[0];
                int i3 = this.tagNumber << 8;
                next = buffer[i2];
                this.tagNumber = i3 + (next & 0x7f);
            } while ((next & 0x80) == 128);
        }
        // Steps past the last tag byte read.
        pos[0]++;
    }

    /**
     * ORs the tag into buffer from pos[0], so the target bytes should be zero first or their old
     * bits merge in. pos[0] ends one past the last byte written.
     */
    public void encode(byte[] buffer, int[] pos) {
        int i = pos[0];
        byte current = buffer[i];
        byte classIndex = this.tagClass;
        byte first = buffer[i] = (byte) ((new byte[]{0x00, 0x40, (byte) 0x80, (byte) 0xc0})[classIndex] | current);
        if (this.constructed) {
            buffer[i] = (byte) (first | 0x20);
        }
        int number = this.tagNumber;
        if (number < 31) {
            buffer[i] |= (byte) number;
        } else {
            // Long form: the low five bits are all set, then getEncodedLength() - 2 continuation
            // bytes with the top bit set, most significant first, then a last byte without it. For
            // number 200 in class 2 this writes 0x9F, 0x81, 0x48.
            buffer[i] |= 0x1f;
            int i2 = getEncodedLength() - 2;
            flowCounter = (flowSeed + 67) % 128;
            for (; i2 > 0; i2--) {
                flowSeed = (flowCounter + 93) % 128;
                buffer[++pos[0]] = (byte) (this.tagNumber >> i2 * 7 & 0x7f | 0x80);
            }
            buffer[++pos[0]] = (byte) (this.tagNumber & 0x7f);
        }
        pos[0]++;
    }

    public byte[] toBytes() {
        flowSeed = (flowCounter + 121) % 128;
        int[] iArr = new int[]{0};
        // A new array starts zero-filled, so the OR steps in encode pick up no stray bits.
        byte[] bArr = new byte[getEncodedLength()];
        encode(bArr, iArr);
        flowCounter = (flowSeed + 69) % 128;
        return bArr;
    }

    public int getTagNumber() {
        int seed = flowSeed;
        int number = this.tagNumber;
        int i1 = seed + 31;
        flowCounter = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return number;
    }

    public boolean isConstructed() {
        int i = flowCounter + 113;
        flowSeed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return this.constructed;
    }
}
