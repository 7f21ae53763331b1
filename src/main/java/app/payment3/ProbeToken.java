package app.payment3;

/**
 * The query whether the engine may go on for this device (FeatureGate answers: true once the
 * secure store holds the wallet id the server gave at registration); it carries nothing.
 */
public class ProbeToken extends BaseRequest {
}
