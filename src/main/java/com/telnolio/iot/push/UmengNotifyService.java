/*
 * Handles push messages from the Umeng SDK. The "body" extra is parsed as JSON into PushMsgBean,
 * and its body text is itself a JSON string that is parsed a second time into a Text object. A
 * push is used only when its productType matches the product selected in ShareManager. Pet pushes
 * become a notification text when getTopActivitys returns null, or mostly a dialog on that
 * activity otherwise. Watch pushes always send a broadcast and take their wording from the alarm
 * type. Any exception thrown along the way, such as from malformed JSON, is caught and printed,
 * and the message is dropped.
 */
package com.telnolio.iot.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.mvp.ActivityManager;
import com.telnolio.iot.pet.widget.PetBindApplyDialog;
import com.telnolio.iot.pet.widget.PetFenceAlertDialog;
import com.telnolio.iot.pet.widget.PetFriendApplyDialog;
import com.telnolio.iot.pet.widget.PetListenAlertDialog;
import com.google.gson.Gson;
import com.umeng.message.UmengMessageService;

import java.util.Locale;

public class UmengNotifyService extends UmengMessageService {
    private static final String TAG = "UmengNotifyService";

    @Override
    public void onMessage(Context context, Intent intent) {
        String message = intent.getStringExtra("body");
        try {
            // The outer JSON only wraps the real fields, which arrive as a string in body.text,
            // hence the two Gson parses.
            PushMsgBean bean = new Gson().fromJson(message, PushMsgBean.class);
            // A message without a body or text is ignored, and no notification or dialog is shown.
            if(bean.getBody() == null || bean.getBody().getText() == null)
                return;

            String uMessage = bean.getBody().getText();
            Log.v(TAG, "uMessage:" + uMessage);

            PushMsgBean.Body.Text text = new Gson().fromJson(uMessage, PushMsgBean.Body.Text.class);

            if(text == null)
                return;

            String title = null;
            String content = null;

            // In the pet branch, whether this is null decides between building notification text
            // and showing a dialog on the activity.
            Activity activity = ActivityManager.getTopActivitys();

            int productType = text.getProductType();
            int pushType = text.getPushType();

            // If the user's selected system differs from the push's product, neither branch runs,
            // title stays null, and nothing is shown.
            int type = ShareManager.getSystemSelecteType();

            // type/productType: 0 = pet, 1 = watch
            if(type == ShareManager.SYSTEM_PET && productType == 0) {
                // With no top activity, push types 1 to 5 each get a title and a formatted
                // message. Any other pushType leaves title null, so no notification follows.
                if (activity == null) {
                    if (pushType == 1) {
                        title = getString(R.string.pet_chat);
                        content = String.format(getString(R.string.pet_new_friend_msg), text.getFriendName());
                    } else if (pushType == 2) {
                        title = getString(R.string.pet_bind_apply);
                        content = String.format(getString(R.string.pet_new_bind_hint1), text.getApplicaName());
                    } else if (pushType == 3) {
                        title = getString(R.string.pet_user_notify);
                        content = String.format(getString(R.string.pet_friend_apply_hint), text.getFriendPet());
                    } else if (pushType == 4) {
                        title = getString(R.string.pet_user_notify);
                        content = String.format(getString(R.string.pet_exit_fence), text.getPetName());
                    } else if (pushType == 5) {
                        title = getString(R.string.pet_user_notify);
                        content = String.format(getString(R.string.pet_new_listen_msg), text.getPetName());
                    }
                } else {
                    // With an activity present, only chat pushes (type 1) still produce a
                    // notification, after a broadcast to refresh the chat log. Types 2 to 5 show a
                    // dialog built from the Text and leave title null, so the check below skips
                    // the notification.
                    if (pushType == 1) {
                        context.sendBroadcast(new Intent("com.telnolio.iot.updatechatlog"));

                        title = getString(R.string.pet_chat);
                        content = String.format(getString(R.string.pet_new_friend_msg), text.getFriendName());
                    } else if (pushType == 2) {
                        PetBindApplyDialog applyDialog = PetBindApplyDialog.newInstance(text);
                        // The cast requires the top activity to be a FragmentActivity. Otherwise
                        // the ClassCastException is caught below and no dialog appears.
                        applyDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), TAG);
                    } else if (pushType == 3) {
                        // Friend-apply pushes broadcast a friend-list refresh before the dialog is
                        // shown.
                        context.sendBroadcast(new Intent("com.telnolio.iot.updatefriend"));

                        PetFriendApplyDialog applyDialog = PetFriendApplyDialog.newInstance(text);
                        applyDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), TAG);
                    } else if (pushType == 4) {
                        PetFenceAlertDialog applyDialog = PetFenceAlertDialog.newInstance(text);
                        applyDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), TAG);
                    } else if (pushType == 5) {
                        PetListenAlertDialog listenAlertDialog = PetListenAlertDialog.newInstance(text);
                        listenAlertDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), TAG);
                    }
                }
            } else if(type == ShareManager.SYSTEM_WATCH &&  productType == 1) {
                // This broadcast is sent for every matching watch push, even when no notification
                // text is chosen afterwards.
                context.sendBroadcast(new Intent("com.telnolio.iot.watch.push"));

                // Push types 1 and 2 are both treated as talk messages. Every other type is
                // described by the watch alarm type.
                if (pushType == 1 || pushType == 2) {
                    title = context.getString(R.string.title_talk);
                    content = context.getString(R.string.msg_new_talk);
                } else {
                    // Alarm type 3 and any value outside 0 to 10 have no case, so title stays null
                    // and no notification is shown.
                    switch (text.getWatchAlarmType()) {
                        case 0:
                            String phone = text.getPhone();
                            title = context.getString(R.string.title_guardian);
                            // Example: with a null phone, the content is the unknown-number
                            // string, a space, then the guardian-apply text.
                            content = String.format(Locale.US, "%s %s",
                                    phone == null ? context.getString(R.string.not_know_number) : phone,
                                    context.getString(R.string.content_gauardian_apply));
                            break;
                        case 1:
                            title = context.getString(R.string.title_low_bat);
                            content = context.getString(R.string.content_detail_low_bat);
                            break;
                        case 2:
                            title = context.getString(R.string.title_untie_strap);
                            content = context.getString(R.string.content_untie_strap);
                            break;
                        case 4:
                            title = context.getString(R.string.title_late_school);
                            content = context.getString(R.string.content_detail_late_school);
                            break;
                        case 5:
                            title = context.getString(R.string.title_stay_school);
                            content = context.getString(R.string.content_detail_stay_school);
                            break;
                        case 6:
                            title = context.getString(R.string.content_late_home);
                            content = context.getString(R.string.content_detail_late_home);
                            break;
                        case 7:
                            title = context.getString(R.string.title_school_in);
                            content = context.getString(R.string.content_detail_school_in);
                            break;
                        case 8:
                            title = context.getString(R.string.title_school_out);
                            content = context.getString(R.string.content_detail_school_out);
                            break;
                        case 9:
                            title = context.getString(R.string.title_home_in);
                            content = context.getString(R.string.content_detail_home_in);
                            break;
                        case 10:
                            title = context.getString(R.string.title_home_out);
                            content = context.getString(R.string.content_detail_home_out);
                            break;
                    }
                }
            }


            // A notification is shown only when both strings were set. The same pet notify switch
            // gates watch pushes too.
            if(title != null && content != null && ShareManager.getPetNotifySwitch()) {
                NotificationHelper helper = new NotificationHelper(context);
                helper.show(title, content, true, true, text);
            }

        } catch (Exception e) {
            // Printing the stack trace is the only handling, so a failed message leaves no other
            // trace.
            e.printStackTrace();
        }
    }
}
