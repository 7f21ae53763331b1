/*
 * Background request that, after the base execute, dispatches a ConnectionHandler holding this
 * task, so the session and controller stored here are what the messaging result later completes or
 * rejects.
 */
package app.payment3;

import android.os.RemoteException;

import com.cysafen.cbp.generic.common.model.CardModel;

class RegistrationTask extends RequestTask {
    private static int rotor = 1;
    private static int rotorNext;
    final RegistrationController controller;
    final SessionKey session;


    public RegistrationTask(RegistrationController controller, CardModel cardModel, SessionKey key) {
        super(cardModel);
        this.controller = controller;
        this.session = key;

    }

    @Override
    public void execute() throws RemoteException {
        super.execute();
        ServiceLocator.dispatchEvent(new ConnectionHandler(this));
        int state = rotor;
        int low = state & 0x5b;
        // Equals (rotor + 91) % 128.
        rotorNext = (low + (state ^ 0x5b | low)) % 128;
    }
}
