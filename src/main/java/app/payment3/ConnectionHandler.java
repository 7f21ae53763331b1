package app.payment3;

import com.cysafen.cbp.infrastructure.messaging.service.MessagingInterface;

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
        rotor = ((state & ~0x55 | ~state & 0x55) + ((state & 0x55) << 1)) % 128;
    }
}
