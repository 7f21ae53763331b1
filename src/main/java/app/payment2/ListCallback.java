package app.payment2;

import java.util.List;

/**
 * 列表查询结果的回调接口。
 */
public interface ListCallback {

    /**
     * A raw List, so callers cannot rely on any element type.
     */
    void onResult(List list);

    /**
     * The failure path delivers a Failure instead of a list.
     */
    void onFailure(com.cysafen.cbp.application.Failure failure);
}
