/*
 * Shows a titled, scrollable list of strings with a cancel link and passes item taps to a listener
 * the caller sets. newInstance puts the title, the list and the window gravity into the arguments.
 * onCreateView binds the views and wires cancel, onViewCreated fills the title and builds a
 * one-text-per-row adapter, and onResume places the window. The arguments must be set, as both
 * static factories do, because onViewCreated and onResume read them without a null check.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class ListDialog extends BaseDialogFragment {

    BaseQuickAdapter.OnItemClickListener itemClickListener;
    TextView titleText;
    private View cancelView;
    LinearLayout listContainer;
    RecyclerView recyclerView;
    private BaseQuickAdapter adapter;

    private void bindViews(View view) {
        titleText = view.findViewById(R.id.tvTitle);
        recyclerView = view.findViewById(R.id.rvDialog);
        listContainer = view.findViewById(R.id.llDialogList);
        cancelView = view.findViewById(R.id.tvCancel);

        // Cancel only dismisses; it does not call the item listener.
        cancelView.setOnClickListener((View v) -> onCancelClicked(v));
    }

    void onCancelClicked(View v) {
        dismissDialog();
    }

    private void dismissDialog() {
        dismiss();
    }

    public static ListDialog newInstance(String title, ArrayList<String> listData) {
        // The two-argument form defaults the window to Gravity.BOTTOM, so the list appears as a
        // bottom sheet.
        return newInstance(title, listData, Gravity.BOTTOM);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Only Gravity.BOTTOM is kept. Any other value, including 0 when the key is absent,
        // centres the window. Doing this in onResume reapplies the placement each time the dialog
        // returns to the foreground.
        int gravityType = getArguments().getInt("gravity");
        switch (gravityType) {
            case Gravity.BOTTOM:
                window.setGravity(Gravity.BOTTOM);
                break;
            default:
                window.setGravity(Gravity.CENTER);
                break;
        }
        window.setAttributes(wl);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText.setText(getArguments().getString("title"));
        ArrayList<String> listData = getArguments().getStringArrayList("listData");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        (adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_single_text_view, listData) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                convertText(helper, item);
            }

            protected void convertText(BaseViewHolder holder, String item) {
                TextView textView = holder.getView(R.id.tv);
                textView.setText(item);
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The field is read at tap time, so setItemListener may be called before or after
                // the dialog is shown. With no listener, taps do nothing and the dialog stays
                // open.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(adapter, view, position);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    public void setItemListener(BaseQuickAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Gravity is stored as an int and checked in onResume. Values other than Gravity.BOTTOM end up
     * centred.
     */
    public static ListDialog newInstance(String title, ArrayList<String> listData, int gravity) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putStringArrayList("listData", listData);
        args.putInt("gravity", gravity);
        ListDialog fragment = new ListDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getResoureId() {
        return R.layout.dialog_list;
    }
}
