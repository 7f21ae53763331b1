package app.payment3;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import a.BaseCard;

public class CardComponent2 extends BaseCard {

    private static int analyticsSep = 1;
    private static boolean banner = true;
    private static final String UNSET_TEXT = null;
    private static final String UNSET_KEY = null;
    private static int stateIndex;
    private static int charOffset = 43;
    private static boolean sessionId = true;
    private static char[] form = {};
    private List<String> values;

    private NamedCodeGroup details;

    public CardComponent2(String label, String title, String description, List<String> values, NamedCodeGroup details) {
        super(label, title, ComponentIdentifier.CARD.getValue(), description);
        this.values = values;
        this.details = details;
    }

    public static CardComponentBuilder builder() {
        CardComponentBuilder builder = new CardComponentBuilder();
        stateIndex = (analyticsSep + 77) % 128;
        return builder;
    }

    @Override
    public boolean equals(final Object o) {
        try {
            int start = analyticsSep;
            int step = start + 19;
            stateIndex = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            if (o == this) {
                stateIndex = (start + 47) % 128;
                int next = stateIndex + 81;
                analyticsSep = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                return true;
            }
            if (!(o instanceof CardComponent2)) {
                stateIndex = (start + 97) % 128;
                analyticsSep = (stateIndex + 99) % 128;
                return false;
            }
            final CardComponent2 other = (CardComponent2) o;
            if (!other.isComponent(this)) {
                analyticsSep = (stateIndex + 17) % 128;
                return false;
            }
            List<String> this$values = getValues();
            List<String> other$values = other.getValues();
            boolean valuesMatch;
            if (this$values == null) {
                int next = stateIndex + 101;
                analyticsSep = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                valuesMatch = other$values == null;
                if (!valuesMatch) {
                    analyticsSep = (stateIndex + 73) % 128;
                }
            } else {
                stateIndex = (analyticsSep + 79) % 128;
                try {
                    valuesMatch = (Boolean) Object.class
                            .getMethod(decodeString(127, "", null, null).intern(), Object.class)
                            .invoke(this$values, new Object[]{other$values});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            if (!valuesMatch) {
                analyticsSep = (stateIndex + 91) % 128;
                return false;
            }
            final NamedCodeGroup this$details = getDetails();
            final NamedCodeGroup other$details = other.getDetails();
            if (this$details == null) {
                int next = (stateIndex + 99) % 128;
                analyticsSep = next;
                if (other$details == null) {
                    int current = stateIndex;
                    analyticsSep = Counters.Step.difference((current | 83) << 1, (current ^ 83) - 1, 1, 128);
                    return true;
                }
                next += 65;
                stateIndex = next % 128;
            } else {
                analyticsSep = (stateIndex + 115) % 128;
                stateIndex = Counters.Step.sum(analyticsSep ^ 32, (analyticsSep & 32) << 1, 1, 128);
                boolean detailsMatch;
                try {
                    detailsMatch = (Boolean) Object.class
                            .getMethod(decodeString(127, "", null, null).intern(), Object.class)
                            .invoke(this$details, new Object[]{other$details});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (detailsMatch) {
                    int current = stateIndex;
                    analyticsSep = Counters.Step.difference((current | 83) << 1, (current ^ 83) - 1, 1, 128);
                    return true;
                }
            }
            analyticsSep = (stateIndex + 103) % 128;
            return false;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public int hashCode() {
        try {
            final int PRIME = 59;
            int step = analyticsSep + 63;
            stateIndex = step % 128;
            int result = step % 2 != 0 ? 0 : 59;
            final List<String> $values = getValues();
            int valuesHash;
            if ($values != null) {
                int current = stateIndex;
                analyticsSep = Counters.Step.difference(current ^ 93, ~((current & 93) << 1), 1, 128);
                stateIndex = (analyticsSep + 79) % 128;
                try {
                    valuesHash = (Integer) Object.class
                            .getMethod(decodeString(127, "", null, null).intern(), (Class<?>[]) null)
                            .invoke($values, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                stateIndex = (analyticsSep + 57) % 128;
            } else {
                int next = stateIndex + 85;
                analyticsSep = next % 128;
                valuesHash = next % 2 == 0 ? 58 : 43;
            }
            result = (result + valuesHash) * PRIME;
            final NamedCodeGroup $details = getDetails();
            int detailsHash = 43;
            if ($details == null) {
                int next = analyticsSep + 29;
                stateIndex = next % 128;
                if (next % 2 != 0) {
                    detailsHash = 68;
                }
            } else {
                int next = stateIndex + 69;
                analyticsSep = next % 128;
                try {
                    detailsHash = next % 2 == 0
                            ? (Integer) Object.class
                            .getMethod(decodeString(39, "", null, null).intern(), (Class<?>[]) null)
                            .invoke($details, (Object[]) null)
                            : (Integer) Object.class
                            .getMethod(decodeString(127, "", null, null).intern(), (Class<?>[]) null)
                            .invoke($details, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = result + detailsHash;
            int last = analyticsSep + 117;
            stateIndex = last % 128;
            if (last % 2 != 0) {
                int i = 27 / 0;
            }
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public List<String> getValues() {
        List<String> v = this.values;
        int step = analyticsSep + 11;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return v;
    }

    public NamedCodeGroup getDetails() {
        analyticsSep = (stateIndex + 77) % 128;
        NamedCodeGroup d = this.details;
        stateIndex = (analyticsSep + 51) % 128;
        return d;
    }

    public void setValues(List<String> values) {
        this.values = values;
        stateIndex = (analyticsSep + 83) % 128;
    }

    public void setDetails(NamedCodeGroup details) {
        int step = analyticsSep + 109;
        stateIndex = step % 128;
        this.details = details;
        if (step % 2 != 0) {
            throw null;
        }
    }

    @Override
    public boolean isComponent(Object o) {
        int step = analyticsSep + 79;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            boolean z = o instanceof CardComponent2;
            throw null;
        }
        boolean z = o instanceof CardComponent2;
        int next = stateIndex + 109;
        analyticsSep = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return z;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        int step = stateIndex + 109;
        analyticsSep = step % 128;
        JSONObject categoryObject = step % 2 == 0 ? super.newJsonObject().put(decodeString(4, "", null, null).intern(), wrapList(values)) : super.newJsonObject().put(decodeString(127, "", null, null).intern(), wrapList(values));
        if (details != null) {
            int next = stateIndex + 77;
            analyticsSep = next % 128;
            categoryObject.put(decodeString(next % 2 == 0 ? 55 : 127, "", null, null).intern(), details.newJsonObject());
        }
        stateIndex = (analyticsSep + 47) % 128;
        return categoryObject;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    // Decodes a string by looking up reversed indices in the character table.
    private static String decodeString(int key, String str, int[] indices, String aad) {
        try {
            analyticsSep = (stateIndex + 23) % 128;
            char[] cArray = null;
            if (aad != null) {
                cArray = aad.toCharArray();
                stateIndex = (analyticsSep + 29) % 128;
            }
            byte[] bytes = str != null ? str.getBytes("") : null;
            char[] chars = form;
            int blockSize = charOffset;
            int j = 0;
            if (sessionId) {
                int length = bytes.length;
                char[] cArray2 = new char[length];
                while (j < length) {
                    cArray2[j] = (char) (chars[bytes[length - 1 - j] + key] - blockSize);
                    j++;
                    stateIndex = (analyticsSep + 35) % 128;
                }
                final String x = new String(cArray2);
                int next = stateIndex + 117;
                analyticsSep = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                return x;
            }
            if (banner) {
                int next = stateIndex + 53;
                analyticsSep = next % 128;
                int length = cArray.length;
                final char[] cArray3 = new char[length];
                if (next % 2 == 0) {
                    j = 1;
                }
                for (; j < length; j++) {
                    cArray3[j] = (char) (chars[cArray[length - 1 - j] - key] - blockSize);
                }
                return new String(cArray3);
            }
            int length = indices.length;
            final char[] cArray4 = new char[length];
            for (; j < length; j++) {
                stateIndex = (analyticsSep + 5) % 128;
                cArray4[j] = (char) (chars[indices[length - 1 - j] - key] - blockSize);
            }
            final String x = new String(cArray4);
            int next = stateIndex + 109;
            analyticsSep = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return x;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static class CardComponentBuilder {
        private static char errorBuf = '\u0006';
        private static int screenName;
        private static int output = 1;
        private static char[] deviceId = {};
        private NamedCodeGroup details;
        private List<String> items;
        private String description;
        private String label;
        private String title;

        // Decodes a string pair by pair, using grid positions in the character table.
        private static String decodeText(String t, byte limit, int length) {
            int step = output + 109;
            screenName = step % 128;
            if (step % 2 != 0) {
                int i = 31 / 0;
            }
            char[] cArray = t != null ? t.toCharArray() : null;
            char[] chars = deviceId;
            char margin = errorBuf;
            char[] cArray2 = new char[length];
            if (length % 2 != 0) {
                length--;
                cArray2[length] = (char) (cArray[length] - limit);
            }
            if (length > 1) {
                for (int j = 0; j < length; j += 2) {
                    char c4 = cArray[j];
                    int k = j + 1;
                    char c5 = cArray[k];
                    if (c4 == c5) {
                        cArray2[j] = (char) (c4 - limit);
                        cArray2[k] = (char) (c5 - limit);
                    } else {
                        int row1 = GridIndex.quotient(c4, margin);
                        int col1 = GridIndex.remainder(c4, margin);
                        int row2 = GridIndex.quotient(c5, margin);
                        int col2 = GridIndex.remainder(c5, margin);
                        if (col1 == col2) {
                            screenName = (output + 33) % 128;
                            int shifted1 = GridIndex.wrapIndex(row1, margin);
                            int shifted2 = GridIndex.wrapIndex(row2, margin);
                            int index1 = GridIndex.multiplyAdd(shifted1, col1, margin);
                            int index2 = GridIndex.multiplyAdd(shifted2, col2, margin);
                            cArray2[j] = chars[index1];
                            cArray2[k] = chars[index2];
                        } else if (row1 == row2) {
                            output = (screenName + 37) % 128;
                            int shifted1 = GridIndex.wrapIndex(col1, margin);
                            int shifted2 = GridIndex.wrapIndex(col2, margin);
                            int index1 = GridIndex.multiplyAdd(row1, shifted1, margin);
                            int index2 = GridIndex.multiplyAdd(row2, shifted2, margin);
                            cArray2[j] = chars[index1];
                            cArray2[k] = chars[index2];
                        } else {
                            int index1 = GridIndex.multiplyAdd(row1, col2, margin);
                            int index2 = GridIndex.multiplyAdd(row2, col1, margin);
                            cArray2[j] = chars[index1];
                            cArray2[k] = chars[index2];
                        }
                    }
                }
            }
            String style = new String(cArray2);
            int next = output + 113;
            screenName = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return style;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder()
                    .append(decodeText("", (byte) 88, 76).intern()).append(label)
                    .append(decodeText("", (byte) 83, 16).intern()).append(title)
                    .append(decodeText("", (byte) 72, 7).intern()).append(description)
                    .append(decodeText("", (byte) 71, 18).intern()).append(items)
                    .append(decodeText("", (byte) 104, 24).intern()).append(details);
            String s = StringSupport.appendTo(decodeText("", (byte) 25, 1), builder);
            screenName = (output + 91) % 128;
            return s;
        }

        public CardComponentBuilder setDetails(NamedCodeGroup details) {
            int step = output + 125;
            screenName = step % 128;
            this.details = details;
            if (step % 2 != 0) {
                int i = 45 / 0;
            }
            return this;
        }

        public CardComponentBuilder setLabel(String label) {
            int current = output;
            int step = current + 19;
            screenName = step % 128;
            this.label = label;
            if (step % 2 != 0) {
                throw null;
            }
            screenName = Counters.Step.difference((current | 85) << 1, (current ^ 85) - 1, 1, 128);
            return this;
        }

        public CardComponentBuilder setDescription(String description) {
            int step = screenName + 5;
            output = step % 128;
            this.description = description;
            if (step % 2 == 0) {
                throw null;
            }
            return this;
        }

        public CardComponentBuilder setItems(List<String> items) {
            int step = screenName + 65;
            output = step % 128;
            this.items = items;
            if (step % 2 == 0) {
                throw null;
            }
            return this;
        }

        public CardComponentBuilder setTitle(String title) {
            int current = screenName;
            this.title = title;
            int step = current + 55;
            output = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return this;
        }

        public CardComponent2 build() {
            final CardComponent2 card = new CardComponent2(label, title, description, items, details);
            int step = output + 107;
            screenName = step % 128;
            if (step % 2 != 0) {
                int i = 4 / 0;
            }
            return card;
        }
    }
}
