package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

public class ErrorReport extends ModelException {

    private static int flowState;
    private static int flowStep = 1;
    private static char gridKey = '\u0004';
    private static char[] charTable = {};

    /**
     * Decodes a string.
     * @param src the encoded string
     * @param delta the offset subtracted from characters that are not looked up in the table
     * @param size the length of the decoded string
     * @return the decoded string
     */
    private static String crypt(String src, byte delta, int size) {
        char[] x = null;
        if (src != null) {
            flowState = (flowStep + 115) % 128;
            x = src.toCharArray();
        }
        char[] sbox = charTable;
        char coder = gridKey;
        char[] out = new char[size];
        if (size % 2 != 0) {
            size--;
            out[size] = (char) (x[size] - delta);
            flowStep = (flowState + 47) % 128;
        }
        if (size > 1) {
            int i = 0;
            while (i < size) {
                char c = x[i];
                int pair = i + 1;
                char c2 = x[pair];
                if (c == c2) {
                    flowState = (flowStep + 109) % 128;
                    out[i] = (char) (c - delta);
                    out[pair] = (char) (c2 - delta);
                } else {
                    int column = GridCipher.column(c, coder);
                    int row = GridCipher.row(c, coder);
                    int column2 = GridCipher.column(c2, coder);
                    int row2 = GridCipher.row(c2, coder);
                    if (row == row2) {
                        int shifted = GridCipher.shift(column, coder);
                        int shifted2 = GridCipher.shift(column2, coder);
                        int cell = GridCipher.cell(shifted, row, coder);
                        int cell2 = GridCipher.cell(shifted2, row2, coder);
                        out[i] = sbox[cell];
                        out[pair] = sbox[cell2];
                    } else if (column == column2) {
                        int shifted = GridCipher.shift(row, coder);
                        int shifted2 = GridCipher.shift(row2, coder);
                        int cell = GridCipher.cell(column, shifted, coder);
                        int cell2 = GridCipher.cell(column2, shifted2, coder);
                        out[i] = sbox[cell];
                        out[pair] = sbox[cell2];
                    } else {
                        int cell = GridCipher.cell(column, row2, coder);
                        int cell2 = GridCipher.cell(column2, row, coder);
                        out[i] = sbox[cell];
                        out[pair] = sbox[cell2];
                        flowState = (flowStep + 9) % 128;
                    }
                }
                i += 2;
                flowState = (flowStep + 83) % 128;
            }
        }
        return new String(out);
    }

    @Override
    public String getMessage() {
        try {
            StringBuilder builder = new StringBuilder()
                    .append(crypt("", (byte) 19, 8).intern());
            int sum = flowStep + 106;
            int mixed = (~sum + (sum << 1)) % 128;
            flowState = mixed;
            flowStep = ((mixed & 0x57) + (mixed | 0x57)) % 128;
            Class c;
            try {
                c = (Class) Object.class
                        .getMethod(crypt("", (byte) 107, 8).intern(), null)
                        .invoke(this, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            StringBuilder withName = builder.append(c.getName());
            String message = TextUtil.finish(crypt("", (byte) 48, 9), withName);
            int state = flowState;
            int diff = state ^ 0x19;
            int doubled = (state & 0x19 | diff) << 1;
            int negated = -diff;
            int next = (doubled ^ negated) + ((doubled & negated) << 1);
            flowStep = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return message;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
