package app.payment3;

class ErrorTask
        extends Task {
    private static int counterA = 0;
    private static int counterB = 1;
    final Throwable error;
    final RequestCallback outer;

    public ErrorTask(RequestCallback outer, Throwable error) {
        this.outer = outer;
        this.error = error;
    }
    
    @Override
    public void run() {
        int seed = counterB;
        int common = seed & 0x59;
        counterA = (((seed ^ 0x59 | common) << 1) - ((seed | 0x59) & ~common)) % 128;
        outer.handler.handleFailure(RemoteApi4.RequestHandler.handleError(outer.outer, error));
        int current = counterB;
        int flipped = current ^ 0x33;
        int carry = -(-((current & 0x33) << 1));
        counterA = ((flipped & carry) + (carry | flipped)) % 128;
    }
}
