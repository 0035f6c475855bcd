/*
 * Binds voice rows of the home-voice list: the label from voiceId, the selected marker and the
 * play or pause icon. It registers the child clicks that the activity handles in onItemChildClick.
 * Rows with isMenu not 0 get no binding here.
 */
package com.telnolio.iot.pet.activity;

import com.telnolio.iot.R;
import com.telnolio.iot.pet.bean.VoiceBean;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

class VoiceItemAdapter extends PetSetHomeVoiceActivity.VoiceAdapter {

    final PetSetHomeVoiceActivity activity;

    VoiceItemAdapter(PetSetHomeVoiceActivity activity, List data, int layoutResId, int menuLayoutID) {
        // VoiceAdapter is an inner class of the activity, so its constructor must be invoked with
        // an enclosing instance.
        activity.super(data, layoutResId, menuLayoutID);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VoiceBean.Voice voice) {
        if (voice.getIsMenu() == 0) {
            String voiceID = voice.getVoiceId();
            // A null or empty voiceId leaves the name text as the layout sets it.
            if (voiceID !=null && voiceID.length()>0) {
                baseViewHolder.setText(R.id.tvVoiceName, String.format(activity.getString(R.string.pet_voice_name), voiceID));
            }

            if (voice.isSelected()) {
                // setGone with true makes the marker visible, so it shows only on the selected
                // row.
                baseViewHolder.setGone(R.id.ivSelected, true);
            }
            else {
                baseViewHolder.setGone(R.id.ivSelected, false);
            }
            
            if (voice.isPlaying()) {
                baseViewHolder.setImageResource(R.id.ivVoicePlay, R.drawable.pet_voice_pause_l);
            }
            else {
                baseViewHolder.setImageResource(R.id.ivVoicePlay, R.drawable.pet_voice_play_l);
            }

            baseViewHolder.addOnClickListener(R.id.llRightMenu);
            baseViewHolder.addOnClickListener(R.id.llVoice);
            baseViewHolder.addOnClickListener(R.id.tvVoiceName);
            baseViewHolder.addOnClickListener(R.id.ivVoicePlay);
        }
    }

}
