/*
 * Names the three fields of Annotation2, each constant keeping its Thrift field name; BY_NAME maps
 * those names back to constants and is filled during class initialization.
 */
package app.thrift.annotation;

import java.util.EnumSet;
import java.util.HashMap;

public enum AnnotationField implements org.apache.thrift.TFieldIdEnum {
    TIMESTAMP("timestamp"),
    VALUE("value"),
    HOST("host");

    public static final HashMap BY_NAME = new HashMap<>();
    public final String name;

    static {
        for (AnnotationField field : EnumSet.allOf(AnnotationField.class)) {
            BY_NAME.put(field.name, field);
        }
    }

    private AnnotationField(String fieldName) {
        this.name = fieldName;
    }
}
