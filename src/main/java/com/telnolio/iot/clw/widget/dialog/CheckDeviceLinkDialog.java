/*
 * Shows a bottom dialog with a scrolling picker of the numbers 0 to 10. onCreateView binds the
 * picker. onViewCreated reads the "type" argument, gives the picker a linear layout manager, and
 * then builds the adapter. Tapping the selected item passes its text to OnClickListener.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.TimeZoneSetBean;
import com.telnolio.iot.clw.widget.MyViewProvider;
import com.telnolio.iot.library.adapter.ScrollPickerAdapter;
import com.telnolio.iot.library.view.ScrollPickerView;

import java.util.ArrayList;
import java.util.List;

public class CheckDeviceLinkDialog extends BaseBottomDialogFragment {
    private OnClickListener clickListener;

    private int type;
    ScrollPickerView scrollPicker;
    String selectedText;

    /**
     * Each number becomes one picker entry whose id is its position and whose text is its decimal
     * string; for example, position 7 gives id 7 and text "7".
     */
    private void initData() {
        // Filled again on each view creation while the list lives in the fragment, so it is
        // cleared first to keep exactly the values 0 to 10.
        numbers.clear();
        for (int i = 0; i <= 10; i++) {
            numbers.add(i);
        }

        List<TimeZoneSetBean> listData = new ArrayList<>();
        for (int i = 0; i < numbers.size(); i++) {
            TimeZoneSetBean bean = new TimeZoneSetBean();
            bean.id = i;
            bean.text = i + "";
            listData.add(bean);
        }

        // Five rows are visible and item offset 2 is the selected one, which is the middle row of
        // the five.
        ScrollPickerAdapter<TimeZoneSetBean> scrollPickerAdapter = new ScrollPickerAdapter.
                ScrollPickerAdapterBuilder<TimeZoneSetBean>(getActivity())
                .setDataList(listData)
                .selectedItemOffset(2)
                .visibleItemNumber(5)
                .setDivideLineColor("#CDCDCD")
                .setItemViewProvider(new MyViewProvider())
                .setOnClickListener(new ScrollPickerAdapter.OnClickListener() {
                    @Override
                    public void onSelectedItemClicked(View view) {
                        // The adapter is expected to store each row's TimeZoneSetBean as the
                        // view's tag; the text is kept in selectedText and passed on to the
                        // listener when one is set.
                        TimeZoneSetBean item = (TimeZoneSetBean) view.getTag();
                        selectedText = item.text;
                        if (clickListener != null) {
                            clickListener.onZeroClick(selectedText);
                        }
                        Toast.makeText(getActivity(), "id: " + item.id + " text:" + item.text, Toast.LENGTH_SHORT).show();
                    }
                }).build();
        scrollPicker.setAdapter(scrollPickerAdapter);
    }

    private void initView() {
        scrollPicker.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void initPicker(View rootView) {
        scrollPicker = rootView.findViewById(R.id.scroll_picker_view);
    }

    /**
     * The type is stored under "type" and read back into the type field in onViewCreated.
     */
    public static CheckDeviceLinkDialog newInstance(Activity activity, int type) {
        Bundle arg = new Bundle();
        arg.putInt("type", type);
        CheckDeviceLinkDialog dialog = new CheckDeviceLinkDialog();
        dialog.setArguments(arg);
        return dialog;
    }

    @Override
    protected int getResoureId() {
        return R.layout.dialog_check_link_device;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentLayout = super.onCreateView(inflater, container, savedInstanceState);
        initPicker(contentLayout);

        return contentLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        initView();
        initData();
    }

    /**
     * Filled by initData and used to set how many picker entries are built.
     */
    private List<Integer> numbers = new ArrayList<>();
    private List<TimeZoneSetBean> items = new ArrayList<>();

    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnClickListener {
        void onZeroClick(String text);
    }
}
