package app.payment3;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import arith.ModMath;

import org.json.JSONException;
import org.json.JSONObject;

public class NamedCodeGroup extends BaseRecord2 implements Serializable {

    private static final long serialVersionUID = -4676832682226280494L;
	private static final String reservedA = null;
	private static final String reservedB = null;
	private static final String reservedC = null;

	private static int scrambleState;
    private static int scrambleCounter = 1;
    private static final String reservedD = null;

    private static char[] keyChars = {};
    private static long keyMask = 3976177342284972883L;

    // Decodes a string stored in the key table.
    private static String decodeString(int offset, int length, char xorKey) {
        scrambleState = (scrambleCounter + 0xf) % 128;
        char[] decoded = new char[length];
        for (int index = 0; index < length; index += 1) {
            int step = scrambleState;
            decoded[index] = ((char) ((int) (keyChars[offset + index]
                    ^ (keyMask * (long) index) ^ (long) xorKey)));
            scrambleCounter = (step + 0x23) % 128;
        }
        return new String(decoded);
    }
    String name;

    String code;
    List<SessionRecord2> entries;

    String label;

    @Override
    public boolean equals(Object o) {
        try {
            int counter = scrambleCounter;
            int masked = counter & 0x7b;
            scrambleState = ModMath.subMod(~masked & (counter | 0x7b), ~-(-(masked << 1)), 1, 128);
            if (o == this) {
                counter += 30;
                scrambleState = (~counter + (counter << 1)) % 128;
                return true;
            }
            if (o instanceof NamedCodeGroup) {
                NamedCodeGroup other = (NamedCodeGroup) o;
                if (!other.canEqual((Object) this)) {
                    int step = scrambleState;
                    scrambleCounter = ((step & 0x63) + (step | 0x63)) % 128;
                    return false;
                }
                String thisName = this.getName();
                String otherName = other.getName();
                nameCheck: {
                    if (thisName == null) {
                        int c = scrambleCounter;
                        int left = (c | 0x55) << 1;
                        int right = -(c & ~0x55 | ~c & 0x55);
                        scrambleState = ((left ^ right) + ((left & right) << 1)) % 128;
                        if (otherName == null) {
                            break nameCheck;
                        }
                        scrambleState = ((c ^ 0x75) + ((c & 0x75) << 1)) % 128;
                    } else {
                        int c = scrambleCounter;
                        int low = c & 0x3f;
                        int high = -(-(c | 0x3f));
                        int state = ((low ^ high) + ((high & low) << 1)) % 128;
                        scrambleState = state;
                        int both = state & 0x53;
                        int left = (state ^ 0x53 | both) << 1;
                        int right = -(~both & (state | 0x53));
                        int total = (left & right) + (left | right);
                        scrambleCounter = total % 128;
                        int parity = total % 2;
                        try {
                            if (parity == 0) {
                                Object[] args = new Object[0];
                                args[1] = otherName;
                                if ((Boolean) Object.class.getMethod(decodeString(13523, 9, '\u2c2a').intern(),
                                        Object.class).invoke(thisName, args)) {
                                    break nameCheck;
                                }
                            } else {
                                Object[] args = {otherName};
                                if ((Boolean) Object.class.getMethod(decodeString(163, 6, '\u2c2a').intern(),
                                        Object.class).invoke(thisName, args)) {
                                    break nameCheck;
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
                    int c = scrambleCounter;
                    int both = c & 0x17;
                    int either = c ^ 0x17 | both;
                    scrambleState = (((both | either) << 1) - (either ^ both)) % 128;
                    return false;
                }
                String thisCode = this.getCode();
                String otherCode = other.getCode();
                codeCheck: {
                    if (thisCode == null) {
                        int c = scrambleCounter;
                        int total = ((c ^ 1 | c & 1) << 1) - (~c & 1 | c & ~1);
                        int state = total % 128;
                        scrambleState = state;
                        if (total % 2 != 0) {
                            throw null;
                        }
                        if (otherCode != null) {
                            int x = state ^ 0x57;
                            scrambleCounter = (((state & 0x57 | x) << 1) - x) % 128;
                            break codeCheck;
                        }
                    } else {
                        scrambleCounter = (scrambleState + 95) % 128;
                        boolean codesEqual;
                        try {
                            Object[] args = {otherCode};
                            codesEqual = (Boolean) Object.class.getMethod(decodeString(163, 6, '\u2c2a').intern(),
                                    Object.class).invoke(thisCode, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (!codesEqual) {
                            break codeCheck;
                        }
                    }
                    List<SessionRecord2> thisEntries = this.getEntries();
                    List<SessionRecord2> otherEntries = other.getEntries();
                    entriesCheck: {
                        if (thisEntries == null) {
                            int total = -2 - ~(scrambleState + 88);
                            int state = total % 128;
                            scrambleCounter = state;
                            if (total % 2 == 0) {
                                throw null;
                            }
                            if (otherEntries == null) {
                                break entriesCheck;
                            }
                            int x = state & ~0x15 | ~state & 0x15;
                            int y = -(-((state & 0x15) << 1));
                            scrambleState = ((x & y) + (x | y)) % 128;
                        } else {
                            int s = scrambleState;
                            int shifted = s + 94;
                            scrambleCounter = (~shifted + (shifted << 1)) % 128;
                            int left = (s ^ 0x5b | s & 0x5b) << 1;
                            int right = -(~s & 0x5b | s & ~0x5b);
                            int total = (left & right) + (right | left);
                            scrambleCounter = total % 128;
                            int parity = total % 2;
                            try {
                                if (parity == 0) {
                                    Object[] args = new Object[0];
                                    args[0] = otherEntries;
                                    Class<Object> type = Object.class;
                                    String methodName = decodeString(23260, 50, '\u2c2a').intern();
                                    Class<?>[] paramTypes = new Class<?>[0];
                                    paramTypes[0] = Object.class;
                                    if ((Boolean) type.getMethod(methodName, paramTypes).invoke(thisEntries, args)) {
                                        break entriesCheck;
                                    }
                                } else {
                                    Object[] args = {otherEntries};
                                    if ((Boolean) Object.class.getMethod(decodeString(163, 6, '\u2c2a').intern(),
                                            Object.class).invoke(thisEntries, args)) {
                                        break entriesCheck;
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
                        int c = scrambleCounter;
                        int both = c & 0x31;
                        int either = c ^ 0x31 | both;
                        int total = (both ^ either) + ((either & both) << 1);
                        scrambleState = total % 128;
                        if (total % 2 != 0) {
                            throw null;
                        }
                        return false;
                    }
                    String thisLabel = this.getLabel();
                    String otherLabel = other.getLabel();
                    labelCheck: {
                        if (thisLabel == null) {
                            int c = scrambleCounter;
                            int both = c & 1;
                            int left = (c ^ 1 | both) << 1;
                            int right = -((c | 1) & ~both);
                            int state = (((left | right) << 1) - (right ^ left)) % 128;
                            scrambleState = state;
                            if (otherLabel == null) {
                                break labelCheck;
                            }
                            int low = state & 0x1d;
                            int mixed = ~low & (state | 0x1d);
                            int doubled = low << 1;
                            scrambleCounter = ((mixed ^ doubled) + ((doubled & mixed) << 1)) % 128;
                        } else {
                            int s = scrambleState;
                            int total = (s & 0x71) + (s | 0x71);
                            scrambleCounter = total % 128;
                            int parity = total % 2;
                            try {
                                if (parity == 0) {
                                    Object[] args = new Object[1];
                                    args[1] = otherLabel;
                                    Class<Object> type = Object.class;
                                    String methodName = decodeString(31626, 122, '\u2c2a').intern();
                                    Class<?>[] paramTypes = new Class<?>[1];
                                    paramTypes[1] = Object.class;
                                    if ((Boolean) type.getMethod(methodName, paramTypes).invoke(thisLabel, args)) {
                                        break labelCheck;
                                    }
                                } else {
                                    Object[] args = {otherLabel};
                                    if ((Boolean) Object.class.getMethod(decodeString(163, 6, '\u2c2a').intern(),
                                            Object.class).invoke(thisLabel, args)) {
                                        break labelCheck;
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
                        int s = scrambleState;
                        int both = s & 0x15;
                        int left = (s ^ 0x15 | both) << 1;
                        int right = -((s | 0x15) & ~both);
                        scrambleCounter = (((left | right) << 1) - (right ^ left)) % 128;
                        return false;
                    }
                    scrambleCounter = (scrambleState + 77) % 128;
                    return true;
                }
                int c = scrambleCounter;
                int x = c ^ 0x53;
                int y = -(-((c & 0x53) << 1));
                int total = (x ^ y) + ((y & x) << 1);
                scrambleState = total % 128;
                if (total % 2 != 0) {
                    throw null;
                }
                return false;
            }
            int both = counter & 0x73;
            int either = counter ^ 0x73 | both;
            scrambleState = ((both & either) + (both | either)) % 128;
            return false;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public int hashCode() {
        try {
            int counter = scrambleCounter;
            int sum = (counter & ~0x3b | ~counter & 0x3b) - ~((counter & 0x3b) << 1) - 1;
            scrambleState = sum % 128;
            int parity = sum % 2;
            int labelHash = 43;
            int seed;
            int nameHash;
            nameBlock: {
                String thisName;
                if (parity != 0) {
                    thisName = this.getName();
                    if (thisName == null) {
                        seed = 0;
                        int c = scrambleCounter;
                        scrambleState = ((c ^ 0x27) + ((c & 0x27) << 1)) % 128;
                        nameHash = 43;
                        break nameBlock;
                    }
                    seed = 0;
                } else {
                    thisName = this.getName();
                    if (thisName == null) {
                        seed = 59;
                        int c = scrambleCounter;
                        scrambleState = ((c ^ 0x27) + ((c & 0x27) << 1)) % 128;
                        nameHash = 43;
                        break nameBlock;
                    }
                    seed = 59;
                }
                int c = scrambleCounter;
                int shifted = (scrambleState = ((c ^ 0x53) + ((c & 0x53) << 1)) % 128) + 36;
                scrambleCounter = (~shifted + (shifted << 1)) % 128;
                try {
                    nameHash = (Integer) Object.class.getMethod(decodeString(169, 8, '\u0000').intern(), (Class<?>[]) null)
                            .invoke(thisName, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int s = scrambleState;
                int both = s & 0x5d;
                int either = s ^ 0x5d | both;
                scrambleCounter = ((both & either) + (either | both)) % 128;
            }
            int nameTerm = seed - ~-(-nameHash) - 1;
            String thisCode = this.getCode();
            int codeBase = nameTerm * 59;
            int codeHash;
            if (thisCode == null) {
                int s = scrambleState;
                int total = -2 - ~((s & 0x56) + (s | 0x56));
                scrambleCounter = total % 128;
                if (total % 2 == 0) {
                    codeHash = 55;
                } else {
                    codeHash = 43;
                }
                int both = s & 0x11;
                scrambleCounter = (both + (s ^ 0x11 | both)) % 128;
            } else {
                int s = scrambleState;
                int state = ((s ^ 0x2d) + ((s & 0x2d) << 1)) % 128;
                scrambleCounter = state;
                int both = state & 0x25;
                scrambleState = ModMath.subMod((state | 0x25) & ~both, ~-(-(both << 1)), 1, 128);
                try {
                    codeHash = (Integer) Object.class.getMethod(decodeString(169, 8, '\u0000').intern(), (Class<?>[]) null)
                            .invoke(thisCode, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int t = scrambleState;
                int low = t & 0x45;
                int left = (t ^ 0x45 | low) << 1;
                int right = -((t | 0x45) & ~low);
                scrambleCounter = (((left | right) << 1) - (right ^ left)) % 128;
            }
            int either = codeBase | codeHash;
            int codeTerm = (either << 1) - ~-(either & ~(codeBase & codeHash)) - 1;
            List<SessionRecord2> thisEntries = this.getEntries();
            int entriesBase = codeTerm * 59;
            int entriesHash;
            if (thisEntries == null) {
                int c = scrambleCounter;
                int state = (((c | 0x27) << 1) - (c ^ 0x27)) % 128;
                scrambleState = state;
                scrambleCounter = (((state | 0x61) << 1) - (state ^ 0x61)) % 128;
                entriesHash = 43;
            } else {
                int s = scrambleState;
                int state = ((s ^ 0x59) + ((s & 0x59) << 1)) % 128;
                scrambleCounter = state;
                scrambleState = ((state ^ 0x6b) + ((state & 0x6b) << 1)) % 128;
                try {
                    entriesHash = (Integer) Object.class.getMethod(decodeString(169, 8, '\u0000').intern(), (Class<?>[]) null)
                            .invoke(thisEntries, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int c = scrambleCounter;
                scrambleState = ModMath.addMod(c ^ 0x4e, (c & 0x4e) << 1, 1, 128);
            }
            int entriesPlusOne = -~entriesHash;
            int entriesTerm = ((entriesBase | entriesPlusOne) << 1) - (entriesPlusOne ^ entriesBase) - 1;
            String thisLabel = this.getLabel();
            int labelBase = entriesTerm * 59;
            int nextState;
            if (thisLabel == null) {
                int c = scrambleCounter;
                int both = c & 0x63;
                int mixed = c ^ 0x63 | both;
                nextState = (both & mixed) + (mixed | both);
            } else {
                int c = scrambleCounter;
                int both = c & 0x75;
                int state = (((c ^ 0x75 | both) << 1) - ((c | 0x75) & ~both)) % 128;
                scrambleState = state;
                scrambleCounter = ModMath.subMod(state & ~0x35 | ~state & 0x35, ~-(-((state & 0x35) << 1)), 1, 128);
                try {
                    labelHash = (Integer) Object.class.getMethod(decodeString(169, 8, '\u0000').intern(), (Class<?>[]) null)
                            .invoke(thisLabel, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int d = scrambleCounter;
                int left = (d | 0x3b) << 1;
                int right = -(~d & 0x3b | d & ~0x3b);
                nextState = ((left | right) << 1) - (right ^ left);
            }
            scrambleState = nextState % 128;
            int labelPlusOne = -~labelHash;
            int result = -2 - ~((labelBase & labelPlusOne) + (labelPlusOne | labelBase));
            int last = scrambleState;
            int lastBoth = last & 0x6f;
            int lastEither = -(-(last ^ 0x6f | lastBoth));
            int lastSum = (lastBoth & lastEither) + (lastEither | lastBoth);
            scrambleCounter = lastSum % 128;
            if (lastSum % 2 == 0) {
                int unused = 21 / 0;
            }
            return result;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public String toString() {
        String text = StringHelper.appendTwoStrings(new StringBuilder().append(decodeString(0x42, 42, '\u0000').intern())
                .append(this.name).append('\'')
                .append(decodeString(0x6c, 19, '\u0000').intern()).append(this.code)
                .append('\'').append(decodeString(0x7f,
                        29, '\u87ab').intern())
                .append(this.entries)
                .append(decodeString(0x9c, 7, '\u0000').intern()),
                this.label, "'}");
        scrambleCounter = (scrambleState + 37) % 128;
        return text;
    }

    public String getName() {
        int step = scrambleCounter;
        String value = this.name;
        scrambleState = (step + 83) % 128;
        return value;
    }

    public void setName(String name) {
        int flag = scrambleCounter;
        int both = flag & 0x7b;
        int either = -(-(flag | 0x7b));
        int sum = (both & either) + (either | both);
        scrambleState = sum % 128;
        int parity = sum % 2;
        this.name = name;
        if (parity != 0) {
            int unused = 4 / 0;
        }
    }

    public void setEntries(List<SessionRecord2> entries) {
        int flag = scrambleCounter;
        this.entries = entries;
        scrambleState = ((flag ^ 0x2b) + ((flag & 0x2b) << 1)) % 128;
    }

    /**
     * Checks whether the other object may be considered equal to this one.
     *
     * @param other the incoming object
     * @return whether the object is a NamedCodeGroup
     */
    public boolean canEqual(Object other) {
        int flag = scrambleCounter;
        int mixed = flag ^ 0x17;
        int sum = ((flag & 0x17 | mixed) << 1) - ~-mixed - 1;
        int state = sum % 128;
        scrambleState = state;
        if (sum % 2 != 0) {
            boolean result = other instanceof NamedCodeGroup;
            throw null;
        }
        boolean result = other instanceof NamedCodeGroup;
        state += 29;
        scrambleCounter = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return result;
    }

    @Override
    public BaseRecord2 setJson(JSONObject json) throws JSONException {
        int flagA = scrambleCounter;
        int mixed = flagA & ~0x63 | ~flagA & 0x63;
        int doubled = -(-((flagA & 0x63) << 1));
        scrambleState = (((mixed | doubled) << 1) - (doubled ^ mixed)) % 128;
        super.setJson(json);
        this.name = getString(decodeString(0, 22, '\u0000').intern());
        this.code = getString(decodeString(22, 15, '\u0000').intern());
        this.entries = this.getList(decodeString(37, 26, '\u0000').intern(), false,
                SessionRecord2.class);
        this.label = getString(decodeString(63, 3, '\ua8ee').intern());
        int flagB = scrambleCounter;
        int left = (flagB ^ 0x17 | flagB & 0x17) << 1;
        int right = -(~flagB & 0x17 | flagB & ~0x17);
        scrambleState = ((left ^ right) + ((right & left) << 1)) % 128;
        return this;
    }

    public String getCode() {
        int flag = scrambleState;
        int sum = (flag & 0x33) + (flag | 0x33);
        int step = sum % 128;
        scrambleCounter = step;
        if (sum % 2 == 0) {
            throw null;
        }
        String value = this.code;
        int both = step & 0x37;
        int next = ((step | 0x37) & ~both) - ~-(-(both << 1)) - 1;
        scrambleState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return value;
    }

    public void setCode(String code) {
        int flag = scrambleState;
        int sum = ((flag | 0x54) << 1) - (flag ^ 0x54) - 1;
        int step = sum % 128;
        scrambleCounter = step;
        int parity = sum % 2;
        this.code = code;
        if (parity == 0) {
            throw null;
        }
        step += 37;
        scrambleState = step % 128;
        if (step % 2 != 0) {
            int unused = 86 / 0;
        }
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        int flag = scrambleState;
        int either = flag | 0x1b;
        scrambleCounter = ((either << 1) - (~(flag & 0x1b) & either)) % 128;
        JSONObject object = super.newJsonObject().put(decodeString(0, 22, '\u0000').intern(), this.name)
                .put(decodeString(22, 15, '\u0000').intern(),
                        String.valueOf(Integer.parseInt(this.code,
                                0x10)))
                .put(decodeString(37, 26, '\u0000').intern(),
                        listToJsonArray(this.entries))
                .put(decodeString(63, 3, '\ua8ee').intern(), this.label);
        int sum = scrambleCounter + 101;
        scrambleState = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return object;
    }

    public List<SessionRecord2> getEntries() {
        int flag = scrambleState;
        int mixed = flag & ~0x4b | ~flag & 0x4b;
        int doubled = -(-((flag & 0x4b) << 1));
        int step = ((mixed | doubled) << 1) - (doubled ^ mixed);
        scrambleCounter = step % 128;
        int parity = step % 2;
        List<SessionRecord2> value = this.entries;
        if (parity == 0) {
            int unused = 81 / 0;
        }
        return value;
    }

    public void setLabel(String label) {
        int flag = scrambleCounter;
        int sum = (flag & 0x4b) + (flag | 0x4b);
        scrambleState = sum % 128;
        int parity = sum % 2;
        this.label = label;
        if (parity != 0) {
            throw null;
        }
    }

    public String getLabel() {
        int flag = scrambleState;
        int sum = ((flag | 0x18) << 1) - (flag ^ 0x18) - 1;
        int step = sum % 128;
        scrambleCounter = step;
        if (sum % 2 == 0) {
            throw null;
        }
        String value = label;
        int both = step & 0x1f;
        int either = step ^ 0x1f | both;
        int next = (both ^ either) + ((either & both) << 1);
        scrambleState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return value;
    }

    public void removeDuplicateEntries() {
        int flag = scrambleCounter;
        int both = flag & 0x6d;
        int either = flag ^ 0x6d | both;
        int step = (both ^ either) + ((either & both) << 1);
        scrambleState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }

        if (entries != null) {
            Map<String, Boolean> channelIdTrue = new HashMap<>();
            Iterator<SessionRecord2> iterator = this.entries.iterator();
            int flagB = scrambleState;
            int lowB = flagB & 0x3d;
            scrambleCounter = ModMath.subMod(lowB, ~-(-(flagB ^ 0x3d | lowB)), 1, 128);
            while (iterator.hasNext()) {
                int flagC = scrambleState;
                scrambleCounter = ((flagC & 0x15) + (flagC | 0x15)) % 128;
                SessionRecord2 next = iterator.next();
                Boolean present = Boolean.TRUE;
                if (present.equals(channelIdTrue.get(next.getHexCode()))) {
                    int flagD = scrambleCounter;
                    int bothD = flagD & 0x27;
                    int left = (flagD ^ 0x27 | bothD) << 1;
                    int right = -((flagD | 0x27) & ~bothD);
                    int stepD = (left ^ right) + ((right & left) << 1);
                    scrambleState = stepD % 128;
                    if (stepD % 2 != 0) {
                        iterator.remove();
                        throw null;
                    }
                    iterator.remove();
                    int flagE = scrambleCounter;
                    int mixedE = flagE & ~0x67 | ~flagE & 0x67;
                    int doubledE = -(-((flagE & 0x67) << 1));
                    scrambleState = ((mixedE & doubledE) + (doubledE | mixedE)) % 128;
                } else {
                    channelIdTrue.put(next.getHexCode(), present);
                    int flagF = scrambleCounter;
                    scrambleState = ModMath.addMod(flagF ^ 0x28, (flagF & 0x28) << 1, 1, 128);
                }
                int flagG = scrambleCounter;
                scrambleState = (-2 - ~((flagG & 0x64) + (flagG | 0x64))) % 128;
            }
        }
        int flagH = scrambleCounter;
        int bothH = flagH & 0x17;
        int stepH = ((flagH | 0x17) & ~bothH) + (bothH << 1);
        scrambleState = stepH % 128;
        if (stepH % 2 != 0) {
            throw null;
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
