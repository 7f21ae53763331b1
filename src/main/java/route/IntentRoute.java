/*
 * Parcelable route that carries an Intent and an extras Bundle. It writes both into a parcel, and
 * the shared ParcelCreator(20) rebuilds it.
 */
package route;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

public final class IntentRoute implements Routable {
    public static final Parcelable.Creator<IntentRoute> CREATOR = new ParcelCreator(20);

    public final Bundle extras;

    public final Intent intent;

    public IntentRoute(Intent intent, Bundle bundle) {
        this.intent = intent;
        this.extras = bundle;
    }

    @Override
    public final int describeContents() {
        // Returns zero because no file descriptors are written.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The intent is written first, then extras. Reading must follow the same order, or the
        // values land in the wrong fields.
        parcel.writeParcelable(this.intent, i);
        parcel.writeParcelable(this.extras, i);
    }
}
