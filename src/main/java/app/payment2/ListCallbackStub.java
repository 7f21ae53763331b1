/*
 * Adapts a ListCallback to the result-listener interface. The constructor stores the delegate, but
 * the result, failure and binder methods are native, so how a call reaches the delegate is not
 * visible in Java.
 */
package app.payment2;

import android.os.IBinder;

import java.util.List;

/**
 * 列表结果回调的存根实现。
 * <p>
 * 持有一个 {@link ListCallback} 委托，各方法由本地代码实现。
 */
public final class ListCallbackStub implements com.cysafen.cbp.application.ResultListener {
    static {
        protect.runtime.ClassInitializer.onInitialize(ListCallbackStub.class);
    }
    public final ListCallback delegate;

    public ListCallbackStub(ListCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public native void onResult(List result);

    @Override
    public native IBinder asBinder();

    @Override
    public native void onFailure(com.cysafen.cbp.application.Failure failure);
}
