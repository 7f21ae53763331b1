/*
 * An abstract ParameterHolder that receives a Failure on error and a call to onFinished on
 * completion.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;

public abstract class OperationCallback extends ParameterHolder {
    public abstract void onFailure(Failure failure);

    public abstract void onFinished();
}
