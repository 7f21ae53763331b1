package app.payment3;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigItem extends BaseRecord2 {
    private static int intMask = 348606829;
    private static char charMask = 0;
    private static long longMask = 0;

    private String value;
    private String extra;
    private String name;
    private String title;
    private Boolean enabled;

    public ConfigItem(String str) {
        this(str, "", decodeString("", "", '\u0000', "\u0000\u0000\u0000\u0000", -584584710).intern(), "", false);
    }

    public ConfigItem(String str, Boolean bool) {
        this(str, "", decodeString("", "", '\u0000', "\u0000\u0000\u0000\u0000", -584584710).intern(), "", bool.booleanValue());
    }

    public ConfigItem(String str, String str2) {
        this(str, str2, decodeString("", "", '\u0000', "\u0000\u0000\u0000\u0000", -60733721).intern(), "", false);
    }

    public ConfigItem(String str, String str2, Boolean bool) {
        this(str, str2, decodeString("", "", '\u0000', "\u0000\u0000\u0000\u0000", -60733721).intern(), "", bool.booleanValue());
    }

    public ConfigItem(String str, String str2, String str3, String str4, boolean z) {
        this.name = str;
        this.title = str2;
        this.value = str3;
        this.extra = str4;
        this.enabled = z;
    }

    // Decodes an obfuscated string constant by XOR-ing it with a rolling key.
    private static String decodeString(String str, String str2, char c, String str3, int offset) {
        char[] seed = str3 != null ? str3.toCharArray() : null;
        char[] key = str2 != null ? str2.toCharArray() : null;
        char[] data = str != null ? str.toCharArray() : null;
        char[] keyCopy = key.clone();
        char[] seedCopy = seed.clone();
        keyCopy[0] = (char) (c ^ keyCopy[0]);
        seedCopy[2] = (char) (seedCopy[2] + ((char) offset));
        int length = data.length;
        char[] result = new char[length];
        for (int index = 0; index < length; index++) {
            CharMixer.mixChars(keyCopy, seedCopy, index);
            result[index] = (char) (int) (data[index] ^ keyCopy[(index + 3) % 4] ^ longMask ^ intMask ^ charMask);
        }
        return new String(result);
    }

    @Override
    public boolean equals(Object o2) {
        try {
            String methodName = decodeString("", "", '\ud773', "\u0000\u0000\u0000\u0000", 0).intern();
            if (o2 == this) {
                return true;
            }
            if (!(o2 instanceof ConfigItem)) {
                return false;
            }
            ConfigItem other = (ConfigItem) o2;
            if (!other.canEqual(this)) {
                return false;
            }
            String thisName = getName();
            String otherName = other.getName();
            if (thisName == null) {
                if (otherName != null) {
                    return false;
                }
            } else {
                boolean same;
                try {
                    same = ((Boolean) Object.class.getMethod(methodName, Object.class).invoke(thisName, new Object[]{otherName})).booleanValue();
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
            String thisTitle = getTitle();
            String otherTitle = other.getTitle();
            if (thisTitle == null) {
                if (otherTitle != null) {
                    return false;
                }
            } else {
                boolean same;
                try {
                    same = ((Boolean) Object.class.getMethod(methodName, Object.class).invoke(thisTitle, new Object[]{otherTitle})).booleanValue();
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
            String thisValue = getValue();
            String otherValue = other.getValue();
            if (thisValue == null) {
                if (otherValue != null) {
                    return false;
                }
            } else {
                boolean same;
                try {
                    same = ((Boolean) Object.class.getMethod(methodName, Object.class).invoke(thisValue, new Object[]{otherValue})).booleanValue();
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
            String thisExtra = getExtra();
            String otherExtra = other.getExtra();
            if (thisExtra == null) {
                if (otherExtra != null) {
                    return false;
                }
            } else {
                boolean same;
                try {
                    same = ((Boolean) Object.class.getMethod(methodName, Object.class).invoke(thisExtra, new Object[]{otherExtra})).booleanValue();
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
            Boolean thisEnabled = getEnabled();
            Boolean otherEnabled = other.getEnabled();
            if (thisEnabled == null) {
                return otherEnabled == null;
            }
            boolean same;
            try {
                same = ((Boolean) Object.class.getMethod(methodName, Object.class).invoke(thisEnabled, new Object[]{otherEnabled})).booleanValue();
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            return same;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public int hashCode() {
        try {
            String methodName = decodeString("", "", '\u0000', "\u0000\u0000\u0000\u0000", 0).intern();
            String thisName = getName();
            int nameHash;
            if (thisName == null) {
                nameHash = 43;
            } else {
                try {
                    nameHash = ((Integer) Object.class.getMethod(methodName, null).invoke(thisName, null)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int result = nameHash + 59;
            String thisTitle = getTitle();
            int titleHash;
            if (thisTitle == null) {
                titleHash = 43;
            } else {
                try {
                    titleHash = ((Integer) Object.class.getMethod(methodName, null).invoke(thisTitle, null)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = result * 59 + titleHash;
            String thisValue = getValue();
            int valueHash;
            if (thisValue == null) {
                valueHash = 43;
            } else {
                try {
                    valueHash = ((Integer) Object.class.getMethod(methodName, null).invoke(thisValue, null)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = result * 59 + valueHash;
            String thisExtra = getExtra();
            int extraHash;
            if (thisExtra == null) {
                extraHash = 43;
            } else {
                try {
                    extraHash = ((Integer) Object.class.getMethod(methodName, null).invoke(thisExtra, null)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            result = result * 59 + extraHash;
            Boolean thisEnabled = getEnabled();
            int enabledHash;
            if (thisEnabled == null) {
                enabledHash = 43;
            } else {
                try {
                    enabledHash = ((Integer) Object.class.getMethod(methodName, null).invoke(thisEnabled, null)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            return result * 59 + enabledHash;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public String getExtra() {
        return extra;
    }

    public String getName() {
        return name;
    }

    @Override // app.payment3.BaseRecord2
    public JSONObject newJsonObject() throws JSONException {
        return super.newJsonObject().put(decodeString("", "", (char) 962, "\u0000\u0000\u0000\u0000", 0).intern(), name).put(decodeString("", "", '\u0000', "\u0000\u0000\u0000\u0000", -1750874257).intern(), extra).put(decodeString("", "", (char) 3666, "\u0000\u0000\u0000\u0000", 0).intern(), value).put(decodeString("", "", '\ud735', "\u0000\u0000\u0000\u0000", -523298566).intern(), title).put(decodeString("", "", '\u0000', "\u0000\u0000\u0000\u0000", -501714393).intern(), enabled);
    }

    public String getValue() {
        return value;
    }

    public void setExtra(String str) {
        this.extra = str;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getTitle() {
        return title;
    }

    public boolean canEqual(Object obj) {
        return obj instanceof ConfigItem;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
