/*
 * Popup window for audio recording that shows a level image and elapsed-time text, which callers
 * update through setLevel and setTime.
 */
package com.telnolio.iot.watch.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.watch.utils.ProgressTextUtils;

public class AudioRecoderDialog extends BasePopupWindow {

    private TextView timeText;
    private ImageView levelImage;

    public AudioRecoderDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate( R.layout.layout_recoder_dialog, null);
        levelImage = (ImageView) view.findViewById(R.id.recProcess);
        timeText = (TextView) view.findViewById(R.id.recText);
        setContentView(view);
    }

    public void setLevel(int level) {
        // Maps a level from 0 to 100 onto drawable levels 3000 to 9000. It multiplies before
        // dividing so integer math keeps precision: 50 gives 3000 + 300000/100 = 6000.
        int rs = 3000 + 6000 * level / 100;
        levelImage.getDrawable().setLevel(rs);
    }

    public void setTime(long time) {
        String text = ProgressTextUtils.getProgressText(time);
        timeText.setText(text);
    }
}
