/*
 * Receives Firebase data messages and parses their "body" entry as JSON into a
 * PushMsgBean.Body.Text. It then decides, per product line and push type, what to show. The choice
 * depends on the system type selected in ShareManager, the message's productType, and whether
 * ActivityManager reports a top activity. In the foreground, pet messages open dialogs or send
 * broadcasts; otherwise a title and content are built. When both are set, a car message with image
 * paths and a live activity opens a PhotoDialog, and every other message goes to
 * NotificationHelper. Exceptions during parsing or display are caught and printed.
 */
package com.telnolio.iot.push;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.ui.home.activity.AlarmMessageActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.clw.widget.dialog.PhotoDialog;
import com.telnolio.iot.mvp.ActivityManager;
import com.telnolio.iot.pet.widget.PetBindApplyDialog;
import com.telnolio.iot.pet.widget.PetFenceAlertDialog;
import com.telnolio.iot.pet.widget.PetFriendApplyDialog;
import com.telnolio.iot.pet.widget.PetListenAlertDialog;
import com.telnolio.iot.pet.widget.PetWakeDialog;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Locale;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // Only logs the token; PushHelper obtains its own copy through getToken.
        Log.d("MyFirebaseMsgService", "FCM Refreshed token: " + token);
    }

    /**
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "FCM data: " + remoteMessage.getData() + ", from:" + remoteMessage.getFrom());
        // Only the "body" data entry is parsed; a message without it skips straight to the
        // notification-payload log at the end.
        String bodyStr = remoteMessage.getData().get("body");
        if(bodyStr != null) {
            try {
                PushMsgBean.Body.Text bean = new Gson().fromJson(bodyStr, PushMsgBean.Body.Text.class);
                if(bean != null) {
                    // A null top activity is treated as the app being in the background, so pet
                    // messages then get text for a notification instead of a dialog.
                    Activity activity = ActivityManager.getTopActivitys();
                    boolean isOpen = true;
                    int productType = bean.getProductType();
                    int sysType = ShareManager.getSystemSelecteType();
                    String title = null;
                    String content = null;
                    int pushType = bean.getPushType();
                    // The watch branch runs only for SYSTEM_WATCH with productType 1. Every other
                    // pairing that is not pet with productType 0 enters the middle branch. There
                    // only SYSTEM_CAR with productType 2 sets a title, so any other pairing shows
                    // nothing.
                    if(sysType == ShareManager.SYSTEM_PET && productType == 0){ //自己的推送
                        if(activity == null) { //后台
                            // Background pet messages only build text; pushType 6 has no case
                            // here, so it posts nothing while the app is in the background.
                            if(pushType == 1) {
                                title = getString(R.string.pet_chat);
                                content = String.format(getString(R.string.pet_new_friend_msg), bean.getFriendName());
                            }else if(pushType == 2) {
                                title = getString(R.string.pet_bind_apply);
                                content = String.format(getString(R.string.pet_new_bind_hint1), bean.getApplicaName());
                            }else if(pushType == 3){
                                title = getString(R.string.pet_user_notify);
                                content = String.format(getString(R.string.pet_friend_apply_hint), bean.getFriendPet());
                            }else if(pushType == 4) {
                                title = getString(R.string.pet_user_notify);
                                content = String.format(getString(R.string.pet_exit_fence), bean.getPetName());
                            }else if(pushType == 5) {
                                title = getString(R.string.pet_user_notify);
                                content = String.format(getString(R.string.pet_new_listen_msg), bean.getPetName());
                            }
                        }else { //前台

                            // In the foreground only pushType 1 sets a title, so it alone also
                            // posts a notification; the other types show a dialog and leave title
                            // null.
                            if(pushType == 1) {
                                // Sent before the notification to any receiver registered for this
                                // action.
                                sendBroadcast(new Intent("com.telnolio.iot.updatechatlog"));
                                title = getString(R.string.pet_chat);
                                content = String.format(getString(R.string.pet_new_friend_msg), bean.getFriendName());
                            }else if(pushType == 2) {
                                // Each dialog is built from the whole bean and shown with the same
                                // tag on the top activity's fragment manager.
                                PetBindApplyDialog.newInstance(bean).show(((FragmentActivity)activity).getSupportFragmentManager(), "MyFirebaseMsgService");
                            }else if(pushType == 3) {
                                sendBroadcast(new Intent("com.telnolio.iot.updatefriend"));
                                PetFriendApplyDialog.newInstance(bean).show(((FragmentActivity)activity).getSupportFragmentManager(), "MyFirebaseMsgService");
                            }else if(pushType == 4) {
                                PetFenceAlertDialog.newInstance(bean).show(((FragmentActivity)activity).getSupportFragmentManager(), "MyFirebaseMsgService");
                            }else if(pushType == 5) {
                                PetListenAlertDialog.newInstance(bean).show(((FragmentActivity)activity).getSupportFragmentManager(), "MyFirebaseMsgService");
                            }else if(pushType == 6) {
                                PetWakeDialog.newInstance(bean).show(((FragmentActivity)activity).getSupportFragmentManager(), "MyFirebaseMsgService");
                            }
                        }
                    }else if(!(sysType == ShareManager.SYSTEM_WATCH && productType == 1)) {
                        if(sysType == ShareManager.SYSTEM_CAR && productType == 2) { //车载推送
                            // isOpen follows the user's sound switch only for car messages. It
                            // becomes messageSound in NotificationHelper, and buddySound is passed
                            // as true. So false gives vibrate-only defaults and true gives
                            // DEFAULT_ALL.
                            isOpen = ShareManager.getNotifySoundSwitch();
                            // Only pushTypes 4, 7 and 8 produce text; other car push types show
                            // nothing.
                            switch (pushType) {
                                case 4:
                                    title = getString(R.string.alarm_message);
                                    // The device name is joined to the text that Utils derives
                                    // from the bean's warms value, e.g. "name: text".
                                    content = bean.getDevName() + ": " + Utils.getWarmByType(this, bean.getWarms());
                                    break;
                                case 7:
                                    title = getString(R.string.msg_notification);
                                    content = bean.getDevName() + ": " + Utils.getNotifyByType(this, bean.getWarms());
                                    break;
                                case 8:
                                    title = getString(R.string.control_listen_to);
                                    content = bean.getDevName() + ": " + getString(R.string.recv_listen_msg);
                                    break;
                            }
                        }
                    }else { //手表推送
                        //send broadcast
                        sendBroadcast(new Intent("com.telnolio.iot.watch.push"));
                        // The watch broadcast above goes out for every watch message, including
                        // those that end up with no text.
                        if (pushType == 1 || pushType == 2) {//talk message
                            title = getString(R.string.title_talk);
                            content = getString(R.string.msg_new_talk);
                        } else {
                            // Alarm type 3, negative values and values above 10 have no case,
                            // leaving title null, so no notification follows.
                            int alarmType = bean.getWatchAlarmType();
                            switch (alarmType) {
                                case 0:
                                    String phoneNumber = bean.getPhone();
                                    title = getString(R.string.title_guardian);
                                    // With no phone number the not_know_number string is used
                                    // instead, giving that string, a space, and the guardian text.
                                    content = String.format(Locale.US, "%s %s",
                                            phoneNumber != null ? phoneNumber : getString(R.string.not_know_number),
                                            getString(R.string.content_gauardian_apply));
                                    break;
                                case 1:
                                    title = getString(R.string.title_low_bat);
                                    content = getString(R.string.content_detail_low_bat);
                                    break;
                                case 2:
                                    title = getString(R.string.title_untie_strap);
                                    content = getString(R.string.content_untie_strap);
                                    break;
                                case 4:
                                    title = getString(R.string.title_late_school);
                                    content = getString(R.string.content_detail_late_school);
                                    break;
                                case 5:
                                    title = getString(R.string.title_stay_school);
                                    content = getString(R.string.content_detail_stay_school);
                                    break;
                                case 6:
                                    title = getString(R.string.content_late_home);
                                    content = getString(R.string.content_detail_late_home);
                                    break;
                                case 7:
                                    title = getString(R.string.title_school_in);
                                    content = getString(R.string.content_detail_school_in);
                                    break;
                                case 8:
                                    title = getString(R.string.title_school_out);
                                    content = getString(R.string.content_detail_school_out);
                                    break;
                                case 9:
                                    title = getString(R.string.title_home_in);
                                    content = getString(R.string.content_detail_home_in);
                                    break;
                                case 10:
                                    title = getString(R.string.title_home_out);
                                    content = getString(R.string.content_detail_home_out);
                                    break;
                            }
                        }
                    }

                    // Both strings must be set; each branch above that wants a visible notice sets
                    // them together.
                    if(title != null && content != null) {
                        // A foreground car message with image paths gets a PhotoDialog instead of
                        // a system notification. Without an activity or without images it falls
                        // through to NotificationHelper.
                        if(sysType == ShareManager.SYSTEM_CAR && productType == 2 && activity != null && !TextUtils.isEmpty(bean.getImage_paths())) {
                            PhotoDialog dialog = PhotoDialog.newInstance(pushType, bean.getImage_paths());
                            dialog.setOnParamCallback(new PhotoDialog.OnParamCallback() {
                                @Override
                                public void onConfirmParam(int index) {
                                    // startActivity here is the service's own, so
                                    // FLAG_ACTIVITY_NEW_TASK is needed to launch from a
                                    // non-activity context; the index chosen in the dialog becomes
                                    // jumpIndex.
                                    Intent intent = new Intent(activity, AlarmMessageActivity.class);
                                    intent.putExtra("jumpIndex", index);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });
                            dialog.show(((FragmentActivity)activity).getSupportFragmentManager(), "MyFirebaseMsgService");
                        }else {
                            // A new helper per message; it recreates the channel and picks the tap
                            // target itself.
                            NotificationHelper helper = new NotificationHelper(this);
                            helper.show(title, content, isOpen, true, bean);
                        }
                    }
                }
            }catch (Exception e) {
                // Parse errors and any failure while building or showing are only printed, so one
                // bad message does not stop the service.
                e.printStackTrace();
            }
        }

        // The notification payload is only logged here; nothing above reads it.
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Fcm Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }
}
