/*
 * Walks the map's linked nodes for a key-set view, returning each node's key.
 */
package app.trace;

public final class KeyIterator2 extends LinkedNodeIterator {
  final MapKeySetView view;

  public KeyIterator2(MapKeySetView owner) {
    super(owner.map);
    this.view = owner;
  }

  @Override
  public Object next() {
    return nextNode().key;
  }
}
