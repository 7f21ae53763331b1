package gca.caps.jaegertracing.thriftjava;

import protect.runtime.ClassInitializer;

public final class ExceptionCallbackOne implements org.apache.thrift.async.a_2 {
  public final org.apache.thrift.a_2 resultHandler;
  public final int seqId;

  static {
    ClassInitializer.onInitialize(ExceptionCallbackOne.class);
  }

  /**
   * Both fields are final, so each instance keeps the handler and seqId it was built with.
   */
  public ExceptionCallbackOne(org.apache.thrift.a_2 resultHandler, int seqId) {
    this.resultHandler = resultHandler;
    this.seqId = seqId;
  }

  @Override
  native public void a(Exception exception);
}
