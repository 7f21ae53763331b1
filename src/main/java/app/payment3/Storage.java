package app.payment3;

import java.util.List;

/**
 * Where the tracing layer keeps its records until they are sent: DefaultStorage in memory,
 * ItemStore in the local database.
 */
public interface Storage {

    void save(List<Item> items);

    List<Item> getAll();

    void flush();
}
