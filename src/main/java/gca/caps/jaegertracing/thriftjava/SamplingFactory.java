package gca.caps.jaegertracing.thriftjava;

import app.bootstrap.ClassInitializer;

public final class SamplingFactory implements scheme.AuthenticationCallbackProvider {
  static {
    // Runs once at class initialization, ahead of any create() call.
    ClassInitializer.onInitialize(SamplingFactory.class);
  }

  @Override
  native public scheme.AuthenticationCallback create();
}
