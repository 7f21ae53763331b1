package app.payment3;

import app.payment2.CardScheme;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.usecase.lifecycle.provide.metadata.model.Metadata;
import com.cysafen.cbp.usecase.lifecycle.provide.metadata.model.MetadataKey;
import com.cysafen.cbp.wallet.common.model.CardStatus;
import com.cysafen.cbp.wallet.common.model.WalletFlags;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import a.ValueUtils;

@SuppressWarnings("StaticFieldMutableArray")
public class BaseStore extends SnappyDbStore implements CardStore {
    private static CardStore instance;
    private static final String LOCAL_LABEL = null;
    protected static final String BASE_LABEL = null;
    protected static final String SHARED_LABEL = null;
    protected static final String PARENT_LABEL = null;
    protected static final String INHERITED_LABEL = null;
    @SuppressWarnings("UnusedVariable")
    private static final String INTERNAL_LABEL = null;
    protected static final String COMMON_LABEL = null;

    @SuppressWarnings("UnusedVariable")
    private static final String PRIVATE_LABEL = null;
    private static long scrambleSalt = -6428457124399208200L;
    private static char[] scrambleTable = {
    };

    public BaseStore() {
        ServiceLocator.getStorageCache()
                .addKey(unscramble(0, 6, '\0').intern())
                .addKey(unscramble(6, 7, '\0').intern())
                .addKey(unscramble(13, 7, '\ud23e').intern());
    }

