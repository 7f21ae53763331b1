package app.payment3;

class ErrorHandler extends Task {

    private static int branchState;

    private static int branchSeed = 1;

    final ResponseCallback parent;

    final Throwable error;

    public ErrorHandler(ResponseCallback responsecallback, Throwable throwable) {
        parent = responsecallback;
        error = throwable;
    }

    @Override
    public void run() {
        int i = branchSeed;
        branchState = (((i | 0x3d) << 1) - (i ^ 0x3d)) % 128;
        parent.sender.reportError(PaymentApi6.CardRequestTask.throwableFailure(parent.task, error), parent.task.getEndpoint());
        int i1 = branchSeed;
        int i2 = (i1 ^ 0x33 | i1 & 0x33) << 1;
        int i3 = -(~i1 & 0x33 | i1 & ~0x33);
        branchState = ((i2 & i3) + (i3 | i2)) % 128;
    }

}
