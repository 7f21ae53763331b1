package gca.caps.jaegertracing.thriftjava;

import protect.runtime.ClassInitializer;

public final class AsyncValidateHandler extends scheme.ProcessFunction{
	static {
		// Runs once at class initialization, before native read or write can run.
		ClassInitializer.onInitialize(AsyncValidateHandler.class);
	}

	@Override
	native public void read(protocol.WireProtocol prot, org.apache.thrift.d_2 struct);

	@Override
	native public void write(protocol.WireProtocol prot, org.apache.thrift.d_2 struct);
}
