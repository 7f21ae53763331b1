/*
 * Names DbQueryHelper objects type_n, with n the count of earlier calls for that type, kept in
 * counts.
 */
package app.navigation;

import db.DbQueryHelper;
import java.util.LinkedHashMap;

public final class UniqueNameGenerator {

    public String label;

    public final LinkedHashMap entries = new LinkedHashMap();

    public final LinkedHashMap values = new LinkedHashMap();

    public final LinkedHashMap counts = new LinkedHashMap();


    // Returns the type followed by how often that type was seen before, e.g. "type_0", "type_1".
    public final String nextName(DbQueryHelper helper) {
        LinkedHashMap typeCounts = this.counts;
        Object stored = typeCounts.get(helper.getType());
        Number count = stored != null ? (Number) stored : (Number) 0;
        int current = count.intValue();
        // getType() is read three times; if it changed between reads, the count and the returned
        // name would use different types.
        typeCounts.put(helper.getType(), current + 1);
        int key = count.intValue();
        return helper.getType() + "_" + key;
    }
}
