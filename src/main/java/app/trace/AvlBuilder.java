package app.trace;

/**
 * Builds a balanced tree from nodes that are pushed in order.
 */
public final class AvlBuilder {

  /** Number of leaf slots used so far, skipped ones included. */
  private int size;

  private LinkedNode head;
  private int remaining;
  private int pending;

  /**
   * Call only after the last push, once the stack has merged into one root. If the head still has
   * a parent, this throws.
   */
  public LinkedNode getRoot() {
    if (head.parent != null) throw new IllegalStateException();
    return head;
  }

  /**
   * Leaf slots to leave empty so the finished tree is complete except for those gaps. For example,
   * size 5 gives 8 - 1 - 5 = 2 skipped slots, and size 7 gives none.
   */
  public void initialize(int size) {
    // Leaf slots to leave empty so that the full tree holds exactly size nodes.
    this.remaining = Integer.highestOneBit(size) * 2 - 1 - size;
    this.size = 0;
    this.pending = 0;
    this.head = null;
  }

  public void push(LinkedNode node) {
    // Clears links and height left from any earlier use of the node, so stale pointers never leak
    // into the tree.
    node.right = node.parent = node.left = null;
    node.height = 1;

    // Skip a leaf slot if one is still due.
    if (remaining > 0 && (size & 1) == 0) {
      size++;
      remaining--;
      pending++;
    }

    // Push the node onto the stack.
    node.parent = head;
    head = node;

    // Count the node and skip another slot if one is due.
    size++;
    if (remaining > 0 && (size & 1) == 0) {
      size++;
      remaining--;
      pending++;
    }

    // Merges once for each run of low one bits in size. For example, size 3 merges at scale 4, and
    // size 7 merges at scales 4 and 8.
    for (int scale = 4; (size & (scale - 1)) == scale - 1; scale *= 2) {
      if (pending == 0) {
        // Right-most three nodes become left child, parent and right child.
        LinkedNode right = head;
        LinkedNode parent = right.parent;
        LinkedNode left = parent.parent;
        // The new subtree takes the place of the left node on the stack.
        parent.parent = left.parent;
        head = parent;
        parent.left = left;
        parent.right = right;
        parent.height = right.height + 1;
        left.parent = parent;
        right.parent = parent;
      } else if (pending == 1) {
        // Right-most two nodes become parent and right child.
        LinkedNode right = head;
        LinkedNode parent = right.parent;
        head = parent;
        parent.right = right;
        parent.height = right.height + 1;
        right.parent = parent;
        pending = 0;
      } else if (pending == 2) {
        pending = 0;
      }
    }
  }
}
