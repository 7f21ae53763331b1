package app.payment3;

/**
 * Span reference relationship values.
 */
public final class SpanReferenceType2 {
    
    /**
     * Indicates a causal parent-child relationship between spans.
     */
    public static final String CHILD_OF = "child_of";
    
    /**
     * Indicates a <i>follows-from</i> relationship between spans.
     */
    public static final String FOLLOWS_FROM = "follows_from";

    private SpanReferenceType2() {
    }
}
