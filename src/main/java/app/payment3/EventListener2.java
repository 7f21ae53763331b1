/*
 * Callback contract with a reset notice and a failure notice that carries a Failure value.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;

public interface EventListener2 {
    void onReset();

    void onEvent(Failure failure);
}
