package app.payment3;

import com.cysafen.cbp.wallet.common.model.PaymentMode;
import app.payment2.CardScheme;

public class PaymentModeHandler {

  private static int stateA = 1;
  private static int stateB = 0;

  @HandlerAnnotation(getIndexes = {5, 6}, isScoped = true, getTarget = CardScheme.PURE)
  public void handle(PaymentModeRef ref) {
    stateB = (stateA + 0x6F) % 128;
    ref.getTitle();
    if (ref.getMode() == PaymentMode.MANUAL) {
      int sum = stateA + 0x7D;
      stateB = sum % 128;
      if (sum % 2 != 0)
        EventBus.getByName(ref.getTitle()).handleEnvelope(Envelope.fromCard(ServiceLocator.getPolicyRegistry().getCardPolicy(2)));
      else
        EventBus.getByName(ref.getTitle()).handleEnvelope(Envelope.fromCard(ServiceLocator.getPolicyRegistry().getCardPolicy(5)));
      stateB = (stateA + 0x1B) % 128;

    } else {
      EventBus.getByName(ref.getTitle()).handleEnvelope(Envelope.fromCard(ServiceLocator.getPolicyRegistry().getCardPolicy(6)));
      stateA = (stateB + 0x6D) % 128;
    }
    int next = stateB + 0x53;
    stateA = next % 128;
    if (next % 2 == 0) {
      throw null;
    }
  }
}
