/*
 * Holds a profile of thirteen fields and converts it to and from org.json through the BaseRecord2
 * hooks setJson and newJsonObject, which build identical keys with unscramble. The fields are
 * eight strings, four object-valued fields and a list of SecretKeyMaterial. equals and hashCode
 * walk the thirteen fields in one fixed order, calling each field's own comparison or hash method
 * reflectively by a name that unscramble also produces. Each getter and setter, and most steps in
 * equals and hashCode, move two static counters, cursor and pendingCursor, through sums reduced
 * modulo 128 whose parity picks between branches. Being static, the counters are shared by every
 * instance and thread.
 */
package app.payment3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import util.BitOps;

public class Profile2 extends BaseRecord2 implements Serializable {
    /**
     * Fixes the stream version that Java serialization checks when a Profile2 is read back. Only
     * the instance fields below are written, never the static counters or the table. Each non-null
     * value held in header, footer, cover, theme or the items list must itself be serializable, or
     * writing fails with NotSerializableException.
     */
    private static final long serialVersionUID = 7365511566908407604L;
    private static final String unusedTextA = null;
    private static final String unusedTextB = null;
    private static final String unusedTextC = null;
    private static final String unusedTextD = null;
    private static final String unusedTextE = null;
    private static final String unusedTextF = null;
    private static final String unusedTextG = null;
    private static final String unusedTextH = null;
    private static final String unusedTextI = null;
    private static final String unusedTextJ = null;
    private static final String unusedTextK = null;
    /**
     * Shared counter pair: cursor starts at 1 and pendingCursor at Java's default of 0. Methods
     * read one counter, add a constant, reduce modulo 128 and store the result in the other. The
     * additions are often spelled as bit identities, each equal to a + b: (a ^ b) + ((a & b) <<
     * 1), ((a | b) << 1) - (a ^ b) and (a & b) + (a | b). With a = 5 and b = 0x4d (77), a ^ b is
     * 72 and a & b is 5, so the first form gives 72 + 10 = 82.
     */
    private static int cursor = 1;
    private static int pendingCursor;
    private static final String unusedTextL = null;
    private static final String unusedTextM = null;
    /**
     * Characters that unscramble slices into keys and method names. Every offset plus length
     * passed to unscramble has to fall inside this array, or the indexing in its loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private static char[] scrambleTable = {};
    /**
     * Multiplied by each character's index in unscramble. The product and the XORs are computed as
     * long, and the cast to char keeps only the low 16 bits, so overflow of index times seed does
     * not change which bits survive.
     */
    private static long scrambleSeed = -790698858787032837L;
    private String identifier;
    private String name;
    private String author;
    private String description;
    private String publisher;
    private Credentials3 header;
    private String language;
    private ConfigRecord2 footer;
    private JsonValue cover;
    private Account2 theme;
    private String source;
    private String copyright;
    private List<SecretKeyMaterial> items = new ArrayList<>();

    // Decodes a string from the scrambled character table.
    private static String unscramble(int offset, int length, char key) {
        // Before decoding, cursor becomes pendingCursor + 79 modulo 128. The parity of the
        // unreduced sum decides whether the loop starts filling at index 0 or index 1. Both
        // branches allocate exactly length characters.
        int next = pendingCursor + 79;
        cursor = next % 128;
        char[] chars;
        int start;
        if (next % 2 == 0) {
            chars = new char[length];
            start = 1;
        } else {
            chars = new char[length];
            start = 0;
        }
        // Character i is scrambleTable[offset + i] XOR i × scrambleSeed XOR key, so position 0
        // depends only on the table entry and the key. Each pass writes cursor as pendingCursor +
        // 1 modulo 128, which is the same value every time because nothing in the loop changes
        // pendingCursor.
        for (; start < length; start++) {
            cursor = (pendingCursor + 1) % 128;
            chars[start] = (char) (int) (scrambleTable[offset + start] ^ start * scrambleSeed ^ key);
        }
        // new String copies the buffer. Callers intern the result, so two decodes of the same
        // slice yield the same String instance.
        return new String(chars);
    }

