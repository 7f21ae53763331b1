/*
 * Maps a field to its name; ReflectionToStringBuilder uses it as the sort key for fields.
 */
package app.tostring;

import java.lang.reflect.Field;
import java.util.function.Function;

public final class FieldNameExtractor implements Function<Field, String> {
    @Override
    public String apply(Field o) {
        return o.getName();
    }
}
