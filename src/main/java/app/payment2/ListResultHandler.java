package app.payment2;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * {@link ListCallback} 的实现。
 * <p>
 * 持有结果与失败两个处理函数，各方法由本地代码实现。
 */
public final class ListResultHandler implements ListCallback {
    static {
        protect.runtime.ClassInitializer.onInitialize(ListResultHandler.class);
    }
    /**
     * Both fields are typed Function1; the handlers given are CardListCallback instances.
     */
    public final Function1 onResultHandler;
    public final Function1 onFailureHandler;

    /**
     * Both handlers are stored as given, with no null check.
     */
    public ListResultHandler(Function1 callback, Function1 onFailureCallback) {
        this.onResultHandler = callback;
        this.onFailureHandler = onFailureCallback;
    }

    /** The engine's card list, handed to the caller's result handler. */
    @Override
    public void onResult(List result) {
        onResultHandler.invoke(result);
    }

    /** The engine's failure, handed to the caller's failure handler. */
    @Override
    public void onFailure(com.cysafen.cbp.application.Failure failure) {
        onFailureHandler.invoke(failure);
    }
}
