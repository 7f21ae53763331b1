package app.payment3;

/** Base of the engine's configuration flag holders ({@link ConfigFlags}). */
public abstract class BaseConfig {
}
