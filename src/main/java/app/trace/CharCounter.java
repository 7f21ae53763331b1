/*
 * Tallies one character; count starts at 1 for its first occurrence.
 */
package app.trace;

public final class CharCounter {
  final char ch;
  int count;

  public CharCounter(char ch) {
    this.ch = ch;
    this.count = 1;
  }

  public void increment() {
    count++;
  }
}