    @Override
    public boolean equals(Object o) {
        try {
            int state = pendingCursor;
            int masked = state & 0x4d;
            boolean result = true;
            // The terms combine into state + 0x4d. (state ^ k) | (state & k) is state | k,
            // subtracting ~x and then 1 adds x, and (state & k) + (state | k) is state + k. With
            // pendingCursor 5, masked is 5, (5 ^ 77) | 5 is 77, and check is 82, which is even.
            int check = masked - ~(state ^ 0x4d | masked) - 1;
            cursor = check % 128;
            String methodName;
            int other;
            int flag;
            // Whichever parity branch runs, methodName is later resolved with
            // Object.class.getMethod(methodName, Object.class) and its result is cast to Boolean.
            // The decoded name therefore has to denote a public Object method taking one Object
            // parameter. An unknown name makes getMethod throw NoSuchMethodException.
            if (check % 2 == 0) {
                methodName = unscramble(2782, 13, '\0').intern();
                // A reference to this very object skips every field check. flag works out to other
                // + 0x2d, because -(-x) is x and subtracting ~x and then 1 adds it. The boolean
                // returned follows flag's parity; from pendingCursor 2, flag is 47.
                if (o == this) {
                    other = pendingCursor;
                    flag = (other ^ 0x2d) - ~-(-((other & 0x2d) << 1)) - 1;
                    cursor = flag % 128;
                    return flag % 2 == 0 ? false : result;
                }
            } else {
                methodName = unscramble(211, 6, '\0').intern();
                if (o == this) {
                    other = pendingCursor;
                    flag = (other ^ 0x2d) - ~-(-((other & 0x2d) << 1)) - 1;
                    cursor = flag % 128;
                    return flag % 2 == 0 ? false : result;
                }
            }
            // A null argument or an object of any other class fails this instanceof and drops to
            // the final return false, skipping all field reads.
            if (o instanceof Profile2) {
                Profile2 otherProfile = (Profile2) o;
                // Asking the other profile's canEqual, rather than only testing instanceof, keeps
                // equality symmetric when a subclass overrides canEqual to refuse plain Profile2
                // instances. Without it, a.equals(b) could hold while b.equals(a) does not.
                if (!otherProfile.canEqual(this)) {
                    int s1 = pendingCursor;
                    int s2 = s1 & 0x45;
                    int s3 = (s1 ^ 0x45 | s2) << 1;
                    int s4 = -((s1 | 0x45) & ~s2);
                    // s3 is twice s1 | 0x45 and s4 is minus s1 ^ 0x45. ((a | b) << 1) - (a ^ b)
                    // adds them, giving s1 + 0x45, so cursor becomes pendingCursor + 69 modulo
                    // 128.
                    cursor = (((s3 | s4) << 1) - (s4 ^ s3)) % 128;
                    return false;
                }
                // The lists come through getItems, which also moves cursor. The outcome is
                // whatever itemsA's own method returns, because a method looked up on Object.class
                // still dispatches to the override in the receiver's runtime class when invoked.
                List<SecretKeyMaterial> itemsA = getItems();
                List<SecretKeyMaterial> itemsB = otherProfile.getItems();
                // A null items list matches only a null list on the other side. pendingCursor
                // moves to cursor + 99 modulo 128 in either case.
                if (itemsA == null) {
                    pendingCursor = (cursor + 99) % 128;
                    if (itemsB != null) {
                        return false;
                    }
                } else {
                    int s1 = pendingCursor;
                    int s2 = s1 & 0x4d;
                    // s3 is 2(s1 | 0x4d) − (s1 ^ 0x4d), that is s1 + 77, and its parity s4 picks
                    // how the argument array is built. From pendingCursor 2, s3 is 79.
                    int s3 = ((s1 ^ 0x4d | s2) << 1) - ((s1 | 0x4d) & ~s2);
                    cursor = s3 % 128;
                    int s4 = s3 % 2;
                    try {
                        if (s4 == 0) {
                            Object[] args = new Object[1];
                            args[1] = itemsB;
                            // Method.invoke returns Object, which the cast unboxes from Boolean; a
                            // null return would make the unboxing throw NullPointerException. The
                            // Object[] is handed straight to invoke's varargs parameter.
                            if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(itemsA, args)) {
                                return false;
                            }
                        } else {
                            Object[] args = {itemsB};
                            if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(itemsA, args)) {
                                return false;
                            }
                        }
                    } catch (Throwable e) {
                        // Method.invoke wraps anything the invoked method throws in
                        // InvocationTargetException, so rethrowing getCause() surfaces the
                        // comparison's original exception. Reflection's own failures, such as
                        // NoSuchMethodException from getMethod, carry no cause and are rethrown
                        // unchanged. Both then reach the outer catch and leave through
                        // sneakyThrow.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                String nameA = getName();
                String nameB = otherProfile.getName();
                // The labelled block turns a match into break checkName, which continues with
                // author. Reaching the code after the if/else means a mismatch and ends in return
                // false. Two null names break out at once without any reflective call.
                checkName: {
                    if (nameA == null) {
                        int s1 = cursor;
                        pendingCursor = BitOps.sumMod(s1 & 0x22, s1 | 0x22, -1, 128);
                        if (nameB == null) {
                            break checkName;
                        }
                    } else {
                        int s1 = cursor;
                        int s2 = s1 & 0x7d;
                        int s3 = s2 - ~(s1 ^ 0x7d | s2) - 1;
                        pendingCursor = s3 % 128;
                        int s4 = s3 % 2;
                        try {
                            if (s4 != 0) {
                                Object[] args = new Object[1];
                                args[1] = nameB;
                                Class<Object> c = Object.class;
                                Class[] types = new Class[0];
                                types[1] = Object.class;
                                if ((Boolean) c.getMethod(methodName, types).invoke(nameA, args)) {
                                    break checkName;
                                }
                            } else {
                                Object[] args = {nameB};
                                if ((Boolean) Object.class.getMethod(methodName, Object.class).invoke(nameA, args)) {
                                    break checkName;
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
                    // Only a one-sided null or a failed comparison gets here. s2 is twice s1 |
                    // 0x23 and s3 is minus s1 ^ 0x23, so their sum s4 equals s1 + 0x23, which is
                    // stored into pendingCursor.
                    int s1 = cursor;
                    int s2 = (s1 ^ 0x23 | s1 & 0x23) << 1;
                    int s3 = -(~s1 & 0x23 | s1 & ~0x23);
                    int s4 = ((s2 | s3) << 1) - (s3 ^ s2);
                    pendingCursor = s4 % 128;
                    if (s4 % 2 != 0) {
                        int unused = 53 / 0;
                    }
                    return false;
                }
                String authorA = getAuthor();
                String authorB = otherProfile.getAuthor();
                // Authors follow the same null rules. Unlike items and name, a non-null author
                // uses only the one-element array initializer, with no parity choice.
                if (authorA == null) {
                    int s1 = pendingCursor;
                    cursor = (s1 + 97) % 128;
                    if (authorB != null) {
                        // -2 - ~x equals x - 1, and the inner sum is s1 + 0x4c, so cursor becomes
                        // s1 + 75 modulo 128; from pendingCursor 60 that gives 7.
                        cursor = (-2 - ~((s1 ^ 0x4c) + ((s1 & 0x4c) << 1))) % 128;
                        return false;
                    }
                } else {
                    int s1 = pendingCursor;
                    cursor = ((s1 ^ 0x35) + ((s1 & 0x35) << 1)) % 128;
                    boolean same;
                    try {
                        Object[] args = {authorB};
                        same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(authorA, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!same) {
                        return false;
                    }
                }
                String descA = getDescription();
                String descB = otherProfile.getDescription();
                // A null description moves cursor to pendingCursor + 91 modulo 128. After that,
                // only a non-null descB returns false.
                if (descA == null) {
                    cursor = (pendingCursor + 91) % 128;
                    if (descB != null) {
                        return false;
                    }
                } else {
                    int s1 = cursor;
                    // -2 - ~x is x - 1 and the inner sum is s1 + 0x18, so s2 is cursor + 23. From
                    // cursor 10, s2 is 33, which becomes pendingCursor and gives an odd s3.
                    int s2 = -2 - ~((s1 ^ 0x18) + ((s1 & 0x18) << 1));
                    pendingCursor = s2 % 128;
                    int s3 = s2 % 2;
                    try {
                        if (s3 != 0) {
                            Object[] args = new Object[1];
                            args[1] = descB;
                            Class<Object> c = Object.class;
                            Class[] types = new Class[0];
                            types[1] = Object.class;
                            if (!(Boolean) c.getMethod(methodName, types).invoke(descA, args)) {
                                return false;
                            }
                        } else {
                            Object[] args = {descB};
                            if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(descA, args)) {
                                return false;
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
                String pubA = getPublisher();
                String pubB = otherProfile.getPublisher();
                // For a null publisher, s3 is s1 | 0x7d once the double negation cancels, and ((s2
                // | s3) << 1) - (s3 ^ s2) is s2 + s3, that is s1 + 0x7d. From pendingCursor 3, s2
                // is 1 and s3 is 127, so s4 is 128 and cursor becomes 0.
                if (pubA == null) {
                    int s1 = pendingCursor;
                    int s2 = s1 & 0x7d;
                    int s3 = -(-(s1 | 0x7d));
                    int s4 = ((s2 | s3) << 1) - (s3 ^ s2);
                    cursor = s4 % 128;
                    if (s4 % 2 == 0) {
                        int unused = 5 / 0;
                        if (pubB != null) {
                            return false;
                        }
                    } else if (pubB != null) {
                        return false;
                    }
                } else {
                    int s1 = pendingCursor;
                    // ((s1 | 0x5f) << 1) minus the XOR term is s1 + 0x5f, so cursor becomes
                    // pendingCursor + 95 modulo 128; from 40 that wraps to 7.
                    int s2 = ((s1 | 0x5f) << 1) - (~s1 & 0x5f | s1 & ~0x5f);
                    cursor = s2 % 128;
                    int s3 = s2 % 2;
                    try {
                        if (s3 == 0) {
                            Object[] args = new Object[1];
                            args[1] = pubB;
                            Class<Object> c = Object.class;
                            Class[] types = new Class[1];
                            types[1] = Object.class;
                            if (!(Boolean) c.getMethod(methodName, types).invoke(pubA, args)) {
                                return false;
                            }
                        } else {
                            Object[] args = {pubB};
                            if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(pubA, args)) {
                                return false;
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
                Credentials3 headerA = getHeader();
                Credentials3 headerB = otherProfile.getHeader();
                if (headerA == null) {
                    int s1 = cursor;
                    int s2 = s1 & 0x45;
                    int s3 = (s1 | 0x45) & ~s2;
                    int s4 = -(-(s2 << 1));
                    // s3 is s1 ^ 0x45 and s4 is (s1 & 0x45) << 1, so s5 is s1 + 0x45 modulo 128;
                    // from cursor 0 it is 69.
                    int s5 = ((s3 ^ s4) + ((s3 & s4) << 1)) % 128;
                    pendingCursor = s5;
                    if (headerB != null) {
                        // When only headerB is present, cursor advances by a further 0x0b from s5
                        // through the same XOR-plus-carry sum, then false is returned.
                        int s6 = s5 & 0xb;
                        int s7 = ~s6 & (s5 | 0xb);
                        int s8 = s6 << 1;
                        cursor = ((s7 ^ s8) + ((s8 & s7) << 1)) % 128;
                        return false;
                    }
                } else {
                    // A non-null header moves pendingCursor to cursor + 21, and headerA's
                    // reflectively invoked method alone decides the match.
                    pendingCursor = (cursor + 21) % 128;
                    boolean same;
                    try {
                        Object[] args = {headerB};
                        same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(headerA, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!same) {
                        return false;
                    }
                }
                String langA = getLanguage();
                String langB = otherProfile.getLanguage();
                // Only a match breaks out of checkLang to the footer check. The code after the
                // if/else runs for a one-sided null or a failed comparison and ends in return
                // false. !!same has the same value as same.
                checkLang: {
                    if (langA == null) {
                        int s1 = pendingCursor;
                        int s2 = (s1 & 0x6d) + (s1 | 0x6d);
                        cursor = s2 % 128;
                        if (s2 % 2 == 0) {
                            int unused = 31 / 0;
                            if (langB == null) {
                                break checkLang;
                            }
                        } else if (langB == null) {
                            break checkLang;
                        }
                        // ((s1 | 0x50) << 1) - (s1 ^ 0x50) is s1 + 0x50, and -2 - ~x is x - 1, so
                        // cursor is s1 + 79 modulo 128 when only langB is non-null.
                        cursor = (-2 - ~(((s1 | 0x50) << 1) - (s1 ^ 0x50))) % 128;
                    } else {
                        int s1 = cursor;
                        // (s1 & 0x77) + (s1 | 0x77) is s1 + 119; from cursor 9, pendingCursor
                        // becomes 0.
                        pendingCursor = ((s1 & 0x77) + (s1 | 0x77)) % 128;
                        boolean same;
                        try {
                            Object[] args = {langB};
                            same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(langA, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (!!same) {
                            break checkLang;
                        }
                    }
                    // s3 is s1 ^ 0x4d and s4 is (s1 & 0x4d) << 1, so s5 is s1 + 0x4d, and cursor
                    // takes it modulo 128 before false is returned.
                    int s1 = pendingCursor;
                    int s2 = s1 & 0x4d;
                    int s3 = (s1 | 0x4d) & ~s2;
                    int s4 = s2 << 1;
                    int s5 = (s3 & s4) + (s3 | s4);
                    cursor = s5 % 128;
                    if (s5 % 2 == 0) {
                        throw null;
                    }
                    return false;
                }
                ConfigRecord2 footerA = getFooter();
                ConfigRecord2 footerB = otherProfile.getFooter();
                // Two labels share the exits. break checkFooter means the footers match and moves
                // on to cover. break catchFooter carries a reflective failure, held in e, to the
                // unwrapping code after the inner block.
                checkFooter: {
                    Throwable e;
                    catchFooter: {
                        if (footerA == null) {
                            int s1 = cursor;
                            pendingCursor = BitOps.subtractMod((s1 ^ 0x3f | s1 & 0x3f) << 1, ~-(s1 & ~0x3f | ~s1 & 0x3f), 1, 128);
                            if (footerB == null) {
                                break checkFooter;
                            }
                            // Reached when footerA is null but footerB is not. pendingCursor is
                            // overwritten with s1 + 0x5d, and control falls to the return false
                            // below.
                            pendingCursor = ((s1 ^ 0x5d) + ((s1 & 0x5d) << 1)) % 128;
                        } else {
                            int s1 = cursor;
                            // (s1 & 0x43) + (s1 | 0x43) is s1 + 67, and its parity s3 picks how
                            // the argument arrays are built.
                            int s2 = (s1 & 0x43) + (s1 | 0x43);
                            pendingCursor = s2 % 128;
                            int s3 = s2 % 2;
                            try {
                                if (s3 != 0) {
                                    Object[] args = {footerB};
                                    Class<Object> c = Object.class;
                                    Class[] types = new Class[1];
                                    types[1] = Object.class;
                                    if ((Boolean) c.getMethod(methodName, types).invoke(footerA, args)) {
                                        break checkFooter;
                                    }
                                } else {
                                    Object[] args = {footerB};
                                    if ((Boolean) Object.class.getMethod(methodName, Object.class).invoke(footerA, args)) {
                                        break checkFooter;
                                    }
                                }
                            } catch (Throwable e1) {
                                e = e1;
                                break catchFooter;
                            }
                        }
                        // The try around return false leaves only through the return or through
                        // its catch, which assigns e. That makes e definitely assigned on every
                        // path that completes the catchFooter block, so the unwrapping after it
                        // compiles.
                        try {
                            return false;
                        } catch (Throwable e1) {
                            e = e1;
                        }
                    }
                    // Runs only with a captured reflective failure. It applies the same
                    // cause-first unwrapping as the other fields.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                JsonValue coverA = getCover();
                JsonValue coverB = otherProfile.getCover();
                if (coverA == null) {
                    int s1 = cursor;
                    int s2 = s1 & 0x5f;
                    int s3 = s1 ^ 0x5f | s2;
                    // s3 is s1 | 0x5f, and ((s2 | s3) << 1) - (s2 ^ s3) is s2 + s3, so
                    // pendingCursor becomes cursor + 0x5f modulo 128.
                    pendingCursor = (((s2 | s3) << 1) - (s2 ^ s3)) % 128;
                    if (coverB != null) {
                        // When only coverB is present, the update starts again from s1, the
                        // original cursor, and replaces pendingCursor with s1 + 0x37 rather than
                        // building on the value just written.
                        int s4 = s1 & ~0x37 | ~s1 & 0x37;
                        int s5 = (s1 & 0x37) << 1;
                        pendingCursor = ((s4 & s5) + (s4 | s5)) % 128;
                        return false;
                    }
                } else {
                    int s1 = pendingCursor;
                    // ((s1 | 9) << 1) - (s1 ^ 9) is s1 + 9, so cursor is pendingCursor + 9 modulo
                    // 128.
                    cursor = (((s1 | 9) << 1) - (s1 ^ 9)) % 128;
                    boolean same;
                    try {
                        Object[] args = {coverB};
                        same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(coverA, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!same) {
                        return false;
                    }
                }
                Account2 themeA = getTheme();
                Account2 themeB = otherProfile.getTheme();
                if (themeA == null) {
                    int s1 = cursor;
                    // A null theme sets pendingCursor to cursor + 97 modulo 128 before testing
                    // themeB.
                    int s2 = s1 + 97;
                    pendingCursor = s2 % 128;
                    if (s2 % 2 != 0) {
                        throw null;
                    }
                    if (themeB != null) {
                        pendingCursor = BitOps.subtractMod(s1 & ~0x3d | ~s1 & 0x3d, ~-(-((s1 & 0x3d) << 1)), 1, 128);
                        return false;
                    }
                } else {
                    // s3 is twice s1 | 0x79 and s4 is minus s1 ^ 0x79, so s5 is s1 + 121. From
                    // cursor 0, s1 is 105, s5 is 226 and cursor becomes 98, with s6 even.
                    int s1 = (cursor + 105) % 128;
                    pendingCursor = s1;
                    int s2 = s1 ^ 0x79;
                    int s3 = (s1 & 0x79 | s2) << 1;
                    int s4 = -s2;
                    int s5 = (s3 ^ s4) + ((s3 & s4) << 1);
                    cursor = s5 % 128;
                    int s6 = s5 % 2;
                    try {
                        if (s6 == 0) {
                            Object[] args = new Object[1];
                            args[1] = themeB;
                            Class<Object> c = Object.class;
                            Class[] types = new Class[0];
                            types[1] = Object.class;
                            if (!(Boolean) c.getMethod(methodName, types).invoke(themeA, args)) {
                                return false;
                            }
                        } else {
                            Object[] args = {themeB};
                            if (!(Boolean) Object.class.getMethod(methodName, Object.class).invoke(themeA, args)) {
                                return false;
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
                String copyA = getCopyright();
                String copyB = otherProfile.getCopyright();
                if (copyA == null) {
                    int s1 = cursor;
                    pendingCursor = (s1 + 15) % 128;
                    if (copyB != null) {
                        pendingCursor = ((s1 ^ 0xf) + ((s1 & 0xf) << 1)) % 128;
                        return false;
                    }
                } else {
                    int s1 = pendingCursor;
                    // 0xffffffff is the int -1, and + binds tighter than ^, so the parenthesis is
                    // ~(s1 + 4) and the whole expression is s1 + 3. From pendingCursor 125, cursor
                    // wraps to 0.
                    cursor = (-2 - (0xffffffff ^ (s1 & 4) + (s1 | 4))) % 128;
                    boolean same;
                    try {
                        Object[] args = {copyB};
                        same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(copyA, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!same) {
                        return false;
                    }
                }
                String idA = getIdentifier();
                String idB = otherProfile.getIdentifier();
                // s1 is declared ahead of both branches so that both mismatch exits, non-null idA
                // failing the comparison and null idA facing non-null idB, apply the same cursor
                // update from pendingCursor.
                checkId: {
                    int s1;
                    if (idA != null) {
                        int s2 = cursor;
                        // ((s2 | 0x77) << 1) - (s2 ^ 0x77) is s2 + 119, stored as pendingCursor
                        // modulo 128.
                        int s3 = ((s2 | 0x77) << 1) - (s2 ^ 0x77);
                        pendingCursor = s3 % 128;
                        int s4 = s3 % 2;
                        try {
                            if (s4 != 0) {
                                Object[] args = new Object[0];
                                args[0] = idB;
                                Class<Object> c = Object.class;
                                Class[] types = new Class[1];
                                types[1] = Object.class;
                                if ((Boolean) c.getMethod(methodName, types).invoke(idA, args)) {
                                    break checkId;
                                }
                            } else {
                                Object[] args = {idB};
                                if ((Boolean) Object.class.getMethod(methodName, Object.class).invoke(idA, args)) {
                                    break checkId;
                                }
                            }
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        s1 = pendingCursor;
                        cursor = BitOps.subtractMod((s1 | 0x20) << 1, s1 ^ 0x20, 1, 128);
                        return false;
                    }
                    int s2 = cursor;
                    int s3 = s2 & 0x13;
                    // s4 is s2 | 0x13 and s3 is s2 & 0x13, so s5 is s2 + 0x13.
                    int s4 = -(-(s2 ^ 0x13 | s3));
                    int s5 = (s3 & s4) + (s4 | s3);
                    pendingCursor = s5 % 128;
                    if (s5 % 2 != 0) {
                        throw null;
                    }
                    // With idA null, only a null idB lets checkId complete normally and go on to
                    // source.
                    if (idB != null) {
                        s1 = pendingCursor;
                        cursor = BitOps.subtractMod((s1 | 0x20) << 1, s1 ^ 0x20, 1, 128);
                        return false;
                    }
                }
                String sourceA = getSource();
                String sourceB = otherProfile.getSource();
                // Source is the last field, so a match returns true directly instead of breaking
                // out. For a null sourceA, s3 is twice s1 | 0x63 and s4 is minus s1 ^ 0x63, making
                // s5 equal to s1 + 0x63.
                if (sourceA == null) {
                    int s1 = pendingCursor;
                    int s2 = s1 & 0x63;
                    int s3 = (s1 ^ 0x63 | s2) << 1;
                    int s4 = -((s1 | 0x63) & ~s2);
                    int s5 = (s3 & s4) + (s4 | s3);
                    cursor = s5 % 128;
                    if (s5 % 2 == 0) {
                        int unused = 25 / 0;
                        if (sourceB == null) {
                            return true;
                        }
                    } else if (sourceB == null) {
                        return true;
                    }
                } else {
                    pendingCursor = (cursor + 57) % 128;
                    boolean same;
                    try {
                        Object[] args = {sourceB};
                        same = (Boolean) Object.class.getMethod(methodName, Object.class).invoke(sourceA, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (same) {
                        return true;
                    }
                }
                // A source mismatch of either kind lands here and returns false after one more
                // cursor update.
                int s1 = pendingCursor;
                int s2 = s1 & 0x3f;
                cursor = BitOps.subtractMod((s1 ^ 0x3f | s2) << 1, ~-((s1 | 0x3f) & ~s2), 1, 128);
                return false;
            }
            // This is the non-Profile2 path. s2 is s1 ^ 0x5d and s3 is (s1 & 0x5d) << 1, so the
            // inner assignment stores s1 + 0x5d modulo 128 in cursor. Subtracting -1 then gives
            // pendingCursor cursor + 1 modulo 128: from 40, cursor is 5 and pendingCursor is 6.
            int s1 = pendingCursor;
            int s2 = s1 & ~0x5d | ~s1 & 0x5d;
            int s3 = -(-((s1 & 0x5d) << 1));
            pendingCursor = ((cursor = ((s2 & s3) + (s3 | s2)) % 128) - -1) % 128;
            return false;
        } catch (Throwable error) {
            // Every throwable from the reflective calls leaves through sneakyThrow, including
            // checked ones rethrown from getCause, so equals can propagate them without a throws
            // clause. Throwing its return value tells the compiler this catch never completes
            // normally.
            throw sneakyThrow(error);
        }
    }

    /**
     * Folds the thirteen fields in the same order as equals. Each step multiplies the running
     * value by 59 and adds the field's hash, obtained by invoking methodName reflectively with no
     * arguments and unboxing an Integer. On the main path a null field contributes 43. The last
     * field, source, is added as base.
     */
    @Override
    public int hashCode() {
        try {
            int state = cursor;
            int s1 = state | 0x31;
            int s2 = s1 << 1;
            int s3 = -(~(state & 0x31) & s1);
            // s2 is twice state | 0x31 and s3 is minus state ^ 0x31, so s4 is cursor + 49. From
            // cursor 3, s4 is 52, which is even, so the else branch runs with h1 = 59.
            int s4 = (s2 ^ s3) + ((s3 & s2) << 1);
            pendingCursor = s4 % 128;
            int s5 = s4 % 2;
            int base = 43;
            String methodName;
            int h1;
            int h2;
            // hashL2 is left by break when the list is non-null, which leads to its hash call.
            // Falling through hashL2 means a null list: h2 becomes 43 and break hashL1 skips the
            // call. Either way h1 and h2 are assigned before they are summed.
            hashL1: {
                List list;
                hashL2: {
                    if (s5 != 0) {
                        methodName = unscramble(7443, 73, '\u8121').intern();
                        list = getItems();
                        h1 = 0;
                        if (list != null) {
                            break hashL2;
                        }
                    } else {
                        methodName = unscramble(217, 8, '\u8121').intern();
                        list = getItems();
                        h1 = 59;
                        if (list != null) {
                            break hashL2;
                        }
                    }
                    int s6 = cursor;
                    int s7 = s6 & 0x51;
                    int s8 = s6 ^ 0x51 | s7;
                    pendingCursor = ((s7 ^ s8) + ((s8 & s7) << 1)) % 128;
                    h2 = 43;
                    break hashL1;
                }
                int s6 = cursor;
                int s7 = s6 & 0x23;
                int s8 = -(-(s6 | 0x23));
                pendingCursor = (((s7 | s8) << 1) - (s8 ^ s7)) % 128;
                try {
                    // Class.getMethod treats a null parameter-type array as empty, and invoke
                    // accepts a null argument array for a no-argument method, so this resolves the
                    // zero-argument method named methodName. The call dispatches to the list's
                    // runtime class.
                    h2 = (Integer) Object.class.getMethod(methodName, null).invoke(list, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Subtracting ~h2 and then 1 adds h2, so h3 is h1 + h2. With h1 = 59 and a null list,
            // h3 is 102.
            int h3 = h1 - ~h2 - 1;
            String nameS = getName();
            // Multiplication by 59 wraps silently on int overflow, which only scrambles the hash
            // further; 102 × 59 is 6018.
            int h4 = h3 * 59;
            int h5;
            if (nameS == null) {
                int s6 = pendingCursor;
                int s7 = s6 & 0x69;
                int s8 = s6 | 0x69;
                cursor = (((s7 | s8) << 1) - (s8 ^ s7)) % 128;
                h5 = 43;
            } else {
                int s6 = cursor + 107;
                pendingCursor = s6 % 128;
                int s7 = s6 % 2;
                try {
                    if (s7 != 0) {
                        ((Integer) Object.class.getMethod(methodName, null).invoke(nameS, null)).intValue();
                        throw null;
                    }
                    h5 = (Integer) Object.class.getMethod(methodName, null).invoke(nameS, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int h6 = -(-h5);
            int h7 = h4 & h6;
            // h7 is h4 & h6 and (h6 ^ h4) | h7 is h4 | h6, so h8 is h4 + h6. Continuing with a
            // null name, 6018 + 43 gives 6061.
            int h8 = h7 + (h6 ^ h4 | h7);
            String authorS = getAuthor();
            int h9 = h8 * 59;
            int h10;
            if (authorS == null) {
                int s6 = cursor;
                int s7 = s6 & 5;
                int s8 = -(-(s6 ^ 5 | s7));
                int s9 = (s7 ^ s8) + ((s8 & s7) << 1);
                pendingCursor = s9 % 128;
                h10 = s9 % 2 != 0 ? 14 : 43;
            } else {
                int s6 = pendingCursor;
                int s7 = s6 ^ 0x5f;
                int s8 = -(-((s6 & 0x5f) << 1));
                int s9 = (s7 ^ s8) + ((s8 & s7) << 1);
                cursor = s9 % 128;
                int s10 = s9 % 2;
                try {
                    if (s10 == 0) {
                        ((Integer) Object.class.getMethod(methodName, null).invoke(authorS, null)).intValue();
                        throw null;
                    }
                    h10 = (Integer) Object.class.getMethod(methodName, null).invoke(authorS, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int s11 = cursor;
                int s12 = (s11 | 0x3b) << 1;
                int s13 = -(s11 ^ 0x3b);
                pendingCursor = ((s12 ^ s13) + ((s13 & s12) << 1)) % 128;
            }
            int h11 = -(-h10);
            // The first group is h9 ^ h11. Subtracting ~x and then 1 adds the carry term (h11 &
            // h9) << 1, so h12 is h9 + h11.
            int h12 = (~h11 & h9 | ~h9 & h11) - ~-(-((h11 & h9) << 1)) - 1;
            String descS = getDescription();
            int h13 = h12 * 59;
            int h14;
            if (descS == null) {
                int s6 = pendingCursor;
                int s7 = s6 & 0x19;
                int s8 = -(-(s6 ^ 0x19 | s7));
                int s9 = ((s7 | s8) << 1) - (s8 ^ s7);
                int s10 = s9 % 128;
                cursor = s10;
                h14 = s9 % 2 == 0 ? 54 : 43;
                pendingCursor = ((s10 & 0x63) + (s10 | 0x63)) % 128;
            } else {
                int s6 = cursor;
                int s7 = s6 & 0x39;
                int s8 = -(-(s6 | 0x39));
                pendingCursor = ((s7 ^ s8) + ((s8 & s7) << 1)) % 128;
                try {
                    h14 = (Integer) Object.class.getMethod(methodName, null).invoke(descS, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int s9 = pendingCursor;
                cursor = (((s9 | 0x15) << 1) - (s9 ^ 0x15)) % 128;
            }
            // -(-h14) is h14, and subtracting ~h14 then 1 adds it, so h15 is h13 + h14.
            int h15 = h13 - ~-(-h14) - 1;
            String pubS = getPublisher();
            int h16 = h15 * 59;
            int h17;
            if (pubS == null) {
                pendingCursor = (cursor + 59) % 128;
                h17 = 43;
            } else {
                pendingCursor = (cursor + 45) % 128;
                try {
                    h17 = (Integer) Object.class.getMethod(methodName, null).invoke(pubS, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int h18 = -(-h17);
            int h19 = h16 ^ h18;
            int h20 = (h18 & h16 | h19) << 1;
            int h21 = -h19;
            // h20 is twice h16 | h18 and h21 is minus h16 ^ h18, so h22 is h16 + h18.
            int h22 = ((h20 | h21) << 1) - (h20 ^ h21);
            Credentials3 headerS = getHeader();
            int h23 = h22 * 59;
            int h24;
            if (headerS == null) {
                int s6 = cursor;
                int s7 = BitOps.addMod(s6 ^ 0x3e, (s6 & 0x3e) << 1, 1, 128);
                pendingCursor = s7;
                int s8 = s7 ^ 0x1b;
                cursor = (((s7 & 0x1b | s8) << 1) - s8) % 128;
                h24 = 43;
            } else {
                int s6 = cursor;
                int s7 = s6 & 0x2f;
                int s8 = (s6 | 0x2f) & ~s7;
                int s9 = -(-(s7 << 1));
                pendingCursor = ((s8 & s9) + (s8 | s9)) % 128;
                try {
                    h24 = (Integer) Object.class.getMethod(methodName, null).invoke(headerS, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int h25 = -(-h24);
            int h26 = h23 & h25;
            // Same and-plus-or form as for the name, so h27 is h23 + h25.
            int h27 = h26 + (h25 ^ h23 | h26);
            String langS = getLanguage();
            int h28 = h27 * 59;
            int h29;
            if (langS == null) {
                int s6 = cursor;
                int s7 = s6 & 0x5d;
                int s8 = s7 + (s6 ^ 0x5d | s7);
                int s9 = s8 % 128;
                pendingCursor = s9;
                if (s8 % 2 != 0) {
                    h29 = 60;
                } else {
                    h29 = 43;
                }
                s9 += 13;
                cursor = s9 % 128;
            } else {
                int s6 = pendingCursor;
                int s7 = (s6 ^ 0x5b) + ((s6 & 0x5b) << 1);
                cursor = s7 % 128;
                int s8 = s7 % 2;
                try {
                    if (s8 == 0) {
                        ((Integer) Object.class.getMethod(methodName, null).invoke(langS, null)).intValue();
                        throw null;
                    }
                    h29 = (Integer) Object.class.getMethod(methodName, null).invoke(langS, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int h30 = h28 & h29;
            int h31 = h28 ^ h29 | h30;
            // h30 + h31 is (h28 & h29) + (h28 | h29), which is h28 + h29.
            int h32 = (h30 ^ h31) + ((h30 & h31) << 1);
            ConfigRecord2 footerS = getFooter();
            int h33 = h32 * 59;
            int h34;
            if (footerS == null) {
                int s6 = cursor;
                pendingCursor = ((s6 & 0x63) + (s6 | 0x63)) % 128;
                h34 = 43;
            } else {
                int s6 = pendingCursor;
                int s7 = ((s6 & 0x11) + (s6 | 0x11)) % 128;
                cursor = s7;
                pendingCursor = BitOps.subtractMod(s7 & ~0x53 | ~s7 & 0x53, ~((s7 & 0x53) << 1), 1, 128);
                try {
                    h34 = (Integer) Object.class.getMethod(methodName, null).invoke(footerS, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int s8 = cursor;
                int s9 = s8 ^ 0x37;
                int s10 = (s8 & 0x37 | s9) << 1;
                int s11 = -s9;
                pendingCursor = (((s10 | s11) << 1) - (s10 ^ s11)) % 128;
            }
            int h35 = h33 & h34;
            int h36 = (h34 | h33) & ~h35;
            int h37 = -(-(h35 << 1));
            // h36 is the XOR and h37 the doubled AND of h33 and h34, so h38 is their sum.
            int h38 = (h36 ^ h37) + ((h36 & h37) << 1);
            JsonValue coverS = getCover();
            int h39 = h38 * 59;
            int h40;
            if (coverS == null) {
                pendingCursor = (cursor + 33) % 128;
                h40 = 43;
            } else {
                int s6 = pendingCursor;
                int s7 = s6 & 0x6d;
                int s8 = (s6 ^ 0x6d | s7) << 1;
                int s9 = -((s6 | 0x6d) & ~s7);
                cursor = ((s8 ^ s9) + ((s9 & s8) << 1)) % 128;
                try {
                    h40 = (Integer) Object.class.getMethod(methodName, null).invoke(coverS, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int s10 = cursor;
                pendingCursor = BitOps.differenceMod((s10 | 0x6c) << 1, s10 ^ 0x6c, -1, 128);
            }
            int h41 = h39 - ~-(-h40) - 1;
            Account2 themeS = getTheme();
            int h42 = h41 * 59;
            int h43;
            if (themeS == null) {
                int s6 = cursor;
                int s7 = s6 & 0x55;
                int s8 = -(-(s6 ^ 0x55 | s7));
                int s9 = (s7 ^ s8) + ((s8 & s7) << 1);
                pendingCursor = s9 % 128;
                if (s9 % 2 != 0) {
                    h43 = 90;
                } else {
                    h43 = 43;
                }
            } else {
                cursor = (pendingCursor + 71) % 128;
                try {
                    h43 = (Integer) Object.class.getMethod(methodName, null).invoke(themeS, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                cursor = (pendingCursor + 61) % 128;
            }
            // XOR plus doubled AND, so h44 is h42 + h43.
            int h44 = (h42 ^ h43) + ((h43 & h42) << 1);
            String copyS = getCopyright();
            int h45 = h44 * 59;
            int h46;
            if (copyS == null) {
                int s6 = pendingCursor + 118;
                cursor = (~s6 + (s6 << 1)) % 128;
                h46 = 43;
            } else {
                pendingCursor = (cursor + 43) % 128;
                try {
                    h46 = (Integer) Object.class.getMethod(methodName, null).invoke(copyS, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int h47 = -(-h46);
            int h48 = h45 & h47;
            int h49 = (h45 ^ h47 | h48) << 1;
            int h50 = -((h47 | h45) & ~h48);
            // h49 is twice h45 | h47 and h50 is minus their XOR, so h51 is h45 + h47.
            int h51 = ((h49 | h50) << 1) - (h50 ^ h49);
            String idS = getIdentifier();
            int h52 = h51 * 59;
            int h53;
            if (idS == null) {
                int s6 = pendingCursor;
                int s7 = ((s6 | 0x1d) << 1) - (s6 ^ 0x1d);
                cursor = s7 % 128;
                h53 = s7 % 2 == 0 ? 125 : 43;
            } else {
                int s6 = pendingCursor;
                cursor = (((s6 ^ 0x25 | s6 & 0x25) << 1) - (~s6 & 0x25 | s6 & ~0x25)) % 128;
                try {
                    h53 = (Integer) Object.class.getMethod(methodName, null).invoke(idS, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int s7 = pendingCursor;
                cursor = BitOps.subtractMod(s7 & 0x75, ~-(-(s7 | 0x75)), 1, 128);
            }
            int h54 = -(-h53);
            int h55 = (~h54 & h52 | ~h52 & h54) + ((h54 & h52) << 1);
            String srcS = getSource();
            int h56 = h55 * 59;
            // A null source leaves base at 43. Otherwise base is replaced by the source's hash, so
            // the source contributes exactly like the other fields.
            if (srcS == null) {
                int s6 = pendingCursor + 54;
                cursor = (~s6 + (s6 << 1)) % 128;
            } else {
                cursor = (pendingCursor + 49) % 128;
                try {
                    base = (Integer) Object.class.getMethod(methodName, null).invoke(srcS, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // 2(h56 | base) − (h56 ^ base) equals h56 + base, which is the final 59-multiplied sum
            // plus the source term. Overflow wraps.
            return ((h56 | base) << 1) - (h56 ^ base);
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Returns the stored Credentials3 reference itself. No copy is made, so changes through it
     * affect this profile.
     */
    public Credentials3 getHeader() {
        int state = cursor;
        int s1 = state + 75;
        pendingCursor = s1 % 128;
        if (s1 % 2 != 0) {
            throw null;
        }
        Credentials3 result = header;
        // The second update starts again from the original cursor, not from the first result, so
        // pendingCursor ends as cursor + 31 modulo 128. From cursor 10 it is first 85, then 41.
        pendingCursor = ((state & 0x1f) + (state | 0x1f)) % 128;
        return result;
    }

    public String getLanguage() {
        int state = cursor;
        String result = language;
        int s1 = state & 0x15;
        int s2 = (state | 0x15) & ~s1;
        int s3 = -(-(s1 << 1));
        // s2 is state ^ 0x15 and s3 is (state & 0x15) << 1, so s4 is cursor + 21.
        int s4 = (s2 & s3) + (s2 | s3);
        pendingCursor = s4 % 128;
        if (s4 % 2 != 0) {
            throw null;
        }
        return result;
    }

    public void setSource(String s) {
        int state = pendingCursor;
        // -2 - ~x is x - 1, and the inner sum is state + 0x70, so cursor becomes pendingCursor +
        // 111 modulo 128. The field is then written with s unchanged, and null is stored as given.
        int s1 = -2 - ~((state ^ 0x70) + ((state & 0x70) << 1));
        int s2 = s1 % 128;
        cursor = s2;
        int s3 = s1 % 2;
        source = s;
        if (s3 == 0) {
            int unused = 19 / 0;
        }
        int s4 = s2 ^ 0x21;
        int s5 = -(-((s2 & 0x21) << 1));
        // pendingCursor follows as the new cursor + 0x21, through XOR plus doubled AND.
        pendingCursor = ((s4 & s5) + (s4 | s5)) % 128;
    }

    public ConfigRecord2 getFooter() {
        int state = cursor;
        // (state & 0x63) + (state | 0x63) is cursor + 99, stored as pendingCursor modulo 128.
        int s1 = (state & 0x63) + (state | 0x63);
        pendingCursor = s1 % 128;
        int s2 = s1 % 2;
        ConfigRecord2 result = footer;
        if (s2 != 0) {
            int unused = 22 / 0;
        }
        return result;
    }

    public void setIdentifier(String s) {
        int state = pendingCursor;
        identifier = s;
        int s1 = state ^ 9;
        // (state & 9) | s1 is state | 9, and subtracting ~-s1 then 1 adds -s1, so s2 is 2(state |
        // 9) − (state ^ 9), that is pendingCursor + 9.
        int s2 = ((state & 9 | s1) << 1) - ~-s1 - 1;
        cursor = s2 % 128;
        if (s2 % 2 == 0) {
            throw null;
        }
    }

    public String getSource() {
        int state = cursor;
        // (state & 0x53) + (state | 0x53) is cursor + 83.
        int s1 = (state & 0x53) + (state | 0x53);
        pendingCursor = s1 % 128;
        if (s1 % 2 != 0) {
            throw null;
        }
        return source;
    }

    /**
     * Starts the text with one decoded slice, appends each item's toString in list order with no
     * separator, and passes a second slice together with the builder to
     * StringHelper.appendInterned for the result. An empty list skips the loop. A null items
     * field, possible after setItems(null), makes items.iterator() throw NullPointerException, and
     * so does a null element at toString.
     */
    public String describeItems() {
        StringBuilder builder = new StringBuilder(unscramble(198, 12, '\u91bd').intern());
        Iterator<SecretKeyMaterial> iterator = items.iterator();
        cursor = (pendingCursor + 93) % 128;
        while (iterator.hasNext()) {
            int state = pendingCursor;
            int s1 = state & ~0x47 | ~state & 0x47;
            int s2 = -(-((state & 0x47) << 1));
            // s1 is state ^ 0x47 and s2 is (state & 0x47) << 1, so cursor becomes pendingCursor +
            // 71 before each element is appended.
            cursor = ((s1 & s2) + (s2 | s1)) % 128;
            builder.append(iterator.next().toString());
            int s3 = cursor;
            pendingCursor = BitOps.subtractMod((s3 | 0x41) << 1, ~-(~s3 & 0x41 | s3 & ~0x41), 1, 128);
        }
        String result = StringHelper.appendInterned(unscramble(210, 1, '\u8ab0'), builder);
        pendingCursor = (cursor + 23) % 128;
        return result;
    }

    public String getIdentifier() {
        int state = cursor;
        int s1 = state & ~0x5f | ~state & 0x5f;
        int s2 = -(-((state & 0x5f) << 1));
        // s1 is the XOR and s2 the doubled AND, and the outer form adds them, so s3 is cursor +
        // 95.
        int s3 = ((s1 | s2) << 1) - (s2 ^ s1);
        pendingCursor = s3 % 128;
        if (s3 % 2 != 0) {
            throw null;
        }
        return identifier;
    }

    public String getCopyright() {
        int state = cursor;
        int s1 = (state ^ 0x4d | state & 0x4d) << 1;
        int s2 = -(~state & 0x4d | state & ~0x4d);
        // s1 is twice state | 0x4d and s2 is minus state ^ 0x4d, so s3 is cursor + 77.
        int s3 = (s1 & s2) + (s2 | s1);
        pendingCursor = s3 % 128;
        if (s3 % 2 != 0) {
            throw null;
        }
        return copyright;
    }

    public List<SecretKeyMaterial> getItems() {
        int state = pendingCursor;
        // Hands out the live list, not a copy. Adding or removing elements through it changes this
        // profile, including what equals, hashCode and newJsonObject see.
        List<SecretKeyMaterial> list = items;
        cursor = (state + 79) % 128;
        return list;
    }

    public void setCover(JsonValue value) {
        int state = cursor;
        int s1 = state & 0x55;
        int s2 = (state ^ 0x55 | s1) << 1;
        int s3 = -((state | 0x55) & ~s1);
        // s2 is twice state | 0x55 and s3 is minus state ^ 0x55, so s4 is cursor + 85.
        int s4 = (s2 & s3) + (s3 | s2);
        pendingCursor = s4 % 128;
        int s5 = s4 % 2;
        cover = value;
        if (s5 != 0) {
            throw null;
        }
    }

    public void setTheme(Account2 value) {
        int state = pendingCursor;
        // Stores the reference as given; null is accepted and is later treated by equals and
        // hashCode as an absent theme.
        theme = value;
        int s1 = state & 0x53;
        cursor = BitOps.subtractMod(~s1 & (state | 0x53), ~(s1 << 1), 1, 128);
    }

    public void setHeader(Credentials3 value) {
        // pendingCursor first becomes cursor + 45 modulo 128. After the field is written, cursor
        // follows as that value + 0x73 through XOR plus doubled AND.
        int state = cursor + 45;
        int s1 = state % 128;
        pendingCursor = s1;
        int s2 = state % 2;
        header = value;
        if (s2 != 0) {
            throw null;
        }
        int s3 = s1 & ~0x73 | ~s1 & 0x73;
        int s4 = -(-((s1 & 0x73) << 1));
        int s5 = ((s3 | s4) << 1) - (s3 ^ s4);
        cursor = s5 % 128;
        if (s5 % 2 == 0) {
            throw null;
        }
    }

    public void setFooter(ConfigRecord2 value) {
        int state = pendingCursor;
        int s1 = state & 0x67;
        // The XOR part plus the doubled AND gives pendingCursor + 0x67. Later, pendingCursor
        // becomes that reduced value + 0x29 through the and-plus-or form.
        int s2 = ((state | 0x67) & ~s1) - ~-(-(s1 << 1)) - 1;
        int s3 = s2 % 128;
        cursor = s3;
        int s4 = s2 % 2;
        footer = value;
        if (s4 == 0) {
            throw null;
        }
        int s5 = s3 & 0x29;
        pendingCursor = (s5 + (s3 ^ 0x29 | s5)) % 128;
    }

    public void setName(String s) {
        int state = pendingCursor;
        int v = BitOps.differenceMod((state | 0x74) << 1, state ^ 0x74, -1, 128);
        cursor = v;
        name = s;
        int s1 = v & 0x4b;
        int s2 = -(-(v | 0x4b));
        // s1 is v & 0x4b and s2 is v | 0x4b, so pendingCursor becomes cursor + 75 modulo 128.
        pendingCursor = ((s1 & s2) + (s1 | s2)) % 128;
    }

    public void setItems(List<SecretKeyMaterial> list) {
        int state = pendingCursor;
        // ((state | 0x45) << 1) - (state ^ 0x45) is pendingCursor + 69. The later s7 adds 0x6b to
        // the reduced value. The list reference replaces items wholesale and is not copied.
        int s1 = ((state | 0x45) << 1) - (state ^ 0x45);
        int s2 = s1 % 128;
        cursor = s2;
        int s3 = s1 % 2;
        items = list;
        if (s3 == 0) {
            throw null;
        }
        int s4 = s2 & 0x6b;
        int s5 = ~s4 & (s2 | 0x6b);
        int s6 = -(-(s4 << 1));
        int s7 = (s5 & s6) + (s6 | s5);
        pendingCursor = s7 % 128;
        if (s7 % 2 != 0) {
            throw null;
        }
    }

    @Override
    public BaseRecord2 setJson(JSONObject object) throws JSONException {
        // Refills every one of the thirteen fields from object, so values set earlier through
        // setters do not survive. super.setJson(object) runs before the field reads. The helpers
        // below take only a key, never object itself. Each key comes from the same unscramble
        // slice that newJsonObject writes under, which keeps a write and a later read paired.
        // Returns this.
        int state = cursor;
        pendingCursor = ((state ^ 0x17) + ((state & 0x17) << 1)) % 128;
        super.setJson(object);
        // The list is read with SecretKeyMaterial.class as the element type, and the four
        // object-valued fields with their own class tokens. Each result replaces the field
        // outright.
        items = getList(unscramble(0, 7, '\u684c').intern(), false, SecretKeyMaterial.class);
        name = optString(unscramble(7, 19, '\0').intern());
        author = optString(unscramble(26, 15, '\0').intern());
        description = optString(unscramble(41, 26, '\ub16f').intern());
        publisher = optString(unscramble(67, 16, '\u41a8').intern());
        header = objOpt(unscramble(83, 7, '\ucce2').intern(), false, Credentials3.class);
        language = optString(unscramble(90, 4, '\0').intern());
        footer = objOpt(unscramble(94, 9, '\ud5c5').intern(), false, ConfigRecord2.class);
        cover = objOpt(unscramble(103, 13, '\u0441').intern(), false, JsonValue.class);
        theme = objOpt(unscramble(116, 16, '\0').intern(), false, Account2.class);
        identifier = getStringOrDefault(unscramble(160, 30, '\u5c8e').intern(), false, "");
        copyright = getStringOrDefault(unscramble(132, 28, '\u3c0c').intern(), false, "");
        source = getStringOrDefault(unscramble(190, 8, '\0').intern(), false, "");
        int s1 = pendingCursor;
        int s2 = s1 & 0x4d;
        int s3 = s2 + (s1 ^ 0x4d | s2);
        // s2 + ((s1 ^ 0x4d) | s2) is and plus or, so cursor becomes pendingCursor + 77 after the
        // earlier step of cursor + 23.
        cursor = s3 % 128;
        if (s3 % 2 == 0) {
            throw null;
        }
        return this;
    }

    public String getName() {
        int state = pendingCursor;
        String result = name;
        int s1 = state + 26;
        // ~s1 + (s1 << 1) is s1 - 1, and s1 is state + 26, so cursor becomes pendingCursor + 25
        // modulo 128.
        cursor = (~s1 + (s1 << 1)) % 128;
        return result;
    }

    public void setAuthor(String s) {
        int state = pendingCursor;
        author = s;
        // Stores s unchanged, and cursor becomes pendingCursor + 115 modulo 128.
        cursor = (state + 115) % 128;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        // Writes all thirteen fields under the keys setJson reads, wrapping the list through
        // wrapList and the four object-valued fields through toJsonObject. org.json's put removes
        // a key whose value is null, so null fields are left out of the result rather than written
        // as JSON null.
        JSONObject object = new JSONObject().put(unscramble(0, 7, '\u684c').intern(), wrapList(items))
                .put(unscramble(7, 19, '\0').intern(), name)
                .put(unscramble(26, 15, '\0').intern(), author).put(unscramble(41, 26, '\ub16f').intern(), description)
                .put(unscramble(67, 16, '\u41a8').intern(), publisher).put(unscramble(83, 7, '\ucce2').intern(), toJsonObject((BaseRecord2) header))
                .put(unscramble(90, 4, '\0').intern(), language).put(unscramble(94, 9, '\ud5c5').intern(), toJsonObject((BaseRecord2) footer))
                .put(unscramble(103, 13, '\u0441').intern(), toJsonObject((BaseRecord2) cover)).put(unscramble(116, 16, '\0').intern(), toJsonObject((BaseRecord2) theme))
                .put(unscramble(132, 28, '\u3c0c').intern(), copyright).put(unscramble(160, 30, '\u5c8e').intern(), identifier)
                .put(unscramble(190, 8, '\0').intern(), source);
        int state = cursor;
        int s1 = state & 0x5f;
        int s2 = state ^ 0x5f | s1;
        // s1 is state & 0x5f and s2 is state | 0x5f, so s3 is cursor + 95.
        int s3 = (s1 ^ s2) + ((s2 & s1) << 1);
        pendingCursor = s3 % 128;
        if (s3 % 2 != 0) {
            throw null;
        }
        return object;
    }

    public String getAuthor() {
        int state = pendingCursor;
        String result = author;
        // cursor becomes pendingCursor + 69 modulo 128.
        cursor = (state + 69) % 128;
        return result;
    }

    public void setDescription(String s) {
        int state = cursor;
        description = s;
        // XOR plus doubled AND gives cursor + 91.
        int s1 = (state ^ 0x5b) + ((state & 0x5b) << 1);
        pendingCursor = s1 % 128;
        if (s1 % 2 != 0) {
            int unused = 85 / 0;
        }
    }

    public String getDescription() {
        int state = cursor;
        // pendingCursor becomes cursor + 29 modulo 128. Afterwards cursor becomes that value + 63
        // through the and-plus-or form.
        int s1 = (state & 0x1d) + (state | 0x1d);
        int s2 = s1 % 128;
        pendingCursor = s2;
        int s3 = s1 % 2;
        String result = description;
        if (s3 != 0) {
            int unused = 77 / 0;
        }
        cursor = ((s2 & 0x3f) + (s2 | 0x3f)) % 128;
        return result;
    }

    public void setPublisher(String s) {
        int state = pendingCursor;
        // ((state | 0x6c) << 1) - (state ^ 0x6c) is state + 108, and -2 - ~x is x - 1, so cursor
        // becomes pendingCursor + 107 modulo 128.
        int s1 = -2 - ~(((state | 0x6c) << 1) - (state ^ 0x6c));
        cursor = s1 % 128;
        int s2 = s1 % 2;
        publisher = s;
        if (s2 == 0) {
            int unused = 82 / 0;
        }
    }

    public JsonValue getCover() {
        int state = pendingCursor;
        int s1 = state & 0x63;
        // cursor is first set to pendingCursor + 99. It is then overwritten with pendingCursor +
        // 75, computed again from the original state.
        int s2 = (~s1 & (state | 0x63)) + (s1 << 1);
        cursor = s2 % 128;
        int s3 = s2 % 2;
        JsonValue result = cover;
        if (s3 == 0) {
            int unused = 23 / 0;
        }
        int s4 = state & 0x4b;
        int s5 = state ^ 0x4b | s4;
        cursor = ((s4 & s5) + (s5 | s4)) % 128;
        return result;
    }

    public String getPublisher() {
        int state = pendingCursor;
        String result = publisher;
        int s1 = (state | 0x5d) << 1;
        int s2 = -(~state & 0x5d | state & ~0x5d);
        // s1 is twice state | 0x5d and s2 is minus state ^ 0x5d, so cursor becomes pendingCursor +
        // 93.
        int s3 = (s1 ^ s2) + ((s2 & s1) << 1);
        cursor = s3 % 128;
        if (s3 % 2 == 0) {
            throw null;
        }
        return result;
    }

    public void setLanguage(String s) {
        int state = cursor;
        int s1 = state | 0x67;
        // s1 << 1 is twice state | 0x67, and subtracting ~-(state ^ 0x67) and then 1 adds minus
        // the XOR, so pendingCursor becomes cursor + 103.
        int s2 = (s1 << 1) - ~-(~(state & 0x67) & s1) - 1;
        pendingCursor = s2 % 128;
        int s3 = s2 % 2;
        language = s;
        if (s3 != 0) {
            throw null;
        }
    }

    public boolean canEqual(Object o) {
        // Reports whether o could be equal to a Profile2. A subclass that adds fields can override
        // this to refuse plain profiles, and equals asks the other side before comparing any
        // field. pendingCursor becomes cursor + 105 modulo 128.
        int state = cursor + 105;
        pendingCursor = state % 128;
        if (state % 2 != 0) {
            boolean unused = o instanceof Profile2;
            throw null;
        }
        return o instanceof Profile2;
    }

    public Account2 getTheme() {
        int state = cursor;
        Account2 result = theme;
        int s1 = state & ~0x39 | ~state & 0x39;
        int s2 = -(-((state & 0x39) << 1));
        // XOR plus doubled AND gives cursor + 57.
        int s3 = (s1 & s2) + (s2 | s1);
        pendingCursor = s3 % 128;
        if (s3 % 2 != 0) {
            throw null;
        }
        return result;
    }

    public void setCopyright(String s) {
        int state = pendingCursor;
        int s1 = state ^ 5;
        int s2 = (state & 5) << 1;
        // s1 is state ^ 5 and s2 is (state & 5) << 1, and the outer form adds them, so cursor
        // becomes pendingCursor + 5.
        int s3 = ((s1 | s2) << 1) - (s2 ^ s1);
        cursor = s3 % 128;
        int s4 = s3 % 2;
        copyright = s;
        if (s4 == 0) {
            throw null;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so it never fails, and the original
        // throwable, checked or not, propagates as it is. The RuntimeException return type is
        // never produced; it exists so callers can write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
