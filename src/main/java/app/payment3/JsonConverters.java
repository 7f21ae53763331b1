package app.payment3;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConverters {

    private JsonConverters() {
    }


    public static final class JsonObjectConverter implements Converter {

        static final JsonObjectConverter INSTANCE = new JsonObjectConverter();

        @Override
        public Object convert(Object value) throws IOException {
            return parseObject((ApiResponse) value);
        }
        public JSONObject parseObject(ApiResponse value) throws IOException {
            try {
                return new JSONObject(value.getBody());
            } catch (JSONException ex) {
                return null;
            }
        }
    }

    public static final class JsonArrayConverter implements Converter {

        static final JsonArrayConverter INSTANCE = new JsonArrayConverter();

        @Override
        public Object convert(Object value) throws IOException {
            JSONArray jsonArray = parseArray((ApiResponse) value);
            return jsonArray;
        }
        public JSONArray parseArray(ApiResponse value) throws IOException {
            try {
                return new JSONArray(value.getBody());
            } catch (JSONException ex) {
                return null;
            }
        }
    }
}
