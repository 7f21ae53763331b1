/*
 * Holds a channel record with a label, a hex code, a tag and a timestamp in epoch seconds, and
 * moves it to and from org.json objects by extending BaseRecord2's setJson and newJsonObject.
 * Equality and hash codes cover those four fields, treat two nulls as equal and leave inherited
 * state out. JSON keys and the names of reflectively called methods are produced by decode at each
 * use. Every getter, every setter and both comparison methods also step two static counters that
 * all instances share.
 */
package app.payment3;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are package-private, so other code in app.payment3 can set them directly without
 * going through the setters and the counter updates they make.
 */
public class Channel extends BaseRecord2 implements Serializable {
    private static final String emptyKeyA = null;
    private static final String emptyKeyB = null;
    private static final String emptyKeyC = null;
    private static final String emptyKeyD = null;

    static {
        // Static initializers and field initializers run in source order, and the counter fields
        // declared below have no initializer, so these values stay; adding "= 0" to those
        // declarations would overwrite them.
        stateCounter = 1;
        stateIndex = 0;
        decodeKey = -2339917649352548782L;
    }

    // Guard counters; their parity selects the branches taken below.
    private static int stateCounter;
    /**
     * Static and shared by every Channel, so reading or writing any instance through its accessors
     * changes values seen by all others.
     */
    private static int stateIndex;
    /**
     * Passed to CharShuffler and mixed into each decoded character; after the cast to char only
     * its low 16 bits take part.
     */
    private static long decodeKey;

