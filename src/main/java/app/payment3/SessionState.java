package app.payment3;

import java.util.Arrays;
import a.ValueUtils;

public final class SessionState extends BaseResult {

    // Reuses one shared instance, refreshing its seed and request on every call.
    public static SessionState obtain(byte[] ivBytes, a.Context2 request) {
        if (instance == null) {
            instance = new SessionState();
        }
        instance.setSeed(ivBytes);
        instance.setRequest(request);

        return instance;
    }

    private static SessionState instance;
    private a.Context2 request;
    private TlvRecord credentials;

    @Override
    public boolean isSupported() {
        boolean built = false;
        credentials = null;
        if (Arrays.equals(computeKey(), request.getToken3().getKeyB())) {
            ConfigRecord credentialsO = request.getToken3();

            if (request.isActive()) {
                // Validasyon: Sadece Detail, Salt ve KeyB
                if (ValueUtils.containsNull(credentialsO.getSalt(), credentialsO.getKeyB()) || credentialsO.getDetail().isEmpty()) {
                    return false;
                }
            } else {
                // Validasyon: Hepsi ve Detail
                if (ValueUtils.containsNull(credentialsO.getKeyJ(), credentialsO.getKeyE2(),
                        credentialsO.getSalt(), credentialsO.getKeyB()) || credentialsO.getDetail().isEmpty()) {
                    return false;
                }
            }

            if (request.isActive()) {
                credentials = new TlvRecord(
                        null,
                        null,
                        credentialsO.getSalt().clone(),
                        credentialsO.getKeyB().clone(),
                        credentialsO.getDetail()
                );
            } else {
                credentials = new TlvRecord(
                        credentialsO.getKeyJ().clone(),
                        credentialsO.getKeyE2().clone(),
                        credentialsO.getSalt().clone(),
                        credentialsO.getKeyB().clone(),
                        credentialsO.getDetail()
                );
            }
        } else if (request.getProvision() == null
                || request.getProvision().getIvBytes() == null
                || !Arrays.equals(computeKey(), request.getProvision().getIvBytes())) {
            credentials = null;
        } else {
            Credentials2 credsO = request.getProvision();

            if (request.isActive()) {
                if (ValueUtils.containsNull(credsO.getSecretBytes(), credsO.getIvBytes()) || credsO.getEmail().isEmpty()) {
                    return false;
                }

                credentials = new TlvRecord(
                        null,
                        null,
                        credsO.getSecretBytes(),
                        credsO.getIvBytes(),
                        credsO.getEmail()
                );
            } else {
                if (ValueUtils.containsNull(credsO.getAccessKey(), credsO.getSaltBytes(), credsO.getSecretBytes(), credsO.getIvBytes()) || credsO.getEmail().isEmpty()) {
                    return false;
                }

                credentials = new TlvRecord(
                        credsO.getAccessKey(),
                        credsO.getSaltBytes(),
                        credsO.getSecretBytes(),
                        credsO.getIvBytes(),
                        credsO.getEmail()
                );
            }
        }

        if (credentials != null) {
            built = true;
        }

        return built;

    }

    /** The key bytes the command carries, which the card's stored key must match. */
    private byte[] seed;

    public void setSeed(byte[] seed) {
        this.seed = seed;
    }

    private byte[] computeKey() {
        return seed;
    }

    public void setRequest(a.Context2 request) {
        this.request = request;
    }

    public PaymentStatus defaultState() {
        return PaymentStatus.DEFAULT;
    }

    public TlvRecord getCredentials() {
        return credentials;
    }

    @Override
    public Object getValue() {
        return defaultState();
    }
}
