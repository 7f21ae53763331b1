/*
 * Holds a pair of files fixed at construction and hands them out through two getters. Each getter
 * also advances two static counters shared by all instances, and these counters do not change
 * which file is returned.
 */
package app.payment3;

import java.io.File;

public class FileBundle {
    protected final File primary;
    protected final File secondary;

    public FileBundle(File primary, File secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public File getPrimary() {
        int trigger = (cursor + 33) % 128;
        lastIndex = trigger;
        int low = trigger & 59;
        cursor = Arith.Mod.subtract(low, ~(trigger ^ 59 | low), 1, 128);
        return primary;
    }

    public File getSecondary() {
        int trigger = lastIndex;
        int low = trigger & 47;
        int rest = ~low & (trigger | 47);
        int carry = low << 1;
        // m equals lastIndex + 47, with rest as the XOR and carry as the doubled AND.
        int m = (rest & carry) + (carry | rest);
        cursor = m % 128;
        if (m % 2 == 0) {
            int zero = 95 / 0;
        }
        // cursor becomes (lastIndex + 83) % 128.
        cursor = (((trigger ^ 83 | trigger & 83) << 1) - (~trigger & 83 | trigger & ~83)) % 128;
        return secondary;
    }

    // Opaque control-flow counters
    private static int cursor = 1;
    private static int lastIndex;
}
