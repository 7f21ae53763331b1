package app.payment3;

/** A response event that carries, beside its VALUE attribute, the key it answers for. */
public class KeyedValue extends NamedValue {

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
