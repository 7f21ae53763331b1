package app.payment3;

import com.snappydb.SnappydbException;

import java.util.List;
import java.util.UUID;

/**
 * The wallet's card and AID bookkeeping (ServiceLocator.getApplicationAid): the names of the
 * stored cards (the card index of the secure store; a card is named by its AID), the card currently
 * chosen for payment and new request tokens.
 */
public class ApplicationAid {

    private static ApplicationAid instance;

    private String currentAid;

    public static synchronized ApplicationAid getInstance() {
        if (instance == null) {
            instance = new ApplicationAid();
        }
        return instance;
    }

    /** A new token that identifies one request to the engine's server. */
    public String generateToken() {
        return UUID.randomUUID().toString();
    }

    /** The names of the cards in the card index. */
    public List<String> getKeys() throws SnappydbException, CardIterationException {
        return ServiceLocator.getSecureStore().loadList();
    }

    /** The ids of the stored cards, as the card index lists them. */
    public List<String> getCardIds() throws SnappydbException, CardIterationException {
        return getKeys();
    }

    /** The AIDs the wallet lists: its cards are named by their AIDs. */
    public List<String> getAids() throws SnappydbException, CardIterationException {
        return getKeys();
    }

    public void setCurrentAid(String name) {
        currentAid = name;
    }

    /** The card chosen for payment; RecordException while none is chosen. */
    public String getCurrentAid() throws RecordException {
        if (currentAid == null) {
            throw new RecordException();
        }
        return currentAid;
    }
}
