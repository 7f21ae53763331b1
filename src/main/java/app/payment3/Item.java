package app.payment3;

import java.io.Serializable;

/**
 * One tracing record as the tracing layer's Storage keeps it (in memory or in the local
 * database) until it is sent. No caller here reads its content.
 */
public class Item implements Serializable {
}
