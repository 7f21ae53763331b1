/*
 * Updates a fingerprint dialog fragment in response to observed value changes, with type choosing
 * how the value is read. Type 0 treats it as an integer state: it picks an icon from the previous
 * and new states, animates error transitions, records the new state and recolors the help text.
 * Other types treat it as text for the help view. Both paths first remove runnable z from handler
 * y and repost it 2000 ms later, so the delay restarts on every change.
 */
package app.biometric;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.biometric.FingerprintDialogFragment;
import androidx.lifecycle.Observer;
import app.fetch.MultiTaskRunnable;
import content.ColorHolder;
import content.DrawableLoader;

/**
 * Updates the fingerprint dialog when its state (type 0) or its help message (other types) changes.
 */
public final class FingerprintObserver implements Observer {
  /**
   * Fixed at construction. 0 routes onChanged to the state branch, and any other value routes it
   * to the message branch.
   */
  public final int type;
  public final FingerprintDialogFragment fragment;

  public FingerprintObserver(FingerprintDialogFragment fragment, int type) {
    this.type = type;
    this.fragment = fragment;
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  public final void onChanged(Object value) {
    switch (this.type) {
      case 0: {
        Integer state = (Integer) value;
        FingerprintDialogFragment dialog = this.fragment;
        Handler handler = dialog.y;
        MultiTaskRunnable resetRunnable = dialog.z;
        handler.removeCallbacks(resetRunnable);
        dialog = this.fragment;
        ImageView icon = dialog.D;
        if (icon != null) {
          Context context = dialog.getContext();
          int oldState = dialog.A.t;
          // Unboxing means a null state throws NullPointerException here once the icon view
          // exists.
          int newState = state;
          Drawable asset = null;

          findAsset: {
            if (context == null) {
              Log.w("FingerprintFragment", "Unable to get asset. Context is null.");
            } else {
              int iconRes;

              if (oldState == 0 && newState == 1) {
                iconRes = Drawables.fingerprint_dialog_fp_icon;
                Object lock = ColorHolder.lock;
                asset = DrawableLoader.getDrawable(context, iconRes);
                break findAsset;
              }

              if (oldState == 1 && newState == 2) {
                iconRes = Drawables.fingerprint_dialog_error;
                Object lock = ColorHolder.lock;
                asset = DrawableLoader.getDrawable(context, iconRes);
                break findAsset;
              }

              if (oldState == 2 && newState == 1) {
                iconRes = Drawables.fingerprint_dialog_fp_icon;
                Object lock = ColorHolder.lock;
                asset = DrawableLoader.getDrawable(context, iconRes);
                break findAsset;
              }

              if (oldState == 1 && newState == 3) {
                iconRes = Drawables.fingerprint_dialog_fp_icon;
                Object lock = ColorHolder.lock;
                asset = DrawableLoader.getDrawable(context, iconRes);
                break findAsset;
              }
            }

            asset = null;
          }

          if (asset != null) {
            icon.setImageDrawable(asset);
            // Only the error transitions are animated.
            if ((oldState == 1 && newState == 2) || (oldState == 2 && newState == 1)) {
              AnimationHelper.animate(asset);
            }

            // The stored state changes only when a drawable was found. After an unlisted pair, the
            // next comparison still uses the older state.
            dialog.A.t = newState;
          }
        }

        dialog = this.fragment;
        TextView helpView = dialog.E;
        if (helpView != null) {
          // Only state 2 uses color B; states such as 1 or 3 use color C.
          if (state == 2) {
            helpView.setTextColor(dialog.B);
          } else {
            helpView.setTextColor(dialog.C);
          }
        }

        dialog = this.fragment;
        // Reposted even when the icon or help view is null.
        dialog.y.postDelayed(dialog.z, 2000L);
        return;
      }
      default:

        // A value that is not a CharSequence throws ClassCastException here.
        CharSequence message = (CharSequence) value;
        FingerprintDialogFragment dialog = this.fragment;
        Handler handler = dialog.y;
        MultiTaskRunnable resetRunnable = dialog.z;
        handler.removeCallbacks(resetRunnable);
        TextView helpView = dialog.E;
        if (helpView != null) {
          helpView.setText(message);
        }

        dialog.y.postDelayed(resetRunnable, 2000L);
    }
  }
}
