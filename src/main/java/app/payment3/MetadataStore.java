/*
 * Writes Metadata to, and reads it from, the card store obtained from ServiceLocator, keying each
 * entry by its title and its key field. store passes an entry's metadata straight through, while
 * findMetadata turns lookup failures into a null result. Both methods also update the shared
 * static counters stateA and stateB.
 */
package app.payment3;

import com.cysafen.cbp.usecase.lifecycle.provide.metadata.model.Metadata;
import com.snappydb.SnappydbException;

@Logged
public class MetadataStore {
    private static int stateA;
    private static int stateB = 1;

    @HandlerAnnotation(getIndexes = -2147483648)
    public void store(MetadataEntry2 entry) {
        int current = stateA;
        int low = current & 0x2b;
        int next = ((current ^ 0x2b | low) << 1) - ~-((current | 0x2b) & ~low) - 1;
        stateB = next % 128;
        if (next % 2 == 0) {
            ServiceLocator.getCardStore().setMetadata(entry.getTitle(), entry.key, entry.metadata);
            throw null;
        }
        ServiceLocator.getCardStore().setMetadata(entry.getTitle(), entry.key, entry.metadata);
        int after = stateA;
        int lowAfter = after & 0x33;
        int sum = ((after | 0x33) & ~lowAfter) + (lowAfter << 1);
        stateB = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
    }

    /**
     * Returns null when getMetadata throws ErrorMessage or SnappydbException. In that case the
     * stateB update inside the try is skipped.
     */
    @HandlerAnnotation(getIndexes = -2147483648)
    public Metadata findMetadata(MetadataEntry entry) {
        int current = stateB;
        int flipped = current ^ 5;
        int doubled = (current & 5 | flipped) << 1;
        int negated = -flipped;
        stateA = ((doubled & negated) + (doubled | negated)) % 128;
        Metadata metadata = null;
        try {
            metadata = ServiceLocator.getCardStore().getMetadata(entry.getTitle(), entry.key);
            stateB = (stateA + 111) % 128;
        } catch (ErrorMessage errorMessage) {
            // lookup failures yield null
        } catch (SnappydbException snappydbException) {
            // lookup failures yield null
        }
        int next = stateB + 43;
        stateA = next % 128;
        if (next % 2 != 0) {
            int trap = 66 / 0;
        }
        return metadata;
    }
}
