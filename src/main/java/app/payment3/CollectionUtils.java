package app.payment3;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Provides basic functional-style operations for Java collections and lists.
 *
 * Supported methods:
 * <ul>
 *     <li>{@link #first(List)} - Get the first element of a list or null</li>
 *     <li>{@link #filter(Collection, Predicate)} - Filter elements from a collection</li>
 *     <li>{@link #findFirst(Collection, Predicate)} - Get the first matching element</li>
 *     <li>{@link #zipToMap(List, List)} - Combine two lists into a map</li>
 * </ul>
 */
public final class CollectionUtils {

    /**
     * Utility class. Prevent instantiation.
     * @throws UnsupportedOperationException always
     */
    private CollectionUtils() throws UnsupportedEncodingException {
        throw new UnsupportedOperationException(decode(127, "", null, null).intern());
    }
    private static char[] alphabet = {};
    private static int shift = 0xef;
    private static boolean useForward = true;
    private static boolean useReverse = true;
    private static int seqState = 1;
    private static int seqIndex;

    /**
     * Returns the first element from the list or null if empty.
     *
     * @param list list to extract from
     * @param <T>  element type
     * @return first element or null
     */
    public static <T> T first(List<T> list) {
        seqIndex = (seqState + 75) % 128;
        try {
            T ret = list.get(0);
            seqState = (seqIndex + 69) % 128;

            return ret;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Filters elements from a collection using the provided predicate.
     *
     * @param values    collection to filter
     * @param predicate condition to match
     * @param <T>       element type
     * @return list of matching elements
     */
    public static <T> List<T> filter(Collection<T> values, Predicate<T> predicate) {
        List<T> filtered = new ArrayList<>();
        if (values != null) {
            int step = seqIndex + 1;
            seqState = step % 128;
            if (step % 2 == 0) {
                values.iterator();
                throw null;
            }
            Iterator<T> iterator = values.iterator();
            seqIndex = (seqState + 15) % 128;

            while (iterator.hasNext()) {
                int next = seqState + 107;
                seqIndex = next % 128;
                if (next % 2 != 0) {
                    predicate.test(iterator.next());
                    throw null;
                }
                T value = iterator.next();
                if (predicate.test(value)) {
                    filtered.add(value);
                    seqIndex = (seqState + 75) % 128;
                }
                seqState = (seqIndex + 109) % 128;
            }
        }
        int index = seqIndex;
        seqState = ArithUtil.Counter.advance((index | 0x7d) << 1, (index ^ 0x7d) - 1, 1, 128);
        return filtered;
    }

    /**
     * Finds the first element matching the predicate or null if none match.
     *
     * @param list   collection to search
     * @param matcher condition to match
     * @param <E>    element type
     * @return matching element or null
     */
    public static <E> E findFirst(Collection<E> list, Predicate<E> matcher) {
        seqState = (seqIndex + 67) % 128;
        if (list != null) {
            seqIndex = (seqState + 83) % 128;
            Iterator<E> iterator = list.iterator();
            seqIndex = (seqState + 25) % 128;
            while (iterator.hasNext()) {
                int step = seqIndex + 21;
                seqState = step % 128;
                if (step % 2 == 0) {
                    matcher.test(iterator.next());
                    throw null;
                }
                E match = iterator.next();
                if (matcher.test(match)) {
                    int found = seqIndex + 105;
                    seqState = found % 128;
                    if (found % 2 == 0) {
                        int trap = 0 / 0;
                    }
                    return match;
                }
                seqState = (seqIndex + 21) % 128;
            }
        }
        int last = seqState + 27;
        seqIndex = last % 128;
        if (last % 2 != 0) {
            int trap = 47 / 0;
        }
        return null;
    }

    /**
     * Zips two lists into a map of matching values.
     *
     * @param names  list of keys
     * @param values list of values
     * @param <K>    key type
     * @param <V>    value type
     * @return resulting map
     * @throws IllegalStateException if sizes differ
     */
    public static <K, V> Map<K, V> zipToMap(List<K> names, List<V> values) {
        seqState = (seqIndex + 19) % 128;
        if (names.size() != values.size()) {
            throw new IllegalStateException();
        }
        Map<K, V> map = new HashMap<>();
        seqIndex = (seqState + 97) % 128;

        for (int i = 0; i < names.size(); i++) {
            seqIndex = (seqState + 85) % 128;

            map.put(names.get(i), values.get(i));
            seqIndex = (seqState + 11) % 128;
        }
        seqIndex = (seqState + 31) % 128;

        return map;
    }

    /**
     * Predicate for filtering or matching elements.
     *
     * @param <T> element type
     */
    public interface Predicate<T> {
        /**
         * Evaluates the predicate.
         *
         * @param value element to test
         * @return true if condition is met
         */
        boolean test(T value);
    }

    /**
     * Decodes an obfuscated string by reversing it and mapping each symbol through the alphabet.
     */
    private static String decode(int dyadicity, String input, int[] indices, String pool)
            throws UnsupportedEncodingException {
        char[] map = null;
        byte[] bytes = null;

        if (pool != null) {
            seqState = (seqIndex + 115) % 128;
            map = pool.toCharArray();
        }
        if (input != null) {
            bytes = input.getBytes("ISO-8859-1");
            seqIndex = (seqState + 29) % 128;
        }

        char[] sym = alphabet;
        int offset = shift;

        if (useReverse) {
            int len = bytes.length;
            char[] buf = new char[len];
            seqState = (seqIndex + 23) % 128;
            for (int idx = 0; idx < len; idx++) {
                seqIndex = (seqState + 25) % 128;
                buf[idx] = (char) (sym[bytes[len - 1 - idx] + dyadicity] - offset);
            }
            return new String(buf);
        }

        if (useForward) {
            int len = map.length;
            char[] buf = new char[len];
            for (int idx = 0; idx < len; idx++) {
                buf[idx] = (char) (sym[map[len - 1 - idx] - dyadicity] - offset);
            }
            return new String(buf);
        }

        int len = indices.length;
        char[] buf = new char[len];
        for (int idx = 0; idx < len; idx++) {
            buf[idx] = (char) (sym[indices[len - 1 - idx] - dyadicity] - offset);
        }
        return new String(buf);
    }
}
