/*
 * Every DBImpl opened on one path shares that path's map in this static registry, so a write shows
 * at once in the other instances. All data is lost when the process ends, unlike SnappyDB's
 * LevelDB files, which stay on disk.
 */
package com.snappydb.internal;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.snappydb.DB;
import com.snappydb.KeyIterator;
import com.snappydb.SnappydbException;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Stand-in for SnappyDB's database class, whose storage is a native library (LevelDB through JNI)
 * built only for Android: it does not load on this host. Each database path keeps its entries,
 * sorted by key as LevelDB keeps them, in this process's memory; values are stored as bytes, objects
 * serialized with Kryo as SnappyDB does.
 */
public class DBImpl implements DB {

    private static final Map<String, NavigableMap<String, byte[]>> DATABASES = new HashMap<>();

    private final String dbPath;
    private final Kryo kryo;
    private boolean open;

    public DBImpl(String path, Kryo... kryo) throws SnappydbException {
        this.dbPath = path;
        this.kryo = kryo != null && kryo.length > 0 ? kryo[0] : new Kryo();
        this.kryo.setAsmEnabled(true);
        synchronized (DATABASES) {
            if (!DATABASES.containsKey(path)) {
                DATABASES.put(path, new TreeMap<String, byte[]>());
            }
        }
        open = true;
    }

    private NavigableMap<String, byte[]> entries() throws SnappydbException {
        if (!open) {
            throw new SnappydbException("Database is not open");
        }
        return DATABASES.get(dbPath);
    }

    private void store(String key, byte[] value) throws SnappydbException {
        if (key == null || key.isEmpty() || value == null) {
            throw new SnappydbException("Key and value must not be empty");
        }
        NavigableMap<String, byte[]> map = entries();
        synchronized (map) {
            map.put(key, value);
        }
    }

    private byte[] load(String key) throws SnappydbException {
        if (key == null || key.isEmpty()) {
            throw new SnappydbException("Key must not be empty");
        }
        NavigableMap<String, byte[]> map = entries();
        byte[] value;
        synchronized (map) {
            value = map.get(key);
        }
        if (value == null) {
            throw new SnappydbException("Failed to get a value for the key: " + key);
        }
        return value;
    }

    private byte[] serialize(Object value) {
        Output output = new Output(256, -1);
        kryo.writeObject(output, value);
        return output.toBytes();
    }

    private <T> T deserialize(String key, Class<T> type) throws SnappydbException {
        try {
            return kryo.readObject(new Input(load(key)), type);
        } catch (RuntimeException e) {
            throw new SnappydbException("Could not deserialize " + key + ": " + e.getMessage());
        }
    }

    @Override
    public void close() {
        // Only marks this instance closed. No native handle is released, and the entries stay in
        // memory, where another DBImpl on the same path still reads them.
        open = false;
    }

