package gca.caps.jaegertracing.thriftjava;

import protect.runtime.ClassInitializer;

public final class ValidateFactory implements scheme.AuthenticationCallbackProvider {
  static {
    // Runs once at class initialization, ahead of any create() call.
    ClassInitializer.onInitialize(ValidateFactory.class);
  }

  @Override
  native public scheme.AuthenticationCallback create();
}
