/*
 * Declares a plain in-process listener that receives either a JSON result object or a Failure.
 */
package com.cysafen.cbp.usecase.lifecycle.cvm.wallet.check.callback;

import com.cysafen.cbp.application.Failure;

import org.json.JSONObject;

public interface CvmResultListener {
    void onResult(JSONObject cvmData);
    void onError(Failure failure);
}
