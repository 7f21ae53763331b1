package app.payment3;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONObject;
import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Chooses converters by annotation and by exact declared type, and returns null for any type it
 * does not handle.
 */
public class  Converter2 extends Converter.Factory {
    private Converter2() {}

    public static Converter2 create() {
        return new Converter2();
    }

    @Override public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                                       Annotation[] annotations,
                                                                       Retrofit retrofit) {
        // The marker is checked before the type, so a marked method gets ResponseConverter
        // even when it declares JSONObject or JSONArray.
        for (Annotation annotation : annotations) {
            if (annotation.annotationType() == RuntimeMarker.class) {
                return ResponseConverter.INSTANCE;
            }
        }
        // This is an exact class comparison, so subclasses and parameterized types fall through to
        // null.
        if(type == JSONObject.class)
            return JsonConverters.JsonObjectConverter.INSTANCE;
        else if(type == JSONArray.class)
            return JsonConverters.JsonArrayConverter.INSTANCE;

        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                             Annotation[] parameterAnnotations,
                                                             Annotation[] methodAnnotations,
                                                             Retrofit retrofit) {
        // Requests take only JSONObject or JSONArray, and both go through the same RawConverter.
        if(!(type == JSONObject.class || type == JSONArray.class))
            return null;

        return RawConverter.INSTANCE;
    }
}
