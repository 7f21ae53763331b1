package gca.caps.jaegertracing.thriftjava;

import protect.runtime.ClassInitializer;

public final class AsyncSamplingHandler extends scheme.ProcessFunction{
	static {
		// Runs once at class initialization, before native read or write can run.
		ClassInitializer.onInitialize(AsyncSamplingHandler.class);
	}

	@Override
	native public void read(protocol.WireProtocol prot, org.apache.thrift.d_2 struct);

	@Override
	native public void write(protocol.WireProtocol prot, org.apache.thrift.d_2 struct);
}
