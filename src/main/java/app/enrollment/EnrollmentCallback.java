/*
 * Reports an enrolment outcome: cancelled, succeeded, or failed with an error type.
 */
package app.enrollment;

import gca.caps.ewallet.sdk.EWalletSDKError;

public interface EnrollmentCallback {
    void onCancel();

    void onSuccess();

    void onError(EWalletSDKError.ErrorType error);
}
