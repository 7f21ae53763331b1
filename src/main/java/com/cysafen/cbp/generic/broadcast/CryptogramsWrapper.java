/*
 * Holds five byte arrays (the md, umd, qvsdc and application cryptograms and the cloud pin stamp)
 * and moves them across Android Parcels or flattens them into one byte array. Instances come from
 * the public constructor, from the nested Builder, or from the Parcel constructor through CREATOR.
 * Builder.build swaps in a value from a static helper for any field whose with-method was never
 * called. writeToParcel and the Parcel constructor must handle the fields in the same fixed order.
 * Nearly every method also updates the static counters flowIndex and flowCounter modulo 128, and
 * those counters are shared by all instances and threads.
 */
package com.cysafen.cbp.generic.broadcast;

import a.ValueUtils;

import Arithmetic.BitOps;

import app.payment3.StringHelper;
import app.payment3.CharMixer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class CryptogramsWrapper implements Parcelable {

    private static final int ZERO_INDEX = 0;

	/**
	 * The fields hold the caller's array references and never copy them, so changes a caller makes
	 * to an array show up here; writeToParcel reads each field's length, so every field must be
	 * non-null before parceling.
	 */
	private byte [] mdCryptogram;
	private byte [] umdCryptogram;
	private byte [] qvsdcCryptogram;
	private byte [] applicationCryptogram;
	private byte [] cloudPinStamp;

	/**
	 * Android uses this to rebuild instances from a Parcel; createFromParcel hands off to create
	 * and newArray hands off to createArray.
	 */
	public static final Creator<CryptogramsWrapper> CREATOR = new Creator() {

        // These counters are static on the anonymous Creator and change only modulo 128 inside its
        // own methods.
        private static int creatorIndex;
        private static int creatorCounter = 1;

        @Override
        public Object createFromParcel(Parcel parcel) {
            int flow = creatorCounter + 65;
            creatorIndex = flow % 128;
            if (flow % 2 != 0) {
                create(parcel);
                throw null;
            }
            return create(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            int flow = creatorIndex + 121;
            creatorCounter = flow % 128;
            if (flow % 2 == 0) {
                createArray(i);
                throw null;
            }
            return createArray(i);
        }

        // Reads the fields back through the Parcel constructor, so the Parcel's read position must
        // be at the first length prefix written by writeToParcel.
        public CryptogramsWrapper create(Parcel parcel) {
            CryptogramsWrapper wrapper = new CryptogramsWrapper(parcel);
            creatorIndex = (creatorCounter + 75) % 128;
            return wrapper;
        }

        // Returns an array of i null slots, as Parcelable.Creator.newArray expects; it allocates
        // no wrappers.
        public CryptogramsWrapper[] createArray(int i) {
            int flow = (creatorIndex + 33) % 128;
            creatorCounter = flow;
            CryptogramsWrapper[] wrappers = new CryptogramsWrapper[i];
            int next = flow + 37;
            creatorIndex = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return wrappers;
        }
    };
    

	
	/**
	 * Stores the five references as given, with no null or length checks.
	 */
	public CryptogramsWrapper (byte [] mdCryptogram, byte [] umdCryptogram, byte [] qvsdcCryptogram, byte [] applicationCryptogram, byte [] cloudPinStamp) {
		this.mdCryptogram = mdCryptogram;
		this.umdCryptogram = umdCryptogram;
		this.qvsdcCryptogram = qvsdcCryptogram;
		this.applicationCryptogram = applicationCryptogram;
		this.cloudPinStamp = cloudPinStamp;
	}

	/**
	 * Collects fields one by one. A hasX flag goes with each field so that build can tell "never
	 * set" apart from "set to some value", null included.
	 */
	public static class Builder {

		// Flow-obfuscation state and parameters of the string decoder
		private static char decodeModulus;
		private static int builderCounter = 1;
		private static long decodeKey = -481569409723884945L;
		private static int decodeOffset;
		private static int builderIndex;

		// Decodes an obfuscated string literal
		private static String decode(String input, String key, char keySeed, String state, int stateOffset)

		{
			// The null checks only skip toCharArray; key and state are cloned below with no check,
			// so null for either throws NullPointerException, and key must be non-empty and state
			// at least three chars long.
			char[] stateChars = state != null ? state.toCharArray() : null;
			char[] keyChars = null;
			if (key != null) {
				builderIndex = (builderCounter + 39) % 128;
				keyChars = key.toCharArray();
			}
			char[] inputChars = null;
			if (input != null) {
				builderIndex = (builderCounter + 85) % 128;
				inputChars = input.toCharArray();
			}

			keyChars = (char[]) keyChars.clone();
			stateChars = (char[]) stateChars.clone();
			// The seed is XORed into the first key char and the offset is added to the third state
			// char, and both changes go only to the cloned arrays.
			keyChars[0] = (char) (keySeed ^ keyChars[0]);
			stateChars[2] += (char) stateOffset;
			int length = inputChars.length;
			char[] output = new char[length];
			int index = 0;
			// On each pass CharMixer.mixChars updates the key and state copies for the current
			// index, and then the output char is computed from the input char, a key char and the
			// static decodeKey, decodeOffset and decodeModulus. The static counters choose which
			// of the two formulas is used.
			while (index < length) {
				int flow = builderIndex + 89;
				builderCounter = flow % 128;
				if (flow % 2 == 0) {
					CharMixer.mixChars(keyChars, stateChars, index);
					output[index] = (char) (int) (((inputChars[index] & keyChars[index >> 6] | decodeKey) - decodeOffset) % decodeModulus);
					index += 63;
					continue;
				}
				CharMixer.mixChars(keyChars, stateChars, index);
				output[index] = (char) (int) (inputChars[index] ^ keyChars[(index + 3) % 4] ^ decodeKey ^ decodeOffset
						^ decodeModulus);
				index++;
			}
			return new String(output);
		}

		/**
		 * All five flags start false, so a fresh Builder treats every field as unset until its
		 * with-method runs.
		 */
		private boolean hasApplication;
		private byte[] qvsdcCryptogram;
		private byte[] applicationCryptogram;
		private byte[] umdCryptogram;
		private boolean hasUmd;
		private boolean hasQvsdc;
		private boolean hasMd;
		private byte[] cloudPinStamp;
		private byte[] mdCryptogram;
		private boolean hasCloudPin;

		/**
		 * Puts each field's Arrays.toString form between decoded label strings, in the order md,
		 * umd, qvsdc, application, cloud pin stamp, then joins the result onto a last decoded
		 * string through StringHelper.appendInterned.
		 */
		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder()
					.append(decode("", "", '\0', "", 0).intern())
					.append(Arrays.toString(mdCryptogram))
					.append(decode("", "", '\0', "", 0).intern())
					.append(Arrays.toString(umdCryptogram))
					.append(decode("", "", '\0', "", 0).intern())
					.append(Arrays.toString(qvsdcCryptogram))
					.append(decode("", "", '\u5586', "", 0).intern())
					.append(Arrays.toString(applicationCryptogram))
					.append(decode("", "", '\0', "", 0).intern())
					.append(Arrays.toString(cloudPinStamp));
			String result = StringHelper.appendInterned(decode("", "", '\u4a5b', "", 1533396629), builder);
			int flow = builderIndex + 77;
			builderCounter = flow % 128;
			if (flow % 2 == 0) {
				throw null;
			}
			return result;
		}
		
		/**
		 * Each with-method keeps the given reference unchanged, null included, and returns this so
		 * calls can chain; passing null here gets past build's fallback and later fails in
		 * writeToParcel.
		 */
		public Builder withCloudPinStamp(byte [] cloudPinStamp) {
			
			int counter = builderCounter;
			builderIndex = (counter + 5) % 128;
			this.cloudPinStamp = cloudPinStamp;
			hasCloudPin = true;
			int flow = counter + 49;
			builderIndex = flow % 128;
			if (flow % 2 != 0) {
				throw null;
			}
			
			return this;
		}
		
		public Builder withUmdCryptogram(byte [] umdCryptogram) {
			
			int index = builderIndex;
			int flow = index + 27;
			builderCounter = flow % 128;
			int parity = flow % 2;
			this.umdCryptogram = umdCryptogram;
			if (parity == 0) {
				hasUmd = false;
			} else {
				hasUmd = true;
			}
			int next = index + 45;
			builderCounter = next % 128;
			if (next % 2 == 0) {
				int trap = 77 / 0;
			}
			
			return this;
		}

		public Builder withMdCryptogram(byte [] mdCryptogram) {
			
			int counter = builderCounter;
			int low = counter & 0x2f;
			int index = BitOps.subtractMod(low, ~(counter ^ 0x2f | low), 1, 128);
			builderIndex = index;
			this.mdCryptogram = mdCryptogram;
			hasMd = true;
			int flow = index + 85;
			builderCounter = flow % 128;
			if (flow % 2 == 0) {
				throw null;
			}
			
			return this;
		}

		/**
		 * This one only stores the array, raises hasQvsdc and moves the two counters, without a
		 * branch.
		 */
		public Builder withQvsdcCryptogram(byte [] qvsdcCryptogram) {
			
			int index = builderIndex = (builderCounter + 51) % 128;
			this.qvsdcCryptogram = qvsdcCryptogram;
			hasQvsdc = true;
			builderCounter = (index + 33) % 128;
			return this;
		}

		public Builder withApplicationCryptogram(byte [] applicationCryptogram) {
			
			int counter = builderCounter;
			this.applicationCryptogram = applicationCryptogram;
			hasApplication = true;
			int flow = counter + 13;
			builderIndex = flow % 128;
			if (flow % 2 != 0) {
				throw null;
			}
						
			return this;
		}

		/**
		 * For each unset field, build calls that field's static helper, so a field left out
		 * becomes a fresh array and not null. It then passes all five to the public constructor,
		 * which shares their references with this Builder.
		 */
		public CryptogramsWrapper build() {

			int counter = builderCounter;
			builderIndex = (counter + 57) % 128;
			byte [] mdCryptogram = this.mdCryptogram;
			if(!hasMd) {
				builderIndex = (counter + 13) % 128;
				// paddingBytes returns what zeroBytes makes, a new zero-length array.
				mdCryptogram = paddingBytes();
				builderCounter = (builderIndex + 57) % 128;
			}
			byte [] umdCryptogram = this.umdCryptogram;
			if(!hasUmd) {
				builderCounter = (builderIndex + 33) % 128;
				// headerBytes gets its array from blankBytes, which is also a new zero-length
				// array.
				umdCryptogram = headerBytes();
				builderIndex = (builderCounter + 25) % 128;
			}
			byte [] qvsdcCryptogram = this.qvsdcCryptogram;
			if(!hasQvsdc) {
				builderIndex = (builderCounter + 47) % 128;
				// prefixBytes returns the new zero-length array made by emptyBytes.
				qvsdcCryptogram = prefixBytes();
				builderIndex = (builderCounter + 47) % 128;
			}
			byte [] applicationCryptogram = this.applicationCryptogram;
			if(!hasApplication) {
				builderIndex = (builderCounter + 41) % 128;
				applicationCryptogram = suffixBytes(); 
				int current = builderCounter;
				builderIndex = BitOps.subtractMod(current & ~0x49 | ~current & 0x49, ~((current & 0x49) << 1), 1, 128);
			}
			byte [] cloudPinStamp = this.cloudPinStamp;
			if(!hasCloudPin) {
				int flow = builderCounter + 57;
				builderIndex = flow % 128;
				if (flow % 2 != 0) {
					saltBytes();
					throw null;
				}
				// saltBytes returns the result of noBytes, a new zero-length array.
				cloudPinStamp = saltBytes();
			}

		
			CryptogramsWrapper result = new CryptogramsWrapper (mdCryptogram, umdCryptogram, qvsdcCryptogram, applicationCryptogram, cloudPinStamp);
			int flow = builderCounter + 63;
			builderIndex = flow % 128;
			if (flow % 2 != 0) {
				throw null;
			}
			
			return result;
		}
	}

	/**
	 * Returns a new empty Builder. Worked example: just after class load flowCounter is 5, so this
	 * sets flowIndex to (5 + 31) % 128 = 36.
	 */
	public static Builder builder() {

		Builder result = new Builder();
		flowIndex = (flowCounter + 31) % 128;
		
		return result;
	}

	/**
	 * Each array helper makes a new array on every call, so two wrappers built with defaults never
	 * share one default array.
	 */
	private static byte [] emptyBytes() {
		
		byte [] result = new byte[0];
		int flow = flowCounter + 119;
		flowIndex = flow % 128;
		if (flow % 2 != 0) {
			throw null;
		}
		
		return result;
	}

	private static byte [] blankBytes() {
		
		int index = flowIndex;
		byte [] result = new byte[0];
		flowCounter = (index + 59) % 128;
		
		return result;
	}
	
	private static byte [] nullBytes() {
		
		int flow = flowIndex + 53;
		flowCounter = flow % 128;
		
		return new byte[flow % 2 == 0 ? 1 : 0];
	}
	
	private static byte[] zeroBytes() {
		
		flowIndex = (flowCounter + 19) % 128;
		
		return new byte[0];
	}

	/**
	 * These public helpers are also reachable from outside the class, and each updates the shared
	 * counters as a side effect.
	 */
	public static byte [] paddingBytes() {
		
		flowCounter = (flowIndex + 95) % 128;
		byte [] result = zeroBytes();
		flowCounter = (flowIndex + 103) % 128;
		return result;	
	}
	
	public static byte [] prefixBytes() {
		
		int flow = flowIndex + 81;
		flowCounter = flow % 128;
		if (flow % 2 == 0) {
			emptyBytes();
			throw null;
		}
		byte [] result = emptyBytes();
		int next = flowCounter + 43;
		flowIndex = next % 128;
		if (next % 2 != 0) {
			int trap = 58 / 0;
		}

		return result;
	}

	
	public static byte [] suffixBytes() {
		
		int flow = flowCounter + 99;
		flowIndex = flow % 128;
		if (flow % 2 != 0) {
			nullBytes();
			throw null;
		}
		byte [] result = nullBytes();
		int next = flowIndex + 121;
		flowCounter = next % 128;
		if (next % 2 == 0) {
			throw null;
		}

		return result;
	}
	
	public static byte [] saltBytes() {
		
		int flow = flowIndex + 33;
		flowCounter = flow % 128;
		if (flow % 2 == 0) {
			noBytes();
			throw null;
		}
		
		return noBytes();
	}
	
	public static byte [] headerBytes() {
		
		int flow = flowIndex + 45;
		flowCounter = flow % 128;
		int parity = flow % 2;
		byte [] result = blankBytes();
		if (parity == 0) {
			int trap = 58 / 0;
		}
		flowCounter = (flowIndex + 117) % 128;

		return result;		
	}

	private static byte [] noBytes() {

		int counter = flowCounter = (flowIndex + 37) % 128;
		byte [] result = new byte[0];
		flowIndex = (counter + 9) % 128;

		return result;
	}

	/**
	 * Returns 0, because the parceled form holds only ints and byte arrays and no file
	 * descriptors.
	 */
	@Override
	public int describeContents() {
		
		int counter = (flowIndex + 13) % 128;
		flowCounter = counter;
		int flow = counter + 53;
		flowIndex = flow % 128;
		if (flow % 2 != 0) {
			throw null;
		}

		return 0;
	}

	/**
	 * The getters return the stored array itself and not a copy, so a caller that writes into it
	 * changes this wrapper's state.
	 */
	public byte [] getApplicationCryptogram() {
		
		int index = (flowCounter + 71) % 128;
		flowIndex = index;
		byte [] result = applicationCryptogram;
		int flow = index + 75;
		flowCounter = flow % 128;
		if (flow % 2 == 0) {
			int trap = 62 / 0;
		}

		return result;
	}

	public byte [] getCloudPinStamp() {
		int index = flowIndex = (flowCounter + 95) % 128;
		byte [] result = cloudPinStamp;
		int flow = index + 111;
		flowCounter = flow % 128;
		if (flow % 2 == 0) {
			int trap = 7 / 0;
		}
		return result;
	}


	public byte [] getMdCryptogram() {
		
		int index = flowIndex;
		byte [] result = mdCryptogram;
		int low = index & 0x41;
		flowCounter = BitOps.subtractMod((index | 0x41) & ~low, ~(low << 1), 1, 128);
		return result;
	}

	public byte [] getQvsdcCryptogram() {
		
		int flow = flowIndex + 79;
		flowCounter = flow % 128;
		if (flow % 2 == 0) {
			throw null;
		}
		return qvsdcCryptogram;
	}



	public byte [] getUmdCryptogram() {
		
		int flow = flowCounter + 81;
		flowIndex = flow % 128;
		if (flow % 2 != 0) {
			throw null;
		}
		return umdCryptogram;
	}

	/**
	 * The setters replace a field's reference without checks; setting null here makes a later
	 * writeToParcel throw NullPointerException.
	 */
	public void setApplicationCryptogram(byte [] applicationCryptogram) {
		
		int counter = flowCounter;
		this.applicationCryptogram = applicationCryptogram;
		flowIndex = (counter + 49) % 128;
	}

	public void setCloudPinStamp(byte [] cloudPinStamp) {
		
		int counter = flowCounter;
		this.cloudPinStamp = cloudPinStamp;
		int flow = counter + 59;
		flowIndex = flow % 128;
		if (flow % 2 != 0) {
			int trap = 7 / 0;
		}
	}

	public void setMdCryptogram(byte [] mdCryptogram) {
		
		int counter = flowCounter;
		int flow = counter + 119;
		flowIndex = flow % 128;
		int parity = flow % 2;
		this.mdCryptogram = mdCryptogram;
		if (parity != 0) {
			throw null;
		}
		flowIndex = (counter + 17) % 128;
	}

	public void setQvsdcCryptogram(byte [] qvsdcCryptogram) {
		
		int flow = flowIndex + 25;
		flowCounter = flow % 128;
		int parity = flow % 2;
		this.qvsdcCryptogram = qvsdcCryptogram;
		if (parity == 0) {
			int trap = 34 / 0;
		}
	}

	public void setUmdCryptogram(byte [] umdCryptogram) {
		
		int counter = flowCounter = (flowIndex + 35) % 128;
		this.umdCryptogram = umdCryptogram;
		int flow = counter + 13;
		flowIndex = flow % 128;
		if (flow % 2 != 0) {
			throw null;
		}
	}

	/**
	 * The concatenation order (md, umd, qvsdc, cloud pin stamp, application) differs from the
	 * parcel order, where application comes before cloud pin stamp, so code that parses this
	 * output must follow this order.
	 */
	public byte [] toByteArray() {
		
		flowCounter = (flowIndex + 123) % 128;

		byte[] result = ValueUtils.concat2(mdCryptogram, umdCryptogram, qvsdcCryptogram, cloudPinStamp, applicationCryptogram);
		int flow = flowIndex + 81;
		flowCounter = flow % 128;
		if (flow % 2 == 0) {
			int trap = 30 / 0;
		}

		return result;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {

		flowIndex = (flowCounter + 15) % 128;

		// Each array gets an explicit length int first, so the reader can allocate an array of
		// exactly that size before Parcel.readByteArray, which rejects an array of a different
		// length.
		parcel.writeInt(mdCryptogram.length);
		parcel.writeByteArray(mdCryptogram);
		parcel.writeInt(umdCryptogram.length);
		parcel.writeByteArray(umdCryptogram);
		parcel.writeInt(qvsdcCryptogram.length);
		parcel.writeByteArray(qvsdcCryptogram);
		parcel.writeInt(applicationCryptogram.length);
		parcel.writeByteArray(applicationCryptogram);
		parcel.writeInt(cloudPinStamp.length);
		parcel.writeByteArray(cloudPinStamp);
		flowCounter = (flowIndex + 19) % 128;
	}
	/**
	 * Reads the five length-and-bytes pairs back in the order writeToParcel wrote them; a Parcel
	 * from some other writer leaves every field that follows the first mismatch misaligned.
	 */
	public CryptogramsWrapper(Parcel parcel) {
		// A negative length read here makes the array allocation throw NegativeArraySizeException
		// before any bytes are read.
		mdCryptogram= new byte [parcel.readInt()];
		parcel.readByteArray(mdCryptogram);
		umdCryptogram = new byte [parcel.readInt()];
		parcel.readByteArray(umdCryptogram);
		qvsdcCryptogram = new byte [parcel.readInt()];
		parcel.readByteArray(qvsdcCryptogram);
		applicationCryptogram  = new byte [parcel.readInt()];
		parcel.readByteArray(applicationCryptogram );
		cloudPinStamp = new byte [parcel.readInt()];
		parcel.readByteArray(cloudPinStamp);
	}


    // Flow-obfuscation state, updated on every call
    private static int flowIndex, flowCounter = 1;

    static {
        // Runs once at class load, after the field initializers: flowCounter begins at 1,
        // flowIndex at 0, and this sets flowCounter to (0 + 5) % 128 = 5.
        flowCounter = (flowIndex + 5) % 128;
    }

}
