/*
 * Shows a choice of photo source; any click closes it, and the album button then runs the stored
 * Runnable.
 */
package com.telnolio.iot.watch.widget.dialog;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.telnolio.iot.R;

/**
 * Offers to pick a photo from the album; the listener opens the album.
 */
public class SelectPhotoDialog extends BaseDialogFragment {
    private Runnable onOpenAlbum;

    public static SelectPhotoDialog show(FragmentManager fm, Runnable onOpenAlbum) {
        SelectPhotoDialog dialog = new SelectPhotoDialog();
        dialog.onOpenAlbum = onOpenAlbum;
        dialog.show(fm, "SelectPhotoDialog");
        return dialog;
    }

    @Override
    protected int getResoureId() {
        return R.layout.dialog_select_photo;
    }

    void onViewClicked(View view) {
        // The dialog is dismissed before the callback runs. Other buttons only close it, and a
        // null Runnable is skipped.
        dismiss();
        if (view.getId() == R.id.btnOpenAlbum && onOpenAlbum != null) {
            onOpenAlbum.run();
        }
    }
}
