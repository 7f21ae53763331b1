/*
 * Holds eleven content fields (labels and text, three nested JSON models, a list of WalletItem and
 * several strings) and moves them to and from a JSONObject under keys produced by decodeString.
 * newJsonObject writes the fields and populateFrom reads them back with the same offset and length
 * pairs, so each field keeps its key across a round trip. equals and hashCode visit the fields in
 * one fixed order and reach each field's comparison or hash by reflection, using a method name
 * that decodeString also produces at run time. Almost every method also reads one of two static
 * counters, cursor and rotation, and writes a new value into the other. These counters are shared
 * by all instances, and their parity picks branches along the way. Exceptions from the reflective
 * calls are unwrapped and rethrown through sneakyThrow.
 */
package app.payment3;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import arith.ModMath;

/**
 * Extends BaseRecord2, whose setJson runs first in populateFrom. The unqualified helpers called
 * here (optString, getStringOrDefault, objOpt, getList, toJsonValue) are inherited from it, and
 * this class only chooses the keys and target types. Because it is Serializable, the instance
 * fields make up the serialized form, and the static counters are not part of it.
 */
public class ContentItem extends BaseRecord2 implements Serializable {
    /**
     * A counter shared by every instance and every method. It starts at 1, and methods overwrite
     * it with values derived from rotation, usually reduced with % 128. A non-negative sum stays
     * in 0..127, but Java's % keeps the sign of a negative left operand.
     */
    private static int cursor = 1;
    private static final String placeholderKey1 = null;
    private static final String placeholderKey10 = null;
    private static final String placeholderKey11 = null;
    private static final String placeholderKey2 = null;
    private static final String placeholderKey3 = null;
    private static final String placeholderKey4 = null;
    public static final String placeholderKey5 = null;
    private static final String placeholderKey6 = null;
    private static final String placeholderKey7 = null;
    private static final String placeholderKey8 = null;
    private static final String placeholderKey9 = null;
    /**
     * The partner counter of cursor. It starts at the int default of 0. Most methods read one
     * counter and write the other, so their values depend on the whole sequence of calls made
     * across all instances.
     */
    private static int rotation;
    /**
     * A fixed serialVersionUID lets serialized instances be read back as long as this value and
     * the field layout stay compatible.
     */
    private static final long serialVersionUID = -1481529537335908010L;
    /**
     * The source table for decodeString. Every JSON key and every reflective method name in this
     * class is taken from it by offset and length.
     */
    private static char[] keyChars = {};
    /**
     * A multiplier used by decodeString. Only the low 16 bits of index times keySeed affect a
     * decoded char, because the result is cast to char.
     */
    private static long keySeed = -4737149509477455613L;
    /**
     * The constructor, newJsonObject, populateFrom, equals and hashCode all treat the fields in
     * this order: label, description, subtitle, meta, header, style, kind, sections, footer, url,
     * link. Subtitle is declared last but is handled third.
     */
    private MetaJsonModel meta;
    private String label;
    private String description;
    private Account header;
    /**
     * Declared as PagedJsonRecord, but populateFrom reads it with ToggleRecord as the target
     * class.
     */
    private PagedJsonRecord style;
    private String kind;
    /**
     * Treated as one value. equals and hashCode pass the whole list to the reflective call and
     * never walk its elements here.
     */
    private List<WalletItem> sections;
    private String footer;
    private String url;
    private String link;

    private String subtitle;

    /**
     * Parameter names differ from the fields they fill: chart goes to kind, asssets to sections,
     * variantId to footer and urls to url. The references are stored as given, with no copy and no
     * null check, so a caller that later changes the list also changes this item.
     */
    public ContentItem(String label, String description, String subtitle, MetaJsonModel meta, Account header, PagedJsonRecord style, String chart, List<WalletItem> asssets, String variantId, String urls, String link) {
        this.label = label;
        this.description = description;
        this.subtitle = subtitle;
        this.meta = meta;
        this.header = header;
        this.style = style;
        this.kind = chart;
        this.sections = asssets;
        this.footer = variantId;
        this.url = urls;
        this.link = link;
    }

    /**
     * Leaves every field null and the counters untouched, so an instance can be created empty and
     * then filled by setJson or populateFrom.
     */
    public ContentItem() {

    }

    // Decodes a string from keyChars starting at the given offset.
    private static String decodeString(int offset, int length, char keyValue) {
        // The result always has exactly length chars, and any position the loop skips keeps the
        // default char value of zero.
        char[] outChars = new char[length];
        // cursor is set once here and only read inside the loop, so mode has the same parity on
        // every pass. A single call therefore takes just one of the two branches for all its
        // chars. For example, rotation 0 gives cursor 77 and mode 106, which is even.
        cursor = (rotation + 77) % 128;
        int index = 0;
        while (index < length) {
            int mode = cursor + 29;
            // Written on every pass, and left as (cursor + 29) % 128 when the loop ends. A later
            // getter or equals call reads this value.
            rotation = mode % 128;
            if (mode % 2 != 0) {
                // The odd branch reads keyChars backwards from offset and advances index by 52. It
                // therefore writes only positions 0, 52, 104 and so on, and the rest of outChars
                // stays zero.
                outChars[index] = (char) (keyChars[offset - index] - (((long) index) / keySeed) & keyValue);
                index += 52;
            } else {
                // The even branch XORs each char at offset + index with the low 16 bits of index
                // times keySeed and then with keyValue. It advances by one, so it fills every
                // position from 0 to length - 1.
                outChars[index] = (char) (keyChars[offset + index] ^ (((long) index) * keySeed) ^ keyValue);
                index++;
            }
        }
        // The String constructor copies outChars, so the local array can be dropped. Callers
        // intern the result to get a canonical instance.
        return new String(outChars);
    }

    public String getLabel() {
        // doubled is 2 * (state | 0x13) and negated is -(state ^ 0x13). The sum 2(a|b) - (a^b)
        // equals a + b, so next is cursor + 19 reduced mod 128.
        int state = cursor;
        int doubled = (state ^ 0x13 | state & 0x13) << 1;
        int negated = -(~state & 0x13 | state & ~0x13);
        int next = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        rotation = next;
        // The returned value is this.label. The counter arithmetic around it never changes what is
        // returned.
        String str = this.label;
        int low = next & 0x41;
        // (next & 0x41) + (next | 0x41) equals next + 65, so cursor becomes (rotation + 65) % 128.
        // Tracing from cursor 1: rotation becomes 20 and cursor becomes 85.
        int mixed = low + (next ^ 0x41 | low);
        cursor = mixed % 128;
        if (mixed % 2 == 0) {
            int trap = 87 / 0;
        }
        return str;
    }

