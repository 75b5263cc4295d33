/*
 * Application subclass that exposes itself as a static context and, on Android 8.0 and later,
 * registers a low-importance notification channel with ID NOTIFICATION_CHANNEL_ID.
 */
package com.veldazo.android.customizing;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

public class GlobalApplication extends Application {

    public static final String NOTIFICATION_CHANNEL_ID = "Bos Provisioning";
    public static final int NOTIFICATION_ID = 49532;

    /**
     * Set in onCreate, so it is null for code that runs before the application is created.
     */
    public static Context globalContext;

    @Override
    public void onCreate() {
        super.onCreate();

        globalContext = this;

        makeNotificationChannel();
    }

    private void makeNotificationChannel() {

        // NotificationChannel exists only from API 26 (O); older versions skip channel creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager mNotiManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The user-visible name of the channel.
            CharSequence channelName = "Customizing channel";

            // The user-visible description of the channel.
            String channelDescription = NOTIFICATION_CHANNEL_ID;

            // Low importance shows notifications on this channel without sound.
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel mChannel =
                    new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);

            // Configure the notification channel.
            mChannel.setDescription(channelDescription);

            mChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.GREEN);

            mChannel.enableVibration(true);
            // Alternating off/on durations in milliseconds: wait 100, vibrate 200, pause 100,
            // vibrate 200.
            mChannel.setVibrationPattern(new long[]{100, 200, 100, 200});

            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            // Creating a channel whose ID already exists leaves its existing settings in place, so
            // running this on each start keeps user changes.
            mNotiManager.createNotificationChannel(mChannel);
        }
    }
}
