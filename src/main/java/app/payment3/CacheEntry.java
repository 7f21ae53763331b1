/*
 * Holds one RequestData payload with a counter of how often it has been cleared, and writes a code
 * into that payload using a format pattern decoded at runtime. clear raises the counter and
 * getCount reads it. setPayload swaps the held payload in place, so the counter carries over. The
 * two static ints are rewritten on most calls and are shared by every instance.
 */
package app.payment3;

import arithmetic.BitOps;

class CacheEntry {

	private static int stateA;
	private static int stateB = 1;


	private static char key3 = '\u3e76' ;
	private static char key0 = '\u6da4' ;
	private static char key2 = '\u0244' ;
	private static char key1 = '\ud30d' ;

	/**
	 * Starts at 0 and changes only in clear(), so it counts clears since this entry was built;
	 * nothing here resets it.
	 */
	private int count = 0;
	private RequestData payload;

	public CacheEntry(RequestData payload) {
		this.payload = payload;
	}

	// Unscrambles the chars pairwise; the first decoded char holds the text length.
	private static String decode(String _eIn) {
		String _input = _eIn ;
		if ( _eIn != null ) {
			_input = _eIn ;
				stateA =  (stateB + 47) %128 ;
		}

		char[] _buffer = _input.toCharArray()  ;
		char[] _decode = new char[_buffer.length] ;
	
			int _j = 0;

			// Reads _buffer[_j+1] on each step of two, so an input of odd length throws
			// ArrayIndexOutOfBoundsException instead of decoding.
			while (_j < _buffer.length) {
				stateA =  (stateB + 71) %128 ;

				char[] arrayOfChar = new char[2];
				arrayOfChar[0] = _buffer[_j];
				arrayOfChar[1] =  _buffer[_j+1] ;

				TeaCipher.decryptPairs(arrayOfChar, key0, key1, key2, key3);
		
				_decode[_j] = arrayOfChar[0];
				_decode[_j+1] = arrayOfChar[1];

				_j= _j+ 2;

			}
			_j = _decode[0];
		return new String ( _decode , 1 , _j ) ;
	}


	public void clear() {

		stateA =  ((stateB & 0x4f) + (stateB | 0x4f)) %128 ;
		count = count + 1 ;
		stateB = BitOps.sumMod((stateA ^ 0x50), ((stateA & 0x50) << 1) , 1, 128);
	}
	
	public int getCount() {
		int _temp = stateB + 65;
		stateA =  _temp %128 ;
		if ( _temp % 2 != 0)  {
			throw null;
		}
		stateA =  (stateB + 35) %128 ;
		return count;
	}

	public void report(int code) {
		int _masked = stateB & 0x5d;
		stateA = BitOps.differenceMod((stateB | 0x5d) & ~_masked, ~-(-(_masked << 1)), 1, 128);
		// The decoded text is the format pattern and code its only argument; the formatted result
		// replaces the payload's code, so payload must be non-null by now.
		payload.setCode(String.format(decode("\u8878" + "\udca8" + "\u7665" + "\ud1ce" + "\ub22e" + "\ua452").intern(), 
				
				 code));
		
		stateA = ((stateB ^ 0x29) + (-(-((stateB & 0x29) << 1)))) % 128;
	}
	
	public void setPayload(RequestData payload) {
		int _temp = (stateA & 0x1d) + (stateA | 0x1d);
		stateB = _temp %128;

		this.payload = payload;
		if ( _temp % 2 == 0)  {
			int br = 9 / 0;
		}
	}

	public RequestData getPayload() {
		int _temp = (-(-(stateA ^ 0x2b | stateA & 0x2b))) + (stateA & 0x2b);
		stateB = _temp %128;

		if ( _temp % 2 == 0)  {
			throw null;
		}
		return payload;
	}

}
