/*
 * Keeps Item records in one static LinkedList shared by every DefaultStorage instance. save
 * appends and keeps duplicates, getAll returns a copy, and flush empties the list.
 */
package app.payment3;

import java.util.LinkedList;
import java.util.List;

public class DefaultStorage implements Storage {

    private static List<Item> items = new LinkedList<>();

    @Override
    public void save(List<Item> records) {
        items.addAll(records);
    }

    @Override
    public List<Item> getAll() {
        return new LinkedList<>(items);
    }

    @Override
    public void flush() {
        items.clear();
    }
}
