/*
 * Declares a Retrofit service with a single POST to a caller-supplied URL, plus ApiRequest, which
 * sends a JSON request through it and reports the outcome to a JsonResponseCallback. execute
 * initialises the base request, resolves the service from ServiceLocator's app config and enqueues
 * the call asynchronously. The Retrofit callback routes non-2xx responses to onFailure with a
 * Failure from send, 2xx responses to onSuccess with the parsed JSON, and transport errors to
 * onFailure via toFailure. Exceptions raised while setting up the call are reported synchronously
 * instead.
 */
package app.payment3;

import app.payment2.CardScheme;

import java.util.Map;

import org.json.JSONObject;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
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

public interface PaymentApi9 {

	@POST
	Call<ResponseBody> postRequest(@Url String endpoint, @HeaderMap Map<String, String> headers, @Body RequestBody body);

	class ApiRequest extends BaseRequest2 {
		private static int counter = 1;
		private static int state;

		/**
		 * Completion is reported only through callback, never as a return value: onSuccess with
		 * the response JSON or onFailure with a Failure, each paired with getEndpoint().
		 */
		public void execute(final String paymentUrl, final String tokenServer, final CardScheme cardType,
				final CardDetails cardDetails, final JsonResponseCallback callback, JSONObject requestContent) {
			try {
				// Any exception from here through enqueue skips the network call and lands in the
				// catch block below.
				super.initWithRequest(paymentUrl, tokenServer, cardType, cardDetails);
				ServiceLocator.getAppConfig().getService(PaymentApi9.class)
						.postRequest(formatException(CardModel.ENDPOINT, cardType), buildHeaders(requestContent), readCache(requestContent))
						.enqueue(new Callback<ResponseBody>() {
					private static int callCounter = 1;
					private static int callState;

					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						int value = callState;
						callCounter = ((value & 0x25) + (value | 0x25)) % 128;
						try {
							// isSuccessful is true only for HTTP 2xx codes. Any other code is
							// turned into a Failure by buildStatus.
							if (!response.isSuccessful()) {
								// API Call Failed
								callback.onFailure(ApiRequest.buildStatus(ApiRequest.this, response), ApiRequest.this.getEndpoint());
								int current = callState;
								int common = current & 0x75;
								int diff = (current | 0x75) & ~common;
								int carry = common << 1;
								callCounter = (((diff | carry) << 1) - (diff ^ carry)) % 128;
							} else {
								int current = callState;
								int diff = current ^ 0x7b;
								int sum = ((current & 0x7b | diff) << 1) - diff;
								callCounter = sum % 128;
								int parity = sum % 2;
								// A ResponseException thrown by buildJson is caught below and
								// reported through onFailure with its Failure, so onSuccess is not
								// called for that response.
								callback.onSuccess(ApiRequest.buildJson(ApiRequest.this, response), ApiRequest.this.getEndpoint());
								if (parity == 0) {
									throw new NullPointerException();
								}
							}
							int current = callState;
							int diff = current & ~0x37 | ~current & 0x37;
							int carry = (current & 0x37) << 1;
							callCounter = ((diff & carry) + (carry | diff)) % 128;
						} catch (BaseRequest2.ResponseException e) {
							callback.onFailure(e.getFailure(), ApiRequest.this.getEndpoint());
						}
						int last = callCounter;
						int diff = last ^ 0x2d;
						int doubled = (last & 0x2d | diff) << 1;
						int negated = -diff;
						int sum = ((doubled | negated) << 1) - (doubled ^ negated);
						callState = sum % 128;
						if (sum % 2 != 0) {
							throw new NullPointerException();
						}
					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable throwable) {
						// Called for transport-level problems such as a failed connection or a
						// cancelled call, where no HTTP response exists.
						int value = callCounter;
						int common = value & 0x13;
						int merged = value ^ 0x13 | common;
						int sum = (common ^ merged) + ((merged & common) << 1);
						callState = sum % 128;
						int parity = sum % 2;
						callback.onFailure(ApiRequest.buildErrorStatus(ApiRequest.this, throwable), ApiRequest.this.getEndpoint());
						if (parity != 0) {
							throw new NullPointerException();
						}
						int current = callCounter;
						int overlap = current & 0x25;
						int diff = (current | 0x25) & ~overlap;
						int carry = overlap << 1;
						int next = (diff & carry) + (diff | carry);
						callState = next % 128;
						if (next % 2 != 0) {
							int trap = 11 / 0;
						}
					}
				});
				counter = (state + 65) % 128;
			} catch (Exception e) {
				int next;
				// A ResponseException is mapped through toFailure. Any other exception is reported
				// as Failure.INTERNAL_ERROR.
				if (e instanceof ResponseException) {
					callback.onFailure(toFailure(e), getEndpoint());
					int current = state;
					int common = current & 0x13;
					int merged = current ^ 0x13 | common;
					next = (common & merged) + (merged | common);
				} else {
					callback.onFailure(Failure.INTERNAL_ERROR, getEndpoint());
					int current = state;
					int common = current & 0x7b;
					int diff = (current | 0x7b) & ~common;
					int carry = common << 1;
					next = ((diff | carry) << 1) - (diff ^ carry);
				}
				counter = next % 128;
			}
			int value = counter;
			int common = value & 0x33;
			int merged = value ^ 0x33 | common;
			// Reduces to state = counter + 0x33. It runs on every path, after success or either
			// failure branch.
			state = (((common | merged) << 1) - (merged ^ common)) % 128;
		}

