package app.payment3;

/**
 * Posted on the engine's bus when a CVM session starts (Handler39.onCvmStart), before the
 * per-card fingerprint configuration and CVM response events; it carries nothing.
 */
public class StateHolder extends BaseRequest {
}
