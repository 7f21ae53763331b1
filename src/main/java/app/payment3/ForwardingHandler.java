/*
 * Wraps another ResponseSender and adds registry and analytics work around it. sendResponse
 * removes the session's registry entry before delegating, and reportError delegates unchanged.
 * handleResponse branches on whether the registry still knows the session. If it does not, the
 * method clears the pending flag, parses a hex code from the JSON result, reports it, logs an
 * analytics event and posts a session event. If the session is still known, or any step throws,
 * the work goes to the delegate's sendResponse.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import arithmetic.BitOps;
import com.cysafen.cbp.application.Failure;
import org.json.JSONObject;

public class ForwardingHandler extends ResponseSender {

	private static int stateA = 1;
	private static int stateB;

	/**
	 * Set once at construction; it receives every call this class forwards.
	 */
	private final ResponseSender delegate;

	public ForwardingHandler(ResponseSender delegate) {
		this.delegate = delegate;
	}

	private static final String NO_VALUE = null;

	// The first char is the seed; every further char is XORed with its index times the seed and the key.
	private static String decode(String _eIn) {
		String _input = _eIn ;
		if ( _eIn != null ) {
			_input = _eIn ;
			stateA =  (stateB + 107) %128  ;
		}

		char[] _buffer = _input.toCharArray()  ;
		char _seed = _buffer[0] ;
		char[] _decode = new char[_buffer.length - 1] ;
		
			for (int i=1; i < _buffer.length;i++)
			{
				stateA =  (stateB + 53) % 128   ;
				_decode[i - 1] = (char) (int) (_buffer[i] ^ i * _seed ^ decodeKey);
				stateB =  (stateA + 89) %128 ;
			}
		return new String ( _decode ) ;
	}

	private static long decodeKey = -4510011654330678388L;


	@Override
	public void sendResponse(Failure failure, final String sessionId) {

		int _temp = -2 - ~((stateB ^ 0x58) + ((stateB & 0x58) << 1));
		stateA =  _temp %128 ;
		
		if ( _temp % 2 == 0) {

			// Removing the entry first means a later handleResponse for this session finds
			// getCount at -1 and takes its processing branch.
			ProcessorHub.getEntryRegistry().remove(sessionId);
			delegate.sendResponse(failure, sessionId) ;
			int br = 97 / 0;

		} else {
			

			ProcessorHub.getEntryRegistry().remove(sessionId);

			delegate.sendResponse(failure, sessionId) ;
		}
		
	
		stateB =  ( (stateA | 0x17) + (stateA & 0x17)   ) %128;

	}


	@Override
	public void reportError(ResponseHolder response, final String sessionId) {

		int _temp = stateB + 65;
		stateA =  _temp %128 ;
		
	
					delegate.reportError(response, sessionId) ;
		
		if (_temp % 2 == 0) {
			throw null;
		}
	}




	@Override
	public void handleResponse(final Failure failure, final String sessionId, String result) {
		

				int _masked = stateB & 0x53;
				stateA = (((stateB | 0x53) & ~_masked) + (_masked << 1)) % 128;
		
				try {
					// This branch runs only when the session has no entry. resetEntry and report
					// then find no key and leave the registry as it was, unless another caller
					// adds the key in between.
					if (ProcessorHub.getEntryRegistry().getCount(sessionId) < 0) {

						ProcessorHub.getEntryRegistry().resetEntry(sessionId);


						ServiceLocator.getPendingTracker().setPending(sessionId, false);
						
						JSONObject _jsonObject = new JSONObject(result);
						// optString returns the second decoded value when the key is absent;
						// either value is then parsed as base 16.
						String code =  _jsonObject.optString(decode("\ufbe3" + "\u781c" + "\u7429").intern(),
								decode("\u37df" + "\ub47e" + "\uec03").intern()
								) ;
						
						// Bad JSON or a non-hex code throws here. The catch prints the trace and
						// falls back to delegate.sendResponse, and the pending flag already set to
						// false is not restored.
						int codeValue = Integer.parseInt(code , 16 );
						
						// parseInt accepts a sign, so the text "-1" skips the report, while
						// "ffffffff" exceeds int range and throws instead of giving -1.
						if (codeValue != -1)  {
							
							stateA = BitOps.differenceMod((stateB ^ 0x1b | stateB & 0x1b) << 1, ~-(~stateB & 0x1b | stateB & ~0x1b), 1, 128);
							ProcessorHub.getEntryRegistry().report(sessionId, codeValue);

							int _shifted = (stateA | 0x41) << 1;
							int _negated = -(~stateA & 0x41 | stateA & ~0x41);
							stateB = ((_shifted ^ _negated) + ((_negated & _shifted) << 1)) % 128;
						}

						// The count is read again at this point, so for a session still absent
						// from the registry the event carries -1.
						Analytics.create(EventCategory.RESPONSE, Channel.DEFAULT)
						.withSessionId(sessionId)
						.withFailure(failure)
						.withReference(sessionId)
						.putValue(ConfigFields.COUNT, Integer.valueOf(ProcessorHub.getEntryRegistry().getCount(sessionId)))
						.dispatch() ;

						EventBus.forSession(sessionId).post(new Event2(sessionId, false, Level2.NORMAL));
						stateB = ((stateA + 57) % 128);

						
					} 


					else {
						// A session that still has a registry entry is not processed here and goes
						// straight to the delegate.
						delegate.sendResponse(failure, sessionId) ;

						stateA = BitOps.differenceMod(stateB ^ 0x79, ~-(-((stateB & 0x79) << 1)), 1, 128);
					}


					stateA = ((stateB & 0x47) + (stateB | 0x47)) % 128;
					
				} catch (Exception e) {
					e.printStackTrace();

					delegate.sendResponse(failure, sessionId) ;
				}
				
	
				int _sum = stateB + 94;
				int _temp = ~_sum + (_sum << 1);
				stateA = _temp % 128;
				if (_temp % 2 == 0) {
					throw null;
				}

	

	}

}
