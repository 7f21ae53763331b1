/*
 * Registers, per call, a payment listener tied to one transaction key. On start the listener posts
 * an envelope built from the key's parameters to the event bus, then applies the key's attributes.
 * On a failure event it posts a card-list or error event chosen by failure type, then binds the
 * failure to the key. The static counters in the listener are shared by all listeners this class
 * creates.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

/**
 * Registers a listener that reports the outcome for a transaction key.
 */
@ApiMarker
public class CardEventBinder {
	
	private static int seed = 0;
	private static int pendingState = 1;

	/**
	 * Registers a payment listener for the given transaction key.
	 *
	 * @param transactionKey the TransactionKey object
	 */
	@HandlerAnnotation(
			getIndexes = {10}
	)
	public void register(TransactionKey2 transactionKey) {

		final AbstractPaymentListener myPaymentListener = new AbstractPaymentListener() {

			private static int counter = 0;
			private static int lastValue = 1;

			@Override
			public void onStart() {
				int temp = counter + 121;
				lastValue = temp % 128;
				int parity = temp % 2;
				Envelope card = Envelope.fromSlotWithMap(3, transactionKey.getParameters());
				EventBus.getOrCreateInstance().post(card);
				transactionKey.applyAttributes();
			}

			@Override
			public void onEvent(Failure failure) {
				int temp = lastValue + 107;
				counter = temp % 128;
				if (temp % 2 != 0) {
					failure.type.ordinal();
					throw null;
				}

				switch (failure.type) {

					case MOBILE_COMPROMISED:
						// This case posts no ErrorEvent2, unlike the other failure types.
						EventBus.getOrCreateInstance().post(new CardList3(CardModel.DEFAULT));
						break;

					case HARDWARE_UNAVAILBLE:
						ServiceLocator.getHardwareService().refresh();
						counter = (lastValue + 93) % 128;
						// falls through to report the failure
					default:
						EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.DEFAULT, failure, transactionKey.getParameters()));
						break;
				}
				// Runs after every switch outcome that does not throw.
				transactionKey.bindListener(failure);
			}
		};

		ServiceLocator.getListenerRegistry().addListener(myPaymentListener);

		pendingState = (seed + 107) % 128;
	}
}
