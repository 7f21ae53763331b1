package app.payment3;

import app.payment2.CardScheme;

import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The card-state policies and MPA connections by code (ServiceLocator.getPolicyRegistry): an
 * envelope carries a policy's default code or a connection's status value, and this gives back the
 * policy or connection of that code, or the policy of a stored handler class.
 */
public class PolicyRegistry {

    private static PolicyRegistry instance;

    private final List<CardPolicyBase> policies = Arrays.asList(
            new CardStatusCheck(), new CardLifecycleState(), new SuspendedCardPolicy(),
            new StoppedCardPolicy(), new CardReadinessPolicy(), new CardStatusHandler2(),
            new CardReaderPolicy(), new PersonalizedCardPolicy(), new CardStatusRule());

    private final List<Connection> connections = Arrays.asList(
            new MpaStatusProvider(), new MpaStatusProvider2(), new WalletStatusProvider2(),
            new EligibilityCheck(), new SecureState(), new NullConnection());

    private final Map<Class<? extends CardPolicyBase>, CardPolicyBase> byClass = new HashMap<>();

    public static synchronized PolicyRegistry getInstance() {
        if (instance == null) {
            instance = new PolicyRegistry();
        }
        return instance;
    }

    /** The policy whose default code is code. */
    public CardPolicyBase getCardPolicy(int code) {
        for (CardPolicyBase policy : policies) {
            if (policy.getDefaultCode() == code) {
                return policy;
            }
        }
        throw new IllegalArgumentException("no card policy for code " + code);
    }

    /** The connection whose MPA status has this value. */
    public Connection getConnection(int code) {
        for (Connection connection : connections) {
            if (connection.getStatus().getValue() == code) {
                return connection;
            }
        }
        throw new IllegalArgumentException("no connection for code " + code);
    }

    /**
     * The scheme service of the card's scheme, which the scheme's factory (loaded by
     * CryptoProviderFactory) gives; a scheme with no factory here fails as a stream failure.
     */
    public ReplenishmentClient resolveCard(CardInfo2 card) throws StreamFailure {
        return resolveScheme(card.getCardType());
    }

    /** The scheme service of a scheme, as resolveCard. */
    public ReplenishmentClient resolveScheme(CardScheme scheme) throws StreamFailure {
        try {
            return CryptoProviderFactory.getInstance().getProvider(scheme).getScheme();
        } catch (InvalidParameterException e) {
            StreamFailure failure = new StreamFailure();
            failure.initCause(e);
            throw failure;
        }
    }

    /** Drops the policies made for stored handler classes; the next lookup makes them anew. */
    public synchronized void refreshHandlers() {
        byClass.clear();
    }

    /** The policy of a stored handler class, one instance per class. */
    public synchronized CardPolicyBase policyFor(Class<? extends CardPolicyBase> type) {
        CardPolicyBase policy = byClass.get(type);
        if (policy == null) {
            for (CardPolicyBase known : policies) {
                if (known.getClass() == type) {
                    policy = known;
                }
            }
            if (policy == null) {
                try {
                    policy = type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(type.getName(), e);
                }
            }
            byClass.put(type, policy);
        }
        return policy;
    }
}
