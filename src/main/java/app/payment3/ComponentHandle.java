/*
 * Holds a ComponentIdentifier together with the label, card models, callback and event category it
 * hands to its base entry, and defines equality and hashing by that identifier alone. The
 * constructor sets all of these before calling start(). equals and hashCode read the identifier
 * through getIdentifier and call its methods reflectively on Object, using method names built by
 * decode. Most methods also step the static counters stateF, stateG and stateH modulo 128, and the
 * parity of a step can choose a branch. These counters are shared by all instances and threads, so
 * the path taken depends on earlier calls anywhere.
 */
package app.payment3;

import analytics.EventCategory;

import arith.ModMath;
import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

public class ComponentHandle extends BaseEntry {
					/**
					 * XORed into every decoded char in decode; the char cast keeps only its low 16
					 * bits.
					 */
					private static long serialSeed = -5212786370128477863L;
					/**
					 * Only stateH starts at 1; stateF and stateG start at the default 0.
					 */
					private static int stateF, stateG, stateH = 1;
					private static char k2;

					ComponentIdentifier identifier;

					public ComponentHandle(
						ComponentIdentifier identifier, String label, IResultCallback cb) {
						// Set before start() runs, so anything start() triggers can already read
						// getIdentifier().
						this.identifier = identifier;
						setLabel(label);
						setCards(
							new CardModel[] {CardModel.PRIMARY, CardModel.SECONDARY});
						setService(cb);
						setRequest(EventCategory.COMPONENT);
						// Runs last, after every setter, so it sees the complete configuration.
						start();
					}

					// XORs each char of a with a keystream mixed from b and h.
					private static String decode(
						String a, String b, char k, String h, int s) {
						int st = stateH;
						stateG = (st + 41) % 128;
						char[] keyChars = null;
						if (h != null) {
							st += 45;
							stateG = st % 128;
							keyChars = h.toCharArray();
						}
						char[] ivChars = null;
						if (b != null) {
							stateH = (stateG + 35) % 128;
							ivChars = b.toCharArray();
							stateH = (stateG + 115) % 128;
						}
						char[] nonceChars = (a == null) ? null : a.toCharArray();

						// mixChars changes iviv and keykey in place, so the value used at each
						// index depends on every earlier index; iviv needs at least four chars and
						// keykey at least three.
						char[] iviv = ivChars.clone();
						char[] keykey = keyChars.clone();

						iviv[0] = (char) (iviv[0] ^ k);
						keykey[2] = (char) (keykey[2] + s);

						int hashLen = nonceChars.length;
						char[] deciphered = new char[hashLen];
						for
						(int idx = 0; idx < hashLen; idx++){
							stateG = (stateH + 35) % 128;
							CharMixer.mixChars(iviv, keykey, idx);
							// The keystream char comes from position (idx + 3) % 4, so idx 0 reads
							// iviv[3], idx 1 reads iviv[0] and idx 4 reads iviv[3] again; the
							// static char k2 is folded in as well.
							deciphered[idx] = (char) (nonceChars[idx] ^ iviv[((idx + 3) % 4)] ^ serialSeed ^ stateF ^ k2);
						}
						return new String(deciphered);
					}

					@Override
					public boolean equals(Object obj) {
						try {
							int st = stateG;
							// (st & 0x5f) + (st | 0x5f) equals st + 95, so stateH becomes (stateG
							// + 95) % 128; with stateG 0, t1 is 95, which is odd, so the throw
							// below is skipped.
							int t1 = (st & 0x5f) + (st | 0x5f);
							int t2 = t1 % 128;
							stateH = t2;
							if (t1 % 2 == 0) {
								throw null;
							}
							if (this == obj) {
								int t3 = t2 & 0x61;
								int t4 = t2 ^ 0x61 | t3;
								stateG = ((t3 ^ t4) + ((t3 & t4) << 1)) % 128;
								return true;
							}
							// Any object that is not a ComponentHandle, including null, gives
							// false on both parity paths, because r starts false.
							boolean notHandle = !(obj instanceof ComponentHandle);
							boolean r = false;
							if (notHandle) {
								int t3 = ((st | 0xb) << 1) - (st ^ 0xb);
								stateH = t3 % 128;
								boolean r2 = t3 % 2 == 0 ? true : r;
								stateH = ModMath.subtract(st & ~0x7b | ~st & 0x7b, ~((st & 0x7b) << 1), 1, 128);
								return r2;
							}
							ComponentHandle that = (ComponentHandle) obj;
							// The other object is asked whether it accepts this one, so a subclass
							// that overrides matchesType can refuse the match.
							if (!that.matchesType(this)) {
								int t3 = stateG;
								int t4 = t3 | 0x7d;
								int t5 = (t4 << 1) - ~-(~(t3 & 0x7d) & t4) - 1;
								stateH = t5 % 128;
								if (t5 % 2 == 0) {
									throw null;
								}
								return false;
							}
							// These locals hide the static char field k2 for the rest of the
							// method.
							ComponentIdentifier k1 = getIdentifier(), k2 = that.getIdentifier();
							// Breaking out of this block means the identifiers match and leads to
							// return true; falling through to the end of the block returns false.
							// Two null identifiers match, and one null with one non-null does not.
							same: {
								if (k1 == null) {
									int t3 = stateG;
									int t4 = t3 + 111;
									stateH = t4 % 128;
									if (t4 % 2 == 0) {
										throw null;
									}
									if (k2 == null) {
										break same;
									}
									t3 += 3;
									stateH = t3 % 128;
								} else {
									int t3 = stateH;
									int t4 = t3 & 0x7b;
									int t5 = (stateG = (((t3 | 0x7b) & ~t4) + (t4 << 1)) % 128) + 57;
									stateH = t5 % 128;
									int parity = t5 % 2;
									try {
										if (parity == 0) {
											Object[] args = {k2};
											// Both parity branches make the same call: a public
											// one-argument Object method found by name and invoked
											// on k1 with k2, whose Boolean result decides the
											// match.
											if ((Boolean) Object.class
													.getMethod(decode("", "",
													'\uc588', "", 0).intern(), Object.class)
													.invoke(k1, args)) {
												break same;
											}
										} else {
											Object[] args = {k2};
											if ((Boolean) Object.class
													.getMethod(decode("", "",
													'\uc588', "", 0).intern(), Object.class)
													.invoke(k1, args)) {
												break same;
											}
										}
									} catch (Throwable e) {
										// Method.invoke wraps an exception from the target in
										// InvocationTargetException, so rethrowing the cause
										// exposes the original exception.
										Throwable cause = e.getCause();
										if (cause != null) {
											throw cause;
										}
										throw e;
									}
								}
								int t3 = stateG;
								int t4 = t3 & 0x37;
								int t5 = -(-(t3 ^ 0x37 | t4));
								int t6 = (t4 & t5) + (t5 | t4);
								stateH = t6 % 128;
								if (t6 % 2 == 0) {
									throw null;
								}
								return false;
							}
							int t3 = stateH;
							int t4 = t3 & 0x69;
							int t5 = (t3 | 0x69) & ~t4;
							int t6 = t4 << 1;
							stateG = (((t5 | t6) << 1) - (t5 ^ t6)) % 128;
							return true;
						} catch (Throwable thrown) {
							// Lets checked exceptions from the reflective call leave equals, which
							// declares none.
							throw sneakyThrow(thrown);
						}
					}

