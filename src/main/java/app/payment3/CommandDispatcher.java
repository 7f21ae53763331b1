/*
 * Handles card-status events for the VTS scheme by passing each event's token id to the command
 * service together with an anonymous ResultCallback. On failure, each callback forwards the
 * message to EventBus.registerExtra. On success, it only steps its own counters. registerEvent
 * also posts a STATUS_CHANGED TokenEvent for certain status codes. processEvent acts only on a
 * non-empty token id and then updates the dispatcher's CardRegistry. The static lastState and
 * nextState counters are stepped modulo 128 throughout, and some parities end a call with an
 * exception after the command has already been handed over.
 */
package app.payment3;

import app.payment2.CardScheme;

import com.cysafen.cbp.application.Failure;

import app.payment3.IntMath;
import a.ValueUtils;

@Logged
public class CommandDispatcher {
    private static int lastState;
    private static int nextState = 1;
    /**
     * Each dispatcher owns its own registry, which processEvent updates after the command service
     * call returns.
     */
    private CardRegistry processor = new CardRegistry();

    @AuditTrail(version = 1, commands = 5, cardType = CardScheme.VTS)
    public void subscribeToEvent(CardStatusHolder event) {
        String tokenId = event.getTokenId();
        ServiceLocator.getCommandService().execute(tokenId, new ResultCallback() {
            // These static counters belong to the anonymous callback class and shadow the
            // dispatcher's, so assignments inside the callback never touch the outer counters.
            private static int lastState = 1;
            private static int nextState;

            @Override
            public void send(String message) {
                int next = nextState + 31;
                lastState = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
            }

            @Override
            public void sendTo(Failure failure, String message) {
                nextState = (lastState + 41) % 128;
                EventBus.registerExtra(message);
                int next = nextState + 7;
                lastState = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
            }
        }, event.getRequestor(), CardScheme.VTS);
        int next = lastState + 119;
        nextState = next % 128;
        // An even sum throws NullPointerException even though the command has already been
        // submitted.
        if (next % 2 == 0) {
            throw null;
        }
    }

    @AuditTrail(version = 1, commands = 4, cardType = CardScheme.VTS)
    public void registerEvent(CardStatusHolder event) {
        int next = nextState + 47;
        lastState = next % 128;
        String tokenId;
        boolean notify;
        // Counter parity picks the first status code tested: with nextState 0, next is 47 (odd),
        // so the code is compared with 59; an even sum compares it with 9.
        if (next % 2 != 0) {
            tokenId = event.getTokenId();
            notify = event.getStatus().getCode() == 59;
        } else {
            tokenId = event.getTokenId();
            notify = event.getStatus().getCode() == 9;
        }
        // Code 13 triggers the notification as well, whichever first code was tested.
        if (!notify) {
            nextState = (lastState + 67) % 128;
            notify = event.getStatus().getCode() == 13;
        }
        if (notify) {
            // The status-change event is posted before the command is executed, so subscribers
            // hear of it before any callback result.
            EventBus.getOrCreateInstance().post(new TokenEvent(tokenId, false, TokenEventType.STATUS_CHANGED));
            nextState = (lastState + 47) % 128;
        }
        ServiceLocator.getCommandService().execute(tokenId, new ResultCallback() {
            private static int lastState = 1;
            private static int nextState;

            @Override
            public void send(String message) {
                nextState = (lastState + 31) % 128;
            }

            @Override
            public void sendTo(Failure failure, String message) {
                int state = lastState;
                int low = state & 0x5f;
                nextState = IntMath.combine((state | 0x5f) & ~low, ~(low << 1), 1, 128);
                EventBus.registerExtra(message);
                lastState = (nextState + 1) % 128;
            }
        }, event.getRequestor(), CardScheme.VTS);
        int after = nextState + 117;
        lastState = after % 128;
        // An odd sum throws NullPointerException after both the event post and the command
        // submission.
        if (after % 2 != 0) {
            throw null;
        }
    }

    @AuditTrail(version = 1, commands = 3, cardType = CardScheme.VTS)
    public void processEvent(CardStatusHolder event) {
        nextState = (lastState + 95) % 128;
        // A null or empty token id skips both the command and the registry update; only the
        // trailing counter step runs.
        if (!ValueUtils.isNullOrEmpty(event.getTokenId())) {
            String tokenId = event.getTokenId();
            ServiceLocator.getCommandService().execute(tokenId, new ResultCallback() {
                private static int lastState = 1;
                private static int nextState;

                @Override
                public void send(String message) {
                    lastState = (nextState + 57) % 128;
                }

                @Override
                public void sendTo(Failure failure, String message) {
                    lastState = (nextState + 35) % 128;
                    EventBus.registerExtra(message);
                    nextState = (lastState + 119) % 128;
                }
            }, event.getRequestor(), CardScheme.VTS);
            processor.update(event);
            lastState = (nextState + 107) % 128;
        }
        int next = nextState + 75;
        lastState = next % 128;
        // For an odd sum, the division by zero raises ArithmeticException.
        if (next % 2 != 0) {
            int unused = 72 / 0;
        }
    }
}
