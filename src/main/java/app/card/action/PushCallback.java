/*
 * Callback interface that receives an Airship PushMessage through its one method.
 */
package app.card.action;

import com.urbanairship.push.PushMessage;

public interface PushCallback {
    void onPushReceived(PushMessage pushMessage);
}
