package app.payment3;

/**
 * A check of a check chain (see BaseRecord): isSupported tells whether it passes, getValue
 * gives the chain its Payload when it does not (ByteResult, ApduStatus, CvmOutcome, ...).
 */
public abstract class BaseSession2 extends BaseRecord<Object> {
}
