/*
 * Collects an operator string and a list of matchers, then build checks them and passes the
 * builder itself to a new Predicate.
 */
package app.pattern;

import java.util.ArrayList;
import java.util.List;

public final class PredicateBuilder {

    public String operator;
    public List matchers;

    /**
     * Kind 2 starts an "or" builder and any kind other than 1 or 2 starts with an empty operator;
     * both of these get an empty matcher list.
     */
    public PredicateBuilder(int kind) {
        switch (kind) {
            case 1:
                // Kind 1 leaves operator and matchers unset.
                break;
            case 2:
                operator = "or";
                matchers = new ArrayList();
                break;
            default:
                this.operator = "";
                this.matchers = new ArrayList();
                break;
        }
    }

    /**
     * For a kind-1 builder whose fields were never assigned, the operator check throws
     * NullPointerException before either validation message can be reached.
     */
    public final app.predicate.Predicate build() {
        // A "not" operator accepts at most one matcher; this check runs first, so an empty "not"
        // builder passes it and fails on the emptiness check below.
        if (this.operator.equals("not") && this.matchers.size() > 1) {
            throw new IllegalArgumentException("`NOT` predicate type only supports a single matcher or predicate.");
        }
        if (this.matchers.isEmpty()) {
            throw new IllegalArgumentException("Predicate must contain at least 1 matcher or child predicate.");
        }
        return new app.predicate.Predicate(this);
    }
}
