package app.payment3;

import arith.Mixer;
import com.cysafen.cbp.wallet.common.model.MpaStatus;
import com.cysafen.cbp.wallet.common.model.WalletFlags;
import com.snappydb.SnappydbException;

import java.util.Iterator;

@ApiMarker
public class WalletStateHandler {

    // Opaque branch counters.
    private static int branchSeed = 1;
    private static int branchState = 0;

    @HandlerAnnotation(getIndexes = Integer.MIN_VALUE)
    public void handleSession(Envelope session) {
        int seed = branchSeed;
        int flipped = seed ^ 0x2f;
        int doubled = (seed & 0x2f | flipped) << 1;
        int negated = -flipped;
        int next = ((doubled | negated) << 1) - (doubled ^ negated);
        branchState = next % 128;
        if (next % 2 != 0) {
            ((MpaRequestBase) session.getPayload()).checkReady();
            throw null;
        }
        MpaRequestBase req = (MpaRequestBase) session.getPayload();
        if (req.checkReady()) {
            ServiceLocator.getWalletCardManager().registerClass(req.getClass());
            int current = branchSeed;
            int masked = current & 0x53;
            branchState = Mixer.combine(masked, ~-(-(current ^ 0x53 | masked)), 1, 128);
        }
        session.getChannel().handleEnvelope(session);
        int state = branchState;
        int masked = state & 0x63;
        branchSeed = (masked + (state ^ 0x63 | masked)) % 128;
    }

    @HandlerAnnotation(getIndexes = 12, getKind = 0, getFlags = WalletFlags.WALLET_PIN_INTERNAL)
    public void broadcastAll(int previous, int newState, BaseSession3 session) {
        int state = branchState;
        int low = state & 0x17;
        int high = -(-(state ^ 0x17 | low));
        branchSeed = (((low | high) << 1) - (high ^ low)) % 128;

        try {
            Iterator<String> names = ServiceLocator.getApplicationAid().getCardIds().iterator();
            int seed = branchSeed;
            int masked = seed & 0x43;
            branchState = Mixer.combine(masked, ~(seed ^ 0x43 | masked), 1, 128);
            while (names.hasNext()) {
                String n = names.next();
                EventBus.getByName(n).post(new KeyWrapper2(n));
                EventBus.getByName(n).post(Envelope.fromSlot(0xD));
                int current = branchState;
                int bits = current & 3;
                int merged = -(-(current ^ 3 | bits));
                branchSeed = ((bits & merged) + (merged | bits)) % 128;
            }
            int current = branchState;
            branchSeed = ((current & 0x4b) + (current | 0x4b)) % 128;
        } catch (SnappydbException | CardIterationException ignored) {
            // A failed lookup ends the broadcast early.
        }
        int seed = branchSeed;
        int masked = seed & 0x59;
        int merged = -(-(seed ^ 0x59 | masked));
        int next = (masked & merged) + (merged | masked);
        branchState = next % 128;
        if (next % 2 != 0) {
            int trap = 45 / 0;
        }
    }

