/*
 * Declares the persistence contract for card profiles, raw keyed entries, per-key policy handlers
 * and metadata, over a store whose operations may raise SnappydbException. Card operations take
 * CardInfo2 and return booleans for success or state, with list variants for batch save, update
 * and delete. Key operations read, check, rename, reset, erase and remove entries by string key,
 * and prefix lookups return lists or maps of entries.
 */
package app.payment3;

import com.cysafen.cbp.usecase.lifecycle.provide.metadata.model.Metadata;
import com.cysafen.cbp.usecase.lifecycle.provide.metadata.model.MetadataKey;
import com.snappydb.SnappydbException;

import java.util.List;
import java.util.Map;

public interface CardStore {
    /**
     * readRecord and fetchRecord both return a CardProfile4 by key and report failure through
     * CardException2.
     */
    CardProfile4 readRecord(String entityKey) throws CardException2;

    boolean isCardActive(CardInfo2 profile);

    /**
     * StringDecoder3 is the exception type whose message is assembled from encoded text.
     */
    byte[] readBytes(String entityKey) throws SnappydbException, SecurityException, StringDecoder3;

    boolean checkCardData(CardInfo2 profile, byte[] consentCode, byte[] signature);

    void resetKey(String entityKey);

    boolean checkEntry(String entityKey, String value);

    boolean renameEntry(String currentName, String newName);

    boolean unlinkCard(CardInfo2 profile) throws KeyException;

    String readText(String entityKey) throws ClassNameMessage4, SnappydbException;

    boolean validateCard(CardInfo2 profile, byte[] consentCode, byte[] signature) throws KeyException;

    List<StringPair2> listItems(String prefix);

    Metadata getMetadata(String keyName, MetadataKey metadataKey) throws ErrorMessage, SnappydbException;

    boolean deleteCards(List<CardInfo2> profiles);

    Map<String, SlotValue> loadEntries(String prefix);

    boolean hasHandler(String entityKey, CardPolicyBase handler);

    boolean setMetadata(String keyName, MetadataKey metadataKey, Metadata metadata);

    boolean isCardLocked(CardInfo2 profile);

    boolean saveCard(CardInfo2 profile) throws KeyException;

    boolean verifySignature(CardInfo2 profile, byte[] consentCode, byte[] signature);

    CardInfo2 readCard(String entityId) throws CardException2;

    /**
     * Pairs with storeHandler and putHandler, which store CardPolicyBase instances under a key,
     * and with hasHandler, which checks one.
     */
    Class<? extends CardPolicyBase> getHandlerClass(String entityKey);

    boolean isCardStored(CardInfo2 profile);

    void storeEntry(String entityKey, SlotValue slotValue, List<String> keywords);

    boolean isCardValid(CardInfo2 profile);

    boolean storeHandler(String entityKey, CardPolicyBase handler) throws KeyException;

    void eraseEntry(String entityKey) throws SnappydbException;

    void removeKey(String entityKey) throws SnappydbException;

    boolean deleteCard(CardInfo2 profile);

    boolean isCardEnabled(CardInfo2 profile);

    boolean putHandler(String entityKey, CardPolicyBase handler);

    CardProfile4 fetchRecord(String entityKey) throws CardException2;

    boolean updateCard(CardInfo2 profile) throws KeyException;

    boolean saveCards(List<CardInfo2> profiles);

    boolean updateCards(List<CardInfo2> profiles) throws KeyException;

    /**
     * Like removeKey and eraseEntry, this can raise SnappydbException from the underlying
     * database.
     */
    void removeKeys(List<String> keyList) throws SnappydbException;

    void clearEntry(String entityKey);

    boolean updateValue(String entityKey, String value) throws KeyException;

}
