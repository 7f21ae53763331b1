/*
 * Names the four fields of a binary annotation by Thrift name, in the same order as the presence
 * bits FieldUnion gathers for BinaryAnnotation2; BY_NAME maps names back to constants.
 */
package app.thrift.annotation;

import java.util.EnumSet;
import java.util.HashMap;

public enum BinaryAnnotationField implements org.apache.thrift.TFieldIdEnum {
    KEY("key"),
    VALUE("value"),
    ANNOTATION_TYPE("annotation_type"),
    HOST("host");

    public static final HashMap BY_NAME = new HashMap<>();
    public final String name;

    static {
        for (BinaryAnnotationField field : EnumSet.allOf(BinaryAnnotationField.class)) {
            BY_NAME.put(field.name, field);
        }
    }

    private BinaryAnnotationField(String fieldName) {
        this.name = fieldName;
    }
}
