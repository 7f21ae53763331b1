/*
 * Abstract base that extends the Thrift TTransport and adds no members.
 */
package app.transport;

public abstract class AbstractTransport extends org.apache.thrift.transport.TTransport {
}
