package gca.caps.jaegertracing.thriftjava;

import app.navigation2.FocusHelper;
import protect.runtime.ClassInitializer;

public final class SyncEmitProcessor extends FocusHelper {
	static {
		// Runs once at class initialization, before native read or write can be reached.
		ClassInitializer.onInitialize(SyncEmitProcessor.class);
	}

	@Override
	native public void read(protocol.WireProtocol prot, org.apache.thrift.d_2 struct);

	@Override
	native public void write(protocol.WireProtocol prot, org.apache.thrift.d_2 struct);
}
