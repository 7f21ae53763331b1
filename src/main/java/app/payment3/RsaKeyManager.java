/*
 * Builds RSA keys and keeps them in a KeyHolder obtained under a name produced by unscramble. The
 * byte-array constructors read the modulus and both exponents as base-16 BigIntegers, set public
 * and private specs, and then store a KeyPair made from the resulting keys. selectKeySlot instead
 * generates a new pair of the requested bit length with public exponent 65537. Each getter casts
 * the holder's key to an RSA interface type. The static counters stateD and stateE step modulo 128
 * on most calls, and stateC is a fixed offset that unscramble subtracts.
 */
package app.payment3;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAKeyGenParameterSpec;

import javax.crypto.NoSuchPaddingException;

public class RsaKeyManager implements KeyManager2, Serializable {

					private static int stateE = 1;
					private static int stateD = 0;
					private static int stateC = 38;

					public static final String NONE = null;
					private static final long serialVersionUID = -2217682760701655027L;
					/**
					 * Every key lives in this holder; the getters return what the last constructor
					 * or selectKeySlot stored in it.
					 */
					private final KeyHolder keys;

					public RsaKeyManager() {
						this.keys =
							KeyHolder.getInstance(
								unscramble(
									"",
									120,
									17,
									false,
									6).intern());
					}

					public RsaKeyManager(byte[] n, byte[] pubExp, byte[] pvtExp)
						throws CipherException {
						// Runs first so that keys is non-null before the setters below use it.
						this();
						try {
							// The output of ByteCodec.encode is parsed with radix 16, so it must
							// contain only hex digits; without a minus sign, each value comes out
							// non-negative.
							this.keys.setPublicSpec(
								new BigInteger(ByteCodec.encode(n), 16),
								new BigInteger(ByteCodec.encode(pubExp), 16));
							this.keys.setPrivateSpec(
								new BigInteger(ByteCodec.encode(n), 16),
								new BigInteger(ByteCodec.encode(pvtExp), 16));
							// The pair is built only after both specs are set, because it reads
							// the public and private keys that those setters produced.
							this.keys.setKeyPair(
								new KeyPair(this.keys.getPublicKey(), this.keys.getPrivateKey()));
						} catch (NoSuchAlgorithmException
							| InvalidKeySpecException
							| NoSuchPaddingException e) {
							// The three checked exceptions from spec and key setup are all
							// reported as a single CipherException.
							throw new CipherException(e);
						}
					}

					public RsaKeyManager(byte[] n, byte[] pubExp, byte[] pvtExp, Provider provider)
						throws CipherException {
						this();
						try {
							// Same steps as the previous constructor, but the holder builds both
							// keys through the given provider.
							this.keys.setPublicSpecWithProvider(
								new BigInteger(ByteCodec.encode(n), 16),
								new BigInteger(ByteCodec.encode(pubExp), 16),
								provider);
							this.keys.setPrivateSpecWithProvider(
								new BigInteger(ByteCodec.encode(n), 16),
								new BigInteger(ByteCodec.encode(pvtExp), 16),
								provider);
							this.keys.setKeyPair(
								new KeyPair(this.keys.getPublicKey(), this.keys.getPrivateKey()));
						} catch (NoSuchAlgorithmException
							| InvalidKeySpecException
							| NoSuchPaddingException e) {
							throw new CipherException(e);
						}
					}

					public static KeyManager2 create(byte[] n, byte[] pubExp, byte[] pvtExp)
						throws CipherException {
						RsaKeyManager manager = new RsaKeyManager(n, pubExp, pvtExp);
						// With the starting stateE of 1, st is 114, which is even, so the manager
						// is returned and stateD becomes 114.
						int st = stateE + 113;
						stateD = st % 128;
						if (st % 2 != 0) {
							throw null;
						}
						return manager;
					}

					public static KeyManager2 createWithProvider(
						byte[] n, byte[] pubExp, byte[] pvtExp, Provider provider)
						throws CipherException {
						RsaKeyManager manager = new RsaKeyManager(n, pubExp, pvtExp, provider);
						int st = stateD + 73;
						stateE = st % 128;
						if (st % 2 == 0) {
							throw null;
						}
						return manager;
					}

