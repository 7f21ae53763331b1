/*
 * Completes an asynchronous start-trace call by writing its outcome into the originating frame
 * buffer under the request's sequence id. A TraceResponse is wrapped in StartTraceResult and sent
 * as message type 2. If the handler or that write fails, onError sends a TApplicationException as
 * message type 3, but transport exceptions get no reply and the buffer is closed.
 */
package app.trace;

public final class ClientBinaryFrameCallback implements AsyncCallback {
    final TraceService.AsyncProcessor.AsyncStartTrace method;
    final FrameWriter writer;
    final FrameServer.FrameBuffer frameBuffer;
    final int sequenceId;

    public ClientBinaryFrameCallback(TraceService.AsyncProcessor.AsyncStartTrace method, FrameWriter writer, FrameServer.FrameBuffer frameBuffer, int sequenceId) {
        this.method = method;
        this.writer = writer;
        this.frameBuffer = frameBuffer;
        this.sequenceId = sequenceId;
    }

    public void writeBinaryFrame(TraceResponse o) {
        TraceService.StartTraceResult result = new TraceService.StartTraceResult();
        result.success = o;
        try {
            writer.writeMessage(frameBuffer, result, (byte) 2, sequenceId);
        } catch (TTransportException e) {
            TraceService.AsyncProcessor.getLogger().error("TTransportException writing to internal frame buffer", e);
            frameBuffer.close();
        } catch (Exception e) {
            TraceService.AsyncProcessor.getLogger().error("Exception writing to internal frame buffer", e);
            onError(e);
        }
    }

    @Override
    public void onError(Exception e) {
        new TraceService.StartTraceResult();
        TApplicationException applicationException;
        if (e instanceof TTransportException) {
            TraceService.AsyncProcessor.getLogger().error("TTransportException inside handler", e);
            frameBuffer.close();
            return;
        } else if (e instanceof TApplicationException) {
            TraceService.AsyncProcessor.getLogger().error("TApplicationException inside handler", e);
            // Application exceptions are sent back unchanged, keeping their own code and message.
            applicationException = (TApplicationException) e;
        } else {
            TraceService.AsyncProcessor.getLogger().error("Exception inside handler", e);
            // Any other exception is reduced to code 6 plus its message, dropping its type and
            // stack trace.
            applicationException = new TApplicationException(6, e.getMessage());
        }

        try {
            writer.writeMessage(frameBuffer, applicationException, (byte) 3, sequenceId);
        } catch (Exception e1) {
            TraceService.AsyncProcessor.getLogger().error("Exception writing to internal frame buffer", e1);
            frameBuffer.close();
        }
    }

    @Override
    public void onComplete(Object o) {
        writeBinaryFrame((TraceResponse) o);
    }
}