    private boolean hasRecords(CardInfo2 card) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            List<StringPair2> entries = listItems(card.getName());
            return entries != null && !entries.isEmpty();
        }
    }

    private boolean appendIndex(CardInfo2 card) throws SnappydbException, SecurityException {
        List<String> cards = new ArrayList<>();
        String referenceKey = card.getDescription();

        try {
            cards.addAll(ServiceLocator.getSecureStore().readCard(referenceKey));
        } catch (CardException2 ignored) {
            // ignore
        }

        cards.add(card.getName());

        try {
            return ServiceLocator.getSecureStore().hasList(referenceKey, cards);
        } catch (KeyException e) {
            return false;
        }
    }

    public static synchronized CardStore getInstance() {
        if (instance == null) {
            instance = new BaseStore();
        }

        return instance;
    }

    private static String unscramble(int offset, int length, char mask) {
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            out[i] = (char) (scrambleTable[offset + i] ^ (i * scrambleSalt) ^ mask);
        }
        return new String(out);
    }

    private <T> List<T> loadList(String id, String field) {
        List<T> result = null;
        if (ConfigFlags.isEnabled()) {
            try {
                result = getObject2(id, field, new MessageException(id), ArrayList.class);
            } catch (MessageException | SnappydbException e) {
                result = new ArrayList<>();
            }
        } else {
            try {
                result = (List<T>) getValueOrThrow(id, field, new MessageException(id), false);
            } catch (MessageException | SnappydbException e) {
                result = new ArrayList<>();
            }
        }
        return result;
    }

    private void removeFromIndex(CardInfo2 card) throws SnappydbException {
        List<String> cards = null;

        try {
            cards = ServiceLocator.getSecureStore().loadList();
        } catch (SnappydbException | CardIterationException ignored) {
            cards = new ArrayList<>();
        }

            cards.add(card.getName());

            ServiceLocator.getSecureStore().hasAllStrings(cards);

    }

    private boolean storeEncrypted(CardInfo2 card,
                                   byte[] data,
                                   byte[] key) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                readDbBytes(card.getName());

                getSecondaryDb().put(unscramble(0, 6, '\0').intern(),
                        ServiceLocator.getSecurityCheck().encryptWithPublicKey(key, data));

                closeDb();

            } catch (SnappydbException | CardException3 | EncryptionException ignored) {
                // ignore
                return false;
            }

            return true;
        }

    }

    private boolean appendIndexStrict(CardInfo2 card) throws SnappydbException, SecurityException, KeyException {
        List<String> cards = new ArrayList<>();
        String referenceKey = card.getDescription();

        try {
            cards.addAll(ServiceLocator.getSecureStore().readCard(referenceKey));
        } catch (CardException2 ignored) {
            // ignore
        }

        cards.add(card.getName());

        return ServiceLocator.getSecureStore().containsStringList(referenceKey, cards);

    }

    private <T> void mergeInto(List<T> src,
                               List<T> dst,
                               CardScheme profileType) {
            for (T a : src) {
                boolean dup = false;
                for (T b : dst) {
                    if (compare(a, b)) {
                        dup = true;
                    }
                }

                if(!dup){
                    dst.add(a);
                }

            }

            trimTo(dst,profileType);
    }

    private boolean appendIndexChecked(CardInfo2 card) throws SnappydbException, SecurityException {
        List<String> cards = new ArrayList<>();
        String referenceKey = card.getDescription();

        try {
            cards.addAll(ServiceLocator.getSecureStore().readCard(referenceKey));
        } catch (CardException2 ignored) {
            // ignore
        }

        cards.add(card.getName());

        return ServiceLocator.getSecureStore().checkStringList(referenceKey, cards);

    }

    public static boolean checkRecords(BaseStore store,
                                       CardInfo2 card) {
        return store.hasRecords(card);
    }

    public static boolean persistEncrypted(BaseStore store, CardInfo2 card, byte[] data, byte[] key) {
        return store.storeEncrypted(card, data, key);
    }

    private CardInfo2 findRecord(String tag) {
        CardInfo2 result = null;
        for (Map.Entry<byte[], CardInfo2> entry : ServiceLocator.getApplicationRegistry().getApplicationsByAid().entrySet()) {
            if (entry.getValue().getName().equals(tag)) {
                result = entry.getValue();
                break;
            }
        }

        return result;
    }

    @Override
    public Map<String, SlotValue> loadEntries(String table) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            @SuppressWarnings("ConstantConditions") Map<String, SlotValue> tags = new HashMap<>();

            try {

                tags = (Map<String, SlotValue>) getValueOrThrow(table,
                        unscramble(75, 33, '\0').intern(),
                        new ExceptionMessageProvider(table),
                        false);

            } catch (ExceptionMessageProvider | SnappydbException ignored) {
            }


            return tags;
        }
    }

    @Override
    public boolean deleteCard(CardInfo2 card) {
        boolean status;
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            status = putKeyed(card.getName(), unscramble(20, 11, '\0').intern(), card);

            try {

                removeFromIndex(card);

                if (card.hasDescription()) {
                    appendIndex(card);
                }

            } catch (SnappydbException ignored) {
                return false;
            }

            ServiceLocator.getTransactionManager().commit();

            return status;
        }
    }

    @Override
    public List<StringPair2> listItems(String id) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {

            List<StringPair2> tags = new ArrayList<>();
            try {
                tags = getListFrom(id,
                        unscramble(49, 26, '\u5d34').intern(),
                        new ExceptionMessageProvider(id),
                        StringPair2.class);

            } catch (ExceptionMessageProvider | SnappydbException ignored) {
                try {
                    List<String> items =
                            getListFrom(id,
                                    unscramble(49, 26, '\u5d34').intern(),
                                    new ExceptionMessageProvider(id),

                                    String.class);

                    for (String item : items) {
                        tags.add(new StringPair2(item));
                    }


                    tryPut(id,
                            unscramble(49, 26, '\u5d34').intern(),
                            (Object) tags.toArray(new StringPair2[0]));

                } catch (SnappydbException | ExceptionMessageProvider ignored1) {
                    // ignore
                }

            }

            return tags;
        }
    }

    @Override
    public boolean saveCard(CardInfo2 card) throws KeyException {
        synchronized (ConstantsHolder.EMPTY_LOCK) {

            boolean status = saveTo(card.getName(), unscramble(20, 11, '\0').intern(), card);

            ServiceLocator.getTransactionManager().commit();

            return status;
        }
    }

    @Override
    public boolean updateValue(String key, String value) throws KeyException {
        return storeAtKey(key, unscramble(123, 12, '\0').intern(), value);
    }

    @SuppressWarnings("unchecked")
    public <T extends ItemListSource> boolean appendAll(String tag,
                                                        List<T> pairs
    ) {
        ArrayList<StringPair2> items = new ArrayList<>();
        for (T item : pairs) {
            items.addAll(item.getItems());
        }

        return storeValueAt(tag, unscramble(49, 26, '\u5d34').intern(),
                items.toArray(new StringPair2[0]));
    }

    @Override
    public void removeKey(String tag)
            throws SnappydbException {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                List<StringPair2> entries = listItems(tag);

                for (StringPair2 itp : entries) {
                    EventBus.getOrCreateInstance().post(new StringPair(tag, itp.getFirst()));
                }


                readDbBytes(tag);


                appendAllIds(tag, new ArrayList<>());


                if (ConfigFlags.isEnabled()) {
                    tryPut(tag, unscramble(6, 7, '\0').intern(), new ArrayList<>());
                    tryPut(tag, unscramble(13, 7, '\ud23e').intern(), new ArrayList<>());

                } else {
                    putKeyed(tag, unscramble(6, 7, '\0').intern(), new ArrayList<>());
                    putKeyed(tag, unscramble(13, 7, '\ud23e').intern(), new ArrayList<>());

                }

                closeDb();


            } catch (SnappydbException ignored) {
                // ignore
            }

        }
    }

    @Override
    public boolean unlinkCard(CardInfo2 card) throws KeyException {
        boolean status = true;
        if (retryRunner.isAvailable()) {
                retryRunner.checkWithRetry(new BooleanSupplier() {
                    @Override
                    public boolean getAsBoolean() {
                        return checkRecords(BaseStore.this, card);
                    }
                });

        } else {
            status = hasRecords(card);
            if (status) {
                retryRunner.reset();
            } else {
                retryRunner.increment();
                unlinkCard(card);

                // Returns true whatever the result of the retry
                status = true;
            }

        }


        return status;
    }

    @Override
    public boolean isCardEnabled(CardInfo2 card) {
        boolean status = true;


        try {

            if (retryRunner.isAvailable()) {
                    retryRunner.checkWithRetry(new BooleanSupplier() {
                        @Override
                        public boolean getAsBoolean() {
                            return checkRecords(BaseStore.this, card);
                        }
                    });

            } else {
                status = hasRecords(card);
                if (status) {
                    retryRunner.reset();

                    return status;

                } else {
                    retryRunner.increment();
                    isCardEnabled(card);
                    status = true;
                }
            }

        } catch (KeyException error) {
            Failure failure = new Failure(Failure.Type.DB_RETRY_STRATEGY,
                    error.getMessage());
            Analytics.create(EventCategory.DB_RETRY_FAILED, Channel.DEFAULT)
                    .withFailure(failure)
                    .ensureBuilt()
                    .dispatch();

            EventBus.getOrCreateInstance().post(Envelope.forSlotWith(3,
                    failure));

            status = false;
        }

        return status;
    }

    public List<String> listValidIds(String cardName) {
        List<StringPair2> cards = listItems(cardName);

        List<String> names = new ArrayList<>();

        Date now = DateUtils.now();

        for (StringPair2 pair : cards) {
            String expDate = pair.getSecond();

            if (ValueUtils.containsNull(expDate)) {
                continue;
            }

            if (expDate.isEmpty()) {
                continue;
            }

            if (DateUtils.isWithinDays(now, DateUtils.parseDate(expDate))) {
                names.add(pair.getFirst());
            }
        }

        return names;
    }

    @Override
    public void clearEntry(String tag) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            @SuppressWarnings("ConstantConditions") Map<String, SlotValue> tags = new HashMap<>();

            tryPut(tag, unscramble(75, 33, '\0').intern(), tags);

            ArrayList<StringPair2> items = new ArrayList<>();
            tryPut(tag, unscramble(49, 26, '\u5d34').intern(), (Object) items.toArray(new StringPair2[0]));
        }
    }

    @Override
    public CardProfile4 readRecord(String referenceKey) throws CardException2 {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            CardProfile4 profile = null;
            List<String> cardNames = null;
            List<CardInfo2> cards = new ArrayList<>();
            cardNames = ServiceLocator.getSecureStore().readCard(referenceKey);

            for (String tag : cardNames) {
                CardInfo2 card = readCard(tag);

                cards.add(card);
            }

            profile = new CardProfile4(referenceKey, cards);

            return profile;
        }
    }

    @Override
    public void onDatabaseReady() {
        ServiceLocator.getSecureStore().onDatabaseReady();
    }

    @Override
    public void storeEntry(String tag, SlotValue slotValue, List<String> keys) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            @SuppressWarnings("ConstantConditions") Map<String, SlotValue> values = null;
            if (!ValueUtils.containsNull(values = loadEntries(tag))) {
                for (String key : keys) {
                    values.put(key, slotValue);
                }

                tryPut(tag, unscramble(75, 33, '\0').intern(), values);
            }
        }
    }

    @Override
    public boolean isCardValid(CardInfo2 card) {
        boolean status = true;
        try {
            if (retryRunner.isAvailable()) {
                    retryRunner.checkWithRetry(new BooleanSupplier() {
                        @Override
                        public boolean getAsBoolean() {
                            return checkRecords(BaseStore.this, card);
                        }
                    });

            } else {
                status = hasRecords(card);
                if (status) {
                    retryRunner.reset();

                    return status;

                } else {
                    retryRunner.increment();
                    isCardValid(card);
                    status = true;
                }
            }
        } catch (KeyException e) {
            status = false;
        }

        return status;
    }

    @Override
    public boolean verifySignature(CardInfo2 card,
                                   byte[] data,
                                   byte[] key) {
        boolean status = true;
        try {
            if (retryRunner.isAvailable()) {
                    retryRunner.checkWithRetry(new BooleanSupplier() {
                        @Override
                        public boolean getAsBoolean() {
                            return persistEncrypted(BaseStore.this, card, data, key);
                        }
                    });
            } else {

                status = storeEncrypted(card, data, key);
                if (status) {
                    retryRunner.reset();
                    return status;
                } else {
                    retryRunner.increment();
                    verifySignature(card, data, key);
                    status = true;
                }
            }
        } catch (KeyException e) {
            status = false;
        }


        return status;
    }

    @Override
    public boolean storeHandler(String tag, CardPolicyBase policy) throws KeyException {
        try {
            synchronized (ConstantsHolder.EMPTY_LOCK) {
                String field = unscramble(31, 10, '\0').intern();
                Object value;
                try {
                    // Resolves the stored value through a no-argument method looked up by name
                    value = Object.class.getMethod(unscramble(41, 8, '\0').intern()).invoke(policy);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                boolean status = storeAtKey(tag, field, value);
                ServiceLocator.getTransactionManager().commit();

                return status;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public <T extends ItemListSource> boolean removeAll(String tag,
                                                        String name) {
        List<String> ids = listValidIds(tag);
        if (!ids.isEmpty()) {
            for (String id : ids) {
                EventBus.getOrCreateInstance().post(new StringPair(tag, id));
            }

            try {
                List<T> items = loadListChecked(tag, name);

                List<T> updated = CollectionUtils.filter(items,
                        new CollectionUtils.Predicate<T>() {
                            @Override
                            public boolean test(T entry) {
                                String value = CollectionUtils.first(entry.getItems()).getFirst();
                                return !ids.contains(value);
                            }
                        });

                if (updated.size() != items.size()) {
                    appendAllIds(tag, updated);

                    if (ConfigFlags.isEnabled()) {
                        return tryPut(tag,
                                name,
                                updated);
                    } else {
                        return putKeyed(tag,
                                name,
                                updated);
                    }
                }

            } catch (CardException ignored) {
                // ignore
            }

        }


        return false;
    }

    @SuppressWarnings("unchecked")
    public <T extends ItemListSource> boolean saveMerged(String tag,
                                                         String field,
                                                         List<T> data,
                                                         CardScheme cardType) throws KeyException {
        boolean status;

        synchronized (ConstantsHolder.EMPTY_LOCK) {
            List<T> updated = null;

            List<T> oldData = null;
            if (!ValueUtils.containsNull(oldData = loadList(tag, field))) {
                if (!oldData.isEmpty()) {
                    mergeInto(data, oldData,cardType);
                    updated = oldData;
                } else {
                    updated = data;
                }
            } else {
                updated = data;
            }

            boolean indexKey = appendAllChecked(tag, updated);

            boolean updateField = false;
            if (ConfigFlags.isEnabled()) {
                updateField = storeAtKey(tag,
                        field,
                        updated);
            } else {
                updateField = saveTo(tag,
                        field,
                        updated);
            }

            status = indexKey && updateField;

        }


        return status;
    }

    @SuppressWarnings("unchecked")
    public <T extends ItemListSource> boolean appendAllIds(String tag,
                                                           List<T> pairs
    ) {
        ArrayList<StringPair2> names = new ArrayList<>();
        for (T item : pairs) {
            names.addAll(item.getItems());
        }

        return tryPut(tag, unscramble(49, 26, '\u5d34').intern(),
                (Object) names.toArray(new StringPair2[0]));
    }

    @Override
    public CardInfo2 readCard(String tag) throws CardException2 {
        CardInfo2 info = null;

        if (ValueUtils.containsNull(info = findRecord(tag))) {
            try {
                info = (CardInfo2) getValueOrThrow(tag,
                        unscramble(20, 11, '\0').intern(),
                        new CardException2(tag), false);

            } catch (SnappydbException | SecurityException e) {
                throw new CardException2(tag);
            }
        }

        return info;
    }

    public <T> boolean compare(T a, T b) {
        throw new UnsupportedOperationException(unscramble(108, 15, '\u2582').intern());
    }

    @Override
    public boolean putHandler(String tag, CardPolicyBase policy) {
        try {
            synchronized (ConstantsHolder.EMPTY_LOCK) {
                String field = unscramble(31, 10, '\0').intern();
                Object value;
                try {
                    value = Object.class.getMethod(unscramble(41, 8, '\0').intern()).invoke(policy);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                boolean status = tryPut(tag, field, value);
                ServiceLocator.getTransactionManager().commit();

                return status;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public boolean saveCards(List<CardInfo2> cards) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            for (CardInfo2 card : cards) {
                putKeyed(card.getName(), unscramble(20, 11, '\0').intern(), card);
            }

            ServiceLocator.getTransactionManager().commit();
            return true;
        }
    }

    @Override
    public String readText(String tag) throws ClassNameMessage4, SnappydbException {
        return getObject2(tag,
                unscramble(123, 12, '\0').intern(),
                new ClassNameMessage4(), String.class);
    }

    @Override
    public Metadata getMetadata(String tag, MetadataKey metadataKey) throws ErrorMessage, SnappydbException {
        return getObject2(tag,
                metadataKey.name(),
                new ErrorMessage(), Metadata.class);
    }

    @Override
    public Class<? extends CardPolicyBase> getHandlerClass(String tag) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            Class<? extends CardPolicyBase> klass = CardLifecycleState.class;
            try {
                klass = (Class<? extends CardPolicyBase>) getObject2(tag,
                        unscramble(31, 10, '\0').intern(),
                        new MessageException(tag),
                        Class.class);

            } catch (SnappydbException | MessageException ignored) {
            }

            return klass;
        }
    }

    @Override
    public boolean setMetadata(String tag, MetadataKey metadataKey, Metadata metadata) {
        return tryPut(tag,
                metadataKey.name(),
                metadata);
    }

    @Override
    public boolean checkEntry(String tag, String value) {
        return tryPut(tag, unscramble(123, 12, '\0').intern(), value);
    }

    @Override
    public boolean deleteCards(List<CardInfo2> cards) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            for (CardInfo2 card : cards) {
                tryPut(card.getName(), unscramble(20, 11, '\0').intern(), card);
            }

            ServiceLocator.getTransactionManager().commit();
            return true;
        }
    }

    @Override
    public byte[] readRawBytes() {
        return ServiceLocator.getSecureStore().readRawBytes();
    }

    public <T> int hashOf(T instance) {
        throw new UnsupportedOperationException(unscramble(108, 15, '\u2582').intern());
    }

    @SuppressWarnings("unchecked")
    public <T extends ItemListSource> T popFirst(String tag, String field) throws CardException {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            try {
                List<T> items = loadListChecked(tag, field);

                if (!items.isEmpty()) {
                    T first = CollectionUtils.first(items);

                    items.remove(0);

                    appendAllIds(tag, items);

                    if (ConfigFlags.isEnabled()) {
                        tryPut(tag,
                                field,
                                items);
                    } else {
                        putKeyed(tag,
                                field,
                                items);
                    }

                    EventBus.getOrCreateInstance().post(new NamedHandler(tag, first));

                    return first;
                }

            } catch (CardException ignored) {
                // ignore
            }

            throw new CardException();

        }

    }

    @Override
    public CardProfile4 fetchRecord(String referenceKey) throws CardException2 {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            CardProfile4 profile = null;
            List<String> cardNames = null;
            List<CardInfo2> cards = new ArrayList<>();
            List<CardStatus> cardStatuses = new ArrayList<>();
            cardNames = ServiceLocator.getSecureStore().readCard(referenceKey);

            for (String tag : cardNames) {
                CardInfo2 card = readCard(tag);

                cards.add(card);
                cardStatuses.add(ServiceLocator.getPolicyRegistry().policyFor(getHandlerClass(tag)).getDefaultStatus());
            }

            profile = new CardProfile4(referenceKey, cards, cardStatuses);

            return profile;
        }
    }

    @Override
    public void removeKeys(List<String> tags) throws SnappydbException {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            if (tags != null) {
                for (String tag : tags) {
                    eraseEntry(tag);
                }
            }
        }
    }

    @Override
    public boolean isCardStored(CardInfo2 card) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            boolean status = putKeyed(card.getName(), unscramble(20, 11, '\0').intern(), card);

            try {

                removeFromIndex(card);

                if (card.hasDescription()) {
                    return appendIndexChecked(card);
                }

            } catch (SnappydbException ignored) {
                return false;
            }

            ServiceLocator.getTransactionManager().commit();

            return status;
        }
    }

    @Override
    public boolean checkCardData(CardInfo2 card,
                                 byte[] data,
                                 byte[] key) {
        boolean status = true;

        try {

            if (retryRunner.isAvailable()) {
                    retryRunner.checkWithRetry(new BooleanSupplier() {
                        @Override
                        public boolean getAsBoolean() {
                            return persistEncrypted(BaseStore.this, card, data, key);
                        }
                    });
            } else {
                status = storeEncrypted(card, data, key);
                if (status) {
                    retryRunner.reset();

                    return status;

                } else {
                    retryRunner.increment();
                    checkCardData(card, data, key);
                    status = true;
                }
            }

        } catch (KeyException error) {
            Failure.Type type = Failure.Type.DB_RETRY_STRATEGY;
            Analytics.create(EventCategory.DB_RETRY_FAILED, Channel.DEFAULT)
                    .withFailure(new Failure(type, error.getMessage()))
                    .ensureBuilt()
                    .dispatch();

            EventBus.getOrCreateInstance().post(Envelope.forSlotWith(3,
                    new Failure(type, error.getMessage())));

            status = false;
        }


        return status;
    }

    @Override
    public boolean hasHandler(String tag, CardPolicyBase policy) {
        try {
            boolean status;
            synchronized (ConstantsHolder.EMPTY_LOCK) {
                String field = unscramble(31, 10, '\0').intern();
                Object value;
                try {
                    value = Object.class.getMethod(unscramble(41, 8, '\0').intern()).invoke(policy);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                status = storeValueAt(tag, field, value);
                ServiceLocator.getTransactionManager().commit();

                return status;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public <T extends ItemListSource> boolean saveMergedFlag(String tag,
                                                             String field,
                                                             List<T> data,
                                                             CardScheme cardType) {
        boolean status;

        synchronized (ConstantsHolder.EMPTY_LOCK) {
            List<T> updated = null;

            List<T> oldData = null;
            if (!ValueUtils.containsNull(oldData = loadList(tag, field))) {
                if (!oldData.isEmpty()) {
                    mergeInto(data, oldData,cardType);
                    updated = oldData;
                } else {
                    updated = data;
                }
            } else {
                updated = data;
            }

            boolean indexKey = appendAll(tag, updated);

            boolean updateField = false;
            if (ConfigFlags.isEnabled()) {
                updateField = storeValueAt(tag,
                        field,
                        updated);
            } else {
                updateField = tryPut(tag,
                        field,
                        updated);
            }

            status = indexKey && updateField;

        }


        return status;
    }

    @SuppressWarnings("unchecked")
    public <T extends ItemListSource> boolean appendAllChecked(String tag,
                                                               List<T> pairs
                                                               ) throws KeyException {
        ArrayList<StringPair2> items = new ArrayList<>();
        for (T item : pairs) {
            items.addAll(item.getItems());
        }

        return storeAtKey(tag, unscramble(49, 26, '\u5d34').intern(),
                items.toArray(new StringPair2[0]));
    }

    @Override
    public void eraseEntry(String referenceKey)
            throws SnappydbException {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            ServiceLocator.getStorageCache().clear();
            try {

                readDbBytes(referenceKey);

                if (getSecondaryDb() != null) {
                    getSecondaryDb().destroy();
                }

                openDb(referenceKey);

                if (getPrimaryDb() != null) {
                    getPrimaryDb().destroy();
                }

                closePrimary();

                closeDb();


            } catch (SnappydbException ignored) {
                // ignore
            }

            ServiceLocator.getTransactionManager().commit();

        }
    }

    @Override
    public boolean isCardLocked(CardInfo2 card) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            boolean status = tryPut(card.getName(), unscramble(20, 11, '\0').intern(), card);

            ServiceLocator.getTransactionManager().commit();

            return status;
        }
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    public <T> List<T> loadListChecked(String tag, String field) throws CardException {
        List<T> entries = null;
        try {
            if (ConfigFlags.isEnabled()) {
                entries = getObject2(tag, field, new CardException(), ArrayList.class);
            } else {
                entries = (List<T>) getValueOrThrow(tag,
                        field,
                        new CardException(),
                        false);
            }

            if ((entries != null) && !entries.isEmpty()) {
                return entries;
            }
        } catch (SnappydbException | SecurityException ignored) {
            // ignore
        }

        throw new CardException();
    }

    public <T> void trimTo(List<T> list, CardScheme profileType) {
        // Keep only the trailing run whose hashes increase by one from each entry to the next
        int runStart = list.size() - 1;
        int expected = hashOf(list.get(runStart));

        for (int i = list.size() - 2; i >= 0; i--) {
            int current = hashOf(list.get(i));
            if (expected != current + 1) {
                break;
            }
            expected = current;
            runStart = i;
        }

        for (int i = 0; i < runStart; i++) {
            list.remove(0);
        }

        while (list.size() > ServiceLocator.getFlagStore().schemeCode(profileType)) {
            list.remove(0);
        }
    }

    @Override
    public boolean isCardActive(CardInfo2 card) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            Analytics.create(EventCategory.CARD_SAVED,Channel.DEFAULT)
                    .withCardId(card.getName())
                    .putValue(ConfigFields.CARD_STATE,card.getState())
                    .withTag(card.getName())
                    .dispatch();

            boolean status = putKeyed(card.getName(), unscramble(20, 11, '\0').intern(), card);

            ServiceLocator.getTransactionManager().commit();

            return status;
        }
    }

    @Override
    public boolean validateCard(CardInfo2 card,
                                byte[] data,
                                byte[] key) throws KeyException {
        boolean status = true;


        if (retryRunner.isAvailable()) {
            retryRunner.checkWithRetry(new BooleanSupplier() {
                @Override
                public boolean getAsBoolean() {
                    return persistEncrypted(BaseStore.this, card, data, key);
                }
            });

        } else {
            status = storeEncrypted(card, data, key);
            if (status) {
                retryRunner.reset();
            } else {
                retryRunner.increment();
                validateCard(card, data, key);
                status = true;
            }
        }

        return status;
    }

    @SuppressWarnings("unchecked")
    public <T extends ItemListSource> boolean saveMergedUnchecked(String tag,
                                                                  String field,
                                                                  List<T> data,
                                                                  CardScheme cardType) {
        boolean status;

        synchronized (ConstantsHolder.EMPTY_LOCK) {
            List<T> updated = null;

            List<T> oldData = null;
            if (!ValueUtils.containsNull(oldData = loadList(tag, field))) {
                if (!oldData.isEmpty()) {
                    mergeInto(data, oldData,cardType);
                    updated = oldData;
                } else {
                    updated = data;
                }
            } else {
                updated = data;
            }

            boolean indexKey = appendAllIds(tag, updated);

            boolean updateField = false;
            if (ConfigFlags.isEnabled()) {
                updateField = tryPut(tag,
                        field,
                        updated);
            } else {
                updateField = putKeyed(tag,
                        field,
                        updated);
            }

            status = indexKey && updateField;

        }


        return status;
    }

    @Override
    public boolean updateCards(List<CardInfo2> cards) throws KeyException {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            for (CardInfo2 card : cards) {
                saveTo(card.getName(), unscramble(20, 11, '\0').intern(), card);
            }

            ServiceLocator.getTransactionManager().commit();
            return true;
        }
    }

    @Override
    public byte[] readBytes(String referenceKey) throws SnappydbException, SecurityException, StringDecoder3 {
        synchronized (ConstantsHolder.EMPTY_LOCK) {


            byte[] data = null;

            try {
                readDbBytes(referenceKey);


                if (!getSecondaryDb().exists(unscramble(0, 6, '\0').intern())) {
                    throw new StringDecoder3();
                }

                data = ServiceLocator.getSecurityCheck().decryptWithPrivateKey(getSecondaryDb().
                        getBytes(unscramble(0, 6, '\0').intern()));


            } catch (CardException3 | ErrorMessageException e) {
                // the stored bytes can't be read with the device key: reported as missing
                throw new StringDecoder3();
            } finally {
                closeDb();
            }

            return data;
        }
    }

    @Override
    public void resetKey(String tag) {
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            @SuppressWarnings("ConstantConditions") Map<String, SlotValue> tags = new HashMap<>();

            tryPut(tag, unscramble(75, 33, '\0').intern(), tags);
        }
    }

    @Override
    public boolean updateCard(CardInfo2 card) throws KeyException {
        boolean status;
        synchronized (ConstantsHolder.EMPTY_LOCK) {
            status = putKeyed(card.getName(), unscramble(20, 11, '\0').intern(), card);

            try {

                removeFromIndex(card);

                if (card.hasDescription()) {
                    appendIndexStrict(card);
                }

            } catch (SnappydbException ignored) {
                // ignore
                return false;
            }

            ServiceLocator.getTransactionManager().commit();
            return status;
        }
    }

    @Override
    public boolean renameEntry(String tag, String newName) {
        return storeValueAt(tag,
                unscramble(123, 12, '\0').intern(), newName);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
