package display;

import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;
import java.lang.ref.WeakReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContextCacheTest {

    /** A context that is no longer used elsewhere, such as a destroyed activity, is not kept by its cache. */
    @Test
    public void aContextNoLongerUsedIsNotKept() throws InterruptedException {
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication());
        ContextCache.getInstance(context);
        WeakReference<Context> ref = new WeakReference<>(context);
        context = null;
        for (int i = 0; i < 50 && ref.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(ref.get());
    }
}
