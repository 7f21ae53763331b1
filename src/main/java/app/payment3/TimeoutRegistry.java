/*
 * Tracks one pending request per CardModel and ends it by release, by a matching completion or by
 * timeout. registerTask opens an EventContext and updateData adds tags to it. releaseTask either
 * ends a request with no tags at once or arms a TimeoutTask on the main-thread Handler. complete
 * and releaseTaskWithData later cancel that task and remove the entry, while the task removes the
 * entry and reports Failure.TIMEOUT if it runs first. The public instance methods and the task
 * lock SyncLock.lock, and the private helpers are called only inside those locked sections.
 */
package app.payment3;

import android.os.Handler;
import android.os.Looper;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.broadcast.Event;
import com.cysafen.cbp.generic.common.model.CardModel;

import java.util.HashMap;
import java.util.Map;

import support.IntMath;
import a.ValueUtils;

public class TimeoutRegistry {
  /**
   * One minute of delay per pending tag, summed by calculateDelay.
   */
  private static final int TIMEOUT_MS = 60_000;
  /**
   * Static, so every instance shares the same entries; keys match through CardModel's equals and
   * hashCode as HashMap requires.
   */
  private static final Map<CardModel, EventContext> pendingTasks;
  private static TimeoutRegistry instance;

  private static int stateCounter=1;
  private static int guardState;
  /**
   * Bound to the main looper, so TimeoutTask.run executes on the main thread.
   */
  private final static Handler mainThreadHandler;

  static {
    int x =stateCounter;
    int n = x&0x05;
    int y = (x | 0x05) & ~n;
    int z = (n<<1);
    int obfuscated = (y^z)+((y&z)<<1);
    guardState = obfuscated%128;

    if(obfuscated %2 != 0){
      throw null;
    }

    pendingTasks = new HashMap<>();
    mainThreadHandler = new Handler(Looper.getMainLooper());
  }

  private TimeoutRegistry() {
  }

  /**
   * Must run while the entry is still in pendingTasks, because the listener is looked up there; a
   * missing key only updates the counters.
   */
  private void cancelTimeout(CardModel key) {

    int x = guardState;
    int obfuscated = x + 0x53;
    stateCounter = obfuscated%128;

    if(obfuscated%2 == 0){
      pendingTasks.containsKey(key);
      throw null;
    }

    if (pendingTasks.containsKey(key)) {
      int x1 = stateCounter;
      int obfuscated1 = x1 + 0x3D;
      guardState = obfuscated1 % 128;

      EventContext context = pendingTasks.get(key);
      Object[] values = new Object[1];
      if (obfuscated1 % 2 != 0) {
        values[1] = context.getListener();
      } else {
        values[0] = context.getListener();
      }

      /* Remove the pending timeout callback if one is set */
      if (!ValueUtils.containsNull(values)) {
        // Drops the queued TimeoutTask so it never fires after the request has ended.
        mainThreadHandler.removeCallbacks(context.getListener());

        int x3 =stateCounter;
        int n3 = x3^0x2d;
        guardState = IntMath.subtractMod(((x3 & 0x2d) | n3) << 1, n3 - 1, 1, 128);
      }
    }

    int x5 = guardState;
    int obfuscated5 = x5 + 0x47;
    stateCounter = obfuscated5 % 128;
    if (obfuscated5 % 2 == 0) {
      int trap = 74 / 0;
    }
  }

  /**
   * Adds TIMEOUT_MS minus twice the index for each tag. With tagCount 3 and the additive branch
   * over indexes 0, 1 and 2, the result is 60000 + 59998 + 59996 = 179994 ms; a tagCount of 0
   * gives 0.
   */
  private long calculateDelay(int tagCount) {

    int x = stateCounter;
    int obfuscated4 = x + 0x69;
    guardState = obfuscated4%128;
    int lIndex;
    if(obfuscated4 %2 != 0)
      lIndex = 1;
    else
      lIndex = 0;

    guardState = (x + 0x77) % 128;

    long delayMs = 0;
    while (lIndex < tagCount) {

      int x3 =guardState;
      int obfuscated6 = x3 + 0x79;
      int state = obfuscated6 % 128;
      stateCounter = state;

      if(obfuscated6%2 == 0){
        delayMs /= 4 / lIndex + 60000;
        lIndex += 31;
      }
      else{
        delayMs += (TIMEOUT_MS - lIndex * 2);
        lIndex++;
      }

      guardState = (state + 0x73) % 128;
    }

    int x8 =guardState;
    stateCounter = (x8 + 0x31) % 128;

    return delayMs;
  }

