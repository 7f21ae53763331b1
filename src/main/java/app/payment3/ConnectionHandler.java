/*
 * Sends a registration task's session key over the messaging interface and reacts to the result.
 * On success it completes the session and posts a TransactionKey2; on failure it rejects the
 * session and posts an ErrorEvent2 with CardModel.DEFAULT. Each class keeps its own static
 * counters modulo 128.
 */
package app.payment3;

import com.cysafen.cbp.infrastructure.messaging.service.MessagingInterface;
import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

class ConnectionHandler extends MessageHandler2 {
    private static int rotorNext;
    private static int rotor = 1;
    final RegistrationTask registrationTask;

    public ConnectionHandler(RegistrationTask registrationTask) {
        this.registrationTask = registrationTask;
    }

    @Override
    public void handleMessaging(MessagingInterface messaging) {
        messaging.sendMessage(registrationTask.session.getKey(), new ResultListener(this));
        int state = rotorNext;
        // The expression equals state + 0x55, so rotor becomes (rotorNext + 85) % 128.
        rotor = ((state & ~0x55 | ~state & 0x55) + ((state & 0x55) << 1)) % 128;
    }

    static class ResultListener extends OutcomeHandler {
        private static int rotor = 1;
        private static int rotorNext;
        final ConnectionHandler connectionHandler;

        public ResultListener(ConnectionHandler connectionHandler) {
            this.connectionHandler = connectionHandler;
        }

        @Override
        public void advanceState() {
            connectionHandler.registrationTask.session.complete();
            EventBus.getOrCreateInstance().post(new TransactionKey2());
            int next = rotorNext + 66;
            // ~next + (next << 1) is next - 1, so mixed is rotorNext + 65; with rotorNext 0 that
            // is 65, which is odd, and no exception is thrown.
            int mixed = ~next + (next << 1);
            rotor = mixed % 128;
            if (mixed % 2 == 0) {
                throw null;
            }
        }

        @Override
        public void setOutcome(Failure value) {
            EventBus.getOrCreateInstance();
            connectionHandler.registrationTask.session.reject((Failure) value);
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.DEFAULT, (Failure) value));
            int state = rotor;
            rotorNext = Arithmetic.Ops.sumMod(state & 0x5a, state | 0x5a, 1, 128);
        }
    }
}
