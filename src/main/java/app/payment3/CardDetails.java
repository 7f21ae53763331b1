/*
 * Holds five string fields for one card record (reference, label, category, detail and extra)
 * behind getters and setters. Every accessor also steps two static counters shared by all
 * instances, each new value being the other counter or its own old value plus a fixed constant,
 * modulo 128. Since they start at 1 and 0 and only grow by positive constants before the modulo,
 * both always stay in 0..127. The four-argument constructor leaves extra null.
 */
package app.payment3;

public class CardDetails {
    // Opaque counters updated on every accessor call.
    private static int flowState = 1;
    private static int flowCounter;
    /**
     * The fields have package access, so code in this package can read or write them directly, and
     * those direct uses step neither counter.
     */
    String reference;
    String label;
    String category;
    String detail;
    String extra;

    public CardDetails(String reference, String label, String category, String detail, String extra) {
        this.reference = reference;
        this.label = label;
        this.category = category;
        this.detail = detail;
        this.extra = extra;
    }

    /**
     * Leaves extra null until setExtra is called.
     */
    public CardDetails(String reference, String label, String category, String detail) {
        this.reference = reference;
        this.label = label;
        this.category = category;
        this.detail = detail;
    }

    public void setReference(String reference) {
        int i = flowState;
        // The next three lines add flowState and 0x57: the first gives 2*(i|0x57), the second
        // -(i^0x57), and their sum is i+87. For example, flowState 1 gives flowCounter 88.
        int i1 = (i ^ 0x57 | i & 0x57) << 1;
        int i2 = -(~i & 0x57 | i & ~0x57);
        int i3 = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
        flowCounter = i3;
        this.reference = reference;
        // The same sum pattern gives flowState = (flowCounter + 115) % 128, so 88 becomes 203 %
        // 128 = 75.
        int i4 = i3 & ~0x73 | ~i3 & 0x73;
        int i5 = -(-((i3 & 0x73) << 1));
        int i6 = ((i4 | i5) << 1) - (i4 ^ i5);
        flowState = i6 % 128;
        if (i6 % 2 == 0) {
            int i7 = 43 / 0;
        }
    }

    public String getReference() {
        int current = flowCounter;
        int i = current + 119;
        flowState = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        String s = reference;
        // i2 is 2*(current|3) and i3 is -(current^3), so flowState becomes (current + 3) % 128,
        // computed from the counter value read before the getter ran.
        int i1 = current | 3;
        int i2 = i1 << 1;
        int i3 = -(~(current & 3) & i1);
        flowState = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
        return s;
    }

    public void setLabel(String label) {
        int current = flowCounter;
        // Since -2 - ~x equals x - 1 and the inner sum is current + 102, i is current + 101.
        int i = -2 - ~((current ^ 0x66) + ((current & 0x66) << 1));
        flowState = i % 128;
        int i1 = i % 2;
        this.label = label;
        if (i1 == 0) {
            throw null;
        }
    }

    public String getLabel() {
        int current = flowCounter;
        int i = current & 0x73;
        int i1 = -(-(current | 0x73));
        // (a&b) plus (a|b) equals a+b, so i2 is current + 115.
        int i2 = ((i | i1) << 1) - (i1 ^ i);
        flowState = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return label;
    }

    public void setCategory(String category) {
        int current = flowCounter;
        int i = current & 0x5d;
        int i1 = current | 0x5d;
        int i2 = ((i & i1) + (i1 | i)) % 128;
        flowState = i2;
        this.category = category;
        // This adds 0x5c and then subtracts 1 from i2, so flowCounter becomes flowState + 91,
        // where flowState is current + 93.
        int i3 = (i2 ^ 0x5c) + ((i2 & 0x5c) << 1) - 1;
        flowCounter = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 20 / 0;
        }
    }

    public String getCategory() {
        int current = flowCounter;
        int i = ((current | 0x21) << 1) - (current ^ 0x21);
        flowState = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return category;
    }

    public String getExtra() {
        int current = flowCounter;
        int i = (current | 0x63) << 1;
        int i1 = -(current ^ 0x63);
        // Here 2*(c|0x63) - (c^0x63) gives c + 99, and the next three lines then add 15 to that
        // value for flowCounter.
        int i2 = ((i ^ i1) + ((i1 & i) << 1)) % 128;
        flowState = i2;
        String extra = this.extra;
        int i3 = i2 ^ 0xf;
        int i4 = (i2 & 0xf | i3) << 1;
        int i5 = -i3;
        flowCounter = (((i4 | i5) << 1) - (i5 ^ i4)) % 128;
        return extra;
    }

    public void setExtra(String extra) {
        int current = flowCounter;
        // (c&0x26) + (c|0x26) - 1 gives c + 37. The later update at the end of the method gives c
        // + 119.
        int i = (current & 0x26) + (current | 0x26) - 1;
        flowState = i % 128;
        int i1 = i % 2;
        this.extra = extra;
        if (i1 == 0) {
            throw null;
        }
        int i2 = (current | 0x77) << 1;
        int i3 = -(current ^ 0x77);
        flowState = (((i2 | i3) << 1) - (i2 ^ i3)) % 128;
    }

    public String getDetail() {
        int i = flowState;
        int i1 = (i ^ 0x41) + ((i & 0x41) << 1);
        flowCounter = i1 % 128;
        int i2 = i1 % 2;
        String detail = this.detail;
        if (i2 != 0) {
            int i3 = 68 / 0;
        }
        return detail;
    }

    public void setDetail(String detail) {
        int i = flowState;
        // This gives flowState + 9. After the detail is stored, 39 more is added for the next
        // flowState.
        int i1 = (i & 0xa) + (i | 0xa) - 1;
        int i2 = i1 % 128;
        flowCounter = i2;
        int i3 = i1 % 2;
        this.detail = detail;
        if (i3 != 0) {
            throw null;
        }
        i2 += 39;
        flowState = i2 % 128;
        if (i2 % 2 == 0) {
            int i4 = 86 / 0;
        }
    }
}
