package app.di2;

public interface KoinHolder {
    /**
     * Implementers expose their Koin instance through this one accessor.
     */
    org.koin.core.Koin getKoin();
}
