package gca.caps.jaegertracing.thriftjava;

import protect.runtime.ClassInitializer;

public final class BaggageFactory implements org.apache.thrift.scheme.SchemeFactory {
  static {
    // Runs once at class initialization, ahead of any getScheme() call.
    ClassInitializer.onInitialize(BaggageFactory.class);
  }

  @Override
  native public org.apache.thrift.scheme.IScheme getScheme();
}
