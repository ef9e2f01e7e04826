/*
 * sendNotification puts the title and text into a broadcast intent for AlarmReceiver and schedules
 * it for now plus the delay. When the alarm fires, the receiver builds and posts the notification.
 * Every PendingIntent targets the same receiver with request code 0, and PendingIntents are
 * matched without comparing extras. So a new alarm reuses the same PendingIntent with updated
 * extras and replaces the pending one. cancelAlarm matches it with a bare intent.
 */
package com.obvifen.base_lib;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 本地推送：sendNotification 用 AlarmManager 定时，到时由 AlarmReceiver 发出通知。
 * Only one alarm is pending at a time; a new one replaces it and cancelAlarm removes it.
 */
public class NotificationHelper {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CONTENT = "content";
    private static final String CHANNEL_ID = "game_notification";
    private static final int NOTIFICATION_ID = 1;

    private final Context mContext;

    public NotificationHelper(Context context) {
        // Only the application context is kept, so the helper never holds on to an activity.
        mContext = context.getApplicationContext();
    }

    public void sendNotification(String title, String content, long delaySeconds) {
        Intent intent = new Intent(mContext, AlarmReceiver.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // The delay is in seconds and converted to milliseconds; for example, 3600 fires about an
        // hour from now. RTC_WAKEUP uses wall-clock time and can wake the device.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delaySeconds * 1000, pendingIntent(intent));
    }

    public void cancelAlarm() {
        PendingIntent pi = pendingIntent(new Intent(mContext, AlarmReceiver.class));
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // Removes the scheduled alarm, then cancels the PendingIntent itself so it can no longer
        // be sent.
        am.cancel(pi);
        pi.cancel();
    }

    private PendingIntent pendingIntent(Intent intent) {
        // FLAG_UPDATE_CURRENT swaps in the new extras on the matching PendingIntent.
        // FLAG_IMMUTABLE stops other apps from changing the intent.
        return PendingIntent.getBroadcast(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Posts the notification carried by the alarm; tapping it opens the app.
     */
    public static class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            // From Android O a notification needs a channel. Creating one with an existing id does
            // not add a duplicate, so this is repeated on every alarm.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        context.getApplicationInfo().loadLabel(context.getPackageManager()),
                        NotificationManager.IMPORTANCE_DEFAULT);
                nm.createNotificationChannel(channel);
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            // A drawable named app_icon is preferred, with the app's own icon used when that
            // resource is absent.
            int icon = context.getResources().getIdentifier("app_icon", "drawable", context.getPackageName());
            if (icon == 0) icon = context.getApplicationInfo().icon;
            builder.setSmallIcon(icon)
                    .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                    .setContentText(intent.getStringExtra(EXTRA_CONTENT))
                    .setAutoCancel(true);
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // Without a launch intent, the notification has no tap action.
            if (launch != null) {
                builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
            }
            // The fixed id means each new notification replaces the previous one rather than
            // adding another.
            nm.notify(NOTIFICATION_ID, builder.build());
        }
    }
}
