package app.transport;

public abstract class AbstractTransport extends Transport {
}
