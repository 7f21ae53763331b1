/*
 * Both entry points start Airship through Autopilot first and go on only when UAirship is flying;
 * a message notification is posted on the default channel from API 26, tagged with the send id
 * (empty when absent) and with id 0.
 */
package com.urbanairship.push.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.google.firebase.messaging.RemoteMessage;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;

/**
 * Stand-in for Airship's entry points for an app's own Firebase messaging service (Airship is not
 * served here): an Airship message with an alert is shown as a notification once the user enabled
 * notifications, and a new token goes to the push manager. Nothing connects to Airship's servers.
 */
public final class AirshipFirebaseIntegration {

    public static final String DEFAULT_CHANNEL = "com.urbanairship.default";

    private AirshipFirebaseIntegration() {
    }

    public static boolean isAirshipPush(RemoteMessage message) {
        return new PushMessage(message.getData()).isAirshipPush();
    }

    public static void processMessageSync(Context context, RemoteMessage message) {
        PushMessage pushMessage = new PushMessage(message.getData());
        if (!pushMessage.isAirshipPush()) {
            return;
        }
        Autopilot.automaticTakeOff(context);
        if (!UAirship.isFlying() || !UAirship.shared().getPushManager().getUserNotificationsEnabled()
                || pushMessage.getAlert() == null) {
            return;
        }
        AirshipConfigOptions options = UAirship.shared().getAirshipConfigOptions();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, DEFAULT_CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentTitle(pushMessage.getTitle())
                .setContentText(pushMessage.getAlert())
                .setSmallIcon(options.notificationIcon != 0 ? options.notificationIcon : android.R.drawable.ic_dialog_info)
                .setColor(options.notificationAccentColor)
                .setAutoCancel(true);
        String sendId = pushMessage.getSendId();
        manager.notify(sendId != null ? sendId : "", 0, builder.build());
    }

    public static void processNewToken(Context context, String token) {
        Autopilot.automaticTakeOff(context);
        if (UAirship.isFlying()) {
            UAirship.shared().getPushManager().onTokenChanged(token);
        }
    }
}
