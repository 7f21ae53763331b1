package app.payment3;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

import javax.annotation.Nullable;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 *  A converter factory for the {@link Optional} wrapper class.
 *
 */
final class OptionalConverterFactory extends Converter.Factory {

  static final Converter.Factory INSTANCE = new OptionalConverterFactory();

  public OptionalConverterFactory() {
  }

  @Nullable @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type,
  Annotation[] annotations, Retrofit Request) {
    if (getRawType(type) != Optional.class) return null;

    Type innerType = getParameterUpperBound(0, (ParameterizedType) type);
    Converter<ResponseBody, ?> delegate = Request.responseBodyConverter(innerType, annotations);
    return new OptionalBodyConverter<>(delegate);
  }

  public static final class OptionalBodyConverter<T> implements Converter<ResponseBody, Optional<T>> {
    final Converter<ResponseBody, T> delegate;

    public OptionalBodyConverter(Converter<ResponseBody, T> delegate) {
      this.delegate = delegate;
    }

    @Override public Optional<T> convert(ResponseBody value) throws IOException {
      return Optional.ofNullable(delegate.convert(value));
    }
  }
}
