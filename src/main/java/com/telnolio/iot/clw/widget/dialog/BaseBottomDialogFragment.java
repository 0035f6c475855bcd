package com.telnolio.iot.clw.widget.dialog;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * A BaseDialogFragment that sits at the bottom of the screen, as wide as the screen.
 */
public abstract class BaseBottomDialogFragment extends BaseDialogFragment {

    @Override
    public void onResume() {
        super.onResume();
        // getDialog() is null when the fragment shows no dialog. The window exists only once the
        // dialog is shown, so it is sized here, on every resume, not at creation.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width, and as tall as the content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
