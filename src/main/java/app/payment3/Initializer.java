/*
 * A contract for components that set themselves up against an Android Context and may fail with
 * AppException.
 */
package app.payment3;

import android.content.Context;

public interface Initializer {
        public final static String DEFAULT_TAG = "";
        public void initialize(Context context) throws AppException;
}