    @Override
    public void destroy() throws SnappydbException {
        synchronized (DATABASES) {
            // Forgets the path's entries in memory only, whereas SnappyDB's destroy deletes the
            // database's files from disk.
            DATABASES.remove(dbPath);
        }
        open = false;
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public void put(String key, String value) throws SnappydbException {
        store(key, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void put(String key, Serializable value) throws SnappydbException {
        store(key, value == null ? null : serialize(value));
    }

    @Override
    public void put(String key, Object value) throws SnappydbException {
        store(key, value == null ? null : serialize(value));
    }

    @Override
    public void put(String key, byte[] value) throws SnappydbException {
        store(key, value);
    }

    @Override
    public void put(String key, Serializable[] value) throws SnappydbException {
        store(key, value == null ? null : serialize(value));
    }

    @Override
    public void put(String key, Object[] value) throws SnappydbException {
        store(key, value == null ? null : serialize(value));
    }

    @Override
    public void putShort(String key, short value) throws SnappydbException {
        store(key, ByteBuffer.allocate(2).putShort(value).array());
    }

    @Override
    public void putInt(String key, int value) throws SnappydbException {
        store(key, ByteBuffer.allocate(4).putInt(value).array());
    }

    @Override
    public void putBoolean(String key, boolean value) throws SnappydbException {
        store(key, new byte[]{(byte) (value ? 1 : 0)});
    }

    @Override
    public void putDouble(String key, double value) throws SnappydbException {
        store(key, ByteBuffer.allocate(8).putDouble(value).array());
    }

    @Override
    public void putFloat(String key, float value) throws SnappydbException {
        store(key, ByteBuffer.allocate(4).putFloat(value).array());
    }

    @Override
    public void putLong(String key, long value) throws SnappydbException {
        store(key, ByteBuffer.allocate(8).putLong(value).array());
    }

    @Override
    public void del(String key) throws SnappydbException {
        NavigableMap<String, byte[]> map = entries();
        synchronized (map) {
            map.remove(key);
        }
    }

    @Override
    public <T extends Serializable> T get(String key, Class<T> type) throws SnappydbException {
        return deserialize(key, type);
    }

    @Override
    public <T> T getObject(String key, Class<T> type) throws SnappydbException {
        return deserialize(key, type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Serializable> T[] getArray(String key, Class<T> type) throws SnappydbException {
        return (T[]) deserialize(key, Array.newInstance(type, 0).getClass());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] getObjectArray(String key, Class<T> type) throws SnappydbException {
        return (T[]) deserialize(key, Array.newInstance(type, 0).getClass());
    }

    @Override
    public byte[] getBytes(String key) throws SnappydbException {
        return load(key);
    }

    @Override
    public String get(String key) throws SnappydbException {
        return new String(load(key), StandardCharsets.UTF_8);
    }

    @Override
    public short getShort(String key) throws SnappydbException {
        return ByteBuffer.wrap(load(key)).getShort();
    }

    @Override
    public int getInt(String key) throws SnappydbException {
        return ByteBuffer.wrap(load(key)).getInt();
    }

    @Override
    public boolean getBoolean(String key) throws SnappydbException {
        return load(key)[0] != 0;
    }

    @Override
    public double getDouble(String key) throws SnappydbException {
        return ByteBuffer.wrap(load(key)).getDouble();
    }

    @Override
    public long getLong(String key) throws SnappydbException {
        return ByteBuffer.wrap(load(key)).getLong();
    }

    @Override
    public float getFloat(String key) throws SnappydbException {
        return ByteBuffer.wrap(load(key)).getFloat();
    }

    @Override
    public boolean exists(String key) throws SnappydbException {
        NavigableMap<String, byte[]> map = entries();
        synchronized (map) {
            return map.containsKey(key);
        }
    }

    private List<String> keysBetween(String from, String to) throws SnappydbException {
        NavigableMap<String, byte[]> map = entries();
        synchronized (map) {
            return new ArrayList<>(map.subMap(from, true, to, true).keySet());
        }
    }

    private List<String> keysWithPrefix(String prefix) throws SnappydbException {
        NavigableMap<String, byte[]> map = entries();
        List<String> keys = new ArrayList<>();
        synchronized (map) {
            for (String key : map.tailMap(prefix, true).keySet()) {
                if (!key.startsWith(prefix)) {
                    break;
                }
                keys.add(key);
            }
        }
        return keys;
    }

    private static String[] slice(List<String> keys, int offset, int limit) {
        int from = Math.min(offset, keys.size());
        int to = Math.min(from + limit, keys.size());
        return keys.subList(from, to).toArray(new String[0]);
    }

    @Override
    public String[] findKeys(String prefix) throws SnappydbException {
        return keysWithPrefix(prefix).toArray(new String[0]);
    }

    @Override
    public String[] findKeys(String prefix, int offset) throws SnappydbException {
        return slice(keysWithPrefix(prefix), offset, Integer.MAX_VALUE);
    }

    @Override
    public String[] findKeys(String prefix, int offset, int limit) throws SnappydbException {
        return slice(keysWithPrefix(prefix), offset, limit);
    }

    @Override
    public int countKeys(String prefix) throws SnappydbException {
        return keysWithPrefix(prefix).size();
    }

    @Override
    public String[] findKeysBetween(String from, String to) throws SnappydbException {
        return keysBetween(from, to).toArray(new String[0]);
    }

    @Override
    public String[] findKeysBetween(String from, String to, int offset) throws SnappydbException {
        return slice(keysBetween(from, to), offset, Integer.MAX_VALUE);
    }

    @Override
    public String[] findKeysBetween(String from, String to, int offset, int limit) throws SnappydbException {
        return slice(keysBetween(from, to), offset, limit);
    }

    @Override
    public int countKeysBetween(String from, String to) throws SnappydbException {
        return keysBetween(from, to).size();
    }

    private KeyIterator iterator(List<String> keys, boolean reverse) {
        List<String> ordered = new ArrayList<>(keys);
        if (reverse) {
            java.util.Collections.reverse(ordered);
        }
        return new ListKeyIterator(ordered);
    }

    /** Walks a snapshot of the keys, in batches. */
    private static final class ListKeyIterator implements KeyIterator {
        private final List<String> keys;
        private int position;

        ListKeyIterator(List<String> keys) {
            this.keys = keys;
        }

        @Override
        public boolean hasNext() {
            return position < keys.size();
        }

        @Override
        public String[] next(int max) {
            String[] batch = slice(keys, position, max);
            position += batch.length;
            return batch;
        }

        @Override
        public Iterable<String[]> byBatch(final int size) {
            return () -> new Iterator<String[]>() {
                @Override
                public boolean hasNext() {
                    return ListKeyIterator.this.hasNext();
                }

                @Override
                public String[] next() {
                    return ListKeyIterator.this.next(size);
                }
            };
        }

        @Override
        public void close() {
            // Only ends the walk. There is no native LevelDB iterator behind it to free, whereas
            // SnappyDB's iterator close releases one.
            position = keys.size();
        }
    }

    @Override
    public KeyIterator allKeysIterator() throws SnappydbException {
        return iterator(new ArrayList<>(entries().keySet()), false);
    }

    @Override
    public KeyIterator allKeysReverseIterator() throws SnappydbException {
        return iterator(new ArrayList<>(entries().keySet()), true);
    }

    @Override
    public KeyIterator findKeysIterator(String prefix) throws SnappydbException {
        return iterator(keysWithPrefix(prefix), false);
    }

    @Override
    public KeyIterator findKeysReverseIterator(String prefix) throws SnappydbException {
        return iterator(keysWithPrefix(prefix), true);
    }

    @Override
    public KeyIterator findKeysBetweenIterator(String from, String to) throws SnappydbException {
        return iterator(keysBetween(from, to), false);
    }

    @Override
    public KeyIterator findKeysBetweenReverseIterator(String from, String to) throws SnappydbException {
        return iterator(keysBetween(from, to), true);
    }

    @Override
    public Kryo getKryoInstance() {
        return kryo;
    }
}
