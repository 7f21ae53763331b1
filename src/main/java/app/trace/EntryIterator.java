/*
 * Walks the map's linked nodes and returns each node itself as its entry.
 */
package app.trace;

import java.util.Map;

public final class EntryIterator extends LinkedNodeIterator {
  public EntryIterator(EntrySet owner) {
    super(owner.map);
  }

  @Override
  public Map.Entry<Object, Object> next() {
    return nextNode();
  }
}
