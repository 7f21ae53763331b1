package coroutines.core;

public abstract class Parallelism {
    public static final int NCPU;

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        NCPU = availableProcessors;
    }
}
