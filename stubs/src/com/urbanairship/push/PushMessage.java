package com.urbanairship.push;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Airship's push message (Airship is not served here): the message's data pairs. A
 * message is Airship's when it carries Airship's send id or alert key.
 */
public class PushMessage {

    public static final String EXTRA_SEND_ID = "com.urbanairship.push.PUSH_ID";
    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    public static final String EXTRA_TITLE = "com.urbanairship.title";

    private final Map<String, String> data;

    public PushMessage(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    public boolean isAirshipPush() {
        return data.containsKey(EXTRA_SEND_ID) || data.containsKey(EXTRA_ALERT);
    }

    public String getAlert() {
        return data.get(EXTRA_ALERT);
    }

    public String getTitle() {
        return data.get(EXTRA_TITLE);
    }

    public String getSendId() {
        return data.get(EXTRA_SEND_ID);
    }
}
