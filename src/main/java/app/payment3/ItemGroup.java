/*
 * Record holding a name, a title and a list of UserProfile entries. It is filled from JSON by
 * loadFromJson, reached through setJson, and written back by newJsonObject under the same three
 * keys. The JSON keys and the method names that equals and hashCode call through invokeNamed all
 * come from decode. getItems turns the record into two StringPair2 entries that share one value,
 * and findItem looks up a profile by token.
 */
package app.payment3;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import a.ValueUtils;

public class ItemGroup extends BaseRecord2 implements ItemListSource{
    private static final long serialVersionUID = 8439631455972065427L;
    private static char[] encodedChars = {};
    private static long charKey = -8890221032786274126L;
    private String title;
 private String name;
 private List<UserProfile> items;

    // Restores a string from the encoded table: each char is XORed with its index times the key and with the salt.
    private static String decode(int offset, int length, char salt) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The XOR is computed in long arithmetic and the cast keeps only the low 16 bits, so
            // each output char depends on its index, charKey and salt.
            chars[i] = (char) (int) (encodedChars[offset + i] ^ i * charKey ^ salt);
        }
        return new String(chars);
    }

    // Calls a method looked up on Object by name and rethrows the underlying failure unchecked.
    private static Object invokeNamed(Object target, String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            return Object.class.getMethod(methodName, parameterTypes).invoke(target, args);
        } catch (Throwable e) {
            // A reflective call wraps the target's exception, so its cause is unwrapped and
            // rethrown to let the original exception reach the caller.
            Throwable cause = e.getCause();
            throw sneakyThrow(cause != null ? cause : e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable, checked or not, leaves here
        // undeclared; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
    
    
    @Override

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ItemGroup)) return false;
        final ItemGroup other = (ItemGroup) o;
        // canEqual is asked of the other object so that a subclass narrowing canEqual keeps
        // equality symmetric.
        if (!other.canEqual((Object) this)) return false;
        final String this$name = this.getName();
        final String other$name = other.getName();
        // A null name matches only a null name; otherwise the Boolean result of the decoded
        // method, invoked on this name with the other name as its argument, decides.
        if(this$name == null ? other$name != null : !(Boolean) invokeNamed(this$name, decode(64, 6, '\0').intern(), new Class<?>[] {Object.class}, new Object[] {other$name})) return false;
        final String this$title = this.getTitle();
        final String other$title = other.getTitle();
        if(this$title == null ? other$title != null : !(Boolean) invokeNamed(this$title, decode(64, 6, '\0').intern(), new Class<?>[] {Object.class}, new Object[] {other$title})) return false;
        final List<UserProfile> this$items = this.getItems4();
        final List<UserProfile> other$items = other.getItems4();
        if(this$items == null ? other$items != null : !(Boolean) invokeNamed(this$items, decode(64, 6, '\0').intern(), new Class<?>[] {Object.class}, new Object[] {other$items})) return false;
        return true;
    }

    public boolean canEqual(final Object other) {
        return other instanceof ItemGroup;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final String $name = this.getName();
        // Each field adds to result times 59, with 43 for null; with all three fields null the
        // hash is ((1*59+43)*59+43)*59+43 = 357642.
        result = result * PRIME + ($name == null ? 43 : (Integer) invokeNamed($name, decode(70, 8, '\u7e18').intern(), null, null));
        final String $title = this.getTitle();
        result = result * PRIME + ($title == null ? 43 : (Integer) invokeNamed($title, decode(70, 8, '\u7e18').intern(), null, null));
        final List<UserProfile> $items = this.getItems4();
        result = result * PRIME + ($items == null ? 43 : (Integer) invokeNamed($items, decode(70, 8, '\u7e18').intern(), null, null));
        return result;
    }
    
    public ItemGroup loadFromJson(JSONObject record) throws JSONException {
        // The record goes to the base class before the optString and listOpt reads below.
        super.setJson (record);
        title = this.optString(decode(0, 25, '\ued55').intern());
        name = this.optString(decode(25, 25, '\0').intern());
        items = listOpt(decode(50, 14, '\u1131').intern(),  true, UserProfile.class);
        return this;
    }
    
    
    @Override
    public BaseRecord2 setJson(JSONObject record) throws JSONException {
        // Calls loadFromJson, which uses super.setJson, so this override is not re-entered.
        ItemGroup itemRecord = loadFromJson(record);
        
        return itemRecord;
    }
    
    
    @Override
    public List<StringPair2> getItems() {
        final List<StringPair2> nameValues=new ArrayList<StringPair2>();
        String value;
        // When ValueUtils.containsNull reports true for items, an empty string is used; otherwise
        // the first profile's avatar is used.
        if(ValueUtils.containsNull(items)) {
            value=new String();
        } else {
            final UserProfile first=CollectionUtils.first(items);
            
            value = first.getAvatar();
        }
        // Both pairs carry the same value, so name and title are each paired with, for example,
        // the first avatar.
        nameValues.add(new StringPair2(name, value));
        nameValues.add(new StringPair2(title, value));
        return nameValues;
        
    }
    
    public UserProfile findItem(final CardConfig code) throws CardException {
        // items must be non-null; the first profile whose token value equals the value of code is
        // returned.
        for(final UserProfile profile: items) {
            if(profile.getToken().getValue().equals(code.getValue())) return profile;
        }
        // No match, including an empty list, ends in CardException rather than null.
        throw new CardException();
    }

      @Override
      public JSONObject newJsonObject() throws JSONException {
          final JSONObject object=new JSONObject()
                  .put(decode(0, 25, '\ued55').intern(), title)
                  .put(decode(25, 25, '\0').intern(), name)
                  .put(decode(50, 14, '\u1131').intern(), items);
          return object;
      }

    public String getName() {
        return this.name;
    }

    public String getTitle() {
        return this.title;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setTitle(final String title) {
        this.title = title;
    }
    public List<UserProfile> getItems4() {
        return this.items;
    }

    public void setItems(final List<UserProfile> items) {
        this.items = items;
    }
}
