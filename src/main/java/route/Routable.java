/*
 * Marker type for route objects that requires every route to be Parcelable.
 */
package route;

import android.os.Parcelable;

public interface Routable extends Parcelable {
}