					@Override
					public int hashCode() {
						try {
							// t3 works out to st + 15, so stateG becomes (stateH + 15) % 128, and
							// its parity chooses base.
							int st = stateH;
							int t1 = st ^ 0xf;
							int t2 = (st & 0xf) << 1;
							int t3 = (t1 & t2) + (t2 | t1);
							stateG = t3 % 128;
							int parity = t3 % 2;
							int base = 0;
							ComponentIdentifier identifier1 = getIdentifier();
							int identifierHash;
							hashed: {
								present: {
									if (parity != 0) {
										if (identifier1 != null) {
											base = 0;
											break present;
										}
									} else {
										// An even parity sets base to 59. An odd parity leaves it
										// at 0, so the same identifier can hash differently
										// depending on the shared counters.
										base = 59;
										if (identifier1 != null) {
											break present;
										}
										base = 59;
									}
									int t7 = stateG;
									int t8 = t7 & 0x55;
									int t9 = (((t7 ^ 0x55 | t8) << 1) - ((t7 | 0x55) & ~t8)) % 128;
									stateH = t9;
									int t10 = t9 & 0x15;
									int t11 = -(-(t9 ^ 0x15 | t10));
									stateG = (((t10 | t11) << 1) - (t10 ^ t11)) % 128;
									// A null identifier contributes the fixed value 43.
									identifierHash = 43;
									break hashed;
								}
								int t7 = stateG;
								int t8 = t7 & 0x25;
								int t9 = (t7 | 0x25) & ~t8;
								int t10 = t8 << 1;
								stateH = (((t9 | t10) << 1) - (t9 ^ t10)) % 128;
								try {
									// Calls a public no-argument Object method, found by name, on
									// the identifier and unboxes its result as an Integer.
									identifierHash = (Integer) Object.class
											.getMethod(decode("",
											"", '\0', "", 0).intern())
											.invoke(identifier1);
								} catch (Throwable e) {
									Throwable cause = e.getCause();
									if (cause != null) {
										throw cause;
									}
									throw e;
								}
								stateG = (stateH + 47) % 128;
							}
							int t7 = -(-identifierHash);
							// t8 is identifierHash ^ base and t9 is twice their AND, so t10 is
							// identifierHash + base. For a null identifier with even parity this
							// gives 43 + 59 = 102, and with odd parity it gives 43.
							int t8 = ~t7 & base | ~base & t7;
							int t9 = -(-((t7 & base) << 1));
							int t10 = (t8 & t9) + (t9 | t8);
							stateG = (stateH + 43) % 128;
							return t10;
						} catch (Throwable thrown) {
							throw sneakyThrow(thrown);
						}
					}

					public ComponentIdentifier getIdentifier() {
						ComponentIdentifier identifier1;
						int st = stateG;
						int t1 = st & 0x1d;
						int t2 = st | 0x1d;
						// t3 is st + 29, so stateH becomes (stateG + 29) % 128, and an even sum
						// throws.
						int t3 = ((t1 | t2) << 1) - (t1 ^ t2);
						stateH = t3 % 128;
						if (t3 % 2 == 0) {
							throw null;
						}
						identifier1 = identifier;
						stateH = (((st | 0x1b) << 1) - (st ^ 0x1b)) % 128;
						return identifier1;
					}

					public boolean matchesType(Object obj) {
						int st = stateG;
						stateH = (st + 93) % 128;
						boolean b = obj instanceof ComponentHandle;
						// t1 is st + 39, so the check only passes when stateG + 39 is odd.
						int t1 = (st & ~0x27 | ~st & 0x27) + ((st & 0x27) << 1);
						stateH = t1 % 128;
						if (t1 % 2 == 0) {
							throw null;
						}
						return b;
					}

					// Rethrows any throwable, checked or not, without declaring it.
					private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
						// The unchecked cast is removed by erasure, so the original throwable
						// propagates unchanged. The RuntimeException return type lets callers
						// write throw sneakyThrow(e).
						throw (T) thrown;
					}
				}
