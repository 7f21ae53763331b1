package app.payment3;

/**
 * A check of a check chain (see BaseRecord): isSupported tells whether it passes, getValue
 * gives the chain its Payload when it does not (ByteHolder, SignatureCheck, LengthChecker, ...).
 */
public abstract class BaseResult extends BaseRecord<Object> {
}
