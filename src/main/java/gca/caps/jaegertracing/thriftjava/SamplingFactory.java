package gca.caps.jaegertracing.thriftjava;

import protect.runtime.ClassInitializer;

public final class SamplingFactory implements scheme.AuthenticationCallbackProvider {
  static {
    // Runs once at class initialization, ahead of any create() call.
    ClassInitializer.onInitialize(SamplingFactory.class);
  }

  @Override
  native public scheme.AuthenticationCallback create();
}
