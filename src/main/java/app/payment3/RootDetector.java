/*
 * Checks the device for signs of root and reports the first one found by throwing an AppException
 * from performChecks. performChecks runs hasRootMarkers, hasRootPackages, hasTestKeys and canRunSu
 * in that order and stops at the first that returns true. The two command runners get an executor
 * object and a Process through reflection, using class and method names built by decodeString.
 * They read the process output through a wrapper object that is also built by reflection, then
 * split that output into lines. Text such as names, commands and separators comes from
 * decodeString over the shared keyChars table. Most methods also update the static cursor and
 * state counters, and some branches depend on whether those counters are odd or even.
 */
package app.payment3;

import android.content.Context;
import android.os.Build;

import arith.ModMath;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds one instance field. The counters and the decoding table are static, so every instance and
 * thread shares them, with no synchronization.
 */
public class RootDetector implements Checker {

    private Context context;
    /**
     * cursor and state are updated with % 128 after every change. Java's % keeps the sign of the
     * dividend, so from non-negative inputs they stay between 0 and 127.
     */
    private static int cursor = 1;
    private static int state = 0;
    /**
     * decodeString reads keyChars[start + i]. Every call therefore needs start + length to be no
     * larger than keyChars.length, or it throws ArrayIndexOutOfBoundsException; a length of 0
     * reads nothing.
     */
    private static char[] keyChars = {};

    /**
     * This value is multiplied by the character position. The casts in decodeString keep only the
     * low 16 bits of the xor result, so only the low 16 bits of i * xorKey change the output.
     */
    private static long xorKey = -238355382674479961L;

    // Decodes a string from keyChars, xor-ing each char with its position times xorKey and with base
    private static String decodeString(int start, int length, char base) {
        // The counter updates inside this method do not affect the returned text, which depends
        // only on start, length, base and keyChars.
        state = (cursor + 91) % 128;
        char[] buffer = new char[length];
        int i = 0;
        while (i < length) {
            cursor = (state + 23) % 128;
            // At i = 0 the product term is 0, so the first character is just keyChars[start] ^
            // base. With base '\0', only the position term changes the later characters.
            buffer[i] = (char) (int) (keyChars[start + i] ^ i * xorKey ^ base);
            i++;
            state = (cursor + 75) % 128;
        }
        return new String(buffer);
    }