    @HandlerAnnotation(isSticky = true, getIndexes = Integer.MIN_VALUE,
            getKind = 0)
    public void updateStatus(int source, int target, BaseSession3 session) {
        int seed = branchSeed;
        int masked = seed & 0x4b;
        branchState = Mixer.combine((seed ^ 0x4b | masked) << 1, ~-((seed | 0x4b) & ~masked), 1, 128);
        MpaStatus prev = ServiceLocator.getMpaRegistry().getMpaStatus(source);
        MpaStatus curr = ServiceLocator.getMpaRegistry().getMpaStatus(target);

        if (ServiceLocator.getMpaRegistry().isProviderEnabled(target)) {
            int current = branchSeed;
            int sum = (current & 0x4e) + (current | 0x4e);
            branchState = (~sum + (sum << 1)) % 128;
            ServiceLocator.getWalletCardManager().registerClass(ServiceLocator.getMpaRegistry().getProvider(target).getClass());
            int state = branchState;
            branchSeed = ((state & ~0x7b | ~state & 0x7b) + ((state & 0x7b) << 1)) % 128;
        }

        if (ServiceLocator.getMpaRegistry().isProviderActive(target)) {
            int current = branchSeed;
            int doubled = (current ^ 0x3b | current & 0x3b) << 1;
            int negated = -(~current & 0x3b | current & ~0x3b);
            int next = (doubled ^ negated) + ((negated & doubled) << 1);
            branchState = next % 128;
            if (next % 2 != 0) {
                int trap = 53 / 0;
            }
            if (curr != MpaStatus.STOPPED) {
                ServiceLocator.getMpaStatusNotifier().notifyStatus(curr);
                int state = branchSeed;
                branchState = ((state ^ 0xd) + ((state & 0xd) << 1)) % 128;
            } else {
                ServiceLocator.getStore().notifyStepUpAvailableMpa(curr,
                        prev, session.getPreviousListener());
                int state = branchSeed;
                int low = state & 0x11;
                branchState = (low + (state ^ 0x11 | low)) % 128;
            }
        }
        EventBus.getOrCreateInstance().post(new MpaStatusHolder(curr, session.getParameters()));
        session.getProcessor()
                .withStatus(curr)
                .putMpaStatusLabel(prev)
                .dispatch();

        int last = branchSeed;
        int next = ((last | 0x16) << 1) - (last ^ 0x16) - 1;
        branchState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    @HandlerAnnotation(isSticky = true, getIndexes = 8,
            getKind = 0)
    public void syncEntries(int origin, int dest, String caller, BaseSession3 session) {
        branchState = (branchSeed + 31) % 128;
        AppContextHolder.scheduleDelayedTask();
        boolean withinLimit = AppContextHolder.isWithinLaunchLimit();
        if (withinLimit) {
            branchState = (branchSeed + 79) % 128;
            ServiceLocator.getApplicationRegistry().clearSession();
            int seed = branchSeed;
            branchState = (((seed | 0x77) << 1) - (seed ^ 0x77)) % 128;
        }
        boolean expired = true;
        try {
            Iterator<String> it = ServiceLocator.getApplicationAid().getCardIds().iterator();
            branchState = (branchSeed + 59) % 128;
            while (it.hasNext()) {
                branchSeed = (branchState + 23) % 128;
                String name = it.next();
                CardInfo2 card = ServiceLocator.getCardStore().readCard(name);
                if (withinLimit) {
                    int state = branchState;
                    branchSeed = ((state & 0x47) + (state | 0x47)) % 128;
                    expired &= PolicyRegistry.getInstance()
                            .resolveCard(card)
                            .isPaymentValid(card);
                    branchState = (-2 - ~(branchSeed + 90)) % 128;
                }
                int state = branchState;
                branchSeed = Mixer.combine(state ^ 0x43, ~-(-((state & 0x43) << 1)), 1, 128);
            }
            int seed = branchSeed;
            int low = seed & 0x6b;
            int high = seed ^ 0x6b | low;
            branchState = (((low | high) << 1) - (high ^ low)) % 128;
        } catch (SnappydbException | CardIterationException
                | DetailedException | StreamFailure ignored) {
            // A failed lookup ends the scan early.
        }
        if (expired) {
            int state = branchState;
            branchSeed = ((state ^ 0x7b) + ((state & 0x7b) << 1)) % 128;
            AppContextHolder.recordLaunch();
            int after = branchState;
            branchSeed = Mixer.combine((after | 0x60) << 1, after ^ 0x60, 1, 128);
        }

        EventBus.getOrCreateInstance().post(new MapBackedParams(session.getParameters()));

        int state = branchState;
        int doubled = (state | 0x1f) << 1;
        int negated = -(state ^ 0x1f);
        branchSeed = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
    }

    @HandlerAnnotation(getIndexes = Integer.MIN_VALUE)
    public void handleUpdate(PinCallback pinCallback) {
        int state = branchState;
        int next = ((state | 0x1f) << 1) - ~-(~state & 0x1f | state & ~0x1f) - 1;
        branchSeed = next % 128;
        int parity = next % 2;
        ServiceLocator.getMpaRegistry().getMpaStatus(pinCallback.getUpdate().getValue());
        if (parity == 0) {
            int trap = 27 / 0;
        }
    }

}
