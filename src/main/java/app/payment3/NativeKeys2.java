package app.payment3;

import android.content.Context;

public class NativeKeys2 {

  public native byte[] a(Context context, int x);

  public native byte[] e(Context context, String y, int x);

  public native byte[] c(Context context, String y, int x);
}