    /**
     * Runs one command and returns its output split into lines. If any Exception occurs while
     * launching or reading, the output is "", and "".split(...) returns a one-element array
     * holding "". Callers therefore always get at least one element.
     */
    private String[] runCommandLines() {
        try {
            int seed = state;
            // Because 2*(a|b) - (a^b) equals a + b, step is seed + 121. For example, seed 7 gives
            // 128, so cursor becomes 0 and the parity test sees an even value.
            int step = ((seed ^ 0x79 | seed & 0x79) << 1) - (seed & ~0x79 | ~seed & 0x79);
            cursor = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            // The same identity gives seed + 17.
            cursor = (((seed | 0x11) << 1) - (seed ^ 0x11)) % 128;
            String output;
            try {
                Object executor;
                try {
                    executor = Class.forName(decodeString(39, 17, '\0').intern())
                            .getMethod(decodeString(56, 10, '\uac84').intern()).invoke(null);
                } catch (Throwable t) {
                    // A reflective invoke wraps failures from the called method. Unwrapping the
                    // cause makes the original exception propagate. Checked exceptions then reach
                    // the catch for Exception below and become empty output, while Errors reach
                    // the outer catch and are rethrown.
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                // The command is one String passed to a one-argument String method on the
                // executor. Its result is cast to Process below.
                String command = decodeString(90, 7, '\ud2cf').intern();
                int bits = cursor;
                int both = bits & 0x75;
                int either = (bits | 0x75) & ~both;
                int doubled = both << 1;
                // either + doubled with a carry-free add is bits + 0x75. For example, bits 10
                // gives 127.
                int mixed = ((either ^ doubled) + ((either & doubled) << 1)) % 128;
                state = mixed;
                cursor = ModMath.addMod(mixed ^ 0x2e, (mixed & 0x2e) << 1, 1, 128);
                Process process;
                try {
                    process = (Process) Class.forName(decodeString(39, 17, '\0').intern())
                            .getMethod(decodeString(86, 4, '\0').intern(), String.class)
                            .invoke(executor, command);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                // Only the process's standard output is read. Standard error is never consumed
                // here.
                InputStream inputStream = process.getInputStream();
                cursor = (state + 33) % 128;
                Object wrapper;
                try {
                    // The wrapper is built through a declared constructor that takes exactly one
                    // InputStream, wrapping the process output.
                    wrapper = Class.forName(decodeString(97, 17, '\0').intern())
                            .getDeclaredConstructor(InputStream.class).newInstance(inputStream);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                // The two-character option is passed to a one-String method on the wrapper. That
                // method's return value is what gets read to produce the output text.
                String option = decodeString(114, 2, '\0').intern();
                int low = state;
                int common = low & 0x15;
                int merged = low ^ 0x15 | common;
                cursor = ((common & merged) + (merged | common)) % 128;
                Object configured;
                try {
                    configured = Class.forName(decodeString(97, 17, '\0').intern())
                            .getMethod(decodeString(116, 12, '\0').intern(), String.class)
                            .invoke(wrapper, option);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                int next = (state + 93) % 128;
                cursor = next;
                int flipped = next & ~0x33 | ~next & 0x33;
                int carried = (next & 0x33) << 1;
                int total = (flipped & carried) + (carried | flipped);
                state = total % 128;
                // The parity of total decides which of two reflective calls produces the output.
                // Both results are cast to String inside the try, so a non-String result throws
                // ClassCastException and becomes empty output.
                int parity = total % 2;
                try {
                    output = parity != 0
                            ? (String) Class.forName(decodeString(52, 52, '\0').intern())
                            .getMethod(decodeString(27475, 2, '\0').intern()).invoke(configured)
                            : (String) Class.forName(decodeString(97, 17, '\0').intern())
                            .getMethod(decodeString(128, 4, '\0').intern()).invoke(configured);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
            } catch (Exception e) {
                output = "";
            }
            // String.split treats its argument as a regular expression and drops trailing empty
            // strings. A blank final line therefore does not appear in the result.
            String[] result = output.split(decodeString(132, 1, '\u6e23').intern());
            int last = cursor;
            int upper = last | 0xd;
            int twice = upper << 1;
            int negated = -(~(last & 0xd) & upper);
            state = ((twice & negated) + (negated | twice)) % 128;
            return result;
        } catch (Throwable t) {
            // rethrowUnchecked always throws the original throwable. The throw in front only lets
            // this catch block end the method without a return value.
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Works like runCommandLines, but the parity of branch picks between two executor lookups and
     * two command strings. The output is read with a single reflective call, with no parity
     * choice.
     */
    private String[] runCommandLinesAlt() {
        try {
            int shifted = cursor + 126;
            // ~x + 2x equals x - 1, so step is cursor + 125.
            int step = ~shifted + (shifted << 1);
            int reduced = step % 128;
            state = reduced;
            if (step % 2 != 0) {
                throw null;
            }
            reduced += 39;
            cursor = reduced % 128;
            // branch is the parity of (cursor + 125) % 128 + 39. It selects the class and method
            // names at 163 and the command at 177.
            int branch = reduced % 2;
            String output;
            try {
                Object executor;
                String command;
                try {
                    if (branch == 0) {
                        executor = Class.forName(decodeString(108, 47, '\0').intern())
                                .getMethod(decodeString(4, 90, '\uac84').intern()).invoke(null);
                    } else {
                        executor = Class.forName(decodeString(39, 17, '\0').intern())
                                .getMethod(decodeString(56, 10, '\uac84').intern()).invoke(null);
                    }
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                if (branch == 0) {
                    command = decodeString(9064, 4, '\ubbe9').intern();
                } else {
                    command = decodeString(133, 5, '\ubbe9').intern();
                }
                // The process is always started through the same class and method names, whichever
                // executor lookup branch ran.
                cursor = (state + 3) % 128;
                Process process;
                try {
                    process = (Process) Class.forName(decodeString(39, 17, '\0').intern())
                            .getMethod(decodeString(86, 4, '\0').intern(), String.class)
                            .invoke(executor, command);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                InputStream inputStream = process.getInputStream();
                int bits = state;
                int both = bits & 0x65;
                // This is bits + 0x65 written as xor plus carry.
                cursor = (((bits | 0x65) & ~both) + (both << 1)) % 128;
                Object wrapper;
                try {
                    wrapper = Class.forName(decodeString(97, 17, '\0').intern())
                            .getDeclaredConstructor(InputStream.class).newInstance(inputStream);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                String option = decodeString(114, 2, '\0').intern();
                int low = cursor;
                int common = low & 0x43;
                int mixed = ModMath.subtractMod((low ^ 0x43 | common) << 1, ~-((low | 0x43) & ~common), 1, 128);
                state = mixed;
                int upper = mixed | 0x33;
                cursor = ((upper << 1) - (~(mixed & 0x33) & upper)) % 128;
                Object configured;
                try {
                    configured = Class.forName(decodeString(97, 17, '\0').intern())
                            .getMethod(decodeString(116, 12, '\0').intern(), String.class)
                            .invoke(wrapper, option);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                int next = state;
                int doubled = (next ^ 0x2b | next & 0x2b) << 1;
                int negated = -(~next & 0x2b | next & ~0x2b);
                cursor = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
                try {
                    output = (String) Class.forName(decodeString(97, 17, '\0').intern())
                            .getMethod(decodeString(128, 4, '\0').intern()).invoke(configured);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                int last = state;
                int shared = last & 0x17;
                // -(-x) is x, so combined is just last ^ 0x17 | shared.
                int combined = -(-(last ^ 0x17 | shared));
                cursor = ((shared & combined) + (combined | shared)) % 128;
            } catch (Exception e) {
                // Any Exception from launching or reading gives empty output, so the split below
                // yields a single "" element.
                output = "";
            }
            String[] result = output.split(decodeString(132, 1, '\u6e23').intern());
            int tail = cursor;
            int masked = tail & 0x3f;
            int sum = masked + (tail ^ 0x3f | masked);
            state = sum % 128;
            if (sum % 2 != 0) {
                int d = 60 / 0;
            }
            return result;
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Scans every output line for two decoded marker keys. A line counts when it contains a key
     * and also the probe text built from that key's value. The loops never break, so found stays
     * true once set while the rest of the output is still read.
     */
    private boolean hasRootMarkers() {
        // Two entries go into a HashMap. If both keys decoded to the same text, the second put
        // would replace the first and only one marker would be checked.
        HashMap<String, String> markers = new HashMap<>();
        markers.put(decodeString(0, 13, '\uf3e3').intern(), decodeString(13, 1, '\u63b8').intern());
        markers.put(decodeString(14, 9, '\0').intern(), decodeString(23, 1, '\0').intern());
        String[] output = this.runCommandLines();
        int count = output.length;
        int seed = cursor;
        int flipped = seed & ~0x3b | ~seed & 0x3b;
        int carried = (seed & 0x3b) << 1;
        // flipped + carried is seed + 59. For example, cursor 0 gives state 59.
        state = ((flipped & carried) + (carried | flipped)) % 128;
        int i = 0;
        boolean found = false;
        while (i < count) {
            int current = state;
            cursor = ModMath.subtractMod((current ^ 0x6b | current & 0x6b) << 1,
                    ~-(~current & 0x6b | current & ~0x6b), 1, 128);
            String line = output[i];
            Iterator<String> keys = markers.keySet().iterator();
            state = (cursor + 19) % 128;
            while (keys.hasNext()) {
                int inner = state;
                int upper = inner | 0x7b;
                cursor = ModMath.subtractMod(upper << 1, ~-(~(inner & 0x7b) & upper), 1, 128);
                String key = keys.next();
                // The key check comes first. The probe is built only for lines that already
                // contain the key.
                if (line.contains(key)) {
                    String value = markers.get(key);
                    StringBuilder builder = new StringBuilder();
                    // The probe is built from a decoded prefix, the marker's value (through
                    // BuilderUtil.appendBoth), and the decoded suffix appended on the next line.
                    BuilderUtil.appendBoth(decodeString(24, 1, '\0'), builder, value);
                    if (line.contains(builder.append(decodeString(25, 1, '\0').intern()).toString())) {
                        int hit = cursor;
                        int shared = hit & 0x63;
                        int doubled = (hit ^ 0x63 | shared) << 1;
                        int negated = -((hit | 0x63) & ~shared);
                        state = ((doubled & negated) + (negated | doubled)) % 128;
                        found = true;
                    }
                }
                int after = cursor;
                int common = after & 0x69;
                int merged = after ^ 0x69 | common;
                state = ((common ^ merged) + ((merged & common) << 1)) % 128;
            }
            i++;
            int step = cursor;
            int doubled = (step ^ 0x79 | step & 0x79) << 1;
            int negated = -(~step & 0x79 | step & ~0x79);
            state = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        }
        // -2 - ~(x) equals x - 1, so end is cursor + 51.
        int end = -2 - ~(cursor + 52);
        state = end % 128;
        if (end % 2 != 0) {
            int d = 90 / 0;
        }
        return found;
    }

    /**
     * Reads the lines from runCommandLinesAlt and splits each one into fields. It compares field 1
     * case-insensitively with each name in PackageLists.packages. For a matching name, it splits
     * field 3 and looks for one of two decoded flags. Both branches below make the same call, so
     * the parity of sum affects only the counters.
     */
    private boolean hasRootPackages() {
        String[] lines;
        int len;
        boolean found = false;
        int seed = cursor;
        int masked = seed & 0x1d;
        // (a&b) + (a|b) equals a + b, so sum is seed + 29.
        int sum = masked + (seed ^ 0x1d | masked);
        state = sum % 128;
        if (sum % 2 != 0) {
            lines = runCommandLinesAlt();
            len = lines.length;
        } else {
            lines = runCommandLinesAlt();
            len = lines.length;
        }
        int low = cursor;
        state = ModMath.subtractMod(low & 7, ~-(-(low | 7)), 1, 128);
        int i = 0;
        while (i < len) {
            int current = cursor;
            // (c^5) + ((c&5)<<1) is c + 5. Its parity chooses how the line is split.
            int step = (current ^ 5) + ((current & 5) << 1);
            state = step % 128;
            String[] parts;
            boolean complete;
            if (step % 2 != 0) {
                // decodeString with length 0 returns "". Splitting on the empty regex breaks the
                // line into single characters, so here "complete" means at least three characters.
                parts = lines[i].split(decodeString(69, 0, '\0').intern());
                complete = parts.length >= 3;
            } else {
                // This path splits on a decoded one-character regex and needs at least four
                // fields, so parts[1] and parts[3] exist.
                parts = lines[i].split(decodeString(26, 1, '\0').intern());
                complete = parts.length >= 4;
            }
            if (!complete) {
                int shortLine = cursor;
                int flip = shortLine ^ 0x47;
                int doubled = (shortLine & 0x47 | flip) << 1;
                int negated = -flip;
                state = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128;
            } else {
                String ruid = parts[1];
                String attr = parts[3];
                String[] packages = PackageLists.packages;
                int packageCount = packages.length;
                int before = state;
                int shared = before & 0x57;
                cursor = (((before ^ 0x57 | shared) << 1) - ((before | 0x57) & ~shared)) % 128;
                int j = 0;
                while (j < packageCount) {
                    int probe = cursor;
                    int doubled = (probe ^ 0x5f | probe & 0x5f) << 1;
                    int negated = -(probe & ~0x5f | ~probe & 0x5f);
                    int total = (doubled & negated) + (negated | doubled);
                    state = total % 128;
                    if (total % 2 != 0) {
                        ruid.equalsIgnoreCase(packages[j]);
                        throw null;
                    }
                    // The comparison ignores case, so names that differ only in letter case still
                    // match.
                    if (ruid.equalsIgnoreCase(packages[j])) {
                        String[] flags = attr.split(decodeString(27, 1, '\uba06').intern());
                        int flagCount = flags.length;
                        int base = cursor;
                        int added = (base & 0x2c) + (base | 0x2c);
                        state = (~added + (added << 1)) % 128;
                        int n = 0;
                        while (n < flagCount) {
                            int check = cursor;
                            int mixed = (check ^ 0x6b) + ((check & 0x6b) << 1);
                            state = mixed % 128;
                            // The parity of mixed picks which of the two decoded flag strings this
                            // element is compared against. Non-matching flags advance n and
                            // continue.
                            if (mixed % 2 != 0
                                    ? !flags[n].equalsIgnoreCase(decodeString(74, 3, '\u048d').intern())
                                    : !flags[n].equalsIgnoreCase(decodeString(28, 2, '\u048d').intern())) {
                                n++;
                                int miss = state;
                                int flipped = miss ^ 0x43;
                                int carried = (miss & 0x43) << 1;
                                cursor = ((flipped ^ carried) + ((carried & flipped) << 1)) % 128;
                                continue;
                            }
                            int hit = cursor;
                            int common = hit & 0x33;
                            int either = (hit | 0x33) & ~common;
                            int twice = common << 1;
                            int result = ((either | twice) << 1) - (either ^ twice);
                            state = result % 128;
                            // found takes the parity of result rather than plain true, and the
                            // outer loops keep running. A later match therefore overwrites the
                            // value set by an earlier one.
                            found = result % 2 == 0;
                            break;
                        }
                    }
                    j++;
                    state = (cursor + 63) % 128;
                }
            }
            i++;
            int end = cursor;
            int flipped = end ^ 0x31;
            int carried = -(-((end & 0x31) << 1));
            state = (((flipped | carried) << 1) - (flipped ^ carried)) % 128;
        }
        int last = state;
        cursor = ModMath.subtractMod(last & ~0x27 | ~last & 0x27, ~-(-((last & 0x27) << 1)), 1, 128);
        return found;
    }

    /**
     * Stops at the first positive check. Later checks are skipped, so canRunSu starts its process
     * only when the first three checks return false.
     */
    @Override
    public void performChecks() throws AppException {
        int x = state;
        int y = (x ^ 0x73 | x & 0x73) << 1;
        int z = -(~x & 0x73 | x & ~0x73);
        // y + z is state + 0x73, written as xor plus carry.
        cursor = ((y ^ z) + ((z & y) << 1)) % 128;

        if (this.hasRootMarkers()) {
            throw new AppException(CheckMessages.ROOT_MARKERS);
        } else if (this.hasRootPackages()) {
            throw new AppException(CheckMessages.ROOT_PACKAGES);
        } else if (this.hasTestKeys()) {
            throw new AppException(CheckMessages.TEST_KEYS);
        } else if (this.canRunSu()) {
            throw new AppException(CheckMessages.SU_AVAILABLE);
        }
        int k = state;
        int sum = ((k | 0x65) << 1) - (k ^ 0x65);
        cursor = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
    }

    /**
     * Stores the context and advances both counters. None of the checks reads the context.
     */
    @Override
    public void setContext(Context context) {
        int seed = state;
        int shared = seed & 0x3f;
        int mixed = ModMath.subtractMod(shared, ~-(-(seed ^ 0x3f | shared)), 1, 128);
        cursor = mixed;
        this.context = context;
        state = ((mixed & 9) + (mixed | 9)) % 128;
    }

    /**
     * Returns true only when Build.TAGS is non-null and contains the decoded substring. A null
     * TAGS value skips straight to false.
     */
    public boolean hasTestKeys() {
        int seed = state;
        int shared = seed & 0x15;
        cursor = (((seed | 0x15) & ~shared) + (shared << 1)) % 128;
        String tags = Build.TAGS;
        if (tags != null) {
            cursor = (state + 125) % 128;
            if (tags.contains(decodeString(30, 9, '\0').intern())) {
                state = (cursor + 11) % 128;
                return true;
            }
        }
        // -2 - ~(x) is x - 1, so state becomes cursor + 7.
        state = (-2 - ~(cursor + 8)) % 128;
        return false;
    }

    /**
     * Starts a process from a two-element command array through the String[] overload. Returns
     * true only when the first readLine on its standard output is non-null. Any Throwable while
     * launching or reading returns false.
     */
    public boolean canRunSu() {
        int seed = cursor;
        int upper = seed | 0x7d;
        int doubled = upper << 1;
        int negated = -(upper & ~(seed & 0x7d));
        int sum = (doubled & negated) + (negated | doubled);
        state = sum % 128;
        if (sum % 2 != 0) {
            int d = 42 / 0;
        }
        int shared = seed & 0x5f;
        int twice = (seed ^ 0x5f | shared) << 1;
        int reduced = -((seed | 0x5f) & ~shared);
        state = (((twice | reduced) << 1) - (reduced ^ twice)) % 128;
        Process process = null;
        String line;
        try {
            Object executor;
            try {
                executor = Class.forName(decodeString(39, 17, '\0').intern())
                        .getMethod(decodeString(56, 10, '\uac84').intern()).invoke(null);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            // Both elements are passed as one array, so the String[] overload gets the command
            // name and its argument separately, with no splitting on spaces.
            String[] cmd = new String[]{
                    decodeString(66, 18, '\0').intern(),
                    decodeString(84, 2, '\u2e02').intern()
            };
            int before = cursor;
            int common = before & 0x23;
            state = ModMath.subtractMod((before ^ 0x23 | common) << 1, ~-((before | 0x23) & ~common), 1, 128);
            try {
                process = (Process) Class.forName(decodeString(39, 17, '\0').intern())
                        .getMethod(decodeString(86, 4, '\0').intern(), String[].class)
                        .invoke(executor, (Object) cmd);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            // readLine blocks until the process writes a line, closes its output, or the stream
            // fails. No timeout is applied here.
            line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        } catch (Throwable t) {
            // process is still null when the failure happened before the launch returned, so
            // destroy is called only for a process that exists.
            if (process != null) {
                process.destroy();
                int open = cursor;
                state = (((open | 1) << 1) - (open ^ 1)) % 128;
            }
            int end = cursor;
            int masked = end & 0x67;
            int merged = end ^ 0x67 | masked;
            state = ((masked ^ merged) + ((merged & masked) << 1)) % 128;
            return false;
        }
        if (line != null) {
            int hit = cursor;
            int flipped = hit & ~0x35 | ~hit & 0x35;
            int carried = (hit & 0x35) << 1;
            int next = (state = ((flipped ^ carried) + ((carried & flipped) << 1)) % 128) + 123;
            cursor = next % 128;
            if (next % 2 == 0) {
                process.destroy();
                throw null;
            }
            // The process is destroyed once its first line has been read. Further output is
            // discarded.
            process.destroy();
            int after = cursor;
            int common = after & 0x3d;
            int merged = after ^ 0x3d | common;
            int total = (common & merged) + (merged | common);
            state = total % 128;
            if (total % 2 != 0) {
                throw null;
            }
            return true;
        }
        // readLine returned null, so the process closed its output without producing a line. It is
        // destroyed before returning false.
        int miss = cursor;
        int widened = (miss ^ 0x4b | miss & 0x4b) << 1;
        int inverted = -(~miss & 0x4b | miss & ~0x4b);
        int result = (widened ^ inverted) + ((inverted & widened) << 1);
        state = result % 128;
        if (result % 2 != 0) {
            process.destroy();
            int d = 61 / 0;
        } else {
            process.destroy();
        }
        int closing = state;
        cursor = ModMath.subtractMod(closing & ~0x35 | ~closing & 0x35, ~-(-((closing & 0x35) << 1)), 1, 128);
        int tail = state;
        int shiftedTail = (tail ^ 0x5c) + ((tail & 0x5c) << 1) - 1;
        cursor = shiftedTail % 128;
        if (shiftedTail % 2 == 0) {
            int d = 87 / 0;
        }
        return false;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