    // Decodes an encoded string constant.
    private static final String decode(String value) {
        // Typed as Object so it can hold either the String or its char array before the cast to
        // char[] below.
        Object charArray = value;
        if (value != null) {
            int step = stateIndex + 101;
            stateCounter = step % 128;
            charArray = value.toCharArray();
            if (step % 2 == 0) {
                int unused = 6 / 0;
            }
        }
        char[] chars = CharShuffler.shuffleByMask(decodeKey, (char[]) charArray);
        // Starts at 4 because the first four characters act as a repeating key for the rest and
        // are not returned.
        int i = 4;
        while (i < chars.length) {
            int step = stateCounter + 121;
            stateIndex = step % 128;
            if (step % 2 != 0) {
                chars[i] = (char) ((chars[i] & chars[i + 5]) / (i / 3 - decodeKey));
                i += 112;
                continue;
            }
            // Worked example: at i = 4 the term (i - 4) * decodeKey is 0, so chars[4] is XORed
            // only with chars[0]; at i = 5 it is XORed with chars[1] and the low 16 bits of
            // decodeKey.
            chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * decodeKey);
            i++;
        }
        // Drops the four-character key prefix; a shuffled array of exactly four characters yields
        // an empty string.
        return new String(chars, 4, chars.length - 4);
    }

    /**
     * Fixed so serialized Channel objects stay readable after the class is recompiled.
     */
    private static final long serialVersionUID = 5936395015411005453L;
    String label;
    String hexCode;
    String tag;
    /**
     * Seconds since the epoch when set by the constructor; setTimestamp stores its argument
     * without converting it.
     */
    long timestamp;

    public Channel() {
        // The conversion truncates, so 12999 ms becomes 12 s.
        this.timestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }

    @Override
    public boolean equals(Object obj) {
        try {
            // (a ^ b) + ((a & b) << 1) equals a + b, so step is stateIndex + 65; with stateIndex 3
            // it is 68. The other counter expressions use the same identities: ((a | b) << 1) - (a
            // ^ b) and (a & b) + (a | b) also equal a + b.
            int step = (stateIndex ^ 65) + ((stateIndex & 65) << 1);
            stateCounter = step % 128;
            if (step % 2 == 0) {
                int unused = 92 / 0;
            }
            if (obj == this) {
                step = ((stateIndex | 39) << 1) - (stateIndex ^ 39);
                stateCounter = step % 128;
                return step % 2 != 0;
            }
            // instanceof is false for null, so a null argument leaves through this branch.
            if (!(obj instanceof Channel)) {
                step = (stateCounter ^ 17) + ((stateCounter & 17) << 1);
                stateIndex = step % 128;
                return step % 2 != 0;
            }
            Channel channel = (Channel) obj;
            // Asked of the other object with this as argument, so the argument's own isSameType,
            // possibly overridden in a subclass, decides whether the two can match.
            if (!channel.isSameType(this)) {
                step = (stateCounter & 98) + (stateCounter | 98) - 1;
                stateIndex = step % 128;
                return step % 2 != 0;
            }
            // Timestamps are compared before any of the reflective string comparisons run.
            if (getTimestamp() != channel.getTimestamp()) {
                stateCounter = ModMath.Ops.subtract(stateIndex ^ 31, ~((stateIndex & 31) << 1), 1, 128);
                stateIndex = ModMath.Ops.subtract(stateCounter & 23, ~(stateCounter | 23), 1, 128);
                return false;
            }
            String label = getLabel();
            String label2 = channel.getLabel();
            if (label != null) {
                stateCounter = ModMath.Ops.subtract((stateIndex | 102) << 1, stateIndex ^ 102, 1, 128);
                step = stateCounter + 67;
                stateIndex = step % 128;
                boolean labelsEqual;
                try {
                    if (step % 2 != 0) {
                        Object[] args = new Object[0];
                        args[0] = label2;
                        labelsEqual = (Boolean) Object.class.getMethod(decode("").intern(), Object.class).invoke(label, args);
                    } else {
                        // The method name comes from decode and is looked up on Object with one
                        // Object parameter, then invoked on label with label2; the result is
                        // unboxed from Boolean. The lookup is repeated on every call.
                        labelsEqual = (Boolean) Object.class.getMethod(decode("").intern(), Object.class).invoke(label, new Object[]{label2});
                    }
                } catch (Throwable error) {
                    // Method.invoke wraps an exception from the called method in
                    // InvocationTargetException; throwing its cause lets the caller see the
                    // original exception, and errors with no cause are thrown as they are.
                    Throwable cause = error.getCause();
                    if (cause == null) {
                        throw error;
                    }
                    throw cause;
                }
                if (!labelsEqual) {
                    stateIndex = (((stateCounter | 89) << 1) - (stateCounter ^ 89)) % 128;
                    return false;
                }
            } else {
                stateCounter = ((stateIndex & 23) + (stateIndex | 23)) % 128;
                // A null label matches only another null label.
                if (label2 != null) {
                    stateCounter = ((stateIndex & 13) + (stateIndex | 13)) % 128;
                    stateIndex = (((stateCounter | 89) << 1) - (stateCounter ^ 89)) % 128;
                    return false;
                }
            }
            String hexCode = getHexCode();
            String hexCode2 = channel.getHexCode();
            if (hexCode != null) {
                step = ((stateIndex | 55) << 1) - (stateIndex ^ 55);
                stateCounter = step % 128;
                boolean hexCodesEqual;
                try {
                    if (step % 2 == 0) {
                        Object[] args = new Object[0];
                        args[1] = hexCode2;
                        hexCodesEqual = (Boolean) Object.class.getMethod(decode("").intern(), Object.class).invoke(hexCode, args);
                    } else {
                        hexCodesEqual = (Boolean) Object.class.getMethod(decode("").intern(), Object.class).invoke(hexCode, new Object[]{hexCode2});
                    }
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause == null) {
                        throw error;
                    }
                    throw cause;
                }
                if (!hexCodesEqual) {
                    step = ((stateIndex | 110) << 1) - (stateIndex ^ 110);
                    stateCounter = (~step + (step << 1)) % 128;
                    return false;
                }
            } else {
                stateIndex = ModMath.Ops.subtract((stateCounter | 96) << 1, stateCounter ^ 96, 1, 128);
                // As with labels, a null hex code matches only a null hex code.
                if (hexCode2 != null) {
                    stateIndex = ((stateCounter ^ 11) + ((stateCounter & 11) << 1)) % 128;
                    step = ((stateIndex | 110) << 1) - (stateIndex ^ 110);
                    stateCounter = (~step + (step << 1)) % 128;
                    return false;
                }
            }
            String tag = getTag();
            String tag2 = channel.getTag();
            boolean tagsEqual;
            if (tag == null) {
                stateIndex = (((stateCounter | 115) << 1) - (stateCounter ^ 115)) % 128;
                // With a null tag, the result is simply whether the other tag is also null.
                tagsEqual = tag2 == null;
                if (!tagsEqual) {
                    step = ((stateCounter | 42) << 1) - (stateCounter ^ 42);
                    stateIndex = (~step + (step << 1)) % 128;
                }
            } else {
                stateCounter = ModMath.Ops.subtract(stateIndex ^ 27, ~((stateIndex & 27) << 1), 1, 128);
                stateIndex = (((stateCounter | 79) << 1) - (stateCounter ^ 79)) % 128;
                try {
                    tagsEqual = (Boolean) Object.class.getMethod(decode("").intern(), Object.class).invoke(tag, new Object[]{tag2});
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause == null) {
                        throw error;
                    }
                    throw cause;
                }
            }
            if (tagsEqual) {
                stateCounter = (((stateIndex | 89) << 1) - (stateIndex ^ 89)) % 128;
                return true;
            }
            step = (stateIndex ^ 15) + ((stateIndex & 15) << 1);
            stateCounter = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return false;
        } catch (Throwable thrown) {
            // equals cannot declare checked exceptions, so everything thrown inside, including
            // what the reflective calls throw, leaves through rethrow unchanged instead of being
            // wrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public int hashCode() {
        try {
            stateIndex = ((stateCounter ^ 71) + ((stateCounter & 71) << 1)) % 128;
            long timestamp = getTimestamp();
            // Folds the 64-bit timestamp into an int by XORing its high and low 32-bit halves.
            int timestampHash = (int) (timestamp ^ (timestamp >>> 32));
            String label = getLabel();
            // ((t | 59) << 1) - (t ^ 59) equals t + 59, so for timestampHash 1 the start value is
            // 60 * 59 = 3540.
            int result = (((timestampHash | 59) << 1) - (timestampHash ^ 59)) * 59;
            int labelHash;
            if (label == null) {
                stateIndex = ((stateCounter & 29) + (stateCounter | 29)) % 128;
                // A null field adds the constant 43 instead of a hash, so equal objects with null
                // fields still hash alike.
                labelHash = 43;
            } else {
                stateIndex = ((stateCounter & 113) + (stateCounter | 113)) % 128;
                stateIndex = (((stateCounter | 45) << 1) - (stateCounter ^ 45)) % 128;
                try {
                    // Passing null as the parameter types and as the arguments selects and calls a
                    // method that takes no arguments; its name comes from decode and the result is
                    // unboxed from Integer.
                    labelHash = (Integer) Object.class.getMethod(decode("").intern(), null).invoke(label, null);
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause == null) {
                        throw error;
                    }
                    throw cause;
                }
                int step = stateCounter + 124;
                stateIndex = (~step + (step << 1)) % 128;
            }
            // (r ^ h) + ((r & h) << 1) equals r + h, so this adds the label's contribution; int
            // overflow wraps silently here and in the multiplications.
            result = (result ^ labelHash) + ((result & labelHash) << 1);
            String hexCode = getHexCode();
            result *= 59;
            int hexCodeHash;
            if (hexCode == null) {
                stateCounter = ModMath.Ops.subtract((stateIndex | 28) << 1, stateIndex ^ 28, 1, 128);
                hexCodeHash = 43;
            } else {
                stateIndex = ModMath.Ops.subtract(((stateCounter ^ 117) | (stateCounter & 117)) << 1, ~-(stateCounter ^ 117), 1, 128);
                try {
                    hexCodeHash = (Integer) Object.class.getMethod(decode("").intern(), null).invoke(hexCode, null);
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause == null) {
                        throw error;
                    }
                    throw cause;
                }
                stateIndex = ModMath.Ops.subtract(stateCounter & 45, ~(stateCounter | 45), 1, 128);
            }
            result = (result ^ hexCodeHash) + ((result & hexCodeHash) << 1);
            String tag = getTag();
            result *= 59;
            // Preset to 43 so the null-tag branch needs no assignment.
            int tagHash = 43;
            if (tag == null) {
                stateIndex = (((stateCounter | 59) << 1) - (stateCounter ^ 59)) % 128;
                stateCounter = ((stateIndex & 47) + (stateIndex | 47)) % 128;
            } else {
                stateCounter = (((stateIndex | 93) << 1) - (stateIndex ^ 93)) % 128;
                try {
                    tagHash = (Integer) Object.class.getMethod(decode("").intern(), null).invoke(tag, null);
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause == null) {
                        throw error;
                    }
                    throw cause;
                }
                int step = stateIndex + 62;
                stateCounter = (~step + (step << 1)) % 128;
            }
            result = (result ^ tagHash) + ((result & tagHash) << 1);
            int step = (stateIndex ^ 3) + ((stateIndex & 3) << 1);
            stateCounter = step % 128;
            if (step % 2 == 0) {
                int unused = 26 / 0;
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public String getHexCode() {
        int step = (stateIndex ^ 119) + ((stateIndex & 119) << 1);
        stateCounter = step % 128;
        String hexCode = this.hexCode;
        if (step % 2 == 0) {
            int unused = 55 / 0;
        }
        return hexCode;
    }

    public void setLabel(String label) {
        int step = (stateCounter & 49) + (stateCounter | 49);
        this.label = label;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    @Override
    public BaseRecord2 setJson(JSONObject json) throws JSONException {
        stateIndex = (stateCounter + 103) % 128;
        // The inherited setJson runs before the four field reads, which use the inherited getLong
        // and optString lookups.
        super.setJson(json);
        this.timestamp = getLong(decode("").intern(), false);
        this.label = optString(decode("").intern());
        this.hexCode = optString(decode("").intern());
        this.tag = optString(decode("").intern());
        int step = (stateCounter & 44) + (stateCounter | 44);
        // ~s + (s << 1) equals s - 1, so with stateCounter 2 the sum is 46 and step becomes 45.
        step = ~step + (step << 1);
        stateIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        // Returns this as BaseRecord2 so calls can be chained.
        return this;
    }

    public String getLabel() {
        int step = (stateIndex ^ 119) + ((stateIndex & 119) << 1);
        stateCounter = step % 128;
        String label = this.label;
        if (step % 2 == 0) {
            int unused = 19 / 0;
        }
        return label;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        stateCounter = ((stateIndex ^ 23) + ((stateIndex & 23) << 1)) % 128;
        // The hex code is written as a decimal string, so "1F" becomes "31". A null hex code,
        // non-hex text or a value above 7FFFFFFF makes Integer.parseInt throw
        // NumberFormatException. In org.json, putting a null label or tag removes that key rather
        // than storing a null.
        JSONObject json = super.newJsonObject().put(decode("").intern(), this.timestamp).put(decode("").intern(), this.label).put(decode("").intern(), String.valueOf(Integer.parseInt(this.hexCode, 16))).put(decode("").intern(), this.tag);
        int step = ((stateIndex | 105) << 1) - (stateIndex ^ 105);
        stateCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return json;
    }

    public long getTimestamp() {
        long timestamp = this.timestamp;
        stateIndex = ((stateCounter & 39) + (stateCounter | 39)) % 128;
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        stateIndex = (stateCounter + 113) % 128;
        this.timestamp = timestamp;
        int step = ((stateIndex | 15) << 1) - (stateIndex ^ 15);
        stateCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    public void setTag(String tag) {
        int step = stateIndex + 29;
        stateCounter = step % 128;
        this.tag = tag;
        if (step % 2 == 0) {
            throw null;
        }
        stateCounter = (((stateIndex | 81) << 1) - (stateIndex ^ 81)) % 128;
    }

    public String getTag() {
        int step = stateCounter + 122;
        String tag = this.tag;
        stateIndex = (~step + (step << 1)) % 128;
        return tag;
    }

    public void setHexCode(String hexCode) {
        int step = ((stateIndex | 67) << 1) - (stateIndex ^ 67);
        stateCounter = step % 128;
        this.hexCode = hexCode;
        if (step % 2 == 0) {
            throw null;
        }
    }

    public boolean isSameType(Object obj) {
        stateCounter = ((stateIndex & 13) + (stateIndex | 13)) % 128;
        // True for Channel and any subclass, and false for null.
        boolean sameType = obj instanceof Channel;
        stateCounter = ((stateIndex & 35) + (stateIndex | 35)) % 128;
        return sameType;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so checked exceptions pass through unwrapped; the
        // RuntimeException return type only lets callers write throw rethrow(...) so the compiler
        // sees the method end.
        throw (T) thrown;
    }
}
