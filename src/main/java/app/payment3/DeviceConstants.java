/*
 * Holds public static final string constants and has no behavior: device form factors (phone,
 * tablet, phone-tablet, watch, wearable, automobile), upper-case labels such as CONFIDENTIALITY,
 * INTEGRITY, OPACITY_A and DEVICE_ROOT, two mixed-case labels, and six BLANK constants.
 */
package app.payment3;

public class DeviceConstants {

    public static final String WEARABLE_TYPE = "WEARABLE";
    public static final String BLANK_1 = "";
    public static final String BLANK_2 = "";
    public static final String BLANK_3 = "";
    public static final String CONFIDENTIALITY = "CONFIDENTIALITY";
    public static final String BLANK_4 = "";
    public static final String OPACITY_A = "OPACITY_A";
    public static final String DEVICE_ROOT = "DEVICE_ROOT";
    public static final String BLANK_5 = "";
    /**
     * SECURE_ELEMENT and DERIVED are mixed case, unlike the other labels, so case-sensitive
     * comparisons must match them exactly.
     */
    public static final String SECURE_ELEMENT = "SecureElement";
    public static final String DERIVED = "Derived";
    public static final String BLANK_6 = "";
    public static final String WATCH_TYPE = "WATCH";
    public static final String INTEGRITY = "INTEGRITY";
    public static final String PHONE_TYPE = "PHONE";
    public static final String PHONE_TABLET_TYPE = "PHONE_TABLET";
    public static final String TABLET_TYPE = "TABLET";
    public static final String AUTOMOBILE_TYPE = "AUTOMOBILE";

}
