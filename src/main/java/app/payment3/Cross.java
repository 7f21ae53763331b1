package app.payment3;

/**
 * Hands the outcome of a request to its tag, the caller's callback (Handler14): a SuccessEvent
 * calls the callback's success method, a FailureEvent its failure method with the failure. The
 * callbacks mark those methods with one of the engine's marker pairs (SuccessHandler /
 * FailureCallback, SuccessMarker / FailureMarker, or on an AbstractDispatcher RuntimeMethodMarker
 * on flush / RuntimeMethodTag on dispatch); each pair is tried in turn.
 */
public final class Cross {
    private Cross() {
    }

    public static void post(Object tag, Class<?> event, Object... args) {
        if (tag == null) {
            return;
        }
        if (event == SuccessEvent.class) {
            ReflectionHelper.invokeAnnotated(tag, SuccessHandler.class, args);
            ReflectionHelper.invokeAnnotated(tag, SuccessMarker.class, args);
            ReflectionHelper.invokeAnnotated(tag, RuntimeMethodMarker.class, args);
        } else if (event == FailureEvent.class) {
            ReflectionHelper.invokeAnnotated(tag, FailureCallback.class, args);
            ReflectionHelper.invokeAnnotated(tag, FailureMarker.class, args);
            ReflectionHelper.invokeAnnotated(tag, RuntimeMethodTag.class, args);
        }
    }
}