  /**
   * Static entry point that lets TimeoutTask send a result through a given registry's
   * dispatchResult.
   */
  public static void finishTask(TimeoutRegistry timeoutRegistry, EventContext context, Failure failure)
  {

    int obfuscated = guardState + 0x3F;
    stateCounter = obfuscated%128;
    int parity = obfuscated % 2;
    timeoutRegistry.dispatchResult(context, failure);
    if(parity == 0){
      throw null;
    }

  }
  /**
   * Runs the context's own handler first and then posts the event with failure to the store;
   * notifyCancelled skips the handler.
   */
  private void dispatchResult(EventContext context, Failure failure) {

    int x = guardState;
    stateCounter = (x + 0x59) % 128;

    context.getHandler().dispatch();

    ServiceLocator.getStore().postTypedEvent(context.getEvent(), failure);

    int x2 = stateCounter;
    int obfuscated2 = x2 + 0x45;
    guardState = obfuscated2%128;

    if(obfuscated2%2 != 0){
      int trap = 30 / 0;
    }
  }

  /**
   * Stores the new task as the context's listener so cancelTimeout can later remove exactly this
   * callback, then posts it after the delay from calculateDelay.
   */
  private void scheduleTimeout(CardModel key, EventContext context) {

    TimeoutTask timeoutTask = new TimeoutTask(key);
    context.setListener(timeoutTask);
    mainThreadHandler.postDelayed(timeoutTask, calculateDelay(context.getTagCount()));
    int x3 = stateCounter;
    int y3 = (x3&~0x23)|(~x3&0x23);
    int n3 = (x3&0x23)<<1;
    int z3 = y3+n3;
    guardState =z3%128;

    if(z3%2 != 0){
      throw null;
    }
  }

  /**
   * Creates the single registry on first call and then returns the same object.
   */
  public static TimeoutRegistry getInstance() {
    int x = guardState;
    stateCounter = (x + 0x4b) % 128;
    if (null == instance) {
      instance = new TimeoutRegistry();

      int x0 = stateCounter;
      guardState = (x0 + 0x39) % 128;
    }
    TimeoutRegistry registry = instance;
    int x1 = guardState;
    stateCounter = (x1 + 9) % 128;
    return registry;
  }

  /**
   * Returns the live map, not a copy, so TimeoutTask's removals change the registry itself.
   */
  public static Map getPendingTasks() {
    int x4 = guardState;
    int y4 = (x4 + 7) % 128;
    stateCounter = y4;
    Map map = pendingTasks;

    int obfuscated7 = y4 + 0x2d;
    guardState=obfuscated7%128;
    if (obfuscated7 % 2 != 0) {
      throw null;
    }
    return map;
  }

