/*
 * Holds a card record's label, description, type and token, and converts it to and from a
 * JSONObject. setJson hands the object to readJson, which first passes it to BaseRecord2.setJson
 * and then fills fields through the inherited optString; newJsonObject builds the reverse mapping.
 * equals and hashCode work field by field, calling methods looked up reflectively on Object under
 * names produced by unscramble. Any failure in those calls goes through rethrow, which unwraps a
 * cause when there is one.
 */
package a;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

import org.json.JSONException;
import org.json.JSONObject;
import app.payment3.BaseRecord2;

public class BaseCard extends BaseRecord2 {
    private String label;
    private String description;
    private String type;
    private String token;

    public BaseCard() {
    }

    public BaseCard(String label, String description, String type, String token) {
        this.label = label;
        this.description = description;
        this.type = type;
        this.token = token;
    }

    /**
     * Subtracted from every decoded char after the per-call shift, so the net change is shift
     * minus this value. The field is static and not final, so changing it alters every later
     * decoding.
     */
    private static int shiftOffset = 1;
    private static final String fallbackA = null;
    private static final String fallbackB = null;


    // Decodes an obfuscated string: shifts each char, then optionally rotates and reverses the result.
    private static String unscramble(final String inText, final int shift, final int sizeParam, final boolean reverse, final int rotation) {
        // A null input yields a null array, so any positive sizeParam then fails on the first
        // read; inText needs at least sizeParam chars, and rotation must lie between 0 and
        // sizeParam.
        final char[] inChars = (inText != null) ? inText.toCharArray() : (char[]) (Object) inText;
        char[] result = new char[sizeParam];
        int i = 0;
        while (i < sizeParam) {
            // The addition is done in int and narrowed back to char, so results wrap within 16
            // bits.
            result[i] = (char) (inChars[i] + shift);
            result[i] -= shiftOffset;
            i++;
        }
        // Rotates left by rotation using a snapshot copy, because result is overwritten in place.
        // For example, "abcdef" with rotation 2 puts copy[0..1] at positions 4..5 and copy[2..5]
        // at 0..3, giving "cdefab".
        if (rotation > 0) {
            final char[] copy = new char[sizeParam];
            System.arraycopy(result, 0, copy, 0, sizeParam);
            final int rightSize = sizeParam - rotation;
            System.arraycopy(copy, 0, result, rightSize, rotation);
            System.arraycopy(copy, rotation, result, 0, rightSize);
        }
        // Reversal happens after rotation, so the "cdefab" example would become "bafedc".
        if (reverse) {
            final char[] reversed = new char[sizeParam];
            int j = 0;
            while (j < sizeParam) {
                reversed[j] = result[sizeParam - j - 1];
                ++j;
            }
            result = reversed;
        }
        return new String(result);
    }

