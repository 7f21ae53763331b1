/*
 * Plain holder for six card fields: title, value, code, count, label and summary. The Alt getters
 * and setters read and write the same fields as the plain ones. Every accessor also moves the
 * shared static counters stateA and stateB, which are reduced modulo 128. Depending on their
 * parity, a call may end in a NullPointerException from throw null or an ArithmeticException from
 * division by zero.
 */
package app.payment3;

public class CardDetails3 {
    // Call counters; some parities end the call with an exception.
    private static int stateA = 1;
    private static int stateB = 0;
    String title;
    String value;
    String code;
    int count;
    String label;
    String summary;

    public String getTitle() {
        int seed = stateB;
        // The xor plus shifted-and pair adds the constant, so sum is stateB + 85. With stateB 0
        // this gives sum 85, stateA 85, no exception, and then stateB (85 + 82 + 1) % 128 = 38.
        int sum = (seed ^ 0x55) + ((seed & 0x55) << 1);
        int next = sum % 128;
        stateA = next;
        if (sum % 2 == 0) {
            throw null;
        }
        String result = title;
        next += 82;
        stateB = (-2 - ~next) % 128;
        return result;
    }

    public void setValue(String o) {
        int seed = stateA;
        int common = seed & 0x73;
        int either = seed | 0x73;
        // The xor of the and and the or equals seed ^ 0x73, and their and equals the common bits,
        // so step is stateA + 115.
        int step = (common ^ either) + ((either & common) << 1);
        stateB = step % 128;
        int parity = step % 2;
        // The field is written before the parity check, so the new value stays stored even when
        // the call then throws. The other setters keep the same order.
        this.value = o;
        if (parity != 0) {
            throw null;
        }
    }

    public String getValue() {
        int seed = stateB;
        String result = value;
        int xored = seed ^ 0x5b;
        int doubled = -(-((seed & 0x5b) << 1));
        // The sum of the and and the or of xored and doubled equals xored + doubled, which makes
        // stateA = (stateB + 91) % 128. This getter has no exception path.
        stateA = ((xored & doubled) + (doubled | xored)) % 128;
        return result;
    }

    public void setCode(String t) {
        int seed = stateB;
        // This adds 0x47, so step is stateB + 71, and an even result throws after code has already
        // been set.
        int step = (seed ^ 0x47) + ((seed & 0x47) << 1);
        stateA = step % 128;
        int parity = step % 2;
        this.code = t;
        if (parity == 0) {
            throw null;
        }
    }

    public String getCode() {
        int seed = stateA;
        // The first check uses stateA + 15 and the second uses stateA + 115. Either one can end
        // the call before result is returned.
        int step = seed + 15;
        stateB = step % 128;
        int parity = step % 2;
        String result = code;
        if (parity != 0) {
            int trap = 26 / 0;
        }
        seed += 115;
        stateB = seed % 128;
        if (seed % 2 != 0) {
            throw null;
        }
        return result;
    }

    public void setTitle(String s) {
        int seed = stateA;
        int common = seed & 0x19;
        int doubled = (seed ^ 0x19 | common) << 1;
        int negated = -((seed | 0x19) & ~common);
        int next = stateB = ((doubled & negated) + (negated | doubled)) % 128;
        title = s;
        int step = next + 87;
        stateA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    public String getSummary() {
        int seed = stateA;
        String result = summary;
        int common = seed & 9;
        // The and plus the or of seed and 9 equals seed + 9.
        int step = common + (seed ^ 9 | common);
        stateB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return result;
    }

    public void setCount(int i) {
        int seed = stateA;
        int xored = seed & ~7 | ~seed & 7;
        int doubled = -(-((seed & 7) << 1));
        int next = (((xored | doubled) << 1) - (doubled ^ xored)) % 128;
        stateB = next;
        // setCount, setLabel and getCodeAlt contain no parity check, so they only store or read
        // and advance the counters.
        this.count = i;
        int low = next & 3;
        stateA = ((~low & (next | 3)) + (low << 1)) % 128;
    }

    public void setSummary(String s) {
        int step = stateB + 101;
        int next = step % 128;
        stateA = next;
        int parity = step % 2;
        this.summary = s;
        if (parity == 0) {
            throw null;
        }
        // This is reached only when step is odd, so the second counter update happens only on the
        // non-throwing path.
        stateB = util.ModMath.subtract(next & ~0x2b | ~next & 0x2b, ~((next & 0x2b) << 1), 1, 128);
    }

    public String getLabel() {
        int seed = stateB;
        int sum = (seed & 0x2a) + (seed | 0x2a);
        // Adding twice sum to ~sum gives sum - 1, so step is stateB + 41.
        int step = ~sum + (sum << 1);
        stateA = step % 128;
        int parity = step % 2;
        String c = label;
        if (parity == 0) {
            int trap = 62 / 0;
        }
        return c;
    }

    public void setLabel(String text) {
        int seed = stateB;
        this.label = text;
        int common = seed & 5;
        stateA = (((seed ^ 5 | common) << 1) - (~common & (seed | 5))) % 128;
    }

    public int getCount() {
        // Both checks guard the count read: an odd stateA + 1 throws at once, and otherwise an
        // even second result throws.
        int step = stateA + 1;
        int next = step % 128;
        stateB = next;
        int parity = step % 2;
        int result = count;
        if (parity != 0) {
            int trap = 67 / 0;
        }
        int common = next & 0x59;
        int rest = (next | 0x59) & ~common;
        int carry = common << 1;
        int after = ((rest | carry) << 1) - (carry ^ rest);
        stateA = after % 128;
        if (after % 2 == 0) {
            int trap = 8 / 0;
        }
        return result;
    }

    public void setValueAlt(String s) {
        int step = stateA + 123;
        stateB = step % 128;
        int parity = step % 2;
        // Writes the same value field as setValue, but uses its own counter step and a division
        // trap instead of throw null.
        this.value = s;
        if (parity != 0) {
            int trap = 32 / 0;
        }
    }

    public String getRawValue() {
        int seed = stateB;
        int common = seed & 0x3b;
        int mixed = seed ^ 0x3b | common;
        int next = ((common ^ mixed) + ((mixed & common) << 1)) % 128;
        stateA = next;
        String result = value;
        int step = (next ^ 0x71) - ~((next & 0x71) << 1) - 1;
        stateB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return result;
    }

    public void setCodeAlt(String val) {
        int seed = stateB;
        int next = ((seed ^ 0x63) + ((seed & 0x63) << 1)) % 128;
        stateA = next;
        this.code = val;
        int common = next & 0x39;
        int step = common - ~(next ^ 0x39 | common) - 1;
        stateB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    public String getTitleAlt() {
        int seed = stateA;
        String result = title;
        int step = (seed & ~0x53 | ~seed & 0x53) + ((seed & 0x53) << 1);
        stateB = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return result;
    }

    public String getCodeAlt() {
        // Reads the same code field as getCode with no exception path.
        int next = (stateB + 105) % 128;
        stateA = next;
        String result = code;
        int xored = next ^ 0x1f;
        int doubled = (next & 0x1f) << 1;
        stateB = ((xored & doubled) + (doubled | xored)) % 128;
        return result;
    }

    public void setTitleAlt(String s) {
        int seed = stateA;
        this.title = s;
        int doubled = (seed ^ 0x69 | seed & 0x69) << 1;
        int negated = -(seed & ~0x69 | ~seed & 0x69);
        int step = (doubled ^ negated) + ((doubled & negated) << 1);
        stateB = step % 128;
        if (step % 2 != 0) {
            int trap = 81 / 0;
        }
    }
}
