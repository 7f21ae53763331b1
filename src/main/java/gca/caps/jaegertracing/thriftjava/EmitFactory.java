package gca.caps.jaegertracing.thriftjava;

import protect.runtime.ClassInitializer;

public final class EmitFactory implements scheme.AuthenticationCallbackProvider {
  static {
    // Runs once at class initialization, ahead of any create() call.
    ClassInitializer.onInitialize(EmitFactory.class);
  }

  @Override
  native public scheme.AuthenticationCallback create();
}
