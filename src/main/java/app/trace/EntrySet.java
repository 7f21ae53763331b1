/*
 * Exposes a TreeMapBase as a live set of its entries: clear, remove and size act directly on the
 * map. Lookups go through findByEntry, so an entry counts only if the map finds a node for it.
 */
package app.trace;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class EntrySet extends AbstractSet<Map.Entry<Object,Object>> {
  final TreeMapBase map;

  public EntrySet(TreeMapBase map) {
    this.map = map;
  }

  @Override
  public void clear() {
    map.clear();
  }

  @Override
  public boolean contains(Object object) {
    return object instanceof Map.Entry &&
           map.findByEntry((Map.Entry<?, ?>) object) != null;
  }

  @Override
  public Iterator<Map.Entry<Object, Object>> iterator() {
    return new EntryIterator(this);
  }

  /**
   * Non-entries, and entries the map cannot find, leave the map unchanged and return false.
   */
  @Override
  public boolean remove(Object object) {
    if (!(object instanceof Map.Entry)) {
      return false;
    }
    LinkedNode node = map.findByEntry((Map.Entry<?, ?>) object);
    if (node == null) {
      return false;
    }
    map.removeInternal(node, true);
    return true;
  }

  @Override
  public int size() {
    return map.size;
  }
}
