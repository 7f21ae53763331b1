/*
 * Three failure actions, each constant carrying the lowercase string that names it.
 */
package app.notification;

/**
 * 失败时的处理动作。
 * <p>
 * 每个常量携带其对应的字符串标识。
 */
public enum FailureAction {
    CANCEL("cancel"), SKIP("skip"), PENALIZE("penalize");

    public final String value;

    FailureAction(String value) {
        this.value = value;
    }
}
