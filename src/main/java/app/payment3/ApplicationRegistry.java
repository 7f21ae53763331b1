/*
 * Holds the card applications, named services and session data of one payment, reached through a
 * lazily created shared instance. loadConfig fills it from a PaymentSession. It builds the owner
 * connection and stores the mode. It then prepares each card entry, registers it under its AIDs
 * and selects the card whose name matches the session label. Finally it creates a handler for each
 * named binding. Callers then pick an application by AID with select or setSelected and fetch
 * handlers by name with getService. reset rebuilds the per-transaction state, while
 * clearApplications and clearSession drop only their own part.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.PaymentSession;
import com.cysafen.cbp.wallet.common.model.PaymentMode;
import counters.CounterMath;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps track of card applications, payment session and services.
 */
public class ApplicationRegistry {

    // Control-flow counters updated by every method; trap branches depend on their parity.
    private static int ticket;

    private static int state = 1;

    /**
     * Taken from ServiceRegistry2's shared instance when the registry is built; loadConfig uses it
     * to create the owner connection and every service handler.
     */
    private ServiceRegistry2 factory = ServiceRegistry2.getInstance();
    /**
     * Keyed by raw AID arrays. byte[] keeps identity equals and hashCode, so a get with a fresh
     * array holding the same bytes finds nothing, and lookups scan the keys with Arrays.equals
     * instead. One card may sit under several AIDs.
     */
    private Map<byte[], CardInfo2> applicationsByAid;

    /**
     * Null until loadConfig finds a name match, select finds an AID or setSelected is called;
     * clearApplications and reset null it again.
     */
    private CardInfo2 selected;

    /**
     * Created on the first getInstance call; the public constructor still allows separate
     * registries that do not share it.
     */
    private static ApplicationRegistry instance;
    /**
     * Handlers by name; ConcurrentHashMap rejects null names and null handlers.
     */
    private Map<String, CardPolicyBase> services;

    /**
     * Built from the session type in loadConfig; initialize does not touch it, so it survives
     * reset.
     */
    protected Connection owner;
    private AppContext session;
    protected PaymentMode paymentMode;

    /**
     * Instance constructor.
     */
    public ApplicationRegistry() {
        // A new registry starts with empty concurrent maps and no selection, mode or session.
        initialize();
    }

