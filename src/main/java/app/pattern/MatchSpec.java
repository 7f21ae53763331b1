/*
 * Groups a head state, a list of items, options and a label into one object whose fields cannot be
 * reassigned after construction.
 */
package app.pattern;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MatchSpec {

    public static final int DEFAULT_KIND;
    public final List items;
    public final CommunicationState head;
    public final ParamWrapper options;
    public final String label;

    static {
        DEFAULT_KIND = 0;
        Collections.unmodifiableList(new ArrayList());
    }

    public MatchSpec(CommunicationState head, List items, ParamWrapper options, String label) {
        this.head = head;
        // The caller's list reference is stored directly rather than copied, so later changes the
        // caller makes to that list show through this object.
        this.items = items;
        this.options = options;
        this.label = label;
    }
}
