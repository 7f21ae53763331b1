/*
 * Finishes an asynchronous join-trace call. onComplete wraps the TraceResponse in
 * JoinTraceResult.success and writes it to the frame buffer as message type 2 with the stored
 * sequence id. If the handler or that write fails, onError replies with a TApplicationException as
 * message type 3. Transport errors are the exception: they close the buffer with no reply.
 */
package app.trace;

public final class ClientFrameCallback implements AsyncCallback {
    final TraceService.AsyncProcessor.AsyncJoinTrace method;
    final FrameWriter writer;
    final FrameServer.FrameBuffer frameBuffer;
    final int sequenceId;

    public ClientFrameCallback(TraceService.AsyncProcessor.AsyncJoinTrace method, FrameWriter writer, FrameServer.FrameBuffer frameBuffer, int sequenceId) {
        this.method = method;
        this.writer = writer;
        this.frameBuffer = frameBuffer;
        this.sequenceId = sequenceId;
    }

    public void writeHeaderFrame(TraceResponse o) {
        TraceService.JoinTraceResult result = new TraceService.JoinTraceResult();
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
        new TraceService.JoinTraceResult();
        TApplicationException applicationException;
        // Checked first, so a transport fault ends the exchange before any reply is built.
        if (e instanceof TTransportException) {
            TraceService.AsyncProcessor.getLogger().error("TTransportException inside handler", e);
            frameBuffer.close();
            return;
        } else if (e instanceof TApplicationException) {
            TraceService.AsyncProcessor.getLogger().error("TApplicationException inside handler", e);
            applicationException = (TApplicationException) e;
        } else {
            TraceService.AsyncProcessor.getLogger().error("Exception inside handler", e);
            // Only the message survives: an IllegalStateException with message x arrives as code 6
            // with message x.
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
        writeHeaderFrame((TraceResponse) o);
    }
}
