package app.payment3;

public final class Locks {

    private static int tick = 1;
    public static final Object lock = new Object();
    private static int tock;

    static {
        tock = (tick + 95) % 128;
    }

    private Locks() { }
}
