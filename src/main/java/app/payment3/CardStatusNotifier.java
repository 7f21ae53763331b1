package app.payment3;

/**
 * The engine's card-status notifier (the singleton behind ServiceLocator's card-status getter).
 * One instance per process, handed out by {@link ServiceLocator#getCardStatusNotifier()}.
 */
public final class CardStatusNotifier {

    private static CardStatusNotifier instance;

    private CardStatusNotifier() {
    }

    public static synchronized CardStatusNotifier getInstance() {
        if (instance == null) {
            instance = new CardStatusNotifier();
        }
        return instance;
    }
}
