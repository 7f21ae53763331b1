package app.payment3;

import static org.junit.Assert.assertTrue;

import com.cysafen.cbp.generic.broadcast.Event;
import com.cysafen.cbp.generic.common.model.CardModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeoutRegistryTest {

    @Test
    public void timeoutWaitsWhileAnotherThreadHoldsTheLock() throws Exception {
        TimeoutRegistry registry = TimeoutRegistry.getInstance();
        registry.registerTask(CardModel.PIN_STEP, Event.PAY_OK, "tag");
        Thread timeout = new Thread(registry.new TimeoutTask(CardModel.PIN_STEP));
        synchronized (SyncLock.lock) {
            timeout.start();
            timeout.join(500);
            assertTrue(registry.isPending(CardModel.PIN_STEP));
            // Completed under the lock, as complete does: the timeout then finds nothing to do.
            TimeoutRegistry.getPendingTasks().remove(CardModel.PIN_STEP);
        }
        timeout.join();
    }
}
