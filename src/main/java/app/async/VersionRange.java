/*
 * Condition built from an inner Condition and a spec string, and also JsonConvertible. Three
 * patterns compiled once at class load recognize the spec forms.
 */
package app.async;

import json.InputValue;
import json.JsonConvertible;

import protect.runtime.ClassInitializer;

import app.core.Condition;

import java.util.Locale;
import java.util.regex.Pattern;

public final class VersionRange implements Condition, JsonConvertible {
    public static final Pattern RANGE_PATTERN;
    public static final Pattern SIMPLE_PATTERN;
    public static final Pattern PLUS_PATTERN;
    public final Condition predicate;
    public final String spec;

    static {
        ClassInitializer.onInitialize(VersionRange.class);
        Locale locale = Locale.US;
        // Range form: an opening [, ] or (, an optional lower version, a comma, an optional upper
        // version and a closing ], [ or ). Each version has one to three numeric parts and an
        // optional -suffix, as in [1.2,2.0).
        RANGE_PATTERN = Pattern.compile("^(([\\[\\]\\(])(([0-9]+)(\\.[0-9]+)?(\\.[0-9]+)?(?:-[a-zA-Z0-9]+)?)?),((([0-9]+)(\\.[0-9]+)?(\\.[0-9]+)?(?:-[a-zA-Z0-9]+)?)?([\\]\\[\\)]))");
        // A whole string that is one bare version, such as 3, 3.1 or 3.1.4-beta.
        SIMPLE_PATTERN = Pattern.compile("^([0-9]+)(\\.[0-9]+)?(\\.[0-9]+)?(?:-[a-zA-Z0-9]+)?$");
        // Any text ending in +, with group 1 holding what precedes it, so 2.0+ gives 2.0.
        PLUS_PATTERN = Pattern.compile("^(.*)\\+$");
    }

    public VersionRange(Condition predicate, String spec) {
        this.predicate = predicate;
        this.spec = spec;
    }

    public static native VersionRange b(String input);

    public static native String c(String input);

    public final native boolean a(String other);

    @Override
    public final native boolean apply(Object obj);

    @Override
    public final native boolean equals(Object other);

    @Override
    public final native InputValue f();

    @Override
    public final native int hashCode();
}
