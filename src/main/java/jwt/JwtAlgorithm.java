/*
 * A marker type for the algorithms usable with JWTs; it adds nothing to AlgorithmBase.
 */
package jwt;

import algorithms.AlgorithmBase;

public interface JwtAlgorithm extends AlgorithmBase {}