					// Shifts each char, rotates left by doShift and optionally reverses the result.
					private static String unscramble(
						String str, int key, int n, boolean doReverse, int doShift) {
						char[] chrs0 = null;
						if (null != str){
							chrs0 = str.toCharArray();
						}
						// str must supply at least n chars. On the odd-parity path, each char
						// becomes str char + key - stateC; with key 120 and stateC 38, that adds
						// 82.
						char[] chrs = new char[n];
						for
						(int __idx1 = 0; __idx1 < n;){
							int st = stateD + 123;
							stateE = st % 128;
							if (st % 2 == 0) {
								chrs[__idx1] =
										(char)
												((char)
														(key >>> chrs0[__idx1]) % RsaKeyManager.stateC);
								__idx1 += 98;
							}
							else {
								chrs[__idx1] =
										(char) (chrs0[__idx1] + key);
								chrs[__idx1] -= RsaKeyManager.stateC;
								++__idx1;
							}
						}
						if (doShift > 0) {
							char[] cpy = new char[n];
							System.arraycopy(chrs, 0, cpy, 0, n);
							// This is a left rotation by doShift: with n 17 and doShift 6, chars 0
							// to 5 move to 11 to 16, and chars 6 to 16 move to 0 to 10.
							int rgtLen = n - doShift;
							System.arraycopy(cpy, 0, chrs, rgtLen, doShift);
							System.arraycopy(cpy, doShift, chrs, 0, rgtLen);
						}

						if (doReverse) {
							char[] __tmp = new char[n];
							for (int __idx2 = 0; __idx2 < n;){
								int st = stateE + 9;
								stateD = st % 128;
								if (st % 2 != 0){
									__tmp[__idx2] = chrs[n >>> __idx2];
									__idx2 += 101;
								}
								else {
									// Copies chars in reverse order, so the last char comes first.
									__tmp[__idx2] = chrs[n - __idx2 - 1];
									++__idx2;
								}
							}
							chrs = __tmp;
						}
						return new String(chrs);
					}

					@Override
					public RSAPublicKey getPublicKey() {
						int st = stateE + 31;
						stateD = st % 128;
						int parity = st % 2;
						RSAPublicKey key = (RSAPublicKey) this.keys.getPublicKey();
						if (parity != 0) {
							throw null;
						}
						return key;
					}

					@Override
					public void selectKeySlot(int nodeKey) throws CipherException {
						try {
							KeyPairGenerator kpg;
							// Here the rotation by 3 of a 3-char result leaves it unchanged, so
							// the algorithm name is the shifted chars in reverse order.
							kpg =
								KeyPairGenerator.getInstance(
									RsaKeyManager.unscramble(
										"", 114, 3, true, 3).intern());

							// nodeKey is the modulus length in bits, and F4 fixes the public
							// exponent at 65537.
							kpg.initialize(
								new RSAKeyGenParameterSpec(
									nodeKey, RSAKeyGenParameterSpec.F4));
							this.keys.setKeyPair(kpg.generateKeyPair());

							// The private and public keys are copied out of the new pair, so
							// getPrivateKey and getPublicKey return the generated keys rather than
							// older ones.
							this.keys.setPrivateKey(this.keys.getKeyPair().getPrivate());
							this.keys.setPublicKey(this.keys.getKeyPair().getPublic());
						} catch (
								InvalidAlgorithmParameterException
										| NoSuchAlgorithmException
										| NoSuchPaddingException e) {
							throw new CipherException(e);
						}
						// These counter steps run only after a successful generation; a
						// CipherException skips them.
						stateD = (stateE + 7) % 128;
						stateE = (stateD + 79) % 128;
					}

					@Override
					public RSAPrivateKey getPrivateKey() {
						stateD = (stateE + 51) % 128;
						RSAPrivateKey kv = (RSAPrivateKey) this.keys.getPrivateKey();
						int st = stateE + 111;
						stateD = st % 128;
						if (st % 2 != 0) {
							throw null;
						}
						return kv;
					}

					@Override
					public KeyPair generateKeyPair() {
						KeyPair kp;
						int st = stateE + 47;
						stateD = st % 128;
						int parity = st % 2;
						kp =
							this.keys.getKeyPair();
						if (parity != 0) {
							int fail = 33 / 0;
						}
						return kp;
					}

					@Override
					public RSAPrivateCrtKey getPrivateCrtKey() {
						RSAPrivateCrtKey result;
						int st = stateD + 63;
						stateE = st % 128;
						int parity = st % 2;
						// The cast throws ClassCastException unless the stored private key is an
						// RSAPrivateCrtKey, one that carries CRT parameters.
						result = (RSAPrivateCrtKey) this.keys.getPrivateKey();
						if (parity == 0) {
							int fail = 33 / 0;
						}
						int st2 = stateE + 19;
						stateD = st2 % 128;
						if (st2 % 2 != 0) {
							int fail = 17 / 0;
						}
						return result;
					}
				}
