package app.payment3;

import java.io.UnsupportedEncodingException;

/**
 * Wraps a single value; equality and hash code are delegated to it.
 */
public class ValueWrapper extends BaseSession3 {
    private Object value6;

    private static int stateIndex = 0;
    private static int stateCounter = 1;
    private static char[] keyTable = new char[0];
    private static boolean useDirect = true;
    private static boolean useKeyTable = true;
    private static int keyOffset = 24;

    private static String decode(
        int mode,
        String value,
        int[] source,
        String target) throws UnsupportedEncodingException {
        stateCounter = (stateIndex + 57) % 128;
        char[] keyChars = target != null ? target.toCharArray() : null;
        byte[] avatarBytes = value != null ? value.getBytes("") : null;
        char[] array = keyTable;
        int abse = keyOffset;
        if (!useDirect) {
            if (!useKeyTable) {
                int sourceSize = source.length;
                char[] cloneAvatar = new char[sourceSize];
                for (int index = 0; sourceSize > index; index++) {
                    stateIndex = (stateCounter + 25) % 128;
                    cloneAvatar[index] = (char) (array[(source[((sourceSize - 1) - index)] - mode)] - abse);
                }
                return new String(cloneAvatar);
            } else {
                int sourceSize = keyChars.length;
                char[] cloneAvatar = new char[sourceSize];
                for (int index = 0; sourceSize > index; index++) {
                    cloneAvatar[index] = (char) (array[(keyChars[((sourceSize - 1) - index)] - mode)] - abse);
                }
                return new String(cloneAvatar);
            }
        }
        int sourceSize = stateCounter + 89;
        stateIndex = sourceSize % 128;
        if (sourceSize % 2 != 0) {
            sourceSize = avatarBytes.length;
            char[] cloneAvatar = new char[sourceSize];
            int index = 1;
            while (sourceSize > index) {
                cloneAvatar[index] = (char) (array[(avatarBytes[((sourceSize - 1) - index)] + mode)] - abse);
                index++;
                stateCounter = (stateIndex + 91) % 128;
            }
            return new String(cloneAvatar);
        }
        int sourceSize2 = avatarBytes.length;
        char[] cloneAvatar = new char[sourceSize2];
        for (int index = 0; sourceSize2 > index; index++) {
            cloneAvatar[index] = (char) (array[(avatarBytes[((sourceSize2 - 1) - index)] + mode)] - abse);
            stateCounter = (stateIndex + 91) % 128;
        }
        return new String(cloneAvatar);
    }

    public ValueWrapper(CardInfo2 CardInfo2, Object value3) {
        super(CardInfo2);
        this.value6 = value3;
    }

    @Override
    public boolean equals(Object o) {
        try {
            if (o == this) return true;
            if (!(o instanceof ValueWrapper)) return false;
            ValueWrapper other = (ValueWrapper) o;
            if (!other.canEqual(this)) return false;
            Object thisValue = this.getValue3();
            Object thatValue = other.getValue3();
            if (thisValue == null) {
                int step = stateCounter + 77;
                stateIndex = step % 128;
                if (step % 2 != 0) {
                    int trap = 96 / 0;
                    if (thatValue == null) {
                        return true;
                    }
                } else if (thatValue == null) {
                    return true;
                }
            } else {
                stateIndex = (stateCounter + 31) % 128;
                boolean same;
                try {
                    same = (Boolean) Object.class.getMethod(decode(127, "", null, null).intern(), Object.class).invoke(thisValue, new Object[]{thatValue});
                } catch (Throwable e) {
                    Throwable throwable = e.getCause();
                    if (throwable != null) {
                        throw throwable;
                    }
                    throw e;
                }
                if (same) {
                    return true;
                }
            }
            return false;
        }catch(Throwable thrown){
            throw rethrow(thrown);
        }
    }

    public boolean canEqual(Object o) {
        int step = stateIndex + 65;
        int counter = step % 128;
        stateCounter = counter;
        if (step % 2 == 0) {
            boolean matches = o instanceof ValueWrapper;
            throw null;
        }
        boolean matches = o instanceof ValueWrapper;
        counter += 69;
        stateIndex = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return matches;
    }

    @Override
    public int hashCode() {
        try{
            stateCounter = (stateIndex + 79) % 128;
            Object thisValue = this.getValue3();
            int result;
            if (thisValue == null) {
                stateCounter = (stateIndex + 11) % 128;
                result = 43;
            } else{
                stateCounter = (stateIndex + 93) % 128;
                try{
                    result = (Integer) Object.class.getMethod(decode(127, "", null, null).intern(), null).invoke(thisValue, null);
                }catch(Throwable failure){
                    Throwable throwable = failure.getCause();
                    if (throwable != null) {
                        throw throwable;
                    }
                    throw failure;
                }
            }
            int hash = 59 + result;
            int step = stateCounter + 43;
            stateIndex = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return hash;
        }catch(Throwable thrown){
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T
    {
        throw (T) x;
    }

    /**
     * Getter method for {@link ValueWrapper#value6}
     */
    public Object getValue3() {
        int step = stateCounter + 95;
        stateIndex = step % 128;
        int parity = step % 2;
        Object current = value6;
        if (parity != 0) {
            int trap = 39 / 0;
        }
        return current;
    }
}
