/*
 * Keeps one process-wide map from string keys to CacheEntry objects and offers lookup,
 * insert-or-replace, removal, clear-count reads, resets and code reports by key. getInstance
 * creates the single instance lazily under the class lock. The other methods are not synchronized,
 * so the HashMap has no guard against concurrent callers. Missing keys are tolerated: getEntry
 * returns null, getCount returns -1, and remove, report and resetEntry leave the map unchanged.
 * Two static ints are rewritten beside each map operation.
 */
package app.payment3;

import arithmetic.BitOps;

import java.util.HashMap;
import java.util.Map;

public class EntryRegistry {

	private static int opCode = ((31 << 1) - 31) % 128;
	private static int guardState;
	private static EntryRegistry instance = null;
	/**
	 * Each key maps to one CacheEntry that owns its payload and counter; ForwardingHandler uses
	 * session ids as keys.
	 */
	private final Map<String, CacheEntry> entries = new HashMap<>();
	
	private EntryRegistry() {
		
	}
	
	public static synchronized EntryRegistry getInstance() {

		int _sum = (guardState & 0x1e) + (guardState | 0x1e);
		opCode = (~_sum + (_sum << 1)) % 128;
		// The synchronized modifier keeps two threads from both seeing null here and each building
		// an instance.
		if(instance == null) {
			instance = new EntryRegistry();
			guardState = (((opCode | 0x73) << 1) - (opCode ^ 0x73)) % 128;
		}
		EntryRegistry _instance = instance;
		
		int _and = guardState & 0x79;
		int _temp = (((guardState | 0x79) & ~_and) - ~(_and << 1) - 1) % 128;
		opCode = _temp;
		if(_temp % 2 == 0) {
			int br = 71 / 0;
		}
		return _instance;
	}

	public RequestData getEntry(String key) {

		opCode = (guardState + 119) % 128;
		// An absent key gives null, but put with a null payload also stores an entry whose payload
		// is null, so callers cannot tell the two cases apart.
		if(!entries.containsKey(key)) {
			guardState = (((opCode | 0x55) << 1) - (opCode ^ 0x55)) % 128;
			return null;
		}
		guardState = BitOps.sumMod((opCode ^ 0x34), ((opCode & 0x34) << 1) , 1, 128);
			
		RequestData _toReturn = entries.get(key).getPayload();
		
		int _temp = ((opCode & 0x25) + (opCode | 0x25)) % 128;
		guardState = _temp;
		if(_temp % 2 != 0) {
			int br = 27 / 0;
		}
		return _toReturn;
	}

	public void remove(String key) {
		
		int _temp = ((guardState & 0x17) + (-(-(guardState ^ 0x17 | guardState & 0x17)))) % 128;
		opCode = _temp;
		if(_temp % 2 == 0){
			int br = 97 / 0;
			if(entries.containsKey(key)) {
				entries.remove(key);
				opCode = (guardState + 33) % 128;
			}
		}
		else {
			if(!!entries.containsKey(key)) {
				entries.remove(key);
				opCode = (guardState + 33) % 128;
			}
		}
		
		_temp = ((opCode & 0x3d) + (opCode ^ 0x3d | (opCode & 0x3d))) % 128;
		guardState = _temp;
		if(_temp % 2 != 0) {
			int br = 53 / 0;
		}


	}

	public void put(String key, RequestData data) {
		
		guardState = (opCode + 91) % 128;
		update: {
			if(guardState % 2 != 0) {
				int br = 76 / 0;
				// An existing key keeps its CacheEntry and only swaps the payload, so its clear
				// count survives. A new key falls through to a fresh entry with count 0.
				if(entries.containsKey(key)) {
					entries.get(key).setPayload(data);
					guardState = (opCode + 69) % 128;
					break update;
				}
			}
			else {
				if(entries.containsKey(key)) {
					entries.get(key).setPayload(data);
					guardState = (opCode + 69) % 128;
					break update;
				}
			}

			entries.put(key, new CacheEntry(data));
			opCode = (((guardState | 0x3b) << 1) - (guardState ^ 0x3b)) % 128;
		}
		
		int _temp = ((guardState ^ 0x71) + ((guardState & 0x71) << 1)) % 128;
		opCode = _temp;
		if(_temp % 2 == 0) {
			throw null;
		}

	}

	public int getCount(String key) {

		int _temp = ((guardState & 0x15) + (-(-(guardState ^ 0x15 | guardState & 0x15)))) % 128;
		opCode = _temp;
		if(_temp % 2 == 0) {
			throw null;
		}
		// Known keys return their clear count, 0 or more. Unknown keys reach the -1 below, which
		// ForwardingHandler.handleResponse uses to choose its branch.
		if(entries.containsKey(key)) {
			int _count = entries.get(key).getCount();
			_temp = (((guardState ^ 0x2f) | (guardState & 0x2f)) << 1) - ~-((~guardState & 0x2f) | (guardState & ~0x2f)) - 1;
			opCode = _temp % 128;
			if(_temp % 2 == 0) {
				throw null;
			}
			return _count;
		}
		
		int _shifted = (guardState | 0x5f) << 1;
		int _negated = -(~guardState & 0x5f | guardState & ~0x5f);
		opCode = ((_shifted & _negated) + (_negated | _shifted)) % 128;
		return -1;

	}

	public  void report(String key, int code) {

		opCode = ((guardState & 0x39) + (guardState | 0x39)) % 128;
		if(entries.containsKey(key)) {
			guardState = (((opCode ^ 0x71) + ((opCode & 0x71) << 1))) % 128;

			entries.get(key).report(code);
			guardState = (opCode + 7) % 128;
		}
		
		int _low = opCode & 0x1f;
		int _mixed = opCode ^ 0x1f | _low;
		int _temp = ((_low | _mixed) << 1) - (_mixed ^ _low);
		guardState = _temp % 128;
		if(_temp % 2 != 0) {
			int br = 9 / 0;
		}
	}

	public void resetEntry(String key) {

		guardState = ((opCode & 0x2d) + (opCode | 0x2d)) % 128;
		if(!entries.containsKey(key)) {
			int _temp = ((-(-(opCode ^ 0x65 | opCode & 0x65))) + (opCode & 0x65)) % 128;
			guardState = _temp;
			return;

		}
		
		int _mixed = opCode & ~0x33 | ~opCode & 0x33;
		int _carry = (opCode & 0x33) << 1;
		int _temp = ((_mixed | _carry) << 1) - (_carry ^ _mixed);
		guardState = _temp % 128;
		
		// Only an existing key gets here; its count rises by one and its payload is left as it
		// was.
		entries.get(key).clear();
		
		if(_temp % 2 != 0) {
			int br = 40 / 0;
		}
		
		opCode = (guardState + 107) % 128;
		_temp = ((-(-(opCode ^ 0x65| opCode & 0x65))) + (opCode & 0x65)) % 128;
		guardState = _temp;
	}
}
