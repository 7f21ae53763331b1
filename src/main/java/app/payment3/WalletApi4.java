/*
 * Declares a Retrofit service with one POST whose URL, headers and body are all supplied per call,
 * plus the use case that calls it. WalletCvmUseCase.execute configures the session, gets the
 * service from the app configuration and enqueues the post asynchronously. Its callback turns
 * transport failures and unsuccessful responses into Failures for listener.onError. A successful
 * body is parsed to JSON and passed to listener.onResult. The static failureFrom and jsonFrom
 * helpers let the anonymous callback reach the use case's send, toFailure and requestJson, and
 * UseCaseFactory creates use case instances.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.usecase.lifecycle.cvm.wallet.check.callback.CvmResultListener;

import java.util.Map;

import org.json.JSONObject;

import util.StateMath;
import core.BaseRequest2;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface WalletApi4 
{
	@POST
    Call<ResponseBody> postRequest(@Url String id,
                                    @HeaderMap Map<String, String> headers,
                                    @Body RequestBody arguments);
    
	/**
	 * Every method moves the static stateA and stateB counters, which all instances share.
	 */
	class WalletCvmUseCase extends BaseRequest2 
	{
	    private static int stateA = 0;
	    private static int stateB = 1;

	    /**
	     * Returns a fresh factory on every call.
	     */
	    public static UseCaseFactory newFactory() 
	    {
	        UseCaseFactory factory = new UseCaseFactory();
	        int current = stateB;
	        int next = (current & 0x69) - ~-(-(current | 0x69)) - 1;
	        stateA = next % 128;
	        if (next % 2 != 0) {
	            int trap = 40 / 0;
	        }
	        return factory;
	    }

	    /**
	     * Turns an HTTP response into a Failure through the use case's send.
	     */
	    public static Failure failureFrom(WalletCvmUseCase useCase, Response response) 
	    {
	        int current = stateB;
	        int doubled = (current | 0x4b) << 1;
	        int negated = -(~current & 0x4b | current & ~0x4b);
	        int next = (doubled & negated) + (negated | doubled);
	        stateA = next % 128;
	        int parity = next % 2;
	        Failure failure = useCase.send(response);
	        if (parity != 0) {
	            int trap = 59 / 0;
	        }
	        return failure;
	    }

	    /**
	     * Turns a thrown error into a Failure through the use case's toFailure.
	     */
	    public static Failure failureFrom(WalletCvmUseCase useCase, Throwable error) 
	    {
	        int next = stateA + 95;
	        stateB = next % 128;
	        if (next % 2 == 0) {
	            useCase.toFailure(error);
	            throw null;
	        }
	        Failure failure = useCase.toFailure(error);
	        int current = stateA;
	        int doubled = (current | 0x19) << 1;
	        int negated = -(~current & 0x19 | current & ~0x19);
	        stateB = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
	        return failure;
	    }

	    /**
	     * Parses the response body with requestJson. A ResponseException from it goes to the
	     * caller, which in the callback below reports it through onError.
	     */
	    public static JSONObject jsonFrom(WalletCvmUseCase useCase, Response response) throws BaseRequest2.ResponseException 
	    {
	        int current = stateA;
	        int diff = current ^ 7;
	        int doubled = (current & 7 | diff) << 1;
	        int negated = -diff;
	        int next = (doubled & negated) + (doubled | negated);
	        stateB = next % 128;
	        int parity = next % 2;
	        JSONObject json = useCase.requestJson(response);
	        if (parity == 0) {
	            int trap = 56 / 0;
	        }
	        int after = stateA;
	        int step = (after & ~0x17 | ~after & 0x17) - ~((after & 0x17) << 1) - 1;
	        stateB = step % 128;
	        if (step % 2 == 0) {
	            throw null;
	        }
	        return json;
	    }

	    public void execute(String userId, CardDetails cardDetails, CvmResultListener listener, JSONObject request) 
	    {
	        // The session is set up first, and the URL, headers and body are built only after it.
	        super.configureSession(userId, cardDetails);
	        
	        try 
	        {
                // The URL comes from describeException applied to CARD_KEY, while headers and body
                // are both built from the request JSON.
                ServiceLocator.getAppConfig().getServiceChecked(WalletApi4.class)
                        .postRequest(describeException(CardModel.CARD_KEY), buildHeadersFromComponents(request), readCache(request))
                        .enqueue(new Callback<ResponseBody>() 
                {
                    // Counters of the anonymous callback class, shared by every call execute
                    // makes.
                    private static int callbackStateA;
                    private static int callbackStateB = 1;

                    // Retrofit calls this when no HTTP response was obtained, such as on a network
                    // error; the listener gets a Failure built from the throwable.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) 
                    {
                        int state = callbackStateA;
                        int next = (state & 0x64) + (state | 0x64) - 1;
                        callbackStateB = next % 128;
                        int parity = next % 2;
                        listener.onError(failureFrom(WalletCvmUseCase.this, t));
                        if (parity == 0) {
                            throw null;
                        }
                        int current = callbackStateB;
                        int common = current & 9;
                        int step = common - ~(current ^ 9 | common) - 1;
                        callbackStateA = step % 128;
                        if (step % 2 != 0) {
                            int trap = 29 / 0;
                        }
                    }

                    // Retrofit calls this for every received HTTP response, including error status
                    // codes.
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) 
                    {
                        int state = callbackStateA;
                        int common = state & 0x6f;
                        int next = ((state ^ 0x6f | common) << 1) - ((state | 0x6f) & ~common);
                        callbackStateB = next % 128;
                        if (next % 2 == 0) {
                            response.isSuccessful();
                            throw null;
                        }
                        // set when the response body could not be read; skips the next counter step
                        boolean parseFailed = false;
                        // isSuccessful is true only for status codes 200 to 299; any other code
                        // becomes a Failure built from the response.
                        if (!response.isSuccessful()) {
                            listener.onError(failureFrom(WalletCvmUseCase.this, response));
                            callbackStateA = (callbackStateB + 123) % 128;
                        } else {
                            int current = callbackStateA;
                            callbackStateB = StateMath.next((current | 0x5a) << 1, current ^ 0x5a, 1, 128);
                            try {
                                // The body is parsed before onResult runs, so the listener
                                // receives only JSON that parsed.
                                listener.onResult(jsonFrom(WalletCvmUseCase.this, response));
                                int after = callbackStateA;
                                int mixed = after & ~0x45 | ~after & 0x45;
                                int carry = -(-((after & 0x45) << 1));
                                callbackStateB = (((mixed | carry) << 1) - (carry ^ mixed)) % 128;
                            } catch (BaseRequest2.ResponseException e) {
                                // A body that cannot be parsed ends as an error carrying the
                                // exception's Failure, never as a result.
                                listener.onError(e.getFailure());
                                parseFailed = true;
                            }
                        }
                        // Skipped after a parse failure, as recorded by the flag above.
                        if (!parseFailed) {
                            int current = callbackStateA;
                            int mixed = current & ~0x57 | ~current & 0x57;
                            int carry = -(-((current & 0x57) << 1));
                            callbackStateB = (((mixed | carry) << 1) - (carry ^ mixed)) % 128;
                        }
                        int last = callbackStateA;
                        int step = -2 - ~((last ^ 0x72) + ((last & 0x72) << 1));
                        callbackStateB = step % 128;
                        if (step % 2 == 0) {
                            throw null;
                        }
                    }
                });
                int current = stateB;
                stateA = (((current | 0x69) << 1) - (current ^ 0x69)) % 128;
	        } 
	        catch (CardException2 | ApiException e) 
	        {
	            // Exceptions of these two types thrown while the call is built or enqueued are
	            // reported here; anything after enqueue arrives through the callback instead.
	            listener.onError(toFailure(e));
	        }
	        int current = stateB;
	        int common = current & 0x6f;
	        int merged = current ^ 0x6f | common;
	        int next = (common ^ merged) + ((merged & common) << 1);
	        stateA = next % 128;
	        if (next % 2 != 0) {
	            int trap = 85 / 0;
	        }
	    }

	    /**
	     * Creates WalletCvmUseCase instances; its decodeString and toString use only static state.
	     */
	    public static class UseCaseFactory 
	    {
        	private static int stateA;
        	private static long key = 96558322735722993L;
        	private static int stateB = 1;

	        /**
	         * The first character is a seed: each later character i becomes hashedChars[i] ^ (i *
	         * seed) ^ key, so the output is one character shorter than the input; a null or empty
	         * input makes the indexing of hashedChars throw.
	         */
	        private static String decodeString(String hashedString) {
	            char[] hashedChars = null;
	            if (hashedString != null) {
	                stateA = (stateB + 113) % 128;
	                hashedChars = hashedString.toCharArray();
	            }
	            char charA = hashedChars[0];
	            int length = hashedChars.length;
	            int i = 1;
	            char[] decodedChars = new char[length - 1];
	            while (i < hashedChars.length) {
	                int current = stateA;
	                // XOR with the long key widens the value to long, and the casts to int then
	                // char keep only the low 16 bits, so only the key's low 16 bits affect the
	                // output.
	                decodedChars[i - 1] = (char) (int) (hashedChars[i] ^ i * charA ^ key);
	                i++;
	                stateB = (current + 69) % 128;
	            }
	            return new String(decodedChars);
	        }

	        /**
	         * Both branches decode the same string and return its interned form.
	         */
	        @Override
	        public String toString() 
	        {
	            int next = stateB + 71;
	            stateA = next % 128;
	            String decodedString;
	            if (next % 2 != 0) {
	                decodedString = decodeString("").intern();
	                int trap = 92 / 0;
	            } else {
	                decodedString = decodeString("").intern();
	            }
	            int current = stateB;
	            stateA = ((current ^ 0x55) + ((current & 0x55) << 1)) % 128;
	            return decodedString;
	        }

	        public WalletCvmUseCase newUseCase() 
	        {
	            // Each call returns a new use case that shares only the static counters with
	            // others.
	            WalletCvmUseCase uc = new WalletCvmUseCase();
	            int next = stateA + 17;
	            stateB = next % 128;
	            if (next % 2 == 0) {
	                int trap = 36 / 0;
	            }
	            return uc;
	        }
	    }
	}
}
