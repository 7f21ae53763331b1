/*
 * Success-or-failure result callback whose three methods are all native; unlike
 * SuccessCallbackAdapter, it holds no handler functions.
 */
package app.payment2;

import android.os.IBinder;

/**
 * 成功/失败回调的存根实现。
 * <p>
 * 各方法由本地代码实现。
 */
public final class SuccessCallbackStub implements com.cysafen.cbp.application.IResultCallback {
    static {
        protect.runtime.ClassInitializer.onInitialize(SuccessCallbackStub.class);
    }
    @Override
    public native IBinder asBinder();

    @Override
    public native void onFailure(com.cysafen.cbp.application.Failure failure);

    @Override
    public native void onSuccess();
}
