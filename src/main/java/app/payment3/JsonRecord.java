package app.payment3;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import util.ModMath;

public class JsonRecord extends BaseRecord2 implements Serializable {
  private static final long serialVersionUID = -5041409907509872413L;

  private static final String keyCache1 = null, keyCache2 = null, keyCache3 = null, keyCache4 = null, keyCache5 = null, keyCache6 = null,
      keyCache7 = null, keyCache8 = null, keyCache9 = null, keyCache10 = null, keyCache11 = null, keyCache12 = null;

  // Shared counters; their parity decides between the normal and the trapping branches below.
  private static int stateTick = 1, stateSeed = 0;

  private static long encryptionSalt = -4555038519397688655L;

  private static char[] encryptedCharPool =
      {};

  private String code;
  private String name;
  private String key;
  private String title;
  private String description;
  private String value;
  private List<String> tags;
  private String url;
  private String type;
  private String summary;
  private String label;
  private List<String> items;

  private static String decode(int offset, int length, char keyChar) {
    stateTick = (stateSeed + 19) % 128;
    char[] characters = new char[length];

    int index = 0;
    while (index < length) {
      char maskedChar = (char) (encryptedCharPool[offset + index] ^ (index * encryptionSalt) ^ keyChar);
      characters[index] = maskedChar;

      index++;
      stateTick = (stateSeed + 71) % 128;
    }

    return new String(characters);
  }

  public static JsonRecord parse(String string) throws JSONException {
    JsonRecord jsonRecord = new JsonRecord().populate(new JSONObject(string));
    int step = stateSeed + 27;
    stateTick = step % 128;
    if (step % 2 == 0) {
      throw null;
    }

    return jsonRecord;
  }

