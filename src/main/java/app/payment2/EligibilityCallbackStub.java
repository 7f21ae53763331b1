/*
 * Receives the outcome of a device eligibility check: either a success with the eligibility
 * response and its request id, or a failure. All three methods, the binder accessor included, are
 * native, so how each outcome is handled is not visible in Java.
 */
package app.payment2;

import android.os.IBinder;

import com.cysafen.cbp.usecase.enrollment.eligibility.check.callback.DeviceEligibilityCallback;
import com.cysafen.cbp.usecase.enrollment.eligibility.check.model.EligibilityResponse;

/**
 * {@link DeviceEligibilityCallback} 的存根实现。
 * <p>
 * 接收资格检查的成功或失败回调，各方法由本地代码实现。
 *
 * @see DeviceEligibilityCallback
 */
public final class EligibilityCallbackStub implements DeviceEligibilityCallback {
    static {
        protect.runtime.ClassInitializer.onInitialize(EligibilityCallbackStub.class);
    }
    @Override
    public native IBinder asBinder();

    @Override
    public native void onFailure(com.cysafen.cbp.application.Failure failure);

    @Override
    public native void onSuccess(EligibilityResponse response, String requestId);
}
