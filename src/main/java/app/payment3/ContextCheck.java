/*
 * Offers one static check that steps a static counter, passes the Android Context to the inherited
 * isSupported, and returns that answer.
 */
package app.payment3;

import android.content.Context;

public class ContextCheck extends StringDecryptor2
{

    private static int state = 1;
    private static int counter10;

    public static boolean isAvailable(Context context)
    {
        int next = (counter10 & 0x6d) + (counter10 | 0x6d);
        state = next % 128;
        if (next % 2 == 0)
        {
            StringDecryptor2.isSupported(context);
            throw null;
        } else
        {
            return StringDecryptor2.isSupported(context);
        }
    }
}
