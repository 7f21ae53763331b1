/*
 * A WebChromeClient for an Activity held through a WeakReference. onShowCustomView makes the
 * window fullscreen and adds a page's custom view over the content; onHideCustomView clears the
 * flag and removes the view. customView holds the one view shown between these calls. Both calls
 * do nothing once the Activity has been collected.
 */
package cgu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public final class FullscreenChromeClient extends WebChromeClient {
    public final WeakReference activity;
    public static final List externalSchemes = Arrays.asList(new String[]{"tel", "sms", "mailto"});

    public View customView;

    public FullscreenChromeClient(Activity activity) {
        this.activity = new WeakReference(activity);
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        // One pixel of value 0, fully transparent in ARGB_8888, so videos show no poster image.
        return Bitmap.createBitmap(new int[]{0}, 1, 1, Bitmap.Config.ARGB_8888);
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean z, boolean userGesture, Message resultMsg) {
        // A window is granted only for a user gesture with a WebViewTransport message, which is
        // sent back carrying a fresh WebView; false declines.
        if (userGesture && resultMsg != null && (resultMsg.obj instanceof WebView.WebViewTransport)) {
            WebView newDialogWebView = new WebView(view.getContext());
            newDialogWebView.setWebViewClient(new PopupWebViewClient(0, this));
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(newDialogWebView);
            resultMsg.sendToTarget();
            return true;
        }
        return false;
    }

    @Override
    public final void onHideCustomView() {
        Activity webViewActivity = (Activity) this.activity.get();
        if (webViewActivity == null || this.customView == null) {
            return;
        }
        webViewActivity.getWindow().clearFlags(1024);
        ((ViewGroup) this.customView.getParent()).removeView(this.customView);
        this.customView = null;
    }

    @Override
    public final void onShowCustomView(View v, WebChromeClient.CustomViewCallback callback) {
        Activity webViewActivity = (Activity) this.activity.get();
        if (webViewActivity == null) {
            return;
        }
        // Removes a view left by an earlier call, so at most one custom view is attached.
        if (this.customView != null) {
            ((ViewGroup) this.customView.getParent()).removeView(this.customView);
        }
        this.customView = v;
        this.customView.setBackgroundColor(-16777216);
        // 1024 is the fullscreen window flag; the view, on opaque black, fills the window
        // centered.
        webViewActivity.getWindow().setFlags(1024, 1024);
        webViewActivity.getWindow().addContentView(this.customView, new FrameLayout.LayoutParams(-1, -1, 17));
    }
}