		public static ResponseDecoder createResponseParser() {
			ResponseDecoder decoder = new ResponseDecoder();
			int sum = counter + 87;
			state = sum % 128;
			if (sum % 2 != 0) {
				throw new NullPointerException();
			}
			return decoder;
		}

		/**
		 * Delegates to the instance method requestJson and lets its ResponseException propagate to
		 * the catch in onResponse.
		 */
		public static JSONObject buildJson(ApiRequest request, Response response) throws BaseRequest2.ResponseException {
			int value = counter;
			int sum = (value ^ 0x19) + ((value & 0x19) << 1);
			state = sum % 128;
			if (sum % 2 != 0) {
				request.requestJson(response);
				throw new NullPointerException();
			}
			return request.requestJson(response);
		}

		public static Failure buildStatus(ApiRequest request, Response response) {
			int value = counter;
			int common = value & 0x6d;
			state = BitOps.subtractMod(common, ~(value ^ 0x6d | common), 1, 128);
			Failure failure = request.send(response);
			int current = state;
			int overlap = current & 0x2d;
			int merged = current ^ 0x2d | overlap;
			int sum = ((overlap | merged) << 1) - (merged ^ overlap);
			counter = sum % 128;
			if (sum % 2 == 0) {
				throw new NullPointerException();
			}
			return failure;
		}

		public static Failure buildErrorStatus(ApiRequest request, Throwable throwable) {
			int value = counter;
			int common = value & 0x65;
			int doubled = (value ^ 0x65 | common) << 1;
			int negated = -((value | 0x65) & ~common);
			state = ((doubled & negated) + (negated | doubled)) % 128;
			Failure failure = request.toFailure(throwable);
			int current = counter;
			int shifted = (current | 0x57) << 1;
			int inverted = -(current ^ 0x57);
			int sum = (shifted & inverted) + (inverted | shifted);
			state = sum % 128;
			if (sum % 2 != 0) {
				throw new NullPointerException();
			}
			return failure;
		}

		/**
		 * Holds the text-decoding routine used by toString and a factory for new ApiRequest
		 * objects. Its static fields are separate from ApiRequest's.
		 */
		public static class ResponseDecoder {
			private static int counter = 1;
			private static int charOffset = 225;
			private static int state;
			private static boolean useChars = true;
			private static boolean useBytes = true;
			private static char[] table = {};

			/**
			 * Builds a string by walking one input back to front, looking each element up in the
			 * static table and subtracting charOffset. The input used is the ISO-8859-1 bytes of
			 * byteText when useBytes is set, else the chars of charText when useChars is set, else
			 * the codes array. Bytes are signed, so the byte index is the byte value plus base,
			 * while chars and codes use the value minus base.
			 */
			private static String decode(int base, String byteText, int[] codes, String charText) {
				try {
					Object source = byteText;
					state = (counter + 5) % 128;
					char[] chars = charText != null ? charText.toCharArray() : null;
					if (byteText != null) {
						state = (counter + 107) % 128;
						source = byteText.getBytes("ISO-8859-1");
						counter = (state + 5) % 128;
					}
					byte[] bytes = (byte[]) source;
					char[] lookup = table;
					int shift = charOffset;
					boolean fromBytes = useBytes;
					int index = 0;
					if (fromBytes) {
						int sum = counter + 57;
						state = sum % 128;
						int parity = sum % 2;
						int length = bytes.length;
						char[] output = new char[length];
						for (; index < length; index++) {
							// Reading position length - 1 - index reverses the order, so the last
							// byte produces the first output char.
							output[index] = (char) (lookup[bytes[length - 1 - index] + base] - shift);
						}
						return new String(output);
					}
					if (useChars) {
						int length = chars.length;
						char[] output = new char[length];
						while (index < length) {
							output[index] = (char) (lookup[chars[length - 1 - index] - base] - shift);
							index++;
							counter = (state + 23) % 128;
						}
						return new String(output);
					}
					int length = codes.length;
					char[] output = new char[length];
					state = (counter + 5) % 128;
					for (; index < length; index++) {
						output[index] = (char) (lookup[codes[length - 1 - index] - base] - shift);
					}
					return new String(output);
				} catch (Throwable thrown) {
					throw sneakyThrow(thrown);
				}
			}

			public ApiRequest createRequest() {
				ApiRequest request = new ApiRequest();
				int sum = state + 42;
				// ~sum + 2*sum equals sum - 1, so counter becomes state + 41.
				int next = ~sum + (sum << 1);
				counter = next % 128;
				if (next % 2 == 0) {
					throw new NullPointerException();
				}
				return request;
			}

			@Override
			public String toString() {
				int value = state;
				int diff = value & ~0x23 | ~value & 0x23;
				int carry = (value & 0x23) << 1;
				int sum = ((diff | carry) << 1) - (carry ^ diff);
				counter = sum % 128;
				// The decode base depends on parity. sum is state + 35, so with the initial state
				// of 0 the sum is 35, which is odd, and base 127 is used; an even sum picks 99.
				String text = decode(sum % 2 == 0 ? 99 : 127, "", null, null).intern();
				int current = state;
				int next = ((current | 0x39) << 1) - ~-(current ^ 0x39) - 1;
				counter = next % 128;
				if (next % 2 == 0) {
					int trap = 87 / 0;
				}
				return text;
			}

			// Rethrows any throwable without declaring it.
			@SuppressWarnings("unchecked")
			private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
				// Because T is erased, the cast performs no check, so a checked exception can
				// leave a method that never declared it. The RuntimeException return type only
				// lets callers write throw sneakyThrow(...).
				throw (T) thrown;
			}
		}

	}
}
