/*
 * Holds only native static entry points: process takes an event category and a callback for the
 * outcome, dispatch takes a category alone, and getValue and isValid report state. No Java code
 * runs here beyond class setup.
 */
package com.cysafen.cbp.application;

import analytics.EventCategory;
import protect.runtime.ClassInitializer;

public abstract class CardResult {

    protected static final String EMPTY = "";
    private static int flagOne;
    private static long seed;
    private static char[] chars;
    private static int intSeed = 1;

    static {
        ClassInitializer.onInitialize(CardResult.class);
        chars = new char[]{};
        seed = 4621956672557890349L;
    }

    public static native void process(final EventCategory category, final IResultCallback callback);

    public static native void dispatch(final EventCategory category);

    public static native String getValue();

    public native static boolean isValid();

    private native static String buildString(final int index, final int seed, final char value);
}
