/*
 * An algorithm that reports itself available unconditionally, because its check needs no provider.
 */
package jwt;

import algorithms.Algorithm;

public final class NoneAlgorithm extends Algorithm implements JwtAlgorithm {
  
  @Override
  public final boolean isAvailable() {
    return true;
  }
}
