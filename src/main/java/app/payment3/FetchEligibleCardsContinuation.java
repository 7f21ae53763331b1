package app.payment3;

import com.cysafen.cbp.application.Failure;

/**
 * Continuation notified when an asynchronous request completes or fails.
 */
public interface FetchEligibleCardsContinuation {

	/**
	 * Called when asynchronous request is ready to continue.
	 */
	@RuntimeMethodMarker
	void onComplete();

	/**
	 * Called when asynchronous request fails.
	 *
	 * @param failure failure details
	 */
	@RuntimeMethodTag
	void onFailure(Failure failure);
}
