package app.payment2;

import android.os.IBinder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 成功/失败回调的适配器。
 * <p>
 * 持有成功与失败两个处理函数。
 */
public final class SuccessCallbackAdapter implements com.cysafen.cbp.application.IResultCallback {
    static {
        protect.runtime.ClassInitializer.onInitialize(SuccessCallbackAdapter.class);
    }
    /**
     * The success handler takes no argument, while the failure handler takes exactly one.
     */
    public final Function0 onSuccessAction;
    public final Function1 onFailureAction;

    /**
     * The handlers given are the view model's PinAuthSuccessRef (a Function0) and
     * PinAuthFailureRef (a Function1).
     */
    public SuccessCallbackAdapter(Function0 callback, Function1 failureCallback) {
        this.onSuccessAction = callback;
        this.onFailureAction = failureCallback;
    }

    /**
     * The binder that the wallet service calls back through; it hands each call to this adapter.
     */
    @Override
    public IBinder asBinder() {
        final SuccessCallbackAdapter adapter = this;
        return new com.cysafen.cbp.common.callback.CallbackStub() {
            @Override
            public void onFailure(com.cysafen.cbp.application.Failure failure) {
                adapter.onFailure(failure);
            }

            @Override
            public void onSuccess() {
                adapter.onSuccess();
            }
        };
    }

    @Override
    public void onFailure(com.cysafen.cbp.application.Failure failure) {
        onFailureAction.invoke(failure);
    }

    @Override
    public void onSuccess() {
        onSuccessAction.invoke();
    }
}
