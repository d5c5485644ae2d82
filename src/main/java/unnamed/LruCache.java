/*
 * Caches values in a LinkedHashMap built in access order, so each get or put moves its key to the
 * end and iteration starts at the least recently used entry. size sums sizeOf over the stored
 * values, which defaults to 1 per entry. put ends with trimToMaxSize.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {

    public final Map<T, Y> map = new LinkedHashMap<T, Y>(100, 0.75f, true);

    public long maxSize;
    public long size;


    public LruCache(long maxSize) {
        this.maxSize = maxSize;

    }

    public void evictAll() {
        trimToSize(0);
    }

    public final void trimToMaxSize() {
        trimToSize(maxSize);
    }

    public synchronized Y get(T key) {
        return map.get(key);
    }

    public synchronized long getMaxSize() {
        return maxSize;
    }

    public synchronized Y put(T key, Y item) {
        long itemSize = sizeOf(item);

        // An item as large as maxSize or larger is never stored. entryRemoved reports it and null
        // is returned, leaving any existing value for the key in place.
        if (itemSize >= maxSize) {
            entryRemoved(key, item);
            return null;
        }

        if (item != null) {
            size += itemSize;
        }

        Y result = map.put(key, item);

        if (result != null) {
            size -= sizeOf(result);

            // Replacing a value with an equal one does not report a removal.
            if (!result.equals(item)) {
                entryRemoved(key, result);
            }
        }
        trimToMaxSize();

        return result;

    }

    public synchronized Y remove(T key) {
        Y removed = map.remove(key);

        if (removed != null) {
            size -= sizeOf(removed);
        }
        return removed;
    }


    public synchronized void trimToSize(long maxSize) {
        // Example: with maxSize 3, a fourth entry makes size 4, so one pass drops the head entry
        // and size returns to 3.
        while (size > maxSize) {

            Iterator<Map.Entry<T, Y>> iterator = map.entrySet().iterator();
            Map.Entry<T, Y> toRemove = iterator.next();
            final Y value = toRemove.getValue();
            size -= sizeOf(value);
            final T key = toRemove.getKey();
            iterator.remove();
            entryRemoved(key, value);
        }
    }


    /**
     * Subclasses can override this to react to evicted or replaced values.
     */
    public void entryRemoved(T key, Y oldValue) {
        // default implementation is blank
    }

    public int sizeOf(Y item) {
        return 1;
    }

}
