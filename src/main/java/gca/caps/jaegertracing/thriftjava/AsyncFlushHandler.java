package gca.caps.jaegertracing.thriftjava;

import protect.runtime.ClassInitializer;

public final class AsyncFlushHandler extends scheme.ProcessFunction{
	static {
		// Runs once at class initialization, before either native method can run.
		ClassInitializer.onInitialize(AsyncFlushHandler.class);
	}

	@Override
	native public void read(protocol.WireProtocol prot, org.apache.thrift.d_2 struct);

	@Override
	native public void write(protocol.WireProtocol prot, org.apache.thrift.d_2 struct);
}
