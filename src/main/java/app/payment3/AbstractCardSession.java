package app.payment3;

public abstract class AbstractCardSession extends AbstractCipher implements ByteCallback {
}
