/*
 * Base for MAC-based JWT algorithms: the constructor stores the JWT identifier and the Java MAC
 * name, and availability depends on whether the runtime can supply that Mac.
 */
package jwt;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;

import org.jose4j.jwa.AlgorithmInfo;

public abstract class BaseMacAlgorithm extends AlgorithmInfo implements JwtAlgorithm {
  public BaseMacAlgorithm(String identifier, String javaAlgorithm) {
    setAlgorithmIdentifier(identifier);
    setJavaAlgorithm(javaAlgorithm);
  }
  
  @Override
  public final boolean isAvailable() {
    // The Mac instance is only looked up and then discarded; an unknown algorithm yields false
    // instead of an exception.
    try {
      Mac.getInstance(getJavaAlgorithm());
      return true;
    } catch (NoSuchAlgorithmException e) {
      return false;
    } 
  }
}
