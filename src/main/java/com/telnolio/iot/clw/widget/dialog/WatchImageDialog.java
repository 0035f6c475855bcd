/*
 * Displays a single image, given either as a path string or as a drawable resource id, in a
 * transparent full-screen dialog that closes on any tap. Each factory stores one argument.
 * onViewCreated picks the loader from whichever argument is present and sizes the container to the
 * screen.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.code.utils.GlideUtils;
import com.telnolio.iot.code.utils.ScreenUtil;

public class WatchImageDialog extends BaseDialogFragment{

    public static WatchImageDialog newInstance(String path) {
        WatchImageDialog dialog = new WatchImageDialog();

        Bundle args = new Bundle();
        args.putString("path",path);
        dialog.setArguments(args);

        return dialog;
    }
    public static WatchImageDialog newInstance(int res) {
        WatchImageDialog dialog = new WatchImageDialog();

        Bundle args = new Bundle();
        args.putInt("res",res);
        dialog.setArguments(args);

        return dialog;
    }
    @Override
    protected int getResoureId() {
        return R.layout.dialog_watch_image;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogAnim);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String path = getArguments().getString("path");
        // Only one key is stored per dialog. A dialog built from a resource reads path as null,
        // and one built from a path reads res as 0, because getInt returns 0 for a missing key.
        int res = getArguments().getInt("res");

        // Making the window background transparent leaves only the image and its container
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // For example, newInstance with an int id leaves path null, so this check falls through
        // and loads the resource id.
        if (path != null){
            GlideUtils.load(this,path,((ImageView)view.findViewById(R.id.ivImage)));
        }else {
            GlideUtils.load(this,res,((ImageView)view.findViewById(R.id.ivImage)));
        }

        // The container takes the screen's full width and height from ScreenUtil, so its tap
        // listener covers the whole dialog.
        LinearLayout watchImageLayout = (LinearLayout) view.findViewById(R.id.llWatchImage);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) watchImageLayout.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenSize(getActivity()).x;
        layoutParams.height = ScreenUtil.getScreenSize(getActivity()).y;
        watchImageLayout.setLayoutParams(layoutParams);
        watchImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