  /**
   * Posts the event with a null failure and does not call the context's handler.
   */
  private void notifyCancelled(EventContext context) {
    int x = guardState;
    int obfuscated = x + 0x2d;
    stateCounter = obfuscated%128;
    int parity = obfuscated % 2;

    ServiceLocator.getStore().postTypedEvent(context.getEvent(), null);
    if(parity == 0){
      int trap = 48 / 0;
    }
  }
  /**
   * Reports, under the lock, whether a request for key is still waiting.
   */
  public boolean isPending(CardModel key) {
    synchronized (SyncLock.lock) {
      return pendingTasks.containsKey(key);
    }
  }
  /**
   * Ends a pending request only when data[0] is a String that the context holds as a tag; any
   * other call, including one with empty data, is ignored.
   */
  public void complete(CardModel key, Failure failure, Object... data) {
    synchronized (SyncLock.lock) {
      if (pendingTasks.containsKey(key) && data != null && data.length > 0 && data[0] instanceof String) {
        EventContext context = pendingTasks.get(key);
        // The timer is cancelled before the entry is removed, because cancelTimeout finds the
        // listener through pendingTasks.
        if (context.hasTag((String) data[0])) {

          /* Clear timeout */
          cancelTimeout(key);
          /* Remove entry from pending requests */
          pendingTasks.remove(key);
          /* Notify target listener of stop waiting event */
          dispatchResult(context, failure);
        }
      }
    }
  }
  /**
   * Adds a tag to an existing request and ignores unknown keys. Only tags present when releaseTask
   * runs count toward the delay.
   */
  public void updateData(CardModel key, String data) {
    synchronized (SyncLock.lock) {
      if (pendingTasks.containsKey(key)) {
        EventContext context = pendingTasks.get(key);
        context.addTag(data);
        pendingTasks.put(key, context);
      }
    }
  }
  /**
   * Returns false and keeps the existing entry when key is already pending, so a second
   * registration can't replace the first context.
   */
  public boolean registerTask(CardModel key, Event event, String data) {
    synchronized (SyncLock.lock) {
      if (!pendingTasks.containsKey(key)) {
        pendingTasks.put(key, new EventContext(event, data));
        return true;
      }
      return false;
    }
  }
  /**
   * With no tags, the request ends at once. Otherwise the entry stays and a timeout is armed,
   * sized by the current tag count.
   */
  public void releaseTask(CardModel key) {
    synchronized (SyncLock.lock) {
      if (pendingTasks.containsKey(key)) {
        EventContext context = pendingTasks.get(key);
        if (context.getTagCount() == 0) {
          /* Remove entry from pending requests */
          pendingTasks.remove(key);
          /* Notify target listener of stop waiting event */
          notifyCancelled(context);
        } else {
          /* Register timeout, about one minute per pending tag */
          scheduleTimeout(key, context);
        }
      }
    }
  }
  /**
   * Removes one tag. Once none remain, the timer is cancelled before the entry is removed and the
   * end is posted; otherwise the same context object is put back.
   */
  public void releaseTaskWithData(CardModel key, String data) {
    synchronized (SyncLock.lock) {
      if (pendingTasks.containsKey(key)) {
        EventContext context = pendingTasks.get(key);
        context.removeTag(data);
        if (context.getTagCount() == 0) {
          /* Clear timeout */
          cancelTimeout(key);
          /* Remove entry from pending requests */
          pendingTasks.remove(key);
          /* Notify target listener of stop waiting event */
          notifyCancelled(context);
        } else {
          pendingTasks.put(key, context);
        }
      }
    }
  }

  /**
   * An inner class, so run can hand its enclosing registry to finishTask; it holds only the key
   * and looks the context up when it fires.
   */
  public class TimeoutTask implements Runnable {
    private static int guardState=1;
    private static int stateCounter;
    private CardModel taskKey;

    public TimeoutTask(CardModel taskKey) {
      this.taskKey = taskKey;
    }

    @Override
    public void run() {

      int x = guardState;
      int obfuscated = x + 0x49;
      stateCounter = obfuscated%128;

      if(obfuscated%2 != 0) {
        getPendingTasks().containsKey(taskKey);
        throw null;
      }

      // Rechecks the key under the lock, so if complete or releaseTaskWithData already removed it,
      // this run does nothing.
      synchronized (SyncLock.lock) {
        if (getPendingTasks().containsKey(taskKey)) {
          int x2 = guardState;
          int obfuscated4 = x2 + 0x55;
          stateCounter = obfuscated4%128;

          // The entry is removed before finishTask, so a later complete for the same key finds
          // nothing to finish.
          EventContext context = (EventContext) getPendingTasks().get(taskKey);
          /* Remove entry from pending requests */
          getPendingTasks().remove(taskKey);
          /* Notify target listener of timeout event */
          finishTask(TimeoutRegistry.this, context, Failure.TIMEOUT);

          if(obfuscated4%2 != 0){
            throw null;
          }
        }
      }

      int x3 = guardState;
      stateCounter = (x3 + 0x4b) % 128;
    }
  }
}