    public String getDescription() {
        int cursor2 = rotation;
        String str = this.description;
        // (a & 25) + (a | 25) equals a + 25, so cursor becomes (rotation + 25) % 128. For example,
        // rotation 110 gives 135, which reduces to 7. This getter has no branch.
        cursor = ((cursor2 & 25) + (cursor2 | 25)) % 128;
        return str;
    }

    public String getSubtitle() {
        int state = rotation;
        int flipped = state ^ 0x39;
        int doubled = -(-((state & 0x39) << 1));
        // flipped plus doubled is (state ^ 0x39) + 2 * (state & 0x39), which equals state + 57. So
        // cursor becomes (rotation + 57) % 128.
        int mixed = (flipped & doubled) + (doubled | flipped);
        cursor = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
        return this.subtitle;
    }

    public MetaJsonModel getMeta() {
        // rotation becomes (cursor + 9) % 128, and the parity is taken from the unreduced sum
        // before the field is read.
        int state = cursor + 9;
        rotation = state % 128;
        int parity = state % 2;
        MetaJsonModel metaJsonModel = this.meta;
        if (parity != 0) {
            int trap = 22 / 0;
        }
        return metaJsonModel;
    }

    public Account getHeader() {
        int state = cursor;
        // Since ~(-x) is x - 1, the subtraction removes exactly 2 * (state & 0x13), leaving (state
        // ^ 0x13) - 2 * (state & 0x13). Cursor 1 gives 18 - 2 = 16. Cursor 19 gives 0 - 38 = -38,
        // and % keeps that negative sign in rotation.
        int mixed = (state & ~0x13 | ~state & 0x13) - ~-(-((state & 0x13) << 1)) - 1;
        rotation = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
        return this.header;
    }

    public PagedJsonRecord getStyle() {
        int state = rotation;
        // (state ^ 0x71) + 2 * (state & 0x71) equals state + 113, so cursor first becomes
        // (rotation + 113) % 128.
        int mixed = (state & ~0x71 | ~state & 0x71) + ((state & 0x71) << 1);
        cursor = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
        PagedJsonRecord pagedJsonRecord = this.style;
        // Because ~x is -x - 1, the expression -2 - ~x equals x - 1. Here x is state + 84, so
        // cursor ends as (state + 83) % 128, where state is rotation as read on entry. Rotation 0
        // leaves cursor at 83.
        int next = -2 - ~((state ^ 0x54) + ((state & 0x54) << 1));
        cursor = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return pagedJsonRecord;
    }

    public String getKind() {
        int state = rotation;
        // (state & 0x7b) + (state | 0x7b) equals state + 123. Rotation 5 gives 128, so cursor
        // becomes 0, and the update below sets rotation to 123.
        int mixed = (state & 0x7b) + (state | 0x7b);
        int next = mixed % 128;
        cursor = next;
        if (mixed % 2 == 0) {
            throw null;
        }
        String str = this.kind;
        int low = next & 0x7b;
        // Uses the same identity again: rotation becomes (cursor + 123) % 128, which is computed
        // from the cursor just written.
        rotation = (low + (next ^ 0x7b | low)) % 128;
        return str;
    }

    public List<WalletItem> getSections() {
        int cursor2 = rotation;
        // cursor becomes (rotation + 103) % 128, and then rotation becomes (cursor + 123) % 128.
        // Starting from rotation 0, cursor becomes 103 and rotation becomes 226 % 128, which is
        // 98.
        int cursor3 = (cursor2 + 103) % 128;
        cursor = cursor3;
        List<WalletItem> list = this.sections;
        int mask = cursor3 & 123;
        rotation = (mask + (cursor3 ^ 123 | mask)) % 128;
        return list;
    }

    public String getFooter() {
        int state = rotation;
        int flipped = state ^ 0x47;
        int doubled = (state & 0x47 | flipped) << 1;
        int negated = -flipped;
        // doubled is 2 * (state | 0x47) and negated is -(state ^ 0x47), and their combination
        // equals state + 71. So cursor becomes (rotation + 71) % 128.
        int next = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
        cursor = next;
        String str = this.footer;
        // (next ^ 0xb) + 2 * (next & 0xb) equals next + 11, so rotation becomes (cursor + 11) %
        // 128.
        int mixed = (next ^ 0xb) + ((next & 0xb) << 1);
        rotation = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
        return str;
    }

    public String getUrl() {
        int state = cursor;
        // The field is read before any counter work, so the returned value does not depend on the
        // arithmetic below.
        String str = this.url;
        int low = state & 0x41;
        int doubled = (state ^ 0x41 | low) << 1;
        int negated = -((state | 0x41) & ~low);
        // doubled is 2 * (state | 0x41) and negated is -(state ^ 0x41), because (state | 0x41) &
        // ~low is the XOR. Their sum gives rotation as (cursor + 65) % 128.
        int mixed = (doubled & negated) + (negated | doubled);
        rotation = mixed % 128;
        if (mixed % 2 != 0) {
            int trap = 29 / 0;
        }
        return str;
    }

    public String getLink() {
        int state = rotation;
        // The result of ModMath.subtractMod goes straight into cursor with no further % 128 here.
        int next = ModMath.subtractMod(state & 0x7b, ~(state | 0x7b), 1, 128);
        cursor = next;
        String str = this.link;
        int low = next & 0x3b;
        int high = (next | 0x3b) & ~low;
        int doubled = low << 1;
        // high is next ^ 0x3b, since (n | m) & ~(n & m) is XOR, and doubled is 2 * (next & 0x3b).
        // The form 2(a|b) - (a^b) adds them, so rotation becomes (cursor + 59) % 128.
        int mixed = ((high | doubled) << 1) - (high ^ doubled);
        rotation = mixed % 128;
        if (mixed % 2 != 0) {
            int trap = 17 / 0;
        }
        return str;
    }

    /**
     * Returns true for any ContentItem, subclasses included, and false for null because of how
     * instanceof works. equals calls it on the other object with this as the argument, so a
     * subclass that overrides it can refuse equality from its own side.
     */
    public boolean isContentItem(Object testObj) {
        int cursor2 = rotation;
        cursor = (cursor2 + 61) % 128;
        boolean rv = testObj instanceof ContentItem;
        // 2 * (cursor2 | 9) minus (cursor2 ^ 9) equals cursor2 + 9. cursor therefore ends as
        // (rotation + 9) % 128, with rotation as read on entry.
        int mixed = ((cursor2 | 9) << 1) - ~-(cursor2 ^ 9) - 1;
        cursor = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
        return rv;
    }

