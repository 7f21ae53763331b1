/*
 * A singleton check that reports whether any display returned by DisplayUtils is powered off, and
 * that supplies a Failure value through getValue. getInstance builds the single instance on first
 * use and rebinds its context on every call, so isSupported looks up the DisplayManager through
 * ContextCache with the context from the latest getInstance call. getValue delegates to
 * fetchDisplayState, which yields Failure.NONE. Every method rewrites the two static counters
 * lastState and state modulo 128, and these counters are shared by all callers.
 */
package app.payment3;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import bits.BitOps;

import com.cysafen.cbp.application.Failure;

import display.ContextCache;
import display.DisplayUtils;

public class DisplayStateChecker extends FileEntry {

    /**
     * Counter shared with state; each method reads one of the pair and writes the other, always
     * reduced modulo 128.
     */
    private static int lastState = 1;

    private static DisplayStateChecker instance;

    private static int state;

    /**
     * Replaced on every getInstance call, so the singleton may hold a different context from the
     * one it was built with.
     */
    private Context context;

    private DisplayStateChecker(Context context) {
        this.context = context;
    }

    public static DisplayStateChecker getInstance(Context context) {
        // Starting from lastState = 1 this gives state = 108.
        state = (lastState + 107) % 128;
        if (instance == null) {
            instance = new DisplayStateChecker(context);
            int current = lastState;
            // (a & b) + (a | b) equals a + b, so this is lastState + 107 again, the same value as
            // the line above.
            state = ((current & 0x6b) + (current | 0x6b)) % 128;
        }

        // Rebinding happens for both new and existing instances; a caller passing a shorter-lived
        // context replaces the earlier one.
        instance.context = context;
        int current = lastState;
        int common = current & 0x43;
        int combined = current ^ 0x43 | common;
        // common ^ combined is lastState ^ 0x43 and the shifted term adds twice the shared bits,
        // so the sum is lastState + 67; with lastState = 1 this gives 68.
        state = ((common ^ combined) + ((combined & common) << 1)) % 128;
        return instance;

    }

    @Override
    public Object getValue() {
        int current = lastState;
        int low = current & 0x3f;
        int step = low - ~-(-(current ^ 0x3f | low)) - 1;
        state = step % 128;
        int parity = step % 2;
        Failure failure = fetchDisplayState();
        if (parity != 0) {
            int trap = 64 / 0;
        }
        return failure;

    }

    /**
     * Returns true when one of the checked displays is off.
     */
    @Override
    public boolean isSupported() {
        int current = state;
        // The sum is state + 67; its parity picks where the display scan starts.
        int sum = (current & 0x43) + (current | 0x43);
        lastState = sum % 128;
        Display[] displays;
        int length;
        int index;
        // An even sum starts the scan at index 1, so the first display is not examined in that
        // case.
        if (sum % 2 == 0) {
            displays = DisplayUtils.getDisplays((DisplayManager) ContextCache.getInstance(context).context.getSystemService(Context.DISPLAY_SERVICE));
            length = displays.length;
            index = 1;
        } else {
            displays = DisplayUtils.getDisplays((DisplayManager) ContextCache.getInstance(context).context.getSystemService(Context.DISPLAY_SERVICE));
            length = displays.length;
            index = 0;
        }
        while (index < length) {
            lastState = (state + 73) % 128;
            // The method returns true at the first display in STATE_OFF; the remaining displays
            // are not looked at.
            if (displays[index].getState() == Display.STATE_OFF) {
                int value = lastState;
                int low = value & 0x75;
                int next = (((value ^ 0x75 | low) << 1) - ((value | 0x75) & ~low)) % 128;
                state = next;
                int step = ((next | 0x4a) << 1) - (next ^ 0x4a) - 1;
                lastState = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
                return true;
            }
            index++;
            int value = lastState;
            int diff = value & ~0x1d | ~value & 0x1d;
            int carry = -(-((value & 0x1d) << 1));
            // diff plus carry is lastState + 29, written back to state after each display that is
            // not off.
            state = (((diff | carry) << 1) - (carry ^ diff)) % 128;
        }
        int value = lastState;
        state = BitOps.mixBits(value & 0xc, value | 0xc, -1, 128);
        // Reached when no examined display is off, including an empty display array.
        return false;
    }

    /**
     * Returns the failure reported by this check.
     *
     * @return the failure
     */
    public Failure fetchDisplayState() {
        int current = lastState;
        int common = current & 0x79;
        int combined = current ^ 0x79 | common;
        state = ((common ^ combined) + ((combined & common) << 1)) % 128;
        // The value returned to callers is always Failure.NONE; the arithmetic around it only
        // moves the counters.
        Failure failure = Failure.NONE;
        int value = state;
        int low = value & 0x33;
        // low minus ~(state | 0x33) minus 1 equals state + 51.
        int step = low - ~(value ^ 0x33 | low) - 1;
        lastState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return failure;
    }
}
