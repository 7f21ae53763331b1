/*
 * Runs background work for an InitLibraryFragment, holding the fragment only weakly so the running
 * task does not keep it alive; both task steps are native.
 */
package app.scan;

import protect.runtime.ClassInitializer;

import android.content.Context;
import android.os.AsyncTask;

import cards.pay.paycardsrecognizer.sdk.ui.InitLibraryFragment;

import java.lang.ref.WeakReference;

public final class ContextLoadTask extends AsyncTask {

    public final WeakReference fragmentRef;
    public final Context appContext;

    static {
        ClassInitializer.onInitialize(ContextLoadTask.class);
    }

    public ContextLoadTask(InitLibraryFragment fragment) {
        this.fragmentRef = new WeakReference(fragment);
        // Taken eagerly as the application context, which outlives the fragment; getContext must
        // be non-null at this point, so building the task while the fragment is detached throws
        // NullPointerException.
        this.appContext = fragment.getContext().getApplicationContext();
    }

    @Override
    public final native Object doInBackground(Object[] params);

    @Override
    public final native void onPostExecute(Object result);
}
