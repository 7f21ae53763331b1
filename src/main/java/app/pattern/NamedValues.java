/*
 * Pairs a name with a list of values, keeping the caller's list reference, so later changes to
 * that list remain visible here.
 */
package app.pattern;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NamedValues {

    public static final int ZERO_INDEX;
    public final List values;
    public final String name;

    static {
        ZERO_INDEX = 0;
        Collections.unmodifiableList(new ArrayList());
    }

    public NamedValues(String name, List values) {
        this.name = name;
        this.values = values;
    }
}
