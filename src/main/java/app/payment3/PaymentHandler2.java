package app.payment3;

import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.PaymentMode;

import java.security.Security;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import util.BitOps;
import a.Context2;
import a.ValueUtils;

public class PaymentHandler2 extends NfcAidRegistry {

  private static long xorKey;
  // rolling values whose parity decides the guarded branches
  private static int mixState;
  private static int mixCounter = 1;
  private static PaymentHandler2 instance;
  private static final int VERSION = 2;
  private static final int EXPECTED_LEN_B = 248;
  private static final int EXPECTED_LEN_A = 176;
  static {
    xorKey = -1290445475958995639L;
    instance = null;
  }

  private static String decryptString(String in) {
    char[] chars = in != null ? in.toCharArray() : null;
    char prefix = chars[0];
    char[] output = new char[chars.length - 1];
    for(int i = 1; i < chars.length; i++) {
      int state = mixState;
      output[i - 1] = (char) (chars[i] ^ ((i * prefix) ^ xorKey));
      mixCounter = (state + 29) % 128;
    }
    return new String(output);
  }

  private void validateRequest(Context2 c, BaseEventHandler cb) {
    int state = mixState;
    int low = state & 0xb;
    int step = low - ~(state ^ 0xb | low) - 1;
    mixCounter = step % 128;
    if (step % 2 == 0) {
      ServiceLocator.getCardRepository().validate(c);
      ServiceLocator.getPaymentSettings().checkCard(c.getAccountId(), c.getCardId());
      throw null;
    }
    boolean valid = ServiceLocator.getCardRepository().validate(c);
    boolean active = ServiceLocator.getPaymentSettings().checkCard(c.getAccountId(), c.getCardId());
    if (valid && active) {
      int counter = mixCounter;
      int next = -2 - ~((counter ^ 0x2c) + ((counter & 0x2c) << 1));
      mixState = next % 128;
      if (next % 2 != 0) {
        selectApplet(c);
        throw null;
      }
      selectApplet(c);
      int after = mixCounter;
      int afterLow = after & 0x49;
      int afterHigh = after ^ 0x49 | afterLow;
      mixState = (((afterLow | afterHigh) << 1) - (afterHigh ^ afterLow)) % 128;
    } else {
      cb.onError(new Failure(Failure.Type.UNKNOWN, decryptString("").intern() + valid + decryptString("").intern() + active));
      int current = mixState;
      int currentLow = current & 0x5b;
      int currentHigh = -(-(current ^ 0x5b | currentLow));
      mixCounter = (((currentLow | currentHigh) << 1) - (currentHigh ^ currentLow)) % 128;
    }
    int end = mixCounter;
    int endLow = end & 0x19;
    int endHigh = -(-(end ^ 0x19 | endLow));
    mixState = (((endLow | endHigh) << 1) - (endHigh ^ endLow)) % 128;
  }

  public static PaymentHandler2 getInstance() {
    int state = mixState;
    mixCounter = (((state ^ 0x6b | state & 0x6b) << 1) - (~state & 0x6b | state & ~0x6b)) % 128;
    if(instance == null) {
      instance = new PaymentHandler2();
      int next = mixState;
      mixCounter = (((next | 0x7d) << 1) - (next ^ 0x7d)) % 128;
    }
    PaymentHandler2 result = instance;
    int after = mixState;
    int step = ((after ^ 0x2b | after & 0x2b) << 1) - (~after & 0x2b | after & ~0x2b);
    mixCounter = step % 128;
    if (step % 2 == 0) {
      throw null;
    }
    return result;
  }

  @Override
  public void checkCardState(CardInfo2 card, BaseEventHandler cb) {
    int state = mixState;
    int step = ((state | 0x1e) << 1) - (state ^ 0x1e) - 1;
    mixCounter = step % 128;
    try {
      Context2 c = (Context2) ServiceLocator.getCardStore().readCard(card.getCardId());
      Context2 context = (Context2) card;
      // 1. extract config if it exists and set it in the new cardProfile
      CardConfig config = c.getConfig();
      if (step % 2 == 0) {
        // fails on this parity
        int fail = 78 / 0;
      }
      if (config != null) {
        context.getConfig().setNote(c.getConfig().getNote());
        context.getConfig().setHost(c.getConfig().getKeyD2());
        int copied = mixState;
        mixCounter = (((copied | 7) << 1) - (copied ^ 7)) % 128;
      }
      // 2.  validate elements
      validateCardList(card);
      // 3. check state
      super.checkCardState(context, cb);
      int checked = mixState;
      mixCounter = ((checked & 0x69) + (checked | 0x69)) % 128;
    } catch (DetailedException e) {
      cb.onError(Failure.MISSING_DB_ELEMENT);
    }
    int end = mixCounter;
    int endLow = end & 0x6f;
    int endStep = ((end | 0x6f) & ~endLow) - ~-(-(endLow << 1)) - 1;
    mixState = endStep % 128;
    if (endStep % 2 != 0) {
      int fail = 36 / 0;
    }
  }

