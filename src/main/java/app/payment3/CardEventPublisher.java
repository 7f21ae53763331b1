/*
 * Keeps a card store in step with handler events. publishStart writes one key with a single string
 * value. release removes a key and reports a store failure as a SNAPPYDB error event. loadEvents
 * gathers a handler's items and writes them under the handler's name. Both writes are handed to
 * HeaderInterceptor.postToMain as tasks, while removal runs on the caller's thread. The static
 * counters move by masked arithmetic that works out to adding a constant modulo 128.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.snappydb.SnappydbException;

import util.ModMath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CardEventPublisher {
    // Call counters; some parities end the call with an exception.
    private static int sequence = 0;
    private static int flags = 1;

    @HandlerAnnotation(getIndexes = Integer.MIN_VALUE)
    public void publishStart(StringPair2 pair2) {
        HeaderInterceptor.postToMain(new Runnable() {
            private static int lastCount;
            private static int flag = 1;

            @Override
            public void run() {
                int seed = flag;
                int common = seed & 0x23;
                lastCount = ModMath.subtract((seed ^ 0x23 | common) << 1, ~-((seed | 0x23) & ~common), 1, 128);
                // The key is the pair's first string, and the value list holds only its second
                // string.
                ServiceLocator.getCardStore().storeEntry(pair2.getFirst(), new SlotValue(), Arrays.asList(new String[]{pair2.getSecond()}));
                int current = lastCount;
                int shared = current & 0x43;
                int combined = -(-(current | 0x43));
                // The mask steps reduce to lastCount + 67, so flag = (lastCount + 67) % 128.
                flag = (((shared | combined) << 1) - (combined ^ shared)) % 128;
            }
        });
        int seed = sequence;
        int common = seed & 0x75;
        int mixed = seed ^ 0x75 | common;
        // This works out to sequence + 117: with sequence 0, flags becomes 117.
        flags = ((common ^ mixed) + ((mixed & common) << 1)) % 128;
    }

    @HandlerAnnotation(getIndexes = Integer.MIN_VALUE)
    public void release(KeyWrapper2 wrapper2) {
        int seed = flags;
        int common = seed & 0x41;
        int exclusive = (seed | 0x41) & ~common;
        int doubled = -(-(common << 1));
        // The sum equals seed + 65: with flags 1, step is 66 and sequence becomes 66.
        int step = (exclusive & doubled) + (exclusive | doubled);
        sequence = step % 128;
        // A SnappydbException from the removal posts a SNAPPYDB error event. The ArithmeticException
        // from the parity trap is not a SnappydbException, so it leaves the method.
        try {
            ServiceLocator.getCardStore().removeKey(wrapper2.getLabel());
            if (step % 2 != 0) {
                int trap = 85 / 0;
            }
        } catch (SnappydbException ex) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.DEFAULT_SOURCE, Failure.SNAPPYDB));
        }
        int current = flags;
        int shared = current & 0x29;
        int rest = (current | 0x29) & ~shared;
        int carry = shared << 1;
        // This reduces to flags + 41 modulo 128.
        sequence = (((rest | carry) << 1) - (rest ^ carry)) % 128;
    }

    @HandlerAnnotation(getIndexes = Integer.MIN_VALUE)
    public void loadEvents(NamedHandler handler) {
        ItemListSource container = handler.getHandler();
        // With a null container, the task still runs and writes an empty list under the handler's
        // name.
        List<StringPair2> items = new ArrayList<>();
        if (container != null) {
            int seed = flags;
            int common = seed & 0x59;
            sequence = ModMath.subtract((seed | 0x59) & ~common, ~-(-(common << 1)), 1, 128);
            items = container.getItems();
            int current = flags;
            int shared = current & 0x25;
            int doubled = (current ^ 0x25 | shared) << 1;
            int negated = -((current | 0x25) & ~shared);
            // The sum equals flags + 37, so sequence = (flags + 37) % 128.
            sequence = ((doubled & negated) + (negated | doubled)) % 128;
        }
        HeaderInterceptor.postToMain(new PublishTask(handler, items));
        int last = sequence;
        // This equals sequence + 45; the parity of this sum, before the modulo, is what the
        // following test checks.
        int next = ((last | 0x2e) << 1) - (last ^ 0x2e) - 1;
        flags = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    private static class PublishTask implements Runnable {
        private static int flag = 1;
        private static int lastValue = 0;
        private NamedHandler source;
        /**
         * These are the items to encode with Base64Codec.toStringList and store under source's
         * name.
         */
        private List<StringPair2> entries;

        PublishTask(NamedHandler source, List<StringPair2> entries) {
            this.source = source;
            this.entries = entries;
        }

        @Override
        public void run() {
            int seed = lastValue;
            int common = seed & 0x2d;
            // This is lastValue + 45; with lastValue 0, step is 45, which is odd, so the write at
            // the lower store call runs.
            int step = common + (seed ^ 0x2d | common);
            flag = step % 128;
            CardStore store = ServiceLocator.getCardStore();
            if (step % 2 == 0) {
                store.storeEntry(source.getName(), new SlotValue(), Base64Codec.toStringList(entries));
                throw null;
            }
            store.storeEntry(source.getName(), new SlotValue(), Base64Codec.toStringList(entries));
            int current = lastValue;
            int xored = current ^ 0x7d;
            int doubled = (current & 0x7d) << 1;
            // This reduces to lastValue + 125 modulo 128.
            flag = (((xored | doubled) << 1) - (doubled ^ xored)) % 128;
        }
    }
}
