/*
 * Shows a loading dialog whose title comes from fragment arguments. show puts the title into a
 * bundle and shows the fragment under a fixed tag. onCreateView finds the title view, and
 * onViewCreated then reads the argument and sets the text, so the lookup has to come first.
 */
package com.telnolio.iot.watch.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.telnolio.iot.R;

public class LoadingDialog extends BaseDialogFragment {

    private TextView titleText;

    @Override
    protected int getResoureId() {
        return R.layout.dialog_loading_watch;
    }

    private void initTitleView(View view) {
        titleText = view.findViewById(R.id.tvTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initTitleView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects arguments that hold a title, which both show methods provide; the overload
        // without a title stores an empty string.
        String title = getArguments().getString("title");
        titleText.setText(title);
    }

    public static LoadingDialog show(String title,FragmentManager fm) {
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        LoadingDialog dialog = new LoadingDialog();
        dialog.setArguments(bundle);
        dialog.show(fm, "LoadingDialog");
        return dialog;
    }

    public static LoadingDialog show(FragmentManager fm) {
        return show("",fm);
    }
}
