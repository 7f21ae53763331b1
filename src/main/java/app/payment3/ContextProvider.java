/*
 * Keeps named string contexts in a synchronized map, and static helpers convert flat string maps
 * to and from JSON. Subclasses supply getContextKey, which getCurrentContext and setContext use as
 * the key for the current entry. The other accessors take explicit keys and write trace lines
 * through TraceLogger when reading or adding.
 */
package app.payment3;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ContextProvider {
   private static final JsonParser parser = new JsonParser();
   private static final Gson fill = new Gson();
   /**
    * Collections.synchronizedMap makes each single get, put or remove call synchronized, but a
    * sequence of calls is not atomic as a whole.
    */
   private final Map<String, String> contexts = Collections.synchronizedMap(new HashMap<>());

   /**
    * A null map gives "{}". Each entry is copied into a JSONObject, where org.json drops a key
    * whose value is null.
    */
   public static String toJson(Map<String, String> values) throws JSONException {
      JSONObject object = new JSONObject();
      if (values != null) {
         for (Map.Entry<String, String> entry : values.entrySet()) {
            object.put(entry.getKey(), entry.getValue());
         }
      }

      return object.toString();
   }

   /**
    * A null or empty string gives a new empty HashMap. Any other text is parsed by Gson into a
    * HashMap<String, String> through the TypeToken, so malformed JSON ends in Gson's parse
    * exception.
    */
   public static Map<String, String> fromJson(String json) {
      if (json != null && !json.isEmpty()) {
         JsonElement tree = parser.parse(json);
         Type type = new TypeToken<HashMap<String, String>>() {
         }.getType();
         return (Map) fill.fromJson(tree, type);
      }

      return new HashMap<>();
   }

   public boolean containsContext(String key) {
      return key == null ? false : this.contexts.containsKey(key);
   }

   /**
    * Reads the entry stored under the subclass's key and gives null when it is absent.
    */
   public String getCurrentContext() {
      return (String)this.contexts.get(this.getContextKey());
   }

   public String getContext(String key) {
      StringBuilder message = new StringBuilder();
      TraceLogger.trace(message.append("[ContextProvider] getContext : ").append(key).append(" --- ").append((String)this.contexts.get(key)).toString());
      return (String)this.contexts.get(key);
   }

   public void addContext(String key, String value) {
      TraceLogger.trace("[ContextProvider] addContext : " + key + " --- " + value);
      this.contexts.put(key, value);
   }

   public void clearContexts() {
      this.contexts.clear();
   }

   /**
    * Writes under getContextKey(), the same key getCurrentContext reads.
    */
   public void setContext(String value) {
      this.contexts.put(this.getContextKey(), value);
   }

   public abstract String getContextKey();

   public void removeContext(String key) {
      this.contexts.remove(key);
   }
}
