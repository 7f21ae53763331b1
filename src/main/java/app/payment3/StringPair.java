/*
 * Holds two strings set at construction and returns them through getters. Each getter advances two
 * static counters shared by all instances.
 */
package app.payment3;

public class StringPair extends BaseRequest {
    private static int counter;
    private static int lastValue = 1;
    private String first;
    private String second;

    public StringPair() {
    }

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        int i = lastValue;
        String s = this.first;
        // (i & 0x67) + (i | 0x67) is lastValue + 103.
        counter = ((i & 0x67) + (i | 0x67)) % 128;
        return s;
    }

    public String getSecond() {
        int i = lastValue;
        // Doubled-or minus xor is addition, so i1 is lastValue + 31; with 1 this gives 32, and the
        // next steps add 107 to make lastValue 139 % 128 = 11.
        int i1 = (((i | 0x1f) << 1) - (i ^ 0x1f)) % 128;
        counter = i1;
        String s = this.second;
        int i2 = i1 & ~0x6b | ~i1 & 0x6b;
        int i3 = (i1 & 0x6b) << 1;
        lastValue = ((i2 & i3) + (i2 | i3)) % 128;
        return s;
    }
}
