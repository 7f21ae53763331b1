package protect.runtime;

/**
 * Stand-in for the protector's runtime, which is outside code that is not here. The real one binds
 * the bodies of a class's native methods when the class loads; this one binds nothing. Methods that
 * the program's jobs run through have their bodies in the source instead.
 */
public final class ClassInitializer {

    private ClassInitializer() {
    }

    public static void onInitialize(Class<?> type) {
    }
}
