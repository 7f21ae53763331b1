/*
 * Lifecycle Observer tied to a WalletLoadingActivity. Because the raw Observer type is used, the
 * native onChanged receives each emitted value untyped and possibly null.
 */
package app.actions;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.urbanairship.actions.WalletLoadingActivity;

import protect.runtime.ClassInitializer;

public final class WalletLoadingObserver implements Observer {
    public final WalletLoadingActivity activity;

    static {
        ClassInitializer.onInitialize(WalletLoadingObserver.class);
    }

    public WalletLoadingObserver(WalletLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final native void onChanged(@Nullable Object value);
}
