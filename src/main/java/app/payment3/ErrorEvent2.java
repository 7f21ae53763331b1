/*
 * Carries one or more card models, an optional Failure and optional extra arguments. Most
 * constructors that take a Failure also build and run an Analytics event at once, using the
 * default category and channel, the failure, the parameters as headers and the models. The
 * constructors without a Failure, and the (request, failure, args) one, send nothing. The getters
 * return the stored fields and also rewrite the static counters.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

import java.util.Map;

/**
 * Holds one or more card models with an optional failure and extra arguments.
 */
public class ErrorEvent2 extends BaseRequest {

    /**
     * Shared by every instance and rewritten by the getters; nothing here synchronizes them.
     */
    private static int opCounter = 1;
    private static int opState;

    /**
     * Single-model constructors wrap their model in a one-element array, so getRequests cannot
     * tell which form was used.
     */
    private CardModel[] requests;
    private Failure session;
    private Object[] args;

    public ErrorEvent2() {
    }

    public ErrorEvent2(CardModel request) {
        this.requests = new CardModel[]{request};
    }

    public ErrorEvent2(CardModel[] requests) {
        this.requests = requests;
    }

    public ErrorEvent2(CardModel request, Failure session) {
        this.requests = new CardModel[]{request};
        this.session = session;
        // parameters is not assigned in this constructor, so the headers are whatever value the
        // inherited field already holds. This is the only event that uses withModel with the
        // single model.
        Analytics.create(EventCategory.DEFAULT, Channel.DEFAULT).withFailure(session).withHeaders(parameters).withModel(request).execute();
    }

    public ErrorEvent2(CardModel request, Failure session, Map<String, String> parameters) {
        this.requests = new CardModel[]{request};
        this.session = session;
        // Assigned before the event is built, so the headers carry the map passed in.
        this.parameters = parameters;
        Analytics.create(EventCategory.DEFAULT, Channel.DEFAULT).withFailure(session).withHeaders(parameters).withModels(requests).execute();
    }

    /**
     * Stores a Failure but sends no analytics event.
     */
    public ErrorEvent2(CardModel request, Failure session, Object... args) {
        this.requests = new CardModel[]{request};
        this.session = session;
        this.args = args;
    }

    public ErrorEvent2(CardModel request, Object... args) {
        this.requests = new CardModel[]{request};
        this.args = args;
    }

    public ErrorEvent2(CardModel[] requests, Failure session) {
        this.requests = requests;
        this.session = session;
        Analytics.create(EventCategory.DEFAULT, Channel.DEFAULT).withFailure(session).withHeaders(parameters).withModels(requests).execute();
    }

    public ErrorEvent2(CardModel[] requests, Failure session, Map<String, String> parameters) {
        this.requests = requests;
        this.session = session;
        this.parameters = parameters;
        Analytics.create(EventCategory.DEFAULT, Channel.DEFAULT).withFailure(session).withHeaders(parameters).withModels(requests).execute();
    }

    public ErrorEvent2(CardModel[] requests, Failure session, Map<String, String> parameters, Object... args) {
        this.requests = requests;
        this.session = session;
        this.args = args;
        // Set before the event on the next line, so the headers reflect it.
        this.parameters = parameters;
        Analytics.create(EventCategory.DEFAULT, Channel.DEFAULT).withFailure(session).withHeaders(parameters).withModels(requests).execute();
    }

    public ErrorEvent2(CardModel[] requests, Failure session, Object... args) {
        this.requests = requests;
        this.session = session;
        this.args = args;
        // parameters is not assigned here.
        Analytics.create(EventCategory.DEFAULT, Channel.DEFAULT).withFailure(session).withHeaders(parameters).withModels(requests).execute();
    }

    public ErrorEvent2(CardModel[] requests, Object... args) {
        this.requests = requests;
        this.args = args;
    }

    public Failure getSession() {
        int state = opState;
        int flipped = state ^ 0x57;
        // Works out to state + 87.
        int next = ((state & 0x57 | flipped) << 1) - flipped;
        opCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return session;
    }

    public Object[] getArgs() {
        int counter = opCounter;
        int flipped = counter ^ 0xb;
        int doubled = (counter & 0xb | flipped) << 1;
        int negated = -flipped;
        // Works out to counter + 11.
        int next = ((doubled | negated) << 1) - (doubled ^ negated);
        opState = next % 128;
        int parity = next % 2;
        Object[] ret = args;
        if (parity != 0) {
            int fail = 87 / 0;
        }
        return ret;
    }

    public CardModel[] getRequests() {
        int state = opState;
        int low = state & 0x1b;
        int next = (((state ^ 0x1b | low) << 1) - ((state | 0x1b) & ~low)) % 128;
        opCounter = next;
        CardModel[] ret = requests;
        int after = (next ^ 6) + ((next & 6) << 1) - 1;
        opState = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return ret;
    }

    public boolean hasNoSession() {
        int state = opState;
        int low = state & 0xb;
        int high = ~low & (state | 0xb);
        int carry = low << 1;
        // Works out to state + 11.
        int next = ((high & carry) + (carry | high)) % 128;
        opCounter = next;
        boolean result;

        // True only when no Failure was stored, either because the constructor took none or
        // because null was passed.
        if (session == null) {
            opState = ((next & 0x7b) + (next | 0x7b)) % 128;
            result = true;
        } else {
            opCounter = BitOps.subtractMod(state ^ 0x29, ~((state & 0x29) << 1), 1, 128);
            result = false;
        }

        int after = opState + 36;
        // ~after + 2*after equals after - 1, so opCounter becomes opState + 35 mod 128.
        opCounter = (~after + (after << 1)) % 128;
        return result;
    }
}