    /**
     * Returns true for the same instance. Otherwise the other object must be a ContentItem that
     * accepts this one through isContentItem, and then the eleven fields are compared in
     * declaration order. Two null fields count as a match. A null on one side only is a mismatch.
     * Two non-null values are compared by invoking, on this side's value, the method named by
     * methodName with the other value as its argument.
     */
    @Override
    public boolean equals(Object obj) {
        // The whole body is wrapped so that any Throwable, including checked ones from reflection
        // or rethrown causes, reaches sneakyThrow at the end. An equals override cannot declare
        // those.
        try {
            int entry = cursor;
            int flipped = entry & ~0x29 | ~entry & 0x29;
            int doubled = -(-((entry & 0x29) << 1));
            // flipped plus doubled equals entry + 41, so rotation becomes (cursor + 41) % 128. Its
            // parity picks the decodeString arguments below.
            int mixed = ((flipped | doubled) << 1) - (doubled ^ flipped);
            rotation = mixed % 128;
            String methodName;
            // Both branches decode a name from a different offset and length, and then make the
            // same identity test. An object compared with itself therefore returns true before any
            // field or getter is touched.
            if (mixed % 2 != 0) {
                methodName = decodeString(15310, 56, '\ucaa3').intern();
                if (obj == this) {
                    return true;
                }
            } else {
                methodName = decodeString(158, 6, '\ucaa3').intern();
                if (obj == this) {
                    return true;
                }
            }
            // From here on, each field block either breaks out of its label to move on or reaches
            // a return false. For label, description, meta, footer and url, the break means the
            // values matched. For style, kind and sections, the break leads to the return false
            // that follows that block, and a match instead falls through into the next nested
            // field.
            if (obj instanceof ContentItem) {
                ContentItem other = (ContentItem) obj;
                // A symmetry check: the other object is asked whether it accepts this one. When it
                // declines, the result comes from the parity of next rather than from any field.
                if (!other.isContentItem(this)) {
                    int state = rotation;
                    int part = state & 0x71;
                    int mask = state ^ 0x71 | part;
                    int next = (part ^ mask) + ((mask & part) << 1);
                    cursor = next % 128;
                    return next % 2 == 0;
                }
                // The getters are used rather than the fields, so the counters advance on both
                // objects and any subclass override of a getter takes part in the comparison.
                String ownLabel = getLabel();
                String otherLabel = other.getLabel();
                labelMatch: {
                    // When this label is null, a null label on the other side breaks out as a
                    // match. A non-null label there falls through to the return false after the
                    // labelMatch block.
                    if (ownLabel == null) {
                        int state = cursor;
                        int part = state & 0x35;
                        int mask = (~part & (state | 0x35)) + (part << 1);
                        rotation = mask % 128;
                        if (mask % 2 != 0) {
                            throw null;
                        }
                        if (otherLabel == null) {
                            break labelMatch;
                        }
                        rotation = (((state ^ 0x77 | state & 0x77) << 1) - (state & ~0x77 | ~state & 0x77)) % 128;
                    } else {
                        int state = cursor;
                        rotation = (-2 - ~((state & 0x40) + (state | 0x40))) % 128;
                        boolean same;
                        try {
                            Object[] args = {otherLabel};
                            // getMethod looks up a public method on Object that has this name and
                            // takes one Object parameter. invoke then dispatches on the runtime
                            // class of ownLabel, so String's override is the one that runs. The
                            // Boolean result is unboxed into same.
                            same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(ownLabel, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (same) {
                            break labelMatch;
                        }
                    }
                    // Reached only when the labels differ: either exactly one is null, or the
                    // reflective call returned false.
                    int state = rotation;
                    int part = state & ~0x21 | ~state & 0x21;
                    int mask = (state & 0x21) << 1;
                    cursor = (((part | mask) << 1) - (mask ^ part)) % 128;
                    return false;
                }
                String ownDescription = getDescription();
                String otherDescription = other.getDescription();
                descriptionMatch: {
                    // Description follows the same rule. Both null means a match, exactly one null
                    // means a mismatch, and two non-null values are compared through the
                    // reflective call.
                    if (ownDescription == null) {
                        int state = rotation;
                        int part = (state & 0x2b) + (state | 0x2b);
                        cursor = part % 128;
                        if (part % 2 == 0) {
                            int trap = 86 / 0;
                            if (otherDescription == null) {
                                break descriptionMatch;
                            }
                        } else if (otherDescription == null) {
                            break descriptionMatch;
                        }
                    } else {
                        int state = rotation;
                        int part = state & 0x77;
                        int mask = (state | 0x77) & ~part;
                        int next = part << 1;
                        int step = (mask & next) + (mask | next);
                        cursor = step % 128;
                        int parity = step % 2;
                        // The parity of step chooses between two forms of the reflective call. The
                        // else form is the same one-argument lookup used for label.
                        try {
                            if (parity == 0) {
                                Object[] args = new Object[0];
                                args[1] = otherDescription;
                                Class<Object> type = Object.class;
                                Class[] types = new Class[0];
                                types[1] = Object.class;
                                if ((Boolean) type.getMethod(methodName, types).invoke(ownDescription, args)) {
                                    break descriptionMatch;
                                }
                            } else {
                                Object[] args = {otherDescription};
                                if ((Boolean) Object.class.getMethod(methodName, Object.class).invoke(ownDescription, args)) {
                                    break descriptionMatch;
                                }
                            }
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    // Reached only when the descriptions differ, and it returns false.
                    int state = rotation;
                    int part = state & 0x45;
                    int mask = -(-(state ^ 0x45 | part));
                    cursor = (((part | mask) << 1) - (mask ^ part)) % 128;
                    return false;
                }
                // Subtitle uses direct returns instead of a labelled block. A null here with a
                // non-null value on the other side returns false, two nulls continue, and two
                // non-null values go through the reflective call.
                String ownSubtitle = getSubtitle();
                String otherSubtitle = other.getSubtitle();
                if (ownSubtitle == null) {
                    int state = cursor;
                    int part = state + 107;
                    rotation = part % 128;
                    int mask;
                    int next;
                    if (part % 2 != 0) {
                        int trap = 66 / 0;
                        if (otherSubtitle != null) {
                            mask = state & 0x3d;
                            next = -(-(state | 0x3d));
                            rotation = ((mask & next) + (mask | next)) % 128;
                            return false;
                        }
                    } else if (otherSubtitle != null) {
                        mask = state & 0x3d;
                        next = -(-(state | 0x3d));
                        rotation = ((mask & next) + (mask | next)) % 128;
                        return false;
                    }
                } else {
                    int state = rotation;
                    int part = (state | 0x59) << 1;
                    int mask = -(state ^ 0x59);
                    cursor = ((part & mask) + (mask | part)) % 128;
                    boolean same;
                    try {
                        Object[] args = {otherSubtitle};
                        same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(ownSubtitle, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Only a false result from the reflective call stops the comparison here. A
                    // true result goes on to meta.
                    if (!same) {
                        return false;
                    }
                }
                // Meta is compared by invoking the named method on this side's MetaJsonModel, so
                // its runtime class decides what counts as a match.
                MetaJsonModel ownMeta = getMeta();
                MetaJsonModel otherMeta = other.getMeta();
                metaMatch: {
                    if (ownMeta == null) {
                        int state = rotation;
                        int part = (state & 0x67) + (state | 0x67);
                        int mask = part % 128;
                        cursor = mask;
                        if (part % 2 == 0) {
                            throw null;
                        }
                        if (otherMeta == null) {
                            break metaMatch;
                        }
                        int next = mask & 0x29;
                        int step = mask ^ 0x29 | next;
                        rotation = ((next ^ step) + ((next & step) << 1)) % 128;
                    } else {
                        int state = cursor + 115;
                        rotation = state % 128;
                        int part = state % 2;
                        try {
                            if (part != 0) {
                                Object[] args = new Object[1];
                                args[1] = otherMeta;
                                Class<Object> type = Object.class;
                                Class[] types = new Class[0];
                                types[0] = Object.class;
                                if ((Boolean) type.getMethod(methodName, types).invoke(ownMeta, args)) {
                                    break metaMatch;
                                }
                            } else {
                                Object[] args = {otherMeta};
                                if ((Boolean) Object.class.getMethod(methodName, Object.class).invoke(ownMeta, args)) {
                                    break metaMatch;
                                }
                            }
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    // Reached when the meta values differ, including when this side is null and
                    // the other is not.
                    return false;
                }
                // Header reverses the usual layout. The non-null case comes first and returns
                // false itself on a mismatch. The null case returns false only when the other
                // header is non-null, and two nulls leave the block and continue.
                Account ownHeader = getHeader();
                Account otherHeader = other.getHeader();
                headerMatch: {
                    if (ownHeader != null) {
                        int state = cursor;
                        int part = state & 0x25;
                        int mask = part - ~-(-(state ^ 0x25 | part)) - 1;
                        rotation = mask % 128;
                        int next = mask % 2;
                        try {
                            if (next != 0) {
                                Object[] args = new Object[0];
                                args[1] = otherHeader;
                                Class<Object> type = Object.class;
                                Class[] types = new Class[1];
                                types[1] = Object.class;
                                if ((Boolean) type.getMethod(methodName, types).invoke(ownHeader, args)) {
                                    break headerMatch;
                                }
                            } else {
                                Object[] args = {otherHeader};
                                if ((Boolean) Object.class.getMethod(methodName, Object.class).invoke(ownHeader, args)) {
                                    break headerMatch;
                                }
                            }
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        cursor = (rotation + 43) % 128;
                        return false;
                    }
                    int state = cursor;
                    int part = ((state ^ 0x1b) + ((state & 0x1b) << 1)) % 128;
                    rotation = part;
                    if (otherHeader != null) {
                        cursor = ModMath.subtractMod((part | 0x6a) << 1, part ^ 0x6a, 1, 128);
                        cursor = (rotation + 43) % 128;
                        return false;
                    }
                }
                // From here the blocks nest. Kind sits inside styleMatch, sections inside
                // kindMatch, and footer, url and link inside sectionsMatch. Leaving any of the
                // outer three by break ends at the return false that follows that block.
                PagedJsonRecord ownStyle = getStyle();
                PagedJsonRecord otherStyle = other.getStyle();
                styleMatch: {
                    if (ownStyle == null) {
                        int state = rotation + 19;
                        cursor = state % 128;
                        if (state % 2 == 0) {
                            throw null;
                        }
                        // This side's style is null and the other is not, so the break leads to
                        // the mismatch return after styleMatch. When both are null, the code goes
                        // on to kind.
                        if (otherStyle != null) {
                            break styleMatch;
                        }
                    } else {
                        int state = cursor;
                        int part = (state & 0x41) + (state | 0x41);
                        rotation = part % 128;
                        int mask = part % 2;
                        try {
                            if (mask != 0) {
                                Object[] args = new Object[1];
                                args[1] = otherStyle;
                                Class<Object> type = Object.class;
                                Class[] types = new Class[1];
                                types[1] = Object.class;
                                // The result is negated: false breaks to the mismatch return, and
                                // true continues to the kind comparison inside this block.
                                if (!(Boolean) type.getMethod(methodName, types).invoke(ownStyle, args)) {
                                    break styleMatch;
                                }
                            } else {
                                Object[] args = {otherStyle};
                                if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(ownStyle, args)) {
                                    break styleMatch;
                                }
                            }
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    // Kind is compared only after style has matched. Breaking out of kindMatch
                    // means the kinds differ.
                    String ownKind = getKind();
                    String otherKind = other.getKind();
                    kindMatch: {
                        if (ownKind == null) {
                            int state = rotation;
                            int part = state & 0x65;
                            int mask = part - ~(state ^ 0x65 | part) - 1;
                            cursor = mask % 128;
                            if (mask % 2 == 0) {
                                int trap = 18 / 0;
                                if (otherKind != null) {
                                    break kindMatch;
                                }
                            } else if (otherKind != null) {
                                break kindMatch;
                            }
                        } else {
                            int state = cursor;
                            int part = (state ^ 0x18) + ((state & 0x18) << 1);
                            rotation = (~part + (part << 1)) % 128;
                            boolean same;
                            try {
                                Object[] args = {otherKind};
                                same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(ownKind, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            // A false result breaks out of kindMatch as a mismatch. A true result
                            // goes on to sections.
                            if (!same) {
                                break kindMatch;
                            }
                        }
                        // Sections is compared only after style and kind have matched. A null on
                        // this side matches only a null on the other side.
                        List<WalletItem> ownSections = getSections();
                        List<WalletItem> otherSections = other.getSections();
                        sectionsMatch: {
                            if (ownSections == null) {
                                int state = cursor;
                                int part = state & 0x11;
                                int mask = state ^ 0x11 | part;
                                int next = (part ^ mask) + ((mask & part) << 1);
                                int step = next % 128;
                                rotation = step;
                                if (next % 2 != 0) {
                                    throw null;
                                }
                                if (otherSections != null) {
                                    int low = step & 0x65;
                                    cursor = (low + (step ^ 0x65 | low)) % 128;
                                    break sectionsMatch;
                                }
                            } else {
                                int state = cursor;
                                int part = state & ~0x3f | ~state & 0x3f;
                                int mask = -(-((state & 0x3f) << 1));
                                rotation = ((part & mask) + (part | mask)) % 128;
                                int next = ((state | 0x46) << 1) - (state ^ 0x46) - 1;
                                rotation = next % 128;
                                int step = next % 2;
                                try {
                                    if (step != 0) {
                                        Object[] args = new Object[1];
                                        args[1] = otherSections;
                                        Class<Object> type = Object.class;
                                        Class[] types = new Class[0];
                                        types[1] = Object.class;
                                        if (!(Boolean) type.getMethod(methodName, types).invoke(ownSections, args)) {
                                            break sectionsMatch;
                                        }
                                    } else {
                                        Object[] args = {otherSections};
                                        // A false result breaks out of sectionsMatch, and the
                                        // return false after that block reports the mismatch.
                                        if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(ownSections, args)) {
                                            break sectionsMatch;
                                        }
                                    }
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                            }
                            // Footer returns to the convention where a break means a match.
                            // Leaving the if/else without a break reaches the return false below.
                            String ownFooter = getFooter();
                            String otherFooter = other.getFooter();
                            footerMatch: {
                                if (ownFooter == null) {
                                    int state = cursor;
                                    int sum = ModMath.addMod(state ^ 0x7c, (state & 0x7c) << 1, 1, 128);
                                    rotation = sum;
                                    if (otherFooter == null) {
                                        break footerMatch;
                                    }
                                    int part = sum & 0x1d;
                                    int mask = -(-(sum ^ 0x1d | part));
                                    cursor = ((part ^ mask) + ((part & mask) << 1)) % 128;
                                } else {
                                    int state = rotation;
                                    int part = (state ^ 0x3e) + ((state & 0x3e) << 1);
                                    int mask = ~part + (part << 1);
                                    cursor = mask % 128;
                                    int next = mask % 2;
                                    try {
                                        if (next == 0) {
                                            Object[] args = new Object[0];
                                            args[0] = otherFooter;
                                            Class<Object> type = Object.class;
                                            Class[] types = new Class[0];
                                            types[1] = Object.class;
                                            if ((Boolean) type.getMethod(methodName, types).invoke(ownFooter, args)) {
                                                break footerMatch;
                                            }
                                        } else {
                                            Object[] args = {otherFooter};
                                            if ((Boolean) Object.class.getMethod(methodName, Object.class).invoke(ownFooter, args)) {
                                                break footerMatch;
                                            }
                                        }
                                    } catch (Throwable e) {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    }
                                }
                                // Reached only when the footers differ. Neither side being null is
                                // not required for this path.
                                int state = cursor;
                                int part = state & 0x3d;
                                int mask = state ^ 0x3d | part;
                                int next = (part ^ mask) + ((mask & part) << 1);
                                rotation = next % 128;
                                if (next % 2 != 0) {
                                    throw null;
                                }
                                return false;
                            }
                            // Url uses the same convention as footer: a break means a match, and
                            // falling through means a mismatch.
                            String ownUrl = getUrl();
                            String otherUrl = other.getUrl();
                            urlMatch: {
                                if (ownUrl == null) {
                                    int state = rotation;
                                    int part = state & 0x13;
                                    int mask = -(-(state ^ 0x13 | part));
                                    int next = ((part | mask) << 1) - (mask ^ part);
                                    cursor = next % 128;
                                    if (next % 2 == 0) {
                                        throw null;
                                    }
                                    if (otherUrl == null) {
                                        break urlMatch;
                                    }
                                } else {
                                    rotation = (cursor + 99) % 128;
                                    boolean same;
                                    try {
                                        Object[] args = {otherUrl};
                                        same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(ownUrl, args);
                                    } catch (Throwable e) {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    }
                                    if (same) {
                                        break urlMatch;
                                    }
                                }
                                // Reached only when the urls differ, and it returns false.
                                int state = cursor;
                                int part = state & 0x37;
                                int mask = -(-(state ^ 0x37 | part));
                                int next = (part & mask) + (mask | part);
                                rotation = next % 128;
                                if (next % 2 != 0) {
                                    throw null;
                                }
                                return false;
                            }
                            // Link is the last field and the only one whose match returns true
                            // directly. Two nulls, or a true result from the reflective call, end
                            // the comparison as equal.
                            String ownLink = getLink();
                            String otherLink = other.getLink();
                            if (ownLink == null) {
                                int state = cursor;
                                int part = (state | 0x19) << 1;
                                int mask = -(~state & 0x19 | state & ~0x19);
                                int next = (part & mask) + (mask | part);
                                rotation = next % 128;
                                if (next % 2 != 0) {
                                    int trap = 25 / 0;
                                    if (otherLink == null) {
                                        return true;
                                    }
                                } else if (otherLink == null) {
                                    return true;
                                }
                            } else {
                                int state = rotation + 117;
                                cursor = state % 128;
                                int part = state % 2;
                                try {
                                    if (part == 0) {
                                        Object[] args = new Object[0];
                                        args[1] = otherLink;
                                        Class<Object> type = Object.class;
                                        Class[] types = new Class[1];
                                        types[1] = Object.class;
                                        if ((Boolean) type.getMethod(methodName, types).invoke(ownLink, args)) {
                                            return true;
                                        }
                                    } else {
                                        Object[] args = {otherLink};
                                        if ((Boolean) Object.class.getMethod(methodName, Object.class).invoke(ownLink, args)) {
                                            return true;
                                        }
                                    }
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                            }
                            // Reached when the links differ, or when this link is non-null and the
                            // reflective call returned false.
                            return false;
                        }
                        // Reached after a break out of sectionsMatch, which means the sections
                        // differ.
                        int state = cursor;
                        int part = state ^ 0x53;
                        int mask = (state & 0x53 | part) << 1;
                        int next = -part;
                        int step = (mask ^ next) + ((mask & next) << 1);
                        rotation = step % 128;
                        if (step % 2 != 0) {
                            throw null;
                        }
                        return false;
                    }
                    // Reached after a break out of kindMatch, which means the kinds differ.
                    int state = cursor;
                    int part = (state & ~0x67 | ~state & 0x67) - ~((state & 0x67) << 1) - 1;
                    rotation = part % 128;
                    if (part % 2 != 0) {
                        throw null;
                    }
                    return false;
                }
                // Reached after a break out of styleMatch, which means the styles differ.
                int state = cursor;
                rotation = (-2 - ~((state ^ 0x58) + ((state & 0x58) << 1))) % 128;
                return false;
            }
            // obj is not a ContentItem; null also lands here because instanceof is false for it.
            int state = cursor;
            rotation = ((state ^ 0x43) + ((state & 0x43) << 1)) % 128;
            return false;
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Writing throw in front of the call lets the compiler
            // accept that the method ends here, while the original throwable propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Starts from a seed and, for each field in the order used by equals, multiplies the running
     * value by 59 and adds that field's hash. A null field usually adds 43. A non-null field adds
     * the Integer returned by invoking the no-argument method named by methodName on it. The
     * arithmetic is spelled out with bit identities, but each step amounts to an ordinary sum, and
     * int overflow wraps silently.
     */
    @Override
    public int hashCode() {
        try {
            int entry = rotation;
            // 2 * (entry | 0x6b) minus (entry ^ 0x6b) equals entry + 107, so cursor becomes
            // (rotation + 107) % 128. Its parity picks both the decoded method name and the seed,
            // 115 or 59.
            int flipped = ((entry ^ 0x6b | entry & 0x6b) << 1) - (~entry & 0x6b | entry & ~0x6b);
            cursor = flipped % 128;
            int parity = flipped % 2;
            // Preset to 43 because the null-link branch at the end never assigns linkHash, so a
            // null link adds 43.
            int linkHash = 43;
            String methodName;
            int seed;
            int labelHash;
            // The labelPresent block breaks out only for a non-null label, which then goes to the
            // reflective call. A null label sets labelHash to 43 and skips the call by breaking
            // out of labelDone.
            labelDone: {
                String ownLabel;
                labelPresent: {
                    if (parity == 0) {
                        methodName = decodeString(18470, 22, '\0').intern();
                        ownLabel = getLabel();
                        if (ownLabel != null) {
                            seed = 115;
                            break labelPresent;
                        }
                        seed = 115;
                    } else {
                        methodName = decodeString(164, 8, '\0').intern();
                        ownLabel = getLabel();
                        if (ownLabel != null) {
                            seed = 59;
                            break labelPresent;
                        }
                        seed = 59;
                    }
                    int state = rotation;
                    int part = state & ~0x3f | ~state & 0x3f;
                    int mask = -(-((state & 0x3f) << 1));
                    cursor = ((part & mask) + (mask | part)) % 128;
                    labelHash = 43;
                    break labelDone;
                }
                rotation = (cursor + 61) % 128;
                try {
                    // Passing null as the parameter types makes getMethod look for a method with
                    // no parameters, and null arguments make invoke call it with none. It
                    // dispatches on the runtime class of ownLabel, and the Integer result is
                    // unboxed.
                    labelHash = (Integer) Object.class.getMethod(methodName, null).invoke(ownLabel, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int state = cursor + 50;
                rotation = (~state + (state << 1)) % 128;
            }
            // These three lines compute seed + labelHash. XOR plus twice the AND is the sum, and
            // 2(x|c) - (c^x) equals x + c. With seed 59 and a null label this gives 102, and
            // scaledLabel then becomes 6018.
            int labelXor = ~labelHash & seed | ~seed & labelHash;
            int labelCarry = -(-((seed & labelHash) << 1));
            int afterLabel = ((labelXor | labelCarry) << 1) - (labelCarry ^ labelXor);
            String ownDescription = getDescription();
            int scaledLabel = afterLabel * 59;
            int descriptionHash;
            if (ownDescription == null) {
                int state = rotation;
                int part = state & 0x7d;
                int mask = -(-(state ^ 0x7d | part));
                cursor = ((part & mask) + (mask | part)) % 128;
                descriptionHash = 43;
            } else {
                int state = rotation;
                int sum = ModMath.addMod(state & 0x68, state | 0x68, 1, 128);
                cursor = sum;
                int part = (sum ^ 9 | sum & 9) << 1;
                int mask = -(~sum & 9 | sum & ~9);
                rotation = ((part ^ mask) + ((mask & part) << 1)) % 128;
                try {
                    descriptionHash = (Integer) Object.class.getMethod(methodName, null).invoke(ownDescription, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                cursor = (rotation + 117) % 128;
            }
            // Negating twice leaves the value unchanged. The next lines apply the identity 2(a|b)
            // - (a^b) = a + b, so afterDescription equals scaledLabel plus descriptionHash.
            // Continuing the example, 6018 + 43 = 6061.
            int descriptionValue = -(-descriptionHash);
            int descriptionCarry = (scaledLabel ^ descriptionValue | scaledLabel & descriptionValue) << 1;
            int descriptionDiff = -(descriptionValue & ~scaledLabel | ~descriptionValue & scaledLabel);
            int afterDescription = ((descriptionCarry | descriptionDiff) << 1) - (descriptionDiff ^ descriptionCarry);
            String ownSubtitle = getSubtitle();
            // Continuing the example, 6061 * 59 = 357599 is carried into the subtitle step.
            int scaledDescription = afterDescription * 59;
            int subtitleHash;
            if (ownSubtitle == null) {
                int state = cursor;
                rotation = ModMath.subtractMod(state & 0x57, ~(state | 0x57), 1, 128);
                subtitleHash = 43;
            } else {
                int state = cursor;
                int part = state | 3;
                rotation = ModMath.subtractMod(part << 1, ~-(~(state & 3) & part), 1, 128);
                try {
                    subtitleHash = (Integer) Object.class.getMethod(methodName, null).invoke(ownSubtitle, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int next = rotation;
                cursor = ModMath.subtractMod((next | 0x32) << 1, next ^ 0x32, 1, 128);
            }
            int subtitleValue = -(-subtitleHash);
            int subtitleAnd = scaledDescription & subtitleValue;
            // Subtracting ~x and then 1 adds x, so this is (a & b) + (a | b), which equals
            // scaledDescription + subtitleHash. With a null subtitle the example reaches 357642.
            int afterSubtitle = subtitleAnd - ~(subtitleValue ^ scaledDescription | subtitleAnd) - 1;
            MetaJsonModel ownMeta = getMeta();
            int scaledSubtitle = afterSubtitle * 59;
            int metaHash;
            if (ownMeta == null) {
                int state = rotation;
                int part = state & 0x71;
                int mask = (((state | 0x71) & ~part) + (part << 1)) % 128;
                cursor = mask;
                rotation = (((mask ^ 0x6d | mask & 0x6d) << 1) - (~mask & 0x6d | mask & ~0x6d)) % 128;
                metaHash = 43;
            } else {
                // rotation + 49 sets cursor, and the parity of the unreduced sum chooses which
                // form of the reflective call runs for meta.
                int state = rotation + 49;
                cursor = state % 128;
                int part = state % 2;
                try {
                    if (part == 0) {
                        metaHash = (Integer) Object.class.getMethod(methodName, null).invoke(ownMeta, null);
                        int trap = 13 / 0;
                    } else {
                        metaHash = (Integer) Object.class.getMethod(methodName, null).invoke(ownMeta, null);
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int metaValue = -(-metaHash);
            // (a & b) + (a | b) equals a + b, so afterMeta is scaledSubtitle + metaHash.
            int afterMeta = (scaledSubtitle & metaValue) + (metaValue | scaledSubtitle);
            Account ownHeader = getHeader();
            int scaledMeta = afterMeta * 59;
            int headerHash;
            if (ownHeader == null) {
                int state = rotation;
                int part = state & 0x7b;
                // cursor is assigned inside the expression, and rotation is then set to (cursor +
                // 7) % 128 from that new value.
                rotation = ((cursor = (((state ^ 0x7b | part) << 1) - ((state | 0x7b) & ~part)) % 128) + 7) % 128;
                headerHash = 43;
            } else {
                int state = cursor;
                int part = state & 0x3d;
                rotation = (((state | 0x3d) & ~part) + (part << 1)) % 128;
                try {
                    headerHash = (Integer) Object.class.getMethod(methodName, null).invoke(ownHeader, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // headerXor is the XOR, because (a | b) & ~(a & b) removes the shared bits, and
            // headerCarry is twice the AND. Their sum, written as (x & c) + (x | c), equals
            // scaledMeta + headerHash.
            int headerAnd = scaledMeta & headerHash;
            int headerXor = (headerHash | scaledMeta) & ~headerAnd;
            int headerCarry = headerAnd << 1;
            int afterHeader = (headerXor & headerCarry) + (headerXor | headerCarry);
            PagedJsonRecord ownStyle = getStyle();
            int scaledHeader = afterHeader * 59;
            int styleHash;
            if (ownStyle == null) {
                rotation = (cursor + 91) % 128;
                styleHash = 43;
            } else {
                int state = cursor;
                rotation = ModMath.addMod(state ^ 0x34, (state & 0x34) << 1, 1, 128);
                try {
                    styleHash = (Integer) Object.class.getMethod(methodName, null).invoke(ownStyle, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int next = cursor;
                int part = next ^ 0x77;
                int mask = (next & 0x77 | part) << 1;
                int step = -part;
                rotation = ((mask ^ step) + ((mask & step) << 1)) % 128;
            }
            // Unlike the other steps, this addition is written directly.
            int afterStyle = scaledHeader + styleHash;
            String ownKind = getKind();
            int scaledStyle = afterStyle * 59;
            int kindHash;
            if (ownKind == null) {
                int state = cursor + 19;
                rotation = state % 128;
                kindHash = state % 2 != 0 ? 124 : 43;
            } else {
                int state = cursor;
                rotation = (-2 - ~(((state | 0x2a) << 1) - (state ^ 0x2a))) % 128;
                try {
                    kindHash = (Integer) Object.class.getMethod(methodName, null).invoke(ownKind, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // kindCarry is 2(a|b) and kindDiff is -(a^b), and XOR plus twice the AND adds them.
            // afterKind therefore equals scaledStyle + kindHash.
            int kindValue = -(-kindHash);
            int kindAnd = scaledStyle & kindValue;
            int kindCarry = (scaledStyle ^ kindValue | kindAnd) << 1;
            int kindDiff = -((kindValue | scaledStyle) & ~kindAnd);
            int afterKind = (kindCarry ^ kindDiff) + ((kindDiff & kindCarry) << 1);
            List<WalletItem> ownSections = getSections();
            int scaledKind = afterKind * 59;
            int sectionsHash;
            if (ownSections == null) {
                int state = rotation;
                int part = state & 0x47;
                int mask = (((state ^ 0x47 | part) << 1) - ((state | 0x47) & ~part)) % 128;
                cursor = mask;
                rotation = (((mask ^ 0x73 | mask & 0x73) << 1) - (0x73 & ~mask | mask & ~0x73)) % 128;
                sectionsHash = 43;
            } else {
                rotation = (cursor + 33) % 128;
                try {
                    sectionsHash = (Integer) Object.class.getMethod(methodName, null).invoke(ownSections, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int state = rotation;
                int part = state ^ 3;
                int mask = (state & 3 | part) << 1;
                int next = -part;
                cursor = (((mask | next) << 1) - (mask ^ next)) % 128;
            }
            // XOR plus twice the AND again gives the plain sum scaledKind + sectionsHash.
            int sectionsValue = -(-sectionsHash);
            int sectionsXor = ~sectionsValue & scaledKind | ~scaledKind & sectionsValue;
            int sectionsCarry = -(-((sectionsValue & scaledKind) << 1));
            int afterSections = (sectionsXor ^ sectionsCarry) + ((sectionsCarry & sectionsXor) << 1);
            String ownFooter = getFooter();
            int scaledSections = afterSections * 59;
            int footerHash;
            if (ownFooter == null) {
                int state = rotation;
                int part = (state & 7) + (state | 7);
                cursor = part % 128;
                footerHash = part % 2 == 0 ? 73 : 43;
            } else {
                int state = rotation;
                int part = (state ^ 0x29) + ((state & 0x29) << 1);
                cursor = part % 128;
                int mask = part % 2;
                try {
                    if (mask == 0) {
                        ((Integer) Object.class.getMethod(methodName, null).invoke(ownFooter, null)).intValue();
                        throw null;
                    }
                    footerHash = (Integer) Object.class.getMethod(methodName, null).invoke(ownFooter, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // A direct addition of the footer hash to the running value.
            int afterFooter = scaledSections + footerHash;
            String ownUrl = getUrl();
            int scaledFooter = afterFooter * 59;
            int urlHash;
            if (ownUrl == null) {
                int state = rotation;
                int part = state & 0x49;
                int mask = -(-(state ^ 0x49 | part));
                cursor = (((part | mask) << 1) - (mask ^ part)) % 128;
                urlHash = 43;
            } else {
                int state = cursor;
                rotation = (((state ^ 0x59 | state & 0x59) << 1) - (~state & 0x59 | state & ~0x59)) % 128;
                try {
                    urlHash = (Integer) Object.class.getMethod(methodName, null).invoke(ownUrl, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int next = cursor;
                int part = (next ^ 0x75 | next & 0x75) << 1;
                int mask = -(~next & 0x75 | next & ~0x75);
                rotation = ((part & mask) + (mask | part)) % 128;
            }
            int urlValue = -(-urlHash);
            // (a ^ b) + 2 * (a & b) equals scaledFooter + urlHash.
            int afterUrl = (scaledFooter ^ urlValue) + ((urlValue & scaledFooter) << 1);
            String ownLink = getLink();
            int scaledUrl = afterUrl * 59;
            if (ownLink == null) {
                int state = cursor;
                int part = state & 0x67;
                int mask = -(-(state ^ 0x67 | part));
                rotation = ((part & mask) + (mask | part)) % 128;
            } else {
                int state = cursor;
                rotation = ModMath.addMod(state & 0x72, state | 0x72, 1, 128);
                try {
                    linkHash = (Integer) Object.class.getMethod(methodName, null).invoke(ownLink, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int next = cursor;
                rotation = ModMath.subtractMod((next ^ 0x43 | next & 0x43) << 1, ~-(~next & 0x43 | next & ~0x43), 1, 128);
            }
            // Because ~x is -x - 1, subtracting ~linkHash and then 1 adds linkHash. This is the
            // value returned.
            int result = scaledUrl - ~linkHash - 1;
            // The final counter update: rotation becomes (cursor + 111) % 128, using the parity of
            // the unreduced sum.
            int last = cursor + 111;
            rotation = last % 128;
            if (last % 2 != 0) {
                throw null;
            }
            return result;
        } catch (Throwable thrown) {
            // Rethrows anything from the reflective calls unchanged, because a hashCode override
            // cannot declare checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Delegates to populateFrom and returns the same instance as a BaseRecord2, so it can be
     * chained like the base method. (state & 0x43) + (state | 0x43) equals state + 67, so cursor
     * becomes (rotation + 67) % 128 before the fields are read.
     */
    @Override
    public BaseRecord2 setJson(JSONObject json) throws JSONException {
        int state = rotation;
        int low = state & 0x43;
        int high = -(-(state ^ 0x43 | low));
        int mixed = (low ^ high) + ((high & low) << 1);
        cursor = mixed % 128;
        int parity = mixed % 2;
        ContentItem item = populateFrom(json);
        if (parity == 0) {
            int trap = 66 / 0;
        }
        return item;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        // Each put returns the same JSONObject, which lets the eleven puts chain. The offset and
        // length pairs match those in populateFrom, so a field written here is read back under the
        // same key. In org.json, put with a null value removes the key, so null fields are left
        // out. The three model fields go through toJsonValue, while the strings and the list are
        // passed as they are.
        JSONObject put = new JSONObject().put(decodeString(0, 4, '\0').intern(), this.label).put(decodeString(4, 24, '\uefa7').intern(), this.description).put(decodeString(28, 23, '\0').intern(), this.subtitle).put(decodeString(51, 17, '\0').intern(), toJsonValue(this.meta)).put(decodeString(68, 9, '\uc9ea').intern(), toJsonValue(this.header)).put(decodeString(77, 18, '\0').intern(), toJsonValue(this.style)).put(decodeString(95, 12, '\u1aab').intern(), this.kind).put(decodeString(107, 9, '\uc045').intern(), this.sections).put(decodeString(116, 16, '\ue57e').intern(), this.footer).put(decodeString(132, 7, '\ua76e').intern(), this.url).put(decodeString(139, 19, '\udc2f').intern(), this.link);
        int cursor2 = rotation;
        // (3 & x) + (x | 3) equals x + 3, so cursor becomes (rotation + 3) % 128 after the object
        // is built.
        cursor = ((3 & cursor2) + (cursor2 | 3)) % 128;
        return put;
    }

    public ContentItem populateFrom(JSONObject json) throws JSONException {
        int cursor2 = rotation;
        // (x ^ 0x1b) + 2 * (x & 0x1b) equals x + 27, so cursor becomes (rotation + 27) % 128.
        cursor = ((cursor2 & ~0x1b | ~cursor2 & 0x1b) + ((cursor2 & 0x1b) << 1)) % 128;
        // The base class's setJson runs before any field is read. The reads below receive only
        // keys, not json, so they depend on this call having come first.
        super.setJson(json);
        // Label and subtitle use optString. The other five strings use getStringOrDefault with
        // false and an empty-string argument, and that choice is kept per key.
        this.label = optString(decodeString(0, 4, '\0').intern());
        this.description = getStringOrDefault(decodeString(4, 24, '\uefa7').intern(), false, "");
        this.subtitle = optString(decodeString(28, 23, '\0').intern());
        // The three nested models use objOpt with true and an explicit target class, while the
        // string and list reads pass false.
        this.meta = objOpt(decodeString(51, 17, '\0').intern(), true, MetaJsonModel.class);
        this.header = objOpt(decodeString(68, 9, '\uc9ea').intern(), true, Account.class);
        this.style = objOpt(decodeString(77, 18, '\0').intern(), true, ToggleRecord.class);
        this.kind = getStringOrDefault(decodeString(95, 12, '\u1aab').intern(), false, "");
        // Sections is read as a list whose target element class is WalletItem.
        this.sections = getList(decodeString(107, 9, '\uc045').intern(), false, WalletItem.class);
        this.footer = getStringOrDefault(decodeString(116, 16, '\ue57e').intern(), false, "");
        this.url = getStringOrDefault(decodeString(132, 7, '\ua76e').intern(), false, "");
        this.link = getStringOrDefault(decodeString(139, 19, '\udc2f').intern(), false, "");
        int cursor3 = cursor;
        int part = cursor3 | 0xb;
        // Since -~(-x) - 1 equals -x, this is 2(c | 11) minus (c ^ 11), which equals c + 11. So
        // rotation becomes (cursor + 11) % 128.
        int mask = (part << 1) - ~-(~(cursor3 & 0xb) & part) - 1;
        rotation = mask % 128;
        if (mask % 2 != 0) {
            int trap = 65 / 0;
        }
        // Returns this rather than a new object, so setJson and other callers get the instance
        // they filled.
        return this;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged,
        // whatever its type. The compiler treats T as unchecked at the call site. The
        // RuntimeException return type exists only so callers can write throw sneakyThrow(e),
        // because no value is ever returned.
        throw (T) thrown;
    }
}
