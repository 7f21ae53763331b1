/*
 * Retrofit converters that read a whole response body into an org.json JSONObject or JSONArray.
 * Each converter is reached through its static INSTANCE. Malformed JSON yields null rather than an
 * exception. IOExceptions from reading the body still propagate.
 */
package app.payment3;

import java.io.IOException;

import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Converter;

public class JsonConverters {

    /**
     * Only holds the nested converters and is never instantiated.
     */
    private JsonConverters() {
    }


    public static final class JsonObjectConverter implements Converter<ResponseBody, Object> {

        static final JsonObjectConverter INSTANCE = new JsonObjectConverter();

        @Override
        public Object convert(ResponseBody value) throws IOException {
            return parseObject(value);
        }
        public JSONObject parseObject(ResponseBody value) throws IOException {
            try {
                // ResponseBody.string() reads the entire body and closes it, so a body can be
                // parsed only once.
                return new JSONObject(value.string());
            } catch (JSONException ex) {
                return null;
            }
        }
    }

    public static final class JsonArrayConverter implements Converter<ResponseBody, Object> {

        static final JsonArrayConverter INSTANCE = new JsonArrayConverter();

        @Override
        public Object convert(ResponseBody value) throws IOException {
            JSONArray jsonArray = parseArray(value);
            return jsonArray;
        }
        public JSONArray parseArray(ResponseBody value) throws IOException {
            try {
                // Same null-on-JSONException rule as the object converter.
                return new JSONArray(value.string());
            } catch (JSONException ex) {
                return null;
            }
        }
    }
}
