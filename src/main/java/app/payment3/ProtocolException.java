/*
 * Wraps a message as the label of a BaseRequest, set once in the constructor.
 */
package app.payment3;

public class ProtocolException extends BaseRequest {

  public ProtocolException(String message) {
    setLabel(message);
  }

}
