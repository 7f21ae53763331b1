package app.payment3;

public class SessionState3 extends BaseResult {
    private static SessionState3 instance;
    private PaymentStatus connection;

    public static SessionState3 getInstance() {
        if (instance == null) {
            instance = new SessionState3();
        }
        return instance;
    }

    public PaymentStatus getConnection() {
        return connection;
    }

    @Override
    public boolean isSupported() {
        return CardRegistry.getToken() != null && (CardRegistry.getToken()[1] & 4) != 0;
    }

    @Override
    public Object getValue() {
        return getConnection();
    }
}