  public boolean hasRequiredFields(Context2 c) {
    int state = mixState;
    mixCounter = ((state ^ 0x39) + ((state & 0x39) << 1)) % 128;
    boolean tokenMissing = true;
    if (c.getConfig().getToken() != null) {
      int step = mixCounter + 125;
      mixState = step % 128;
      if (step % 2 != 0) {
        c.getConfig().getToken().isEmpty();
        throw null;
      }
      if (!c.getConfig().getToken().isEmpty()) {
        int current = mixState;
        int low = current & 0x2f;
        int high = -(-(current | 0x2f));
        mixCounter = ((low & high) + (high | low)) % 128;
        tokenMissing = false;
      }
    }
    if (tokenMissing) {
      int current = mixCounter;
      int low = current & 0x65;
      int high = current | 0x65;
      mixState = ((low ^ high) + ((high & low) << 1)) % 128;
    }
    boolean pathMissing = true;
    if (c.getConfig().getPath() != null) {
      mixState = (mixCounter + 81) % 128;
      if (!c.getConfig().getPath().isEmpty()) {
        int current = mixCounter;
        int high = current & ~0x55 | ~current & 0x55;
        int low = -(-((current & 0x55) << 1));
        mixState = ((high & low) + (low | high)) % 128;
        pathMissing = false;
      }
    }
    if (pathMissing) {
      int current = mixState;
      int low = current & 0x4f;
      int high = -(-(current ^ 0x4f | low));
      mixCounter = (((low | high) << 1) - (high ^ low)) % 128;
    }
    boolean urlMissing = true;
    if (c.getConfig().getUrl() != null) {
      int current = mixState;
      int low = current & 5;
      int step = ((current ^ 5 | low) << 1) - ((current | 5) & ~low);
      mixCounter = step % 128;
      boolean empty = c.getConfig().getUrl().isEmpty();
      if (step % 2 == 0) {
        int fail = 78 / 0;
      }
      if (!empty) {
        mixState = (mixCounter + 89) % 128;
        urlMissing = false;
      }
    }
    if (urlMissing) {
      int current = mixState;
      mixCounter = ((current & 0x65) + (current | 0x65)) % 128;
    }
    if (!tokenMissing) {
      int current = mixState;
      int step = (current & 0x43) + (current | 0x43);
      mixCounter = step % 128;
      if (step % 2 == 0) {
        int fail = 72 / 0;
      }
      if (!pathMissing && !urlMissing) {
        int low = current & 0x47;
        int high = current | 0x47;
        mixCounter = ((low ^ high) + ((high & low) << 1)) % 128;
        return true;
      }
    }
    int current = mixState;
    int sum = (current & 0x48) + (current | 0x48);
    mixCounter = (~sum + (sum << 1)) % 128;
    return false;
  }

  public boolean validateCardList(CardInfo2 c) {
    Object[] items = new Object[1];
    Context2 fcp = (Context2) c;
    ArrayList<String> ids = new ArrayList<>();
    ids.add(fcp.getConfig().getAuthor());
    items[0] = fcp.getProvision();
    if(!ValueUtils.containsNull(items)) {
      int counter = mixCounter;
      int diff = counter ^ 0x5f;
      int doubled = (counter & 0x5f | diff) << 1;
      int negated = -diff;
      int step = (doubled ^ negated) + ((doubled & negated) << 1);
      mixState = step % 128;
      if (!ValueUtils.containsNull(fcp.getProvision().getSecret()) && !fcp.getProvision().getSecret().isEmpty()) {
        int next = mixState + 103;
        mixCounter = next % 128;
        if (next % 2 == 0) {
          ids.add(fcp.getProvision().getSecret());
          throw null;
        }
        ids.add(fcp.getProvision().getSecret());
        int current = mixCounter;
        int low = current & 0x5d;
        mixState = BitOps.bitSub((current | 0x5d) & ~low, ~(low << 1), 1, 128);
      }
    }
    boolean rv = validateIds(ids);
    int shifted = mixCounter + 32;
    int end = ~shifted + (shifted << 1);
    mixState = end % 128;
    if (end % 2 != 0) {
      throw null;
    }
    return rv;
  }

