/*
 * Marker interface grouping this package's algorithms under jose4j's Algorithm, adding no methods.
 */
package jwt;

import org.jose4j.jwa.Algorithm;

public interface JwtAlgorithm extends Algorithm {}
