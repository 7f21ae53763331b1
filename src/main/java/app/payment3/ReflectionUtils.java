package app.payment3;

import java.lang.reflect.Field;

/**
 * Utility class enabling easier access to java reflection.
 */
public final class ReflectionUtils {

    /**
     * Sets a field value.
     *
     * @param instance  instance containing the field
     * @param fieldName field name
     * @param toSet     value to be set
     * @param <TYPE>    class of the object which will be set
     */
    public static <TYPE> void setField(Object instance, String fieldName, TYPE toSet) {
        try {
            Field field;
            Class<?> clazz = instance.getClass();
            field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(instance, toSet);
        } catch (NoSuchFieldException | IllegalAccessException ex) {
            AppLog.logError(ex.getMessage(), ex);
        }
    }


}
