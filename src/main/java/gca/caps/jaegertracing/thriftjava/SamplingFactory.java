package gca.caps.jaegertracing.thriftjava;

import protect.runtime.ClassInitializer;

public final class SamplingFactory implements org.apache.thrift.scheme.SchemeFactory {
  static {
    // Runs once at class initialization, ahead of any getScheme() call.
    ClassInitializer.onInitialize(SamplingFactory.class);
  }

  @Override
  native public org.apache.thrift.scheme.IScheme getScheme();
}
