package app.payment3;

public class DecodeException3 extends PagedJsonRecord {
    private static final long serialVersionUID = 1487949445320039836L;

    @Override
    public String toString() {
        return super.toString();
    }
}
