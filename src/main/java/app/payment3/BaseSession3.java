package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import com.cysafen.cbp.generic.common.model.CardEventListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import a.ValueUtils;
import app.payment2.CardScheme;

public abstract class BaseSession3 extends BaseRequest {
  // Rolling counters that drive the parity checks in every method.
  private static int lastSequence;
  private static int currentSequence = 1;

  private String label;

  private boolean active = false;

  private EventCategory request;

  Object value;

  com.cysafen.cbp.application.Failure previousListener;

  private com.cysafen.cbp.application.Failure listener;

  CardInfo2 source;

  protected Analytics.RequestBuilder processor;

  Map<String, String> parameters;

  EventDispatcher3 channel;

  private BaseSession3 parent = null;

  CardScheme status = CardScheme.NONE;

  private CardEventListener listener1;

  private Map<ConfigFields, Object> attributes;

  public BaseSession3() {}

  public BaseSession3(
      CardInfo2 source, CardEventListener sessionID) {
    this(source);

    listener1 = sessionID;
  }

  public CardScheme getStatus() {
    int seq = currentSequence + 23;
    lastSequence = seq % 128;
    if (seq % 2 != 0) {
      throw null;
    }
    return status;
  }

  public Map<String, String> getParameters() {
    final int frame = lastSequence;
    int seq = frame + 45;
    currentSequence = seq % 128;
    if (seq % 2 == 0) {
      throw null;
    }
    Map<String, String> parameters1 = parameters;
    int seq2 = frame + 65;
    currentSequence = seq2 % 128;
    if (seq2 % 2 == 0) {
      throw null;
    }
    return parameters1;
  }

  public BaseSession3(
      CardInfo2 source) {
    if (!ValueUtils.containsNull(source)) {
      label = source.getName();
      status = source.getCardType();
      this.source = source;
    }
  }

  public <T> T valueAs(Class<T> expected, T... alternatives) {
    currentSequence = (lastSequence + 101) % 128;
    final Object current = value;
    boolean matches = false;
    if (!ValueUtils.containsNull(current)) {
      lastSequence = (currentSequence + 93) % 128;
      matches = expected.isInstance(current);
    }
    if (!matches) {
      if (alternatives.length > 0) {
        currentSequence = (lastSequence + 83) % 128;
        return alternatives[0];
      }
    }
    currentSequence = (lastSequence + 29) % 128;
    return (T) current;
  }

  public BaseSession3(Boolean active) {
    this.active = active;
  }

  public void setLabel(String label) {
    int seq = currentSequence + 25;
    lastSequence = seq % 128;
    this.label = label;
    if (seq % 2 != 0) {
      throw null;
    }
    int seq2 = lastSequence + 93;
    currentSequence = seq2 % 128;
    if (seq2 % 2 == 0) {
      int fault = 10 / 0;
    }
  }

  public String getLabel() {
    final int frame = currentSequence;
    int seq = frame + 83;
    lastSequence = seq % 128;
    String label1 = label;
    if (seq % 2 != 0) {
      int fault = 32 / 0;
    }
    lastSequence = (frame + 113) % 128;
    return label1;
  }

  public void setAttributes(
      Map<ConfigFields, Object> attributes) {
    currentSequence = (lastSequence + 31) % 128;
    this.attributes = attributes;
    lastSequence = (currentSequence + 77) % 128;
  }

  public void setActive(boolean active) {
    final int frame = lastSequence;
    currentSequence = Arithmetic.BitOps.subtractMod(frame & 45, ~(frame | 45), 1, 128);
    this.active = active;
    lastSequence = (currentSequence + 51) % 128;
  }

  public CardInfo2 getSource() {
    currentSequence = (lastSequence + 91) % 128;
    CardInfo2 source1 = source;
    int seq = currentSequence + 33;
    lastSequence = seq % 128;
    if (seq % 2 != 0) {
      throw null;
    }
    return source1;
  }

  public void setValue(Object value) {
    final int frame = currentSequence;
    int seq = frame + 89;
    lastSequence = seq % 128;
    this.value = value;
    if (seq % 2 != 0) {
      throw null;
    }
    lastSequence = (frame + 77) % 128;
  }