    /**
     * Shared by the constructor and reset. It allocates new maps rather than clearing the old
     * ones, so a map taken earlier from getApplicationsByAid keeps its old entries and no longer
     * reflects the registry.
     */
    private void initialize() {
        paymentMode = null;
        services = new ConcurrentHashMap<>();
        applicationsByAid = new ConcurrentHashMap<>();
        selected = null;
        session = null;
        // (a & b) + (a | b) equals a + b, so with ticket at 0 next is 55 and state becomes 55.
        int next = (ticket & (55)) + (ticket | (55));
        state = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Linear scan over the keys; an empty map, or an aid whose bytes match no key, ends the loop
     * and returns false.
     */
    private boolean containsAid(Map<byte[], CardInfo2> map, byte[] aid) {
        boolean found = true;
        int next = (state ^ (47)) + ((state & (47)) << 1);
        ticket = next % 128;
        Iterator<byte[]> iterator;
        if (next % 2 != 0) {
            iterator = map.keySet().iterator();
            int trap = 66 / 0;
        } else {
            iterator = map.keySet().iterator();
        }
        while (iterator.hasNext()) {
            ticket = ((state ^ (79)) + ((state & (79)) << 1)) % 128;
            // Compares contents, not references, which is what lets a newly built AID array match
            // a stored key.
            if (Arrays.equals(iterator.next(), aid)) {
                int matched = (ticket & (92)) + (ticket | (92)) - 1;
                int counter = matched % 128;
                state = counter;
                if (matched % 2 == 0) {
                    found = false;
                }
                counter += 121;
                ticket = counter % 128;
                if (counter % 2 != 0) {
                    int trap = 24 / 0;
                }
                return found;
            }
            ticket = (((state | (23)) << 1) - (state ^ (23))) % 128;
        }
        int last = ((ticket | (114)) << 1) - (ticket ^ (114)) - 1;
        state = last % 128;
        if (last % 2 == 0) {
            throw null;
        }
        return false;
    }

    /**
     * <p>
     * Factory method.
     * </p>
     *
     * @return the singleton instance
     */
    public static ApplicationRegistry getInstance() {
        state = CounterMath.shuffle(ticket ^ (14), (ticket & (14)) << 1, 1, 128);
        // Created lazily without locking; the first caller builds the instance and later callers
        // get that same object back.
        if (instance == null) {
            instance = new ApplicationRegistry();
            ticket = ((state ^ (109)) + ((state & (109)) << 1)) % 128;
        }
        ApplicationRegistry registry = instance;
        int next = ticket + 53;
        state = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return registry;
    }

    /**
     * <p>
     * Returns applications map.
     * </p>
     *
     * @return a {@link Map} of {@link CardInfo2} instances, keyed by their respective AID
     */
    public Map<byte[], CardInfo2> getApplicationsByAid() {
        int next = (state ^ (19)) + ((state & (19)) << 1);
        ticket = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // The live map is returned, not a copy, so callers' puts and removes change the registry
        // directly.
        return applicationsByAid;
    }

    /**
     * Clear applications map.
     */
    public void clearApplications() {
        ticket = (((state | (50)) << 1) - (state ^ (50)) - 1) % 128;
        // The selection is dropped together with the applications; services, mode, owner and
        // session stay as they are.
        selected = null;
        applicationsByAid.clear();
        int next = ((ticket | (101)) << 1) - (ticket ^ (101));
        state = next % 128;
        if (next % 2 == 0) {
            int trap = 66 / 0;
        }
    }

    /**
     * Clear session.
     */
    public void clearSession() {
        int next = ticket + 25;
        int counter = next % 128;
        state = counter;
        int parity = next % 2;
        // Only the session reference goes; applications, selection, services and mode are kept.
        session = null;
        if (parity == 0) {
            throw null;
        }
        int after = (counter ^ (103)) + ((counter & (103)) << 1);
        ticket = after % 128;
        if (after % 2 != 0) {
            int trap = 6 / 0;
        }
    }

    /**
     * <p>
     * Returns the selected application.
     * </p>
     *
     * @return the selected application
     */
    public CardInfo2 getSelected() {
        int counter = (((state | (75)) << 1) - (state ^ (75))) % 128;
        ticket = counter;
        CardInfo2 selected1 = selected;
        state = ((counter ^ (77)) + ((counter & (77)) << 1)) % 128;
        return selected1;
    }

    /**
     * <p>
     * Find a service compliant with the given name.
     * </p>
     *
     * @param name service name
     * @return service implementation
     * @throws RecordException if an unknown name has been provided
     */
    public CardPolicyBase getService(String name) throws RecordException {
        int next = (state & (71)) + (state | (71));
        ticket = next % 128;
        if (next % 2 != 0) {
            services.get(name);
            throw null;
        }
        // Exact-name lookup. A missing name raises RecordException, and a null name makes
        // ConcurrentHashMap throw NullPointerException before that check.
        CardPolicyBase flowService = services.get(name);
        if (flowService == null) {
            throw new RecordException();
        }
        int after = state + 35;
        ticket = after % 128;
        if (after % 2 != 0) {
            throw null;
        }

        return flowService;
    }

    /**
     * Loads configuration from the current {@link PaymentSession}.
     *
     * @param paymentSession current {@link PaymentSession}
     */
    public void loadConfig(PaymentSession paymentSession) {
        ticket = ((state & (117)) + (state | (117))) % 128;
        // The session type decides which Connection the factory builds; mode, label and card list
        // come from the same session.
        owner = factory.createProvider(paymentSession.getType());
        paymentMode = paymentSession.getMode();

        String paymentApplication = paymentSession.getLabel();
        List<CardInfo2> applications = paymentSession.getItems();
        Iterator<CardInfo2> iterator = applications.iterator();
        ticket = (((state | (3)) << 1) - (state ^ (3))) % 128;
        int index = 0;
        // Each card is replaced in the caller's list by its prepared form, so the list must
        // support set. Because set changes no size, the running iterator stays valid.
        while (iterator.hasNext()) {
            ticket = CounterMath.combine((state | (67)) << 1, ~-(state ^ (67)), 1, 128);
            CardInfo2 cardInfo = PassThroughHelper.prepare(iterator.next());
            applications.set(index, cardInfo);

            // With a null label no card is selected here. If several cards carry the label's name,
            // the last one wins, because setSelected runs for each match.
            if (paymentApplication != null) {
                state = CounterMath.combine((ticket | (104)) << 1, ticket ^ (104), 1, 128);
                if (cardInfo.getName().equals(paymentApplication)) {
                    ticket = CounterMath.fold((state | (44)) << 1, state ^ (44), -1, 128);
                    setSelected(cardInfo);
                    ticket = (((state | (87)) << 1) - (state ^ (87))) % 128;
                }
            }

            // Registered whether or not it was selected; AIDs already stored keep their earlier
            // card.
            registerApplication(cardInfo);
            // The bit expression equals index + 120 − 119, that is index + 1. For index 0 it gives
            // 1, keeping index in step with the iterator for the next set call.
            index = ((index & (120)) + (index | (120))) - (120 - 1);
            state = ((ticket ^ (95)) + ((ticket & (95)) << 1)) % 128;
        }

        // Earlier applications and services are not cleared first, so repeated loads add to them,
        // and a binding with an existing name replaces that handler.
        Iterator<Map.Entry<String, Class<? extends CardPolicyBase>>> bindings = paymentSession.getBindings().entrySet().iterator();
        state = CounterMath.shuffle(ticket & (52), ticket | (52), 1, 128);
        while (bindings.hasNext()) {
            ticket = CounterMath.combine(state ^ (21), ~((state & (21)) << 1), 1, 128);
            Map.Entry<String, Class<? extends CardPolicyBase>> entry = bindings.next();
            // The factory builds one handler per bound class; the cast throws ClassCastException
            // if it returns anything else.
            CardPolicyBase service = (CardPolicyBase) factory.createHandler(entry.getValue());
            services.put(entry.getKey(), service);
            state = ((ticket & (99)) + (ticket | (99))) % 128;
        }
        state = (((ticket & (40)) + (ticket | (40))) - 1) % 128;
    }

    /**
     * <p>
     * Registers a new service.
     * </p>
     *
     * @param name    service name
     * @param service service implementation
     */
    public void registerService(String name, CardPolicyBase service) {
        state = (ticket + 1) % 128;
        // Replaces any handler already stored under this name.
        services.put(name, service);
        state = (ticket + 13) % 128;
    }

    /**
     * <p>
     * Selects the application to use, given its AID.
     * </p>
     *
     * @param aid AID of the application to select
     */
    public void select(byte[] aid) {
        state = CounterMath.combine((ticket | (18)) << 1, ticket ^ (18), 1, 128);
        // With no applications the current selection stays as it is.
        if (!applicationsByAid.isEmpty()) {
            state = CounterMath.shuffle(ticket ^ (42), (ticket & (42)) << 1, 1, 128);
            Iterator<byte[]> iterator = applicationsByAid.keySet().iterator();
            int common = ticket & (57);
            state = CounterMath.combine((ticket | (57)) & ~common, ~(common << 1), 1, 128);
            while (iterator.hasNext()) {
                int next = ((ticket | (21)) << 1) - (ticket ^ (21));
                state = next % 128;
                if (next % 2 == 0) {
                    Arrays.equals(iterator.next(), aid);
                    throw null;
                }
                byte[] key = iterator.next();
                // The loop does not stop at a hit, and an unknown AID leaves selected unchanged.
                if (Arrays.equals(key, aid)) {
                    state = ((ticket ^ (91)) + ((ticket & (91)) << 1)) % 128;
                    // get succeeds here only because key is the stored array itself rather than
                    // the caller's copy.
                    selected = applicationsByAid.get(key);
                    ticket = ((state & (7)) + (state | (7))) % 128;
                }
                state = (((ticket | (79)) << 1) - (ticket ^ (79))) % 128;
            }
        }
        int last = (ticket ^ (115)) + ((ticket & (115)) << 1);
        state = last % 128;
        if (last % 2 == 0) {
            int trap = 76 / 0;
        }
    }

    /**
     * Resets the registry.
     */
    public void reset() {
        state = ((ticket ^ (75)) + ((ticket & (75)) << 1)) % 128;
        // New maps replace the old ones, and selection, mode and session are nulled; owner and
        // factory are kept.
        initialize();
        int next = state + 107;
        ticket = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * <p>
     * Registers a new application.
     * </p>
     *
     * @param cardInfo card info
     */
    public void registerApplication(CardInfo2 cardInfo) {
        int next = (state & (115)) + (state | (115));
        ticket = next % 128;
        if (next % 2 != 0) {
            cardInfo.unsupportedChunks().iterator();
            throw null;
        }
        // Each AID from unsupportedChunks is added unless an equal AID is already stored. The
        // first card registered for an AID keeps it, and repeats within one card are stored once.
        Iterator<byte[]> iterator = cardInfo.unsupportedChunks().iterator();
        state = (((ticket & (28)) + (ticket | (28))) - 1) % 128;
        while (iterator.hasNext()) {
            int step = (state ^ (39)) + ((state & (39)) << 1);
            ticket = step % 128;
            byte[] aid;
            if (step % 2 != 0) {
                aid = iterator.next();
                boolean contained = containsAid(applicationsByAid, aid);
                int trap = 82 / 0;
                if (!contained) {
                    applicationsByAid.put(aid, cardInfo);
                    ticket = ((state ^ (69)) + ((state & (69)) << 1)) % 128;
                }
            } else {
                aid = iterator.next();
                if (!containsAid(applicationsByAid, aid)) {
                    applicationsByAid.put(aid, cardInfo);
                    ticket = ((state ^ (69)) + ((state & (69)) << 1)) % 128;
                }
            }
            state = (((ticket | (57)) << 1) - (ticket ^ (57))) % 128;
        }
        ticket = (((state | (77)) << 1) - (state ^ (77))) % 128;
    }

    /**
     * <p>
     * Registers a list of new applications.
     * </p>
     *
     * @param cardsInfo card info list
     */
    public void registerApplications(List<CardInfo2> cardsInfo) {
        int next = ((ticket | (47)) << 1) - (ticket ^ (47));
        state = next % 128;
        if (next % 2 == 0) {
            cardsInfo.iterator();
            throw null;
        }
        // Cards are registered in list order, so when two cards share an AID the earlier card
        // keeps the entry.
        Iterator<CardInfo2> iterator = cardsInfo.iterator();
        state = (ticket + 43) % 128;
        while (iterator.hasNext()) {
            int step = (ticket ^ (49)) + ((ticket & (49)) << 1);
            state = step % 128;
            if (step % 2 == 0) {
                registerApplication(iterator.next());
                int trap = 15 / 0;
            } else {
                registerApplication(iterator.next());
            }
            ticket = (((state | (69)) << 1) - (state ^ (69))) % 128;
        }
        int last = ((state | (121)) << 1) - (state ^ (121));
        ticket = last % 128;
        if (last % 2 != 0) {
            int trap = 30 / 0;
        }
    }

    /**
     * <p>
     * Returns the card status.
     * </p>
     *
     * @return the card status
     */
    public Connection getOwner() {
        int next = state + 95;
        int counter = next % 128;
        ticket = counter;
        if (next % 2 != 0) {
            throw null;
        }
        // Null until loadConfig has run.
        Connection result = owner;
        counter += 73;
        state = counter % 128;
        return result;
    }

    /**
     * <p>
     * Sets the context session.
     * </p>
     *
     * @param appContext context session
     */
    public void setSession(AppContext appContext) {
        int next = ((ticket | (25)) << 1) - (ticket ^ (25));
        state = next % 128;
        int parity = next % 2;
        // Replaces any earlier session without checks.
        session = appContext;
        if (parity == 0) {
            int trap = 44 / 0;
        }
    }

    /**
     * <p>
     * Sets the payment mode for the current transaction.
     * </p>
     *
     * @param paymentMode payment mode
     */
    public void setPaymentMode(PaymentMode paymentMode) {
        int current = ticket;
        // Overrides the mode loadConfig copied from the session, until the next loadConfig or
        // reset.
        this.paymentMode = paymentMode;
        state = ((current & (39)) + (current | (39))) % 128;
    }

    /**
     * <p>
     * Returns the context session.
     * </p>
     *
     * @return the context session
     */
    public AppContext getSession() {
        int next = state + 1;
        ticket = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // Null until setSession; clearSession and reset null it again.
        return session;
    }

    /**
     * <p>
     * Returns the payment mode for the current transaction.
     * </p>
     *
     * @return the payment mode
     */
    public PaymentMode getPaymentMode() {
        int current = state;
        // Null before loadConfig or setPaymentMode has run, and again after reset.
        PaymentMode mode = paymentMode;
        ticket = (((current | (121)) << 1) - (current ^ (121))) % 128;
        return mode;
    }

    /**
     * <p>
     * Sets the selected application.
     * </p>
     *
     * @param selected selected application
     */
    public void setSelected(CardInfo2 selected) {
        int counter = ((ticket & (123)) + (ticket | (123))) % 128;
        state = counter;
        // Nothing checks that the card is in applicationsByAid. Any value is taken, and null makes
        // hasSelected return false.
        this.selected = selected;
        ticket = ((counter & (85)) + (counter | (85))) % 128;
    }

    /**
     * <p>
     * Checks whether an application has been selected.
     * </p>
     *
     * @return true if selected, false otherwise
     */
    public boolean hasSelected() {
        int current = ticket;
        int counter = CounterMath.combine((current | (42)) << 1, current ^ (42), 1, 128);
        state = counter;
        boolean result;
        // The result depends only on whether a selection is held, whatever set it: loadConfig,
        // select or setSelected.
        if (selected != null) {
            int next = ((current ^ (43)) + ((current & (43)) << 1)) % 128;
            state = next;
            int mixed = next ^ (45);
            ticket = CounterMath.combine((next & (45) | mixed) << 1, ~-mixed, 1, 128);
            result = true;
        } else {
            counter += 109;
            ticket = counter % 128;
            result = false;
        }
        int last = (ticket ^ (91)) + ((ticket & (91)) << 1);
        state = last % 128;
        if (last % 2 == 0) {
            throw null;
        }
        return result;
    }
}
