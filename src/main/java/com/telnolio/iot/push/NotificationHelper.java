/*
 * Builds and posts the notification for one push message. On Android O and later it first
 * recreates the high-importance channel. It then derives sound, vibration and light defaults from
 * two flags and picks the activity that opens on tap. With no top activity, the tap relaunches the
 * app through its launch intent, carrying the bean as "push_bean"; otherwise the target depends on
 * the bean's productType and pushType. If no target intent results, nothing is posted.
 */
package com.telnolio.iot.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.ui.control.activity.ListenActivity;
import com.telnolio.iot.clw.mvp.ui.home.activity.AlarmMessageActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.mvp.ActivityManager;
import com.telnolio.iot.pet.activity.PetChatActivity;
import com.telnolio.iot.watch.view.home.MsgActivity;
import com.telnolio.iot.watch.view.home.TalkActivity;

public class NotificationHelper {

    private final NotificationManager notificationManager;
    private Context context;
    /**
     * Shared across instances and never reassigned, so every post reuses id 6550 and replaces the
     * notification this class showed before; the request code likewise stays 291.
     */
    private static int notificationId = 6550;
    private static int contentRequestCode = 291;

    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void showNotification(String title, String body, boolean messageSound, boolean buddySound, PushMsgBean.Body.Text bean) {

        // Channels exist only from Android O; on older versions the builder's defaults and
        // priority alone govern the alert.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(context.getString(R.string.default_channel_id), context.getString(R.string.msg_push), importance);

            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            if(!ShareManager.getNotifySoundSwitch()) {
                mChannel.setSound(Uri.parse(""), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            }
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(mChannel);
        }

        // The builder's channel id matches the channel created above; on O and later a
        // notification needs an existing channel to be shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.default_channel_id))
                .setChannelId(context.getString(R.string.default_channel_id))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        // Both flags false gives lights only, sound only gives DEFAULT_SOUND, buddy only gives
        // DEFAULT_VIBRATE, and both give DEFAULT_ALL. The push service always passes buddySound
        // true, so only the last two occur from there.
        int defaults = Notification.DEFAULT_LIGHTS;
        if (messageSound && !buddySound) {
            defaults = Notification.DEFAULT_SOUND;
        } else if (!messageSound && buddySound) {
            defaults = Notification.DEFAULT_VIBRATE;
        } else if (messageSound && buddySound) {
            defaults = Notification.DEFAULT_ALL;
        }
        builder.setDefaults(defaults)
                .setContentText(body)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        // A null or empty title falls back to the pet_device_notify string.
        if(title == null || title.length() == 0) {
            builder.setContentTitle(context.getResources().getString(R.string.pet_device_notify));
        }else {
            builder.setContentTitle(title);
        }
        Activity activity = ActivityManager.getTopActivitys();
        Intent notifyIntent = null;
        // With no live screen the tap reopens the app from its launcher entry instead of a
        // specific activity.
        if (activity == null) {
            Log.i("NotifyHelper", "the app is dead");
            notifyIntent = context.getPackageManager()
                    .getLaunchIntentForPackage("com.telnolio.iot");
            // If the package has no launch intent, notifyIntent stays null and nothing is posted.
            if(notifyIntent != null) {
                notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                Bundle bundle = new Bundle();
                // putSerializable requires the bean to be Serializable; the launched screen can
                // read the whole message under push_bean.
                bundle.putSerializable("push_bean", bean);
                notifyIntent.putExtras(bundle);
            }
        }else {
            int productType = bean.getProductType();
            int pushType = bean.getPushType();

            // productType 1 routes to TalkActivity for push types 1 and 2 and to MsgActivity for
            // any other type.
            if(productType == 1) {
                if (pushType == 1 || pushType == 2) {//talk message
                    notifyIntent = new Intent(context, TalkActivity.class);
                    notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (pushType == 1) {
                        notifyIntent.putExtra("family", "4");
                    }
                } else {
                    notifyIntent = new Intent(context, MsgActivity.class);
                    notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

            }else if(productType == 0 && pushType == 1) {
                notifyIntent = new Intent(context, PetChatActivity.class);
                notifyIntent.putExtra("jumpIndex", 2);
                notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }else if(productType == 2) {
                // For productType 2, pushType 8 opens ListenActivity with the IMEI as "dno"; any
                // other type opens AlarmMessageActivity with jumpIndex set to the push type, e.g.
                // 4 or 7.
                if (pushType == 8) {
                    notifyIntent = new Intent(context, ListenActivity.class);
                    notifyIntent.putExtra("dno", bean.getImei());
                    notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }else {
                    notifyIntent = new Intent(context, AlarmMessageActivity.class);
                    notifyIntent.putExtra("jumpIndex", pushType);
                    notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
        }

        // When notifyIntent stays null the built-up builder is discarded without posting.
        if(notifyIntent != null) {
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's
            // extras.
            int allFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            PendingIntent notifyPendingIntent = PendingIntent.getActivity(
                    context, contentRequestCode, notifyIntent, allFlags
            );
            // Auto-cancel removes the notification once it is tapped.
            builder.setContentIntent(notifyPendingIntent).setAutoCancel(true);
            Notification notification = builder.build();
            notificationManager.notify(notificationId,  notification);
        }

    }

    public void show(String title, String body, boolean messageSound, boolean buddySound, PushMsgBean.Body.Text bean) {
        showNotification(title, body, messageSound, buddySound, bean);
    }

    /**
     * Creates the same channel as showNotification, with the same id, name and settings, without
     * posting anything; no permission is checked or requested here.
     */
    public static void checkNotificationPermission(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            NotificationManager mNotificationManager = context.getSystemService(NotificationManager.class);

            int importance = android.app.NotificationManager.IMPORTANCE_HIGH ;
            NotificationChannel mChannel = new NotificationChannel(
                    context.getString(R.string.default_channel_id), //id
                    context.getString(R.string.msg_push),   //name
                    importance);

            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            if(!ShareManager.getNotifySoundSwitch()) {
                mChannel.setSound(Uri.parse(""), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            }
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }
}