    /**
     * Two cards are equal only when each string field matches in turn and the other object's
     * isComponent accepts this one; the first mismatch returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BaseCard)) {
            return false;
        }
        BaseCard baseCard = (BaseCard) o;
        // Asking the other object rather than this one lets a subclass that overrides isComponent
        // refuse equality with a plain BaseCard in both directions.
        if (!baseCard.isComponent(this)) {
            return false;
        }
        String label = getLabel();
        String otherLabel = baseCard.getLabel();
        // Null matches only null; a non-null value is compared through the reflective one-argument
        // call below, with the other value passed as its argument.
        if (label == null) {
            if (otherLabel != null) {
                return false;
            }
        } else {
            boolean same;
            try {
                same = (Boolean) Object.class
                        .getMethod(unscramble("", 109, 6, false, 2).intern(), Object.class)
                        .invoke(label, otherLabel);
            } catch (Throwable e) {
                // Reflective invocation wraps the target's exception in another exception, so the
                // cause is rethrown when present to surface the original error.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(e);
            }
            if (!same) {
                return false;
            }
        }
        String description = getDescription();
        String otherDescription = baseCard.getDescription();
        if (description == null) {
            if (otherDescription != null) {
                return false;
            }
        } else {
            boolean same;
            try {
                same = (Boolean) Object.class
                        .getMethod(unscramble("", 109, 6, false, 2).intern(), Object.class)
                        .invoke(description, otherDescription);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(e);
            }
            if (!same) {
                return false;
            }
        }
        String type = getType();
        String otherType = baseCard.getType();
        if (type == null) {
            if (otherType != null) {
                return false;
            }
        } else {
            boolean same;
            try {
                same = (Boolean) Object.class
                        .getMethod(unscramble("", 109, 6, false, 2).intern(), Object.class)
                        .invoke(type, otherType);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(e);
            }
            if (!same) {
                return false;
            }
        }
        String token = getToken();
        String otherToken = baseCard.getToken();
        if (token == null) {
            if (otherToken != null) {
                return false;
            }
        } else {
            boolean same;
            try {
                same = (Boolean) Object.class
                        .getMethod(unscramble("", 109, 6, false, 2).intern(), Object.class)
                        .invoke(token, otherToken);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(e);
            }
            if (!same) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts from 1, then for each field multiplies by 59 and adds that field's hash, with 43
     * standing in for null. With all four fields null: 59+43=102, 102*59+43=6061,
     * 6061*59+43=357642, 357642*59+43=21100921. Larger values wrap on int overflow.
     */
    @Override
    public int hashCode() {
        String label = getLabel();
        int labelHashCode;
        if (label == null) {
            labelHashCode = 43;
        } else {
            try {
                // The no-argument method is found on Object and invoked on the string itself, so
                // the string's own override runs.
                labelHashCode = (Integer) Object.class
                        .getMethod(unscramble("", 100, 8, true, 2).intern(), (Class<?>[]) null)
                        .invoke(label, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(e);
            }
        }
        // Equal to 1*59 plus the label hash, the first step of the 59-multiplier chain.
        int result = labelHashCode + 59;
        String description = getDescription();
        int descHashCode;
        if (description == null) {
            descHashCode = 43;
        } else {
            try {
                descHashCode = (Integer) Object.class
                        .getMethod(unscramble("", 100, 8, true, 2).intern(), (Class<?>[]) null)
                        .invoke(description, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(e);
            }
        }
        result = result * 59 + descHashCode;
        String type = getType();
        int typeHashCode;
        if (type == null) {
            typeHashCode = 43;
        } else {
            try {
                typeHashCode = (Integer) Object.class
                        .getMethod(unscramble("", 100, 8, true, 2).intern(), (Class<?>[]) null)
                        .invoke(type, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(e);
            }
        }
        result = result * 59 + typeHashCode;
        String token = getToken();
        int tokenHashCode;
        if (token == null) {
            tokenHashCode = 43;
        } else {
            try {
                tokenHashCode = (Integer) Object.class
                        .getMethod(unscramble("", 100, 8, true, 2).intern(), (Class<?>[]) null)
                        .invoke(token, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(e);
            }
        }
        result = result * 59 + tokenHashCode;
        return result;
    }



    /**
     * Reads label and description under decoded keys, and reads token under the key held in the
     * current type field, so type must be set before this call. Type itself is not read from the
     * object.
     */
    public BaseCard readJson(JSONObject object) throws JSONException {
        // The base record gets the object first, so the optString calls that follow read from it.
        super.setJson(object);
        label = optString(unscramble("", 101, 8, false, 7).intern());
        description = optString(unscramble("", 102, 13, true, 9).intern());
        token = optString(type);
        return this;
    }

    /**
     * token is stored as given, and newJsonObject writes it under the type key.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        String token = this.token;
        return token;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Overridden to route through readJson, so a call made through a BaseRecord2 reference still
     * fills the card fields and returns this instance.
     */
    @Override
    public BaseRecord2 setJson(JSONObject object) throws JSONException {
        BaseCard result = readJson(object);
        return result;
    }

    public String getLabel() {
        String label = this.label;
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Writes label and description under the same decoded keys readJson uses, and writes token
     * under the type value, so a round trip reads token back only if type is unchanged.
     */
    @Override
    public JSONObject newJsonObject() throws JSONException {
        JSONObject object = new JSONObject();
        object.put(unscramble("", 101, 8, false, 7).intern(), label);
        object.put(unscramble("", 102, 13, true, 9).intern(), description);
        object.put(type, token);
        // When type maps to the CARD identifier, token is also written under the TOKEN
        // identifier's value, giving it a second, fixed key.
        if (ComponentIdentifier.fromValue(type).equals(ComponentIdentifier.CARD)) {
            object.put(ComponentIdentifier.TOKEN.getValue(), token);
        }
        return object;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        String type = this.type;
        return type;
    }

    public String getDescription() {
        String description = this.description;
        return description;
    }

    public boolean isComponent(Object o) {
        return o instanceof BaseCard;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
