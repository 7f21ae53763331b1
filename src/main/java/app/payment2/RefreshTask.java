/*
 * Timer task whose run body is native; scheduling it on a Timer executes that code.
 */
package app.payment2;

import java.util.TimerTask;

/**
 * 定时任务。
 * <p>
 * 继承自 TimerTask，run 方法由本地代码实现。
 */
public final class RefreshTask extends TimerTask {
    static {
        protect.runtime.ClassInitializer.onInitialize(RefreshTask.class);
    }
    @Override
    public native void run();
}
