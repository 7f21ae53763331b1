/*
 * Renders values as JSON through the ToStringStyle hooks. Field names and strings are escaped and
 * quoted, numbers and booleans are written bare, collections become arrays and maps become
 * objects. Field names and full detail are mandatory. Brackets and separators come from the
 * inherited style settings. readResolve keeps deserialized copies pointing at the shared
 * JSON_STYLE.
 */
package app.tostring;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;

import app.text.JsonEscaper;

public final class JsonToStringStyle extends ToStringStyle {

    private static final long serialVersionUID = 1L;

    private Object readResolve() {
        return JSON_STYLE;
    }

    @Override
    public void append(StringBuffer buffer, String fieldName, Object value, Boolean fullDetail) {
        if (fieldName == null) {
            throw new UnsupportedOperationException("Field names are mandatory when using JsonToStringStyle");
        }
        // fullDetail is a Boolean, so a null value throws NullPointerException on unboxing instead
        // of this exception.
        if (!fullDetail) {
            throw new UnsupportedOperationException("FullDetail must be true when using JsonToStringStyle");
        }
        super.append(buffer, fieldName, value, fullDetail);
    }

    @Override
    public void appendChar(StringBuffer buffer, char value) {
        // A char becomes a one-character JSON string, for example a becomes "a".
        final String outputValue = JsonEscaper.escape(String.valueOf(value));
        buffer.append('"');
        buffer.append(outputValue);
        buffer.append('"');
    }

    @Override
    public void appendValue(StringBuffer buffer, String fieldName, Object value) {
        if (value == null) {
            buffer.append(nullText);
            return;
        }
        if (value instanceof String || value instanceof Character) {
            final String outputValue = JsonEscaper.escape(value.toString());
            buffer.append('"');
            buffer.append(outputValue);
            buffer.append('"');
        } else if (value instanceof Number || value instanceof Boolean) {
            buffer.append(value);
        } else {
            // Text that starts and ends with the object brackets or the array brackets is treated
            // as already-rendered JSON and copied as is. Any other text is sent back through as a
            // String and so ends up quoted.
            final String valueAsString = value.toString();
            if (valueAsString.startsWith(contentStart) && valueAsString.endsWith(contentEnd)
                    || valueAsString.startsWith(arrayStart) && valueAsString.endsWith(arrayEnd)) {
                buffer.append(value);
            } else {
                // The recursive call takes the String branch, so recursion stops after one level.
                appendValue(buffer, fieldName, valueAsString);
            }
        }
    }

    @Override
    public void appendCollection(StringBuffer buffer, String fieldName, Collection<?> coll) {
        // A null or empty collection is appended as its own text ("null" for null, the
        // collection's toString when empty), not as an empty JSON array.
        if (coll == null || coll.isEmpty()) {
            buffer.append(coll);
            return;
        }
        buffer.append(arrayStart);
        int i = 0;
        for (final Object item : coll) {
            appendArrayItem(buffer, fieldName, i++, item);
        }
        buffer.append(arrayEnd);
    }

    @Override
    public void appendMap(StringBuffer buffer, Map<?, ?> map) {
        if (map == null || map.isEmpty()) {
            buffer.append(map);
            return;
        }
        buffer.append(contentStart);
        boolean firstField = true;
        for (final Map.Entry<?, ?> entry : map.entrySet()) {
            // Keys are converted with Objects.toString; an entry with a null key is skipped
            // together with its value.
            final String fieldName = Objects.toString(entry.getKey(), null);
            if (fieldName != null) {
                // The separator goes before every written entry except the first, so skipped
                // null-key entries leave no stray separator.
                if (firstField) {
                    firstField = false;
                } else {
                    buffer.append(fieldSeparator);
                }
                appendFieldStart(fieldName, buffer);
                final Object value = entry.getValue();
                if (value == null) {
                    buffer.append(nullText);
                } else {
                    appendInternal(buffer, fieldName, value, true);
                }
            }
        }
        buffer.append(contentEnd);
    }

    @Override
    public void appendFieldStart(String fieldName, StringBuffer buffer) {
        if (fieldName == null) {
            throw new UnsupportedOperationException("Field names are mandatory when using JsonToStringStyle");
        }
        // The name is escaped and quoted before the base class adds its own field-start text, for
        // example name becomes "name".
        final String inputValue = '"' + JsonEscaper.escape(fieldName) + '"';
        super.appendFieldStart(inputValue, buffer);
    }

}
