/*
 * Decides whether the current card may use LVP by combining three tests: the context's credentials
 * must be ready, a three-byte segment of the stored record must carry an accepted type and status,
 * and the record's session data must pass verifyLvp. getInstance hands out one shared instance and
 * rebinds its input and context before isLvpAuthorized reads them. Refusals are reported as a
 * RiskParameterError through ErrorReporter. The static counters phase and sequence are advanced
 * modulo 128 as the methods run.
 */
package app.payment3;

import com.cysafen.cbp.generic.broadcast.RiskParameterError;
import a.Context2;
import a.ValueUtils;

/**
 * Verifies LVP authorization.
 *
 * <p>Fails with a risk report when the card does not allow LVP, or
 * when the session check passes but the stored flags do not
 * authorize it.</p>
 */
public final class LvpAuthorizationCheck extends BaseStep {

    private static final byte STATUS_OK = 2;

    private static final byte TYPE_CARD = 31;
    private static final byte TYPE_LVP = 63;
    private static final byte TYPE_NONE = 0;
    private static final int DATA_LENGTH = 40;
    private static final int TAG_LENGTH = 3;

    /**
     * The one shared instance; every getInstance call overwrites its input and context, so a
     * reference obtained earlier sees the latest values.
     */
    private static LvpAuthorizationCheck instance;

    public static LvpAuthorizationCheck getInstance(byte[] input, Context2 context) {
        sequence = (phase + 45) % 128;
        if (instance == null) {
            instance = new LvpAuthorizationCheck();

            sequence = (phase + 47) % 128;
        }
        instance.setInput(input);
        instance.setContext(context);
        return instance;
    }

    private LvpAuthorizationCheck() {
    }

    private Context2 context;
    private void setContext(Context2 ctx) {
        int local1 = phase;
        context = ctx;
        sequence = (local1 + 115) % 128;
    }

    /**
     * Taken from SessionStore.getInstance when the instance is built, and used to read the record
     * for the current input.
     */
    private SessionStore store = SessionStore.getInstance();

    public PaymentStatus getResult() {
        int next = phase + 125;
        sequence = next % 128;
        if (next % 2 == 0) {
            throw null;
        }

        PaymentStatus status = PaymentStatus.SUCCESS;

        int after = phase + 79;
        sequence = after % 128;
        if (after % 2 == 0) {
            throw null;
        }

        return status;
    }

    @Override
    public boolean isLvpAuthorized() {

        Credentials credentials =
                (Credentials) context.getCredentials();

        if (!credentials.isReady()) {
            ErrorReporter.report(
                    RiskParameterError.CARD_LVP_NOT_AUTHORIZED);
            return false;
        }

        boolean result = false;

        // The record is read again on each check, keyed by the input that getInstance last set.
        byte[] data = store.readData(input);

        // Bytes 0 to 2 of the segment are read below, so the record must reach three bytes past
        // position 40.
        byte[] segment =
                ValueUtils.copyRange(data, DATA_LENGTH, TAG_LENGTH);

        // Byte 0 is the type and byte 2 the status; when the type is not 63, the counter parity
        // picks the fallback test: either byte 1 is 6 or the type is 31.
        byte type = segment[0];

        boolean typeMatches = type == TYPE_LVP;
        if (!typeMatches) {
            int next = sequence + 63;
            phase = next % 128;
            typeMatches = next % 2 != 0
                    ? segment[1] == 6
                    : type == TYPE_CARD;
        }

        // Example: {63, x, 2} authorizes through the first test, {31, x, 0} through the fallback,
        // and {63, x, 0} does not authorize.
        boolean isAuthorized;
        if (typeMatches && segment[2] == STATUS_OK) {
            isAuthorized = true;
        } else {
            isAuthorized = type == TYPE_CARD && segment[2] == TYPE_NONE;
        }

        AppContext ctx =
                AuthSource.create(data, AuthConfig.DEFAULT)
                        .build();

        // The session check runs even when the flags already refuse, because its outcome selects
        // the report: a valid session with refused flags reports TPE_LVP_NOT_AUTHORIZED, while an
        // invalid session reports nothing here.
        boolean validSession =
                verifyLvp(Base64Codec.decodeString(ctx.getSessionKey()),
                        credentials.usernameBytes(),
                        ctx.getNonce(),
                        context);

        if (validSession) {
            int next = sequence + 53;
            phase = next % 128;
            if (next % 2 != 0) {
                throw null;
            }

            if (!isAuthorized) {
                ErrorReporter.report(
                        RiskParameterError.TPE_LVP_NOT_AUTHORIZED);
            }
        }

        // result becomes true only when the flags authorize and the session is valid; every other
        // combination returns false.
        if (isAuthorized) {
            phase = (sequence + 81) % 128;
            if (validSession) {
                result = true;
            } else {
                sequence = (phase + 79) % 128;
            }
        } else {
            sequence = (phase + 79) % 128;
        }

        phase = (sequence + 79) % 128;

        return result;
    }

    @Override
    public Object getValue() {
        phase = (sequence + 55) % 128;

        // The value is the PaymentStatus that getResult returns.
        PaymentStatus status = getResult();

        int next = phase + 61;
        sequence = next % 128;
        if (next % 2 == 0) {
            int unused = 35 / 0;
        }

        return status;
    }

    private static int sequence = 1;
    private static int phase;
}
