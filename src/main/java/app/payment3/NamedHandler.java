/*
 * Holds a name and an ItemListSource set at construction and returns them through getters. Each
 * getter also advances two static counters shared by all instances.
 */
package app.payment3;

public class NamedHandler extends BaseRequest {
    private static int counter = 1;
    private static int lastValue;
    private String name;
    private ItemListSource handler;

    public NamedHandler(String name, ItemListSource handler) {
        this.name = name;
        this.handler = handler;
    }

    public String getName() {
        int current = lastValue;
        String s = this.name;
        // The result is lastValue + 49, e.g. lastValue 0 gives counter 49.
        int i = current + 49;
        counter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return s;
    }

    public ItemListSource getHandler() {
        int i = counter;
        int i1 = i & 0x41;
        int i2 = i ^ 0x41 | i1;
        // i2 is i | 0x41, so i3 is counter + 65; counter 1 gives lastValue 66, and adding 103 then
        // gives counter 169 % 128 = 41.
        int i3 = (i1 & i2) + (i2 | i1);
        int i4 = i3 % 128;
        lastValue = i4;
        if (i3 % 2 != 0) {
            throw null;
        }
        ItemListSource source = this.handler;
        i4 += 103;
        counter = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return source;
    }
}