  @Override
  public boolean equals(Object obj) {
    try {
      int step = stateSeed + 45;
      stateTick = step % 128;
      String methodName;
      if (step % 2 == 0) {
        methodName = decode(1876, 92, '\u0000').intern();
      } else {
        methodName = decode(203, 6, '\u0000').intern();
      }

      if (obj == this) {
        return true;
      }

      if (!(obj instanceof JsonRecord)) {
        int tick = stateTick;
        step = tick + 49;
        stateSeed = step % 128;
        boolean result = step % 2 != 0;
        step = tick + 99;
        stateSeed = step % 128;
        if (step % 2 != 0) {
          int trap = 1 / 0;
        }
        return result;
      }
      JsonRecord other = (JsonRecord) obj;

      if (!other.isInstance(this)) {
        stateSeed = (stateTick + 93) % 128;
        return false;
      }

      String thisTitle = getTitle();
      String otherTitle = other.getTitle();

      if (thisTitle == null) {
        int tick = stateTick;
        stateSeed = (tick + 101) % 128;
        if (otherTitle != null) {
          stateSeed = (tick + 115) % 128;
          int seed = stateSeed;
          stateTick = ModMath.subtractMod((seed | 99) << 1, (seed ^ 99) - 1, 1, 128);
          return false;
        }
      } else {
        int tick = stateTick;
        stateSeed = ModMath.subtractMod(tick & 117, ~(tick | 117), 1, 128);

        if (!invokeEquals(methodName, thisTitle, otherTitle)) {
          int seed = stateSeed;
          stateTick = ModMath.subtractMod((seed | 99) << 1, (seed ^ 99) - 1, 1, 128);
          return false;
        }
      }

      String thisKey = getKey();
      String otherKey = other.getKey();

      if (thisKey == null) {
        step = stateTick + 99;
        stateSeed = step % 128;
        if (step % 2 != 0) {
          int trap = 86 / 0;
        }

        if (otherKey != null) {
          return false;
        }
      } else {
        stateTick = (stateSeed + 55) % 128;

        if (!invokeEquals(methodName, thisKey, otherKey)) {
          return false;
        }
      }

      String thisName = getName();
      String otherName = other.getName();

      nameCheck: {
        if (thisName == null) {
          int seed = stateSeed;
          step = seed + 19;
          stateTick = step % 128;
          if (step % 2 == 0) {
            throw null;
          }

          if (otherName == null) {
            break nameCheck;
          }
          stateTick = (seed + 47) % 128;
        } else {
          step = stateTick + 97;
          stateSeed = step % 128;
          if (step % 2 != 0) {
            Object[] arguments = new Object[0];
            arguments[1] = otherName;
          }

          if (invokeEquals(methodName, thisName, otherName)) {
            break nameCheck;
          }
        }
        return false;
      }

      String thisUrl = getUrl();
      String otherUrl = other.getUrl();

      if (thisUrl == null) {
        step = stateTick + 27;
        int seed = step % 128;
        stateSeed = seed;
        if (step % 2 != 0) {
          throw null;
        }

        if (otherUrl != null) {
          stateTick = (seed + 95) % 128;
          return false;
        }
      } else {
        stateSeed = (stateTick + 91) % 128;

        if (!invokeEquals(methodName, thisUrl, otherUrl)) {
          return false;
        }
      }

      String thisDescription = getDescription();
      String otherDescription = other.getDescription();

      descriptionCheck: {
        if (thisDescription == null) {
          int seed = stateSeed;
          step = seed + 89;
          stateTick = step % 128;
          if (step % 2 == 0) {
            throw null;
          }

          if (otherDescription == null) {
            break descriptionCheck;
          }
          stateTick = (seed + 3) % 128;
        } else {
          int tick = (stateSeed + 53) % 128;
          stateTick = tick;
          step = tick + 57;
          stateSeed = step % 128;
          if (step % 2 != 0) {
            Object[] arguments = new Object[1];
            arguments[1] = otherDescription;
          }

          if (invokeEquals(methodName, thisDescription, otherDescription)) {
            break descriptionCheck;
          }
        }
        step = stateTick + 37;
        stateSeed = step % 128;
        if (step % 2 != 0) {
          throw null;
        }
        return false;
      }

      String thisValue = getValue();
      String otherValue = other.getValue();

      valueCheck: {
        if (thisValue == null) {
          step = stateTick + 109;
          int seed = step % 128;
          stateSeed = seed;
          if (step % 2 != 0) {
            throw null;
          }

          if (otherValue == null) {
            break valueCheck;
          }
          stateTick = (seed + 11) % 128;
        } else {
          step = stateSeed + 69;
          stateTick = step % 128;
          if (step % 2 == 0) {
            Object[] arguments = new Object[0];
            arguments[0] = otherValue;
          }

          if (invokeEquals(methodName, thisValue, otherValue)) {
            break valueCheck;
          }
        }
        step = stateTick + 111;
        stateSeed = step % 128;
        if (step % 2 != 0) {
          throw null;
        }
        return false;
      }

      String thisType = getType();
      String otherType = other.getType();

      if (thisType == null) {
        step = stateSeed + 53;
        stateTick = step % 128;
        if (step % 2 == 0) {
          throw null;
        }

        if (otherType != null) {
          return false;
        }
      } else {
        stateTick = (stateSeed + 19) % 128;

        if (!invokeEquals(methodName, thisType, otherType)) {
          return false;
        }
      }

      String thisSummary = getSummary();
      String otherSummary = other.getSummary();

      summaryCheck: {
        if (thisSummary == null) {
          step = stateTick + 25;
          stateSeed = step % 128;
          if (step % 2 != 0) {
            int trap = 63 / 0;
          }

          if (otherSummary == null) {
            break summaryCheck;
          }
        } else {
          step = stateSeed + 13;
          stateTick = step % 128;
          if (step % 2 == 0) {
            Object[] arguments = new Object[0];
            arguments[0] = otherSummary;
          }

          if (invokeEquals(methodName, thisSummary, otherSummary)) {
            break summaryCheck;
          }
        }
        stateSeed = (stateTick + 11) % 128;
        return false;
      }

      String thisCode = getCode();
      String otherCode = other.getCode();

      codeCheck: {
        if (thisCode == null) {
          step = stateTick + 5;
          stateSeed = step % 128;
          if (step % 2 != 0) {
            int trap = 3 / 0;
          }

          if (otherCode == null) {
            break codeCheck;
          }
        } else {
          int seed = stateSeed;
          stateTick = ModMath.subtractMod(seed & 91, ~(seed | 91), 1, 128);

          if (invokeEquals(methodName, thisCode, otherCode)) {
            break codeCheck;
          }
        }
        step = stateSeed + 73;
        stateTick = step % 128;
        if (step % 2 == 0) {
          throw null;
        }
        return false;
      }

      String thisLabel = getLabel();
      String otherLabel = other.getLabel();

      if (thisLabel == null) {
        int seed = stateSeed;
        stateTick = (seed + 63) % 128;

        if (otherLabel != null) {
          stateTick = (seed + 119) % 128;
          stateTick = (stateSeed + 11) % 128;
          return false;
        }
      } else {
        stateSeed = (stateTick + 65) % 128;

        if (!invokeEquals(methodName, thisLabel, otherLabel)) {
          stateTick = (stateSeed + 11) % 128;
          return false;
        }
      }

      List<String> thisItems = getItems();
      List<String> otherItems = other.getItems();

      itemsCheck: {
        if (thisItems == null) {
          int tick = stateTick;
          stateSeed = ModMath.addMod(tick & 30, tick | 30, 1, 128);

          if (otherItems == null) {
            break itemsCheck;
          }
          stateSeed = (tick + 15) % 128;
        } else {
          step = stateTick + 29;
          stateSeed = step % 128;
          if (step % 2 != 0) {
            Class<?>[] parameterTypes = new Class<?>[0];
            parameterTypes[0] = Object.class;
          }

          if (invokeEquals(methodName, thisItems, otherItems)) {
            break itemsCheck;
          }
        }
        step = stateTick + 43;
        stateSeed = step % 128;
        if (step % 2 != 0) {
          int trap = 3 / 0;
        }
        return false;
      }

      List<String> thisTags = getTags();
      List<String> otherTags = other.getTags();

      if (thisTags == null) {
        step = stateSeed + 11;
        stateTick = step % 128;
        if (step % 2 == 0) {
          int trap = 21 / 0;
        }

        if (otherTags == null) {
          return true;
        }
      } else {
        step = stateTick + 109;
        stateSeed = step % 128;
        if (step % 2 != 0) {
          Object[] arguments = new Object[0];
          arguments[1] = otherTags;
        }

        if (invokeEquals(methodName, thisTags, otherTags)) {
          return true;
        }
      }
      return false;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @Override
  public int hashCode() {
    try {
      int step;
      stateTick = (stateSeed + 65) % 128;

      String methodName = decode(209, 8, '\u0000').intern();

      String thisTitle = getTitle();
      int tagsHash = 43;
      int titleHash;
      if (thisTitle == null) {
        stateSeed = (stateTick + 67) % 128;
        titleHash = 43;
      } else {
        stateTick = (stateSeed + 37) % 128;
        titleHash = invokeHashCode(methodName, thisTitle);
      }
      int result = titleHash + 59;

      String thisKey = getKey();
      int keyHash;
      if (thisKey == null) {
        step = stateTick + 89;
        stateSeed = step % 128;
        keyHash = step % 2 != 0 ? 77 : 43;
      } else {
        stateTick = (stateSeed + 117) % 128;
        keyHash = invokeHashCode(methodName, thisKey);
        stateTick = (stateSeed + 113) % 128;
      }
      result = result * 59 + keyHash;

      String thisName = getName();
      int nameHash;
      if (thisName == null) {
        step = stateSeed + 45;
        stateTick = step % 128;
        nameHash = step % 2 == 0 ? 74 : 43;
      } else {
        stateSeed = (stateTick + 107) % 128;
        nameHash = invokeHashCode(methodName, thisName);
        stateSeed = (stateTick + 93) % 128;
      }
      result = result * 59 + nameHash;

      String thisUrl = getUrl();
      int urlHash;
      if (thisUrl == null) {
        step = stateTick + 121;
        stateSeed = step % 128;
        urlHash = step % 2 != 0 ? 49 : 43;
      } else {
        stateTick = (stateSeed + 47) % 128;
        stateSeed = (stateTick + 57) % 128;
        urlHash = invokeHashCode(methodName, thisUrl);
        stateTick = (stateSeed + 31) % 128;
      }
      result = result * 59 + urlHash;

      String thisDescription = getDescription();
      int descriptionHash;
      if (thisDescription == null) {
        stateTick = (stateSeed + 95) % 128;
        descriptionHash = 43;
      } else {
        stateSeed = (stateTick + 61) % 128;
        stateTick = (stateSeed + 25) % 128;
        descriptionHash = invokeHashCode(methodName, thisDescription);
      }
      result = result * 59 + descriptionHash;

      String thisValue = getValue();
      int valueHash;
      if (thisValue == null) {
        step = stateSeed + 61;
        stateTick = step % 128;
        valueHash = step % 2 == 0 ? 69 : 43;
      } else {
        int seed = stateSeed;
        stateTick = ModMath.offsetMod((seed | 122) << 1, seed ^ 122, -1, 128);
        step = stateTick + 29;
        stateSeed = step % 128;
        if (step % 2 != 0) {
          invokeHashCode(methodName, thisValue);
          throw null;
        }
        valueHash = invokeHashCode(methodName, thisValue);
      }
      result = result * 59 + valueHash;

      String thisType = getType();
      int typeHash;
      if (thisType == null) {
        step = stateTick + 59;
        stateSeed = step % 128;
        typeHash = step % 2 != 0 ? 111 : 43;
      } else {
        stateSeed = (stateTick + 61) % 128;
        typeHash = invokeHashCode(methodName, thisType);
        stateSeed = (stateTick + 101) % 128;
      }
      result = result * 59 + typeHash;

      String thisSummary = getSummary();
      int summaryHash;
      if (thisSummary == null) {
        stateSeed = (stateTick + 63) % 128;
        summaryHash = 43;
      } else {
        step = stateTick + 73;
        stateSeed = step % 128;
        if (step % 2 != 0) {
          invokeHashCode(methodName, thisSummary);
          throw null;
        }
        summaryHash = invokeHashCode(methodName, thisSummary);
        stateTick = (stateSeed + 121) % 128;
      }
      result = result * 59 + summaryHash;

      String thisCode = getCode();
      int codeHash;
      if (thisCode == null) {
        step = stateSeed + 51;
        stateTick = step % 128;
        codeHash = step % 2 == 0 ? 70 : 43;
      } else {
        int seed = stateSeed;
        stateTick = (seed + 97) % 128;
        stateTick = (seed + 71) % 128;
        codeHash = invokeHashCode(methodName, thisCode);
        stateTick = (stateSeed + 9) % 128;
      }
      result = result * 59 + codeHash;

      String thisLabel = getLabel();
      int labelHash;
      if (thisLabel == null) {
        step = stateSeed + 3;
        stateTick = step % 128;
        labelHash = step % 2 == 0 ? 48 : 43;
      } else {
        stateTick = (stateSeed + 39) % 128;
        labelHash = invokeHashCode(methodName, thisLabel);
      }
      result = result * 59 + labelHash;

      List<String> thisItems = getItems();
      int itemsHash;
      if (thisItems == null) {
        stateSeed = (stateTick + 93) % 128;
        itemsHash = 43;
      } else {
        step = stateSeed + 19;
        stateTick = step % 128;
        if (step % 2 == 0) {
          invokeHashCode(methodName, thisItems);
          throw null;
        }
        itemsHash = invokeHashCode(methodName, thisItems);
      }
      result = result * 59 + itemsHash;

      List<String> thisTags = getTags();
      if (thisTags == null) {
        int tick = stateTick;
        stateSeed = ModMath.offsetMod((tick | 12) << 1, tick ^ 12, -1, 128);
      } else {
        step = stateSeed + 63;
        stateTick = step % 128;
        if (step % 2 == 0) {
          tagsHash = invokeHashCode(methodName, thisTags);
          int trap = 81 / 0;
        } else {
          tagsHash = invokeHashCode(methodName, thisTags);
        }
      }

      return result * 59 + tagsHash;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public String getUrl() {
    int seed = stateSeed;
    int step = seed + 15;
    stateTick = step % 128;
    if (step % 2 == 0) {
      throw null;
    }

    String url = this.url;

    step = seed + 17;
    stateTick = step % 128;
    if (step % 2 == 0) {
      int trap = 97 / 0;
    }
    return url;
  }

  public void setLabel(String label) {
    int step = stateTick + 69;
    stateSeed = step % 128;

    this.label = label;
    if (step % 2 != 0) {
      throw null;
    }
  }

  public String getLabel() {
    int tick = stateTick;
    int step = tick + 35;
    stateSeed = step % 128;
    if (step % 2 != 0) {
      throw null;
    }

    String label = this.label;
    stateSeed = ModMath.subtractMod(tick ^ 93, ~((tick & 93) << 1), 1, 128);
    return label;
  }

  public void setCode(String code) {
    int tick = stateTick;
    int step = tick + 113;
    stateSeed = step % 128;

    this.code = code;
    if (step % 2 != 0) {
      throw null;
    }

    stateSeed = (tick + 107) % 128;
  }

  public String getSummary() {
    int tick = (stateSeed + 117) % 128;
    stateTick = tick;

    String summary = this.summary;

    stateSeed = (tick + 5) % 128;
    return summary;
  }

  public void setUrl(String url) {
    int tick = stateTick;
    int step = tick + 1;
    stateSeed = step % 128;

    this.url = url;
    if (step % 2 != 0) {
      int trap = 54 / 0;
    }

    stateSeed = (tick + 5) % 128;
  }

  public List<String> getItems() {
    int step = stateTick + 63;
    int seed = step % 128;
    stateSeed = seed;
    if (step % 2 != 0) {
      throw null;
    }

    List<String> items = this.items;
    stateTick = (seed + 75) % 128;
    return items;
  }

  public String getDescription() {
    int step = stateSeed + 49;
    int tick = step % 128;
    stateTick = tick;

    String description = this.description;
    if (step % 2 == 0) {
      int trap = 52 / 0;
    }

    tick += 55;
    stateSeed = tick % 128;
    if (tick % 2 != 0) {
      int trap = 31 / 0;
    }

    return description;
  }

  public List<String> getTags() {
    int seed = stateSeed;

    List<String> tags = this.tags;

    int step = seed + 9;
    stateTick = step % 128;
    if (step % 2 == 0) {
      int trap = 88 / 0;
    }
    return tags;
  }

  public void setDescription(String description) {
    int step = stateTick + 55;

    this.description = description;

    stateSeed = step % 128;
    if (step % 2 != 0) {
      throw null;
    }
  }

  public JsonRecord populate(JSONObject json) throws JSONException {
    stateTick = (stateSeed + 43) % 128;
    super.setJson(json);
    title = objOpt(decode(0, 15, '\u0000').intern(), false, String.class);
    key = objOpt(decode(15, 15, '\u645c').intern(), false, String.class);
    name = objOpt(decode(30, 10, '\u0000').intern(), false, String.class);
    url = objOpt(decode(40, 14, '\u0000').intern(), false, String.class);
    description = objOpt(decode(54, 12, '\ub16c').intern(), false, String.class);
    value = objOpt(decode(66, 13, '\u0000').intern(), false, String.class);
    type = objOpt(decode(79, 11, '\u40e0').intern(), false, String.class);
    summary = objOpt(decode(90, 20, '\u0000').intern(), false, String.class);
    code = objOpt(decode(110, 16, '\u14d8').intern(), false, String.class);
    label = objOpt(decode(126, 15, '\u6529').intern(), false, String.class);
    items = listOpt(decode(141, 28, '\u0000').intern(), false, String.class);
    tags = listOpt(decode(169, 32, '\u8174').intern(), false, String.class);

    int step = stateSeed + 39;
    stateTick = step % 128;
    if (step % 2 == 0) {
      throw null;
    }
    return this;
  }

  public String getType() {
    int tick = stateTick;

    String type = this.type;
    stateSeed = (tick + 41) % 128;
    return type;
  }

  public void setValue(String value) {
    int step = stateTick + 79;
    int seed = step % 128;
    stateSeed = seed;

    this.value = value;
    if (step % 2 != 0) {
      int trap = 73 / 0;
    }

    step = seed + 13;
    stateTick = step % 128;
    if (step % 2 == 0) {
      throw null;
    }
  }

  public void setItems(List<String> items) {
    int seed = stateSeed;

    this.items = items;

    stateTick = (seed + 111) % 128;
  }

  @Override
  public BaseRecord2 setJson(JSONObject json) throws JSONException {
    int seed = stateSeed;
    stateTick = ModMath.subtractMod(seed ^ 13, ~((seed & 13) << 1), 1, 128);
    JsonRecord jsonRecord = populate(json);
    seed = stateSeed;
    stateTick = ModMath.subtractMod(seed & 7, ~(seed | 7), 1, 128);

    return jsonRecord;
  }

  public String getName() {
    int step = stateTick + 101;
    stateSeed = step % 128;
    if (step % 2 != 0) {
      throw null;
    }
    return name;
  }

  public void setName(String name) {
    int seed = stateSeed;
    int step = seed + 99;
    stateTick = step % 128;

    this.name = name;
    if (step % 2 == 0) {
      throw null;
    }

    stateTick = (seed + 69) % 128;
  }

  public boolean isInstance(Object obj) {
    int step = stateSeed + 47;
    stateTick = step % 128;
    if (step % 2 == 0) {
      boolean instance = obj instanceof JsonRecord;
      throw null;
    }
    return (obj instanceof JsonRecord);
  }

  @Override
  public JSONObject newJsonObject() throws JSONException {
    stateSeed = (stateTick + 3) % 128;
    JSONObject jsonObject = super.newJsonObject()
        .put(decode(0, 15, '\u0000').intern(), title)
        .put(decode(15, 15, '\u645c').intern(), key)
        .put(decode(30, 10, '\u0000').intern(), name)
        .put(decode(40, 14, '\u0000').intern(), url)
        .put(decode(54, 12, '\ub16c').intern(), description)
        .put(decode(66, 13, '\u0000').intern(), value)
        .put(decode(79, 11, '\u40e0').intern(), type)
        .put(decode(90, 20, '\u0000').intern(), summary)
        .put(decode(110, 16, '\u14d8').intern(), code)
        .put(decode(126, 15, '\u6529').intern(), label)
        .put(decode(141, 28, '\u0000').intern(), items)
        .put(decode(169, 32, '\u8174').intern(), tags);

    stateSeed = (stateTick + 97) % 128;

    return jsonObject;
  }

  public String getTitle() {
    int seed = (stateTick + 43) % 128;
    stateSeed = seed;

    String title = this.title;

    stateTick = (seed + 7) % 128;

    return title;
  }

  public void setTitle(String title) {
    int step = stateTick + 83;
    int seed = step % 128;
    stateSeed = seed;

    this.title = title;
    if (step % 2 != 0) {
      int trap = 89 / 0;
    }

    seed += 105;
    stateTick = seed % 128;
  }

  public String getValue() {
    int tick = (stateSeed + 25) % 128;
    stateTick = tick;

    String value = this.value;

    stateSeed = (tick + 7) % 128;

    return value;
  }

  public void setKey(String key) {
    int tick = stateTick;
    int step = tick + 125;
    stateSeed = step % 128;

    this.key = key;
    if (step % 2 != 0) {
      throw null;
    }

    tick += 15;
    stateSeed = tick % 128;
    if (tick % 2 != 0) {
      throw null;
    }
  }

  public void setTags(List<String> tags) {
    int step = stateSeed + 51;
    stateTick = step % 128;

    this.tags = tags;
    if (step % 2 == 0) {
      throw null;
    }
  }

  public String toJsonString() {
    int step = stateSeed + 113;
    stateTick = step % 128;
    try {
      if (step % 2 != 0) {
        return newJsonObject().toString();
      }
      newJsonObject().toString();
    } catch (JSONException defaultIfBroken) {
      return decode(201, 2, '\uf366').intern();
    }
    throw null;
  }

  public void setSummary(String summary) {
    int seed = (stateTick + 59) % 128;
    stateSeed = seed;

    this.summary = summary;

    stateTick = (seed + 23) % 128;
  }

  public String getKey() {
    int tick = (stateSeed + 75) % 128;
    stateTick = tick;

    String key = this.key;

    int step = tick + 115;
    stateSeed = step % 128;
    if (step % 2 != 0) {
      throw null;
    }
    return key;
  }

  public void setType(String type) {
    int step = stateSeed + 67;
    stateTick = step % 128;

    this.type = type;
    if (step % 2 == 0) {
      int trap = 50 / 0;
    }
  }

  public String getCode() {
    int step = stateTick + 97;
    int seed = step % 128;
    stateSeed = seed;

    String code = this.code;
    if (step % 2 != 0) {
      int trap = 61 / 0;
    }

    stateTick = (seed + 95) % 128;
    return code;
  }

  /**
   * Looks up the named one-argument method on Object and calls it reflectively, rethrowing the
   * wrapped cause when the call itself fails.
   */
  private static boolean invokeEquals(String methodName, Object target, Object argument) throws Throwable {
    try {
      Object[] arguments = {argument};
      return (Boolean) Object.class.getMethod(methodName, Object.class).invoke(target, arguments);
    } catch (Throwable e) {
      Throwable cause = e.getCause();
      if (cause != null) {
        throw cause;
      }
      throw e;
    }
  }

  /**
   * Looks up the named no-argument method on Object and calls it reflectively, rethrowing the
   * wrapped cause when the call itself fails.
   */
  private static int invokeHashCode(String methodName, Object target) throws Throwable {
    try {
      return (Integer) Object.class.getMethod(methodName).invoke(target);
    } catch (Throwable e) {
      Throwable cause = e.getCause();
      if (cause != null) {
        throw cause;
      }
      throw e;
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
