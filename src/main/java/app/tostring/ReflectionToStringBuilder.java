/*
 * Builds a toString text for one object by reflection. The constructor writes the prefix (class
 * name, identity hash, content start) into a fresh buffer, using the style that is the static
 * default at that moment. toString then walks from the object's class up through its superclasses,
 * appending each eligible declared field through the style. finishToString trims a trailing
 * separator, closes the content and unregisters the object registered by the constructor. toString
 * appends to the same buffer each time, so it is meant to run once per builder.
 */
package app.tostring;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;
import java.util.regex.Pattern;

import app.navigation2.FocusHelper;
import app.text.StringHelper;

public final class ReflectionToStringBuilder {
    /**
     * Read once per constructor call; changing it affects only builders created afterwards.
     */
    public static volatile DefaultToStringStyle defaultStyle = ToStringStyle.DEFAULT_STYLE;

    public final Class stopClass;
    public final boolean outputStatics;
    public final boolean outputTransients;
    public final ToStringStyle style;
    public final StringBuffer buffer;
    public final Object object;

    // Constructor
    // -----------------------------------------------------------------------
    /**
     * Constructs a builder for the specified object using the current default style.
     *
     * @param object the Object to build a toString for, must not be null
     * @throws NullPointerException if the Object passed in is null
     */
    public ReflectionToStringBuilder(final Object object) {
        Objects.requireNonNull(object, () -> String.format("obj", new Object[0]));
        style = defaultStyle;
        buffer = new StringBuffer(512);
        this.object = object;

        if (style.useClassName) {
            ToStringStyle.register(object);
            if (style.useShortClassName) {
                buffer.append(ToStringStyle.getShortClassName(object.getClass()));
            } else {
                buffer.append(object.getClass().getName());
            }
        }
        if (style.useIdentityHashCode) {
            ToStringStyle.register(object);
            buffer.append('@');
            // For example, an identity hash of 255 appends @ff.
            buffer.append(Integer.toHexString(System.identityHashCode(object)));
        }
        buffer.append(style.contentStart);
        if (style.fieldSeparatorAtStart) {
            buffer.append(style.fieldSeparator);
        }
        // These are fixed here, so the walk in toString runs up to Object, and transient and
        // static fields are always skipped.
        stopClass = null;
        outputTransients = false;
        outputStatics = false;
    }

    @Override
    public String toString() {
        if (object == null) {
            return style.nullText;
        }
        Class clazz = object.getClass();
        appendFieldsIn(clazz);
        // Stops once a class has no superclass; with stopClass null the second condition never
        // ends the loop. For an int[] it visits int[] (its elements) and then Object.
        while (clazz.getSuperclass() != null && clazz != stopClass) {
            clazz = clazz.getSuperclass();
            appendFieldsIn(clazz);
        }
        return finishToString();
    }

    public void appendFieldsIn(final Class clazz) {
        // Only the object's own class can be an array, so its elements are written as one
        // bracketed list with null field names.
        if (clazz.isArray()) {
            buffer.append(style.arrayStart);
            final int length = Array.getLength(object);
            for (int i = 0; i < length; i++) {
                style.appendArrayItem(buffer, null, i, Array.get(object, i));
            }
            buffer.append(style.arrayEnd);
            return;
        }
        final Field[] fields = clazz.getDeclaredFields();
        // Sorting by name gives a stable output order, because getDeclaredFields returns fields in
        // no particular order.
        Arrays.sort(fields, Comparator.comparing(new FieldNameExtractor()));
        AccessibleObject.setAccessible(fields, true);
        for (final Field field : fields) {
            final String fieldName = field.getName();
            // Names containing '$' are skipped, which excludes compiler-generated fields such as
            // an inner class's this$0.
            if (field.getName().indexOf('$') == -1) {
                if ((!Modifier.isTransient(field.getModifiers()) || this.outputTransients) &&
                        (!Modifier.isStatic(field.getModifiers()) || this.outputStatics) &&
                        // field annotation to ignore
                        (!field.isAnnotationPresent(ExcludedField.class))) {
                    try {
                        final Object fieldValue = field.get(object);
                        // fullDetail is false only for fields annotated CardNumberState; the style
                        // decides how that reduces the output.
                        style.append(buffer, fieldName, fieldValue, !field.isAnnotationPresent(CardNumberState.class));
                    } catch (final IllegalAccessException ex) {
                        throw new InternalError("Unexpected IllegalAccessException: " + ex.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Removes a trailing field separator, appends the content end
     * and returns the built String.
     *
     * @return the stringified custom Object
     */
    public String finishToString() {
        final ToStringStyle style = this.style;
        final StringBuffer buffer = this.buffer;
        final Object object = this.object;
        if (object == null) {
            buffer.append(style.nullText);
        } else {
            String endFieldSeparator = style.fieldSeparator;
            // Removes a trailing field separator
            {
                Pattern pattern = StringHelper.pattern;
                if (buffer != null && endFieldSeparator != null) {
                    final int sepLen = endFieldSeparator.length();
                    if (sepLen <= buffer.length()) {
                        // Checks whether the buffer ends with the separator. For example, with
                        // separator "," and a buffer ending in "1," the comma is cut before
                        // contentEnd is appended.
                        if (FocusHelper.regionMatches2(buffer, false, buffer.length() - sepLen, endFieldSeparator, sepLen)) {
                            buffer.setLength(buffer.length() - style.fieldSeparator.length());
                        }
                    }
                } else if ((Object) buffer == endFieldSeparator) {
                    buffer.setLength(buffer.length() - style.fieldSeparator.length());
                }
            }
            buffer.append(style.contentEnd);
            ToStringStyle.unregister(object);
        }
        return buffer.toString();
    }
}
