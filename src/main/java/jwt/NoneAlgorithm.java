/*
 * Algorithm that sets no identifier or Java algorithm and reports itself available without
 * checking any provider.
 */
package jwt;

import org.jose4j.jwa.AlgorithmInfo;

public final class NoneAlgorithm extends AlgorithmInfo implements JwtAlgorithm {
  
  @Override
  public final boolean isAvailable() {
    return true;
  }
}
