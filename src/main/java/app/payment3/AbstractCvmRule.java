package app.payment3;

/**
 * Abstract type that combines AbstractCipher's members with the ByteCallback contract and adds
 * nothing of its own.
 */
public abstract class AbstractCvmRule extends AbstractCipher implements ByteCallback {
}
