package app.payment3;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

/** Writes a JSONObject or JSONArray request body as its JSON text. */
final class RawConverter implements Converter<Object, RequestBody> {

    static final RawConverter INSTANCE = new RawConverter();

    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

    @Override
    public RequestBody convert(Object value) {
        return RequestBody.create(value.toString(), JSON);
    }
}
