package converter;

import protect.runtime.ClassInitializer;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ResponseConverterFactory extends Converter.Factory {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Retrofit asks each factory in turn; a null return passes the type to the next factory.
     */
    @Override
    public final native Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit);

    static {
        ClassInitializer.onInitialize(ResponseConverterFactory.class);

    }
}
