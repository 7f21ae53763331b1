/*
 * A base for MAC-based algorithms that pairs the algorithm's identifier with a Java algorithm name
 * and reports whether that name can be used.
 */
package jwt;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;

import algorithms.Algorithm;

public abstract class BaseMacAlgorithm extends Algorithm implements JwtAlgorithm {
  /**
   * For example, HmacAlgorithm with variant 1 passes "HS384" as identifier and "HmacSHA384" as
   * javaAlgorithm.
   */
  public BaseMacAlgorithm(String identifier, String javaAlgorithm) {
    this.identifier = identifier;
    this.javaAlgorithm = javaAlgorithm;
  }
  
  @Override
  public final boolean isAvailable() {
    // The check asks the installed security providers for a Mac by name and discards the instance;
    // an unknown name gives false instead of an exception.
    try {
      Mac.getInstance(this.javaAlgorithm);
      return true;
    } catch (NoSuchAlgorithmException e) {
      return false;
    } 
  }
}
