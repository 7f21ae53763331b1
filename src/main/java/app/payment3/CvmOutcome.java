package app.payment3;

public final class CvmOutcome extends BaseSession2 {

    private Payload outcome;

    private static int stepCounter = 1;
    private static int stepIndex= 0;

    private static final byte STATUS_CODE_A = 0x04;
    private static final byte STATUS_CODE_B = 0x02;
    private static final byte STATUS_CODE_ZERO = 0x00;

    private static CvmOutcome instance;

    public static CvmOutcome getInstance(byte[] data) {
        int step = stepIndex + 61;
        stepCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 44 / 0;
        }
        if (instance != null) {
            instance.apply(data);
        } else {
            instance = new CvmOutcome();
            stepCounter = (stepIndex+61)%128;
            instance.apply(data);
        }

        return instance;
    }

    @Override
    public boolean isSupported() {
        outcome = null;
        byte statusCode = reader.readCode(index);
        boolean success = false;
        if (statusCode != STATUS_CODE_ZERO)
            outcome = Payload.FAILED;
        else {
            byte kind = reader.readKind(index);
            byte flag = reader.readFlag(index);
            if (kind == STATUS_CODE_A) {
                int step = stepIndex;
                stepCounter = (step + 65) % 128;
                if (flag == STATUS_CODE_ZERO || flag == STATUS_CODE_B) {
                    if (outcome == null) {
                        int check = step + 99;
                        stepCounter = check % 128;
                        success = check % 2 != 0;
                    }
                    step += 73;
                    stepCounter = step % 128;
                    return success;
                }
            }
            outcome = Payload.PENDING;
        }
        return outcome == null;
    }

    @Override
    public Object getValue() {
        int step = stepCounter + 25;
        stepIndex = step % 128;
        if (step % 2 != 0) {
            getOutcome();
            throw null;
        }
        Payload result = getOutcome();
        int next = stepIndex + 47;
        stepCounter = next % 128;
        if (next % 2 == 0) {
            int trap = 64 / 0;
        }
        return result;
    }

    public Payload getOutcome() {
        int step = stepCounter + 81;
        stepIndex = step % 128;
        Payload result = outcome;
        if (step % 2 != 0) {
            int trap = 8 / 0;
        }
        return result;
    }
}