  public void execute(Context2 context, BaseEventHandler cb) {
    int counter = mixCounter;
    mixState = BitOps.bitAdd(counter ^ 0x3a, (counter & 0x3a) << 1, 1, 128);
    try {
      context.initialize();
      context.getSettings().setSequence(selectAid(context.getCard()));
      KeyHolder k = KeyHolder.getInstance();
      String version = context.getConfig().getVersion();
      String rawPath = context.getConfig().getPath();
      String rawUrl = context.getConfig().getUrl();
      String rawRegion = context.getConfig().getRegion();
      String rawHost = context.getConfig().getHost();
      if (version.length() != EXPECTED_LEN_A) {
        int current = mixCounter;
        int low = current & 0x1b;
        int high = -(-(current ^ 0x1b | low));
        int step = ((low | high) << 1) - (high ^ low);
        mixState = step % 128;
        if (step % 2 != 0 ? version.length() != 19333 : version.length() != EXPECTED_LEN_B) {
          // values are still encoded: decode them after their two-character prefix
          context.getConfig().setVersion(ServiceLocator.getDecoder().decode(version.substring(2)));
          context.getConfig().setPath(ServiceLocator.getDecoder().decode(rawPath.substring(2)));
          context.getConfig().setUrl(ServiceLocator.getDecoder().decode(rawUrl.substring(2)));
          context.getConfig().setRegion(ServiceLocator.getDecoder().decode(rawRegion.substring(2)));
          context.getConfig().setHost(ServiceLocator.getDecoder().decode(rawHost.substring(2)));
          int decoded = mixState;
          mixCounter = BitOps.bitAdd(decoded ^ 0x36, (decoded & 0x36) << 1, 1, 128);
        }
      }
      if (hasRequiredFields(context)) {
        int current = mixCounter;
        mixState = ((current ^ 1) + ((current & 1) << 1)) % 128;
        k.initialize(context.getConfig().getToken(), context.getConfig().getPath(), context.getConfig().getUrl(), Security.getProvider(decryptString("").intern()));
        int after = mixCounter;
        int diff = after ^ 0x1b;
        mixState = (((after & 0x1b | diff) << 1) - diff) % 128;
      }
      context.getConfig().setKeyHolder(k);
      Result2<Failure> holder = ServiceLocator.getApplicationEventResult();
      holder.setNext(SessionContext2.getInstance(context, true, true));
      if (!holder.isEmpty()) {
        cb.onError(holder.get());
        int current = mixCounter;
        int high = current | 0x39;
        mixState = BitOps.bitSub(high << 1, ~-(~(current & 0x39) & high), 1, 128);
      } else {
        int step = mixCounter + 43;
        mixState = step % 128;
        dispatch(context, cb);
        RequestBuilder.create(EventCategory.CARD_PROVISIONED, Channel.DEFAULT).setRequestId(context.getCardId()).setName(context.getCardId()).setDescription(context.getAccessToken()).setState(ActivationFlag.ACTIVE).build(); // internal notification
        if (step % 2 != 0) {
          throw null;
        }
        int current = mixState;
        int low = current & 0x69;
        mixCounter = BitOps.bitSub(low, ~-(-(current ^ 0x69 | low)), 1, 128);
      }
      int done = mixState;
      mixCounter = ((done & 0x63) + (done | 0x63)) % 128;
    } catch (Exception e) {
      cb.onError(Failure.INTERNAL_ERROR);
    }
    int end = mixState;
    int sum = (end & 3) + (end | 3);
    mixCounter = sum % 128;
    if (sum % 2 == 0) {
      throw null;
    }
  }

