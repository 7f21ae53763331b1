/*
 * A string-to-string map whose lookups return exactly what the underlying HashMap holds, null for
 * absent keys. Each lookup also rewrites the static counters stateA and stateB, which all
 * instances share and which never change the returned value.
 */
package com.cysafen.cbp.wallet.online.payment.model;

import Arithmetic.BitOps;

import java.util.HashMap;
import java.util.Map;

public class OnlinePendingTransactionMetadata extends HashMap<String, String> {
    private static final long serialVersionUID = -4662169869523184598L;
    private static int stateA = 1, stateB;

    public OnlinePendingTransactionMetadata() {
        super();
    }

    public OnlinePendingTransactionMetadata(int capacity) {
        super(capacity);
    }

    public OnlinePendingTransactionMetadata(int capacity, float loadFactor) {
        super(capacity, loadFactor);
    }

    public OnlinePendingTransactionMetadata(Map<? extends String, ? extends String> map) {
        super(map);
    }

    /**
     * Overriding get routes every lookup, including calls made through a plain Map reference,
     * through getString.
     */
    @Override
    public String get(Object key) {
        stateB = (((stateA | 43) << 1) - (stateA ^ 43)) % 128;
        final String item = getString(key);
        stateA = (stateB + 73) % 128;
        return item;
    }

    public String getString(Object key) {
        final int low = stateA & 105;
        stateB = BitOps.diffMod((stateA ^ 105 | low) << 1, ~-((stateA | 105) & ~low), 1, 128);
        // This must be super.get: calling get here would call getString again and recurse without
        // end.
        final String item = super.get(key);
        final int current = stateB;
        final int flipped = current & ~119 | ~current & 119;
        final int carry = -(-((current & 119) << 1));
        stateA = ((flipped ^ carry) + ((carry & flipped) << 1)) % 128;
        return item;
    }
}
