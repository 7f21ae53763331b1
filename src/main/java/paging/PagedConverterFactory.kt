package paging

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Converts the bodies of calls declared as Response<Unit> or Response<ByteArray>: the first are
 * read and dropped, the second (card art, streamed) are read whole.
 */
class PagedConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? = when (type) {
        Unit::class.java -> Converter<ResponseBody, Unit> { it.close() }
        ByteArray::class.java -> Converter<ResponseBody, ByteArray> { body -> body.use { it.bytes() } }
        else -> null
    }
}