  public void handleRaw(String json, BaseEventHandler cb) {
    int state = mixState;
    int low = state & 0x69;
    int step = low - ~(state ^ 0x69 | low) - 1;
    mixCounter = step % 128;
    int parity = step % 2;
    handleJson("", json, cb);
    if (parity == 0) {
      throw null;
    }
    int current = mixState;
    int next = (current ^ 0x27) + ((current & 0x27) << 1);
    mixCounter = next % 128;
    if (next % 2 == 0) {
      throw null;
    }
  }

  public void handleJson(String source, String json, BaseEventHandler cb) {
    try {
      execute((Context2) new Context2().fromJson(new JSONObject(json)), cb);
    } catch (JSONException e) {
      cb.onError(Failure.INTERNAL_ERROR);
      int shifted = mixCounter + 10;
      mixState = (~shifted + (shifted << 1)) % 128;
      return;
    }
    int counter = mixCounter;
    mixState = BitOps.bitAdd(counter & 0x4e, counter | 0x4e, 1, 128);
    int shifted = mixCounter + 10;
    mixState = (~shifted + (shifted << 1)) % 128;
  }

  public void prepareTransaction(Context2 c, BaseEventHandler cb) {
    int state = mixState;
    int high = state & ~0x49 | ~state & 0x49;
    int low = -(-((state & 0x49) << 1));
    int step = (high ^ low) + ((low & high) << 1);
    mixCounter = step % 128;
    if (step % 2 == 0) {
      ServiceLocator.getCardRepository().validate(c);
      validateCardList(c);
      throw null;
    }
    boolean valid = ServiceLocator.getCardRepository().validate(c);
    boolean active = validateCardList(c);
    if (valid) {
      int current = mixCounter;
      mixState = BitOps.bitSub(current & ~0x59 | ~current & 0x59, ~-(-((current & 0x59) << 1)), 1, 128);
    }
    if (valid && active) {
      int current = mixCounter;
      int next = (current & 0x29) - ~(current | 0x29) - 1;
      mixState = next % 128;
      if (next % 2 != 0) {
        isCardInitialized();
        throw null;
      }
      if (!isCardInitialized()) {
        // update ref.
        ServiceLocator.getPaymentSettings().setDefaultCard(c.getCardId());
        ServiceLocator.getPaymentSettings().setMode(PaymentMode.valueOf(decryptString("").intern()));
        ServiceLocator.getCardRefresher().refresh();
        int updated = mixCounter;
        mixState = (-2 - ~((updated ^ 0x2e) + ((updated & 0x2e) << 1))) % 128;
      }
      // ref & select card
      selectApplet(c);
      EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.UPDATED));
      int after = mixCounter;
      mixState = (-2 - ~((after ^ 4) + ((after & 4) << 1))) % 128;
    } else {
      cb.onError(new Failure(Failure.Type.UNKNOWN, decryptString("").intern() + valid + decryptString("").intern() + active));
      int current = mixCounter;
      int bit = current & 1;
      int rest = (current | 1) & ~bit;
      int doubled = bit << 1;
      mixState = (((rest | doubled) << 1) - (rest ^ doubled)) % 128;
    }
    int end = mixCounter;
    int sum = (end & 0x15) + (end | 0x15);
    mixState = sum % 128;
    if (sum % 2 != 0) {
      throw null;
    }
  }

  public void dispatch(Context2 context, BaseEventHandler cb) {
    int counter = mixCounter;
    mixState = BitOps.bitSub((counter ^ 0x3d | counter & 0x3d) << 1, ~-(~counter & 0x3d | counter & ~0x3d), 1, 128);
    if (isCardKnown(context.getCardId())) {
      int current = mixCounter;
      int diff = current ^ 0x59;
      int doubled = -(-((current & 0x59) << 1));
      mixState = (((diff | doubled) << 1) - (doubled ^ diff)) % 128;
      checkCardState(context, cb);
      mixCounter = (mixState + 47) % 128;
    } else if (context.getType().equals(ActionType.PROVISION)) {
      int step = mixCounter + 63;
      mixState = step % 128;
      if (step % 2 != 0) {
        validateRequest(context, cb);
        throw null;
      }
      validateRequest(context, cb);
    } else {
      prepareTransaction(context, cb);
      int current = mixCounter;
      int low = current & 0x67;
      int doubled = (current ^ 0x67 | low) << 1;
      int negated = -((current | 0x67) & ~low);
      mixState = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
    }
    int end = mixState + 101;
    mixCounter = end % 128;
    if (end % 2 == 0) {
      throw null;
    }
  }
}