  public void start() {
    lastSequence = (currentSequence + 119) % 128;
    processRequestWith(request, Channel.DEFAULT);
    lastSequence = (currentSequence + 117) % 128;
  }

  public Object getValue() {
    int seq = lastSequence + 27;
    currentSequence = seq % 128;
    if (seq % 2 == 0) {
      throw null;
    }
    return value;
  }

  public void processRequest(EventCategory request) {
    int seq = currentSequence + 91;
    lastSequence = seq % 128;
    processRequestWith(request, Channel.DEFAULT);
    if (seq % 2 != 0) {
      throw null;
    }
  }

  public void processRequestWith(
      EventCategory request, Channel channel) {
    int seq = lastSequence + 111;
    currentSequence = seq % 128;
    startProcessing(request, channel, ServiceLocator.getConfigLoader().loadAll());
    if (seq % 2 == 0) {
      int fault = 27 / 0;
    }
  }

  public void forwardMessage(String data) {
    final int frame = lastSequence;
    int seq = frame + 125;
    currentSequence = seq % 128;
    if (seq % 2 == 0) {
      throw null;
    }
    final CardEventListener listener = listener1;
    if (listener != null) {
      int seq2 = frame + 43;
      currentSequence = seq2 % 128;
      listener.onError(data);
      if (seq2 % 2 == 0) {
        throw null;
      }
    } else {
      parent.forwardMessage(data);
      lastSequence = (currentSequence + 85) % 128;
    }
    int seq3 = lastSequence + 89;
    currentSequence = seq3 % 128;
    if (seq3 % 2 == 0) {
      throw null;
    }
  }

  public void dispatchListener(
      com.cysafen.cbp.application.Failure netLimits) {
    int seq = currentSequence + 119;
    lastSequence = seq % 128;
    if (seq % 2 != 0) {
      int fault = 2 / 0;
    }
    if (listener1 != null) {
      listener1.onCardEvent(netLimits);
      currentSequence = (lastSequence + 101) % 128;
    } else {
      parent.dispatchListener(netLimits);
      lastSequence = (currentSequence + 3) % 128;
    }
    int seq2 = currentSequence + 7;
    lastSequence = seq2 % 128;
    if (seq2 % 2 != 0) {
      int fault = 12 / 0;
    }
  }

  public com.cysafen.cbp.application.Failure getListener() {
    final int frame = lastSequence;
    currentSequence = Arithmetic.BitOps.subtractMod(frame & 27, ~(frame | 27), 1, 128);
    final com.cysafen.cbp.application.Failure listener2 = listener;
    lastSequence = (currentSequence + 13) % 128;
    return listener2;
  }

  public Analytics.RequestBuilder getProcessor() {
    int seq = currentSequence + 1;
    lastSequence = seq % 128;
    if (seq % 2 != 0) {
      throw null;
    }
    return processor;
  }

  public void setProcessor(Analytics.RequestBuilder processor) {
    int seq = lastSequence + 17;
    currentSequence = seq % 128;
    this.processor = processor;
    if (seq % 2 == 0) {
      throw null;
    }
  }

  public EventDispatcher3 getChannel() {
    int seq = currentSequence + 93;
    lastSequence = seq % 128;
    if (seq % 2 != 0) {
      throw null;
    }
    return channel;
  }

  public void setStatus(CardScheme status) {
    final int frame = currentSequence;
    lastSequence = Arithmetic.BitOps.subtractMod((frame | 21) << 1, (frame ^ 21) - 1, 1, 128);
    this.status = status;
    final int next = lastSequence;
    currentSequence = Arithmetic.BitOps.subtractMod(next ^ 117, ~((next & 117) << 1), 1, 128);
  }

  public void bindListener(
      com.cysafen.cbp.application.Failure listener) {
    currentSequence = (lastSequence + 89) % 128;
    this.setListener(listener);
    applyAttributes();
    lastSequence = (currentSequence + 109) % 128;
  }

  public void setListener(com.cysafen.cbp.application.Failure listener) {
    int seq = currentSequence + 47;
    lastSequence = seq % 128;
    int rem = seq % 2;

    this.listener = listener;
    if (rem != 0) {
      throw null;
    }
  }

