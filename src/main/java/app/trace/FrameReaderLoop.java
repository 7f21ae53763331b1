package app.trace;

import java.io.IOException;

public final class FrameReaderLoop implements Runnable {
    private final PayloadProcessor processor;
    private final JsonPayload transport;
    private final ErrorHandler errorHandler;

    public FrameReaderLoop(PayloadProcessor processor, JsonPayload transport, ErrorHandler errorHandler) {
        this.processor = processor;
        this.transport = transport;
        this.errorHandler = errorHandler;
    }

    public JsonPayload getTransport() {
        return transport;
    }

    @Override
    public void run() {
        try {
            final ReceiptUpdate update = new ReceiptUpdate();
            ReceiptCodec receiptCodec = ReceiptCodec.wrap(update);
            // Stops when the thread is interrupted or the transport closes. Thread.interrupted
            // also clears the interrupt flag.
            while (!Thread.interrupted() && transport.isOpen()) {
                processor.process(transport, receiptCodec);
                // One update object is reused for every frame, so it is cleared after each one.
                update.clear();
            }
        } catch (Exception e) {
            errorHandler.handle(e);
        } finally {
            // Flush runs even after a failure, and its IOException goes to the same handler; then the
            // transport is closed, after a failure as after a normal loop exit.
            try {
                transport.flush();
            } catch (IOException e) {
                errorHandler.handle(e);
            }
            transport.close();
        }
    }
}
