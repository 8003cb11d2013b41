/*
 * Builds and posts system notifications whose tap reopens PrireRoActivity, runs app scripts with
 * an added parameter and clears the in-app notification. show goes through buildNotification,
 * which packs event data into intent extras, then createBuilder, which sets text, intent, icon and
 * priority effects, and finally postNotification, which creates the notification's channel on Oreo
 * and later and posts it. The static helpers can also be called on their own, while show needs the
 * single instance from Holder.
 */
package com.prirero.android.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.acura.travelhq.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.TargetEventInfo;
import com.prirero.android.services.gcm.content.MessageInfo;

import java.util.Random;

import androidx.core.app.NotificationCompat;

import common.BuildInfo;
import o.AppComponents;
import o.AppLogger;
import o.sample;

public final class NotificationHelper {

    private static String TAG = NotificationHelper.class.getSimpleName();

    public enum Priority {

        /**
         * The values are NotificationCompat priority levels, passed straight to setPriority.
         */
        MAX(2),
        HIGH(1),
        DEFAULT(0),
        LOW(-1);

        final int value;

        Priority(int value) {
            this.value = value;
        }
    }

    /**
     * INSTANCE is created when Holder is first used, through the JVM's class initialization.
     */
    public static final class Holder {

        private static final NotificationHelper INSTANCE = new NotificationHelper();

        public static NotificationHelper getInstance() {
            return INSTANCE;
        }
    }

    public final void show(String channelId, MessageInfo message, AppScriptInfo appScriptInfo, TargetEventInfo targetEventInfo) {
        if (message == null) {
            AppLogger.logWarning(TAG, "Message is required for notification.", new IllegalArgumentException("Message is null"));
            return;
        }

        NotificationCompat.Builder builder = buildNotification(message, appScriptInfo, targetEventInfo);
        Notification notification = builder.build();

        // The channelId only picks the notification ID, so repeated shows with the same channelId
        // replace one another; a null or empty channelId falls back to a time-based ID. The
        // channel itself is the default one set in createBuilder.
        Integer id = !TextUtils.isEmpty(channelId) ? channelId.hashCode() : null;
        postNotification(id, notification);
    }

    public static void postNotification(Integer id, Notification notification) {
        if (notification == null) {
            return;
        }

        //notify by default use current timestamp if needed
        if (id == null) {
            // Notifications with the same ID replace each other, so the time in milliseconds
            // is clipped to an int to get a unique ID.
            id = (int) System.currentTimeMillis() % Integer.MAX_VALUE;
        }

        // On Oreo and later a notification on a channel that does not exist is not shown, so its
        // channel is created before every notify, with the channel ID also used as its name.
        NotificationManager notificationManager =
                (NotificationManager) sample.instance.getSystemService(Context.NOTIFICATION_SERVICE);

        final boolean fromOreo = BuildInfo.isAtLeastOreo();

        if (fromOreo) {
            String channelId = notification.getChannelId();
            NotificationChannel notificationChannel = new NotificationChannel(channelId, notification.getChannelId(), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(id, notification);
    }

    private NotificationCompat.Builder buildNotification(MessageInfo message, AppScriptInfo appScriptInfo,
                                                           TargetEventInfo targetEventInfo) {
        // Extras are only filled when targetEventInfo is present; without it neither the event
        // data nor the app script or message reach the opened activity.
        Bundle extras = null;

        if (targetEventInfo != null) {
            extras = new Bundle();
            extras.putString("event_id", targetEventInfo.getEventId());
            extras.putString("person_id", targetEventInfo.getPersonId());
            extras.putSerializable("app_script", appScriptInfo);
            extras.putSerializable("message_info", message);
        }

        // Always HIGH, so every notification shown this way gets the vibration pattern from
        // createBuilder.
        return createBuilder(Priority.HIGH, message.getTitle(), message.getBody(), extras);
    }

    public static NotificationCompat.Builder createBuilder(Priority priority, String title, String contentText, Bundle extras) {
        sample appContext = sample.instance;

        //open prirero app
        Intent startApp = new Intent(appContext, PrireRoActivity.class);
        startApp.setAction("com.prirero.android.notification");
        if (extras != null) {
            startApp.putExtras(extras);
        }
        // Reuses a running PrireRoActivity, clearing anything above it, so the extras arrive
        // through onNewIntent.
        startApp.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A random request code with FLAG_CANCEL_CURRENT gives each notification its own
        // PendingIntent, so extras from an earlier notification are not reused; FLAG_IMMUTABLE
        // states the mutability that newer Android versions require.
        PendingIntent appContentIntent = PendingIntent.getActivity(appContext,
                new Random().nextInt(Integer.MAX_VALUE), startApp, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Set required fields, including the small icon, the
        // notification title, and text.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, sample.instance.defaultChannelId())
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(contentText)
                .setContentIntent(appContentIntent)
                .setSmallIcon(R.drawable.android_notification_icon_prirero)
                .setTicker(contentText)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(contentText))
                .setChannelId(sample.instance.defaultChannelId())
                .setWhen(System.currentTimeMillis());

        builder.setPriority(priority.value);

        // MAX adds the default notification sound and HIGH a vibration pattern of alternating 200
        // ms waits and pulses; DEFAULT and LOW get neither.
        if (priority.value == Priority.MAX.value) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        } else if (priority.value == Priority.HIGH.value) {
            builder.setVibrate(new long[]{200, 200, 200, 200});
        }

        return builder;
    }

    /**
     * A null appScript throws a RuntimeException without a message. The parameter is added only
     * when both its name and value are non-null and overwrites an existing key; errors reported
     * through the runner's callback and exceptions thrown by the call are both logged, not
     * rethrown.
     */
    public static void runAppScript(AppScriptInfo appScript, String paramName, Object paramValue) {
        if (appScript == null) {
            throw new RuntimeException();
        }

        if (paramName != null && paramValue != null) {
            appScript.getParams().put(paramName, paramValue);
        }

        try {
            // The callback returns Unit because the runner takes a Kotlin function.
            AppComponents.scriptRunner().executeAppScript(appScript, error -> {
                AppLogger.error(error);
                return kotlin.Unit.INSTANCE;
            });
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /** Takes away the in-app notification on screen, if any (e.g. when its conversation opens). */
    public static void clearInAppNotification() {
        o.InAppNotificationRenderer.INSTANCE.clear();
    }

    /**
     * Private so that the only instance is the one held by Holder.
     */
    private NotificationHelper() {
        // use Holder.getInstance()
    }
}
