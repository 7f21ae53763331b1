package app.payment3;

import android.content.Context;

public class NativeBridge3 {

	public native String[] c(Context context);
}