  public EventCategory getRequest() {
    final int frame = currentSequence;
    int seq = frame + 81;
    lastSequence = seq % 128;
    final EventCategory tmp =
        request;

    if (seq % 2 != 0) {
      int fault = 11 / 0;
    }
    lastSequence = Arithmetic.BitOps.addMod(frame & 64, frame | 64, 1, 128);
    return tmp;
  }

  public void setParameters(Map<String, String> parameters) {
    int seq = currentSequence + 49;
    lastSequence = seq % 128;
    this.parameters = parameters;
    if (seq % 2 != 0) {
      throw null;
    }
  }

  public void applyAttributes() {
    int seq = (currentSequence + 7) % 128;
    lastSequence = seq;

    if (processor != null) {
      seq += 97;
      currentSequence = seq % 128;
      if (seq % 2 == 0) {
        int fault = 74 / 0;
      }
      if (attributes != null) {
        Iterator<Map.Entry<ConfigFields, Object>> iterator = attributes.entrySet().iterator();
        currentSequence = (lastSequence + 1) % 128;
        while (iterator.hasNext()) {
          final int step = currentSequence;
          lastSequence = Arithmetic.BitOps.subtractMod(step & 17, ~(step | 17), 1, 128);
          Map.Entry<ConfigFields, Object> entry = iterator.next();
          processor.putValue(entry.getKey(), entry.getValue());
          currentSequence = (lastSequence + 107) % 128;
        }
      }

      if (listener != null) {
        currentSequence = (lastSequence + 95) % 128;
        processor.withFailure(listener);
        currentSequence = (lastSequence + 125) % 128;
      }

      processor.flush();
      final int last = lastSequence;
      currentSequence = Arithmetic.BitOps.subtractMod((last | 120) << 1, last ^ 120, 1, 128);
    }
    int seq2 = lastSequence + 119;
    currentSequence = seq2 % 128;
    if (seq2 % 2 == 0) {
      throw null;
    }
  }

  public com.cysafen.cbp.application.Failure getPreviousListener() {
    final int frame = currentSequence;
    int seq = frame + 13;
    lastSequence = seq % 128;
    if (seq % 2 != 0) {
      throw null;
    }
    com.cysafen.cbp.application.Failure previousListener1 = previousListener;
    lastSequence = Arithmetic.BitOps.subtractMod(frame & 1, ~(frame | 1), 1, 128);
    return previousListener1;
  }

  /** The bus that delivers this event; getChannel() reads it. */
  @Override
  public void setDispatcher(EventDispatcher3 dispatcher) {
    this.channel = dispatcher;
  }

  public void setChannel(EventDispatcher3 channel) {
    int seq = currentSequence + 121;
    this.channel = channel;
    lastSequence = seq % 128;
    if (seq % 2 != 0) {
      int fault = 82 / 0;
    }
  }

  public Map<ConfigFields, Object> getAttributes() {
    int seq = lastSequence + 61;
    currentSequence = seq % 128;
    if (seq % 2 == 0) {
      throw null;
    }

    if (null == attributes) {
      attributes = new HashMap<>();
      final int step = currentSequence;
      lastSequence = Arithmetic.BitOps.subtractMod((step | 95) << 1, (step ^ 95) - 1, 1, 128);
    }
    final Map<ConfigFields, Object> m =
        attributes;

    lastSequence = (currentSequence + 9) % 128;
    return m;
  }

  public boolean isActive() {
    boolean active1 = active;
    currentSequence = (lastSequence + 21) % 128;
    return active1;
  }

  public void setRequest(EventCategory request) {
    int seq = lastSequence + 39;
    currentSequence = seq % 128;
    this.request = request;
    if (seq % 2 == 0) {
      throw null;
    }
  }

  public void setSource(CardInfo2 source) {
    int seq = lastSequence + 9;
    currentSequence = seq % 128;
    this.label = source.getName();
    status = source.getCardType();
    this.source = source;
    if (seq % 2 == 0) {
      int fault = 49 / 0;
    }
  }

  public void startProcessing(
      EventCategory algorithm, Channel bypass, Map<String, String> headers) {
    currentSequence = (lastSequence + 41) % 128;
    processor =
        Analytics.create(algorithm, bypass).withHeaders(headers);
    processor.initialize();
    int seq = lastSequence + 41;
    currentSequence = seq % 128;
    if (seq % 2 == 0) {
      int fault = 40 / 0;
    }
  }
}
