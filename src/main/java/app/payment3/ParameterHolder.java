package app.payment3;

import java.util.Map;

public abstract class ParameterHolder {
  private static int lastSequence;
  private static int currentSequence = 1;

  public Map<String, String> parameters;

  public Map<String, String> getParameters() {
    final int frame = currentSequence;
    int seq = frame + 45;
    lastSequence = seq % 128;
    if (seq % 2 != 0) {
      throw null;
    }
    Map<String, String> m = parameters;
    lastSequence =
        Arithmetic.BitOps.subtractMod((frame | 55) << 1, (frame ^ 55) - 1, 1, 128);
    return m;
  }

  public void setParameters(Map<String, String> parameters) {
    final int frame = currentSequence;
    int seq = frame + 99;
    lastSequence = seq % 128;
    this.parameters = parameters;
    if (seq % 2 != 0) {
      int fault = 55 / 0;
    }
    lastSequence = (frame + 125) % 128;
  }
}
