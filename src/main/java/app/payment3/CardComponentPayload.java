/*
 * Holds the card part of a payload: three optional string lists on top of the BaseCard fields,
 * which newJsonObject adds to the base JSON object under keys built by decode. Each accessor moves
 * the shared static counters zero and one modulo 128. Several accessors throw when a step lands on
 * the checked parity, so the counter state left by earlier calls decides whether later calls
 * complete. decode rebuilds a key string from the static char table five, using a four-int layout
 * and a flag string.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import counters.CounterMath;
import a.BaseCard;

/**
 * JSON part of a card object
 */
public class CardComponentPayload extends BaseCard
{
	/**
	 * Set only by the four- and six-argument constructors or by setPrimaryList, and left null
	 * otherwise; the other two lists follow the same rule.
	 */
	private List<String> primaryList;
	private List<String> secondaryList;
	private List<String> tertiaryList;
	// parity-checked counters; an unexpected parity ends in an exception
	private static int zero;
	private static int one = 1;
	private static final String two = null;
	private static final String three = null;
	private static final String four = null;
	private static char[] five = {};

	public CardComponentPayload(String privateIdentifier,String versionNumber, String value)
	{
		// The component type passed up is always the CARD identifier value, whatever the caller
		// supplies.
		super(privateIdentifier,versionNumber, ComponentIdentifier.CARD.getValue(),value);
	}
	
	public CardComponentPayload(String privateIdentifier,String versionNumber, String value,List<String> primaryList)
	{
		super(privateIdentifier,versionNumber, ComponentIdentifier.CARD.getValue(),value);
		this.primaryList = primaryList;
	}

	public CardComponentPayload(String privateIdentifier,String versionNumber,String value, List<String> primaryList,List<String> secondaryList,List<String> tertiaryList)
	{
		// Chains to the four-argument constructor so primaryList is assigned there, then fills in
		// the remaining two lists.
		this(privateIdentifier,versionNumber, value,primaryList);
		this.secondaryList = secondaryList;
		this.tertiaryList = tertiaryList;
	}

	public List<String> getSecondaryList(){
		// With the initial one = 1: step = 110, so zero = 110 and the even step passes; next =
		// 189, so one = 61 and the odd value passes, and the list is returned.
		int step = one + 109;
		zero = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		List<String> list = secondaryList;
		int next = zero + 0x4f;
		one = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return list;
	}
	public void setSecondaryList(List<String> secondaryList){
		int i = zero;
		int step = i + 115;
		one = step % 128;

		// The list is stored before the parity check, so it is kept even when the division below
		// raises ArithmeticException.
		this.secondaryList = secondaryList;

		if (step % 2 == 0) {
			int trap = 98 / 0;
		}
		one = (i + 17) % 128;
	}
	public List<String> getTertiaryList(){
		int i = one;
		// Both steps add an odd constant to the same snapshot i, so they share parity: the method
		// returns only when one is odd, otherwise the first check throws.
		int step = i + 113;
		zero = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		List<String> list = tertiaryList;
		int next = i + 109;
		zero = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		return list;

	}
	public void setTertiaryList(List<String> tertiaryList){
		int i = zero;
		// No parity check, so this setter always stores the list.
		this.tertiaryList = tertiaryList;
		one = (i + 0x41) % 128;
	}

	public List<String> getPrimaryList(){
		int i = zero;
		one = CounterMath.subtract((i | 3) << 1, (i ^ 3) - 1, 1, 128);
		List<String> list = primaryList;
		zero = (one + 0x1b) % 128;
		return list;
	}
	public void setPrimaryList(List<String> primaryList){
		zero = (one + 51) % 128;
        this.primaryList = primaryList;
        one = (zero + 0x45) % 128;
	}

	@Override
	public JSONObject newJsonObject() throws JSONException
	{
		zero = (one + 0x59) % 128;
		// JSONObject.put returns the same object, so the three lists are chained onto the object
		// built by BaseCard.
		JSONObject object = super.newJsonObject()
			.put(decode(new int[] {}, true, "").intern(), listToJsonArray(primaryList))
			.put(decode(new int[] {}, false, "").intern(), listToJsonArray(secondaryList))
			.put(decode(new int[] {}, false, "").intern(), listToJsonArray(tertiaryList));
		zero = (one + 87) % 128;
		return object;
	}

	private static String decode(int[] layout,boolean reversed,String mask){
	
		try
		{
			// Each byte of mask is a per-character flag for the loop below.
			byte[] b = (mask != null) ? mask.getBytes("") : null;
			int ci = layout[0];
			int n = layout[1];
			int e = layout[2];
			int p = layout[3];
			char[] stg = five;
			char[] stgcpy = new char[n];
			// Takes the n table characters starting at offset layout[0] into a private copy, so
			// the steps below never alter five.
			System.arraycopy(stg,ci,stgcpy,0,n);
			stg = stgcpy;

			if (b != null)
			{
				zero = (one + 39) % 128;
				char[] input = new char[n];
				char last = 0;
				for (int i = 0; i<n; i++)
				{
					// zero is not changed inside the loop, so step and the flag test chosen below
					// stay the same for every character.
					int step = zero + 9;
					one = step % 128;
					if (step%2 == 0?b[i] == 0:b[i] == 1)
					{
						// Each output character is twice the table character, plus 1 when the flag
						// matches, minus the previous output; for example stg[i] = 3, last = 2 and
						// a matching flag give 1 + 6 - 2 = 5.
						input[i] = (char) ((1+(stg[i] << 1)) - last);
					}
					else
					{
						input[i] = (char) ((stg [i]<< 1) - last);
					}
					last = input[i];
				}
				stg = input;
			}
			if (p>0)
			{
				// rotate the first p chars to the end
				char[] copy = new char[n];
				System.arraycopy(stg, 0, copy, 0, n);
				// Rotates left by p; for n = 5 and p = 2, abcde becomes cdeab.
				System.arraycopy(copy,0,stg,(n-p),p);
				System.arraycopy(copy,p,stg,0,(n-p));
			}
			if (reversed)
			{
                char[] input = new char[n];
                one = (zero + 11) % 128;
                for (int i = 0; i<n; i++)
                {
                    input[i] = stg [n - i -1];
                }
                stg = input;
			}
			if (e>0)
			{
				for (int i = 0; i<n; i++)
				{
					// layout[2] is the same value as e, taken off every character.
					stg[i] -= layout[2];
					zero = (one + 85) % 128;
				}
			}

			return new String(stg);
		}
		catch ( Throwable thrown)
		{
            throw rethrow(thrown);

		}
	}


	/**
	 * The unchecked cast to T is erased, so any Throwable, including a checked one from getBytes,
	 * leaves unchanged; the RuntimeException return type lets callers write throw.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T)thrown;
	}
}
