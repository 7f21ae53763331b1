package app.payment3;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

class ResultListener extends OutcomeHandler {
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
        int mixed = ~next + (next << 1);
        rotor = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
    }

    @Override
    public void setOutcome(Failure value) {
        EventBus.getInstance();
        connectionHandler.registrationTask.session.reject((Failure) value);
        EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.DEFAULT, (Failure) value));
        int state = rotor;
        rotorNext = Arithmetic.Ops.sumMod(state & 0x5a, state | 0x5a, 1, 128);
    }
}
