/*
 * Shows a scroll picker of 48 signed offset labels in half-hour steps and reports the label the
 * user taps. onCreateView inflates the layout through the base class and binds the picker.
 * onViewCreated then installs a linear layout manager before initData builds the items and
 * attaches the adapter. A click on the selected item reads the bean stored in the view's tag,
 * keeps it in a field, passes its text to the listener set through setOnClickListener, and shows a
 * toast with its id and text.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.ControlSwitchInfo;
import com.telnolio.iot.clw.mvp.model.bean.TimeZoneSetBean;
import com.telnolio.iot.clw.widget.MyViewProvider;
import com.telnolio.iot.library.adapter.ScrollPickerAdapter;
import com.telnolio.iot.library.view.ScrollPickerView;

import java.util.ArrayList;
import java.util.List;

public class SetTimeZoneDialog extends BaseBottomDialogFragment {

    /**
     * Read again on each click of the selected item; while null, a click only shows the toast.
     */
    private OnClickListener callback;
    /**
     * The bean from the most recent click. A click whose view has no tag sets it back to null.
     */
    private TimeZoneSetBean timeZoneSetBean;

    private ScrollPickerView pickerView;

    private List timeZones = new ArrayList();

    public static SetTimeZoneDialog newInstance(Activity activity, ControlSwitchInfo.DataBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("type", bean);

        SetTimeZoneDialog SetTimeZoneDialog = new SetTimeZoneDialog();
        SetTimeZoneDialog.setArguments(args);
        return new SetTimeZoneDialog();
    }

    public static SetTimeZoneDialog newInstance(Activity activity) {
        return new SetTimeZoneDialog();
    }

    @Override
    protected int getResoureId() {
        // The base class inflates this layout. It must contain scroll_picker_view, or pickerView
        // stays null and initView fails.
        return R.layout.dialog_set_time_zone;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding right after inflation makes pickerView available before onViewCreated calls
        // initView and initData.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first so the picker already has its layout manager when initData attaches
        // the adapter.
        initView();
        initData();
    }

    private void bindViews(View view) {

        pickerView = view.findViewById(R.id.scroll_picker_view);
    }

    private void initData() {
        List list = new ArrayList<>();

        // Labels come from a fixed table. For indexes 0 to 22 the label is 12 minus half the index
        // (index 13 gives +5.5). For 23 to 47 it is 11.5 minus half the index (index 30 gives
        // -3.5, index 47 gives -12). No +0.5 entry exists: +1 at index 22 is followed directly by
        // +0 at index 23.
        for (int i = 0; i < 48; i++) {
            TimeZoneSetBean timeZoneSetBean = new TimeZoneSetBean();

            // The id equals the item's position in the list, 0 to 47, so the id in the toast is
            // the row index.
            timeZoneSetBean.id = i;

            if (i == 0) {
                timeZoneSetBean.text = "+12";

            } else if (i == 1) {
                timeZoneSetBean.text = "+11.5";

            } else if (i == 2) {
                timeZoneSetBean.text = "+11";

            } else if (i == 3) {
                timeZoneSetBean.text = "+10.5";

            } else if (i == 4) {
                timeZoneSetBean.text = "+10";

            } else if (i == 5) {
                timeZoneSetBean.text = "+9.5";
            } else if (i == 6) {
                timeZoneSetBean.text = "+9";

            } else if (i == 7) {
                timeZoneSetBean.text = "+8.5";

            } else if (i == 8) {
                timeZoneSetBean.text = "+8";

            } else if (i == 9) {
                timeZoneSetBean.text = "+7.5";

            } else if (i == 10) {
                timeZoneSetBean.text = "+7";

            } else if (i == 11) {
                timeZoneSetBean.text = "+6.5";

            } else if (i == 12) {
                timeZoneSetBean.text = "+6";

            } else if (i == 13) {
                timeZoneSetBean.text = "+5.5";

            } else if (i == 14) {
                timeZoneSetBean.text = "+5";

            } else if (i == 15) {
                timeZoneSetBean.text = "+4.5";

            } else if (i == 16) {
                timeZoneSetBean.text = "+4";

            } else if (i == 17) {
                timeZoneSetBean.text = "+3.5";

            } else if (i == 18) {
                timeZoneSetBean.text = "+3";

            } else if (i == 19) {
                timeZoneSetBean.text = "+2.5";

            } else if (i == 20) {
                timeZoneSetBean.text = "+2";

            } else if (i == 21) {
                timeZoneSetBean.text = "+1.5";

            } else if (i == 22) {
                timeZoneSetBean.text = "+1";

            } else if (i == 23) {
                timeZoneSetBean.text = "+0";

            } else if (i == 24) {
                timeZoneSetBean.text = "-0.5";

            } else if (i == 25) {
                timeZoneSetBean.text = "-1";

            } else if (i == 26) {
                timeZoneSetBean.text = "-1.5";

            } else if (i == 27) {
                timeZoneSetBean.text = "-2";

            } else if (i == 28) {
                timeZoneSetBean.text = "-2.5";

            } else if (i == 29) {
                timeZoneSetBean.text = "-3";

            } else if (i == 30) {
                timeZoneSetBean.text = "-3.5";

            } else if (i == 31) {
                timeZoneSetBean.text = "-4";

            } else if (i == 32) {
                timeZoneSetBean.text = "-4.5";

            } else if (i == 33) {
                timeZoneSetBean.text = "-5";

            } else if (i == 34) {
                timeZoneSetBean.text = "-5.5";

            } else if (i == 35) {
                timeZoneSetBean.text = "-6";

            } else if (i == 36) {
                timeZoneSetBean.text = "-6.5";

            } else if (i == 37) {
                timeZoneSetBean.text = "-7";

            } else if (i == 38) {
                timeZoneSetBean.text = "-7.5";

            } else if (i == 39) {
                timeZoneSetBean.text = "-8";

            } else if (i == 40) {
                timeZoneSetBean.text = "-8.5";

            } else if (i == 41) {
                timeZoneSetBean.text = "-9";

            } else if (i == 42) {
                timeZoneSetBean.text = "-9.5";

            } else if (i == 43) {
                timeZoneSetBean.text = "-10";

            } else if (i == 44) {
                timeZoneSetBean.text = "-10.5";

            } else if (i == 45) {
                timeZoneSetBean.text = "-11";

            } else if (i == 46) {
                timeZoneSetBean.text = "-11.5";

            } else if (i == 47) {
                timeZoneSetBean.text = "-12";

            }


            list.add(timeZoneSetBean);

        }

        // The raw list of 48 beans is passed in order, so +12 comes first and -12 last. Five rows
        // are visible and the selected row sits at offset 2, the middle row when offsets count
        // from 0.
        ScrollPickerAdapter adapter = new ScrollPickerAdapter.ScrollPickerAdapterBuilder<TimeZoneSetBean>(getActivity())
                .setDataList(list)
                .selectedItemOffset(2)
                .visibleItemNumber(5)
                .setDivideLineColor("#CDCDCD")
                .setItemViewProvider(new MyViewProvider())
                .setOnClickListener(new ScrollPickerAdapter.OnClickListener() {
                    @Override
                    public void onSelectedItemClicked(View v) {
                        // The tag is cast to TimeZoneSetBean, so a tag of another type throws
                        // ClassCastException. A null tag skips the whole block.
                        timeZoneSetBean = (TimeZoneSetBean) v.getTag();
                        if (timeZoneSetBean != null) {

                            if (null != callback) {

                                // Only the label text goes to the listener; for example, the row
                                // with id 30 sends "-3.5". The id is not passed on.
                                callback.onZeroClick(timeZoneSetBean.text);
                            }

                            // The toast shows whether or not a listener is set.
                            Toast.makeText(getActivity(), "id: " + timeZoneSetBean.id + " text:" + timeZoneSetBean.text, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .build();
        pickerView.setAdapter(adapter);
    }

    private void initView() {
        //设置为Linear的layoutManager
        pickerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    /**
     * Implemented by the host to receive the picked label, once per click on the selected item.
     */
    public interface OnClickListener {
        void onZeroClick(String timezone);
    }

    /**
     * The click handler reads the field on every click, so a listener set or replaced later
     * applies from the next click on.
     */
    public void setOnClickListener(OnClickListener callback) {
        this.callback = callback;
    }


}
