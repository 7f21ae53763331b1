package app.payment3;

import com.cysafen.cbp.wallet.common.model.CardStatus;
import com.cysafen.cbp.wallet.common.model.PaymentMode;

import org.json.JSONException;
import a.Context2;

/**
 * Gestionnaire responsable de l'activation des cartes de paiement.
 *
 * <p>Utilisation :</p>
 * <pre>
 * CardActivationManager manager = CardActivationManager.getInstance();
 * manager.activateCard(token, "ma_carte_bancaire");
 * </pre>
 */
public class CardActivationManager {

    private static CardActivationManager instance;
    // Compteurs mis a jour a chaque appel ; leur parite choisit certaines branches.
    private static int flowState;
    private static int flowSeed = 1;

    /**
     * Constructeur privé pour empêcher l'instanciation directe.
     * Le singleton peut être récupéré via {@link #getInstance()}.
     */
    private CardActivationManager() {
        // Constructeur vide par défaut
    }

    /**
     * Retourne l'instance unique du gestionnaire d'activation de carte.
     *
     * @return l'instance unique de CardActivationManager
     */
    public static CardActivationManager getInstance() {
        int entry = flowSeed + 13;
        flowState = entry % 128;
        if (entry % 2 != 0) {
            throw null;
        }
        if (instance == null) {
            instance = new CardActivationManager();
            int seed = flowSeed;
            flowState = FlowOps.Mixer.fold(seed & ~3 | ~seed & 3, ~-(-((seed & 3) << 1)), 1, 128);
        }
        CardActivationManager result = instance;
        int state = flowState;
        int common = state & 0x67;
        int merged = -(-(state ^ 0x67 | common));
        int sum = (common ^ merged) + ((merged & common) << 1);
        flowSeed = sum % 128;
        if (sum % 2 == 0) {
            int trap = 2 / 0;
        }
        return result;
    }

    /**
     * Active une carte de paiement : définit son alias, l'initialise, l'enregistre
     * puis lit le mode de paiement (mode manuel si cette étape échoue).
     *
     * <p>Le processus d'activation suit ces étapes :</p>
     * <ol>
     *   <li>Définition de l'alias de la carte</li>
     *   <li>Initialisation du contexte</li>
     *   <li>Enregistrement de la carte</li>
     *   <li>En mode automatique, publication d'un événement ; sinon, statut de la carte passé à INITIALIZED</li>
     * </ol>
     *
     * @param token le jeton de la carte
     * @param alias le nom de la carte
     */
    public void activateCard(final Context2 token, final String alias) {
        int entry = flowState;
        int entrySum = ((entry | 0x5f) << 1) - (entry ^ 0x5f);
        flowSeed = entrySum % 128;
        PaymentMode mode;
        if (entrySum % 2 != 0) {
            token.getToken3().setAlias(alias);
            try {
                token.initialize();
                ServiceLocator.getCardStore().register(token);
                mode = ServiceLocator.getPreferences().resolveMode();
                int seed = flowSeed;
                int shared = seed & 0x6f;
                int either = seed | 0x6f;
                flowState = ((shared ^ either) + ((either & shared) << 1)) % 128;
            } catch (PaymentModeException | JSONException e) {
                mode = PaymentMode.MANUAL;
            }
        } else {
            token.getToken3().setAlias(alias);
            try {
                token.initialize();
                ServiceLocator.getCardStore().register(token);
                ServiceLocator.getPreferences().resolveMode();
                throw null;
            } catch (PaymentModeException | JSONException e) {
                mode = PaymentMode.MANUAL;
            }
        }
        if (mode.equals(PaymentMode.AUTOMATIC)) {
            int state = flowState;
            int sum = ((state | 0x26) << 1) - (state ^ 0x26) - 1;
            flowSeed = sum % 128;
            EventChannel channel;
            SignatureHelper helper;
            int slot;
            if (sum % 2 == 0) {
                channel = EventBus.getByName(token.getTokenId());
                helper = Locale2.getSignatureHelper();
                slot = 76;
            } else {
                channel = EventBus.getByName(token.getTokenId());
                helper = Locale2.getSignatureHelper();
                slot = 6;
            }
            channel.post(Envelope.fromCard(helper.getHandler(slot)));
            int next = flowState;
            int common = next & 0x73;
            int diff = (next | 0x73) & ~common;
            int doubled = common << 1;
            flowSeed = (((diff | doubled) << 1) - (diff ^ doubled)) % 128;
        } else {
            ServiceLocator.getStore().notifyCardStatus(token.getReference(), CardStatus.INITIALIZED);
            int seed = flowSeed;
            int common = seed & 0x45;
            int diff = (seed | 0x45) & ~common;
            int doubled = common << 1;
            flowState = (((diff | doubled) << 1) - (diff ^ doubled)) % 128;
        }
        int last = flowState;
        int shared = last & 0x57;
        int either = last | 0x57;
        int total = (shared ^ either) + ((either & shared) << 1);
        flowSeed = total % 128;
        if (total % 2 == 0) {
            throw null;
        }
    }
}
