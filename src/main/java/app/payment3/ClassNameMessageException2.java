package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

/**
 * Model exception whose message includes the name of a class obtained by reflection.
 */
public class ClassNameMessageException2 extends ModelException {
    private static long decodeKey = -2558130022657356312L;

    /**
     * Decodes an obfuscated string used by this class.
     *
     * @param mask obfuscated string
     * @return decoded string
     */
    private static String decodeString(String mask) {
        Object source = mask;
        if (mask != null) {
            source = mask.toCharArray();
        }
        char[] strings = (char[]) source;
        char c1 = strings[0];
        char[] chars = new char[strings.length - 1];
        for (int i = 1; i < strings.length; i++) {
            chars[i - 1] = (char) (int) (strings[i] ^ i * c1 ^ decodeKey);
        }
        String rslt = new String(chars);
        return rslt;
    }
    /**
     * Returns a message that includes the name of a class obtained by reflection.
     *
     * @return message content
     */
    @Override
    public String getMessage() {
        try {
            StringBuilder sb = new StringBuilder()
                    .append(decodeString("").intern());
            Class mineObject;
            try {
                mineObject = (Class) Object.class.getMethod(decodeString("").intern(), null)
                        .invoke(this, null);
            } catch (Throwable exception) {
                Throwable e = exception.getCause();
                if (e != null) {
                    throw e;
                }
                throw exception;
            }

            sb.append(mineObject.getName());

            String rslt1 = StringHelper.appendInterned(decodeString(""), sb);
            return rslt1;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
