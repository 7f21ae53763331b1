package app.payment2;

import android.os.IBinder;

import app.payment.pmp.PinAuthFailureRef;
import app.payment.pmp.PinAuthSuccessRef;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 成功/失败回调的适配器。
 * <p>
 * 持有成功与失败两个处理函数，各方法由本地代码实现。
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
     * PinAuthSuccessRef must implement Function0 and PinAuthFailureRef must implement Function1,
     * or these assignments would not compile.
     */
    public SuccessCallbackAdapter(PinAuthSuccessRef callback, PinAuthFailureRef failureCallback) {
        this.onSuccessAction = callback;
        this.onFailureAction = failureCallback;
    }

    @Override
    public native IBinder asBinder();

    @Override
    public native void onFailure(com.cysafen.cbp.application.Failure failure);

    @Override
    public native void onSuccess();
}
