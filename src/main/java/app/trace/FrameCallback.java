/*
 * Turns the outcome of an asynchronous service-name handler into a reply on the frame buffer,
 * tagged with the request's sequence id. A successful ServiceInfo arrives through onMessage and is
 * wrapped in a ServiceNameResult. A failure arrives through onError and is sent as an
 * ApplicationException. A transport failure at any point closes the buffer instead of replying.
 */
package app.trace;

/** Sends a handler's result, or its error, back through the frame buffer. */
public final class FrameCallback implements ResultCallback {
  final ServiceLookup.AsyncProcessor.ServiceNameFunction server;
  final AsyncFunction sender;
  final FrameServer.FrameBuffer buffer;
  final int sequenceId;

  public FrameCallback(ServiceLookup.AsyncProcessor.ServiceNameFunction server,
      AsyncFunction sender, FrameServer.FrameBuffer buffer, int sequenceId) {
    this.server = server;
    this.sender = sender;
    this.buffer = buffer;
    this.sequenceId = sequenceId;
  }

  /**
   * A failure other than a transport error falls back to onError, so the client gets an error
   * reply instead of nothing.
   */
  public void writeFrame(ServiceInfo frame) {
    ServiceLookup.ServiceNameResult reply = new ServiceLookup.ServiceNameResult();
    reply.frame = frame;
    try {
      sender.sendResponse(buffer, reply, (byte) 2, sequenceId);
    } catch (TransportException tte) {
      ServiceLookup.AsyncProcessor.logger().error("TTransportException writing to internal frame buffer", tte);
      buffer.close();
    } catch (Exception ex) {
      ServiceLookup.AsyncProcessor.logger().error("Exception writing to internal frame buffer", ex);
      onError(ex);
    }
  }

  @Override
  public void onError(Exception e) {
    ServiceLookup.ServiceNameResult response = new ServiceLookup.ServiceNameResult();
    byte msgType;
    ApplicationException ax;

    if (e instanceof TransportException) {
      ServiceLookup.AsyncProcessor.logger().error("TTransportException inside handler", e);
      buffer.close();
      return;
    } else if (e instanceof ApplicationException) {
      ServiceLookup.AsyncProcessor.logger().error("TApplicationException inside handler", e);
      ax = (ApplicationException) e;
      msgType = 3;
    } else {
      ServiceLookup.AsyncProcessor.logger().error("Exception inside handler", e);
      // Any other exception is wrapped with code 6 and its message, so it can still go out as an
      // application error.
      ax = new ApplicationException(6, e.getMessage());
      msgType = 3;
    }

    try {
      sender.sendResponse(buffer, ax, msgType, sequenceId);
    } catch (Exception ex2) {
      ServiceLookup.AsyncProcessor.logger().error("Exception writing to internal frame buffer", ex2);
      buffer.close();
    }
  }

  /**
   * A message that is not a ServiceInfo throws ClassCastException here.
   */
  @Override
  public void onMessage(Object message) {
    writeFrame((ServiceInfo) message);
  }
}
