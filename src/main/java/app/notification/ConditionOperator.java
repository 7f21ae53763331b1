/*
 * Four condition operators, three logical and one for tags, each paired with its lowercase string
 * identifier.
 */
package app.notification;

/**
 * 条件运算符。
 * <p>
 * 包括逻辑运算（AND/OR/NOT）和标签（TAG），每个常量携带其对应的字符串标识。
 */
public enum ConditionOperator {
    OR("or"), AND("and"), NOT("not"), TAG("tag");

    public final String value;

    ConditionOperator(String value) {
        this.value = value;
    }
}
