package gca.caps.jaegertracing.thriftjava;

import protect.runtime.ClassInitializer;

public final class EmitFactory implements org.apache.thrift.scheme.SchemeFactory {
  static {
    // Runs once at class initialization, ahead of any getScheme() call.
    ClassInitializer.onInitialize(EmitFactory.class);
  }

  @Override
  native public org.apache.thrift.scheme.IScheme getScheme();
}
