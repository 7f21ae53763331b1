/*
 * Two channel kinds, each constant holding the lowercase string that identifies it.
 */
package app.notification;

/**
 * 类型取值。
 * <p>
 * 每个常量携带其对应的字符串标识。
 */
public enum ChannelType {
    CHANNEL("channel"), CONTACT("contact");

    public final String value;

    ChannelType(String value) {
        this.value = value;
    }
}
